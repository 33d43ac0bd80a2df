/*
 * Declares the keys an attendance request may carry and registers each one with its value type in
 * a static block, so callers put values under these constants. Dates travel as strings, ids and
 * slot numbers as Integer, and whole attendance records as arrays of kiosk attendees or attendee
 * skills.
 */
package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;
import com.elrafen.sestudio.entities.KioskAttendee;

public class AttendanceParam extends BaseParam {
    public static final transient String PIN = "pin";
    public static final transient String FROM_DATE = "fromDate";
    public static final transient String TO_DATE = "toDate";
    public static final transient String START_DATE = "startDate";
    public static final transient String END_DATE = "endDate";
    public static final transient String EVENT_TYPES = "eventTypes";
    /**
     * The constant is named LESSION_LOCATION_ID but its wire key is lessonLocId, so callers must
     * use the constant as it is spelled.
     */
    public static final transient String LESSION_LOCATION_ID = "lessonLocId";
    public static final transient String TAKEN_DATE = "takenDate";
    public static final transient String SLOT = "slot";
    public static final transient String WEEK_DAY = "weekDay";
    public static final transient String CLASS_ID = "classId";
    public static final transient String ATTENDANCES = "attendances";
    public static final transient String MEMBER_SKILLS = "memberSkills";

    static {
        appendSupportKey(PIN, String.class);
        appendSupportKey(FROM_DATE, String.class);
        appendSupportKey(TO_DATE, String.class);
        appendSupportKey(START_DATE, String.class);
        appendSupportKey(END_DATE, String.class);
        appendSupportKey(EVENT_TYPES, String[].class);
        appendSupportKey(LESSION_LOCATION_ID, Integer.class);
        appendSupportKey(TAKEN_DATE, String.class);
        appendSupportKey(SLOT, Integer.class);
        appendSupportKey(WEEK_DAY, Integer.class);
        appendSupportKey(CLASS_ID, Integer.class);
        // Callers put whole arrays, not lists, under these keys; memberSkills takes the
        // AttendeeSkill objects built in PostEntities.
        appendSupportKey(ATTENDANCES, KioskAttendee[].class);
        appendSupportKey(MEMBER_SKILLS, PostEntities.AttendeeSkill[].class);
    }

}
