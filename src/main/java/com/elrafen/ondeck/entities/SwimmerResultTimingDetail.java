/*
 * Tracks one lap of one swimmer in a lane during timing: its lap number, lane, status and measured
 * time. Status changes go through setSwimmerSttInLane. The two-argument form also flags animation
 * and starts the clock on the first JUMP, and on the final lap it notifies the owner's callback
 * when the status becomes COMPLETE, SKIP or MISS. setLapTime measures from that start minus
 * accumulated pause time, while doSkip and undoLap save and restore the status around a skip.
 */
package com.elrafen.ondeck.entities;

public class SwimmerResultTimingDetail {
    public enum SwimmerSttInLane {
        COMPLETE, //finish lap
        MISS,
        SKIP,
        BLANK, //no swimmer
        PREPARE,
        JUMP, //swimming
    }

    private long swimId;
    private int lapNum;
    private long lapTime;
    private int swimStt;
    private int swimSequence;
    private SwimmerSttInLane status;
    private int laneNum;
    private boolean needAnimation;

    /**
     * Owner callback used to report that the final lap ended; it may be null and is checked before
     * use.
     */
    private SwimmerTimingDetail.IEventSwimmerTimingDetail iEventSwimmerTimingDetail;

    private long startTimeOffSet;

    /**
     * Wall-clock time when the lap first entered JUMP; 0 means the lap has not started.
     */
    private long startTimeMilliseconds;
    /**
     * Time of the last doSkip, which undoLap uses to judge how long ago the skip happened.
     */
    private long skippedTimeMilliseconds;
    /**
     * Status captured by doSkip so that undoLap can restore it; cleared once the undo is done.
     */
    private SwimmerSttInLane statusBeforeSkip;

    private boolean isContinueSwimmingAfterUndo;

    private boolean isContinueSwimmingAfterFinishingLap;

    private boolean isJumpWhenFinish;

    /**
     * Total pause time added by setPausedTimeMilliseconds and subtracted from the lap time.
     */
    private long pausedTimeMilliseconds;

    public SwimmerResultTimingDetail(long _swimId, int _laneNum, int _lapNum,
                                     long startTimeOffSet,
                                     SwimmerSttInLane _status,
                                     int swimSequence,
                                     SwimmerTimingDetail.IEventSwimmerTimingDetail iEventSwimmerTimingDetail) {
        this.swimId = _swimId;
        this.laneNum = _laneNum;
        this.lapNum = _lapNum;
        this.needAnimation = false;

        // the first lap, or the one after a finished lap, is prepared; otherwise it stays blank
        if (_status != null && _status != SwimmerSttInLane.COMPLETE &&
                _status != SwimmerSttInLane.SKIP) {
            this.status = SwimmerSttInLane.BLANK;
        } else {
            this.status = SwimmerSttInLane.PREPARE;
        }
        this.iEventSwimmerTimingDetail = iEventSwimmerTimingDetail;
        this.startTimeOffSet = startTimeOffSet;
        this.swimSequence = swimSequence;
        statusBeforeSkip = null;
        isJumpWhenFinish = false;
        this.pausedTimeMilliseconds = 0;
    }

    public long getStartTimeOffSet() {
        return startTimeOffSet;
    }

    public void setStartTimeOffSet(long startTimeOffSet) {
        this.startTimeOffSet = startTimeOffSet;
    }

    public long getSwimId() {
        return swimId;
    }

    public void setSwimId(long swimId) {
        this.swimId = swimId;
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public long getLapTime() {
        return lapTime;
    }

    public void resetLapTime() {
        lapTime = 0;
    }

    /**
     * Elapsed time since the start minus pauses; for example, start 1000, now 46000 and 5000
     * paused give 40000 ms. It is meaningful only after the lap has entered JUMP, since the start
     * stays 0 until then.
     */
    public void setLapTime() {
        lapTime = System.currentTimeMillis() - startTimeMilliseconds - pausedTimeMilliseconds;
    }

    public int getSwimSequence() {
        return swimSequence;
    }

    public SwimmerResultTimingDetail.SwimmerSttInLane getSwimmerSttInLane() {
        return status;
    }

    public int getLaneNum() {
        return laneNum;
    }

    public void setLaneNum(int value) {
        this.laneNum = value;
    }

    public int getLapNum() {
        return lapNum;
    }

    public void setLapNum(int value) {
        this.lapNum = value;
    }

    /**
     * Plain status change with no animation flag, completion callback or clock start.
     */
    public void setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane _status) {
        this.status = _status;
    }

    public void setSwimmerSttInLane(SwimmerResultTimingDetail.SwimmerSttInLane _status, int totalLap) {
        this.status = _status;
        this.needAnimation = true;
        // Completion is reported only when this lap's number equals totalLap and the new status
        // ends the lap; each such call invokes the callback again.
        if (lapNum == totalLap && (status == SwimmerSttInLane.COMPLETE || status == SwimmerSttInLane.SKIP || status == SwimmerSttInLane.MISS)) {
            if (iEventSwimmerTimingDetail != null) {
                iEventSwimmerTimingDetail.isSwimmerComplete();
            }
        }

        // Only the first JUMP records the start, so returning to JUMP after an undo keeps the
        // original start and the lap time still counts from it.
        if (status == SwimmerSttInLane.JUMP && startTimeMilliseconds == 0) {
            startTimeMilliseconds = System.currentTimeMillis();
        }
    }

    /**
     * MISS, BLANK and SKIP count as laps not being swum; PREPARE, JUMP and COMPLETE do not.
     */
    public boolean isInactiveLap() {
        return status == SwimmerSttInLane.MISS
                || status == SwimmerSttInLane.BLANK
                || status == SwimmerSttInLane.SKIP;
    }

    public boolean isFinishedLap() {
        return status == SwimmerSttInLane.COMPLETE
                || status == SwimmerSttInLane.SKIP;
    }

    public boolean isContinueSwimmingAfterUndo() {
        return isContinueSwimmingAfterUndo;
    }

    public void setContinueSwimmingAfterUndo(boolean isContinueSwimmingAfterUndo) {
        this.isContinueSwimmingAfterUndo = isContinueSwimmingAfterUndo;
    }

    public boolean isContinueSwimmingAfterFinishingLap() {
        return isContinueSwimmingAfterFinishingLap;
    }

    public void setContinueSwimmingAfterFinishingLap(boolean isContinueSwimmingAfterFinishingLap) {
        this.isContinueSwimmingAfterFinishingLap = isContinueSwimmingAfterFinishingLap;
    }

    /**
     * The prior status and the skip time are saved first, then the two-argument setter runs so
     * that skipping the final lap still reports completion.
     */
    public void doSkip(int totalLap) {
        statusBeforeSkip = status;
        skippedTimeMilliseconds = System.currentTimeMillis();
        setSwimmerSttInLane(SwimmerSttInLane.SKIP, totalLap);
    }

    /**
     * A skip undone after at least intervalTimeInMs resumes swimming as JUMP; a quicker undo
     * restores the earlier status. With a 5000 ms interval, an undo after 3000 ms restores the
     * saved status and one after 7000 ms gives JUMP. Any other status goes straight to JUMP.
     */
    public void undoLap(int totalLap, long intervalTimeInMs) {
        if (status == SwimmerSttInLane.SKIP && statusBeforeSkip != null) {
            long elapsedTimeMs = System.currentTimeMillis() - skippedTimeMilliseconds;
            if (intervalTimeInMs <= elapsedTimeMs) {
                setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLap);
            } else {
                setSwimmerSttInLane(statusBeforeSkip, totalLap);
            }
        } else {
            setSwimmerSttInLane(SwimmerSttInLane.JUMP, totalLap);
        }
        // Clearing the saved status makes a second undo go straight to JUMP.
        statusBeforeSkip = null;
    }

    public boolean isJumpWhenFinish() {
        return isJumpWhenFinish;
    }

    public void setJumpWhenFinish(boolean jumpWhenFinish) {
        isJumpWhenFinish = jumpWhenFinish;
    }

    /**
     * Pauses before the lap starts are ignored, since lap time is only measured from the start;
     * later pauses add up.
     */
    public void setPausedTimeMilliseconds(long milliseconds) {
        if (startTimeMilliseconds > 0) {
            pausedTimeMilliseconds += milliseconds;
        }
    }

    @Override
    public String toString() {
        return "SwimmerResultTimingDetail{" +
                "lane=" + laneNum +
                ", lap=" + lapNum +
                ", lapTime=" + lapTime +
                ", swimStt=" + swimStt +
                ", swimSequence=" + swimSequence +
                ", status=" + status +
                ", needAnimation=" + needAnimation +
                '}';
    }
}
