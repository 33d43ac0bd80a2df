/*
 * Holds the details of one lap within a swim, set once through the constructor and only read back
 * through getters.
 */
package com.elrafen.ondeck.entities;

public class SwimLapDetail {
    private int lapNumber;
    private long startTime;
    private long distance;
    private int intervalTime;
    private String description;
    private long swimId;
    private int swimSequence;
    /**
     * Parameter order differs from field order: swimId comes first, and the start time is passed
     * as sTime.
     */
    public SwimLapDetail(long swimId, int lapNumber, long sTime, long distance, int interval, String description, int swimSequence){
        this.lapNumber = lapNumber;
        this.startTime = sTime;
        this.distance = distance;
        this.intervalTime = interval;
        this.description = description;
        this.swimId = swimId;
        this.swimSequence = swimSequence;
    }

    public long getSwimId() {
        return swimId;
    }

    public int getLapNumber() {
        return lapNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Converts the interval, counted in seconds, to milliseconds and adds it to the start time: a
     * start of 10000 with an interval of 30 ends at 40000.
     */
    public long getEndTime() {
        return startTime + intervalTime * 1000;
    }

    public long getDistance() {
        return distance;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getDescription() {
        return description;
    }

    public int getSwimSequence() {
        return swimSequence;
    }
}
