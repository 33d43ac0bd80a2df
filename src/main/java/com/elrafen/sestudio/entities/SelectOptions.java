/*
 * Extends the base select options with attendance-state, taken-place, calendar-event-type and
 * booking-admin lists that Gson maps from JSON, and looks up an attendance state by id.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.CalendarEventType;
import com.elrafen.ondeck.entities.FilterOption;

import java.util.List;

public class SelectOptions extends com.elrafen.ondeck.entities.SelectOptions {
    /**
     * The JSON key is singular while the field holds the whole list.
     */
    @SerializedName("classAttendanceState")
    private List<BaseOption> classAttendanceStates;
    private List<BaseOption> classTakenPlaces;
    @SerializedName("calendarEventType")
    private List<CalendarEventType> calendarEventTypes;
    /**
     * Gson reads this list from either "bookingAdminTypes" or "booking_admin".
     */
    @SerializedName(value = "bookingAdminTypes", alternate = { "booking_admin" })
    private List<FilterOption> bookingAdminTypes;

    public List<BaseOption> getClassTakenPlaces() {
        return classTakenPlaces;
    }
    public List<BaseOption> getClassAttendanceStates() {
        return classAttendanceStates;
    }
    public List<CalendarEventType> getCalendarEventTypes() {
        return calendarEventTypes;
    }

    /**
     * Returns the first state whose id equals status, or null when the list is absent or nothing
     * matches.
     */
    public BaseOption getClassAttendanceStatus(int status) {
        if (classAttendanceStates != null) {
            for (BaseOption classAttendanceState : classAttendanceStates) {
                if (classAttendanceState.getId() == status) {
                    return classAttendanceState;
                }
            }
        }
        return null;
    }

    public List<FilterOption> getBookingAdminTypes() {
        return bookingAdminTypes;
    }
}
