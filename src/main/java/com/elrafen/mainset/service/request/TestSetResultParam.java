package com.elrafen.mainset.service.request;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies the test set whose results are asked for: practice instance, workout and set.
 */
public class TestSetResultParam {
    /**
     * Unset ids are sent as 0, not left out. An id above the int range cannot be held here, though
     * PostEntities uses Long for these ids.
     */
    @SerializedName("practice_schedule_id")
    private int practiceScheduleId;

    @SerializedName("workout_id")
    private int workoutId;

    @SerializedName("set_swims_id")
    private int setSwimsId;

    public void setPracticeScheduleId(int practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public void setSetSwimsId(int setSwimsId) {
        this.setSwimsId = setSwimsId;
    }
}
