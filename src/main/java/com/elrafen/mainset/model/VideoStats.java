/*
 * Plain holder of three video statistics counters on top of an IdObject id, with fields reachable
 * directly within the package.
 */
package com.elrafen.mainset.model;

public class VideoStats extends IdObject {
    int count;
    int totalViews;
    int totalPlays;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public int getTotalPlays() {
        return totalPlays;
    }

    public void setTotalPlays(int totalPlays) {
        this.totalPlays = totalPlays;
    }
}
