/*
 * Holds a duration as hours, minutes, seconds and hundredths of a second, and keeps each unit
 * within its range by carrying any overflow upward. Every setter and append writes raw values and
 * then calls calculateTime, so callers may pass unnormalised amounts such as 250 hundredths.
 * toPercentages flattens the value into one count of hundredths, and timeDifferent,
 * subtractSecondsBy and addSecondsBy do their arithmetic on that count before rebuilding the
 * units. getTimeString formats the result for display.
 */
package com.elrafen.ondeck.ui.helpers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SplitTime implements Serializable {
	private static final long serialVersionUID = 5676118774217213963L;
	/**
	 * Named percentages, but holds hundredths of a second; calculateTime keeps it in 0..99 as long
	 * as it is not negative.
	 */
	private int percentages = 0;
	private int seconds = 0;
	private int minutes = 0;
	private int hours = 0;
	public SplitTime(){}
	public SplitTime(int percentages){
		setPercentages(percentages);
	}
	public SplitTime(SplitTime splitTime){
		setTime(splitTime);
	}
	public int getPercentages() {
		return percentages;
	}
	/**
	 * Inverse of setTotalPercentages, e.g. 01:01:40.50 gives 360000 + 6000 + 4000 + 50 = 370050.
	 */
	public int toPercentages() {
		return hours * 60 * 60 * 100 + minutes * 60 * 100 + seconds * 100 + percentages;
	}
	/**
	 * Resets first so the whole value comes only from the argument, e.g. 370050 carries to 1 hour,
	 * 1 minute, 40 seconds and 50 hundredths.
	 */
	public void setTotalPercentages(int newTotalPercentage){
		reset();
		percentages = newTotalPercentage;
		calculateTime();
	}
	/**
	 * No reset here, so the carry adds to the current units: on 00:10.00, setPercentages(250)
	 * gives 00:12.50.
	 */
	public void setPercentages(int percentages) {
		this.percentages = percentages;
		calculateTime();
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
		calculateTime();
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
		calculateTime();
	}
	public int getHours() {
		return hours;
	}
	public void setHours(int hours) {
		this.hours = hours;
		calculateTime(); 
	}
	
	public void reset(){
		this.percentages = 0;
		this.seconds = 0;
		this.minutes = 0;
		this.hours = 0;
	}
	
	// Carries overflowing hundredths, seconds and minutes into the next unit
	private void calculateTime(){
		if (this.percentages / 100 > 0) {
			this.seconds = this.seconds + this.percentages / 100;
			this.percentages = this.percentages % 100;
		}
		
		if (this.seconds / 60 > 0) {
			this.minutes = this.minutes + this.seconds / 60;
			this.seconds = this.seconds % 60;
		}
		
		if (this.minutes / 60 > 0) {
			this.hours = this.hours + this.minutes / 60;
			this.minutes = this.minutes % 60;
		}
	}
	
	public void setTime(SplitTime splitTime){
		this.percentages = splitTime.getPercentages();
		this.seconds = splitTime.getSeconds();
		this.minutes = splitTime.getMinutes();
		this.hours = splitTime.getHours();
		calculateTime();
	}
	
	public void setTime(int percentages, int seconds, int minutes, int hours){
		this.percentages = percentages;
		this.seconds = seconds;
		this.minutes = minutes;
		this.hours = hours;
		calculateTime();
	}
	
	/**
	 * Adds unit by unit and then carries, e.g. 00:59.80 plus 00:00.30 gives 110 hundredths, which
	 * becomes 01:00.10.
	 */
	public void appendTime(SplitTime splitTime){
		this.percentages += splitTime.getPercentages();
		this.seconds += splitTime.getSeconds();
		this.minutes += splitTime.getMinutes();
		this.hours += splitTime.getHours();
		calculateTime();
	}
	
	public void appendTime(int percentages, int seconds, int minutes, int hours){
		this.percentages += percentages;
		this.seconds += seconds;
		this.minutes += minutes;
		this.hours += hours;
		calculateTime();
	}
	
	/**
	 * Whole seconds only; the hundredths are dropped.
	 */
	public int getTimeInSeconds(){
		return hours * 60 * 60 + minutes * 60 + seconds;
	}
	
	/**
	 * Hours appear only when positive, so 65.07 seconds reads "01:05.07". The "00" pattern pads to
	 * at least two digits and prints larger values in full.
	 */
	public String getTimeString(){
		String timeString = "";
		NumberFormat numberforamat = new DecimalFormat("00");
		timeString += ((this.hours > 0) ? (numberforamat.format(hours) + ":") : "");
		timeString += numberforamat.format(minutes) + ":";
		timeString += numberforamat.format(seconds) + ".";
		timeString += numberforamat.format(percentages);
		return timeString;
	}
	
	/**
	 * Returns this minus the argument, so the result is negative when the argument is the later
	 * time.
	 */
	public SplitTime timeDifferent(SplitTime compareSplitTime){

		int time1 = compareSplitTime.getHours() * 60 * 60 * 100 + compareSplitTime.getMinutes() * 60 * 100 + compareSplitTime.getSeconds() * 100 + compareSplitTime.getPercentages();
		int time2 = this.hours * 60 * 60 * 100  + this.minutes * 60 * 100 + this.seconds * 100 + this.percentages;
		int different = time2 - time1;
		return new SplitTime(different);
	}
	public void subtractSecondsBy(int seconds) {
		// Works on the flat count, so subtracting 5 seconds from 01:02.00 gives 5700 hundredths,
		// i.e. 00:57.00.
		int subtracted = this.toPercentages() - seconds * 100;
		reset();
		setPercentages(subtracted);
	}
	public void addSecondsBy(int seconds) {
		int added = this.toPercentages() + seconds * 100;
		reset();
		setPercentages(added);
	}

}
