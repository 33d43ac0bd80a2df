/*
 * Workout holding its exercise sets both as objects and as an array of long ids, each with its own
 * setter.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.IExerciseSet;

import java.util.List;

public interface IWorkout {
	List<? extends IExerciseSet> getExerciseSet();

	void setExerciseSet(final List<? extends IExerciseSet> exerciseSet);

	long[] getExerciseSetIds();

	void setExerciseSetIds(long[] exerciseSetIds);
}
