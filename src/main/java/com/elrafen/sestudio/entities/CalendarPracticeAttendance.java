/*
 * Represents one practice session on a calendar and maps its fields onto the generic model getters
 * of BaseCalendarAttendance; Gson fills it, with the JSON keys "rosterGroupId" and
 * "rosterGroupName" going to the member-group fields. cast turns the same fields into a new
 * PracticeEvent or PracticeAttendance, and convert2PracticeAttendance also builds the lookup
 * object for the offline attendance service. The permission and messaging checks combine this
 * instance's flags with the logged-in account state read from CacheDataManager and
 * TeamFeaturesManager. Their results can therefore change between calls when that global state
 * changes.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.Roster;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.ArrayUtils;

public class CalendarPracticeAttendance extends BaseCalendarAttendance {
    private int practiceId;
    private int practiceAttendanceId;
    @SerializedName("rosterGroupId")
    private int memberGroupId;
    private String title;
    private int locationId;
    private String locationName;
    @SerializedName("rosterGroupName")
    private String memberGroupName;
    private String distanceType;
    private int distance;
    private String practiceStartDate;
    private String practiceEndDate;

    /**
     * getPracticeScheduleId, getModelScheduleId, getModelInstanceId and getScheduleId all return
     * this one value, so a practice has no separate instance id.
     */
    private int practiceScheduleId;

    private String practiceNote;

    private boolean hasTestsetResult;
    private String rosterGroupColor;
    private int swimmersIn;
    private boolean isMainset;
    private boolean isVisitor;
    private String shortTitle;

    private long scrapbookId;

    private AttendanceElement ownerInfo;

    private int courseId;
    private boolean isSingle;

    /**
     * Used by getActualDistance in place of distance whenever distance is zero or negative.
     */
    private int predefinedDistance;

    private int practiceScheduleStatus;

    private boolean isSharedToTeamfeed;

    /**
     * May be null; hasWorkouts treats null and a zero-length array the same way.
     */
    private Integer[] workoutIds;

    private boolean isEmptyScrapbook;

    /**
     * Compared with the logged-in account id in isCreator, which in turn feeds isEditable and the
     * mentor-messaging check.
     */
    private int createdById;
    private boolean lockedWorkout;

    private boolean hasTestset;

    public int getPracticeScheduleId() {
        return practiceScheduleId;
    }

    public void setPracticeScheduleId(int practiceScheduleId) {
        this.practiceScheduleId = practiceScheduleId;
    }

    public boolean isMainset() {
        return isMainset;
    }

    public void setMainset(boolean mainset) {
        isMainset = mainset;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeAttendanceId() {
        return practiceAttendanceId;
    }

    public void setPracticeAttendanceId(int practiceAttendanceId) {
        this.practiceAttendanceId = practiceAttendanceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMemberGroupId() {
        return memberGroupId;
    }

    public void setMemberGroupId(int memberGroupId) {
        this.memberGroupId = memberGroupId;
    }

    public String getMemberGroupName() {
        return memberGroupName;
    }

    public void setMemberGroupName(String memberGroupName) {
        this.memberGroupName = memberGroupName;
    }

    @Override
    @Nonnull
    public String getDistanceType() {
        // Falls back to "y" when the field is null or empty, so the @Nonnull contract holds even
        // if the JSON leaves the type out.
        return TextUtils.isEmpty(distanceType) ? "y" : distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public int getPredefinedDistance() {
        return predefinedDistance;
    }

    @Override
    public float getDistance(){
        // The stored int is widened to float, so whole-number distances come back unchanged.
        return distance;
    }

    @Override
    public double getActualDistance(){
        // Example: distance 0 with predefinedDistance 3000 gives 3000.0, while distance 4500 gives
        // 4500.0 and ignores the predefined value.
        return getDistance() > 0 ? (double) getDistance() : predefinedDistance;
    }

    public String getPracticeStartDate() {
        return practiceStartDate;
    }

    public void setPracticeStartDate(String practiceStartDate) {
        this.practiceStartDate = practiceStartDate;
    }

    public String getPracticeEndDate() {
        return practiceEndDate;
    }

    public void setPracticeEndDate(String practiceEndDate) {
        this.practiceEndDate = practiceEndDate;
    }

    public boolean isHasTestsetResult() {
        return hasTestsetResult;
    }

    public void setHasTestsetResult(boolean hasTestsetResult) {
        this.hasTestsetResult = hasTestsetResult;
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getPracticeNote() {
        return practiceNote;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public int getPracticeScheduleStatus() {
        return practiceScheduleStatus;
    }

    public void setPracticeScheduleStatus(int practiceScheduleStatus) {
        this.practiceScheduleStatus = practiceScheduleStatus;
    }

    @Override
    public long getScrapbookId() {
        return scrapbookId;
    }

    public void setScrapbookId(long scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    public boolean isSharedToTeamfeed() {
        return isSharedToTeamfeed;
    }

    public void setSharedToTeamfeed(boolean sharedToTeamfeed) {
        isSharedToTeamfeed = sharedToTeamfeed;
    }

    public Integer[] getWorkoutIds() {
        return workoutIds;
    }

    public void setWorkoutIds(Integer[] workoutIds) {
        this.workoutIds = workoutIds;
    }

    public int getCreatedById() {
        return createdById;
    }

    public void setCreatedById(int createdById) {
        this.createdById = createdById;
    }

    public boolean getLockedWorkout() {
        return lockedWorkout;
    }

    public void setLockedWorkout(boolean lockedWorkout) {
        this.lockedWorkout = lockedWorkout;
    }

    public String getRosterGroupColor() {
        return rosterGroupColor;
    }

    public void setRosterGroupColor(String rosterGroupColor) {
        this.rosterGroupColor = rosterGroupColor;
    }

    public int getSwimmersIn() {
        return swimmersIn;
    }

    public void setSwimmersIn(int swimmersIn) {
        this.swimmersIn = swimmersIn;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public AttendanceElement getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AttendanceElement ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return isEmptyScrapbook;
    }

    @Override
    public String getModelTitle() {
        return title;
    }

    @Override
    public int getModelId() {
        return getPracticeId();
    }

    @Override
    public int getRosterGroupId() {
        return getMemberGroupId();
    }

    @Override
    public String getRosterGroupName() {
        return getMemberGroupName();
    }

    @Override
    public int getModelLocationId() {
        return getLocationId();
    }

    @Override
    public String getModelLocationName() {
        return getLocationName();
    }

    @Override
    public String getModelAuthorName() {
        // Returns an empty string rather than null when no owner was supplied.
        return getOwnerInfo() == null ? "" : getOwnerInfo().getFullName();
    }

    @Override
    public int getModelAuthorId() {
        // Returns 0 as the author id when there is no owner.
        return getOwnerInfo() == null ? 0 : getOwnerInfo().getId();
    }

    @Override
    public boolean hasWorkouts() {
        // ArrayUtils.isEmpty is true for both null and length zero, so either case reports no
        // workouts.
        return !ArrayUtils.isEmpty(workoutIds);
    }

    @Override
    public boolean isHasTestSet() {
        return hasTestset;
    }

    @Override
    public boolean isHasTestSetResult() {
        return isHasTestsetResult();
    }

    @Override
    public int getModelScheduleId() {
        return getPracticeScheduleId();
    }

    @Override
    public int getModelInstanceId() {
        return practiceScheduleId;
    }


    @Override
    public <T> T cast(java.lang.Class cls) {
        if (cls == PracticeEvent.class) {
            PracticeEvent practiceEvent = new PracticeEvent();
            practiceEvent.setId(getPracticeId());
            practiceEvent.setScheduleId(getPracticeScheduleId());
            practiceEvent.setRosterGroupId(getMemberGroupId());
            practiceEvent.setRosterGroupName(getMemberGroupName());
            // This goes through the overridden getTotalAttendances, so building the event also
            // queries the offline service.
            practiceEvent.setTotalAttendances(getTotalAttendances());
            practiceEvent.setEventStart(getModelStartDate());
            practiceEvent.setEventEnd(getModelEndDate());
            practiceEvent.setDuration(getDuration());
            practiceEvent.setLocationId(getLocationId());
            practiceEvent.setLocationName(getLocationName());
            practiceEvent.setMainsetCoachIds(getModelMentorIds());
            practiceEvent.setPracticeId(getPracticeId());
            practiceEvent.setEmptyScrapbook(isEmptyScrapbook());
            practiceEvent.setCancellable(isCancellable());
            practiceEvent.setMainset(isMainset());
            practiceEvent.setHasTestSet(isHasTestSet());
            // Reads the hasTestsetResult field, whereas the line above reads hasTestset, so the
            // two flags stay independent.
            practiceEvent.setHasTestSetResult(isHasTestsetResult());
            practiceEvent.setWorkoutIds(getWorkoutIds());
            practiceEvent.setLockedWorkout(getLockedWorkout());
            practiceEvent.setNotes(getPracticeNote());
            practiceEvent.setPredefinedDistance(getPredefinedDistance());
            // The distance type is passed after the "y" default has been applied, so the event
            // never receives an empty type.
            practiceEvent.setTotalDistance(getDistance(), getDistanceType());
            practiceEvent.setTitle(getTitle());
            practiceEvent.setShortTitle(getShortTitle());
            // The event is set as its own model.
            practiceEvent.setModel(practiceEvent);
            practiceEvent.setScrapbookId(getScrapbookId());
            practiceEvent.setTakenAttendance(isTakenAttendance());
            practiceEvent.setSingle(isSingle());
            practiceEvent.setEditable(isEditable());
            // The owner is copied into a new AccountInfo only when it is present; otherwise the
            // event's owner is left unset.
            if (getOwnerInfo() != null) {
                AccountInfo info = new AccountInfo();
                info.setId(getOwnerInfo().getId());
                info.setLastName(getOwnerInfo().getLastName());
                info.setFirstName(getOwnerInfo().getFirstName());
                info.setAdminType(getOwnerInfo().getAdminType());
                practiceEvent.setOwnerInfo(info);
            }
            return (T) practiceEvent;
        } else if (cls == PracticeAttendance.class) {
            return (T) convert2PracticeAttendance();
        }
        return null;
    }

    @Override
    public Integer getColor() {
        Integer color = null;
        // Only a positive roster group id leads to a color lookup; a temporary Roster carrying
        // just the id and name is the key passed to the cache, and with no id the method returns
        // null.
        if (getRosterGroupId() > 0) {
            Roster group = new Roster();
            group.setId(getRosterGroupId());
            group.setName(getRosterGroupName());
            color = CacheDataManager.getColorFromData(group);
        }
        return color;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalendarPracticeAttendance) {
            // Two practices are equal when their base id strings match, whatever their other
            // fields hold.
            return getIdStr().equals(((CalendarPracticeAttendance) obj).getIdStr());
        }
        return false;
    }

    @Override
    public int getScheduleId() {
        return practiceScheduleId;
    }

    @Override
    public boolean isClassEvent() {
        return false;
    }

    @Override
    public boolean isPracticeType() {
        return true;
    }

    @Override
    public boolean canViewAttendance() {
        // Viewing attendance follows exactly the same rules as editing.
        return isEditable();
    }

    @Nonnull
    @Override
    public List<Skill> getSkills() {
        // Returns a new empty list on every call, so callers may modify it without touching shared
        // state.
        return new ArrayList<>();
    }

    @Override
    public List<? extends Member> getListMemberOfCalendar() {
        // Returns null rather than an empty list, so callers have to check for null.
        return null;
    }

    @Override
    public int getTotalAttendances() {
        // Builds a lookup PracticeAttendance from this practice's ids, title, start date and note,
        // then asks the offline service for any preserved attendance info. If the service returns
        // null, the count from the base class is used instead.
        PracticeAttendance practiceAttendance = convert2PracticeAttendance();
        practiceAttendance = DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(practiceAttendance);
        if (practiceAttendance == null) return super.getTotalAttendances();
        return practiceAttendance.getTotalAttendances();
    }

    @Override
    public int getModelSlotScheduleId() {
        return 0;
    }

    @Override
    public int getTotalSlotRegisters() {
        return 0;
    }

    @Override
    public boolean isCreator() {
        // The check is true only when the stored creator id matches the logged-in account id
        // exactly.
        return CacheDataManager.getCurrentLoggedInAccountId() == createdById;
    }

    @Override
    public boolean isCancellable() {
        // Returns the flag inherited from the base class with no extra permission logic.
        return isCancellable;
    }

    @Override
    public boolean isAbleToSendMessageToAttendees() {
        // Both conditions must hold; because getTotalAttendances is overridden here, an
        // offline-preserved count can make this true.
        return getTotalAttendances() > 0 && AccessLevelUtils.Companion.canSendMessageToCoaches();
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        // The checks run in order: feature gate, then mentor presence, then the head-coach
        // shortcut, and last a match on own kids, mentor role or creator.
        if(!TeamFeaturesManager.isCoachesEnabled()) return false;
        if(!hasMentor()) return false;
        if(CacheDataManager.isHeadCoach()) return true;
        return hasMyKids() || isMentor() || isCreator();

    }

    @Override
    public boolean isEditable() {
        // The order matters. An explicit editable flag or a head coach always wins, an NAA user is
        // refused only after those two checks, and a creator passes after that. Anyone else needs
        // both taken attendance and the mentor role, so a mentor on an untaken practice gets
        // false.
        if(editable) return true;
        if(CacheDataManager.isHeadCoach()) return true;
        if (CacheDataManager.isNAAUser()) return false;
        if(isCreator()) return true;
        return isTakenAttendance() && isMentor();
    }

    @Override
    public boolean isOfflineAttendance() {
        // Counts as offline when the offline service returns any non-null record for this entry.
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    private PracticeAttendance convert2PracticeAttendance() {
        // Copies only the fields needed to identify and label the practice; the distance type is
        // copied after the "y" default has been applied.
        PracticeAttendance newPracticeAtt = new PracticeAttendance();
        newPracticeAtt.setId(getModelId());
        newPracticeAtt.setScheduleId(getModelScheduleId());
        newPracticeAtt.setMainSetPractice(isMainset());
        newPracticeAtt.setPracticeName(getModelTitle());
        newPracticeAtt.setStartDate(getModelStartDate());
        newPracticeAtt.setDistanceType(getDistanceType());
        newPracticeAtt.setNote(getPracticeNote());

        return newPracticeAtt;
    }
}
