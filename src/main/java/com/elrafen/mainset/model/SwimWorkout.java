/*
 * A workout type that adds nothing to Workout and is kept as its own type.
 */
package com.elrafen.mainset.model;

public class SwimWorkout extends Workout {
}
