/*
 * Holds one swimmer's entry and outcomes in a meet event: heat, lane, time, rank and splits for
 * the final, prelim and trial rounds, plus seed, points, event and team details. Most members are
 * plain accessors, but several getters fill gaps when read: an unset id gets a random value, a
 * missing course name falls back from prelim to final to the event course, and a zero seed or
 * trial value is filled from the previous best time. The converted-time helpers pass this result's
 * distance, course code, time value and numeric stroke to MeetDataManager and return its text.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class MeetResult extends ODObject {

    private static final long serialVersionUID = 5676118774217213963L;
    private int finalHeat;
	private int finalLane;
    private String finalTime;
	private String finalRank;
	private List<SplitTime> finalSplitTimes;
	private int prelimHeat;
	private int prelimLane;
	private String prelimTime;
	private String prelimTimeCourse;
	private String prelimRank;
	private List<SplitTime> prelimSplitTimes;
	private int trialHeat;
	private int trialLane;
	private String trialTime;
	private String trialTimeCourse;
	private List<SplitTime> trialSplitTimes;
	/**
	 * Uses the ui.helpers SplitTime type, unlike the other split lists, and is not created by the
	 * constructor, so it stays null until set.
	 */
	private List<com.elrafen.ondeck.ui.helpers.SplitTime> timeRaceSplitTimes;
	private String points;
	private String stroke;
	private int gender;
	private int distance;
	private BestTime previousBestTime;
	private String swimmerOrgId;
	/**
	 * Has no setter in this class; getFinalTimeCourseName copies course into it when it is empty.
	 */
	private String finalTimeCourse;
	private String teamName;
	private String swimmerName;
	private int teamId;
	private boolean isMyTeam;
	private boolean finished;
	private String eventTitle;
	private String eventStartDate;
	private String eventSexCode;
	private String eventNumber;
	/**
	 * Event course name, the last fallback for the final and prelim course names and the first
	 * choice in getDisplayedSeedTimeCourse.
	 */
	private String course;
	private int ageLow;
	private int ageHigh;
	private String seedTime;
	private String seedTimeCourse;
	/**
	 * Numeric time values; getSeedTimeValue and getTrialTimeValue treat zero as not set.
	 */
	private int seedTimeValue;
	private int trialTimeValue;
	private int finalTimeValue;
	private int prelimTimeValue;
	private List<SplitTime> raceSplits;
	private List<Integer> raceTotalTimes;
	private int swimmerAge;



	/**
	 * Starts every split and total-time list empty so callers can add to them without null checks.
	 */
	public MeetResult(){
		setFinalSplitTimes(new ArrayList<SplitTime>());
		setPrelimSplitTimes(new ArrayList<SplitTime>());
		setTrialSplitTimes(new ArrayList<SplitTime>());
		setRaceSplits(new ArrayList<SplitTime>());
		setRaceTotalTimes(new ArrayList<Integer>());
	}

	@Override
	public int getId() {
		// assign a random id lazily when none has been set
		if(super.getId() == 0){
			this.setId(Utils.getRandomInt());
		}

		return super.getId();
	}

	public int getFinalHeat() {
		return finalHeat;
	}
	public void setFinalHeat(int finalHeat) {
		this.finalHeat = finalHeat;
	}
	public int getFinalLane() {
		return finalLane;
	}
	public void setFinalLane(int finalLane) {
		this.finalLane = finalLane;
	}
	public int getPrelimHeat() {
		return prelimHeat;
	}
	public void setPrelimHeat(int prelimHeat) {
		this.prelimHeat = prelimHeat;
	}
	public int getPrelimLane() {
		return prelimLane;
	}
	public void setPrelimLane(int prelimLane) {
		this.prelimLane = prelimLane;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getTrialHeat() {
		return trialHeat;
	}
	public void setTrialHeat(int trialHeat) {
		this.trialHeat = trialHeat;
	}
	public int getTrialLane() {
		return trialLane;
	}
	public void setTrialLane(int trialLane) {
		this.trialLane = trialLane;
	}
	
	public String getFinalRank() {
		return finalRank;
	}
	public void setFinalRank(String finalRank) {
		this.finalRank = finalRank;
	}
	public List<SplitTime> getFinalSplitTimes() {
		return finalSplitTimes;
	}
	public void setFinalSplitTimes(List<SplitTime> finalSplitTimes) {
		this.finalSplitTimes = finalSplitTimes;
	}

	public String getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(String finalTime) {
		this.finalTime = finalTime;
	}

	/**
	 * Resolves the course name, with its fallbacks, to a Course through MeetUtils.
	 */
	public Course getFinalTimeCourse() {
		return MeetUtils.Companion.courseByName(getFinalTimeCourseName());
	}

	/**
	 * Reading while empty copies course into finalTimeCourse, so the fallback is stored and later
	 * reads return that stored copy.
	 */
	public String getFinalTimeCourseName(){
		if (TextUtils.isEmpty(finalTimeCourse)) {
			finalTimeCourse = course;
		}
		return finalTimeCourse;
	}

	/**
	 * Parses points and truncates to a whole number before widening back to float, e.g. "12.75"
	 * gives 12.0. Empty, null or unparseable text gives 0, and a parse failure is only printed.
	 */
	public float getPointValue(){
		if (!TextUtils.isEmpty(points)) {
			try {
				return (int)Float.parseFloat(points);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Empty or null points read as the text "0.00", while getPointValue returns 0 for the same
	 * input.
	 */
	public String getPoints() {
		if(TextUtils.isEmpty(points)) {
			return "0.00";
		}
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPrelimRank() {
		return prelimRank;
	}
	public void setPrelimRank(String prelimRank) {
		this.prelimRank = prelimRank;
	}
	public List<SplitTime> getPrelimSplitTimes() {
		return prelimSplitTimes;
	}
	public void setPrelimSplitTimes(List<SplitTime> prelimSplitTimes) {
		this.prelimSplitTimes = prelimSplitTimes;
	}
	public String getPrelimTime() {
		return prelimTime;
	}
	public void setPrelimTime(String prelimTime) {
		this.prelimTime = prelimTime;
	}

	public Course getPrelimTimeCourse() {
		return MeetUtils.Companion.courseByName(getPrelimTimeCourseName());
	}

	/**
	 * Uses prelimTimeCourse if set, else the final-time course name, which itself falls back to
	 * course.
	 */
	public String getPrelimTimeCourseName(){
		return TextUtils.isEmpty(prelimTimeCourse)? getFinalTimeCourseName() : prelimTimeCourse;
	}

	public void setPrelimTimeCourse(String prelimTimeCourse) {
		this.prelimTimeCourse = prelimTimeCourse;
	}

	public BestTime getPreviousBestTime() {
		return previousBestTime;
	}

	public void setPreviousBestTime(BestTime previousBestTime) {
		this.previousBestTime = previousBestTime;
	}

	public String getSwimmerOrgId() {
		return swimmerOrgId;
	}

	public void setSwimmerOrgId(String swimmerOrgId) {
		this.swimmerOrgId = swimmerOrgId;
	}

	public List<SplitTime> getTrialSplitTimes() {
		return trialSplitTimes;
	}

	public void setTrialSplitTimes(List<SplitTime> trialSplitTimes) {
		this.trialSplitTimes = trialSplitTimes;
	}

	public List<com.elrafen.ondeck.ui.helpers.SplitTime> getTimeRaceSplitTimes() {
		return timeRaceSplitTimes;
	}

	public void setTimeRaceSplitTimes(List<com.elrafen.ondeck.ui.helpers.SplitTime> timeRaceSplitTimes) {
		this.timeRaceSplitTimes = timeRaceSplitTimes;
	}

	public String getTrialTime() {
		return trialTime;
	}

	public void setTrialTime(String trialTime) {
		this.trialTime = trialTime;
	}

	public String getTrialTimeCourse() {
		return trialTimeCourse;
	}

	public void setTrialTimeCourse(String trialTimeCourse) {
		this.trialTimeCourse = trialTimeCourse;
	}

	public boolean isMyTeam() {
		return isMyTeam;
	}

	public void setMyTeam(boolean myTeam) {
		isMyTeam = myTeam;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getSeedTime() {
		return seedTime;
	}

	public void setSeedTime(String seedTime) {
		this.seedTime = seedTime;
	}

	public String getSeedTimeCourse() {
		return seedTimeCourse;
	}

	public void setSeedTimeCourse(String seedTimeCourse) {
		this.seedTimeCourse = seedTimeCourse;
	}

	/**
	 * When the value is zero, the previous best time is copied into the seed and trial fields
	 * first. With no previous best time, this still returns 0. The copy also overwrites trialTime
	 * and trialTimeValue.
	 */
	public int getSeedTimeValue() {
		if(seedTimeValue == 0){
			updateSeedTimeValueWithBestTime();
		}
		return seedTimeValue;
	}

	public void setSeedTimeValue(int seedTimeValue) {
		this.seedTimeValue = seedTimeValue;
	}

	/**
	 * A zero trial value triggers the same copy from the previous best time, which also rewrites
	 * the seed text and value.
	 */
	public int getTrialTimeValue() {
		if(trialTimeValue == 0){
			updateSeedTimeValueWithBestTime();
		}
		return trialTimeValue;
	}

	public void setTrialTimeValue(int trialTimeValue) {
		this.trialTimeValue = trialTimeValue;
	}

	public int getFinalTimeValue() {
		return finalTimeValue;
	}

	public void setFinalTimeValue(int finalTimeValue) {
		this.finalTimeValue = finalTimeValue;
	}

	public int getPrelimTimeValue() {
		return prelimTimeValue;
	}

	public void setPrelimTimeValue(int prelimTimeValue) {
		this.prelimTimeValue = prelimTimeValue;
	}

	public List<SplitTime> getRaceSplits() {
		return raceSplits;
	}

	public void setRaceSplits(List<SplitTime> raceSplits) {
		this.raceSplits = raceSplits;
	}

	public List<Integer> getRaceTotalTimes() {
		return raceTotalTimes;
	}

	public void setRaceTotalTimes(List<Integer> raceTotalTimes) {
		this.raceTotalTimes = raceTotalTimes;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getSwimmerName() {
		return swimmerName;
	}

	public void setSwimmerName(String swimmerName) {
		this.swimmerName = swimmerName;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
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

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public String getEventSexCode() {
		return eventSexCode;
	}

	public void setEventSexCode(String eventSexCode) {
		this.eventSexCode = eventSexCode;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	/**
	 * Returns the raw event course; the class has no setter for it.
	 */
	public String getCourseName() {
		return course;
	}

	public int getAgeLow() {
		return ageLow;
	}

	public void setAgeLow(int ageLow) {
		this.ageLow = ageLow;
	}

	public int getAgeHigh() {
		return ageHigh;
	}

	public void setAgeHigh(int ageHigh) {
		this.ageHigh = ageHigh;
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

	public int getSwimmerAge() {
		return swimmerAge;
	}

	public void setSwimmerAge(int swimmerAge) {
		this.swimmerAge = swimmerAge;
	}

	/**
	 * Replaces both trial and seed text and values with the previous best time and does nothing
	 * when there is none. getTrialTimeValue calls this when only the trial value is zero, which
	 * still replaces a seed that was already set.
	 */
	public void updateSeedTimeValueWithBestTime(){
		if(previousBestTime == null ){
			return;
		}
		trialTime = previousBestTime.getTime();
		trialTimeValue = previousBestTime.getTimeValue();
		seedTime = previousBestTime.getTime();
		seedTimeValue = previousBestTime.getTimeValue();
	}

	/**
	 * Tries the event course, then the finalTimeCourse field read directly without the copy
	 * fallback, and returns "DQ" when both are empty.
	 */
	public String getDisplayedSeedTimeCourse() {
		if(!TextUtils.isEmpty(this.course))
			return this.course;

		if(!TextUtils.isEmpty(finalTimeCourse))
			return finalTimeCourse;

		return "DQ";
	}

	/**
	 * Fills the seed from the previous best time when its value is zero. Seeds equal to "NT" in
	 * any letter case come back unchanged. Any other seed gets the course appended with no
	 * separator, e.g. seed "1:02.35" and course "L" give "1:02.35L".
	 */
	public String getDisplayedSeedTimeString(){
		if(seedTimeValue == 0){
			updateSeedTimeValueWithBestTime();
		}

		if("NT".equalsIgnoreCase(seedTime)){
			return seedTime;
		}

		return seedTime + getDisplayedSeedTimeCourse();
	}

	/**
	 * The stroke is parsed with Integer.parseInt, so it must hold a decimal integer or
	 * NumberFormatException is thrown. The reply is split on "-". When its first part equals this
	 * result's own final course code, the text is rebuilt from that code and finalTimeValue, e.g.
	 * code X and value 6235 give "X-6235".
	 */
	public String getNextConvertedFinalTime(String targetCourseCode){
		String nextConvertedTime = MeetDataManager.getNextMeetResultConvertedTime(
				getDistance(), getFinalTimeCourse().getCode(), getFinalTimeValue(), targetCourseCode, Integer.parseInt(getStroke()));
		if(!TextUtils.isEmpty(nextConvertedTime)){
			String[] splits = nextConvertedTime.split("-");
			if(getFinalTimeCourse().getCode().equals(splits[0])){
				nextConvertedTime = String.format("%s-%d", getFinalTimeCourse().getCode(), finalTimeValue);
			}
		}

		return nextConvertedTime;
	}

	/**
	 * Returns "" when there is no previous best time. Otherwise it converts from the best time's
	 * own course and value and passes the reply through, without the same-course rebuild the final
	 * and prelim variants do.
	 */
	public String getNextConvertedBestTime(String targetCourseCode){
		if(previousBestTime == null)
			return "";

		return MeetDataManager.getNextMeetResultConvertedTime(
				getDistance(), previousBestTime.getCourse().getCode(), previousBestTime.getTimeValue(), targetCourseCode, Integer.parseInt(getStroke()));
	}

	/**
	 * Works like getNextConvertedFinalTime but for the prelim round, using the prelim course chain
	 * and prelimTimeValue.
	 */
	public String getNextConvertedPrelimTime(String targetCourseCode){
		String nextConvertedTime = MeetDataManager.getNextMeetResultConvertedTime(
				getDistance(), getPrelimTimeCourse().getCode(), getPrelimTimeValue(), targetCourseCode, Integer.parseInt(getStroke()));
		if(!TextUtils.isEmpty(nextConvertedTime)){
			String[] splits = nextConvertedTime.split("-");
			if(getPrelimTimeCourse().getCode().equals(splits[0])){
				nextConvertedTime = String.format("%s-%d", getPrelimTimeCourse().getCode(), prelimTimeValue);
			}
		}

		return nextConvertedTime;
	}

	/**
	 * True as soon as any final split carries a time020 code equal to "valid" in any letter case.
	 * A null or empty list gives false, and prelim and trial splits are not checked.
	 */
	public boolean hasValidFinalTime() {
		if(finalSplitTimes != null && finalSplitTimes.size() > 0) {
			for(SplitTime splitTime : finalSplitTimes){
				if(!TextUtils.isEmpty(splitTime.getTime020Code()) &&
						"valid".equalsIgnoreCase(splitTime.getTime020Code())) {
					return true;
				}
			}
		}

		return false;
	}
}
