/*
 * Report of integer counts over a fromDate to toDate range for one swimmer: maps from string keys
 * to counts for distance by weekday and by date, energy, race pace, set types, stress, stroke mix
 * and overall totals, plus workouts keyed by string and integer lists per date key. The four
 * getTotal methods read named keys out of the overall map, and hasData combines those totals.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class IntensityReport extends ODObject {
	/**
	 * Gson fills this from the JSON key "dayWeekDistance" instead of the field name; likewise the
	 * next field reads the key "distance".
	 */
	@SerializedName("dayWeekDistance")
	private Map<String, Integer> weekdayDistances;
	@SerializedName("distance")
	private Map<String, Integer> dateDistances;
	private Map<String, Integer> energy;
	private Map<String, Integer> overall;
	private Map<String, Integer> racePace;
	private Map<String, Integer> setTypes;
	private Map<String, Integer> stress;
	private Map<String, Integer> strokeMix;
	private Date fromDate;
	private Date toDate;
	private com.elrafen.ondeck.entities.Swimmer swimmerInfo;
	/**
	 * These two maps have getters but no setters, so only something that sets fields directly,
	 * such as Gson's field-based deserialization, fills them.
	 */
	private Map<String, List<Integer>> workoutsByDate;
	private Map<String, Workout> workouts;

	public IntensityReport() {
	}

	public Map<String, Integer> getWeekdayDistances() {
		return weekdayDistances;
	}

	public void setWeekdayDistances(Map<String, Integer> weekdayDistances) {
		this.weekdayDistances = weekdayDistances;
	}

	public Map<String, Integer> getDateDistances() {
		return dateDistances;
	}

	public void setDateDistances(Map<String, Integer> dateDistances) {
		this.dateDistances = dateDistances;
	}

	public Map<String, Integer> getEnergy() {
		return energy;
	}

	public void setEnergy(Map<String, Integer> energy) {
		this.energy = energy;
	}

	public Map<String, Integer> getOverall() {
		return overall;
	}

	public void setOverall(Map<String, Integer> overall) {
		this.overall = overall;
	}

	public Map<String, Integer> getRacePace() {
		return racePace;
	}

	public void setRacePace(Map<String, Integer> racePace) {
		this.racePace = racePace;
	}

	public Map<String, Integer> getSetTypes() {
		return setTypes;
	}

	public void setSetTypes(Map<String, Integer> setTypes) {
		this.setTypes = setTypes;
	}

	public Map<String, Integer> getStress() {
		return stress;
	}

	public void setStress(Map<String, Integer> stress) {
		this.stress = stress;
	}

	public Map<String, Integer> getStrokeMix() {
		return strokeMix;
	}

	public void setStrokeMix(Map<String, Integer> strokeMix) {
		this.strokeMix = strokeMix;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public com.elrafen.ondeck.entities.Swimmer getSwimmerInfo() {
		return swimmerInfo;
	}

	public void setSwimmerInfo(com.elrafen.ondeck.entities.Swimmer swimmerInfo) {
		this.swimmerInfo = swimmerInfo;
	}

	public Map<String, List<Integer>> getWorkoutsByDate() {
		return workoutsByDate;
	}

	public Map<String, Workout> getWorkouts() {
		return workouts;
	}

	/**
	 * True when any of the four overall totals is positive; with a null overall map every total is
	 * 0 and the report counts as empty. Example: overall {"videos": 2} gives totals 0, 0, 2 and 0,
	 * so this returns true.
	 */
	public boolean hasData() {
		return getTotalAttendances() > 0 || getTotalDistance() > 0
				|| getTotalVideos() > 0 || getTotalWorkouts() > 0;
	}

	/**
	 * Reads "totalDistance" from the overall map; a null map and a missing key both give 0, so
	 * callers need not check overall themselves.
	 */
	public int getTotalDistance() {
		if (overall != null && overall.containsKey("totalDistance")) {
			return overall.get("totalDistance");
		} else {
			return 0;
		}
	}

	/**
	 * Same lookup under the key "workouts".
	 */
	public int getTotalWorkouts() {
		if (overall != null && overall.containsKey("workouts")) {
			return overall.get("workouts");
		} else {
			return 0;
		}
	}
	
	/**
	 * Same lookup under the key "attendance".
	 */
	public int getTotalAttendances() {
		if (overall != null && overall.containsKey("attendance")) {
			return overall.get("attendance");
		} else {
			return 0;
		}
	}

	/**
	 * Same lookup under the key "videos".
	 */
	public int getTotalVideos() {
		if (overall != null && overall.containsKey("videos")) {
			return overall.get("videos");
		} else {
			return 0;
		}
	}
}
