/*
 * Two KioskAttendee objects are equal when member, class, lesson class schedule, reg index and
 * attendance id all match. Any other object falls back to Attendee's equals.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.attendance.model.Attendee;

public class KioskAttendee extends Attendee {

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof KioskAttendee) {
            return this.getMemberId() == ((KioskAttendee) o).getMemberId()
                    && this.getClassId() == ((KioskAttendee) o).getClassId()
                    && this.getLessonClassScheduleId() == ((KioskAttendee) o).getLessonClassScheduleId()
                    && this.getRegIndex() == ((KioskAttendee) o).getRegIndex()
                    && this.getAttendanceId() == ((KioskAttendee) o).getAttendanceId();
        }
        return super.equals(o);
    }
}
