/*
 * Holds one practice's attendance record: the attendee list, removed swimmers, notes, a voice
 * note, and distance and date values derived from a linked Practice and its workouts. It also
 * serves as a calendar and attendance view model. Data comes in through the copy and tally
 * constructors, through updateBasicInfo (which appends swimmers filtered by roster group and
 * location, plus visitors) and through updateFullInfo. Each setter for the attendee list or the
 * workouts ends with bindMoreInfo, which fills in each attendee's workout, account id and state.
 * Several values are looked up once and then cached on the instance: practice date, duration, and
 * whether the location and roster group are valid.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rits.cloning.Cloner;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.IWorkout;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.SerializationUtils;

/**
 * The id and the voice note local path are inherited, which is why getId consults super.getId()
 * before falling back to workoutId.
 */
public class PracticeAttendance extends VoiceNoteObject implements IRequestStatusProvider, IAttendanceUIViewModel {
	private static final long serialVersionUID = 7140220042490616460L;
	/**
	 * Static, so every instance shares it and it is not part of any instance's serialized state;
	 * only dolly uses it.
	 */
	private static Cloner cloner = Cloner.standard();
	private String practiceName, distanceType, locationName, rosterGroupName;
	private Date startDate, endDate;
	private float predefinedDistance;
	/**
	 * Gson reads the JSON key "notes" or "note" into this field and writes it back as "notes".
	 */
	@SerializedName(value = "notes", alternate = "note")
	private String notes;
	@SerializedName(value = "members")
	private List<PracticeAttendee> attendanceList;
	@SerializedName(value = "full_date_format")
	private Date practiceDate;
	@Exclude
	private Workout[] workouts;
	private Integer[] workoutIds;
	private int rosterSize, groupId, locationId, workoutId, scheduleId;
	private float distance, attendedPercentage;
	/**
	 * Java serialization and Gson skip this field by default, so a deserialized copy has no linked
	 * Practice and its derived getters fall back to the stored fields.
	 */
	private transient Practice practice;
	@SerializedName(value = "workoutType")
	private int practiceType;
	/**
	 * Boxed so that null means the lookup has not run yet; once set, the value stays for the life
	 * of the instance.
	 */
	private transient Boolean hasValidLocation;
	private transient Boolean hasValidRosterGroup;
	private boolean hasScrapbook, isMainSetPractice, fullLoad = false, isAttendAsVisitor, isPracticeAttendance;
	private String voiceNoteURL;
	/**
	 * Attendees marked for removal are kept here on their own; nothing in this class takes them
	 * out of attendanceList.
	 */
	private List<PracticeAttendee> removedSwimmers;
	private int duration;
	
	/**
	 * Both lists start empty, so list methods work without null checks; the practice type stays 0
	 * when no cached default type exists.
	 */
	public PracticeAttendance() {
		removedSwimmers = new ArrayList<>();
		setAttendanceList(new ArrayList<>());
		PracticeType defaultPracticeType = CacheDataManager.getDefaultPracticeType();
		if(defaultPracticeType != null) {
			setPracticeType(defaultPracticeType.getId());
		}
		this.isPracticeAttendance = true;
	}

	/**
	 * A null argument returns at once, leaving both lists null and isPracticeAttendance false.
	 * Otherwise the attendee list is a new list that shares the source's attendee objects, and the
	 * workouts array is the same reference; use dolly for an independent copy.
	 */
	public PracticeAttendance(PracticeAttendance practiceAttendance) {
		if(practiceAttendance == null) {
			return;
		}
		// getId() falls back to workoutId, so a source whose own id is 0 gives this copy an id
		// equal to its workoutId.
		this.practice = practiceAttendance.getPractice(); this.setId(practiceAttendance.getId()); this.setWorkoutId(practiceAttendance.getWorkoutId());
		this.setGroupId(practiceAttendance.getGroupId()); this.setLocationId(practiceAttendance.getLocationId());
		this.setAttendedPercentage(practiceAttendance.getAttendedPercentage()); this.setDate(practiceAttendance.getDate());
		this.setDistance(practiceAttendance.getDistance()); this.setDistanceType(practiceAttendance.getDistanceType());
		this.setNote(practiceAttendance.getNote()); this.setPracticeType(practiceAttendance.getPracticeType());
		this.setRosterSize(practiceAttendance.getRosterSize());
		this.setVoiceNoteURL(practiceAttendance.getVoiceNoteURL());
		this.setVoiceNoteLocalFilePath(practiceAttendance.getVoiceNoteLocalFilePath());
		this.setMainSetPractice(practiceAttendance.isMainSetPractice());
		// Workouts must be set before the attendee list: attendanceList is still null here, so
		// this bind does nothing, and setAttendanceList then resolves each attendee's workout
		// against these workouts.
		this.setWorkouts(practiceAttendance.getWorkouts());
		// When the source has a linked Practice, its getWorkoutIds returns the practice's ids, and
		// those are what get stored here.
		this.setWorkoutIds(practiceAttendance.getWorkoutIds());
		this.setScheduleId(practiceAttendance.getScheduleId());
		this.setAttendanceList(practiceAttendance.getAttendanceList());
		this.setPracticeName(practiceAttendance.getPracticeName());
		this.setStartDate(practiceAttendance.getStartDate());
		this.setEndDate(practiceAttendance.getEndDate());
		this.setLocationName(practiceAttendance.getLocationName());
		this.setRosterGroupName(practiceAttendance.getRosterGroupName());
		if(practiceAttendance.isFullLoad()){
			fullLoad();
		}
		this.removedSwimmers = new ArrayList<>();
		isPracticeAttendance = true;
	}

	/**
	 * Only the id, workout id, main-set flag and scrapbook flag come from the tally; the attendee
	 * list starts empty.
	 */
	public PracticeAttendance(PracticeTally practiceTally) {
		removedSwimmers = new ArrayList<>();
		setId(practiceTally.getId());
		setWorkoutId(practiceTally.getWorkoutId());
		setMainSetPractice(practiceTally.isMainSetPractice());
		setAttendanceList(new ArrayList<>());
		setHasScrapbook(practiceTally.isHasScrapbook());
		PracticeType defaultPracticeType = CacheDataManager.getDefaultPracticeType();
		if(defaultPracticeType != null) {
			setPracticeType(defaultPracticeType.getId());
		}
		this.isPracticeAttendance = true;
	}

	public Practice getPractice() {
		return practice;
	}

	public void setPractice(Practice practice) {
		this.practice = practice;
	}

	public boolean isAttendAsVisitor() {
		return isAttendAsVisitor;
	}

	public void setAttendAsVisitor(boolean attendAsVisitor) {
		isAttendAsVisitor = attendAsVisitor;
	}

	public int getDuration() {
		// The practice's duration is cached on first use while the own value is 0; after that,
		// changing the practice does not change the result.
		if(this.duration == 0 && practice != null){
			this.duration = practice.getDuration();
		}

		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}




	@Override
	public <T> T cast(Class type) {
		return null;
	}

	@Override
	public String toString() {
		return getId()+" value: "+super.toString();
	}

	/**
	 * Unlike the copy constructor, this deep-clones the whole graph, attendees and workouts
	 * included.
	 */
	public PracticeAttendance dolly() {
		return cloner.deepClone(this);
	}

	public void fullLoad(){
		fullLoad = true;
	}

	public boolean isFullLoad() {
		return fullLoad;
	}
	public void refresh() {
		fullLoad = false;
	}

	public int getId() {
		// Example: super id 0 and workoutId 57 give 57. equals, getScheduleId and appendSwimmers
		// all depend on this fallback.
		if(super.getId() > 0) {
			return super.getId();
		}
		return workoutId;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public int getScheduleId() {
		// This chains two fallbacks: scheduleId when positive, then the own id, then workoutId.
		// getModelId and getModelScheduleId return the raw field instead, which may be 0.
		return scheduleId > 0 ? scheduleId : getId();
	}
	public void setWorkoutIds(Integer[] workoutIds) {
		this.workoutIds = workoutIds;
	}
	public Integer[] getWorkoutIds() {
		// The linked practice's ids take precedence whenever it is set. isMultipleMainsetWorkouts,
		// hasWorkouts and resetNotFoundWorkoutForAttendees read the field directly instead.
		return practice != null ? practice.getWorkoutIds() : workoutIds;
	}
	public void setWorkouts(Workout[] workouts) {
		this.workouts = workouts;
		bindMoreInfo();
	}
	public void setWorkouts(IWorkout[] workouts) {
		// The array's runtime type must be Workout[]; an array created as IWorkout[] makes this
		// cast throw ClassCastException.
		this.workouts = (Workout[])workouts;
		bindMoreInfo();
	}
	public Workout[] getWorkouts() {
		return workouts;
	}

	@FilterHelper(filterClass = DateRange.class)
	public Date getDate() {
		// The first call fixes the date to startDate, or to the current time when there is none,
		// and stores it, so later changes to startDate do not affect it.
		if(this.practiceDate == null){
			if(getStartDate() != null){
				this.practiceDate = getStartDate();
			}else {
				this.practiceDate = new Date();
			}
		}

		return this.practiceDate;
	}

	/**
	 * Copies detail fields only; id, group, location, dates and the attendee list stay as they
	 * are. setWorkouts rebinds current attendees to the incoming workouts.
	 */
	public void updateFullInfo(@Nullable PracticeAttendance attendance) {
		if (attendance == null) {
			return;
		}

		setDistanceType(attendance.getDistanceType());
		setAttendedPercentage(attendance.getAttendedPercentage());
		setDistance(attendance.getDistance());
		setNote(attendance.getNote());
		setPracticeType(attendance.getPracticeType());
		setVoiceNoteURL(attendance.getVoiceNoteURL());
		setVoiceNoteLocalFilePath(attendance.getVoiceNoteLocalFilePath());
		setMainSetPractice(attendance.isMainSetPractice());
		setWorkoutIds(attendance.getWorkoutIds());
		setWorkouts(attendance.getWorkouts());
		setPracticeName(attendance.getPracticeName());
	}

	public void updateBasicInfo(@Nullable Practice practice) {
		if (practice == null) {
			return;
		}

		// The practice, workouts and ids are set before swimmers are appended, because
		// appendSwimmers filters on isMainSetPractice and getId.
		setPractice(practice);
		setPracticeName(practice.getTitle());
		setWorkouts(practice.getWorkouts());
		setWorkoutIds(practice.getWorkoutIds());
		appendSwimmers(practice.getAttendanceList());
		appendVisitors(practice.getVisitorList());
		setDistance((float)practice.getPracticeDistance());
		setNote(practice.getNotes());
		Date startDate = practice.getStartDate();
		if(startDate != null) {
			// setDate stores the start as practiceDate only; the startDate field itself is left
			// unchanged.
			setDate(startDate);
			Calendar calendar = Calendar.getInstance();
			// The duration is added as seconds: 5400 puts the end 90 minutes after the start.
			calendar.setTimeInMillis(startDate.getTime()+(practice.getDuration() * 1000));
			setEndDate(calendar.getTime());
		}
	}

	public void setDate(Date date) {
		this.practiceDate = date;
	}

	public String getDistanceType() {
		// With exactly one workout on a main-set practice, the unit comes from its course id (3
		// gives "y", anything else gives "m"); with two or more workouts, the stored value is
		// returned.
		if(isMainSetPractice && workouts != null && workouts.length == 1){
			return workouts[0].getCourseId() == 3 ? "y" : "m";
		}

		return distanceType;
	}
	public void setDistanceType(String distanceType) {
		this.distanceType = distanceType;
	}
	public String getNote() {
		return notes;
	}
	public void setNote(String note) {
		this.notes = note;
	}
	public String getVoiceNoteURL() {
		return voiceNoteURL;
	}
	public void setVoiceNoteURL(String voiceNoteURL) {
		this.voiceNoteURL = voiceNoteURL;
	}
	@MethodFieldName(name = "practice_type")
	public int getPracticeType() {
		return practiceType;
	}
	public void setPracticeType(int practiceType) {
		this.practiceType = practiceType;
	}
	public float getAttendedPercentage() {
		return attendedPercentage;
	}
	public void setAttendedPercentage(float attendedPercentage) {
		this.attendedPercentage = attendedPercentage;
	}
	public float calculateAttendancePercentage() {
		// Overwrites any percentage set earlier with one computed from the current attendee list.
		this.attendedPercentage =  AttendanceDataManager.calculateSwimmerAttendancePercentage(attendanceList, isMainSetPractice);
		return this.attendedPercentage;
	}
	public float getPracticeAttendanceDistance(){
		// Unlike getDistance, this uses the first workout's distance even when there are several.
		// With no workouts, it uses the stored distance when positive and predefinedDistance
		// otherwise.
		if(isMainSetPractice){
			if(workouts != null && workouts.length != 0){
				return workouts[0].getDistance();
			}

			return distance > 0 ? distance : predefinedDistance;
		}

		return distance;
	}
	public float getDistance() {
		// Only exactly one workout overrides the stored value: a main-set practice with two
		// workouts returns the stored distance.
		if(isMainSetPractice && workouts != null && workouts.length == 1){
			return workouts[0].getDistance();
		}
		return distance;
	}

	@Override
	public double getActualDistance() {
		return getDistance();
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
	@MethodFieldName(name = "member_group_id")
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	@MethodFieldName(name = "location_id")
	public int getLocationId() {
		return locationId;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public int getRosterSize() {
		return rosterSize;
	}
	public void setRosterSize(int rosterSize) {
		this.rosterSize = rosterSize;
	}
	public int getWorkoutId() {
		return workoutId;
	}

	public void setWorkoutId(int workoutId) {
		this.workoutId = workoutId;
	}

	@Nonnull
	@Override
	public List<PracticeAttendee> getAttendanceList() {
		 // Never null, but when the field is null the empty list returned is a new one, so
		 // anything added to it is not kept.
		 return attendanceList == null ? new ArrayList<>() : attendanceList;
	}

	@Override
	public boolean canViewAttendance() {
		// Viewing attendance follows the same rule as editing.
		return isEditable();
	}

	public void setAttendanceList(List<PracticeAttendee> attendanceList) {
		// The caller's list is copied, so later changes to that list do not reach this one, but
		// the attendee objects are shared; null gives an empty list.
		this.attendanceList = new ArrayList<>();
		if(attendanceList != null) {
			this.attendanceList.addAll(attendanceList);
		}
		bindMoreInfo();
	}

	public boolean hasMemberAttendance(int memberId){
		// Reads the field directly; visitors count as attendance too.
		for (PracticeAttendee attendance: attendanceList) {
			if(attendance.getMemberId() == memberId){
				return true;
			}
		}

		return false;
	}

	public void setDefaultValues() {
		// Resetting both ids to 0 makes getId() return 0, so appendSwimmers will then skip members
		// disabled for taking attendance.
		setId(0); setWorkoutId(0); setDistance(0); setDistanceType("m");
		PracticeType defaultPracticeType = CacheDataManager.getDefaultPracticeType();
		if(defaultPracticeType != null) {
			setPracticeType(defaultPracticeType.getId());
		}
		setAttendedPercentage(100f);
		setNote(""); setVoiceNoteURL(null); setDate(new Date());
		setMainSetPractice(false);
		// The roster attendees for the current group and location are added to whatever is already
		// in attendanceList; the existing entries are not cleared first.
		List<PracticeAttendee> attendeeList = AttendanceDataManager.getRosterLocationAttendeeList(groupId, locationId);
		this.attendanceList.addAll(attendeeList == null ? new ArrayList<>() : attendeeList);
		removedSwimmers = new ArrayList<>();
	}

	private boolean hasValidLocation() {
		// The cached value is not reset by setLocationId, so it reflects the location id at the
		// first call.
		if(hasValidLocation == null) {
			hasValidLocation = CacheDataManager.getSelectOptions().getActiveLocationById(this.locationId, true) != null;
		}
		return hasValidLocation;
	}
	
	private boolean hasValidRosterGroup() {
		if(hasValidRosterGroup == null) {
			hasValidRosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(this.groupId) != null;
		}
		return hasValidRosterGroup;
	}

	// A mismatched roster group or location is tolerated only when it is invalid on both sides
	private boolean isInOnDeckAttendance(int groupId, int locationId) {
		// Example: this record has group 5 and location 0, and an attendee has group 5 and
		// location 9. If 9 is not an active location, the result is true; if it is active, the
		// result is false.
		boolean matchGroup = groupId == this.groupId;
		boolean matchLocation = locationId == this.locationId;
		if(matchGroup && matchLocation) {
			return true;
		}
		boolean isInvalidGroup = CacheDataManager.getSelectOptions().getRosterGroupById(groupId) == null;
		boolean isInvalidLocation = CacheDataManager.getSelectOptions().getActiveLocationById(locationId, true) == null;
		boolean result = false;
		if(matchGroup) {
			result = isInvalidLocation && (this.locationId == 0 || !this.hasValidLocation());
		}else if(matchLocation) {
			result = isInvalidGroup && (this.groupId == 0 || !this.hasValidRosterGroup());
		}else {
			// With neither value matching, all four conditions must hold: both of the attendee's
			// values invalid, and both of this record's values zero or invalid.
			result = (this.locationId == 0 || !this.hasValidLocation()) && isInvalidLocation && (this.groupId == 0 || !this.hasValidRosterGroup()) && isInvalidGroup;
		}
		return result;
	}

	/**
	 * The argument must not be null. Visitors are always skipped here; on a record whose getId()
	 * is 0, members disabled for attendance are skipped as well. Main-set practices accept any
	 * roster group or location.
	 */
	public void appendSwimmers(List<PracticeAttendee> attendanceList) {
		if(this.attendanceList == null) {
			this.attendanceList = new ArrayList<>();
		}

		PracticeAttendee attendance;
		for (int i=0; i<attendanceList.size(); i++) {
			attendance = attendanceList.get(i);
			if(attendance.isVisitor() || (getId() == 0 && attendance.getMember().isDisableForTakingAttendance())){
				continue;
			}

			if((isMainSetPractice || isInOnDeckAttendance(attendance.getRosterGroupId(), attendance.getLocationId())) &&
					!this.attendanceList.contains(attendance)) {
				// The entry is added as a serialization deep copy, so later edits to it do not
				// reach the source list; contains relies on PracticeAttendee.equals to detect
				// duplicates.
				this.attendanceList.add(SerializationUtils.clone(attendance));
			}
		}
	}

	public void appendVisitors(List<PracticeAttendee> visitorList) {
		if(this.attendanceList == null) {
			this.attendanceList = new ArrayList<>();
		}
		PracticeAttendee visitor;
		for (int i=0; i<visitorList.size(); i++) {
			visitor = visitorList.get(i);

			if(!this.attendanceList.contains(visitor)) {
				// The visitor flag is set on the caller's object before it is cloned, so the
				// source list's entry is changed too.
				visitor.setVisitor(true);
				this.attendanceList.add(SerializationUtils.clone(visitor));
			}
		}
	}

	public void setDefaultWorkoutForSwimmers() {
		// Applies only to main-set practices with at least one workout; other records are left
		// untouched.
		if(!isMainSetPractice || workouts == null || workouts.length == 0){
			return;
		}

		Workout workout = workouts[0];
		for (PracticeAttendee attendee: attendanceList) {
			// An attendee with workoutId 12 but no Workout object also gets the first workout,
			// which replaces 12.
			if(attendee.getWorkoutId() == 0 || attendee.getWorkout() == null){
				attendee.setWorkoutId(workout.getId());
				attendee.setWorkout(workout);
			}
		}
	}

	public void deleteVoiceNote(){
		// Clears one source per call: the local file when there is one, otherwise the URL, so a
		// record with both needs two calls.
		if(!TextUtils.isEmpty(getVoiceNoteLocalFilePath())){
			setVoiceNoteLocalFilePath(null);
		}else if(!TextUtils.isEmpty(getVoiceNoteURL())){
			setVoiceNoteURL(null);
		}
	}

	public boolean hasVoiceNote(){
		if(!TextUtils.isEmpty(getVoiceNoteURL())){
			return true;
		}

		return !TextUtils.isEmpty(getVoiceNoteLocalFilePath());
	}

	public boolean hasNotes(){
		// Written notes or any voice note, whether stored remotely or locally, count as notes.
		if(!TextUtils.isEmpty(getNote())){
			return true;
		}

		return hasVoiceNote();
	}

	public boolean isMainSetPractice() {
		return isMainSetPractice;
	}

	public void setMainSetPractice(boolean mainSetPractice) {
		isMainSetPractice = mainSetPractice;
	}

	/**
	 * Nothing to store: whether there are several main set workouts follows from the workout ids
	 * (see isMultipleMainsetWorkouts), which are copied with setWorkoutIds.
	 */
	public void setMultipleMainsetWorkouts(boolean multipleMainsetWorkouts) {
	}

	public boolean isMultipleMainsetWorkouts() {
		// Reads the stored ids, not getWorkoutIds, so ids coming from a linked practice are not
		// counted.
		return workoutIds != null && workoutIds.length > 1;
	}

	@MethodFieldName(name = "name")
	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	@Override
	public int getModelId() {
		return scheduleId;
	}

	@Override
	public int getModelScheduleId() {
		return scheduleId;
	}

	@Override
	public Date getModelStartDate() {
		return getStartDate();
	}

	@Override
	public Date getModelEndDate() {
		return getEndDate();
	}

	@Override
	public String getModelProgramTitle() {
		return null;
	}

	@Override
	public String getModelTitle() {
		return getPracticeName();
	}

	@Override
	public String getModelLocationName() {
		return getLocationName();
	}

	@Override
	public int getModelLocationId() {
		return getLocationId();
	}

	@Override
	public int getModelProgramId() {
		return 0;
	}

	@Override
	public int getModelDuration() {
		return getDuration();
	}

	@Override
	public boolean isTakenAttendance() {
		// True only while the linked practice reports that it is under editing; false with no
		// practice.
		return practice != null && practice.isPracticeUnderEditing();
	}

	@Override
	public int[] getModelMentorIds() {
		return practice != null ? practice.getCoachIds() : new int[0];
	}

	@Override
	public int getModelAuthorId() {
		return practice != null ? practice.getCreatedBy(): 0;
	}

	@Override
	public String getModelAuthorName() {
		return practice != null && practice.getOwnerInfo() != null ? practice.getOwnerInfo().getFullName(): "";
	}

	@Override
	public boolean hasTokenRegistered() {
		return false;
	}

	@Override
	public boolean isEditable() {
		// Head coaches can always edit; other users can edit only while the linked practice is
		// under editing.
		if(practice != null && practice.isPracticeUnderEditing()){
			return true;
		}

		return CacheDataManager.isHeadCoach();
	}

	@Override
	public boolean isCancellable() {
		if(practice != null && practice.isCancellable()){
			return true;
		}

		return CacheDataManager.isHeadCoach();
	}

	@Override
	public boolean hasWorkouts() {
		// Either array being non-empty is enough; the stored ids are read, not the practice's.
		if((workoutIds != null && workoutIds.length > 0) ||
				(workouts != null && workouts.length > 0)){
			return true;
		}

		return false;
	}

	@Override
	public boolean isPracticeType() {
		return true;
	}

	@Override
	public boolean isHasTestSet() {
		return practice != null && practice.isHasTestSet();
	}

	@Override
	public boolean isHasTestSetResult() {
		return practice != null && practice.isHasTestSetResult();
	}

	public int getRosterGroupId() {
		return groupId;
	}
	public Workout findWorkout(int workoutId) {
		if(workouts == null) {
			return null;
		}

		for (Workout workout: workouts) {
			if(workout.getId() == workoutId) {
				return workout;
			}
		}

		return null;
	}
	public void bindMoreInfo() {
		// Called from setAttendanceList and from both setWorkouts overloads. For each attendee it
		// resolves a missing Workout by id from workouts, copies a missing account id from the
		// member, and derives a missing state from the attendance name; any attendee whose account
		// id is 0 must have a member.
		if(attendanceList == null) {
			return;
		}
		for (PracticeAttendee attendee : attendanceList) {
			if(attendee.getWorkout() == null && attendee.getWorkoutId() != 0) {
				Workout workout = findWorkout(attendee.getWorkoutId());
				if(workout != null) {
					attendee.setWorkout(workout);
				}
			}
			if(attendee.getAccountId() == 0) {
				attendee.setAccountId(attendee.getMember().getAccountId());
			}
			if(attendee.state == null) {
				attendee.setState(CacheDataManager.getAttendanceStateByName(attendee.getAttendance(), isMainSetPractice).getId());
			}
		}
	}

	public List<PracticeAttendee> getRemovedSwimmers() {
		return removedSwimmers;
	}

	public void setRemovedSwimmers(List<PracticeAttendee> removedSwimmers) {
		// Merges the given swimmers into the existing list through removeSwimmer instead of
		// replacing it, so duplicates are dropped.
		for (PracticeAttendee swimmer: removedSwimmers) {
			removeSwimmer(swimmer);
		}
	}

	public void removeSwimmer(PracticeAttendee attendance){
		if(removedSwimmers == null){
			removedSwimmers = new ArrayList<>();
		}

		// Duplicates are detected with PracticeAttendee.equals, so adding the same swimmer twice
		// leaves one entry.
		if(removedSwimmers.contains(attendance)){
			return;
		}

		removedSwimmers.add(attendance);
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	@Override
	public String getRosterGroupName() {
		return this.rosterGroupName;
	}

	@Override
	public List<String> getMentorNames() {
		return practice != null ? practice.getCoachNameList() : new ArrayList<>();
	}

	@Nonnull
	@Override
	public List<Account> getMentors() {
		return new ArrayList<>();
	}

	@Override
	public List<? extends Member> getListMemberOfCalendar() {
		// A member found in the cache is used directly; otherwise a placeholder with only the
		// attendee's id and names is built. Returns null when the field is null.
		if(attendanceList != null) {
			List<Member> listMembers = new ArrayList<>();
			Member member;
			for (PracticeAttendee attendee : attendanceList) {
				member = UserDataManager.getCachedMemberById(attendee.getMemberId());
				if(member == null) {
					member = new Member();
					member.setId(attendee.getMemberId());
					member.setFirstName(attendee.getFirstName());
					member.setLastName(attendee.getLastName());
				}
				listMembers.add(member);
			}
			return listMembers;
		}

		return null;
	}

	@Override
	public Integer getColor() {
		// A temporary Roster carrying only the group id and name is built for the color lookup; a
		// group id of 0 gives null.
		if(this.groupId > 0) {
			Roster roster = new Roster();
			roster.setId(this.groupId);
			roster.setName(this.rosterGroupName);
			return CacheDataManager.getColorFromData(roster);
		}
		return null;
	}

	@Override
	public int getModelInstanceId() {
		return getScheduleId();
	}

	@Override
	public int getTotalAttendances() {
		return getAttendanceList().size();
	}

	@Override
	public boolean isEmptyScrapbook() {
		return false;
	}

	@Override
	public long getScrapbookId() {
		return 0;
	}

	@Override
	public boolean isAbleToSendMessage() {
		return false;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

	@Override
	public Object getExtraData() {
		return null;
	}

	@Override
	public boolean isMentor() {
		return false;
	}

	@Override
	public int getCourseId() {
		return 0;
	}

	@Override
	public boolean isBookingEvent() {
		return false;
	}

	@Override
	public int getModelSlotScheduleId() {
		return 0;
	}

	@Override
	public boolean isClassEvent() {
		return false;
	}

	@Override
	public boolean isInMyView() {
		return false;
	}

	@Override
	public int getTotalSlotLimit() {
		return 0;
	}

	@Override
	public int getTotalSlotRegisters() {
		return 0;
	}

	@Override
	public boolean isAbleToSendMessageToAttendees() {
		return false;
	}

	@Override
	public boolean isAbleToSendMessageToMentors() {
		return false;
	}

	@Override
	public boolean isOfflineAttendance() {
		// Queries the offline service on every call; nothing is cached.
		return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
	}

	public void setRosterGroupName(String rosterGroupName) {
		this.rosterGroupName = rosterGroupName;
	}

	public void resetNotFoundWorkoutForAttendees(){
		// Example: workoutIds {4, 7} and an attendee with workoutId 9 leave that attendee with 0;
		// attendees with 0 or with 4 or 7 keep theirs, and any Workout object already set stays.
		if(workoutIds == null || workoutIds.length == 0){
			return;
		}
		List<Integer> workoutIdList = Arrays.asList(workoutIds);
		for (PracticeAttendee attendee: getAttendanceList()) {
			// The int id is boxed, so contains compares by Integer value.
			if(attendee.getWorkoutId() > 0 && !workoutIdList.contains(attendee.getWorkoutId())){
				attendee.setWorkoutId(0);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if(o == null){
			return false;
		}
		
		if(!(o instanceof PracticeAttendance)){
			return false;
		}
		
		PracticeAttendance other = (PracticeAttendance)o;
		// Identity comes from getId(), including its workoutId fallback. When either side has no
		// positive id, group and location decide, so two new records with group 3 and location 2
		// are equal.
		if(getId() > 0 && other.getId() > 0) {
			return other.getId() == getId();
		}else {
			return other.getGroupId() == getGroupId() && other.getLocationId() == getLocationId();
		}
	}

	public boolean isHasScrapbook() {
		return hasScrapbook;
	}

	public void setHasScrapbook(boolean hasScrapbook) {
		this.hasScrapbook = hasScrapbook;
	}

	public boolean isPracticeAttendance() {
		// All three constructors set this to true, except the copy constructor when it is given
		// null.
		return isPracticeAttendance;
	}

	public void setPracticeAttendance(boolean practiceAttendance) {
		isPracticeAttendance = practiceAttendance;
	}
}
