/*
 * Workout fields that can be shown or hidden, each with a flag of its own.
 */
package com.elrafen.mainset.model;

public enum WorkoutDisplaySetting {
    ADDITION,
    DISTANCE,
    DURATION,
    REPEAT_TIMES,
    BRACKET,
    ENERGY,
    PACE,
    TYPE,
    STROKE,
    REST_BETWEEN_SETS,
    REST_BETWEEN_SWIMS,
    PACE_RACE;

    /**
     * Enum constants are single shared instances, so changing this flag affects every user of that
     * constant for the rest of the process.
     */
    public boolean isDisplay;

    WorkoutDisplaySetting(){
        isDisplay=true;
    }
}
