/*
 * Attendance variant of MessageEvent that adds five event-name strings and a boolean flag, which
 * stays false until setAttendanceHistory is called.
 */
package com.elrafen.mainset.remoting;

public class AttendancesMessageEvent extends MessageEvent {

    public static final String ON_CLASS_ATTENDANCE_HISTORY_SELECTED = "ON_CLASS_ATTENDANCE_HISTORY_SELECTED";
    public static final String AT_LOADING_HISTORY = "AT_LOADING_HISTORY";
    public static final String ON_WORKOUT_SELECTED = "ON_WORKOUT_SELECTED";
    public static final String ON_SWIMMER_SELECTED = "ON_SWIMMER_SELECTED";
    public static final String ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD = "ON_CLASS_ATTENDANCE_OFFLINE_UPLOAD";

    /**
     * Leaves the inherited event empty, so hasEvent with any of these names returns false; a name
     * passed as data can still match through isMe.
     */
    public AttendancesMessageEvent(Object data) {
        super(data);
    }

    private boolean isAttendanceHistory;

    public boolean isAttendanceHistory() {
        return isAttendanceHistory;
    }

    public void setAttendanceHistory(boolean attendanceHistory) {
        isAttendanceHistory = attendanceHistory;
    }
}
