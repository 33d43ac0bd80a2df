/*
 * One event within a meet: age range, stroke, distance, gender, event number and the swimmers'
 * results. Some values are derived lazily on read. A non-positive id is replaced by a random int.
 * The event number string is parsed into eventNo the first time getEventNo finds it zero. The
 * results list can be patched with previous best times and reordered by final place, with final
 * time breaking ties.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.NumberUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MeetEvent extends ODObject {
	private static final long serialVersionUID = 3605050059271604777L;
	private String ageGroup;
	private String title;
	private int distance;
	private String stroke;
	private int gender;
	@SerializedName("finished")
	private boolean isFinished;
	@SerializedName("swimmersJointed")
	private List<MeetResult> swimmerMeetResults;
	private String eventStartDate;
	private int ageHigh;
	private int ageLow;
	private String eventSexCode;
	private String eventNumber;
	private List<Member> members;
	private int eventNo;
	private String course;
	
	/**
	 * Starts with an empty results list, so getMeetResults is not null unless a caller sets null.
	 */
	public MeetEvent(){
		setMeetResults(new ArrayList<MeetResult>());
	}

	/**
	 * Assigns a random id the first time the id is zero or negative, so later calls return that
	 * stored value.
	 */
	@Override
	public int getId() {
		if (super.getId() <= 0)
			setId(Utils.getRandomInt());
		return super.getId();
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getGender() {
		return gender;
	}
	
	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}
	
	public List<MeetResult> getMeetResults() {
		return swimmerMeetResults;
	}
	
	public void setMeetResults(List<MeetResult> meetResults) {
		this.swimmerMeetResults = meetResults;		
	}
	
	/**
	 * indexOf uses MeetResult.equals, so the list's stored element is updated even if it is a
	 * different instance. Only the first match changes, and an absent result is ignored.
	 */
	public void updateMeetResultPreviousBestTime(MeetResult meetResult, BestTime bestTime){
		int indexOf = this.swimmerMeetResults.indexOf(meetResult);
		if(indexOf >=0){
			this.swimmerMeetResults.get(indexOf).setPreviousBestTime(bestTime);
		}		
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public String getEventStartDate() {
		return eventStartDate;
	}
	
	/**
	 * An empty or null string yields the current time. Any other value is parsed with yyyy-MM-dd
	 * and has no catch, so a parse exception reaches the caller.
	 */
	public Date getEventStartDateValue() {
		if (TextUtils.isEmpty(eventStartDate))
			return Calendar.getInstance().getTime();
		return Utils.stringToDate(eventStartDate, new String[] {"yyyy-MM-dd"});
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	@FilterHelper(type = Constants.CONDITION_TYPE.AND, filterClass = AgeGroup.class)
	public int getAgeHigh() {
		return ageHigh;
	}

	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
	}

	@FilterHelper(type = Constants.CONDITION_TYPE.AND, filterClass = AgeGroup.class)
	public int getAgeLow() {
		return ageLow;
	}

	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}

	public String getEventSexCode() {
		return eventSexCode;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	/**
	 * A parsed result of 0 is not remembered, so events without a usable number reparse on every
	 * call.
	 */
	public int getEventNo() {
		if (eventNo == 0)
			updateEventNo();
		return eventNo;
	}

	/**
	 * Digit-only strings parse directly. Otherwise the prefix before the last non-digit is used:
	 * "12A" gives "12", so 12, and "12A3" also gives 12. "A12" leaves an empty prefix, which goes
	 * to NumberUtils with 0 as the fallback.
	 */
	private void updateEventNo() {
		if (TextUtils.isEmpty(eventNumber)) {
			eventNo = 0;
			return;
		}

		if (TextUtils.isDigitsOnly(String.valueOf(eventNumber))){
			eventNo = Integer.parseInt(eventNumber);
			return;
		}

		// Find the last non-digit character; the number is the part before it
		int index = -1;
		for (int i = eventNumber.length() - 1; i >= 0; i--) {
			if (!TextUtils.isDigitsOnly(String.valueOf(eventNumber.charAt(i)))) {
				index = i;
				break;
			}
		}

		if (index < 0) {
			eventNo = 0;
		} else {
			String number = eventNumber.substring(0, index);
			eventNo = NumberUtils.Companion.parseInt(number, 0);
		}
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	/**
	 * The first sort orders results by final time, largest first. Collections.sort is stable, so
	 * the rank sort keeps that order among equal ranks. Ranks that do not parse count as
	 * Integer.MAX_VALUE and sort last.
	 */
	public void sortMeetResultsByFinalPlace() {
		Comparator<MeetResult> comparatorByTime = new Comparator<MeetResult>() {
			@Override
			public int compare(MeetResult c1, MeetResult c2) {
				return c2.getFinalTimeValue() - c1.getFinalTimeValue();
			}
		};

		Collections.sort(swimmerMeetResults, comparatorByTime);

		Comparator<MeetResult> comparatorByRank = new Comparator<MeetResult>() {
			@Override
			public int compare(MeetResult c1, MeetResult c2) {
				int place1 = Integer.MAX_VALUE;
				int place2 = Integer.MAX_VALUE;
				try {
					place1 = Integer.parseInt(c1.getFinalRank());
				} catch (Exception e) {
				}

				try {
					place2 = Integer.parseInt(c2.getFinalRank());
				} catch (Exception e) {
				}

				return place1 - place2;
			}
		};

		Collections.sort(swimmerMeetResults, comparatorByRank);
	}
}
