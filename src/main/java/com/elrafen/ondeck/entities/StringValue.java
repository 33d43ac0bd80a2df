package com.elrafen.ondeck.entities;

/**
 * A string value with its display string.
 */
public class StringValue extends ObjectValue {
    /**
     * Null until filled; no setter is declared here.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
