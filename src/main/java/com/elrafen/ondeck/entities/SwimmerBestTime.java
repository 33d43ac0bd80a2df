/*
 * Holds one swimmer's best swim for an event, built from JSON, from a BestTimeEvent or from a
 * MEMeetEvent, with splits and optional made and next cuts. The time is kept as text and parsed
 * into milliseconds on demand. convertBestTimes fills two parallel lists with the time in its own
 * course plus times converted to other pool courses using ApplicationDataManager conversion data.
 * The getters that read those lists only create empty ones, so convertBestTimes must run first or
 * they report the own course with time 0.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwimmerBestTime extends ODObject {
    private static final long serialVersionUID = -4628980490101465989L;
    /**
     * Cached time in milliseconds; 0 means not yet parsed from bestTime.
     */
    private int bestTimeValue;
    private boolean isConvertBestTimeEvent = false;
    private int meetId;
    private int distance;
    private int stroke;
    @SerializedName("course")
    private int courseId;
    private String meetName;
    private String eventTitle;
    private String bestTime;
    private String date;

    @SerializedName("full_date_format")
    private Date swimDate;

    private List<SplitTime> splits;
    /**
     * Parallel to convertMilliseconds: entry i of each list describes the same course, and index 0
     * is the own course once convertBestTimes fills them.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    /**
     * No setters exist for the cuts, so they are set only through deserialization.
     */
    private BestTimeCut madeCut;
    private BestTimeCut nextCut;

    public SwimmerBestTime(){
        setSplits(new ArrayList<SplitTime>());
    }

    /**
     * Marks the object as a conversion target; splits stay null here, which hasSplits tolerates
     * but getSplits returns as is.
     */
    public SwimmerBestTime(BestTimeEvent bestTimeEvent) {
        setStroke(bestTimeEvent.getStroke());
        setCourseId(bestTimeEvent.getCourseId());
        setDistance(bestTimeEvent.getDistance());
        setEventTitle(bestTimeEvent.getEventTitle());
        isConvertBestTimeEvent = true;
    }

    public SwimmerBestTime(MEMeetEvent event) {
        setSplits(new ArrayList<SplitTime>());
        meetId =  event.getMeetId();
        distance = event.getDistance();
        // Course is resolved from the event's course code and stroke from its name; meetName also
        // takes the event title.
        Course course = MeetUtils.Companion.courseByCode(event.getCourseCode());
        stroke = CacheDataManager.getStrokeByName(event.getStroke()).getId();
        courseId = course.getId();
        meetName = event.getEventTitle();
        eventTitle = event.getEventTitle();
        bestTime = "";
        date = "";
    }

    public boolean isConvertBestTimeEvent() {
        return isConvertBestTimeEvent;
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * The course id, under the name the older screens use.
     */
    public int getCourse() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Prefers the deserialized swimDate, then parses date as MM/dd/yyyy, and falls back to the
     * current moment when both are missing.
     */
    public Date getDateValue(){
        if(this.swimDate != null) return this.swimDate;
        if(!TextUtils.isEmpty(this.date)){
            return Utils.stringToDate(this.date, new String[]{"MM/dd/yyyy"});
        }
        else return Calendar.getInstance().getTime();
    }
    public boolean hasSplits(){
        return splits != null && splits.size() > 0;
    }

    public List<SplitTime> getSplits() {
        return splits;
    }

    public void setSplits(List<SplitTime> splits) {
        this.splits = splits;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    /**
     * Parses lazily; a string that parses to 0 is parsed again on every call, because 0 is the
     * not-yet-parsed marker.
     */
    public int getTimeInMilliseconds() {
        if(bestTimeValue > 0) return bestTimeValue;
        bestTimeValue = Utils.parseTimeStringToIntegerValue(bestTime);
        return bestTimeValue;
    }

    public void convertBestTimes() {
        // Runs once: after a call that filled the lists, later calls return at once. Lists left
        // empty by a getter or by a call that ended early are built again.
        if(convertCourses != null && convertMilliseconds != null && convertCourses.size() > 0) return;
        convertCourses = new ArrayList<>();
        convertMilliseconds = new ArrayList<>();
        // With no time both lists stay empty, so a later call starts over.
        int time = getTimeInMilliseconds();
        if(time == 0) return;
        Stroke stroke = CacheDataManager.getStrokeById(getStroke());
        Course course = MeetUtils.Companion.courseById(getCourseId(), false);
        if(stroke == null || course == null) {
            return;
        }
        List<ConversionData.Conversion> lstConversion = ApplicationDataManager.getConversionData().getConversions(getDistance(), stroke.getName(), course.getCode());
        List<String> availablePools = ApplicationDataManager.getConversionData().getAvailablePools(getDistance(), stroke.getName());
        // The own course and raw time go in first, so index 0 holds them.
        convertMilliseconds.add(time);
        addCourseToConvertedCourses(course.getCode());

        // Without conversion data for this course only that first entry is kept.
        if(availablePools == null || !availablePools.contains(course.getCode())) return;

        Utils.ConversionSourceData s = null;
        // Each conversion starting from this course with a non-empty target adds a pair, only when
        // the converted time is positive; repeated target codes are kept, and the indexOf lookups
        // then find the first.
        for(ConversionData.Conversion c: lstConversion){
            if(!c.getFromPoolSize().contains(course.getCode())) continue;
            if(TextUtils.isEmpty(c.getToPoolSize())) continue;
            s = new Utils.ConversionSourceData(time, this.distance, stroke.getName(), course.getCode(), c.getToPoolSize(), lstConversion);
            int convertedTime = Utils.convertTime(s);
            if(convertedTime > 0) {
                convertMilliseconds.add(convertedTime);
                addCourseToConvertedCourses(c.getToPoolSize());
            }
        }
    }

    /**
     * Keeps only the part after the last dash: "LCM-SCY" becomes "SCY", while "SCM" stays "SCM".
     */
    private void addCourseToConvertedCourses(String poolCode){
        String[] arr = poolCode.split("-");
        if(arr.length == 1)
            convertCourses.add(poolCode);
        else convertCourses.add(arr[arr.length -1]);
    }

    /**
     * Returns "code-milliseconds"; an empty or unknown poolCode yields the first entry. With
     * courses [SCY, LCM] and times [65000, 74000], "LCM" gives "LCM-74000" and "SCM" gives
     * "SCY-65000".
     */
    public String getConvertedTimeAndCourse(String poolCode){
        prepateConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0)
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);

        if (TextUtils.isEmpty(poolCode) || convertCourses.indexOf(poolCode) < 0) {
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0));
        }
        int index = convertCourses.indexOf(poolCode);
        return String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
    }

    /**
     * Only guards against null; it never computes conversions.
     */
    private void prepateConvertData(){
        if (convertCourses == null || convertMilliseconds == null) {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
        }
    }

    /**
     * Returns the entry after poolCode, wrapping around: with [SCY, LCM, SCM], "SCM" moves to
     * index 3, which wraps to 0 and gives the SCY entry. An unknown poolCode returns an empty
     * string, and an empty one returns the first entry with a negative time shown as 0.
     */
    public String getNextConvertedTimeAndCourse(String poolCode) {
        prepateConvertData();
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0)
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        if(TextUtils.isEmpty(poolCode))
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : 0);
        int index = convertCourses.indexOf(poolCode);
        String result = "";
        if (index >= 0) {
            index++;
            if (index >= convertCourses.size())
                index = 0;
            result = String.format("%s-%d", convertCourses.get(index), convertMilliseconds.get(index));
        }
        return result;
    }

    /**
     * Comma-joined codes without a dash, for example "SCY,LCM"; before conversion it is just the
     * own course code.
     */
    public String getAvailableCourses(){
        prepateConvertData();
        if(convertCourses == null || convertCourses.size() == 0)
            return MeetUtils.Companion.courseById(getCourseId()).getCode();
        List<String> lstPureCourses = new ArrayList<>();
        for(String course: convertCourses){

            //pure course: LCM, SCY, SCM. else: LCM-SCY, ...
            if(!course.contains("-"))
                lstPureCourses.add(course);
        }

        return StringUtils.join(lstPureCourses, ",");
    }

    public BestTimeCut getMadeCut(){
        return this.madeCut;
    }

    /**
     * A cut counts only when present, its numeric delta is nonzero and its designator is
     * non-empty; hasNextCut applies the same test to nextCut.
     */
    public boolean hasMadeCut(){
        return this.madeCut != null && this.madeCut.getDeltaHSeconds() != 0 && !TextUtils.isEmpty(this.madeCut.getDesignator());
    }

    public BestTimeCut getNextCut() {
        return nextCut;
    }

    public boolean hasNextCut(){
        return this.nextCut != null && this.nextCut.getDeltaHSeconds() != 0 && !TextUtils.isEmpty(this.nextCut.getDesignator());
    }

    public static class BestTimeCut implements Serializable{
        private String delta;
        private String desig;
        private int deltaHsec;
        public String getDelta(){
            return this.delta;
        }
        public String getDesignator(){
            return this.desig;
        }
        public int getDeltaHSeconds(){
            return this.deltaHsec;
        }
    }
}
