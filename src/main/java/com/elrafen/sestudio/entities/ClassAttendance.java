/*
 * Represents one class slot instance on a calendar, mapping class, program and location fields
 * onto the model getters of BaseCalendarAttendance. The constructor tags every instance with event
 * type "cm". Editing and messaging permissions come from ClassAccessLevelUtils and
 * ClassDataManager, not from this instance's own fields. Several getters carry FilterHelper and
 * MethodFieldName annotations that attach an OR condition type or a field name such as
 * "program_id" to them.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

public class ClassAttendance extends BaseCalendarAttendance {
    private int slotInstanceId;
    private int classId;
    private String classTitle;
    private int programId;
    private String programTitle;
    private int subProgramId;
    private String subProgramTitle;
    /**
     * Filled from the JSON keys "locId" and "locName" through these annotations.
     */
    @SerializedName("locId")
    private int locationId;
    @SerializedName("locName")
    private String locationName;
    protected boolean hasTokenRegistered;
    private boolean isAttendAsVisitor;

    private int weekDay;
    private int slot;
    private long startMin;

    /**
     * The JSON key is spelled "lessonClassShedId"; this value backs getModelSlotScheduleId,
     * getModelScheduleId and getScheduleId.
     */
    @SerializedName("lessonClassShedId")
    private int lessonClassScheduleId;
    private Date classStartDate;
    private Date classEndDate;

    private int totalSlotRegisters;
    private int totalSlotLimit;

    public ClassAttendance(){
        // Every instance created through this constructor starts with the event type "cm".
        setEventType("cm");
    }

    @Override
    public boolean isAttendAsVisitor() {
        return isAttendAsVisitor;
    }

    @Override
    public boolean canViewAttendance(){
        // Viewing attendance depends only on the inherited isInMyView check, not on isEditable.
        return isInMyView();
    }

    public void setAttendAsVisitor(boolean attendAsVisitor) {
        isAttendAsVisitor = attendAsVisitor;
    }

    @Override
    public int getModelProgramId() {
        return programId;
    }

    @Override
    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    @MethodFieldName(name = "program_id")
    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    @FilterHelper(type = Constants.CONDITION_TYPE.OR)
    public int getSubProgramId() {
        return subProgramId;
    }

    public void setSubProgramId(int subProgramId) {
        this.subProgramId = subProgramId;
    }

    public String getSubProgramTitle() {
        return subProgramTitle;
    }

    public void setSubProgramTitle(String subProgramTitle) {
        this.subProgramTitle = subProgramTitle;
    }

    @MethodFieldName(name = "location_id")
    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public int getLessonClassScheduleId() {
        return lessonClassScheduleId;
    }

    public Date getClassStartDate() {
        return classStartDate;
    }

    public void setClassStartDate(Date classStartDate) {
        this.classStartDate = classStartDate;
    }

    public Date getClassEndDate() {
        return classEndDate;
    }

    public void setClassEndDate(Date classEndDate) {
        this.classEndDate = classEndDate;
    }

    @MethodFieldName(name = "instructor_id")
    public int[] getInstructorIds(){
        // Exposes the inherited mentor ids under the field name "instructor_id".
        return getModelMentorIds();
    }

    @Override
    public String getModelTitle() {
        return classTitle;
    }

    @Override
    public int getModelId() {
        return getClassId();
    }

    @Override
    public int getModelSlotScheduleId() {
        return lessonClassScheduleId;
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
    public int getModelScheduleId() {
        return getLessonClassScheduleId();
    }

    @Override
    public String getModelProgramTitle() {
        return getProgramTitle();
    }

    @Override
    public int getModelInstanceId() {
        // Uses the slot instance id rather than the schedule id, and equals compares on this
        // value.
        return this.slotInstanceId;
    }

    @Override
    public int getModelDuration(){
        // Scales the inherited duration by 60; for example, a duration of 45 gives 2700.
        return getDuration() * 60;
    }


    @Override
    public Integer getColor() {
        // Returns null unless programId is positive; otherwise a temporary AttendanceElement with
        // the program id and title is the key for the cached color.
        Integer color = null;
        if(getProgramId() > 0){
            AttendanceElement element = new AttendanceElement();
            element.setId(getProgramId());
            element.setTitle(getProgramTitle());
            color = CacheDataManager.getColorFromData(element);
        }

        return color;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ClassAttendance){
            // Equality rests on the slot instance id alone, so two entries that both leave it
            // unset at 0 also compare equal.
            return getModelInstanceId() == ((ClassAttendance) obj).getModelInstanceId();
        }
        return false;
    }

    @Override
    public int getScheduleId() {
        return lessonClassScheduleId;
    }

    @Override
    public boolean isPracticeType() {
        return false;
    }

    @Override
    public boolean isClassEvent() {
        return true;
    }

    @Override
    public List<? extends Member> getListMemberOfCalendar() {
        // Returns null rather than an empty list.
        return null;
    }

    @Nonnull
    @Override
    public List<Skill> getSkills() {
        return new ArrayList<>();
    }

    @Override
    public int getTotalSlotRegisters() {
        return totalSlotRegisters;
    }

    @Override
    public int getTotalSlotLimit() {
        return totalSlotLimit;
    }

    public void setTotalSlotRegisters(int totalSlotRegisters) {
        this.totalSlotRegisters = totalSlotRegisters;
    }

    public void setTotalSlotLimit(int totalSlotLimit) {
        this.totalSlotLimit = totalSlotLimit;
    }

    @Override
    public float getDistance() {
        // Classes report no distance; together with the fixed "y" type below, getActualDistance
        // comes out as 0.0.
        return 0;
    }

    @Nonnull
    @Override
    public String getDistanceType() {
        return "y";
    }

    @Override
    public boolean isEditable() {
        // Depends only on the current account's class access level, so every instance gives the
        // same answer at a given moment.
        return ClassAccessLevelUtils.Companion.isAbleTakeAttendance();
    }

    @Override
    public boolean hasTokenRegistered() {
        return hasTokenRegistered;
    }

    @Override
    public double getActualDistance() {
        return getDistance();
    }

    public void setSlotInstanceId(int slotInstanceId) {
        this.slotInstanceId = slotInstanceId;
    }

    @Override
    public boolean isAbleToSendMessageToAttendees() {
        // Either recorded attendances or slot registrations are enough, but the access-level check
        // must pass as well.
        return (getTotalAttendances() > 0 || getTotalSlotRegisters() > 0) && ClassAccessLevelUtils.Companion.isAbleSendMessage();
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        // The checks run in order: the instructor-email setting, mentor presence, an NAA user
        // limited to own kids, and then the access level for everyone else.
        if(!ClassDataManager.isAllowingSendingEmailsToInstructors()) return false;
        if(!hasMentor()) return false;
        if(CacheDataManager.isNAAUser()) return hasMyKids();
        return ClassAccessLevelUtils.Companion.canSendMessageToInstructor();
    }
}
