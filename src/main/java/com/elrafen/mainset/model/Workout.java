/*
 * Workout whose exercise sets are swim sets, mapping the generic exercise-set accessors of
 * BaseWorkout onto the swim set list and ids it also receives as JSON.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.IExerciseSet;
import com.elrafen.ondeck.entities.SwimSet;

import java.util.List;

public class Workout extends BaseWorkout {
    @SerializedName("setSwims")
    private List<SwimSet> swimSets;

    @SerializedName("setSwimsIds")
    private long[] swimSetIds;

    @SerializedName("practice_schedule_id")
    private Integer practiceScheduleId;

    public void setSwimSetIds(long[] swimSetIds) {
        this.swimSetIds = swimSetIds;
    }

    public List<SwimSet> getSwimSets() {
        return swimSets;
    }

    @Override
    public List<SwimSet> getExerciseSet() {
        return getSwimSets();
    }

    /**
     * The cast is unchecked, so a list of another IExerciseSet type is stored as is and only fails
     * when its elements are read as SwimSet.
     */
    @Override
    public void setExerciseSet(List<? extends IExerciseSet> exerciseSet) {
        this.swimSets = (List<SwimSet>)exerciseSet;
    }

    /**
     * Copies the ids returned by the base class into swimSetIds before returning them, so each
     * call replaces any ids that were stored there earlier.
     */
    @Override
    public long[] getExerciseSetIds() {
        this.setSwimSetIds(super.getExerciseSetIds());
        return swimSetIds;
    }

    public Integer getPracticeScheduleId() {
        return practiceScheduleId;
    }

    @Override
    public void setExerciseSetIds(long[] exerciseSetIds) {
    }
}
