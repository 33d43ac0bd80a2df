/*
 * Holds one best swim: the time as text and as an int, the meet name, the date text and the course
 * name. The course and the date are resolved only when asked for.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class BestTime extends ODObject {
    private static final long serialVersionUID = -5265514230469273694L;
    private String time, meetName, date, course;
    private int timeValue;
    private Date isoDate;

    /**
     * Gives the object a random id the first time the id is still 0, so later calls return that
     * same value.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            super.setId(Utils.getRandomInt());
        }

        return super.getId();
    }

    public Course getCourse(){
        return MeetUtils.Companion.courseByName(getCourseName());
    }

    public String getCourseName() {
        return course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Appends the course name only if the time text has none of the letters y, l or s in either
     * case; "1:02.34" gains the course, but text that holds one of those letters comes back
     * unchanged.
     */
    public String getTimeWithCourse(){
        if(time.toLowerCase().indexOf("y") < 0 && time.toLowerCase().indexOf("l") < 0 && time.toLowerCase().indexOf("s") < 0)
            return time + course;
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Uses isoDate when set, otherwise parses date as MM/dd/yyyy; any parse failure returns the
     * current time.
     */
    public Date getDateValue(){
        if(isoDate != null)
            return isoDate;
        try {
            return Utils.stringToDate(date, new String[]{"MM/dd/yyyy"});
        }
        catch (Exception ex){
            return Calendar.getInstance().getTime();
        }
    }

    public int getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(int timeValue) {
        this.timeValue = timeValue;
    }
}
