/*
 * Wraps one swimmer's row in a best-times list: the swimmer's identity fields, the best time and
 * any splits. It resolves a Member from the cache, or builds one from these fields, and turns the
 * row into a MeetSwimmerCount. convertBestTimes fills two parallel lists, course codes and
 * millisecond times, with the original best time first and then each converted time. The getters
 * read those lists as "code-millis" strings for showing or cycling through courses. Before
 * convertBestTimes has run, the getters see empty lists and fall back to the original course with
 * a time of 0.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BestTimeSwimmer extends ODObject {
    private static final long serialVersionUID = -7358709755792823575L;
    /**
     * Gson fills this from the JSON key "bestTime".
     */
    @SerializedName("bestTime")
    private AthleteBestTime swimmerBestTime;
    private String dob, firstName, lastName, preferredName, sexCode, swimmerOrgId, midName;
    private int memberId, rosterGroupId, locationId, genderId;
    private Member member;
    private List<SplitTime> splits = new ArrayList<>();
    private int status;
    private boolean isUSAReg;

    /**
     * Parallel lists: index i in convertCourses matches index i in convertMilliseconds, and index
     * 0 is always the unconverted best time.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    public boolean isUSAReg() {
        return isUSAReg;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public String getMidName(){
        return midName;
    }

    public String getDob() {
        return dob;
    }

    public int getStatus() {
        return status;
    }

    public AthleteBestTime getSwimmerBestTime() {
        return swimmerBestTime;
    }

    public List<SplitTime> getSplits() {
        return splits;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getSwimmerOrgId(){
        return swimmerOrgId;
    }

    public int getGenderId(){
        return genderId;
    }

    public int getLocationId(){
        return locationId;
    }

    /**
     * Uses memberId as the id, so this object shares its id with the member it stands for.
     */
    @Override
    public int getId() {
        return memberId;
    }

    public int getMemberId(){
        return memberId;
    }
    public int getRosterGroupId(){
        return rosterGroupId;
    }

    /**
     * Looks in the cache first. If no member is found, or the cached one has empty info, builds
     * one from this swimmer's fields and offers it to UserDataManager to update the cache. The
     * result is kept in the field for later calls.
     */
    public Member getMember(){
        if(member == null)
            member = CacheDataManager.getMemberById(memberId, true);
        if(member == null || member.isEmptyInfo()) {
            member = createMemberFromSwimmer();
            member.setFirstName(firstName);
            member.setLastName(lastName);
            UserDataManager.updateCachedMemberIfNeed(member);
        }
        return member;
    }

    public String getFullNameInList(){
        if(getMember() != null)
            return getMember().getFullNameInList();
        return lastName + ", " + firstName;
    }

    /**
     * Copies the swimmer's fields into a new Member, then asks UserDataManager.getMemberDetail to
     * load further detail for it before returning.
     */
    public Member createMemberFromSwimmer(){
        Member mem=new Member();
        mem.setFirstName(firstName);
        mem.setLastName(lastName);
        mem.setPreferredName(preferredName);
        mem.setSexCode(sexCode);
        mem.setId(memberId);
        mem.setSwimmerOrgId(swimmerOrgId);
        mem.setStatus(status);
        mem.setLocationID(locationId);
        mem.setRosterGroupID(rosterGroupId);
        UserDataManager.getMemberDetail(mem, true, null, null);
        return mem;
    }

    /**
     * Copies the swimmer's fields into a MeetSwimmerCount. dob is parsed with a full ISO timestamp
     * pattern or a plain yyyy-MM-dd pattern, and an empty dob leaves the birth date unset.
     */
    public MeetSwimmerCount toBestTimeSwimmerCount(){
        MeetSwimmerCount member = new MeetSwimmerCount();
        if(!TextUtils.isEmpty(dob))
            member.setDateOfBirth(Utils.stringToDate(dob, new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"}));
        member.setFirstName(firstName);
        member.setGenderId(genderId);
        member.setLastName(lastName);
        member.setLocationId(locationId);
        member.setMemberStatus(status);
        member.setRosterGroupId(rosterGroupId);
        member.setSexCode(sexCode);
        member.setSwimmerOrgId(swimmerOrgId);
        member.setUSAReg(isUSAReg);
        return member;
    }
    public boolean hasSplits(){
        return splits != null && splits.size() > 0;
    }

    /**
     * Runs only once: after that both lists hold entries, and a later call with a different
     * maximumConvertTime changes nothing. A zero best time leaves both lists empty, and empty
     * lists (also those a getter made first) are built again.
     */
    public void convertBestTimes(int maximumConvertTime){
        // The original time and course go in first. If that course is not among the available
        // pools for the stroke, only that one entry is kept. Each conversion that starts from this
        // course and names a target pool then adds its converted time and target course, and
        // results of 0 or less are skipped. For example, 65000 ms in course A with one conversion
        // A to B giving 70000 ms yields courses [A, B] and times [65000, 70000].
        if (convertCourses == null || convertMilliseconds == null || convertCourses.size() == 0) {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
            int convertedTime = swimmerBestTime.getBestTimeValue();
            if (convertedTime == 0)
                return;

            Stroke stroke = CacheDataManager.getStrokeById(swimmerBestTime.getStroke());
            Course course = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
            // If the stroke or course can't be resolved, both lists stay empty.
            if (stroke != null && course != null) {
                List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData()
                        .getConversions(maximumConvertTime, stroke.getName(), course.getCode());
                List<String> availablePools = ApplicationDataManager.getConversionData()
                        .getAvailablePools(maximumConvertTime, stroke.getName());

                convertMilliseconds.add(convertedTime);
                addCourseToConvertedCourses(course.getCode());
                if(availablePools == null || !availablePools.contains(course.getCode()))
                    return;
                for (ConversionData.Conversion conversion : conversions){
                    if(!conversion.getFromPoolSize().contains(course.getCode()) || TextUtils.isEmpty(conversion.getToPoolSize()))
                        continue;
                    Utils.ConversionSourceData data = new Utils.ConversionSourceData(convertedTime, maximumConvertTime, stroke.getName()
                            , course.getCode(), conversion.getToPoolSize(), conversions);
                    int poolTime = Utils.convertTime(data);
                    if(poolTime <=0)
                        continue;
                    convertMilliseconds.add(poolTime);
                    addCourseToConvertedCourses(conversion.getToPoolSize());
                }
            }
        }
    }

    /**
     * Keeps only the part after the last '-', so "A-B" is stored as "B". A name without a '-' is
     * stored as it is.
     */
    private void addCourseToConvertedCourses(String courseName) {
        String[] courseSplits = courseName.split("-");
        if (courseSplits.length == 1)
            convertCourses.add(courseName);
        else {
            convertCourses.add(courseSplits[courseSplits.length - 1]);
        }
    }

    /**
     * Returns the entry for currentCourse if it is in the list; otherwise, or if currentCourse is
     * empty, it returns index 0, the original course. With courses [A, B] and times [65000,
     * 70000], "B" gives "B-70000" and "C" gives "A-65000". With no data it gives the original
     * course code, or the raw course id if no Course is found, with 0.
     */
    public String getConvertedTimeAndCourse(String currentCourse){
        prepareConvertData();
        if(convertCourses.size() == 0 || convertMilliseconds.size() == 0)
        {
            Course course = MeetUtils.Companion.courseById(swimmerBestTime.getCourseId());
            return String.format("%s-%d", course != null ? course.getCode() : swimmerBestTime.getCourseId(), 0);
        }

        if(!TextUtils.isEmpty(currentCourse) && convertCourses.indexOf(currentCourse) >= 0){
            int index = convertCourses.indexOf(currentCourse);
            return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
        }
        int index = 0;
        return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
    }

    /**
     * Only makes the lists non-null so the getters can read their sizes; it does not run the
     * conversion.
     */
    private void prepareConvertData() {
        if (convertCourses == null || convertMilliseconds == null) {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
        }
    }

    /**
     * Cycles to the course after currentCourse, wrapping from the last back to index 0. An unknown
     * currentCourse gives "". With no data the original course code is used.
     */
    public String getNextConvertedTimeAndCourse(String currentCourse){
        prepareConvertData();
        if(convertCourses.size() == 0 || convertMilliseconds.size() == 0)
            return String.format("%s-%d", MeetUtils.Companion.courseById(swimmerBestTime.getCourseId()).getCode(), 0);

        // An empty currentCourse starts the cycle at index 0, and a negative first time shows as
        // 0. With courses [A, B], currentCourse "B" wraps around to "A-65000".
        if(TextUtils.isEmpty(currentCourse))
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0): 0);

        int index = convertCourses.indexOf(currentCourse);
        if(index >= 0) {
            index = index + 1;
            if(index >= convertCourses.size())
                index = 0;
            return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
        }

        return "";
    }

    /**
     * Returns a comma-joined list of the stored course codes that contain no '-', for example
     * "A,B". With no data it returns only the original course code.
     */
    public String getAvailableCourses(){
        prepareConvertData();
        if(convertCourses == null || convertCourses.size() == 0)
            return MeetUtils.Companion.courseById(swimmerBestTime.getCourseId()).getCode();
        List<String> filteredList = new ArrayList<>();
        for(String course : convertCourses){
            if(!course.contains("-"))
                filteredList.add(course);
        }
        return StringUtils.join(filteredList, ",");
    }
}
