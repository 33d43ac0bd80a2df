/*
 * Social feed tile model holding the parsed team feed posts; a missing list is treated as empty.
 */
package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.TeamFeedItem;

import java.util.ArrayList;
import java.util.List;

public class HomeDashboardSocial extends HomeDashboardObject {
    private List<TeamFeedItem> feedPosts;

    public List<TeamFeedItem> getFeedPosts() {
        if (feedPosts == null) {
            feedPosts = new ArrayList<>();
        }
        return feedPosts;
    }

    /**
     * The exact opposite of hasData: true when no posts were loaded.
     */
    public boolean isNoPost() {
        return getFeedPosts().size() == 0;
    }

    @Override
    protected boolean hasData() {
        return getFeedPosts().size() > 0;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.SOCIAL;
    }
}
