package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Member;

import java.util.List;

/**
 * A member's attendance over the requested date range: the attendance percentage and the classes
 * attended. The member itself is looked up in the cache and set afterwards.
 */
public class MemberAttendanceHistory {
    /**
     * This is the key for the cache lookup that fills member.
     */
    private int memberId;
    private float attendancePercentage;
    /**
     * This is null when the reply has no classIds.
     */
    private List<Integer> classIds;
    private Member member;

    public int getMemberId() {
        return memberId;
    }

    public float getAttendancePercentage() {
        return attendancePercentage;
    }

    public List<Integer> getClassIds() {
        return classIds;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
