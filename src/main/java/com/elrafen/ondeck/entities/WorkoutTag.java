/*
 * Filter option wrapping a workout tag: a workout matches when its tag list contains this tag by
 * equals, and non-workout objects go to the inherited check.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;

public class WorkoutTag extends FilterOption {
    private Tag tag;
    
    public WorkoutTag(Tag tag) {
        super();
        setId(tag.getId());
        setName(tag.getName());
        this.tag = tag;
    }
    
    public boolean isWorkoutMatched(Workout workout) {
        // The workout and its tag list must be non-null.
        return workout.getTags().contains(tag);
    }
    
    @Override
    public boolean isMatched(Object obj) {
        if (obj instanceof Workout) {
            return isWorkoutMatched((Workout) obj);
        }
        return super.isMatched(obj);
    }
}
