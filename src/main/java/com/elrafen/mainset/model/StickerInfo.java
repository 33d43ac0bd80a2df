package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A sticker image of a sticker category: its file name and size.
 */
public class StickerInfo implements Serializable {
    /**
     * No setters: values come from deserialization, and a missing width or height reads as 0.
     */
    private String fileName;

    private int width;

    private int height;

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
