/*
 * Stores one swimmer's result at a meet: rank, points, splits and a best time whose unit is
 * hundredths of a second, as the conversion to milliseconds shows. A new instance gets a random
 * meet id, an empty split list and a start date set to the current time. Two results count as
 * equal when their meet id and best time match.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SwimmerMeetResult extends ODObject{

	private static final long serialVersionUID = -4628980490101465989L;
	private int meetId;
	private String meetName;
	private int bestTime;
	private int course;
	private int stroke;
	private int distance;
	private List<SplitTime> splits;
	private String startDate;
	private int finalRank;
	private int prelimRank;
	private double points;

	/**
	 * The meet id is random until a real one is set. The start date is the current time, formatted
	 * with a numeric zone offset.
	 */
	public SwimmerMeetResult(){
		this.setMeetId(Utils.getRandomInt());
		this.setSplits(new ArrayList<>());
		this.setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
	}
	
	public int getMeetId() {
		return meetId;
	}
	public void setMeetId(int meetId) {
		this.meetId = meetId;
	}
	
	public String getMeetName() {
		return meetName;
	}
	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}
	
	public int getBestTime() {
		return bestTime;
	}
	public void setBestTime(int bestTime) {
		this.bestTime = bestTime;
	}
	
	public int getCourseId() {
		return course;
	}
	public void setCourse(int course) {
		this.course = course;
	}
	
	public int getStroke() {
		return stroke;
	}
	public void setStroke(int stroke) {
		this.stroke = stroke;
	}
	
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public List<SplitTime> getSplits() {
		return splits;
	}

	public void setSplits(List<SplitTime> splits) {
		this.splits = splits;
	}
		
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public int getFinalRank() {
		return finalRank;
	}
	public void setFinalRank(int finalRank) {
		this.finalRank = finalRank;
	}
	
	public double getPoints() {
		return points;
	}
	public void setPoints(double points) {
		this.points = points;
	}
	
	public int getPrelimRank() {
		return prelimRank;
	}
	public void setPrelimRank(int prelimRank) {
		this.prelimRank = prelimRank;
	}

	
	/**
	 * bestTime is in hundredths of a second, so 6523 (1:05.23) gives 65230 ms.
	 */
	public int getTimeInMilliseconds(){
		return bestTime*10;
	}

	@Override
	public boolean equals(Object obj) {
		// Matches on meet id and best time only; course, stroke, distance and ranks are not
		// compared.
		if(obj instanceof SwimmerMeetResult){
			return getMeetId() == ((SwimmerMeetResult)obj).getMeetId() && getBestTime() == ((SwimmerMeetResult)obj).getBestTime();
		}
		return super.equals(obj);
	}
}
