/*
 * Dashboard tile holding a list of videos. It reports itself as the VIDEOS type and counts as
 * having data only when that list is non-empty.
 */
package com.elrafen.dashboard.model;

import com.elrafen.mainset.model.BaseVideo;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardVideo extends HomeDashboardObject {
    private List<BaseVideo> videos;

    public HomeDashboardVideo() {

    }

    /**
     * Creates the list on first access, so callers never receive null and can add to the returned
     * list directly.
     */
    public List<BaseVideo> getVideos() {
        if (videos == null) this.videos = new ArrayList<>();
        return videos;
    }

    @Override
    protected boolean hasData() {
        // Goes through the getter, so a field that was never set counts as empty rather than
        // throwing.
        return this.getVideos().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.VIDEOS;
    }
}
