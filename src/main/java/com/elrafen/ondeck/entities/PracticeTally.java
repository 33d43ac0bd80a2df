/*
 * Models one practice or workout as a tally: practice-level details plus per-member tallies,
 * filled by Gson (several fields use other JSON names) or built from a PracticeAttendance. The
 * caller sets memberTallyId to pick a member; getSwimmerAttendance resolves that member through
 * updateSwimmerAttendance and falls back to a synthetic "Out" visitor tally when nothing matches.
 * The attendance, excused, out, percentage and distance queries all look the member's attendance
 * name up in CacheDataManager, with isMainSetPractice choosing which state set applies.
 * createPractice turns the tally back into a PracticeAttendance.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PracticeTally extends ODObject {
    private static final long serialVersionUID = -4822293980624781878L;
    private String distanceType;
    private String note;
    private String voiceNoteURL;
    private float distance;
    private int groupId;
    private int locationId;
    private int workoutId;
    private int practiceId;
    /**
     * Read from the JSON key "workoutType" and compared against PracticeType ids elsewhere.
     */
    @SerializedName("workoutType")
    private int practiceType;
    /**
     * A single member tally read from JSON "members"; getPracticeMemberTally copies it into the
     * list when the list is empty, and updateSwimmerAttendance may replace it with a list entry.
     */
    @SerializedName("members")
    private PracticeMemberTally practiceMemberTally;
    /**
     * Per-member tallies; the constructors create it empty, and updateSwimmerAttendance tolerates
     * null here while getPracticeMemberTally does not.
     */
    private List<PracticeMemberTally> practiceMemberTallyList;
    private boolean isMainSetPractice;
    /**
     * Member whose attendance the queries report; 0 means none chosen, in which case
     * getSwimmerAttendance returns any existing single tally regardless of its member id.
     */
    private int memberTallyId;
    private String practiceName;

    /**
     * Read from JSON "full_date_format" and exposed through getDateValue.
     */
    @SerializedName(value = "full_date_format")
    private Date practiceDate;
    @SerializedName(value = "workoutName")
    private String workoutName;

    private int practiceAttendanceId;

    /**
     * Starts with an empty list so getPracticeMemberTally can call size() without a null check.
     */
    public PracticeTally() {
        practiceMemberTallyList = new ArrayList<>();
    }

    /**
     * Copies practice-level fields and wraps each attendee in a PracticeMemberTally; the single
     * practiceMemberTally stays null and workoutId stays 0, so getId yields the practice id when
     * it is positive.
     */
    public PracticeTally(PracticeAttendance practiceAttendance) {
        // No setter exists for practiceDate, so it is assigned directly.
        practiceDate = practiceAttendance.getDate();

        setDistanceType(practiceAttendance.getDistanceType());
        setNote(practiceAttendance.getNote());
        setVoiceNoteURL(practiceAttendance.getVoiceNoteURL());
        setDistance(practiceAttendance.getDistance());

        setGroupId(practiceAttendance.getGroupId());
        setLocationId(practiceAttendance.getLocationId());
        setPracticeId(practiceAttendance.getId());
        setPracticeType(practiceAttendance.getPracticeType());

        practiceMemberTallyList = new ArrayList<>();

        for (PracticeAttendee attendee : practiceAttendance.getAttendanceList()) {
            PracticeMemberTally memberTally = new PracticeMemberTally(attendee);

            practiceMemberTallyList.add(memberTally);
        }
    }

    /**
     * Has no setter in this class, so it stays 0 unless filled by deserialization.
     */
    private int videoCount;

    public int getVideoCount() {
        return videoCount;
    }

    public Date getDateValue() {
        return practiceDate;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVoiceNoteURL() {
        return voiceNoteURL;
    }

    public void setVoiceNoteURL(String voiceNoteURL) {
        this.voiceNoteURL = voiceNoteURL;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @Override
    public int getId() {
        // Prefers the practice id when positive, else the workout id: practiceId 0 and workoutId
        // 57 give 57.
        return practiceId > 0 ? practiceId : workoutId;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public boolean isVisitor() {
        // Reads only the single tally, not the list; after getSwimmerAttendance has run it
        // reflects the member matched there.
        return practiceMemberTally == null ? false : practiceMemberTally.isVisitor();
    }

    public List<PracticeMemberTally> getPracticeMemberTally() {
        // Mutates state: the first call with an empty list seeds it from the single tally, and
        // later calls see size 1 and do not add it again. The list must not have been set to null.
        if (practiceMemberTallyList.size() == 0 && practiceMemberTally != null) {
            practiceMemberTallyList.add(practiceMemberTally);
        }
        return practiceMemberTallyList;
    }

    public PracticeMemberTally getMemberTallyInfo() {
        return practiceMemberTally;
    }

    /**
     * Stores the given list reference itself; later changes to that list show through here.
     */
    public void setPracticeMemberTally(List<PracticeMemberTally> practiceMemberTallyList) {
        this.practiceMemberTallyList = practiceMemberTallyList;
    }

    public PracticeAttendance createPractice() {
        // Starts from the default practice for this group and location, then writes getId() into
        // both the id and the workout id.
        PracticeAttendance practice = AttendanceDataManager.createDefaultPractice(groupId, locationId);
        practice.setId(getId());
        practice.setWorkoutId(getId());
        practice.setVoiceNoteURL(voiceNoteURL);
        practice.setNote(note);
        // isPracticeAttendance always returns true in this class.
        practice.setPracticeAttendance(isPracticeAttendance());
        practice.setAttendAsVisitor(isVisitor());
        return practice;
    }

    /**
     * Resolves the member first, then accepts the single tally when no member is chosen or its id
     * matches. Example: memberTallyId 12, list holding members 5 and 9, single tally null: nothing
     * matches, so a fresh "Out" tally for member 12 is returned. Each fallback is a new object, so
     * edits to it are not kept.
     */
    public PracticeMemberTally getSwimmerAttendance() {
        updateSwimmerAttendance();
        if (practiceMemberTally != null && (memberTallyId == 0 || practiceMemberTally.getMemberId() == memberTallyId))
            return practiceMemberTally;
        return createNotFoundMemberTally();
    }

    /**
     * Builds the no-record result: attendance "Out", 0 percent, empty note and voice URL, visitor
     * true, carrying the requested member id.
     */
    private PracticeMemberTally createNotFoundMemberTally() {
        PracticeMemberTally memberTally = new PracticeMemberTally();
        memberTally.setAttendance("Out");
        memberTally.setAttendedPercentage(0);
        memberTally.setMemberId(memberTallyId);
        memberTally.setMemberTallyNote("");
        memberTally.setMemberTallyVoiceNoteURL("");
        memberTally.setVisitor(true);
        return memberTally;
    }

    /**
     * Returns early when the single tally already belongs to memberTallyId; otherwise caches the
     * first matching list entry in practiceMemberTally.
     */
    public void updateSwimmerAttendance() {
        if (practiceMemberTally != null && practiceMemberTally.getMemberId() == memberTallyId)
            return;
        // Without a match the old practiceMemberTally is kept, even when its member id differs;
        // getSwimmerAttendance then returns the Out fallback unless memberTallyId is unset.
        if (practiceMemberTallyList == null) return;
        // The first tally with the id wins; later duplicates for the same member are ignored.
        for (PracticeMemberTally memberTally : practiceMemberTallyList) {
            if (memberTally.getMemberId() == memberTallyId) {
                practiceMemberTally = memberTally;
                break;
            }
        }
    }

    /**
     * An empty or null attendance name counts as not attended before any cache lookup.
     */
    public boolean isCountedAsAttended() {
        String att = getSwimmerAttendance().getAttendance();
        if (TextUtils.isEmpty(att)) {
            return false;
        }
        // The same name can map to different states depending on whether this is a main-set
        // practice.
        IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(att, isMainSetPractice);
        return attendanceState.isAttendance();
    }

    /**
     * Unlike isCountedAsAttended, this and isAttendanceOut pass the name to the cache with no
     * empty check; the fallback tally's name is always "Out".
     */
    public boolean isAttendanceExcused() {
        IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);
        return attendanceState.isExcusedType();
    }

    public boolean isAttendanceOut() {
        IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);
        return attendanceState.isOutType();
    }

    /**
     * Returns the attendance percentage of the member's state, or 0 when the name is empty;
     * getSwimmerAttendance is resolved twice per call.
     */
    public float getPracticePercentages() {
        if (TextUtils.isEmpty(getSwimmerAttendance().getAttendance())) {
            return 0f;
        }
        IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);
        return attendanceState.getAttPercent();
    }

    public float getPracticeDistance() {
        if (TextUtils.isEmpty(getSwimmerAttendance().getAttendance())) {
            return 0f;
        }
        IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(getSwimmerAttendance().getAttendance(), isMainSetPractice);
        // Scales the practice distance by the state's percentage: with distance 4000 and a
        // percentage of 0.5 the result is 2000.
        return distance * attendanceState.getAttPercent();
    }

    public boolean isMainSetPractice() {
        return isMainSetPractice;
    }

    public void setMainSetPractice(boolean mainSetPractice) {
        isMainSetPractice = mainSetPractice;
    }

    /**
     * Takes the note of the first tally in the list, seeding the list from the single tally if
     * needed; returns "" when there are none.
     */
    public String getMemberNote() {
        return getPracticeMemberTally().size() > 0 ?
                getPracticeMemberTally().get(0).getMemberTallyNote() : "";
    }

    public boolean hasVoiceNote() {
        return !TextUtils.isEmpty(getVoiceNoteURL());
    }

    /**
     * True when the practice note, the practice voice note URL or the first member note is
     * non-empty; hasVoiceNote checks only the practice-level URL.
     */
    public boolean hasNotes() {
        if (!TextUtils.isEmpty(getNote())) return true;
        if (!TextUtils.isEmpty(getVoiceNoteURL())) return true;
        if (!TextUtils.isEmpty(getMemberNote())) return true;
        return false;
    }

    public void setMemberTallyId(int memberIdTally) {
        memberTallyId = memberIdTally;
    }

    public boolean isPracticeAttendance() {
        return true;
    }

    public String getPracticeName() {
        // Uses the stored name only for main-set practices with a non-empty name; every other case
        // shows the shared resource string.
        if (!isMainSetPractice || TextUtils.isEmpty(practiceName)) {
            return UIHelper.getResourceString(R.string.ondeck_practice_name);
        }
        return practiceName;
    }

    public void setPracticeName(String name) {
        practiceName = name;
    }

    public int getPracticeAttendanceId() {
        return practiceAttendanceId;
    }

    public void setPracticeAttendanceId(int practiceAttendanceId) {
        this.practiceAttendanceId = practiceAttendanceId;
    }

    private boolean hasScrapbook;

    public boolean isHasScrapbook() {
        return hasScrapbook;
    }

    public void setHasScrapbook(boolean hasScrapbook) {
        this.hasScrapbook = hasScrapbook;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public boolean isHasTestSet() {
        return hasTestSet;
    }

    public void setHasTestSet(boolean hasTestSet) {
        this.hasTestSet = hasTestSet;
    }

    /**
     * Read from the JSON key "hasTestSet".
     */
    @SerializedName("hasTestSet")
    private boolean hasTestSet;

    /**
     * Present means neither out nor excused; each check resolves the selected member again through
     * getSwimmerAttendance.
     */
    public boolean isPresent() {
        return !isAttendanceOut() && !isAttendanceExcused();
    }

    protected boolean isTokenRegistered;

    public boolean hasTokenRegistered() {
        return isTokenRegistered;
    }
}
