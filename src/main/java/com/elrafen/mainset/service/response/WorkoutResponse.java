package com.elrafen.mainset.service.response;

import com.elrafen.mainset.model.AttendanceWorkout;
import com.google.gson.annotations.SerializedName;

/**
 * A page of workouts or sets; with version 2 requests also the swimmers' attendance workouts.
 */
public class WorkoutResponse<T> extends Response<T> {
    /**
     * Null when the response has no attendance_workouts.
     */
    @SerializedName("attendance_workouts")
    private AttendanceWorkout[] attendanceWorkouts;

    public AttendanceWorkout[] getAttendanceWorkouts() {
        return attendanceWorkouts;
    }
}
