/*
 * Plain data holder for one swim in a best-time history. It has int fields for course, distance,
 * meet id, progression, stroke and time, a lead-leg flag, and strings for date, place and points.
 * It has no logic beyond its getters and setters.
 */
package com.elrafen.ondeck.entities;

public class BestTimeSplash extends ODObject {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 4082189046399449241L;

    /**
     * These ints default to 0 and the strings to null until a setter or deserialization fills
     * them.
     */
    private int course, distance, meetID, progression, stroke, time;
    private boolean isLeadLeg;
    private String swimDate, place, points;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getSwimDate() {
        return swimDate;
    }

    public void setSwimDate(String swimDate) {
        this.swimDate = swimDate;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean getIsLeadLeg() {
        return isLeadLeg;
    }

    public void setIsLeadLeg(boolean isLeadLeg) {
        this.isLeadLeg = isLeadLeg;
    }

    public int getMeetID() {
        return meetID;
    }

    public void setMeetID(int meetID) {
        this.meetID = meetID;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getProgression() {
        return progression;
    }

    public void setProgression(int progression) {
        this.progression = progression;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
