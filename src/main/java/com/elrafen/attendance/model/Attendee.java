/*
 * Holds one person's attendance record for a class slot, with JSON keys mapped to fields by Gson
 * @SerializedName. Identity, names and birthday fall back to a Member fetched from
 * CacheDataManager; getMember builds a placeholder Member from this record's own fields when the
 * cache has none. The disabled checks used by the UI view model combine isUnderMakeUp, isVisitor,
 * isRegisteredInOtherClasses and visitorClassId. getLastModifiedOn merges the record's timestamp
 * with the latest skill change, and getLastModifiedBy prefers a cached account name over the
 * stored string.
 */
package com.elrafen.attendance.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class Attendee extends ODObject implements IAttendeeUIViewModel {

    /**
     * Resolved lazily by getMember and then kept, whether it came from setMember, the cache or the
     * placeholder, so the cache is not queried again once this is non-null.
     */
    private Member member;
    protected int memberId;
    protected int accountId;
    protected int state;
    protected int gender;
    protected int duration;
    protected String note;
    protected Date takenDate;
    protected int classId;
    protected String classTitle;
    protected String startTime;
    protected String classTitleColor;
    protected String classTitleBgColor;
    protected String firstName;
    private String preferredName;
    protected String lastName;
    protected int sex;
    protected int classWeekday;
    protected int takenFrom;
    protected boolean isVisitor;
    protected int rosterGroupId;
    protected String rosterGroupName;
    protected int makeups;
    protected int startMin;
    protected int slot;

    @SerializedName("attndId")
    protected int attendanceId;
    @SerializedName("weekday")
    protected int weekDay;

    protected Date birthDay;
    protected List<Integer> passedSkills;
    protected Date takenAt;
    protected int visitorClassId;
    protected int visitorSlot;
    @SerializedName("classInIdx")
    protected int classInIndex;
    @SerializedName("regIdx")
    protected int regIndex;
    protected int totalPassedSkills;
    protected int totalSkills;
    /**
     * Starts false; when true it disables assigning skills, taking notes and removal, and changes
     * what getDisplayPassedSkillCount returns.
     */
    private boolean isUnderMakeUp = false;
    @SerializedName("lessonClassSchedId")
    protected int lessonClassScheduleId;
    @SerializedName("currId")
    private int curriculumId;
    private int slotInstanceId;
    private boolean isRegisteredInOtherClasses;
    private boolean isTokenRegistered;
    private int lastModifiedByAccountId;
    private String lastModifiedBy;
    private long lastModifiedOn;
    private long latestModifiedOnOfSkill;
    private long lastOfflineModifiedOn;
    private int sizingState;

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    @Override
    public int getId() {
        // Falls back to memberId when the base id is not positive, so a record that carries only a
        // member id still has an identity for equals; for example base id 0 and memberId 42 give
        // 42.
        if(super.getId() > 0) return super.getId();
        return memberId;
    }

    @Override
    public int getAccountId() {
        // A positive stored accountId wins; otherwise the value comes from getMember, which may
        // query the cache or return a placeholder.
        if(accountId > 0) return accountId;

        return getMember().getAccountId();
    }

    @Override
    public int getMemberId() {
        // Backfills memberId from the base id; because getId returns memberId when the base id is
        // not positive, this only ever copies a positive base id, for example base id 7 and
        // memberId 0 set memberId to 7.
        if(memberId == 0 && getId() > 0)
            memberId = getId();
        return memberId;
    }

    @Override
    public String getFullNameInList(){
        // Uses this record's own names when either part is non-empty, formatting "Last, First"; an
        // empty last name still keeps the separator, so "" and "Ann" give ", Ann". Only when both
        // are empty does it defer to the Member's list name.
        if(!TextUtils.isEmpty(lastName) || !TextUtils.isEmpty(getPreferredNameOrFirstName()))
        {
            StringBuilder sbFullName = new StringBuilder();
            sbFullName.append(lastName).append(", ").append(getPreferredNameOrFirstName());
            return sbFullName.toString();
        }
        return getMember().getFullNameInList();
    }


    protected String getPreferredNameOrFirstName(){
        // The preferred name is used only when the global setting is on and preferredName is
        // non-empty; otherwise the first name is returned.
        return ApplicationDataManager.isUsePreferredNameGlobal() &&  !TextUtils.isEmpty(preferredName) ? preferredName : getFirstName();
    }

    @Override
    public Date getDob() {
        return getBirthDay();
    }

    @Override
    public Member getMember() {
        if(member == null)
            member = CacheDataManager.getMemberById(memberId, true);

        // On a cache miss, a placeholder Member is built from this record's fields and stored in
        // member, so later calls return the same object without retrying the cache.
        if(member == null) {
            member = new Member();
            member.setId(memberId);
            member.setFirstName(firstName);
            member.setLastName(lastName);
            member.setBirthday(birthDay);
            member.setGender(gender);
            member.setPreferredName(preferredName);
        }
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    @Override
    public String getFullName() {
        // Plain first-then-last concatenation with no preferred-name substitution or empty checks,
        // unlike getFullNameInList.
        return firstName + " " + lastName;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    @Override
    public boolean isWorkoutChangeable() {
        return false;
    }

    public int getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(int attendanceId) {
        this.attendanceId = attendanceId;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getClassWeekday() {
        return classWeekday;
    }

    public void setClassWeekday(int classWeekday) {
        this.classWeekday = classWeekday;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getTakenFrom() {
        return takenFrom;
    }

    public void setTakenFrom(int takenFrom) {
        this.takenFrom = takenFrom;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMakeups() {
        return makeups;
    }

    public void setMakeups(int makeups) {
        this.makeups = makeups;
    }

    @Override
    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getClassTitleColor() {
        return classTitleColor;
    }

    public void setClassTitleColor(String classTitleColor) {
        this.classTitleColor = classTitleColor;
    }

    public String getClassTitleBgColor() {
        return classTitleBgColor;
    }

    public void setClassTitleBgColor(String classTitleBgColor) {
        this.classTitleBgColor = classTitleBgColor;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    @Override
    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public int getLessonClassScheduleId() {
        return lessonClassScheduleId;
    }

    public void setLessonClassScheduleId(int lessonClassScheduleId) {
        this.lessonClassScheduleId = lessonClassScheduleId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    public Date getBirthDay() {
        // Lookup order is the cached member's date of birth, then the held member's, then the
        // birthDay field. The held member is consulted only when the cache returns null; a cached
        // member with a null date of birth falls straight through to birthDay.
        Member member = CacheDataManager.getMemberById(memberId, true);
        if(member !=  null){
            Date dob = member.getDateOfBirth(true);
            if(dob != null){
                return dob;
            }
        }
        else if(this.member !=  null &&  this.member.getDateOfBirth(true) != null){
            return this.member.getDateOfBirth(true);
        }
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public List<Integer> getPassedSkills() {
        // Creates and stores an empty list on first access, so callers such as
        // getDisplayPassedSkillCount can take its size without a null check; the stored list
        // itself is returned.
        if (passedSkills == null)
            passedSkills = new ArrayList<>();
        return passedSkills;
    }

    public void setPassedSkills(List<Integer> passedSkills) {
        this.passedSkills = passedSkills;
    }

    @Override
    public Date getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(Date takenAt) {
        this.takenAt = takenAt;
    }

    public Attendee() {

    }

    /**
     * Copies the member's id into both the base id and memberId and copies the names. Birthday,
     * gender and preferred name are not copied, but they stay reachable through the held member.
     */
    public Attendee(Member member) {
        setId(member.getId());
        setMemberId(member.getId());
        setFirstName(member.getFirstName());
        setLastName(member.getLastName());
        setMember(member);
    }


    public int getClassInIndex() {
        return classInIndex;
    }

    public int getRegIndex() {
        return regIndex;
    }


    public int getCurriculumId() {
        return curriculumId;
    }


    public boolean isChangeStatusDisabled() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on getId, so two records for the same member compare equal when
        // their base ids are not positive, even if they belong to different classes.
        if(obj instanceof Attendee){
            if(obj == null) return false;
            return this.getId() == ((Attendee) obj).getId();
        }
        return false;
    }

    public boolean isRegisteredForClass(int classId){
        // Compares against visitorClassId only; with the default 0, no positive class id matches.
        return this.visitorClassId == classId;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    public boolean isUnderMakeUp() {
        return isUnderMakeUp;
    }

    public void setUnderMakeUp(boolean underMakeUp) {
        isUnderMakeUp = underMakeUp;
    }

    public int getTotalPassedSkills() {
        return totalPassedSkills;
    }

    public void setTotalPassedSkills(int totalPassedSkills) {
        this.totalPassedSkills = totalPassedSkills;
    }

    public int getTotalSkills() {
        return totalSkills;
    }

    public void setTotalSkills(int totalSkills) {
        this.totalSkills = totalSkills;
    }

    public int getVisitorClassId() {
        return visitorClassId;
    }

    public void setVisitorClassId(int visitorClassId) {
        this.visitorClassId = visitorClassId;
    }

    public int getVisitorSlot() {
        return visitorSlot;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public String getAttendance() {
        return "";
    }

    @Override
    public boolean isInActiveAttendee() {
        return false;
    }

    @Override
    public int getLocationId() {
        return 0;
    }

    public boolean isAssigningSkillDisabled(int classId){
        // Disabled when under make-up, or when a visitor is either registered in other classes or
        // has a visitorClassId different from the given class. For example, a visitor not
        // registered elsewhere with visitorClassId 5, checked against class 8, is disabled.
        return this.isUnderMakeUp || (this.isVisitor && (this.isRegisteredInOtherClasses() || !this.isRegisteredForClass(classId)));
    }

    @Override
    public Object getObjectForKey(String key) {
        return null;
    }

    public boolean isTakeNotesDisabled(int classId){
        // The class id is ignored; only the make-up flag decides.
        return this.isUnderMakeUp;
    }

    public boolean isRemoveDisabled(){
        // Only a visitor who is not under make-up can be removed.
        return this.isUnderMakeUp || !this.isVisitor;
    }

    public int getSlotInstanceId() {
        return slotInstanceId;
    }

    public void setSlotInstanceId(int slotInstanceId) {
        this.slotInstanceId = slotInstanceId;
    }

    public boolean isRegisteredInOtherClasses() {
        return isRegisteredInOtherClasses;
    }

    public void setRegisteredInOtherClasses(boolean registeredInOtherClasses) {
        isRegisteredInOtherClasses = registeredInOtherClasses;
    }

    public int getDisplayPassedSkillCount(int classId){
        // Returns -1 when not under make-up and the visitor condition from
        // isAssigningSkillDisabled holds. Otherwise it returns the size of the passed-skill list
        // rather than totalPassedSkills. For example, a visitor with visitorClassId 3 who is
        // checked against class 3 and not registered elsewhere gets the list size, and so does
        // anyone under make-up.
        return !this.isUnderMakeUp && (this.isVisitor && (this.isRegisteredInOtherClasses() || !this.isRegisteredForClass(classId))) ? -1 : this.getPassedSkills().size();

    }

    @Override
    public boolean isTokenRegistered() {
        return isTokenRegistered;
    }

    @Override
    public int getLastModifiedByAccountId() {
        return lastModifiedByAccountId;
    }

    public void setLastModifiedByAccountId(int lastModifiedByAccountId) {
        this.lastModifiedByAccountId = lastModifiedByAccountId;
    }

    @Override
    public String getLastModifiedBy() {
        // A name resolved from the cached account takes precedence over the stored lastModifiedBy
        // string, which is returned only when the lookup yields null.
        Account ac = CacheDataManager.getAccountById(getLastModifiedByAccountId(), true);
        if(ac != null){
            return ac.getFullName();
        }
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    @Override
    public long getLastModifiedOn() {
        // Reports whichever is later, the record's own change or the latest skill change; for
        // example 1000 and 1500 give 1500.
        return Math.max(lastModifiedOn, latestModifiedOnOfSkill);
    }

    public void setLastModifiedOn(long lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public long getLatestModifiedOnOfSkill() {
        return latestModifiedOnOfSkill;
    }

    public void setLatestModifiedOnOfSkill(long latestModifiedOnOfSkill) {
        this.latestModifiedOnOfSkill = latestModifiedOnOfSkill;
    }

    @Override
    public long getLastOfflineModifiedOn() {
        return lastOfflineModifiedOn;
    }

    public void setLastOfflineModifiedOn(long lastOfflineModifiedOn) {
        this.lastOfflineModifiedOn = lastOfflineModifiedOn;
    }

    public int getSizingState() {
        return sizingState;
    }

    public void setSizingState(int sizingState) {
        this.sizingState = sizingState;
    }
}
