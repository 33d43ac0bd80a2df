/*
 * Carries the result of a request about an event entry. It holds a status code, failure reason,
 * response code, forced flag, lane, heat, team name, event number and the member concerned. It
 * also holds entry limits for individual, relay and combo events, with day and session numbers. It
 * meets IRequestStatusProvider by treating status 1 as success.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;

public class EventAuditInfo implements IRequestStatusProvider {
    /**
     * Only the value 1 counts as success in isSuccess.
     */
    private int status;
    private int memberId;
    private String failReason;
    private boolean forced;
    private int lane;
    private int heat;
    private String teamName;
    private String responseCode;
    private int maxRelay;
    private int maxInd;
    private int dayNo;
    private int sessionNo;
    private int maxCombo;
    /**
     * Stored as a String, so any non-numeric form of the event number is kept as given.
     */
    private String eventNumber;
    public EventAuditInfo() {

    }
    /**
     * The arguments come in the order maxInd, maxRelay, maxCombo, dayNo, sessionNo. This
     * constructor sets only the limits and the day and session numbers; every other field keeps
     * its default of 0, null or false.
     */
    public EventAuditInfo( int maxInd, int maxRelay, int maxCombo, int dayNo, int sessionNo) {
        this.maxInd = maxInd;
        this.maxRelay = maxRelay;
        this.dayNo = dayNo;
        this.sessionNo = sessionNo;
        this.maxCombo = maxCombo;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Any positive member id counts as an assignment to a swimmer; the default of 0 or a negative
     * id gives false.
     */
    public boolean isSwimmerAssginment(){
        return getMemberId()>0;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Only status 1 counts as success; the default of 0 and every other value do not.
     */
    @Override
    public boolean isSuccess() {
        return status==1;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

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

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }
}
