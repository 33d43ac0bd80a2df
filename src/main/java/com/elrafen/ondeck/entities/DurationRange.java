/*
 * Applies the inherited integer range to durations. SwimSet and Workout values match when their
 * getDuration falls within it, and other values go to IntegerRange.isMatched.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class DurationRange extends IntegerRange {
    public boolean isSwimSetMatched(SwimSet set) {
        return isInRange(set.getDuration());
    }
    public boolean isWorkoutMatched(Workout workout) {
        return isInRange(workout.getDuration());
    }
    @Override
    public boolean isMatched(Object value) {
        if (value instanceof SwimSet) {
            return isSwimSetMatched((SwimSet)value);
        }
        if (value instanceof Workout) {
            return isWorkoutMatched((Workout)value);
        }
        return super.isMatched(value);
    }
}
