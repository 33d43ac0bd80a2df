/*
 * Holds the meet-wide maximum combined, relay and individual entries, plus a list of
 * per-day-session limits. Each item in that list is a MeetMaxDaySession.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public class MeetMaxEntry extends ODObject {
    private static final long serialVersionUID = -3963855213090008630L;

    private int maxCombo;
    private int maxRelay;
    private int maxInd;
    /**
     * No default is assigned, so the list is null until set or deserialized.
     */
    private List<MeetMaxDaySession> items;

    public int getMaxInd() {
        return maxInd;
    }

    public void setMaxInd(int maxInd) {
        this.maxInd = maxInd;
    }

    public int getMaxRelay() {
        return maxRelay;
    }

    public void setMaxRelay(int maxRelay) {
        this.maxRelay = maxRelay;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public List<MeetMaxDaySession> getItems() {
        return items;
    }

    public void setItems(List<MeetMaxDaySession> items) {
        this.items = items;
    }


}
