/*
 * Abstract base whose default exercise list is a new empty list on each call.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public abstract class ExerciseSet implements IExerciseSet {
	@Override
	public List<? extends IExercise> getExercises() {
		return new ArrayList<>();
	}
}
