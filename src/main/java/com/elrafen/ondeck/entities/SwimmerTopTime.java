/*
 * Holds one swim result: meet, best time as display text and as an integer, splits, stroke,
 * distance, course, place and points. The race-result constructor turns raw split values into
 * running lap totals, and their final sum becomes the best time. convertBestTimes fills two
 * parallel lists with the original course and time first and times converted to other pool sizes
 * after that. The getters read those lists by course code, either the matching entry or the next
 * one, wrapping to the start. They only create empty lists, so until convertBestTimes has filled
 * them they fall back to the course's own code and zero.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * isSuccess always returns false for this type.
 */
public class SwimmerTopTime extends ODObject implements IRequestStatusProvider {
    private static final long serialVersionUID = 8557590006804559024L;

    @Getter
    @Setter
    private int meetId;
    @Getter
    @Setter
    private String meetName;
    @Getter
    @Setter
    private String bestTime;
    @Getter
    @Setter
    private int bestTimeValue;
    @Getter
    @Setter
    private boolean isRelay;

    public SwimmerTopTime() {
        super();
        setSplits(new ArrayList<SplitTime>());

        // Both dates are stamped with the current time, so the date getters have a string to
        // parse, and the best time text starts as the formatting of 0.
        setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setSwimDate(DateFormatUtils.Companion.dateToStringWithoutRegion(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setBestTime(UIHelper.getRaceLapTimeString(0));

    }

    /**
     * A zero id is replaced once by a random int and stored through setId, so each later read
     * returns that same value.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            setId(Utils.getRandomInt());
        }
        return super.getId();
    }

    @Getter
    @Setter
    private List<SplitTime> splits;
    /**
     * Filled from the JSON key "course"; the class declares no setter for it.
     */
    @Getter
    @SerializedName("course")
    private int courseId;
    @Getter
    @Setter
    private int stroke;
    @Getter
    @Setter
    private int distance;

    /**
     * These two strings back the swim date and start date accessors and are parsed by
     * getSwimDateValue and getStartDateValue.
     */
    private String full_date_format; // yyyy-MM-dd'T'HH:mm:ssZ
    private String full_start_date_format; // yyyy-MM-dd'T'HH:mm:ssZ

    @Getter
    @Setter
    private int finalPlace;
    @Getter
    @Setter
    private int finalPoints;
    @Getter
    @Setter
    private boolean isFinal;

    /**
     * Two results are equal when meet id and best time value match, whatever their stroke,
     * distance or splits; for example meet 12 with value 6100 equals any other meet-12 result of
     * 6100. Objects of other types are compared by ODObject.equals.
     */
    @Override
    public boolean equals(Object cmpObject) {
        if (cmpObject instanceof  SwimmerTopTime) {
            int oldMeetId = this.getMeetId();
            SwimmerTopTime oldObject = (SwimmerTopTime) cmpObject;
            if (oldMeetId == oldObject.getMeetId()
                    && this.getBestTimeValue() == oldObject.getBestTimeValue()
                ) {
                return true;
            } else {
                return false;
            }
        } else {

            return super.equals(cmpObject);
        }
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    /**
     * Fills only splits, dates, best time and the relay flag; meet, stroke, distance and course
     * keep their defaults.
     */
    public SwimmerTopTime(MEMeetEvent meetEvent, RaceResult raceResult) {
        splits = new ArrayList<>();
        int lapSumTime = 0;
        // Each raw entry becomes a split's own value and lapSumTime its running total: splits
        // 3000, 3100, 3200 give lap values 3000, 6100, 9300. Every split gets the event's full
        // distance.
        for (int i =0; i < raceResult.getSplits().size(); i++) {
            SplitTime splitTime = new SplitTime();
            splitTime.setDistance(meetEvent.getDistance());
            splitTime.setSplitTimeValue(raceResult.getSplits().get(i));
            lapSumTime = lapSumTime + raceResult.getSplits().get(i);
            splitTime.setLapTimeValue(lapSumTime);
            splits.add(splitTime);
        }

        // A single Calendar read gives the start and swim dates the same instant.
        Calendar now = Calendar.getInstance();
        setStartDate(DateFormatUtils.Companion.dateToStringWithoutRegion(now.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));
        setSwimDate(DateFormatUtils.Companion.dateToStringWithoutRegion(now.getTime(), "yyyy-MM-dd'T'HH:mm:ssZ"));

        // The best time is the sum of all splits, 9300 in the example above, or 0 when there are
        // no splits.
        int bestTimeValue = lapSumTime;
        setBestTime(UIHelper.getRaceLapTimeString(bestTimeValue));
        setBestTimeValue(bestTimeValue);

        setRelay(meetEvent.isRelayEvent());
    }

    /**
     * Parses the stored ISO string; when it is null or empty, the current time is returned
     * instead.
     */
    public Date getSwimDateValue() {
        if (!TextUtils.isEmpty(full_date_format)) {
            return Utils.stringISOToDate(full_date_format, "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        return Calendar.getInstance().getTime();
    }

    public String getSwimDate() {
        return full_date_format;
    }

    public void setSwimDate(String swimDate) {
        full_date_format = swimDate;
    }

    public Date getStartDateValue() {
        if (!TextUtils.isEmpty(full_start_date_format)) {
            return Utils.stringISOToDate(full_start_date_format, "yyyy-MM-dd'T'HH:mm:ssZ");
        }
        return Calendar.getInstance().getTime();
    }

    public String getStartDate() {
        return full_start_date_format;
    }

    public void setStartDate(String startDate) {
        full_start_date_format = startDate;
    }

    /**
     * Returns the best time value unchanged; convertBestTimes reads the time through this method.
     */
    public int getTimeInPercentages(){
        return getBestTimeValue();
    }

    /**
     * Parallel lists: entry i of convertCourses is the course code for the time at entry i of
     * convertMilliseconds. Both stay null until convertBestTimes or prepareConvertData runs.
     */
    private List<String> convertCourses;
    private List<Integer> convertMilliseconds;

    /**
     * Builds the converted times only once: if both lists already hold entries it returns at once,
     * while lists left empty by prepareConvertData or an early end are built again. Index 0 is
     * always the original course and time, and the converted entries follow in conversion order.
     */
    public void convertBestTimes() {
        if (convertCourses == null
            || convertMilliseconds == null || convertCourses.size() == 0)
        {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
        } else {
            return;
        }
        int bestTimeInPercentages = getTimeInPercentages();

        // A zero time leaves both lists empty, so a later call tries again.
        if (bestTimeInPercentages == 0) return;

        Stroke stroke = CacheDataManager.getStrokeById(getStroke());
        Course course = MeetUtils.Companion.courseById(getCourseId(), false);
        // If the stroke or course id is unknown, the lists stay empty.
        if (stroke != null && course != null) {
            List<ConversionData.Conversion> conversions = ApplicationDataManager.getConversionData().getConversions(getDistance(), stroke.getName(), course.getCode());
            List<String> availablePools = ApplicationDataManager.getConversionData().getAvailablePools(getDistance(), stroke.getName());

            // The original entry is added before the pool check, so index 0 exists even when no
            // conversion applies.
            convertMilliseconds.add(bestTimeInPercentages);
            convertCourses.add(course.getCode());

            if (availablePools != null && availablePools.contains(course.getCode())) {
                ConversionData.Conversion conversion;
                for (int i = 0; i < conversions.size(); i++) {
                    conversion = conversions.get(i);
                    // A conversion is used only when its source pools include this course and it
                    // names a target pool.
                    if (conversion.getFromPoolSize().contains(course.getCode()) && !TextUtils.isEmpty(conversion.getToPoolSize())) {
                        int destPoolTime = Utils.convertTime(new Utils.ConversionSourceData(bestTimeInPercentages, getDistance(), stroke.getName(), course.getCode(), conversion.getToPoolSize(), conversions));

                        // Non-positive results are skipped before either list grows, which keeps
                        // the two lists the same length.
                        if (destPoolTime > 0) {
                            convertMilliseconds.add(destPoolTime);
                            // A target of "A-B" stores "B", the part after the first hyphen, and a
                            // plain "B" is stored as is.
                            String[] toPoolSize = conversion.getToPoolSize().split("-");
                            if (toPoolSize.length == 1) {
                                convertCourses.add(toPoolSize[0]);
                            } else {
                                convertCourses.add(toPoolSize[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other getters, this one doesn't call prepareConvertData, so the lists must
     * already exist. With courses [A, B], code "B" gives the second time, while "C" or an empty
     * code gives the first.
     */
    public String getConvertedTime(String selectingSizeCode)
    {
        int selectingIndex = 0;
        if (convertCourses.size() == 0) { //no element
            return "";
        }
        if (!TextUtils.isEmpty(selectingSizeCode) && convertCourses.indexOf(selectingSizeCode) >= 0) {
            selectingIndex = convertCourses.indexOf(selectingSizeCode);
        }

        return UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(selectingIndex));
    }

    /*this method to call prepareConvertData()*/
    public String getNextConvertedTime(String selectingSizeCode) {
        prepareConvertData();

        int nextIndex = 0;

        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) { //no element
            // With no entries the result is "<course code>-0", a code-and-time pair rather than a
            // time string.
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }
        if (TextUtils.isEmpty(selectingSizeCode)) { //get value for default
            return UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(nextIndex));
        }

        String nextSelectItem = "";

        // Gives the time of the entry after the given code, wrapping past the end. With [A, B, C],
        // "C" goes to index 3, which wraps to 0 and returns A's time. An unknown code gives "".
        int td = convertCourses.indexOf(selectingSizeCode);
        if (td >= 0) {
            nextIndex = ++td;
            nextIndex = nextIndex >= convertCourses.size() ? 0 : nextIndex;
            nextSelectItem = UIHelper.getTimeMillisecondsStringValue(convertMilliseconds.get(nextIndex));
        }
        return nextSelectItem;
    }

    /**
     * Returns "code-time" with the raw integer, for example "B-6100". An empty or unknown code
     * picks entry 0.
     */
    public String getConvertedTimeAndCourse(String courseCodeSelecting) {
        prepareConvertData();

        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }
        if (TextUtils.isEmpty(courseCodeSelecting) || convertCourses.indexOf(courseCodeSelecting) < 0) {
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0));
        } else {
            int selectingIndex = convertCourses.indexOf(courseCodeSelecting);
            return String.format("%s-%d", convertCourses.get(selectingIndex), convertMilliseconds.get(selectingIndex));
        }
    }

    /**
     * Only guarantees non-null lists and never fills them. Without a prior convertBestTimes,
     * callers take their empty-list branches.
     */
    private void prepareConvertData() {
        //prepare for get data next converted time and converted course
        if (convertCourses == null
            || convertMilliseconds == null)
        {
            convertCourses = new ArrayList<>();
            convertMilliseconds = new ArrayList<>();
        }
    }

    public String getNextConvertedTimeAndCourse(String courseCodeSelecting) {
        prepareConvertData();

        int nextIndex = 0;
        if (convertCourses.size() == 0 || convertMilliseconds.size() == 0) {
            return String.format("%s-%d", MeetUtils.Companion.courseById(getCourseId()).getCode(), 0);
        }
        if (TextUtils.isEmpty(courseCodeSelecting)) {
            // A non-positive first time is printed as 0, the value nextIndex still holds here.
            return String.format("%s-%d", convertCourses.get(0), convertMilliseconds.get(0) > 0 ? convertMilliseconds.get(0) : nextIndex);
        }

        String nextSelectItem = "";

        // Same wrap-around as getNextConvertedTime, but returns the next "code-time" pair. An
        // unknown code gives "".
        int td = convertCourses.indexOf(courseCodeSelecting);
        if (td >= 0) {
            nextIndex = ++td;
            nextIndex = nextIndex >= convertCourses.size() ? 0 : nextIndex;
            nextSelectItem = String.format("%s-%d", convertCourses.get(nextIndex), convertMilliseconds.get(nextIndex));
        }
        return nextSelectItem;
    }

    /**
     * Joins the codes with commas, for example [A, B, C] gives "A,B,C". Codes containing a hyphen
     * are dropped, and an empty list gives the course's own code.
     */
    public String getAvailableCourses() {
        prepareConvertData();
        return convertCourses != null && convertCourses.size() != 0
            ? StringUtils.join(convertCourses.stream().filter(course -> !course.contains("-")).collect(Collectors.toList()), ",")
            : MeetUtils.Companion.courseById(getCourseId()).getCode();
    }
 
    /**
     * The course id, under the name the older screens use.
     */
    public int getCourse() {
        return courseId;
    }
}
