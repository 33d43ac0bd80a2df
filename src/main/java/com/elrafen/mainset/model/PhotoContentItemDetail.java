package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Content of a photo (or sticker) item of a post: its url, size and caption, and the local file
 * while it is not uploaded yet.
 */
public class PhotoContentItemDetail implements Serializable {
    private String url;

    private String caption;

    /**
     * transient keeps the local path out of Java serialization and, by Gson's default, out of
     * JSON.
     */
    private transient String localPath;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
