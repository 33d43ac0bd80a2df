/*
 * Holds a single display string with no further logic.
 */
package com.elrafen.ondeck.entities;

public class ObjectValue {
    private String displayValue;

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
}
