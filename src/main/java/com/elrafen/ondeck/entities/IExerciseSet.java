/*
 * Contract for an identified set of exercises that exposes all exercises, the active ones, and a
 * data comparison.
 */
package com.elrafen.ondeck.entities;

import java.util.List;

public interface IExerciseSet {

    int getId();

    void setId(int id);

    List<? extends IExercise> getExercises();

    List<? extends IExercise> getActiveExercises();

    boolean equalData(Object exerciseSet);
}
