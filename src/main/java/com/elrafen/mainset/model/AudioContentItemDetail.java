package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Content of a voice note item of a post: the url of the recording.
 */
public class AudioContentItemDetail implements Serializable {
    /**
     * Remote address of the recording. It is null until set or deserialized.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
