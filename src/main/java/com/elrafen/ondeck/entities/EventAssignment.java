/*
 * Models one swimmer's entry in a meet event: entry and best times, split and lap times, heat and
 * lane, relay team name, and the race results recorded for it. The constructor and the lazy list
 * getters keep the split and lap lists non-null, and the race list starts out empty. When no entry
 * time is present, getEntryTime and getEntryTimeValue fall back to the best time and write that
 * fallback into the field. Races are read by index or as the last entry, and are removed by swim
 * id and race number.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventAssignment extends ODObject {
	private int bestTimeValue;
	private int eventNo;
	private String notes;
	private String entryTime;
	private int entryTimeValue;
	private List<Integer> entrySplitTimes;
	private List<Integer> entryLapTimes;
	private boolean hasRequestedEvents;
	private boolean hasResultCollectedByAdmin;
	private String bestTime;
	private boolean meetsQualifyingEntryTimeRestrictions;
	private boolean meetsQualifyingTimeRestrictions;
	private String lastUpdatedTime;
	private String eventTitle;
	private List<RaceResult> races;
	private RaceResult currentSessionRace;
	private String eventNumber;
	private String name = "";

	/**
	 * Gson reads and writes this field under the JSON key relayTeamName.
	 */
	@SerializedName("relayTeamName")
	protected String teamName;
	
	/**
	 * Creates and keeps an empty list when the field is null, so callers can add to the returned
	 * list directly.
	 */
	public List<Integer> getEntryLapTimes() {
		if (entryLapTimes == null) {
			entryLapTimes = new ArrayList<Integer>();
		}
		return entryLapTimes;
	}

	public void setEntryLapTimes(List<Integer> entryLapTimes) {
		this.entryLapTimes = entryLapTimes;
	}

	public int getBestTimeValue() {
		return bestTimeValue;
	}

	public void setBestTimeValue(int bestTimeValue) {
		this.bestTimeValue = bestTimeValue;
	}

	public String getBestTime() {
		return bestTime;
	}

	public void setBestTime(String bestTime) {
		this.bestTime = bestTime;
	}

	/**
	 * Starts with empty split, lap and race lists, so hasRaces, removeRaces and the index readers
	 * work on a fresh entry.
	 */
	public EventAssignment() {
		super();
		setEntrySplitTimes(new ArrayList<Integer>());
		setEntryLapTimes(new ArrayList<Integer>());
		setRaces(new ArrayList<RaceResult>());
	}

	private int finalTime;
	private int heat;
	private int prelimTime;

	public int getLane() {
		return lane;
	}

	public void setLane(int lane) {
		this.lane = lane;
	}

	private int lane;

	public int getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public int getPrelimTime() {
		return prelimTime;
	}

	public void setPrelimTime(int prelimTime) {
		this.prelimTime = prelimTime;
	}

	public int getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(int finalTime) {
		this.finalTime = finalTime;
	}

	public List<Integer> getEntrySplitTimes() {
		if (entrySplitTimes == null) {
			entrySplitTimes = new ArrayList<Integer>();
		}
		return entrySplitTimes;
	}

	public void setEntrySplitTimes(List<Integer> entrySplitTimes) {
		this.entrySplitTimes = entrySplitTimes;
	}

	public boolean hasRaces() {
		return races != null && races.size() > 0;
	}

	/**
	 * For each race to remove, only the first stored race with the same swim id and race number is
	 * dropped; races that are not found are ignored, and the argument list is left unchanged.
	 */
	public void removeRaces(List<RaceResult> toBeRemovedRaces) {
		for (RaceResult race : toBeRemovedRaces) {
			// find the index in current race array
			int index = -1;
			for (int i = 0; i < races.size(); i++) {
				if (race.getSwimId() == races.get(i).getSwimId()
						&& race.getRaceNumber() == races.get(i).getRaceNumber()) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				races.remove(index);
			}
		}
	}

	public List<RaceResult> getRaces() {
		return races;
	}

	public void setRaces(List<RaceResult> races) {
		this.races = races;
	}
	
	/**
	 * Returns the last stored race; when there are none it returns a new RaceResult that is not
	 * added to the list.
	 */
	public RaceResult getNewRace() {
		if (hasRaces()) {
			return races.get(races.size() - 1);
		} else {
			return new RaceResult();
		}
	}

	/**
	 * An index at or past the list size gives 0 instead of throwing; index 2 on a two-race list
	 * returns 0.
	 */
	public int getRaceTotal(int targetNumber){
		if (targetNumber < races.size()) {
			return races.get(targetNumber).getTotal();
		}
		return 0;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the same value as getName.
	 */
	public String getName2Lines() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * An empty entry time, or NT in any letter case, is replaced by bestTime and stored, so later
	 * reads of the field, including getEntryTimeCourse, see the best time.
	 */
	public String getEntryTime() {
		if (TextUtils.isEmpty(entryTime) || "NT".equalsIgnoreCase(entryTime)) {
			entryTime = bestTime;
		}
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public int getEntryTimeValue() {
		// Zero or a negative value counts as missing, so bestTimeValue is copied in and kept.
		if (entryTimeValue <= 0) {
			entryTimeValue = bestTimeValue;
		}
		return entryTimeValue;
	}

	public void setEntryTimeValue(int entryTimeValue) {
		this.entryTimeValue = entryTimeValue;
	}

	public int getEventNo() {
		return eventNo;
	}

	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}
  
  /**
   * A null number is replaced by an empty string and stored, so this getter does not return null.
   */
  public String getEventNumber() {
    if(this.eventNumber == null) {
      this.eventNumber = "";
    }
    return eventNumber;
  }

  public void setEventNumber(String eventNumber) {
    this.eventNumber = eventNumber;
  }

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isHasRequestedEvents() {
		return hasRequestedEvents;
	}

	public void setHasRequestedEvents(boolean hasRequestedEvents) {
		this.hasRequestedEvents = hasRequestedEvents;
	}

	public boolean isHasResultCollectedByAdmin() {
		return hasResultCollectedByAdmin;
	}

	public void setHasResultCollectedByAdmin(boolean hasResultCollectedByAdmin) {
		this.hasResultCollectedByAdmin = hasResultCollectedByAdmin;
	}

	public boolean isMeetsQualifyingEntryTimeRestrictions() {
		return meetsQualifyingEntryTimeRestrictions;
	}

	public void setMeetsQualifyingEntryTimeRestrictions(boolean meetsQualifyingEntryTimeRestrictions) {
		this.meetsQualifyingEntryTimeRestrictions = meetsQualifyingEntryTimeRestrictions;
	}

	public boolean isMeetsQualifyingTimeRestrictions() {
		return meetsQualifyingTimeRestrictions;
	}

	public void setMeetsQualifyingTimeRestrictions(boolean meetsQualifyingTimeRestrictions) {
		this.meetsQualifyingTimeRestrictions = meetsQualifyingTimeRestrictions;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	/**
	 * True only when the entry time value, after the best-time fallback, is positive and at least
	 * one split time is stored.
	 */
	public boolean hasEntrySplitTimes() {
		return getEntryTimeValue() > 0 && entrySplitTimes != null && entrySplitTimes.size() > 0;
	}

	/**
	 * Reads the field directly, so it reflects the best-time fallback only after getEntryTime has
	 * run; it returns the last character, such as Y for a time ending in Y.
	 */
	public String getEntryTimeCourse() {
		if (TextUtils.isEmpty(entryTime)) {
			return "";
		}

		return String.valueOf(entryTime.charAt(entryTime.length() - 1));
	}

	/**
	 * Reads the field directly; an index at or past the size gives 0.
	 */
	public int getEntryLapTimeAtIndex(int index) {
		if (index < entryLapTimes.size()) {
			return entryLapTimes.get(index);
		}
		return 0;
	}

	public int getEntrySplitTimeAtIndex(int index) {
		if (index < entrySplitTimes.size()) {
			return entrySplitTimes.get(index);
		}
		return 0;
	}

	public RaceResult getCurrentSessionRace() {
		return currentSessionRace;
	}

	public void setCurrentSessionRace(RaceResult currentSessionRace) {
		this.currentSessionRace = currentSessionRace;
	}

	/**
	 * With no relay team name the swimmer name is returned; it is not stored, so
	 * isSwimmerInRelayEvent() is unaffected.
	 */
	public String getTeamName() {
		if (TextUtils.isEmpty(teamName)) {
			return name;
		}
		return teamName;
	}

	public void setTeamName(String relayTeamName) {
		this.teamName = relayTeamName;
	}

	/**
	 * Reads the field directly, so only a relay team name set on the entry counts.
	 */
	public boolean isSwimmerInRelayEvent() {
		return !TextUtils.isEmpty(teamName);
	}
}
