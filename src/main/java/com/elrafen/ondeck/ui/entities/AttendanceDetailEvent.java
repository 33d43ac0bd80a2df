/*
 * Event-bus message for attendance detail screens. Its message string is one of the constants
 * below, and it can carry one attendee, a list of attendees of type T and an optional extra
 * object. Receivers read the message to decide how to interpret the payload.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.ui.helpers.EBMessage;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailEvent<T> extends EBMessage {
    /**
     * The value of each constant is the same as its name; senders pass one of these as the
     * message, and receivers compare against them.
     */
    public static final String ON_ATTENDEE_WORKOUT_CHANGED = "ON_ATTENDEE_WORKOUT_CHANGED";
    public static final String ON_INVALIDATE_SCREEN = "ON_INVALIDATE_SCREEN";
    public static final String ON_ATTENDANCE_LOST = "ON_ATTENDANCE_LOST";
    public static final String ON_REMOVE_VISITOR = "ON_REMOVE_VISITOR";
    public static final String ON_MESSAGE_TO_ATTENDEES = "ON_MESSAGE_TO_ATTENDEES";
    public static final String ON_ATTENDEE_STATUS_CHANGED = "ON_ATTENDEE_STATUS_CHANGED";
    public static final String ON_MULTIPLE_ATTENDEE_STATUS_CHANGED = "ON_MULTIPLE_ATTENDEE_STATUS_CHANGED";
    public static final String DISMISS = "DISMISS";
    public static final String ON_ATTENDANCE_DISPLAYED = "ON_ATTENDANCE_DISPLAYED";
    public static final String ON_NOTE_TO_ATTENDEES = "ON_NOTE_TO_ATTENDEES";
    public static final String ON_SKILLS_ASSIGNED = "ON_SKILLS_ASSIGNED";
    public static final String ON_UPDATE_SKILLS = "ON_UPDATE_SKILLS";
    public static final String PRACTICE_CHANGED = "PRACTICE_CHANGED";
    public static final String ON_ADD_ATTENDEE = "ON_ADD_ATTENDEE";
    public static final String ON_ADD_SWIMMER = "ON_ADD_SWIMMER";
    public static final String ON_ATTENDEE_CAMERA = "ON_ATTENDEE_CAMERA";
    public static final String ON_SWIMMERS_PICKED_UP = "ON_SWIMMERS_PICKED_UP";
    public static final String ON_ATTENDEES_PICKED_UP = "ON_ATTENDEES_PICKED_UP";
    public static final String ON_ATTENDEE_LANE_CHANGED = "ON_ATTENDEE_LANE_CHANGED";
    public static final String ON_ATTENDEE_SELECTED = "ON_ATTENDEE_SELECTED";
    public static final String ON_MAKEUPS_STUDENT_ADDED = "ON_MAKEUPS_STUDENT_ADDED";
    public static final String ON_SAVE_ATTENDANCE = "ON_SAVE_ATTENDANCE";
    public static final String ON_RELOAD_STUDENTS = "ON_RELOAD_STUDENTS";

    T attendee;
    List<T> attendees;
    /**
     * An untyped extra payload that is set after construction; receivers must cast it to whatever
     * the message implies.
     */
    Object extraData;

    /**
     * Message-only form: attendee and attendees stay null, so receivers must not assume a list is
     * present.
     */
    public AttendanceDetailEvent(String message) {
        super.setMessage(message);
    }

    /**
     * Wraps the single attendee in a new one-element list, so getAttendees returns a non-null list
     * for this form as well.
     */
    public AttendanceDetailEvent(String message, T attendee) {
        super.setMessage(message);
        this.attendee = attendee;
        this.attendees = new ArrayList<T>();
        this.attendees.add(attendee);
    }
    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list are not
     * seen here; a null list throws a NullPointerException. The attendee is stored separately and
     * does not have to be in the list.
     */
    public AttendanceDetailEvent(String message, T attendee, List<T> attendees) {
        super.setMessage(message);
        this.attendee = attendee;
        this.attendees = new ArrayList<T>(attendees);
    }
    public T getAttendee() {
        return this.attendee;
    }

    public List<T> getAttendees() {
        return attendees;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
