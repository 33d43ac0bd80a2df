/*
 * Represents one swimmer row in a meet count, carrying flat name, status and grouping fields plus
 * a Member resolved when first needed. getMember checks UserDataManager's cache by org id, then by
 * member id, and otherwise builds a default Member from the row's own fields; whichever it gets is
 * stored and reused. The org id, age group and list-name getters read through getMember, so
 * calling them can trigger that lookup. Rows compare equal by org id.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;

import java.util.Date;

public class MeetSwimmerCount extends ODObject {
	private Member member;
	private AgeGroup ageGroup;
	private String sexCode;
	private boolean isUSAReg;
	@SerializedName("status")
	private int memberStatus;
	private int locationId;
	private int rosterGroupId;
	private String lastName;
	private String firstName;
	@SerializedName("dob")
	private Date dateOfBirth;
	private String preferredName;
	private String swimmerOrgId;
	/**
	 * -1 marks no member id. getId returns this value, and getMember skips the id lookup unless it
	 * is positive.
	 */
	private int memberId = -1;
	private String swimmerName;
	private int genderId;
	private int totalEvent;
	private int bestTimeNumber;

	public MeetSwimmerCount(){

	}

	@Override
	public int getId() {
		return getMemberId();
	}

	/**
	 * An empty org id is taken from getMember() and stored. With no org id, that member comes from
	 * the id lookup or from the default built from these same fields.
	 */
	public String getSwimmerOrgId() {
		if(TextUtils.isEmpty(swimmerOrgId)){
			swimmerOrgId = getMember().getSwimmerOrgId();
		}
		return swimmerOrgId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setSwimmerOrgId(String swimmerOrgId) {
		this.swimmerOrgId = swimmerOrgId;
	}

	public void setTotalEvent(int totalEvent) {
		this.totalEvent = totalEvent;
	}

	/**
	 * A positive totalEvent wins, otherwise bestTimeNumber is returned, e.g. totalEvent 0 and
	 * bestTimeNumber 5 give 5.
	 */
	public int getTotalEvent() {
		if(totalEvent > 0){
			return totalEvent;
		}
		return bestTimeNumber;
	}
	
	public int getBestTimeNumber() {
		return bestTimeNumber;
	}

	public void setBestTimeNumber(int bestTimeNumber) {
		this.bestTimeNumber = bestTimeNumber;
	}

	
	/**
	 * Only has an effect while member is null; a member that is already stored is returned as is
	 * and not refreshed.
	 */
	public void reloadMember() {
		this.getMember();	
	}

	/**
	 * Copies the row's flat fields into a new Member and stores it, so later getMember calls
	 * return it and do not try the cache again.
	 */
	private Member createDefaultMember() {
		Member member = new Member();
		member.setId(this.memberId);
		member.setSwimmerOrgId(swimmerOrgId);
		member.setDateOfBirth(dateOfBirth);
		member.setFirstName(firstName);
		member.setLastName(lastName);
		member.setPreferredName(preferredName);
		member.setSexCode(this.sexCode);
		member.setGender(this.genderId);
		member.setStatus(memberStatus);
		member.setLocationID(locationId);
		member.setRosterGroupID(rosterGroupId);
		member.setFullName(swimmerName);
		this.member = member;
		return member;
	}

	public Member getMember() {
		if (member != null) {
			return member;
		}
		// prefer the cached member, which carries complete data
		if(!TextUtils.isEmpty(this.swimmerOrgId)) {
			this.member = UserDataManager.getCachedMemberByOrgId(this.swimmerOrgId, true);
		}
		if(member ==null && this.memberId > 0) {
			this.member = UserDataManager.getCachedMemberById(this.memberId, true);
		}
		if (this.member != null){
			// Overwrites the cached member's preferred name with this row's value, even when that
			// value is null.
			this.member.setPreferredName(this.preferredName);
			return this.member;
		}
		return createDefaultMember();
	}

	/**
	 * With false, returns the stored field as is, possibly null, without any lookup.
	 */
	public Member getMember(boolean getDefaultMemberIfNull) {
		if(getDefaultMemberIfNull){
			return getMember();
		}
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	/**
	 * Computed once from the member's age and then kept; reading it resolves the member first.
	 */
	public AgeGroup getAgeGroup() {
		if(ageGroup == null){
			ageGroup = CacheDataManager.getAgeGroupByAge(this.getMember().getAge());
		}
		
		return ageGroup;
	}

	@FilterHelper(filterClass=SexCode.class)
    public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}
	
	public boolean isUSAReg() {
		return isUSAReg;
	}

	public void setUSAReg(boolean isUCAReg) {
		this.isUSAReg = isUCAReg;
	}

    @FilterHelper(filterClass=MemberStatus.class, type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName (name="member_status_id")
    public int getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}

	public void setGenderId(int genderId) {
		this.genderId = genderId;
	}

    /**
     * @return the locationId
     */
    @FilterHelper(filterClass=Location.class)
    @MethodFieldName (name="location_id")
    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * @return the rosterGroupId
     */
    @FilterHelper(filterClass=RosterGroup.class)
    @MethodFieldName (name="roster_group_id")
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    /**
     * @param rosterGroupId the rosterGroupId to set
     */
    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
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
	
	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

    /**
     * Checks in this order: the row's swimmer name, then the member's list name unless it reads
     * "No name" in any case, then "No name" when both row names are empty, else "last, first"
     * using getPreferredNameOrFirstName. For example, last L and first F give "L, F", and an empty
     * last name gives just "F". Unlike getFullName, this can start a member lookup.
     */
    public String getFullNameInList() {
        if(!TextUtils.isEmpty(this.swimmerName)) {
     		// same as swimmer full name
     		return  this.swimmerName;
        }
        
        if(this.getMember() != null) {
        	String fullNameInList = this.member.getFullNameInList();
        	if(!"No name".equalsIgnoreCase(fullNameInList))
        		return fullNameInList;
        }
		if(!TextUtils.isEmpty(this.swimmerName)) {
			// same as swimmer full name
			return  this.swimmerName;
		}
        if(TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
        	return "No name";
        }
        String preferredNameOrFirstName = this.getPreferredNameOrFirstName();
        return String.format("%s%s", !TextUtils.isEmpty(lastName) ? lastName + ", " : "",
                preferredNameOrFirstName);
	}

	protected String getPreferredNameOrFirstName() {
		// The preferred name is used only when the app-wide setting allows it and this row has
		// one.
		if(ApplicationDataManager.isUsePreferredNameGlobal() && !TextUtils.isEmpty(this.preferredName)){			
			return this.preferredName;
		}

		return getFirstName();
	}
	
	/**
	 * Only consults a member already stored in the field and never starts a lookup. The final
	 * fallback is "first last", e.g. "F L", or "F " with an empty last name.
	 */
	public String getFullName() {
        if(!TextUtils.isEmpty(this.swimmerName)) {
     		// same as swimmer full name
     		return  this.swimmerName;
        }
		if(this.member != null) {
	    	String fullName = this.member.getFullName();
	    	if(!"No name".equalsIgnoreCase(fullName))
	    		return fullName;
		}
        if(TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
        	return "No name";
        }
		return String.format("%s %s", firstName, !TextUtils.isEmpty(lastName) ? lastName : "");
	}

	/**
	 * Compares org ids ignoring letter case; false when this row's org id field is null.
	 */
	@Override
	public boolean equals(Object obj) {
		// Calls getSwimmerOrgId() on the other row, which may resolve that row's member.
		return (obj instanceof MeetSwimmerCount && this.swimmerOrgId != null && this.swimmerOrgId.equalsIgnoreCase(((MeetSwimmerCount)obj).getSwimmerOrgId()));
	}
}
