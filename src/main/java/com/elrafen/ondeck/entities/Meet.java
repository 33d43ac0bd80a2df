/*
 * Describes one meet: where it is held, its course, LSC, type, flags, statistics and start and end
 * dates kept as strings. Two getters parse those date strings into Date values on demand.
 * memberIds lists the members who have results at this meet. hasMemberResults checks one id
 * against that list. checkMySwimmersMeet checks the cached current user's members against it and
 * records a match in isMySwimmersMeet. isMySwimmersMeet only reports that recorded flag, so it
 * reflects the cache only after checkMySwimmersMeet has found a match.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Meet extends ODObject {
	private static final long serialVersionUID = -5751994441181818573L;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String country;
	private String zip;
	private String courseId;
	private String startDateTime;
	private String endDateTime;
	private String lsc;
	private String meetName;
	private boolean isTouchPadEvent;
	private String meetType;
	private String location;
	private boolean isDeclared;
	private boolean isMySwimmersMeet;
	/**
	 * Starts as an empty list, so the lookups below work on a freshly built instance; this class
	 * has no setter for it.
	 */
	private List<Integer> memberIds = new ArrayList<>();
	private MRMeetStatistic meetStatistic;
	
	/**
	 * The int is autoboxed to Integer, so contains compares by value through Integer.equals.
	 */
	public boolean hasMemberResults(int memberId) {
		if(memberIds.contains(memberId))
			return true;
		return false;
	}

	/**
	 * Stops at the first cached member whose id is in memberIds. A match sets the flag, but a miss
	 * leaves it as it was rather than clearing it. The account detail and its member list are
	 * dereferenced without null checks, so both must be loaded first.
	 */
	public boolean checkMySwimmersMeet() 
	{
		Iterator<Member> iterator = CacheDataManager.getCurrentUserAccountDetail().getMemberList().iterator();
		while(iterator.hasNext()){
			Member member = iterator.next();
			if(memberIds.contains(member.getId())){				
				isMySwimmersMeet = true;
				return true;
			}
		}
		return false;
	}
	
	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Returns the same courseId field as getCourseId; this class has no setter for it.
	 */
	public String getCourseCode() {
		return courseId;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}
	/**
	 * Parses with the yyyy-MM-dd pattern. Any exception from parsing, including on a null string,
	 * gives null, so callers must handle null.
	 */
	public Date getEndDateValue(){
		try {
			return Utils.stringToDate(endDateTime, new String[] {"yyyy-MM-dd"});
		} catch (Exception e) {
			return null;
		}
	}
	public String getLsc() {
		return lsc;
	}

	public void setLsc(String lsc) {
		this.lsc = lsc;
	}

	public String getMeetName() {
		return meetName;
	}

	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}
	/**
	 * Same parsing as getEndDateValue, with null on any exception. It differs from
	 * MeetEvent.getEventStartDateValue, which falls back to the current time.
	 */
	public Date getStartDateValue(){
		try {
			return Utils.stringToDate(startDateTime, new String[] {"yyyy-MM-dd"});
		} catch (Exception e) {
			return null;
		}
	}
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public boolean isTouchPadEvent() {
		return isTouchPadEvent;
	}

	public void setTouchPadEvent(boolean isTouchPadEvent) {
		this.isTouchPadEvent = isTouchPadEvent;
	}

	public String getMeetType() {
		return meetType;
	}

	public void setMeetType(String meetType) {
		this.meetType = meetType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isDeclared() {
		return isDeclared;
	}

	public void setDeclared(boolean isDeclared) {
		this.isDeclared = isDeclared;
	}

	public MRMeetStatistic getMeetStatistic() {
		return meetStatistic;
	}

	public void setMeetStatistic(MRMeetStatistic meetStatistic) {
		this.meetStatistic = meetStatistic;
	}

	/**
	 * Stays false until checkMySwimmersMeet finds a match, or a deserialized value sets it.
	 */
	public boolean isMySwimmersMeet() {
		return isMySwimmersMeet;
	}
	
}
