package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A field that the text search of a screen configuration looks in.
 */
public class SearchField implements Serializable {
    /**
     * Field name the text search matches against. May be null.
     */
    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
