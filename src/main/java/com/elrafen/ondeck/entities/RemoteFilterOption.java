package com.elrafen.ondeck.entities;

/**
 * A filter option whose values come from the server rather than from the app's resources.
 */
public class RemoteFilterOption extends FilterOption {

    /**
     * Adds no state; only the distinct type sets these options apart.
     */
    public RemoteFilterOption(int id, String name) {
        super(id, name);
    }
}
