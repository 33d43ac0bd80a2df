/*
 * Gson-mapped record of one swimmer in an attendance listing, holding their names, the ids of
 * their workouts and three flags a screen can read to explain an empty workout list. Only the
 * three name fields have setters; the ids and the flags have none here, so they come from the JSON
 * keys named in the annotations.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The workouts of one swimmer's attendances, and why there may be none: no workout assigned, or
 * workouts hidden by the practices or by the roster.
 */
public class AttendanceWorkout extends IdObject implements Serializable {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("full_name")
    private String fullName;

    /**
     * May be null when the JSON omits the key; the getter hands out this array itself, so a caller
     * that changes it changes this object.
     */
    @SerializedName("workout_ids")
    private int[] workoutIds;

    /**
     * Each of the three flags stays false when its key is absent from the JSON.
     */
    @SerializedName("no_assigned_workout")
    private boolean noAssignedWorkout;

    @SerializedName("practices_hide_workout")
    private boolean practicesHideWorkout;

    @SerializedName("roster_hide_workout")
    private boolean rosterHideWorkout;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int[] getWorkoutIds() {
        return workoutIds;
    }

    public boolean getNoAssignedWorkout() {
        return noAssignedWorkout;
    }

    public boolean getPracticesHideWorkout() {
        return practicesHideWorkout;
    }

    public boolean getRosterHideWorkout() {
        return rosterHideWorkout;
    }
}
