/*
 * Extends the attendance element with a coach type, an instructor id and a class id, each exposed
 * through plain getters and setters; BaseCalendarAttendance holds these objects as its mentors.
 */
package com.elrafen.sestudio.entities;

public class Account extends AttendanceElement {
    protected int coachType;
    protected int instructorId;
    protected int classId;

    public int getCoachType() {
        return coachType;
    }

    public int getInstructorId() {
        return instructorId;
    }

    public int getClassId() {
        return classId;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    public void setInstructorId(int instructorId) {
        this.instructorId = instructorId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
