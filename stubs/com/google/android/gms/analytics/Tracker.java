// Stand-in for Google Analytics v3 (play-services-analytics-impl, not served here): analytics is a
// no-op in this build: hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Drops the hit; the real tracker dispatches it.
     */
    public void send(Map<String, String> hit) {
    }
}
