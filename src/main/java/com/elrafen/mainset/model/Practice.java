/*
 * Holds one practice as decoded from JSON with Gson, where each @SerializedName maps a JSON key
 * onto a field and transient fields are skipped. Plain setters store values as given, but the date
 * setters without the Value suffix normalize the time first, and setTotalDistance keeps the stored
 * total in yards. Several getters fill a field lazily on first read and then cache it on the
 * instance: coaches, location name and roster group name are looked up through LocalDataManager or
 * CacheDataManager, and scrapbook extras are built from the preview size. convert() copies the
 * practice into a PracticeAttendance. appendSwimmers, removedSwimmers and
 * getAttendanceAndVisitorList edit or merge the attendee and visitor lists in place.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.PracticeUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.remoting.base.Exclude;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.iinterface.IPracticeModel;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IRelatedModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own related-model provider: getRelatedModels exposes its loaded workouts, while
 * setModel and getModel hold a second Practice in a transient field.
 */
public class Practice extends RelatedVideoModel<Practice> implements IRelatedModelProvider<Workout>, IRequestStatusProvider, IPracticeModel {

    @SerializedName(value = "practice_schedule_id")
    private int scheduleId;
    private String title;

    @SerializedName(value = "is_public")
    private boolean isPublic;
    @SerializedName(value = "course_id")
    private int courseId;
    @SerializedName(value = "location_id")
    private int locationId;

    /**
     * Through setStartDate this is stored with seconds and milliseconds cleared, while
     * setStartDateValue keeps the raw value. isPastPractice and setExDates both read this field.
     */
    @SerializedName(value = "start_date")
    private Date startDate;

    /**
     * setEndDate replaces the date with getFormatedEndDate's end-of-day form, while
     * setEndDateValue stores it unchanged.
     */
    @SerializedName(value = "end_date")
    private Date endDate;

    private boolean cancellable;
    /**
     * Fallback distance that getPracticeDistance returns when no workouts are loaded.
     */
    @SerializedName(value = "predefined_distance")
    private double predefinedDistance;
    @SerializedName(value = "has_test_set")
    private boolean hasTestSet;
    @SerializedName(value = "has_testset_result")
    private boolean hasTestSetResult;
    @SerializedName(value = "hide_workout")
    private boolean hideWorkout;
    @SerializedName(value = "created_by")
    private int createdBy;
    @SerializedName(value = "created_date")
    private Date createdDate;
    /**
     * convert() treats this as seconds: it is multiplied by 1000 and added to the start time in
     * milliseconds to get the end date.
     */
    private int duration;
    private boolean editable;
    private String notes;
    private boolean notification;
    @SerializedName(value = "notify_when_changes")
    private boolean notifyWhenChanges;

    private int sbPreviewWidth;
    private int sbPreviewHeight;
    private String scrapbookLink;

    @SerializedName(value = "practice_duration")
    private int seriesDuration;

    @SerializedName(value = "practice_end_date")
    private Date seriesEndDate;

    @SerializedName(value = "practice_start_date")
    private Date seriesStartDate;

    @SerializedName(value = "rrule_trans")
    private String rruleTrans;
    @SerializedName(value = "rrule_timezone")
    private String rruleTimeZone;
    /**
     * Recurrence rule text. When isSingle was never set explicitly, a null or empty rule makes the
     * practice count as single.
     */
    private String rrule;
    /**
     * Comma-separated list of excluded occurrences. getExDates splits it, and setExDates rebuilds
     * it from dates.
     */
    @SerializedName(value = "exdate")
    private String exDate;
    @SerializedName(value = "short_title")
    private String shortTitle;
    @SerializedName(value = "total_attendances")
    private int totalAttendances;
    /**
     * setTotalDistance always stores this in yards, converting from the unit it is given.
     * getTotalDistance converts it back to meters when distanceType is not a yard unit.
     */
    @SerializedName(value = "total_distance")
    private double totalDistance;
    @SerializedName(value = "total_duration")
    private int totalDuration;
    @SerializedName(value = "total_stress")
    private int totalStress;
    /**
     * Nullable single workout id, which convert() maps to 0 when null. It is separate from
     * workoutIds, which is what isNoWorkout and hasWorkouts inspect.
     */
    @SerializedName(value = "workout_id")
    private Integer workoutId;
    @SerializedName(value = "roster_group_id")
    private int rosterGroupId;
    @SerializedName(value = "roster_group_name")
    private String rosterGroupName;
    private String rosterGroupColor;
    /**
     * Filled lazily by getLocationName whenever it is empty.
     */
    @SerializedName(value = "location_name")
    private String locationName;
    @SerializedName(value = "practice_type_id")
    private int typeId;
    @SerializedName(value = "swimmer_state")
    private int swimmerState;
    @SerializedName(value = "swimmer_state_rate")
    private int swimmerStateRate;
    @SerializedName(value = "swimmer_workout_distance")
    private int swimmerWorkoutDistance;
    @SerializedName(value = "roster_hide_workout")
    private boolean rosterHideWorkout;
    @SerializedName(value = "allow_change_loc_roster")
    private boolean allowChangeLocationRoster;
    @SerializedName(value = "attendances_percent")
    private int attendancesPercent;
    /**
     * Unit string passed to PracticeUtils.isYardUnit. setTotalDistance overwrites it with the unit
     * it receives.
     */
    @SerializedName(value = "distanceType")
    private String distanceType;
    /**
     * When present, convert() prefers this over startDate for both the attendance date and its
     * start time.
     */
    @SerializedName(value = "event_start")
    private Date eventStart;
    @SerializedName(value = "event_end")
    private Date eventEnd;
    /**
     * May be null after decoding. getMainsetCoachIds swaps null for an empty array, so callers
     * never see null.
     */
    @SerializedName(value = "mainsetCoachIds")
    private int[] mainsetCoachIds;

    private boolean isMainset;
    /**
     * Holds whatever Practice was passed to setModel. Being transient, Gson neither writes nor
     * reads it.
     */
    transient Practice practice;
    /**
     * Checked on its own by isNoWorkout, and together with the loaded workouts by hasWorkouts.
     * convert() copies it unchanged.
     */
    private Integer[] workoutIds;

    /**
     * Regular attendees. didTakeAttendance scans these, and getAttendanceAndVisitorList marks each
     * entry here as a non-visitor.
     */
    @SerializedName(value = "attendances")
    private List<PracticeAttendee> attendanceList;

    /**
     * Visitors, kept apart from regular attendees. getAttendanceAndVisitorList marks each entry
     * here as a visitor, and appendSwimmers gives new ones id -1.
     */
    @SerializedName(value = "visitors")
    private List<PracticeAttendee> visitorList;

    @Exclude
    private AccountInfo ownerInfo;
    @Exclude
    private Workout[] workouts;
    @Exclude
    private Roster roster;
    @Exclude
    private Location location;
    @Exclude
    private String[] exDates;
    /**
     * Cache built on the first getCoaches call from mainsetCoachIds. It is not rebuilt when the
     * ids change; only setCoaches replaces it.
     */
    private List<Coach> coaches;
    private String voiceNoteURL;
    private double swimmerDistance;
    private String swimmerNote;
    private boolean lockedWorkout;
    private String lastModifiedBy;
    private int lastModifiedByAccountId;
    private long lastModifiedOn;
    @SerializedName("scrapbookPreview")
    private String scrapbookPreviewUrl;
    /**
     * Created lazily by getScrapbookExtras from the preview width and height unless set explicitly
     * first.
     */
    private ScrapbookExtras scrapbookExtras;
    private boolean isSharedToTeamfeed;
    /**
     * Boxed so null can mean "not set". In that case isSingle derives the answer from rrule
     * instead.
     */
    private Boolean isSingle;
    /**
     * When true, didTakeAttendance answers true without scanning either list.
     */
    private boolean isTakenAttendance;

    @SerializedName(value = "scrapbook_id")
    private long scrapbookId = 0;

    /**
     * Transient, so it is not part of the JSON; only scrapbookId travels with the practice.
     */
    private transient Scrapbook scrapbook;

    /**
     * Starts false, becomes true through fullLoaded(), and refreshPractice sets it back to false,
     * which is what isFullLoad then reports. Being transient, it is never taken from JSON.
     */
    private transient boolean fullLoad = false;

    @SerializedName("is_ondemand")
    private boolean isOnDemand = false;

    public void refreshPractice(){
        fullLoad = false;
    }

    public Practice() {
    }

    public void setScrapbook(Scrapbook scrapbook) {
        this.scrapbook = scrapbook;
    }

    public Scrapbook getScrapbook() {
        return this.scrapbook;
    }

    public final void fullLoaded() {
        this.fullLoad = true;
    }

    @Override
    public boolean isFullLoad() {
        return this.fullLoad;
    }

    @Override
    public void setModel(Practice practice) {
        this.practice = practice;
    }

    @Override
    public Practice getModel() {
        return practice;
    }

    /**
     * Always returns false for a practice, whatever its contents.
     */
    @Override
    public boolean isSuccess() {
        return false;
    }

    public int getSbPreviewHeight() {
        return sbPreviewHeight;
    }

    public int getSbPreviewWidth() {
        return sbPreviewWidth;
    }

    public String getScrapbookLink() {
        return scrapbookLink;
    }

    public long getLastModifiedOn() {
        return lastModifiedOn;
    }

    public void setLastModifiedOn(long lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public int getLastModifiedByAccountId() {
        return lastModifiedByAccountId;
    }

    public void setLastModifiedByAccountId(int lastModifiedByAccountId) {
        this.lastModifiedByAccountId = lastModifiedByAccountId;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Checks only workoutIds. A practice whose workouts array is loaded but whose workoutIds is
     * null or empty still reports no workout here, though hasWorkouts would report true.
     */
    public boolean isNoWorkout() {
        return workoutIds == null || workoutIds.length == 0;
    }

    public boolean isAllowChangeLocationRoster() {
        return allowChangeLocationRoster;
    }

    public void setAllowChangeLocationRoster(boolean allowChangeLocationRoster) {
        this.allowChangeLocationRoster = allowChangeLocationRoster;
    }

    /**
     * Builds a new PracticeAttendance from this practice's fields, then links it back through
     * setPractice. bindMoreInfo runs last, so it sees a fully filled object.
     */
    @Override
    public PracticeAttendance convert() {

        PracticeAttendance practiceAttendance = new PracticeAttendance();
        Integer workoutId = this.getWorkoutId();

        practiceAttendance.setId(this.getId());
        // Unboxing a null Integer would throw, so a missing workout id is passed as 0.
        practiceAttendance.setWorkoutId(workoutId == null ? 0 : workoutId);
        practiceAttendance.setAttendedPercentage(getAttendancesPercent());

        Date eventStart = this.getEventStart();
        // The attendance date is only set from eventStart; without it the date stays at whatever
        // PracticeAttendance holds by default.
        if (eventStart != null) {
            practiceAttendance.setDate(eventStart);
        }

        practiceAttendance.setPracticeName(this.getTitle());
        // Takes the first workout's distance, or predefinedDistance when no workouts are loaded,
        // narrowed to float.
        practiceAttendance.setDistance((float) this.getPracticeDistance());
        practiceAttendance.setDistanceType(this.getDistanceType());

        practiceAttendance.setGroupId(this.getRosterGroupId());
        practiceAttendance.setLocationId(this.getLocationId());
        practiceAttendance.setLocationName(this.getLocationName());
        practiceAttendance.setRosterGroupName(this.getRosterGroupName());
        practiceAttendance.setNote(this.getNotes());
        practiceAttendance.setAttendanceList(this.getAttendanceList());
        practiceAttendance.setMainSetPractice(this.isMainset());
        practiceAttendance.setScheduleId(this.getScheduleId());
        practiceAttendance.setWorkouts(this.getWorkouts());
        practiceAttendance.setWorkoutIds(this.getWorkoutIds());

        practiceAttendance.setVoiceNoteURL(this.getVoiceNoteURL());
        // Start prefers eventStart and falls back to startDate. When both are null, no end date is
        // computed below.
        practiceAttendance.setStartDate(this.getEventStart() != null ? this.getEventStart() : this.getStartDate());
        if (practiceAttendance.getStartDate() != null) {
            Calendar calendar = Calendar.getInstance();
            // End is start plus duration in seconds. A duration of 5400 adds 5,400,000 ms, so a
            // 06:00 start gets a 07:30 end.
            calendar.setTimeInMillis(practiceAttendance.getStartDate().getTime() + (getDuration() * 1000));
            practiceAttendance.setEndDate(calendar.getTime());
        }

        practiceAttendance.setDuration(this.getDuration());
        practiceAttendance.setPractice(this);

        // Called only after every field and the back-reference above are set.
        practiceAttendance.bindMoreInfo();

        return practiceAttendance;
    }

    /**
     * Returns a fixed-size list view backed by the workouts array, so it reflects later writes
     * into that array. Returns null when no workouts are set.
     */
    @Override
    public List<Workout> getRelatedModels() {
        Workout[] w = this.getWorkouts();
        if (w != null) {
            return Arrays.asList(w);
        }
        return null;
    }

    /**
     * Builds the list once and returns the same cached list on later calls. Each id from
     * getMainsetCoachIds is looked up through LocalDataManager.findCoach, and ids with no match
     * are logged and skipped, so the list can be shorter than the id array.
     */
    public List<Coach> getCoaches() {
        if (coaches != null) return coaches;
        coaches = new ArrayList<Coach>();
        for (Number mci : Collections.from(this.getMainsetCoachIds())) {
            Coach c = LocalDataManager.getInstance().findCoach(mci.longValue());
            if (c == null) {
                LogUtil.d("Coach not found " + mci.longValue());
                continue;
            }
            LogUtil.d("Coach " + c.getMainsetCoachId() + " from id " + mci.longValue() + " fullname: " + c.getFullName());
            coaches.add(c);
        }
        return coaches;
    }

    /**
     * Joins the resolved names with ", ", so two coaches give "A, B". Returns "" when no id
     * resolves.
     */
    public String getCoachNames() {
        List<String> coachNames = getCoachNameList();
        if (coachNames.size() == 0) return "";
        return StringUtils.join(coachNames, ", ");
    }

    /**
     * Unlike getCoaches, this repeats the lookup on every call and caches nothing, so it always
     * follows the current ids.
     */
    public List<String> getCoachNameList() {
        List<String> coachNames = new ArrayList<>();
        for (Number mci : Collections.from(this.getMainsetCoachIds())) {
            Coach c = LocalDataManager.getInstance().findCoach(mci.longValue());
            if (c == null) {
                LogUtil.d("Coach not found " + mci.longValue());
                continue;
            }
            LogUtil.d("Coach " + c.getMainsetCoachId() + " from id " + mci.longValue() + " fullname: " + c.getFullName());
            coachNames.add(c.getFullName());
        }
        return coachNames;
    }


    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getAttendancesPercent() {
        return attendancesPercent;
    }

    public void setAttendancesPercent(int attendancesPercent) {
        this.attendancesPercent = attendancesPercent;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Stores the date exactly as given, bypassing the end-of-day normalization that setEndDate
     * applies.
     */
    public void setEndDateValue(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Normalizes through getFormatedEndDate, so the stored time is the end of the given day with
     * milliseconds cleared; null stays null.
     */
    public void setEndDate(Date endDate) {
        this.endDate = this.getFormatedEndDate(endDate);
    }

    @Override
    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public boolean isHasTestSet() {
        return hasTestSet;
    }

    public void setHasTestSet(boolean hasTestSet) {
        this.hasTestSet = hasTestSet;
    }

    public boolean isHasTestSetResult() {
        return hasTestSetResult;
    }

    public void setHasTestSetResult(boolean hasTestSetResult) {
        this.hasTestSetResult = hasTestSetResult;
    }

    public boolean isHideWorkout() {
        return hideWorkout;
    }

    /**
     * Scans only the loaded workouts array, skipping null entries. It does not look at the
     * hideWorkout flag.
     */
    public boolean hasHiddenWorkout() {
        if (workouts != null) {
            for (Workout workout: workouts) {
                if (workout != null && workout.isHidden()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setHideWorkout(boolean hideWorkout) {
        this.hideWorkout = hideWorkout;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     * Writes an empty array back into the field on a null read, so this getter and getCoachIds
     * never return null.
     */
    public int[] getMainsetCoachIds() {
        if (mainsetCoachIds == null) mainsetCoachIds = new int[]{};
        return mainsetCoachIds;
    }

    public void setMainsetCoachIds(int[] mainsetCoachIds) {
        this.mainsetCoachIds = mainsetCoachIds;
    }

    public void setCoaches(List<Coach> coaches) {
        this.coaches = coaches;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isNotifyWhenChanges() {
        return notifyWhenChanges;
    }

    public void setNotifyWhenChanges(boolean notifyWhenChanges) {
        this.notifyWhenChanges = notifyWhenChanges;
    }

    @Override
    public AccountInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AccountInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public int getSeriesDuration() {
        return seriesDuration;
    }

    public void setSeriesDuration(int seriesDuration) {
        this.seriesDuration = seriesDuration;
    }

    public Date getSeriesEndDate() {
        return seriesEndDate;
    }

    public void setSeriesEndDateValue(Date seriesEndDate) {
        this.seriesEndDate = seriesEndDate;
    }

    /**
     * Same end-of-day normalization as setEndDate, applied to the series end.
     */
    public void setSeriesEndDate(Date seriesEndDate) {
        this.seriesEndDate = this.getFormatedEndDate(seriesEndDate);
    }

    public Date getSeriesStartDate() {
        return seriesStartDate;
    }

    /**
     * Same seconds-and-milliseconds clearing as setStartDate, applied to the series start.
     */
    public void setSeriesStartDate(Date seriesStartDate) {
        this.seriesStartDate = getFormatedStartDate(seriesStartDate);
    }

    public void setSeriesStartDateValue(Date seriesStartDate) {
        this.seriesStartDate = seriesStartDate;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public Roster getRoster() {
        return roster;
    }

    public void setRoster(Roster roster) {
        this.roster = roster;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isRosterHideWorkout() {
        return rosterHideWorkout;
    }

    public void setRosterHideWorkout(boolean rosterHideWorkout) {
        this.rosterHideWorkout = rosterHideWorkout;
    }

    @Override
    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRruleTimeZone() {
        return rruleTimeZone;
    }

    public void setRruleTimeZone(String rruleTimeZone) {
        this.rruleTimeZone = rruleTimeZone;
    }

    public String getRruleTrans() {
        return rruleTrans;
    }

    public void setRruleTrans(String rruleTrans) {
        this.rruleTrans = rruleTrans;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = getFormatedStartDate(startDate);
    }

    public void setStartDateValue(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Falls back to the inherited name only when title is null. An empty title is returned as is.
     */
    public String getTitle() {
        if (title == null && super.getName() != null) {
            return super.getName();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getTotalAttendances() {
        return totalAttendances;
    }

    /**
     * Delegates to getMainsetCoachIds, so a null id array also comes back as an empty one here.
     */
    @Override
    public int[] getCoachIds() {
        return this.getMainsetCoachIds();
    }

    /**
     * Needs at least two loaded workouts; ids alone do not count.
     */
    public boolean isMultipleWorkouts() {
        return workouts != null && workouts.length > 1;
    }

    public void setTotalAttendances(int totalAttendances) {
        this.totalAttendances = totalAttendances;
    }

    /**
     * When workouts are loaded, their distances are summed and the stored total is ignored.
     * Otherwise the stored yard value is returned as is for a yard unit, or converted to meters.
     * Example: setTotalDistance(100, a metric unit) stores metToYard(100), and this getter returns
     * yardToMet of that stored value.
     */
    public double getTotalDistance() {
        if (workouts != null && workouts.length > 0) {
            long totalDistance = 0;
            for (Workout workout : workouts) {
                totalDistance += workout.getDistance();
            }
            return totalDistance;
        }

        return PracticeUtils.Companion.isYardUnit(distanceType) ? totalDistance : ConversionUtil.yardToMet(totalDistance);
    }

    /**
     * Normalizes the input to yards before storing it. It also overwrites distanceType, which
     * later decides which unit getTotalDistance reports.
     */
    public void setTotalDistance(double totalDistance, String distanceType) {
        this.distanceType = distanceType;
        if (PracticeUtils.Companion.isYardUnit(distanceType)) {
            this.totalDistance = totalDistance;
        } else {
            this.totalDistance = ConversionUtil.metToYard(totalDistance);
        }


    }

    /**
     * Uses only the first workout's distance even when several are loaded. predefinedDistance is
     * used when the array is null or empty.
     */
    public double getPracticeDistance() {
        if (workouts == null || workouts.length == 0) {
            return predefinedDistance;
        }
        return workouts[0].getDistance();
    }

    public double getPredefinedDistance() {
        return predefinedDistance;
    }

    public void setPredefinedDistance(double predefinedDistance) {
        this.predefinedDistance = predefinedDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getTotalStress() {
        return totalStress;
    }

    public void setTotalStress(int totalStress) {
        this.totalStress = totalStress;
    }

    public Integer getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(Integer workoutId) {
        this.workoutId = workoutId;
    }

    @Override
    public Workout[] getWorkouts() {
        return workouts;
    }

    public void setWorkouts(Workout[] workouts) {
        this.workouts = workouts;
    }

    /**
     * Resolves the name lazily. A set Location object takes precedence; otherwise the cached
     * select options are searched by locationId. A miss stores "", which still counts as empty, so
     * the lookup runs again on every call until a name is found.
     */
    public String getLocationName() {
        if (TextUtils.isEmpty(locationName)) {
            if (location == null) {
                com.elrafen.ondeck.entities.Location loc = CacheDataManager.getSelectOptions().getLocationById(this.locationId, true);
                locationName = loc != null ? loc.getName() : "";
            } else {
                locationName = location.getName();
            }
        }

        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Same lazy pattern as getLocationName: the roster object's name wins, otherwise the cached
     * roster group is found by rosterGroupId. A miss stores "", so the lookup is retried on the
     * next call.
     */
    public String getRosterGroupName() {
        if (TextUtils.isEmpty(rosterGroupName)) {
            if (roster == null) {
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(this.rosterGroupId);
                rosterGroupName =  rosterGroup != null ? rosterGroup.getName() : "";
            } else {
                rosterGroupName = roster.getName();
            }
        }

        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getRosterGroupColor() {
        return rosterGroupColor;
    }

    public void setRosterGroupColor(String rosterGroupColor) {
        this.rosterGroupColor = rosterGroupColor;
    }

    public int getSwimmerState() {
        return swimmerState;
    }

    public void setSwimmerState(int swimmerState) {
        this.swimmerState = swimmerState;
    }

    public int getSwimmerStateRate() {
        return swimmerStateRate;
    }

    public void setSwimmerStateRate(int swimmerStateRate) {
        this.swimmerStateRate = swimmerStateRate;
    }

    public int getSwimmerWorkoutDistance() {
        return swimmerWorkoutDistance;
    }

    public void setSwimmerWorkoutDistance(int swimmerWorkoutDistance) {
        this.swimmerWorkoutDistance = swimmerWorkoutDistance;
    }

    public double getSwimmerDistance() {
        return swimmerDistance;
    }

    public void setSwimmerDistance(double swimmerDistance) {
        this.swimmerDistance = swimmerDistance;
    }

    public String getSwimmerNote() {
        return swimmerNote;
    }

    public void setSwimmerNote(String swimmerNote) {
        this.swimmerNote = swimmerNote;
    }

    public String getVoiceNoteURL() {
        return voiceNoteURL;
    }

    public void setVoiceNoteURL(String voiceNoteURL) {
        this.voiceNoteURL = voiceNoteURL;
    }

    public Date getEventStart() {
        return eventStart;
    }

    public void setEventStart(Date eventStart) {
        this.eventStart = eventStart;
    }

    public Date getEventEnd() {
        return eventEnd;
    }

    public void setEventEnd(Date eventEnd) {
        this.eventEnd = eventEnd;
    }

    public boolean isLockedWorkout() {
        return lockedWorkout;
    }

    public void setLockedWorkout(boolean lockedWorkout) {
        this.lockedWorkout = lockedWorkout;
    }

    public boolean isMainset() {
        return isMainset;
    }

    public void setMainset(boolean mainset) {
        isMainset = mainset;
    }

    /**
     * An explicit setSingle value wins. Otherwise the practice counts as single exactly when rrule
     * is null or empty.
     */
    public boolean isSingle() {
        return isSingle != null ? isSingle.booleanValue() : (rrule == null || TextUtils.isEmpty(rrule));
    }

    /**
     * Once called, this fixes the answer of isSingle regardless of later changes to rrule.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    public Integer[] getWorkoutIds() {
        return workoutIds;
    }

    public void setWorkoutIds(Integer[] workoutIds) {
        this.workoutIds = workoutIds;
    }

    /**
     * The string field wins: when exDate is set, it is split on commas on each call, so "a,b"
     * gives two entries. The exDates array is returned only when exDate is null.
     */
    public String[] getExDates() {
        if (this.getExDate() != null) {
            return this.getExDate().split(",");
        }
        return exDates;
    }

    /**
     * Each date keeps its own year, month and day but takes the time of day from startDate, so
     * excluded occurrences line up with the practice's start time. startDate must be non-null
     * whenever the list holds a non-null date, since Calendar.setTime needs a date. A null list
     * clears only the exDates array and leaves the exDate string untouched.
     */
    public void setExDates(List<Date> exDates) {
        if (exDates != null) {
            String[] strs = new String[exDates.size()];
            int index = 0;

            for (Date date : exDates) {
                if (date == null) continue;
                Calendar calOfDate = Calendar.getInstance();
                calOfDate.setTime(date);
                Calendar calOfStartDate = Calendar.getInstance();
                calOfStartDate.setTime(startDate);
                calOfStartDate.set(Calendar.MONTH, calOfDate.get(Calendar.MONTH));
                calOfStartDate.set(Calendar.DATE, calOfDate.get(Calendar.DATE));
                calOfStartDate.set(Calendar.YEAR, calOfDate.get(Calendar.YEAR));
                // The pattern carries milliseconds and a zone offset. The formatted strings are
                // joined into exDate and also kept in exDates.
                strs[index] = DateFormatUtils.Companion.dateToStringWithoutRegion(calOfStartDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

                index ++;
            }

            this.setExDate(StringUtils.join(strs, ","));
            this.exDates = strs;
        }
        else {
            this.exDates = null;
        }
    }

    /**
     * Returns a new list holding the same attendee objects, regular attendees first and visitors
     * after. It overwrites each object's visitor flag to match the list it came from, so the call
     * also changes the stored entries.
     */
    public List<PracticeAttendee> getAttendanceAndVisitorList() {
        List<PracticeAttendee> attendanceVisitorList = new ArrayList<>();
        if (attendanceList != null) {
            for (PracticeAttendee pa : attendanceList) {
                pa.setVisitor(false);
                attendanceVisitorList.add(pa);
            }
        }

        if (visitorList != null) {
            for (PracticeAttendee pa : visitorList) {
                pa.setVisitor(true);
                attendanceVisitorList.add(pa);
            }
        }

        return attendanceVisitorList;
    }

    public List<PracticeAttendee> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<PracticeAttendee> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public List<PracticeAttendee> getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(List<PracticeAttendee> visitorList) {
        this.visitorList = visitorList;
    }

    /**
     * True when either workoutIds or the loaded workouts array is non-empty, which is broader than
     * isNoWorkout.
     */
    public boolean hasWorkouts() {
        return (workoutIds != null && workoutIds.length > 0)
                || (workouts != null && workouts.length > 0);
    }

    /**
     * Taking attendance is allowed exactly when the practice is editable.
     */
    @Override
    public boolean isAbleToTakeAttendance() {
        return isEditable();
    }

    /**
     * Compares the start date with the current time through Utils.compareDates, and a negative
     * result counts as past. A null start date counts as not past.
     */
    @Override
    public boolean isPastPractice() {
        if (this.startDate == null) return false;
        return Utils.compareDates(this.startDate, Calendar.getInstance().getTime()) < 0;
    }

    public String getScrapbookPreviewUrl() {
        return scrapbookPreviewUrl;
    }

    public void setScrapbookPreviewUrl(String scrapbookPreviewUrl) {
        this.scrapbookPreviewUrl = scrapbookPreviewUrl;
    }

    /**
     * Built once from the preview width and height, then cached. Later calls return the same
     * object unless setScrapbookExtras replaces it.
     */
    public ScrapbookExtras getScrapbookExtras() {
        if (this.scrapbookExtras == null) {
            this.scrapbookExtras = new ScrapbookExtras();
            this.scrapbookExtras.setWidth(this.getSbPreviewWidth());
            this.scrapbookExtras.setHeight(this.getSbPreviewHeight());
        }
        return scrapbookExtras;
    }

    public void setScrapbookExtras(ScrapbookExtras scrapbookExtras) {
        this.scrapbookExtras = scrapbookExtras;
    }

    /**
     * True when the flag is set, or when any attendee or visitor has a workout id above 0. An id
     * of 0 or less counts as no workout assigned.
     */
    public boolean didTakeAttendance() {
        if (this.isTakenAttendance) return true;
        if (this.attendanceList != null) {
            for (PracticeAttendee practiceAttendee : this.attendanceList) {
                if (practiceAttendee.getWorkoutId() > 0) {
                    return true;
                }
            }
        }
        if (this.visitorList != null) {
            for (PracticeAttendee practiceAttendee : this.visitorList) {
                if (practiceAttendee.getWorkoutId() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delegates to didTakeAttendance, so a practice with any assigned workout counts as being
     * edited.
     */
    @Override
    public boolean isPracticeUnderEditing() {
        return didTakeAttendance();
    }

    /**
     * Removes each selected attendee from both lists by equals, taking only the first match per
     * list. Null lists are replaced by empty ones first, so after this call neither list is null.
     */
    public void removedSwimmers(List<PracticeAttendee> selectedSwimmers) {
        if (this.attendanceList == null) {
            this.attendanceList = new ArrayList<>();
        }
        if (this.visitorList == null) {
            this.visitorList = new ArrayList<>();
        }
        for (PracticeAttendee practiceAttendee : selectedSwimmers) {
            this.attendanceList.remove(practiceAttendee);
            this.visitorList.remove(practiceAttendee);
        }
    }

    /**
     * Merges the selected swimmers into the visitor or attendee list chosen by each one's
     * isVisitor flag. Matching uses indexOf, i.e. equals. A match has its fields copied over in
     * place rather than being replaced, and a non-match is appended.
     */
    public void appendSwimmers(List<PracticeAttendee> selectedSwimmers) {
        if (this.attendanceList == null) {
            this.attendanceList = new ArrayList<>();
        }
        if (this.visitorList == null) {
            this.visitorList = new ArrayList<>();
        }
        for (int i = 0; i < selectedSwimmers.size(); i++) {
            PracticeAttendee practiceAttendee = selectedSwimmers.get(i);
            int index;
            // A practice with id 0 only accepts active members, while an existing practice accepts
            // anyone. Because of short-circuit evaluation, getMember is called only when the id is
            // 0, and it must then be non-null.
            if (this.getId() != 0 || practiceAttendee.getMember().isActive()) {
                if (practiceAttendee.isVisitor()) {
                    index = this.visitorList.indexOf(practiceAttendee);
                    if (index < 0) {
                        // New visitors are given id -1 before being added; regular attendees keep
                        // their own id.
                        practiceAttendee.setId(-1);
                        this.visitorList.add(practiceAttendee);
                    } else {
                        PracticeAttendee parentPractice = this.visitorList.get(index);
                        parentPractice.setState(practiceAttendee.getState());
                        parentPractice.setLane(practiceAttendee.getLaneValue());
                        parentPractice.setWorkout(practiceAttendee.getWorkout());
                        parentPractice.setWorkoutId(practiceAttendee.getWorkoutId());
                        parentPractice.setNote(practiceAttendee.getNote());
                    }
                } else {
                    index = this.attendanceList.indexOf(practiceAttendee);
                    if (index < 0) {
                        this.attendanceList.add(practiceAttendee);
                    } else {
                        PracticeAttendee parentPractice = this.attendanceList.get(index);
                        parentPractice.setState(practiceAttendee.getState());
                        parentPractice.setLane(practiceAttendee.getLaneValue());
                        parentPractice.setNote(practiceAttendee.getNote());
                        // For regular attendees the workout is copied only when the incoming
                        // workout id is above 0, so an entry without a workout keeps its earlier
                        // assignment. Visitors above always take the incoming workout, even an
                        // empty one.
                        if (practiceAttendee.getWorkoutId() > 0) {
                            parentPractice.setWorkout(practiceAttendee.getWorkout());
                            parentPractice.setWorkoutId(practiceAttendee.getWorkoutId());
                        }
                    }
                }
            }
        }
    }

    public long getScrapbookId() {
        return scrapbookId;
    }

    public void setScrapbookId(long scrapbookId) {
        this.scrapbookId = scrapbookId;
    }

    /**
     * Collects the workout ids assigned in this practice to the current user's active members.
     * Returns null when attendanceList is null; otherwise distinct non-zero ids in order of first
     * appearance. Visitors are not checked.
     */
    public List<Integer> getWorkoutsOfMyMember() {
        // The transformer maps null or inactive members to null instead of an id, so only active
        // members supply ids to match.
        List<Integer> myIds = Collections.transfer(CacheDataManager.getCurrentUserAccountDetail().getMemberList(), new Collections.IObjectTransformer<Member, Integer>() {
            @Override
            public Integer transfer(Member obj) {
                if (obj != null && obj.isActive()) {
                    return obj.getId();
                }
                return null;
            }
        });

        LogUtil.d("My ids " + myIds);

        List<PracticeAttendee> attendance = this.getAttendanceList();
        if (attendance == null) return null;
        List<Integer> wos = new ArrayList<>();
        for (PracticeAttendee pa : attendance) {
            boolean isMine = myIds.contains(pa.getMemberId());
            LogUtil.d("Check " + pa.getMemberId() + " --- >" + pa.getWorkoutId() + " is my swimmer " + isMine);
            if (isMine && pa.getWorkoutId() != 0 && !wos.contains(pa.getWorkoutId())) {
                wos.add(pa.getWorkoutId());
            }
        }
        return wos;
    }

    /**
     * Clears seconds and milliseconds but keeps minutes, so 09:30:45.123 becomes 09:30:00.000.
     * Null stays null.
     */
    private Date getFormatedStartDate(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Takes DateTimeUtil.getEndOfDay's result for the date and clears only its milliseconds. Null
     * stays null.
     */
    private Date getFormatedEndDate(Date date) {
        if (date == null) return null;
        Date endTime = DateTimeUtil.getEndOfDay(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public boolean isTakenAttendance() {
        return isTakenAttendance;
    }

    public void setTakenAttendance(boolean takenAttendance) {
        isTakenAttendance = takenAttendance;
    }

    public boolean isSharedToTeamfeed() {
        return isSharedToTeamfeed;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public void setOnDemand(boolean onDemand) {
        isOnDemand = onDemand;
    }
}
