package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A swimmer's sign-up status for a meet (committed or declined, with notes and the days, sessions
 * or events committed to) and the server's result for it; status 1 means success.
 */
public class SwimmerStatusInfo implements IRequestStatusProvider {
    /**
     * Server result code. Only 1 counts as success, so an unset status (the default 0) is a
     * failure.
     */
    private int status;
    private int memberId;
    private String signupStatus;
    private String signupNotes;
    /**
     * Days and sessions stay null until set, unlike the event numbers below, which start as an
     * empty list.
     */
    private List<Integer> days;
    private List<Integer> sessions;
    // changeSwimmersStatuses reads the size of the event numbers for every status (a decline has none)
    private List<String> eventNumbers = new ArrayList<>();

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getSignupStatus() {
        return signupStatus;
    }

    public void setSignupStatus(String signupStatus) {
        this.signupStatus = signupStatus;
    }

    public String getSignupNotes() {
        return signupNotes;
    }

    public void setSignupNotes(String signupNotes) {
        this.signupNotes = signupNotes;
    }

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public List<Integer> getSessions() {
        return sessions;
    }

    public void setSessions(List<Integer> sessions) {
        this.sessions = sessions;
    }

    public List<String> getEventNumbers() {
        return eventNumbers;
    }

    public void setEventNumbers(List<String> eventNumbers) {
        // The list is stored as given, so passing null here replaces the empty default that the
        // size check reads.
        this.eventNumbers = eventNumbers;
    }

    @Override
    public boolean isSuccess() {
        return status == 1;
    }
}
