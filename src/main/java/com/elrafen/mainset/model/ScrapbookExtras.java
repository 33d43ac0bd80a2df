package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Extra data of a scrapbook: the size of its canvas.
 */
public class ScrapbookExtras implements Serializable {
    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    /**
     * A null width or height is stored as 0 instead of failing on unboxing.
     */
    public void setWidth(Integer width) {
        this.width = width == null ? 0 : width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height == null ? 0 : height;
    }
}
