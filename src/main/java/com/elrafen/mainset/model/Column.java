package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A column of a screen configuration: the field it shows.
 */
public class Column implements Serializable {
    /**
     * Field name as the screen configuration gives it. May be null.
     */
    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
