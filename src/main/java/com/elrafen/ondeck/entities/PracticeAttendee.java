/*
 * Models one athlete's attendance at a practice, deserialized by Gson with snake_case names and
 * camelCase alternates. The id falls back from the inherited id to the member id and then to the
 * swimmer id. getMember resolves the Member lazily, first from the UserDataManager cache and
 * otherwise by building one from this record's own fields. Display names and getLastModifiedBy
 * consult global settings and caches through ApplicationDataManager and CacheDataManager.
 * makeDefaultAttendance builds a new record from the user's default attendance status.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.util.Date;

import org.apache.commons.lang3.SerializationUtils;

public class PracticeAttendee extends ODObject implements IAttendeeUIViewModel {
	/**
	 * The key that getObjectForKey answers with the workout.
	 */
	public static String WORKOUT_KEY = "WORKOUT";
	private static final long serialVersionUID = -7662453169221685513L;
	@SerializedName(value = "first_name", alternate = {"firstName"})
	private String firstName;
	private String preferredName;
	@SerializedName(value = "last_name", alternate = {"lastName"})
	private String lastName;
	@SerializedName(value = "mi")
	private String middleName;
	private int memberId;
	@SerializedName(value = "swimmer_id")
	private int swimmerId;
	@SerializedName("account_id")
	private int accountId;
	private boolean visitor;
	@SerializedName(value = "workout_id", alternate = {"workoutId"})
	private int workoutId;
	@SerializedName(value = "location_id", alternate = {"locationId"})
	private int locationId;
	@SerializedName(value = "roster_group_id", alternate = {"rosterGroupId"})
	private int rosterGroupId;
	private boolean isMemberDeleted;
	private transient boolean swimmerShowHeartRate = false;
	@SerializedName(value = "account_deleted")
	private boolean isAccountDeleted;
	/**
	 * Transient, so it is not serialized; it is set only through setWorkout.
	 */
	private transient Workout workout;
	private float attendedPercentage;
	private String attendance;
	private String note;

	@SerializedName(value = "account_status_id")
	private int accountStatusId;

	@SerializedName(value = "member_status_id")
	private Integer memberStatusId;

	private String avatarLink;
	private Integer lane;
	@SerializedName("roster_group_name")
	String rosterGroupName;
	@SerializedName("location_name")
	String locationName;
	@SerializedName("account_email_valid")
	Boolean accountEmailValid;
	@SerializedName("account_sms_valid")
	Boolean accountSmsValid;
	@SerializedName("has_testset_result")
	Boolean hasTestSetResult;
	@SerializedName("email_valid")
	Boolean emailValid;
	@SerializedName("sms_valid")
	Boolean smsValid;
	@SerializedName("practice_schedule_id")
	Integer scheduleId;
	@SerializedName("team_id")
	Integer teamId;
	@SerializedName("dt_attendance")
	Date takenAt;
	@SerializedName("dt_dob")
	Date dob;
	private String lastModifiedBy;
	private int lastModifiedByAccountId;
	private long lastModifiedOn;
	private long lastOfflineModifiedOn;
	@SerializedName("order_in_lane")
	Integer orderInLane;

	/**
	 * A null state reads as 1 through getState.
	 */
	Integer state, sex;

	public String getPreferredName() {
		return preferredName;
	}

	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	/**
	 * Stores a deep copy made by a serialization round trip, so clearing the test-set flag on the
	 * copy leaves the caller's Workout untouched. A null argument is ignored and keeps the
	 * previous workout.
	 */
	public void setWorkout(Workout workout) {
		if (workout != null) {
			this.workout = SerializationUtils.clone(workout);
			this.workout.setHasTestSetResult(false);
		}
	}

	public Workout getWorkout() {
		return this.workout;
	}

	public void setLane(Integer lane) {
		this.lane = lane;
	}

	public Integer getLane() {
		return this.lane;
	}

	/**
	 * A null lane reads as 0.
	 */
	public int getLaneValue() {
		return this.lane != null ? this.lane : 0;
	}

	@Override
	public String getAttendance() {
		// A null or empty attendance reads as "Full In".
		if (TextUtils.isEmpty(attendance)) {
			return "Full In";
		}
		return this.attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	@Override
	public String getNote() {
		if (TextUtils.isEmpty(note)) {
			return "";
		}
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Fallback chain: a super id of 0 falls through to the member id, and then to the swimmer id.
	 */
	@Override
	public int getId() {
		int id = super.getId();
		if (id == 0) {
			id = this.getMemberId();
		}
		if (id == 0) {
			id = this.getSwimmerId();
		}
		return id;

	}

	public int getSwimmerId() {
		return this.getMemberId();
	}

	/**
	 * Example: memberId 0 and swimmerId 42 returns 42.
	 */
	@Override
	public int getMemberId() {
		if (this.memberId != 0) {
			return memberId;
		}
		if (this.swimmerId != 0) {
			return this.swimmerId;
		}
		return this.memberId;
	}

	/**
	 * Writes both fields so that either JSON source gives the same id.
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
		this.swimmerId = memberId;
	}

	@Override
	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public boolean getVisitor() {
		return visitor;
	}

	public void setVisitor(boolean visitor) {
		this.visitor = visitor;
	}

	public int getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(int workoutId) {
		this.workoutId = workoutId;
	}

	public float getAttendedPercentage() {
		return attendedPercentage;
	}

	public void setAttendedPercentage(float attendedPercentage) {
		this.attendedPercentage = attendedPercentage;
	}

	@Exclude
	private transient Member member;

	/**
	 * Caches the result. On a cache miss it builds a placeholder Member from this record's names,
	 * group, location, and any birth date, sex or preferred name, so the value returned is never
	 * null.
	 */
	@Override
	public Member getMember() {
		int swimmerId = getMemberId();

		if (member == null) {
			member = UserDataManager.getCachedMemberById(swimmerId, true);
		}
		if (member == null) {
			member = new Member();
			member.setId(swimmerId);
			member.setFirstName(firstName);
			member.setLastName(lastName);
			member.setRosterGroupID(this.rosterGroupId);
			member.setLocationID(this.locationId);
			if(this.dob != null) {
				member.setBirthday(this.dob);
			}
			if(this.sex != null) {
				member.setGender(this.sex);
			}
			if(this.preferredName != null) {
				member.setPreferredName(this.preferredName);
			}
		}
		return member;
	}

	@Override
	public String getFullName() {
		// A null part shows up as the text "null" through string concatenation.
		return firstName + " " + lastName;
	}

	@Override
	public String getFullNameInList() {
		// Gives "last, first", using the preferred name when allowed. Only when both the last name
		// and the first-or-preferred name are empty does it fall back to the member's list name.
		if (TextUtils.isEmpty(this.lastName) && TextUtils.isEmpty(getPreferredNameOrFirstName())) {
			return this.getMember().getFullNameInList();
		}
		return this.lastName + ", " + getPreferredNameOrFirstName();
	}

	/**
	 * Fills swimmerId from the member only while it is still 0; memberId is left unchanged.
	 */
	public void setMember(Member member) {
		this.member = member;
		if (member != null && this.swimmerId == 0) {
			this.swimmerId = member.getId();
		}

	}

	public static PracticeAttendee makeDefaultAttendance(Member member) {
		return makeDefaultAttendance(member, true);
	}

	/**
	 * Copies the default status title, id and percentage from the settings chosen by onRef. The
	 * member must not be null, because its id is read right away.
	 */
	public static PracticeAttendee makeDefaultAttendance(Member member, boolean onRef) {
		PracticeAttendee attendee = new PracticeAttendee();
		IAttendanceState state = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(onRef);
		attendee.setAttendance(state.getTitle());
		attendee.setState(state.getId());
		attendee.setAttendedPercentage(state.getAttPercent());
		attendee.setMemberId(member.getId());
		attendee.setAccountId(member.getAccountId());
		attendee.setFirstName(member.getFirstName());
		attendee.setLastName(member.getLastName());
		attendee.setMember(member);
		attendee.setNote("");
		attendee.setVisitor(false);
		return attendee;
	}

	@Override
	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	@Override
	public int getRosterGroupId() {
		return rosterGroupId;
	}

	public void setRosterGroupId(int rosterGroupId) {
		this.rosterGroupId = rosterGroupId;
	}

	public boolean isMemberDeleted() {
		return isMemberDeleted;
	}

	public void setMemberDeleted(boolean memberDeleted) {
		isMemberDeleted = memberDeleted;
	}

	public boolean isActiveAttendee() {
		return !isInActiveAttendee();
	}

	/**
	 * Inactive when the member or the account is deleted; otherwise the member's own
	 * disable-for-attendance flag decides.
	 */
	@Override
	public boolean isInActiveAttendee() {
		if (isMemberDeleted || isAccountDeleted)
			return true;
		Member member = getMember();
		if (member != null) {
			return member.isDisableForTakingAttendance();
		}
		return true;
	}

	@Override
	public boolean isDeleted() {
		return isMemberDeleted;
	}

	/**
	 * The workout can change only while the athlete has no test-set result.
	 */
	@Override
	public boolean isWorkoutChangeable() {
		return !athleteHasTestSetResult();
	}

	@Override
	public boolean isVisitor() {
		return this.visitor;
	}

	@Override
	public Object getObjectForKey(String key) {
		if (WORKOUT_KEY.equals(key)) {
			return this.workout;
		}
		return null;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * Replaces a null state with 1 and stores it on first read.
	 */
	@Override
	public int getState() {

		if (state == null)
			state = 1;
		return state;
	}

	/**
	 * The boxed overload accepts null, which getState later turns into 1.
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * An explicit flag from the server wins. Otherwise the workout is asked, and its flag was
	 * cleared in setWorkout, so it returns true only if it was set again later.
	 */
	public boolean athleteHasTestSetResult() {
		if (this.hasTestSetResult != null) {
			return this.hasTestSetResult;
		}
		if (workout != null) {
			return workout.hasTestSetResult();
		}
		return false;
	}

	public String getRosterGroupName() {
		return rosterGroupName;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getAvatarLink() {
		return avatarLink;
	}

	public boolean isSwimmerShowHeartRate() {
		return swimmerShowHeartRate;
	}

	public void setSwimmerShowHeartRate(boolean swimmerShowHeartRate) {
		this.swimmerShowHeartRate = swimmerShowHeartRate;
	}

	public Boolean getHasTestSetResult() {
		return hasTestSetResult;
	}

	public void setHasTestSetResult(Boolean hasTestSetResult) {
		this.hasTestSetResult = hasTestSetResult;
	}

	public Integer getOrderInLane() {
		return orderInLane;
	}

	public void setOrderInLane(Integer orderInLane) {
		this.orderInLane = orderInLane;
	}

	/**
	 * Without its own birth date, the record uses the member's date of birth.
	 */
	@Override
	public Date getDob() {
		if(this.dob == null && getMember() != null) {
			return getMember().getDateOfBirth();
		}
		return dob;
	}

	/**
	 * The preferred name is used only when the global setting is on and the name is not empty.
	 */
	private String getPreferredNameOrFirstName(){
		if(ApplicationDataManager.isUsePreferredNameGlobal()
				&& !TextUtils.isEmpty(this.preferredName)){
			return this.preferredName;
		}
		return this.getFirstName();
	}

	@Override
	public int getLastModifiedByAccountId() {
		return this.lastModifiedByAccountId;
	}

	public void setLastModifiedByAccountId(int lastModifiedByAccountId) {
		this.lastModifiedByAccountId = lastModifiedByAccountId;
	}

	/**
	 * Prefers the current name of the cached account with this id, and falls back to the stored
	 * string.
	 */
	@Override
	public String getLastModifiedBy() {
		Account lastModifiedByAccount = CacheDataManager.getAccountById(getLastModifiedByAccountId(), true);
		if(lastModifiedByAccount != null){
			return lastModifiedByAccount.getFullName();
		}
		return this.lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	@Override
	public long getLastModifiedOn() {
		return this.lastModifiedOn;
	}

	public void setLastModifiedOn(long lastModifiedOn) {
		this.lastModifiedOn = lastModifiedOn;
	}

	@Override
	public long getLastOfflineModifiedOn() {
		return this.lastOfflineModifiedOn;
	}

	public void setLastOfflineModifiedOn(long lastOfflineModifiedOn) {
		this.lastOfflineModifiedOn = lastOfflineModifiedOn;
	}

	@Override
	public Date getTakenAt() {
		return takenAt;
	}

	@Override
	public boolean isTokenRegistered() {
		return false;
	}
}
