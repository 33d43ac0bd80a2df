/*
 * Integer range that matches swim sets and workouts by their stress value.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class StressRange extends IntegerRange {
    public StressRange() {
        super();
    }

    public boolean isSwimSetMatched(SwimSet model){
        return isInRange(model.getStress());
    }

    public boolean isWorkoutMatched(Workout workout) {
        return isInRange(workout.getStress());
    }

    /**
     * Dispatches on type: a SwimSet or Workout is tested by its stress, and anything else goes to
     * the base IntegerRange rule.
     */
    @Override
    public boolean isMatched(Object obj) {
        if(obj instanceof SwimSet)
            return isSwimSetMatched((SwimSet) obj);
        if(obj instanceof Workout)
            return isWorkoutMatched((Workout) obj);
        return super.isMatched(obj);

    }

}
