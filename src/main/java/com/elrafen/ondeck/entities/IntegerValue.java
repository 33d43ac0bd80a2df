package com.elrafen.ondeck.entities;

/**
 * A integer value with its display string.
 */
public class IntegerValue extends ObjectValue {
    /**
     * Defaults to 0, which cannot be told apart from a real zero.
     */
    private int value;

    public int getValue() {
        return value;
    }
}
