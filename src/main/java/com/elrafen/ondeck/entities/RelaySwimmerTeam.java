/*
 * Holds a relay team's best and entry times, together with its member list, event number and heat
 * and lane placement. Each time is kept as a display string, an integer value and a course code.
 * The entry time fields and the event number have getters only in this class.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public class RelaySwimmerTeam extends ODObject {
    private static final long serialVersionUID = 1846580936705335704L;
    private String teamName;
    /**
     * Best and entry time each exist in three forms: bestTime is the text, bestTimeValue the
     * number and bestTimeCourse the course code, and the entry time fields follow the same
     * pattern.
     */
    private String bestTime;
    private int bestTimeValue;
    private int bestTimeCourse;
    private String entryTime;
    private int entryTimeValue;
    private int entryTimeCourse;
    /**
     * Returned and replaced as given by getMembers and setMembers, and null until set since it has
     * no initializer.
     */
    private List<RelaySwimmer> members;
    private int heat;
    private String eventNumber;
    private int lane;
    private boolean isDelete;

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public int getBestTimeCourse() {
        return bestTimeCourse;
    }

    public void setBestTimeCourse(int bestTimeCourse) {
        this.bestTimeCourse = bestTimeCourse;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public List<RelaySwimmer> getMembers() {
        return members;
    }

    public void setMembers(List<RelaySwimmer> members) {
        this.members = members;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public int getEntryTimeCourse() {
        return entryTimeCourse;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }
}
