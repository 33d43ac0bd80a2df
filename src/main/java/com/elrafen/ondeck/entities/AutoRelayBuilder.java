/*
 * Settings for building relay teams automatically: gender mix, age range, team count, swim-up and
 * no-time options, leg order, location and roster group, commit and session flags, and two lists
 * of excluded member ids. The class only stores these values.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;

public class AutoRelayBuilder extends ODObject {
	private boolean isTwoMaleTwoFemale;
	private int ageFrom;
	private int ageTo;
	private int totalTeam;
	private boolean isSwimUp;
	private boolean includeNTSwimmers;
	/**
	 * Leg order, location and roster group start at -1 until a setter stores a value.
	 */
	private int legOrderLogic = -1;
	private int locationId = -1;
	private int rosterGroupId = -1;
	private boolean isCommited;
	private boolean isInSession;

	private ArrayList<String> excludeMemberIds;
	private ArrayList<String> implicitExcludeMemberIds;

	public AutoRelayBuilder() {
		// A new builder asks for one team; the age bounds stay at 0.
		this.totalTeam = 1;
	}

	public boolean isTwoMaleTwoFemale() {
		return isTwoMaleTwoFemale;
	}

	public void setTwoMaleTwoFemale(boolean twoMaleTwoFemale) {
		isTwoMaleTwoFemale = twoMaleTwoFemale;
	}

	public int getLegOrderLogic() {
		return legOrderLogic;
	}

	public void setLegOrderLogic(int legOrderLogic) {
		this.legOrderLogic = legOrderLogic;
	}

	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public int getRosterGroupId() {
		return rosterGroupId;
	}

	public void setRosterGroupId(int rosterGroupId) {
		this.rosterGroupId = rosterGroupId;
	}

	public int getAgeFrom() {
		return ageFrom;
	}

	public void setAgeFrom(int ageFrom) {
		this.ageFrom = ageFrom;
	}

	public int getAgeTo() {
		return ageTo;
	}

	public void setAgeTo(int ageTo) {
		this.ageTo = ageTo;
	}

	public int getTotalTeam() {
		return totalTeam;
	}

	public void setTotalTeam(int totalTeam) {
		this.totalTeam = totalTeam;
	}

	public boolean isSwimUp() {
		return isSwimUp;
	}

	public void setSwimUp(boolean swimUp) {
		isSwimUp = swimUp;
	}

	public boolean isIncludeNTSwimmers() {
		return includeNTSwimmers;
	}

	public void setIncludeNTSwimmers(boolean includeNTSwimmers) {
		this.includeNTSwimmers = includeNTSwimmers;
	}

	public boolean isCommited() {
		return isCommited;
	}

	public void setCommited(boolean commited) {
		isCommited = commited;
	}

	public boolean isInSession() {
		return isInSession;
	}

	public void setInSession(boolean inSession) {
		isInSession = inSession;
	}

	public ArrayList<String> getExcludeMemberIds() {
		return excludeMemberIds;
	}

	public void setExcludeMemberIds(ArrayList<String> excludeMemberIds) {
		// Stored as given, so this list may be null and is shared with the caller.
		this.excludeMemberIds = excludeMemberIds;
	}

	public ArrayList<String> getImplicitExcludeMemberIds() {
		// Created on first read, so this getter never returns null; it returns the stored list, so
		// additions made by callers stay in the builder.
		implicitExcludeMemberIds = implicitExcludeMemberIds == null ? new ArrayList<>() : implicitExcludeMemberIds;
		return implicitExcludeMemberIds;
	}
}
