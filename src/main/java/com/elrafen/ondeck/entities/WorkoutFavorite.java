/*
 * Yes/No filter option that matches workouts by their favorite flag, copying only the name and id
 * from the source option.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class WorkoutFavorite extends YesNo {
    public WorkoutFavorite(YesNo item){
        setName(item.getName());
        setId(item.getId());
    }
    
    @Override
    public boolean isWorkoutMatched(Workout workout) {
        // A null workout matches only the No option.
        if (workout == null) return "No".equalsIgnoreCase(getName());
        return (workout.isFavorite() && "Yes".equalsIgnoreCase(getName())) 
                || (!workout.isFavorite() && "No".equalsIgnoreCase(getName()));
    }
}
