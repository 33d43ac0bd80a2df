/*
 * Read-only record of one top time for an athlete: the meet, the athlete's age, the course,
 * whether it was a final, and its split times.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AthleteTopTime extends ODObject {

	private static final long serialVersionUID = -7358709755792823575L;
	/**
	 * Gson fills these two dates from the JSON keys named in the annotations rather than from the
	 * field names.
	 */
	@SerializedName("full_start_date_format")
	private Date bestTimeStartDate;
	@SerializedName("full_date_format")
	private Date bestTimeDate;
	private String bestTime;
	private String meetName;
	private boolean isFinal;
	private int age;
	private int course;
	private int meetId;
	/**
	 * Starts empty, so a newly built object returns an empty list; getSplits hands out this list
	 * itself.
	 */
	private List<SplitTime> splits = new ArrayList<>();

	public String getBestTime() {
		return bestTime;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public String getMeetName() {
		return meetName;
	}

	public Date getBestTimeDate() {
		return bestTimeDate;
	}

	public Date getBestTimeStartDate() {
		return bestTimeStartDate;
	}

	public int getAge() {
		return age;
	}

	public int getCourse() {
		return course;
	}

	public int getMeetId() {
		return meetId;
	}

	public List<SplitTime> getSplits() {
		return splits;
	}
}
