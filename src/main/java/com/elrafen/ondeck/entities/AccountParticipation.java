/*
 * Collects the events one account is linked to and counts that account's volunteer slots in them.
 * Events come in through appendEvent() or setEvents(), and the three totals reflect them only
 * after calculate() walks event, job, period and volunteer in turn. getCompletedJobAssigned()
 * repeats the same walk to return the checked-in slots themselves.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class AccountParticipation extends ODObject {
    private static final long serialVersionUID = -3682873177201758766L;
    private int accountId;
    private String firstName;
    private String lastName;
    private int totalEventCount;
    private int totalCommittedJobCount;
    private int totalCompletedJobCount;
    private List<Event> events;

    /**
     * All totals start at zero, since the event list is new and empty.
     */
    public AccountParticipation() {
        setEvents(new ArrayList<Event>());
        totalCommittedJobCount = 0;
        totalCompletedJobCount = 0;
        totalEventCount = events.size();
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Replaces the list object itself and leaves the totals as they were until calculate() runs
     * again.
     */
    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public String getFullNameInList() {
        return lastName + ", " + firstName;
    }

    public String getFullName() {
        return firstName + " " + lastName;
    }

    public int getTotalEventCount() {
        return totalEventCount;
    }

    public int getTotalCommittedJobCount() {
        return totalCommittedJobCount;
    }

    public int getTotalCompletedJobCount() {
        return totalCompletedJobCount;
    }

    /**
     * Skips an event the list already contains, as judged by Event.equals, so the same event added
     * twice is counted once.
     */
    public void appendEvent(Event event) {
        if (!events.contains(event)) {
            events.add(event);
        }
    }

    /**
     * Recomputes from scratch on each call. Disabled jobs are skipped; every volunteer entry with
     * this accountId counts as committed, and those checked in also count as completed. Example:
     * three matching entries in enabled jobs, one checked in, give committed 3 and completed 1.
     */
    public void calculate() {
        totalCommittedJobCount = 0;
        totalCompletedJobCount = 0;
        totalEventCount = events.size();
        for (Event event : events) {
            for (Job job : event.getJobs()) {
                if (!job.isEnabled()) continue;
                for (Period period : job.getPeriods()) {
                    for (Volunteer volunteer : period.getVolunteers()) {
                        if (volunteer.getAccountID() == accountId) {
                            totalCommittedJobCount++;
                            if (volunteer.getCheckedIn()) {
                                totalCompletedJobCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    public List<Volunteer> getCompletedJobAssigned() {
        List<Volunteer> compleletedJobAssigned = new ArrayList<>();
        for (Event event : events) {
            for (Job job : event.getJobs()) {
                if (!job.isEnabled()) continue;
                for (Period period : job.getPeriods()) {
                    for (Volunteer volunteer : period.getVolunteers()) {
                        if (volunteer.getAccountID() == accountId && volunteer.getCheckedIn()) {
                            compleletedJobAssigned.add(volunteer);
                        }
                    }
                }
            }
        }
        return compleletedJobAssigned;
    }
}
