/*
 * Event-bus message that pairs a type string with an untyped payload. isMessageAttendee tests for
 * the attendee-messaging type.
 */
package com.elrafen.attendance.eventbus

data class AttndCalendarEB(val type: String, val data: Any?) {
    fun isMessageAttendee(): Boolean {
        return type == TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE
    }

    companion object {
        const val TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE = "TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE"
    }
}
