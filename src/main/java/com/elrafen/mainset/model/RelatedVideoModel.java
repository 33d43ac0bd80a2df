/*
 * Abstract base that pairs a model of type T, supplied by subclasses through getModel and
 * setModel, with its related videos and video stats.
 */
package com.elrafen.mainset.model;

import java.util.List;

public abstract class RelatedVideoModel<T> extends BaseModelObject {
    /**
     * Both fields are transient, so Java serialization and Gson by default skip them, and they
     * must be set again after deserializing.
     */
    transient List<BaseVideo> videoList;
    private transient VideoStats videoStats;

    public void setVideoStats(VideoStats videoStats) {
        this.videoStats = videoStats;
    }

    public VideoStats getVideoStats() {
        return videoStats;
    }

    public void setVideoList(List<BaseVideo> videoList) {
        this.videoList = videoList;
    }

    public List<BaseVideo> getVideoList() {
        return videoList;
    }

    public abstract T getModel();

    public abstract void setModel(T model);

}
