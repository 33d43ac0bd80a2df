/*
 * Presents a Practice as a calendar entry by implementing ICalendarUIModel, mostly by forwarding
 * to Practice getters. It adds the practice id and the empty-scrapbook flag read from JSON. It
 * builds mentor names and Account objects from the practice's coaches. Roster colors come from the
 * cache and offline attendance from the offline service. Booking, class, messaging, program and
 * slot features do not apply, so those methods return false, 0 or null.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

public class PracticeEvent extends Practice implements ICalendarUIModel {

    @SerializedName("isEmptyScrapbook")
    boolean isEmptyScrapbook;
    @SerializedName("practice_id")
    int practiceId;

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    @Override
    public boolean isEmptyScrapbook() {
        return isEmptyScrapbook;
    }

    public void setEmptyScrapbook(boolean emptyScrapbook) {
        isEmptyScrapbook = emptyScrapbook;
    }

    @Override
    public boolean isInMyView() {
        return false;
    }

    @Override
    public boolean isPracticeType() {
        return true;
    }

    /**
     * The calendar id is the practice id read from JSON rather than getId(). getModelInstanceId
     * and getModelScheduleId both return the schedule id.
     */
    @Override
    public int getModelId() {
        return getPracticeId();
    }

    @Override
    public int getRosterGroupId() {
        return super.getRosterGroupId();
    }

    @Override
    public String getRosterGroupName() {
        return super.getRosterGroupName();
    }

    /**
     * Returns the inherited getModel() as the calendar's extra data.
     */
    @Override
    public Object getExtraData() {
        return getModel();
    }


    @Override
    public int getModelLocationId() {
        return getLocationId();
    }

    @Override
    public int getModelDuration() {
        return getDuration();
    }

    @Override
    public String getModelLocationName() {
        return getLocationName();
    }

    /**
     * Falls back to an empty name, and id 0 in getModelAuthorId, when the practice has no owner
     * info.
     */
    @Override
    public String getModelAuthorName() {
        return getOwnerInfo() == null ? "" : getOwnerInfo().getFullName();
    }

    @Override
    public int getModelAuthorId() {
        return getOwnerInfo() == null ? 0 : getOwnerInfo().getId();
    }

    @Override
    public boolean isEditable() {
        return super.isEditable();
    }

    @Override
    public boolean hasWorkouts() {
        return super.hasWorkouts();
    }

    @Override
    public boolean isHasTestSet() {
        return super.isHasTestSet();
    }

    @Override
    public boolean isHasTestSetResult() {
        return super.isHasTestSetResult();
    }

    @Override
    public int[] getModelMentorIds() {
        return getCoachIds();
    }

    @Override
    public int getModelScheduleId() {
        return getScheduleId();
    }

    @Override
    public Date getModelStartDate() {
        return getEventStart();
    }

    @Override
    public Date getModelEndDate() {
        return getEventEnd();
    }

    @Override
    public String getModelTitle() {
        return getTitle();
    }

    @Override
    public String getShortTitle() {
        return super.getShortTitle();
    }

    /**
     * Returns an empty list, never null, when the practice has no coaches.
     */
    @Override
    public List<String> getMentorNames() {
        List<String> mentorNames = new ArrayList<>();
        if (getCoaches() != null) {
            for (Coach c : getCoaches()) {
                mentorNames.add(c.getFullName());
            }
        }
        return mentorNames;
    }

    /**
     * Builds a new Account for each coach that holds only the coach's account id and full name.
     * Returns an empty list when there are no coaches.
     */
    @Nonnull
    @Override
    public List<Account> getMentors() {
        List<Account> mentors = new ArrayList<>();
        if (getCoaches() != null) {
            for (Coach c : getCoaches()) {
                Account a = new Account();
                a.setId(c.getAccountId());
                a.setFullName(c.getFullName());
                mentors.add(a);
            }
        }
        return mentors;
    }

    @Override
    public int getModelInstanceId() {
        return getScheduleId();
    }

    /**
     * Returns this only when asked for exactly PracticeEvent.class; any other class, including a
     * superclass or interface, gives null. The unchecked cast means the caller's T must fit
     * PracticeEvent.
     */
    @Override
    public <T> T cast(Class out) {
        if (out == PracticeEvent.class) {
            return (T) this;
        }
        return null;
    }

    /**
     * Builds a temporary Roster from the roster group id and name so the cache can look up its
     * color. With no roster group, meaning an id of 0 or below, null is returned.
     */
    @Override
    public Integer getColor() {
        if (getRosterGroupId() > 0) {
            Roster r = new Roster();
            r.setId(getRosterGroupId());
            r.setName(getRosterGroupName());
            return CacheDataManager.getColorFromData(r);
        }
        return null;
    }

    /**
     * True when the offline service holds an attendance record for this event.
     */
    @Override
    public boolean isOfflineAttendance() {
        if (DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null) {
            return true;
        }

        return false;
    }

    /**
     * Narrows the double total distance to float; getActualDistance keeps the full double.
     */
    @Override
    public float getDistance() {
        return (float) getTotalDistance();
    }

    @Override
    public double getActualDistance() {
        return getTotalDistance();
    }

    @Override
    public boolean isBookingEvent() {
        return false;
    }

    @Override
    public boolean isClassEvent() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessage() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessageToAttendees() {
        return false;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        return false;
    }

    /**
     * Returns null rather than an empty list, so callers must check for it.
     */
    @Override
    public List<? extends Member> getListMemberOfCalendar() {
        return null;
    }

    @Override
    public boolean isMentor() {
        return false;
    }

    /**
     * Program and slot fields do not apply to practices and read as 0 or null.
     */
    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    @Override
    public int getModelSlotScheduleId() {
        return 0;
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
    public boolean hasTokenRegistered() {
        return false;
    }
}
