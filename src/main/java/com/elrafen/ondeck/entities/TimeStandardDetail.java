/*
 * Stores one cut time of a standard for an age band, course, distance, gender and stroke, and
 * formats it for display. Age range names and time strings come from UIHelper. getDesignator
 * reorders record designators, and equals compares that reordered form on both sides.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeStandardDetail extends ODObject {
    private static final long serialVersionUID = 4914051543614347358L;

    private int ageHigh;
    private int ageLow;
    private int course;
    private int distance;
    private int gender;
    private int stroke;
    /**
     * Raw time value, handed unchanged to UIHelper for both the millisecond and the second string
     * formats.
     */
    private int time;
    private String designator;
    private String standardName;
    private String ageUpDate;
    private boolean isRelayEvent;
    private boolean isRecord;
    private int swimmerCount;

    public int getAgeHigh() {
        return ageHigh;
    }

    public void setAgeHigh(int ageHigh) {
        this.ageHigh = ageHigh;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public void setAgeLow(int ageLow) {
        this.ageLow = ageLow;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStroke() {
        return stroke;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * A null or empty designator gives "", so callers can compare the result without a null check.
     * For a record containing a comma, the text after the first comma is trimmed and moved to the
     * front, followed by a space: "X, Y" becomes "Y X". Non-record designators and records without
     * a comma come back unchanged.
     */
    public String getDesignator() {
        String standAloneRelay = designator;
        if (TextUtils.isEmpty(standAloneRelay)) {
            return "";
        }
        if (isRecord) {
            int availableRelay = standAloneRelay.indexOf(",");
            if (availableRelay >= 0) {
                return standAloneRelay.substring(availableRelay + 1).trim() + " " + standAloneRelay.substring(0, availableRelay);
            }
        }
        return designator;
    }

    public void setDesignator(String designator) {
        this.designator = designator;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getAgeRangeName() {
        return UIHelper.getAgeRangeName(ageLow, ageHigh);
    }

    /**
     * Prefixes the age range name with the upper age and an underscore; for example ageHigh 12
     * gives "12_" followed by the name. An ageHigh of 0 uses the literal prefix "1000_" instead.
     */
    public String getAgeRangeNameWithAgeHigh() {

        String result = UIHelper.getAgeRangeName(ageLow, ageHigh);
        return ageHigh == 0 ? "1000_" + result :
                String.format("%d_%s", ageHigh, result);
    }

    public String getTimeStringValue() {
        return UIHelper.getTimeMillisecondsStringValue(time);
    }

    public String getTimeSecondsStringValue() {
        return UIHelper.getTimeSecondsStringValue(time);
    }

    /**
     * Two details are equal when their id and time match and their standard name and designator
     * match ignoring case. Designators are compared after getDesignator's reordering. This
     * object's standard name must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimeStandardDetail) {
            if (getId() == ((TimeStandardDetail) obj).getId()
                    && getTime() == ((TimeStandardDetail) obj).getTime()
                    && getStandardName().equalsIgnoreCase(((TimeStandardDetail) obj).getStandardName())
                    && getDesignator().equalsIgnoreCase(((TimeStandardDetail) obj).getDesignator()))
                return true;
            return false;
        }
        return false;
    }

    /**
     * An open standard has no age bounds: both ageLow and ageHigh are still 0.
     */
    public boolean isOpenStandard() {
        return ageHigh == 0 && ageLow == 0;
    }

    public String getAgeUpDate() {
        return ageUpDate;
    }

    public void setAgeUpDate(String ageUpDate) {
        this.ageUpDate = ageUpDate;
    }

    public boolean isRelayEvent() {
        return isRelayEvent;
    }

    public void setRelayEvent(boolean relayEvent) {
        isRelayEvent = relayEvent;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public int getSwimmerCount() {
        return swimmerCount;
    }

}
