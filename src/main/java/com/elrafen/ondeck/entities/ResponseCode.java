package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A response code of the select options and its label.
 */
public class ResponseCode implements Serializable {
    /**
     * No setters are declared; code and label stay null until filled.
     */
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
