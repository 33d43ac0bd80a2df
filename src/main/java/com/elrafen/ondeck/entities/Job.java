/*
 * Models one volunteer job: name, notes, flags, dates and a list of periods, where each period has
 * its own volunteers and slot counts. calculate() sorts the periods by start date and passes this
 * job's id and event id to each period. It then has each period compute its totals and adds them
 * into the calculated counters inherited from the base class. getPeriod, updatePeriod,
 * appendPeriod and getPeriodSignedUp all use that same list, so the order they see depends on
 * whether sortPeriods or calculate has already run.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Job extends EventBaseObject {
    private static final long serialVersionUID = -743063849996739844L;
    private String name;
    private String notes;
    private boolean enabled;
    private boolean hideTime;
    private int availableSlots;
    private int slotsFilled;
    private Date startDate;
    private Date endDate;
    private List<Period> periods;
    private boolean isSelfAssigned;
    private int selfSignUpTimes;
    private int distinctAccountsSignedUp;
    private int eventId;
    private boolean isLoaded;

    /**
     * Starts with empty strings and an empty period list, so the list methods and calculate work
     * before any data is set.
     */
    public Job() {
        name = "";
        notes = "";
        setPeriods(new ArrayList<Period>());
    }

    /**
     * Copies only the id, name, event id and enabled flag. Notes, dates, slot counts and periods
     * are not carried over, so the copy has an empty period list.
     */
    public Job clone() {
        Job job = new Job();
        job.setId(this.getId());
        job.setName(name);
        job.setEventId(eventId);
        job.setEnabled(enabled);
        return job;
    }

    public boolean getHideTime() {
        return this.hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAvailableSlots() {
        return availableSlots;
    }

    public void setAvailableSlots(int availableSlots) {
        this.availableSlots = availableSlots;
    }

    public int getDistinctAccountsSignedUp() {
        return distinctAccountsSignedUp;
    }

    public void setDistinctAccountsSignedUp(int distinctAccountsSignedUp) {
        this.distinctAccountsSignedUp = distinctAccountsSignedUp;
    }

    public int getSlotsFilled() {
        return slotsFilled;
    }

    public void setSlotsFilled(int slotsFilled) {
        this.slotsFilled = slotsFilled;
    }

    /**
     * A null start date is replaced by the current time and stored, so later calls return the same
     * instant until setStartDate changes it. getEndDate fills a null end date the same way.
     */
    public Date getStartDate() {
        if (startDate == null)
            startDate = Calendar.getInstance().getTime();
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        if (endDate == null)
            endDate = Calendar.getInstance().getTime();
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Sorts the shared list in place, earliest getStartDate first, so callers holding the list
     * from getPeriods see the new order.
     */
    public void sortPeriods() {
        Comparator<Period> comparator = new Comparator<Period>() {
            @Override
            public int compare(Period c1, Period c2) {
                return c1.getStartDate().compareTo(c2.getStartDate());
            }
        };

        Collections.sort(periods, comparator);
    }

    /**
     * Linear scan that returns the first period with a matching id, or null.
     */
    public Period getPeriod(int id) {
        for (int i = 0; i < periods.size(); i++)
            if (periods.get(i).getId() == id)
                return periods.get(i);
        return null;
    }

    public long getStartDateMilliseconds() {
        return getStartDate().getTime();
    }

    public long getEndDateMilliseconds() {
        return getEndDate().getTime();
    }

    /**
     * Finds the entry through indexOf, which uses Period.equals, and replaces the first equal one.
     * With no equal entry it returns false and leaves the list unchanged.
     */
    public boolean updatePeriod(Period period) {
        int index = periods.indexOf(period);
        if (index < 0) return false;

        periods.set(index, period);
        return true;
    }

    /**
     * An equal period already present is replaced where it is and position is ignored. Otherwise
     * position is clamped: with three periods, -2 inserts at the front and 5 appends at the end.
     */
    public void appendPeriod(int position, Period period) {
        if (updatePeriod(period))
            return;

        if (position < 0)
            periods.add(0, period);
        else if (position >= periods.size())
            periods.add(period);
        else
            periods.add(position, period);
    }

    /**
     * Resets the totals first so repeated calls don't accumulate. With no periods the totals stay
     * 0 and startDate is left unchanged.
     */
    public void calculate() {
        calculatedAvailableSlots = 0;
        calculatedFilledSlots = 0;
        calculatedCheckedInVolunteers = 0;
        calculatedEmptySlots = 0;
        if (periods.size() > 0) {
            // Sorting first makes index 0 the earliest period, whose start becomes the job's start
            // date.
            sortPeriods();
            startDate = periods.get(0).getStart();
            for (Period period : periods) {
                period.setJobId(getId());
                period.setEventId(getEventId());
                period.calculate();
                calculatedAvailableSlots += period.getCalculatedAvailableSlots();
                calculatedFilledSlots += period.getCalculatedFilledSlots();
                calculatedCheckedInVolunteers += period.getCalculatedCheckedInVolunteers();
            }
            // Clamped at zero: 10 available and 12 filled gives 0, not -2.
            calculatedEmptySlots = calculatedAvailableSlots
                    - calculatedFilledSlots;
            if (calculatedEmptySlots < 0)
                calculatedEmptySlots = 0;
        }
        calculatePercentages();
    }

    /**
     * Returns the first period, in current list order, that holds a volunteer with the given
     * account id, or null.
     */
    public Period getPeriodSignedUp(int accountId) {
        for (Period period : periods) {
            for (Volunteer volunteer : period.getVolunteers()) {
                if (volunteer.getAccountID() == accountId) {
                    return period;
                }
            }
        }
        return null;
    }

    public boolean isSelfAssigned() {
        return isSelfAssigned;
    }

    public void setSelfAssigned(boolean selfAssigned) {
        isSelfAssigned = selfAssigned;
    }

    public int getSelfSignUpTimes() {
        return selfSignUpTimes;
    }

    public void setSelfSignUpTimes(int selfSignUpTimes_) {
        this.selfSignUpTimes = selfSignUpTimes_;
    }
}
