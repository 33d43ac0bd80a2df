/*
 * Read-only id and name pair for a calendar event type; no setters exist.
 */
package com.elrafen.mainset.model;

public class CalendarEventType {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
