/*
 * Pixel dimensions fixed at construction that compare by value, so two instances with the same
 * width and height are equal, hash alike and print as "WxH"; a null or a non-Size argument is
 * never equal.
 */
package com.elrafen.mainset.camera;

import java.io.Serializable;

/**
 * A width and height in pixels.
 */
public class Size implements Serializable {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size)) return false;
        Size other = (Size) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Width 1920 and height 1080 hash to 31 * 1920 + 1080 = 60600.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
