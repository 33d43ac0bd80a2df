/*
 * Request body pairing workout ids with swimmer ids and a message. It is fixed at construction,
 * since only getters are given.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

/**
 * Workouts sent to swimmers with a message.
 */
public class WorkoutSendParam {
    @SerializedName("workout_ids")
    private long[] workoutIds;

    @SerializedName("swimmer_ids")
    private long[] swimmerIds;

    private String message;

    public WorkoutSendParam(long[] workoutIds, long[] swimmerIds, String message) {
        this.workoutIds = workoutIds;
        this.swimmerIds = swimmerIds;
        this.message = message;
    }

    /**
     * Returns the array passed to the constructor, so later changes made by the caller show here.
     */
    public long[] getWorkoutIds() {
        return workoutIds;
    }

    public long[] getSwimmerIds() {
        return swimmerIds;
    }

    public String getMessage() {
        return message;
    }
}
