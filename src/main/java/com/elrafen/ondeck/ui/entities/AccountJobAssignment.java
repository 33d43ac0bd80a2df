/*
 * Pairs a period with a volunteer as one record, with a flag for whether the job signup deadline
 * has passed, and takes its id from the volunteer.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;

public class AccountJobAssignment extends ODObject {
    private Period period;
    private Volunteer volunteer;
    /**
     * Defaults to false until setJobSignupDeadlinePassed is called.
     */
    private boolean jobSignupDeadlinePassed;

    public AccountJobAssignment() {
    }

    public AccountJobAssignment(Period period, Volunteer volunteer){
        this.volunteer = volunteer;
        this.period = period;
    }

    /**
     * The id is the volunteer's id, so the volunteer must be set before this is called, through
     * the two-argument constructor or setVolunteer; with a null volunteer this throws a
     * NullPointerException.
     */
    @Override
    public int getId() {
        return this.volunteer.getId();
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Volunteer getVolunteer() {
        return volunteer;
    }

    public void setVolunteer(Volunteer volunteer) {
        this.volunteer = volunteer;
    }

    public boolean isJobSignupDeadlinePassed() {
        return jobSignupDeadlinePassed;
    }

    public void setJobSignupDeadlinePassed(boolean jobSignupDeadlinePassed) {
        this.jobSignupDeadlinePassed = jobSignupDeadlinePassed;
    }
}
