/*
 * Record of an athlete's best time: the time as display text and as an integer value, the meet it
 * came from with its dates, and course and stroke ids. Only the best-time date, meet id and value
 * have setters here.
 */
package com.elrafen.ondeck.entities;

import java.util.Date;

public class AthleteBestTime extends ODObject {

	private static final long serialVersionUID = -7358709755792823575L;
	private Date bestTimeDate;
	private Date meetEndDate;
	private Date meetStartDate;
	private String bestTime;
	private String leadOff;
	private String meetName;
	private int bestTimeMeetId;
	/**
	 * Integer form of the time, kept beside the bestTime text.
	 */
	private int bestTimeValue;
	private int course;
	private int stroke;

	public String getBestTime() {
		return bestTime;
	}

	public String getLeadOff() {
		return leadOff;
	}

	public String getMeetName() {
		return meetName;
	}

	public Date getBestTimeDate() {
		return bestTimeDate;
	}

	public Date getMeetEndDate() {
		return meetEndDate;
	}

	public Date getMeetStartDate() {
		return meetStartDate;
	}

	public int getBestTimeMeetId() {
		return bestTimeMeetId;
	}

	public int getBestTimeValue() {
		return bestTimeValue;
	}

	/**
	 * Returns the same course field as getCourse below.
	 */
	public int getCourseId() {
		return course;
	}

	/**
	 * The course id, under the name the older screens use.
	 */
	public int getCourse() {
		return course;
	}

	public int getStroke() {
		return stroke;
	}

	public void setBestTimeDate(Date bestTimeDate) {
		this.bestTimeDate = bestTimeDate;
	}

	public void setBestTimeMeetId(int bestTimeMeetId) {
		this.bestTimeMeetId = bestTimeMeetId;
	}

	public void setBestTimeValue(int bestTimeValue) {
		this.bestTimeValue = bestTimeValue;
	}
}
