/*
 * Pairs an event type with an integer time adjustment that stays 0 until setTimeAdjust is called;
 * its name comes from the event type.
 */
package com.elrafen.ondeck.ui.helpers;

import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.ODObject;

public class TimeAdjuster extends ODObject {
	private EventType eventType;
	private int timeAdjust;
	public TimeAdjuster(EventType eventType){
		this.eventType = eventType;
	}
	public EventType getEventType() {
		return eventType;
	}
	/**
	 * Reads the name through eventType, so the event type passed to the constructor must not be
	 * null.
	 */
	public String getName() {
		return eventType.getName();
	}
	public int getTimeAdjust() {
		return timeAdjust;
	}
	public void setTimeAdjust(int timeAdjust) {
		this.timeAdjust = timeAdjust;
	}
}
