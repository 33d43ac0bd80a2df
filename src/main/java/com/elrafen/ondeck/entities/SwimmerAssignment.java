/*
 * Holds one swimmer's entry in an event assignment: member id, name parts and roster attributes.
 * Display names prefer a cached Member looked up by id, then the stored first and last names, then
 * the inherited name.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;

public class SwimmerAssignment extends EventAssignment {
	private int memberId;
	private String firstName = "";
	private String lastName = "";
	private int genderId;
	private int qualifiedAge;
	private int locationId;
	private int rosterGroupId;
	private int age;

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public int getGenderId() {
		return genderId;
	}

	public int getQualifiedAge() {
		return qualifiedAge;
	}

	public int getLocationId() {
		return locationId;
	}

	public int getRosterGroupId() {
		return rosterGroupId;
	}

	public int getAge() {
		return age;
	}

	/**
	 * Builds a Member from the stored fields, taking its age from qualifiedAge rather than age,
	 * and passes it to UserDataManager.addCachedMemberIfNotExist before returning it.
	 */
	public Member toMember() {
		Member member = new Member();
		member.setId(memberId);
		member.setFirstName(firstName);
		member.setLastName(lastName);
		member.setAge(qualifiedAge);
		member.setGender(genderId);
		member.setLocationID(locationId);
		member.setRosterGroupID(rosterGroupId);
		UserDataManager.addCachedMemberIfNotExist(member);
		return member;
	}

	@Override
	public String getName() {
		// The inherited name is used only when both parts are empty, so firstName "Ann" with an
		// empty lastName gives "Ann " with a trailing space.
		Member member = CacheDataManager.getMemberById(memberId, true);
		if(member != null)
			return member.getFullName();
		if (TextUtils.isEmpty(this.firstName) && TextUtils.isEmpty(this.lastName))
			return super.getName();
		return firstName + " " + lastName;
	}

	@Override
	public String getName2Lines() {
		// Same order as getName, but with the single-argument lookup, parts split by CR LF, and
		// the inherited single-line name as the last fallback.
		Member member = CacheDataManager.getMemberById(memberId);
		if (member != null)
			return member.getFullName2Lines();
		if (TextUtils.isEmpty(this.firstName) && TextUtils.isEmpty(this.lastName))
			return super.getName();
		return firstName + "\r\n" + lastName;
	}
}
