/*
 * Abstract base that joins the shared object base with the IExercise contract.
 */
package com.elrafen.ondeck.entities;

public abstract class Exercise extends ODObject implements IExercise {
	
}
