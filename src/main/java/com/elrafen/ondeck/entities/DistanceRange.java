/*
 * Applies the inherited integer range to distances. SwimSet and Workout values match by their
 * distance cast to int through isInRange, and any other value is left to IntegerRange.isMatched.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class DistanceRange extends IntegerRange {
    public boolean isSwimSetMatched(SwimSet set) {
        return isInRange((int)set.getDistance());
    }
    public boolean isWorkoutMatched(Workout workout) {
        return isInRange((int)workout.getDistance());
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
