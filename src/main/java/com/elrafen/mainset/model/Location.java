package com.elrafen.mainset.model;

/**
 * A team location (pool, venue), identified by id and shown by name.
 */
public class Location extends BaseOption {
    private static final long serialVersionUID = 1L;

    public Location() {
        super();
    }

    @Override
    public String toString() {
        // The name is the display text. It is null when no name is set.
        return getName();
    }
}
