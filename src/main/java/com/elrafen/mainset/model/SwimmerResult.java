/*
 * Carries one swimmer's outcome for a single swim (duration, lane, sequence, state and status)
 * together with an embedded Swimmer read from the JSON key swimmerInfo. It also derives a
 * percentage form of the duration and a display preferred name.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;

/**
 * Model represents swim result of a swimmer
 */

public class SwimmerResult implements Serializable {

    @SerializedName("duration")
    private float duration;

    /**
     * Has no SerializedName; 0 here means the value has not been computed yet.
     */
    private int durationInPercentages;

    @SerializedName("lane")
    private int lane;

    @SerializedName("state")
    private int state;

    @SerializedName("swim_id")
    private long swimId;

    @SerializedName("swim_sequence")
    private int swimSequence;
    @SerializedName("swim_status")
    private int swimStatus;
    @SerializedName("swimmer_id")
    private long swimmerId;
    @SerializedName("swimmerInfo")
    private Swimmer swimmer;
    private String preferredName;

    public int getSwimSequence() {
        return swimSequence;
    }

    public void setSwimSequence(int swimSequence) {
        this.swimSequence = swimSequence;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Converts lazily and caches: duration is scaled by 100 before Utils.raceTimeToPercentages, so
     * 12.5 is passed as 1250. Because 0 marks "not computed", a result that is itself 0 is
     * recomputed on every call.
     */
    public int getDurationInPercentages() {
        if (durationInPercentages == 0) {
            durationInPercentages = Utils.raceTimeToPercentages(duration * 100);
        }
        return durationInPercentages;
    }

    public void setDurationInPercentages(int durationInPercentages) {
        this.durationInPercentages = durationInPercentages;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getSwimId() {
        return swimId;
    }

    public void setSwimId(long swimId) {
        this.swimId = swimId;
    }

    public long getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(long swimmerId) {
        this.swimmerId = swimmerId;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public int getSwimStatus() {
        return swimStatus;
    }

    public void setSwimStatus(int swimStatus) {
        this.swimStatus = swimStatus;
    }

    public String getPreferredName() {
        return preferredName;
    }

    /**
     * Falls back in order to this result's own preferredName, then the embedded swimmer's, then a
     * cache lookup by swimmerId narrowed to int. This class has no setter for preferredName; it is
     * filled from the JSON key of the same name.
     */
    public String getDisplayPreferredName(){
        if (!TextUtils.isEmpty(preferredName)){
            return preferredName;
        } else if (swimmer!=null&&!TextUtils.isEmpty(swimmer.getPreferredName())){
            return swimmer.getPreferredName();
        }
        return CacheDataManager.getLocalMemberPreferredName((int) swimmerId);
    }
}
