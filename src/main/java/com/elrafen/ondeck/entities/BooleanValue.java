package com.elrafen.ondeck.entities;

/**
 * A boolean value with its display string.
 */
public class BooleanValue extends ObjectValue {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
