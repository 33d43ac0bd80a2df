/*
 * Holds one member's attendance within a practice tally: the attendance state name, a note, a
 * voice note URL, a visitor flag, the member id and an attended percentage. The copy constructor
 * fills it from a PracticeAttendee, and PracticeTally builds one of these per attendee or a
 * synthetic "Out" record when the selected member has none.
 */
package com.elrafen.ondeck.entities;

public class PracticeMemberTally extends ODObject {
    private static final long serialVersionUID = -7299479464322051847L;

    private String attendance;
    private String memberTallyNote;
    private String memberTallyVoiceNoteURL;
    private boolean visitor;
    private int memberId;
    private float attendedPercentage;

    public PracticeMemberTally() {
    }

    /**
     * Copies five attendee fields and maps the attendee's note into memberTallyNote;
     * memberTallyVoiceNoteURL is not copied and stays null until set.
     */
    public PracticeMemberTally(PracticeAttendee attendee) {
        setAttendance(attendee.getAttendance());
        setMemberTallyNote(attendee.getNote());
        setVisitor(attendee.getVisitor());
        setMemberId(attendee.getMemberId());
        setAttendedPercentage(attendee.getAttendedPercentage());
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getMemberTallyNote() {
        return memberTallyNote;
    }

    public void setMemberTallyNote(String memberTallyNote) {
        this.memberTallyNote = memberTallyNote;
    }

    public String getMemberTallyVoiceNoteURL() {
        return memberTallyVoiceNoteURL;
    }

    public void setMemberTallyVoiceNoteURL(String memberTallyVoiceNoteURL) {
        this.memberTallyVoiceNoteURL = memberTallyVoiceNoteURL;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public float getAttendedPercentage() {
        return attendedPercentage;
    }

    public void setAttendedPercentage(float attendedPercentage) {
        this.attendedPercentage = attendedPercentage;
    }
}
