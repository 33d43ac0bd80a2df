package com.elrafen.ondeck.entities;

/**
 * A named value, for example a field name and its error text.
 */
public class NameValue extends ODObject {
    /**
     * Both fields default to null; the setters store what they are given without checks.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
