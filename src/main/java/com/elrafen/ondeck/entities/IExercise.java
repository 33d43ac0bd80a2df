/*
 * Marker interface with no members, used as the element type of exercise sets.
 */
package com.elrafen.ondeck.entities;

public interface IExercise {
}
