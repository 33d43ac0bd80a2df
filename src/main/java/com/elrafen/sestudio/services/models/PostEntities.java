/*
 * Converts attendance data into the flat objects posted to the server. AttendanceEntity copies one
 * slot session and wraps each of its attendees in an AttendeeEntity. AttendeeSkill carries an
 * attendee's passed curriculum items for the memberSkills request key. Visitor attendees get zeros
 * or their visitor class in place of regular class placement, and Gson annotations rename several
 * fields on the wire.
 */
package com.elrafen.sestudio.services.models;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.sestudio.entities.SlotInstanceAttendance;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostEntities {

    public static class AttendanceEntity {
        public AttendanceEntity(SlotInstanceAttendance attendance) {
            this.classId = attendance.getClassId();
            this.weekDay = attendance.getWeekDay();
            this.slot = attendance.getSlot();
            this.slotInstanceId = attendance.getModelInstanceId();
            this.takenDate = attendance.getTakenDate();
            // Builds one AttendeeEntity per attendee, in source order, so getAttendees must not
            // return null. For a visitor the session's slot replaces the attendee's own: with
            // session slot 3 and a visitor whose slot is 5, the posted slot is 3, while a regular
            // attendee keeps its own slot.
            for (Attendee _attendee : attendance.getAttendees()) {
                AttendeeEntity _attendeeEntity = new AttendeeEntity(_attendee);
                if(_attendee.isVisitor() ) {
                    _attendeeEntity.setSlot(attendance.getSlot());
                }
                attendances.add(_attendeeEntity);
            }

        }

        /**
         * These setters change only the session fields; visitor attendee slots copied during
         * construction keep the old value.
         */
        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setTakenDate(Date takenDate) {
            this.takenDate = takenDate;
        }

        public void setWeekDay(int weekDay) {
            this.weekDay = weekDay;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        private int classId;
        private Date takenDate;
        private int weekDay;
        private int slot;

        public List<AttendeeEntity> getAttendances() {
            return attendances;
        }

        /**
         * The field initializer runs before the constructor body even though it is written below
         * it, so the list already exists when the loop adds to it.
         */
        private List<AttendeeEntity> attendances = new ArrayList<>();
        private int slotInstanceId;
    }

    public static class AttendeeEntity {
        /**
         * Visitor-only fields are zeroed for regular attendees, and a null note becomes an empty
         * string, so the posted note is never null.
         */
        public AttendeeEntity(Attendee attendee) {
            boolean isVisitor = attendee.isVisitor();
            setAttendanceId(attendee.getAttendanceId());
            setMemberId(attendee.getMemberId());
            setVisitorClassId(isVisitor ? attendee.getVisitorClassId() : 0);
            setVisitorSlot(isVisitor ? attendee.getVisitorSlot() : 0);
            setState(attendee.getState());
            setNote(attendee.getNote() == null ? "" : attendee.getNote());
            this.isVisitor = isVisitor;
            // slot is taken from the attendee here; AttendanceEntity may overwrite it afterwards
            // for visitors.
            slot = attendee.getSlot();
            slotInstanceId = attendee.getSlotInstanceId();
        }

        /**
         * Gson writes this field as attndId instead of its Java name.
         */
        @SerializedName("attndId")
        private int attendanceId;
        private int memberId;
        private int visitorSlot;
        private int visitorClassId;
        private int state;
        private String note;
        private boolean isVisitor;
        private int slot;
        private int slotInstanceId;

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setAttendanceId(int attendanceId) {
            this.attendanceId = attendanceId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setVisitorClassId(int visitorClassId) {
            this.visitorClassId = visitorClassId;
        }

        public void setVisitorSlot(int visitorSlot) {
            this.visitorSlot = visitorSlot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }
    }

    public static class AttendeeSkill {
        /**
         * For a visitor, the class id comes from the visitor class and both the class-in and
         * registration indexes are 0; a regular attendee supplies its own class id and indexes.
         */
        public AttendeeSkill(Attendee attendee) {
            boolean isVisitor = attendee.isVisitor();
            setAttendanceId(attendee.getAttendanceId());
            setClassId(isVisitor ? attendee.getVisitorClassId() : attendee.getClassId());
            setClassInIndex(isVisitor ? 0 : attendee.getClassInIndex());
            setCurriculumId(attendee.getCurriculumId());
            setMemberId(attendee.getMemberId());
            setRegIndex(isVisitor?0: attendee.getRegIndex());
            setPassedSkills(attendee.getPassedSkills());
        }

        @SerializedName("attndId")
        private int attendanceId;
        private int memberId;
        private int classId;
        private Integer[] currItemIds;
        @SerializedName("currId")
        private int curriculumId;
        @SerializedName("classInIdx")
        private int classInIndex;
        @SerializedName("regIdx")
        private int regIndex;

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setAttendanceId(int attendanceId) {
            this.attendanceId = attendanceId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setClassInIndex(int classInIndex) {
            this.classInIndex = classInIndex;
        }

        public void setRegIndex(int regIndex) {
            this.regIndex = regIndex;
        }

        public void setCurriculumId(int curriculumId) {
            this.curriculumId = curriculumId;
        }

        /**
         * Copies the list into currItemIds, the field that is actually posted. The list must be
         * non-null; an empty list gives a zero-length array, and [4, 9] becomes {4, 9}.
         */
        public void setPassedSkills(List<Integer> passedSkills) {
            currItemIds = new Integer[passedSkills.size()];
            for (int i = 0; i < passedSkills.size(); i++) {
                currItemIds[i] = passedSkills.get(i);
            }
        }
    }
}
