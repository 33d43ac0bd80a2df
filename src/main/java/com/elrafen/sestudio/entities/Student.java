/*
 * Extends Attendee with the student's registered classes, waiting and canceled flags and location,
 * and converts the student into a Member or into an Attendee for a given class. getMember prefers
 * the cached member, and it builds one from the student's own fields only when the cache has none.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.List;

public class Student extends Attendee {
    private List<ClassRegistration> regClasses;
    private boolean isRegisterWaiting;
    private boolean isRegisterCanceled;
    private int locationId;
    /**
     * Falls back to memberId when the inherited id is zero or negative; for example, id 0 with
     * memberId 42 gives 42.
     */
    @Override
    public int getId() {
        if(super.getId() > 0) return super.getId();
        return memberId;
    }
    public boolean isRegisterWaiting() {
        return isRegisterWaiting;
    }
    public boolean isRegisterCanceled() {
        return isRegisterCanceled;
    }
    @Override
    public int getRosterGroupId() {
        return rosterGroupId;
    }
    @Override
    public int getLocationId() {
        return locationId;
    }
    public List<ClassRegistration> getRegClasses() {
        if(regClasses == null) {
            regClasses = new ArrayList<>();
        }
        return regClasses;
    }
    /**
     * Returns null when there are no registrations. Otherwise it looks up the first registration's
     * id in the class list from ClassDataManager.getAttendanceFilters().
     */
    public Class getFirstRegisteredClass() {
        if(getRegClasses().size() == 0) return null;

        return ClassDataManager.getAttendanceFilters().getClassById(getRegClasses().get(0).getId());
    }
    public void setRegisterWaiting(boolean registerWaiting) {
        isRegisterWaiting = registerWaiting;
    }
    public void setRegisterCanceled(boolean registerCanceled) {
        isRegisterCanceled = registerCanceled;
    }
    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }
    public void setRegClasses(List<ClassRegistration> regClasses) {
        this.regClasses = regClasses;
    }
    /**
     * Copies the student's identity and profile fields into a new Member through getId(), so the
     * memberId fallback applies.
     */
    public Member createMember() {
        Member member = new Member();
        member.setId(this.getId());
        member.setFirstName(getFirstName());
        member.setLastName(getLastName());
        member.setFullName(this.getFullName());;
        member.setPreferredName(getPreferredName());
        member.setGender(getGender());
        member.setLocationID(this.getLocationId());
        member.setRosterGroupID(getRosterGroupId());
        member.setAccountIdByMember(getAccountId());
        member.setBirthday(getBirthDay());
        return member;
    }
    @Override
    public Member getMember() {
        Member member = CacheDataManager.getMemberById(getId(), true);
        return member != null ? member : createMember();
    }

    /**
     * Builds a visitor attendee for classId. Its memberId falls back to getId() when memberId is
     * not positive.
     */
    public Attendee toAttendee(int classId) {
        Attendee attendee = new Attendee();
        attendee.setId(getId());
        attendee.setMemberId(memberId > 0 ? memberId : getId());
        attendee.setBirthDay(birthDay);
        attendee.setFirstName(getFirstName());
        attendee.setLastName(getLastName());
        // A sex value of 0 becomes gender 2, and any other value becomes 1.
        attendee.setGender(getSex() == 0 ? 2: 1);
        attendee.setRosterGroupId(getRosterGroupId());
        attendee.setMakeups(getMakeups());
        attendee.setPassedSkills(getPassedSkills());
        attendee.setVisitor(true);
        attendee.setMember(getMember());
        attendee.setPreferredName(getPreferredName());
        attendee.setVisitorClassId(getVisitorClassId());
        // The attendee is marked as registered in other classes only when classId is not among the
        // student's registrations. For example, with registrations 3 and 7, classId 4 gives true
        // and classId 7 gives false.
        boolean notInClass = true;
        for (ClassRegistration reg : getRegClasses()) {
            if (reg.getId() == classId) {
                notInClass = false;
                break;
            }
        }
        attendee.setRegisteredInOtherClasses(notInClass);
        return attendee;
    }
}
