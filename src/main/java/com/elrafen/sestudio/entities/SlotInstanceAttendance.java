/*
 * Attendance for one slot instance: its regular attendees, makeup members and skills, plus limits
 * read from JSON. The lists are created empty on first access, so these getters return a list
 * rather than null. Moving a makeup member into the attendance list stamps it with this slot
 * instance and class.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.ondeck.entities.Member;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlotInstanceAttendance extends ClassAttendance {

    @SerializedName("currId")
    private int curriculumId;
    private int makeups;
    private int maxLimit;
    private Date takenDate;
    List<Skill> skills;
    @SerializedName("attendances")
    List<Attendee> attendees;

    public int getCurriculumId() {
        return curriculumId;
    }

    /**
     * Makeups count as enabled for any positive count; zero or a negative count means disabled.
     */
    public boolean isMakeupsEnabled() {
        return makeups > 0;
    }

    public int getMakeups() {
        return makeups;
    }
    public int getMaxLimit() {
        return maxLimit;
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    @Override
    public List<Skill> getSkills() {
        if(skills == null) {
            skills = new ArrayList<>();
        }
        return skills;
    }

    @Override
    public List<Attendee> getAttendanceList() {
        return getAttendees();
    }

    public List<Attendee> getAttendees() {
        if(attendees == null) {
            attendees = new ArrayList<>();
        }
        return attendees;
    }

    /**
     * Builds a new list with the regular attendees first, then the makeup members. Changing it
     * does not change either source list.
     */
    public List<Attendee> getAllAttendees() {
        List<Attendee> all = new ArrayList<>();
        all.addAll(getAttendees());
        all.addAll(getMakeupMembers());
        return all;
    }

    /**
     * Only regular attendees are checked; makeup members are not.
     */
    public boolean hasMemberAttendance(int memberId) {
        for (Attendee attendee : getAttendees()) {
            if (attendee.getMemberId() == memberId) {
                return true;
            }
        }

        return false;
    }

    List<Attendee> makeupMembers;

    public List<Attendee> getMakeupMembers() {
        if(makeupMembers == null) {
            makeupMembers = new ArrayList<>();
        }
        return makeupMembers;
    }
    /**
     * Sets the attendee's slot instance and visitor class from this slot, removes it from the
     * makeups, and adds it to the attendees only once. Duplicates are judged by Attendee.equals.
     */
    public void addMakeupMemberToAttendanceList(Attendee attendee) {
        attendee.setSlotInstanceId(getModelInstanceId());
        attendee.setVisitorClassId(getClassId());
        getMakeupMembers().remove(attendee);
        if (!getAttendees().contains(attendee)) {
            getAttendees().add(attendee);
        }
    }
    /**
     * Gives every makeup member this slot instance's id.
     */
    public void updateSlotInstanceIdForMakeupMembers() {
        for(Attendee item : getMakeupMembers()) {
            item.setSlotInstanceId(getModelInstanceId());
        }
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    @Override
    public List<? extends Member> getListMemberOfCalendar() {
        return AttendanceUtils.Companion.mapAttendeesToMembers(attendees);
    }
}
