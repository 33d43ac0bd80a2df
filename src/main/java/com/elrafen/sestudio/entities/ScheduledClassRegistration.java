/*
 * Holds one member's registration in a class: its slots, per-slot attendance keyed by slot
 * instance, and the token slots that ScheduledMember.isRegisterTokenBy reads together with the
 * package-visible isTokenRegister flag.
 */
package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ScheduledClassRegistration implements Serializable {
    private int classId;
    private int passedSkills;
    private List<Integer> slots;
    public HashMap<Integer, ScheduledMember.MemberSlot> memberSlots;
    public List<ScheduledMember.TokenSlotViewItem> tokenSlotInstances;
    boolean isTokenRegister;

    public int getClassId() {
        return classId;
    }
    public int getPassedSkills() {
        return passedSkills;
    }
    public List<Integer> getSlots() {
        return slots;
    }
    public HashMap<Integer, ScheduledMember.MemberSlot> getMemberSlots() {
        return memberSlots;
    }
}
