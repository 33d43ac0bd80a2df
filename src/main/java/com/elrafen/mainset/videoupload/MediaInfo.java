package com.elrafen.mainset.videoupload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An uploaded media as the media host (Wistia) describes it: its hashed id, processing status,
 * length in seconds, thumbnail, and an error message when the request failed.
 */
public class MediaInfo implements Serializable {
    private static final String STATUS_READY = "ready";

    /**
     * Gson fills this field from the JSON key hashed_id.
     */
    @SerializedName("hashed_id")
    private String hashedId;

    private String status;

    /**
     * Boxed, so a response without a duration leaves it null instead of 0.
     */
    private Float duration;

    private Thumbnail thumbnail;

    private String error;

    public String getHashedId() {
        return hashedId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True once the host has finished processing the video.
     */
    public boolean isVideoReady() {
        // The constant comes first, so a null status is simply not ready; case is ignored, so
        // "READY" counts as well.
        return STATUS_READY.equalsIgnoreCase(status);
    }

    public Float getDuration() {
        return duration;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public String getError() {
        return error;
    }

    public static class Thumbnail implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
