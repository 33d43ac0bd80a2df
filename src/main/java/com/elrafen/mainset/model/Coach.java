/*
 * Coach record built on AccountInfo, filled from JSON keys such as "account_id" and
 * "practice_schedule_id" through Gson's @SerializedName. Its identity follows mainsetCoachId:
 * setting it also sets the inherited id, getId prefers it, and equals falls back to comparing it.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class Coach extends AccountInfo {
	@SerializedName("account_id")
	private int accountId;
	private String fullName;
	
	@SerializedName("mainset_coach_id")
	private int mainsetCoachId;
	
	@SerializedName("practice_coach_id")
	private int practiceCoachId;
	
	@SerializedName("practice_id")
	private int practiceId;
	
	@SerializedName("practice_schedule_id")
	private int practiceScheduleId;
	
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public int getMainsetCoachId() {
		return mainsetCoachId;
	}
	public void setMainsetCoachId(int mainsetCoachId) {
		this.mainsetCoachId = mainsetCoachId;
		setId(mainsetCoachId);
	}
	public int getPracticeCoachId() {
		return practiceCoachId;
	}
	public void setPracticeCoachId(int practiceCoachId) {
		this.practiceCoachId = practiceCoachId;
	}
	public int getPracticeId() {
		return practiceId;
	}
	public void setPracticeId(int practiceId) {
		this.practiceId = practiceId;
	}
	public int getPracticeScheduleId() {
		return practiceScheduleId;
	}
	public void setPracticeScheduleId(int practiceScheduleId) {
		this.practiceScheduleId = practiceScheduleId;
	}
	
	/**
	 * Returns mainsetCoachId when it is nonzero and otherwise falls back to the inherited id, so
	 * mainsetCoachId 0 with inherited id 9 gives 9.
	 */
	@Override
	public int getId() {
		if(this.mainsetCoachId == 0)
			return super.getId();
		return this.mainsetCoachId;
	}
	
	/**
	 * Equal if the inherited equals says so; otherwise equal only to another Coach with the same
	 * nonzero mainsetCoachId, so two coaches that both hold 0 do not match by this rule.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = super.equals(o);
		if(result)
			return result;
		return (this.mainsetCoachId != 0) && (o instanceof Coach) && (this.mainsetCoachId == ((Coach)o).getMainsetCoachId());
	}
}
