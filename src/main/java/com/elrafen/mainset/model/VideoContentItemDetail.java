/*
 * Gson-mapped detail of a video item that reads the id and thumbnail from either snake_case or
 * camelCase keys and keeps a local file path only in memory. The width and height setters take a
 * boxed Integer, so a null from the source becomes 0 instead of failing on unboxing.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content of a video item of a post: the uploaded (Wistia) video, its thumbnail, size, length in
 * seconds and caption, and the local file while it is not uploaded yet.
 */
public class VideoContentItemDetail implements Serializable {
    /**
     * Written as wistia_id; the camelCase name is accepted only when reading, which also holds for
     * the thumbnail below.
     */
    @SerializedName(alternate = { "wistiaId" }, value = "wistia_id")
    private String wistiaId;

    @SerializedName(alternate = { "thumbnailUrl" }, value = "thumbnail_url")
    private String thumbnailUrl;

    /**
     * Whole seconds; a missing key leaves 0.
     */
    private int duration;

    private String caption;

    /**
     * Transient, so both Java serialization and Gson skip it, and after a round trip it is null.
     */
    private transient String localPath;

    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width == null ? 0 : width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height == null ? 0 : height;
    }

    public String getWistiaId() {
        return wistiaId;
    }

    public void setWistiaId(String wistiaId) {
        this.wistiaId = wistiaId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
