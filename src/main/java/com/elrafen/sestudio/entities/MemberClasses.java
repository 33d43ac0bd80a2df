/*
 * Holds one member's registration in a class slot as a read-only record. Every field is private
 * and reached only through a getter that returns it unchanged, with no checks or derived values.
 * The three list fields start as empty lists rather than null. Their getters return the live
 * lists, so a caller that adds to or clears one changes this record.
 */
package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A class a member is registered in: the class and slot, the program it belongs to, where and
 * with whom it takes place, the member's attendance and skills in it, and the registration dates
 * (a start/drop date policy overrides the class dates).
 */
public class MemberClasses implements Serializable {
    /**
     * The ids are primitive ints, so an id that was never set reads as 0, not null.
     */
    private int classId;
    private int slotId;
    private int memberId;
    private String title;
    private String slotName;
    private Date slotDate;
    /**
     * A boxed Integer, unlike the int counters, so it can be null. Unboxing a null here into an
     * int throws a NullPointerException.
     */
    private Integer classLength;
    private String programName;
    private String subProgramName;
    private String programColorName;
    private String locationName;
    /**
     * Names and ids of the instructors are kept in two separate lists, and nothing in this type
     * keeps them the same length or in matching order.
     */
    private List<String> instructorNames = new ArrayList<>();
    private List<Integer> instructorIds = new ArrayList<>();
    private List<Skill> skills = new ArrayList<>();
    /**
     * Plain int counters that default to 0 when never set.
     */
    private int attendance;
    private int totalAttendance;
    private int currentMakeups;
    private List<String> regSlot = new ArrayList<>();
    private String fullNameInDetail;
    private Date startDate;
    private Date endDate;
    private Date startDropDatePolicyStartDate;
    private Date startDropDatePolicyDropDate;

    public int getClassId() {
        return classId;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getTitle() {
        return title;
    }

    public String getSlotName() {
        return slotName;
    }

    public Date getSlotDate() {
        return slotDate;
    }

    /**
     * Length of a class in minutes.
     */
    public Integer getClassLength() {
        return classLength;
    }

    public String getProgramName() {
        return programName;
    }

    public String getSubProgramName() {
        return subProgramName;
    }

    public String getProgramColorName() {
        return programColorName;
    }

    public String getLocationName() {
        return locationName;
    }

    public List<String> getInstructorNames() {
        return instructorNames;
    }

    /**
     * Returns the live list, so changes made through it show up in this record.
     */
    public List<Integer> getInstructorIds() {
        return instructorIds;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getTotalAttendance() {
        return totalAttendance;
    }

    public int getCurrentMakeups() {
        return currentMakeups;
    }

    /**
     * The week days of the registered slots.
     */
    public List<String> getRegSlot() {
        return regSlot;
    }

    public String getFullNameInDetail() {
        return fullNameInDetail;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDropDatePolicyStartDate() {
        return startDropDatePolicyStartDate;
    }

    public Date getStartDropDatePolicyDropDate() {
        return startDropDatePolicyDropDate;
    }
}
