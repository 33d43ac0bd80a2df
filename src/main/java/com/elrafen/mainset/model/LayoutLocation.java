package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Cell (row and column) of a content item in a scrapbook layout.
 */
public class LayoutLocation implements Serializable {
    /**
     * Both row and column are 0 when unset or absent from the JSON.
     */
    private int row;

    private int column;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
