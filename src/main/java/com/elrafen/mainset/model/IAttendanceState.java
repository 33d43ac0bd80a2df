/*
 * Read-only view of an attendance state: display labels, color, counting values, kind flags and
 * the id of its next state.
 */
package com.elrafen.mainset.model;

public interface IAttendanceState {
	int getId();
	String getCode();
	String getTitle();
	String getShortName();
	String getNameOnPopup();
	int getAttCount();
	String getColor();
	float getAttPercent();
	boolean isExcusedType();
	int nextStateId();
	boolean isAttendance();
	boolean isOutType();
	boolean isInType();
}
