/*
 * Abstract base for calendar event models that are parsed with Gson and shown through the
 * attendance UI, calendar and class-info interfaces. It keeps the raw event fields (type code, ISO
 * start and end strings, duration, mentors), derives the event kind and dates from them, and
 * answers most interface queries with fixed defaults (0, null, false or empty) that a subclass can
 * override. Identity for equals and hashCode comes from the practice flag and the schedule id, not
 * from the id fields. Mentors are held as this package's Account objects and converted to OnDeck
 * accounts on request.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseCalendarAttendance
        implements Serializable, IAttendanceUIViewModel, IRequestStatusProvider, IClassInfo {
    /**
     * Accepts either JSON key, "totalAttendances" or "totalAttendance", when parsing.
     */
    @SerializedName(alternate = {"totalAttendance"}, value = "totalAttendances")
    private int totalAttendances;
    private int attendancePercentage;
    private String eventType;
    private String eventStart;
    private String eventEnd;

    /**
     * The JSON id is kept as a string here; getId does not return it.
     */
    @SerializedName("id")
    private String idStr;

    private int duration;

    /**
     * mentorIds and mentors are set separately and are not checked against each other.
     */
    private int[] mentorIds;
    private List<? extends Account> mentors;

    /**
     * Parsed from either "isCancellable" or "cancellable".
     */
    @SerializedName(value = "isCancellable",
            alternate = {"cancellable"})
    protected boolean isCancellable;

    @SerializedName("isOndemand")
    protected boolean isOndemand;

    protected boolean editable;
    private boolean isTakenAttendance;
    private boolean isInMyView;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventStart() {
        return eventStart;
    }

    public void setEventStart(String eventStart) {
        this.eventStart = eventStart;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public void setEventEnd(String eventEnd) {
        this.eventEnd = eventEnd;
    }

    @Override
    public int getTotalAttendances() {
        return totalAttendances;
    }

    public void setTotalAttendances(int totalAttendances) {
        this.totalAttendances = totalAttendances;
    }

    public int getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(int attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    /**
     * Returns Utils.getRandomInt() rather than a parsed value; getIdStr gives the event's own id.
     */
    @Override
    public int getId() {
        return Utils.getRandomInt();
    }

    public String getIdStr() {
        return idStr;
    }

    public void setId(String id) {
        this.idStr = id;
    }

    /**
     * Event kinds come from short type codes compared without regard to case: "cm" for class, "bk"
     * for booking and "ms" for practice. A null type matches none of them.
     */
    @Override
    public boolean isClassEvent() {
        return "cm".equalsIgnoreCase(getEventType());
    }

    @Override
    public boolean isBookingEvent() {
        return "bk".equalsIgnoreCase(getEventType());
    }

    /**
     * Class and course ids default to 0 here.
     */
    public int getClassId() {
        return 0;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isTakenAttendance() {
        return isTakenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        isTakenAttendance = takenAttendance;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isPracticeType() {
        return "ms".equalsIgnoreCase(getEventType());
    }

    @Override
    public Date getModelStartDate() {
        // Parses the ISO start string with Utils.stringISOToDate, passing null as its second
        // argument; getModelEndDate does the same with the end string.
        return Utils.stringISOToDate(getEventStart(), null);
    }

    @Override
    public Date getModelEndDate() {
        return Utils.stringISOToDate(getEventEnd(), null);
    }

    @Override
    public int getModelDuration() {
        return duration;
    }

    @Override
    public int[] getModelMentorIds() {
        // Never null: a missing id array becomes a fresh empty one.
        return this.mentorIds == null ? new int[0] : this.mentorIds;
    }

    @Override
    public int getModelAuthorId() {
        return 0;
    }

    @Override
    public String getModelAuthorName() {
        return null;
    }

    @Override
    public String getModelLocationName() {
        return null;
    }

    @Override
    public int getModelLocationId() {
        return 0;
    }

    @Override
    public int getModelId() {
        return 0;
    }

    @Override
    public String getModelTitle() {
        return null;
    }

    @Override
    public int getModelProgramId() {
        return 0;
    }

    @Override
    public String getModelProgramTitle() {
        return null;
    }

    @Override
    public String getRosterGroupName() {
        return null;
    }

    @Override
    public int getRosterGroupId() {
        return 0;
    }

    /**
     * Any ICalendarUIModel can match, not only this class. Two models are equal when they share
     * the practice-type flag and the schedule id. Example: two class events with schedule id 42
     * are equal even with different times, but a practice event and a class event with id 42 are
     * not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ICalendarUIModel) {
            return Boolean.compare(this.isPracticeType(), ((ICalendarUIModel) obj).isPracticeType()) == 0
                    && this.getModelScheduleId() == ((ICalendarUIModel) obj).getModelScheduleId();
        }
        return false;
    }

    /**
     * Hashes by schedule id, which equals compares, so equal models hash alike even at schedule id 0.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(this.getModelScheduleId()).hashCode();
    }

    @Override
    public List<?> getAttendanceList() {
        return new ArrayList<>();
    }

    @Override
    public boolean isInMyView() {
        return isInMyView;
    }

    public void setInMyView(boolean inMyView) {
        isInMyView = inMyView;
    }

    @Override
    public boolean isCancellable() {
        return isCancellable;
    }

    /**
     * Combines the attendee and mentor checks; the mentor check returns false here unless
     * overridden.
     */
    @Override
    public boolean isAbleToSendMessage() {
        return isAbleToSendMessageToAttendees() || isAbleToSendMessageToMentors();
    }

    /**
     * Compares each mentor's getId with the cached logged-in account id; a null or empty mentor
     * list means not a mentor.
     */
    @Override
    public boolean isMentor() {
        if(this.mentors != null) {
            for(Account account : this.mentors) {
                if(account.getId() == CacheDataManager.getCurrentLoggedInAccountId())
                    return true;
            }
        }
        return false;
    }

    protected boolean hasMentor() {
        return CollectionUtils.isNotEmpty(this.mentors);
    }

    public boolean isCreator() {
        return false;
    }

    /**
     * True for events in the user's view that the user does not mentor.
     */
    public boolean hasMyKids() {
        return isInMyView() && !isMentor();
    }

    /**
     * Asks the offline service for a stored attendance for this event; any non-null result counts
     * as offline.
     */
    @Override
    public boolean isOfflineAttendance() {
        return DataManagerFactory.getOfflineService().getOfflineAttendance(this) != null;
    }

    @Override
    public boolean hasTokenRegistered() {
        return false;
    }

    @Override
    public boolean hasWorkouts() {
        return false;
    }

    @Override
    public boolean isHasTestSet() {
        return false;
    }

    @Override
    public boolean isHasTestSetResult() {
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
    public boolean isAttendAsVisitor() {
        return false;
    }

    /**
     * Returns a new list on each call, empty when mentors is null, with one full name per mentor
     * in list order.
     */
    @Override
    public List<String> getMentorNames() {
        List<String> list = new ArrayList<>();
        if (mentors == null) {
            return list;
        }
        for (Account it : mentors) {
            list.add(it.getFullName());
        }
        return list;
    }

    /**
     * Builds new OnDeck accounts on each call. The id comes from the mentor's instructor id and
     * the names are copied. SMS, email and push are all enabled, the validity flags come from the
     * mentor, and each account is marked as an OnDeck user. Never returns null.
     */
    @Nonnull
    @Override
    public List<com.elrafen.ondeck.entities.Account> getMentors() {
        List<com.elrafen.ondeck.entities.Account> ondeckAccounts = new ArrayList<>();
        if (mentors == null) {
            return ondeckAccounts;
        }
        for (Account it : mentors) {
            com.elrafen.ondeck.entities.Account ondeckAcct = new com.elrafen.ondeck.entities.Account();
            ondeckAcct.setId(it.getInstructorId());
            ondeckAcct.setFullName(it.getFullName());
            ondeckAcct.setFirstName(it.getFirstName());
            ondeckAcct.setLastName(it.getLastName());
            ondeckAcct.setSmsEnabled(true);
            ondeckAcct.setEmailEnabled(true);
            ondeckAcct.setPushEnabled(true);
            ondeckAcct.setValidSMS(it.isHasValidSms());
            ondeckAcct.setValidEmail(it.isHasValidEmail());
            ondeckAcct.isAccountOnDeckUser(true);
            ondeckAccounts.add(ondeckAcct);
        }
        return ondeckAccounts;
    }

    @Override
    public boolean isAbleToSendMessageToMentors() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    /**
     * Reports an empty scrapbook by default, matching the scrapbook id of 0 below.
     */
    @Override
    public boolean isEmptyScrapbook() {
        return true;
    }

    /**
     * Returns null for any requested type.
     */
    @Override
    public <T> T cast(java.lang.Class type) {
        return null;
    }

    @Override
    public Object getExtraData() {
        return this;
    }

    public void setMentorIds(int[] mentorIds) {
        this.mentorIds = mentorIds;
    }

    public void setMentors(List<? extends Account> mentors) {
        this.mentors = mentors;
    }

    @Override
    public long getScrapbookId() {
        return 0;
    }
}
