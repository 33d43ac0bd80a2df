/*
 * Holds slot and volunteer totals that subclasses fill, and exposes them through getters, with the
 * filled percentage derived from two of them.
 */
package com.elrafen.ondeck.entities;

public class EventBaseObject extends ODObject {
	private static final long serialVersionUID = -1289012765609577415L;
	
	protected int calculatedAvailableSlots;
	protected int calculatedFilledSlots;
	protected int calculatedEmptySlots;
	protected int calculatedCheckedInVolunteers;
	protected float calculatedFilledPercentages;
	
	/**
	 * Integer division runs before the float is stored, so 7 filled of 9 gives 77.0; when there
	 * are no available slots, the previous percentage is kept.
	 */
	protected void calculatePercentages() {
		if(calculatedAvailableSlots > 0) {
			calculatedFilledPercentages = (calculatedFilledSlots * 100) / calculatedAvailableSlots;
		}
	}
	
	public int getCalculatedAvailableSlots() {
		return calculatedAvailableSlots;
	}
	public int getCalculatedFilledSlots() {
		return calculatedFilledSlots;
	}
	public int getCalculatedEmptySlots() {
		return calculatedEmptySlots;
	}
	public int getCalculatedCheckedInVolunteers() {
		return calculatedCheckedInVolunteers;
	}
	public float getCalculatedFilledPercentages() {
		return calculatedFilledPercentages;
	}	
}
