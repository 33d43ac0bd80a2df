/*
 * Holds the maximum combined, relay and individual entries for one session on one meet day, keyed
 * by dayNo and sessionNo. MeetMaxEntry carries these as its items list.
 */
package com.elrafen.ondeck.entities;

public class MeetMaxDaySession extends ODObject {

    private static final long serialVersionUID = -3963855213090008630L;

    /**
     * Session and day numbers are stored exactly as given; this class does no range checks.
     */
    private int sessionNo;
    private int dayNo;
    private int maxCombo;
    private int maxRelay;
    private int maxInd;

    public int getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(int sessionNo) {
        this.sessionNo = sessionNo;
    }
    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public int getMaxRelay() {
        return maxRelay;
    }

    public void setMaxRelay(int maxRelay) {
        this.maxRelay = maxRelay;
    }

    public int getMaxInd() {
        return maxInd;
    }

    public void setMaxInd(int maxInd) {
        this.maxInd = maxInd;
    }

}
