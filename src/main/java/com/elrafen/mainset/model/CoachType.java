/*
 * Coach roles; each constant carries an id and a name that can be set until lock() is called,
 * after which both setters silently do nothing.
 */
package com.elrafen.mainset.model;

public enum CoachType {
	HEAD,
	ASSISTANT,
	VIDEOGRAPHER,
	NAC;
	
	private boolean locked;
	private int id;
	private String name;
	
	public void lock() {
		this.locked = true;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		if(locked)
			return;
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		if(locked)
			return;
		this.name = name;
	}
	
	/**
	 * Gives the display labels; any constant not listed falls back to its constant name.
	 */
	@Override
	public String toString() {
		switch (this) {
		case NAC:
			return "Not A Coach";
		case HEAD:
			return "Head Coach";
		case ASSISTANT:
			return "Assistant Coach";
		case VIDEOGRAPHER:
			return "Video Grapher";
		default:
			break;
		}
		
		return super.toString();
	}
}
