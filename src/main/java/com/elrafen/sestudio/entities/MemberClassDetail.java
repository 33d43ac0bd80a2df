/*
 * Describes one member's enrollment in a class: member names, payment status and invoice number,
 * the scheduled class, the registered slot, instructors and skills. Every getter but getSkills
 * returns the stored field as is, which may be null.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberClassDetail extends ODObject implements IClassInfo {
    private int memberId;
    private String fullName;
    private String firstName;
    private String lastName;
    private String memberPaymentStatus;
    private String memberInvoiceNumber;
    private ScheduledClass classDetail;
    private List<Skill> skills;
    private List<Integer> instructorIds;
    /**
     * Instructor ids and names are separate lists; nothing here ties their order together.
     */
    private List<String> instructorNames;
    private ScheduledClass.Slot registeredSlot;

    public ScheduledClass getClassDetail() {
        return classDetail;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberPaymentStatus() {
        return memberPaymentStatus;
    }

    public String getMemberInvoiceNumber() {
        return memberInvoiceNumber;
    }

    @Override
    public List<Skill> getSkills() {
        // Null or empty skills give a fresh empty list, so callers always get a list, but items
        // added to that list are not stored back here.
        return CollectionUtils.isEmpty(skills)? new ArrayList<>() : skills;
    }

    public List<Integer> getInstructorIds() {
        return instructorIds;
    }

    public List<String> getInstructorNames() {
        return instructorNames;
    }

    public ScheduledClass.Slot getRegisteredSlot() {
        return registeredSlot;
    }
}
