/*
 * Aggregates the periods that share one time into slot totals and a list of distinct job ids,
 * caching them in the calculated fields inherited from EventBaseObject. The constructor that takes
 * periods runs calculate at once. After setJobs, or with the no-argument constructor, calculate
 * must run before getJobs or getJobCount reflect the periods.
 */
package com.elrafen.ondeck.ui.adapters;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.EventBaseObject;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobTime extends EventBaseObject {
    private Date time;
    private List<Period> periods;
    private List<Integer> jobs;

    public JobTime() {
        this.periods = new ArrayList<>();
    }

    public JobTime(Date time, List<Period> periods) {
        this.time = time;
        this.periods = periods;
        this.calculate();
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Replaces the period list; the totals and job ids stay as they were until calculate runs
     * again.
     */
    public void setJobs(List<Period> periods) {
        this.periods = periods;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public List<Integer> getJobs() {
        return jobs;
    }

    /**
     * Looks the job up through CacheDataManager, and an unknown id gives an empty name.
     */
    public String getJobName(int jobId) {
        Job j = CacheDataManager.getJobById(jobId);
        if (null != j) return j.getName();
        return "";
    }
    /**
     * An id with no cached job counts as disabled.
     */
    public boolean isJobEnabled(int jobId){
        Job j = CacheDataManager.getJobById(jobId);
        if(null != j) return j.isEnabled();
        return false;
    }

    public int getJobCount() {
        return this.jobs.size();
    }

    /**
     * Sums the available, filled and checked-in counts over all periods and keeps each job id
     * once, in first-seen order. Empty slots are available minus filled, floored at zero. Example:
     * periods with 5 available and 3 filled and with 2 available and 4 filled give 7 available, 7
     * filled, 0 empty. With no periods every total is zero and the job list is empty.
     */
    public void calculate() {
        this.calculatedAvailableSlots = 0;
        this.calculatedFilledSlots = 0;
        this.calculatedCheckedInVolunteers = 0;
        this.calculatedEmptySlots = 0;
        this.jobs = new ArrayList<>();
        if (this.periods.size() > 0) {
            for (Period p : this.periods) {
                if(!this.jobs.contains(p.getJobId())){
                    this.jobs.add(p.getJobId());
                }
                this.calculatedAvailableSlots += p.getCalculatedAvailableSlots();
                this.calculatedFilledSlots += p.getCalculatedFilledSlots();
                this.calculatedCheckedInVolunteers += p.getCalculatedCheckedInVolunteers();
                this.calculatedEmptySlots = this.calculatedAvailableSlots - this.calculatedFilledSlots;
                if (this.calculatedEmptySlots < 0) {
                    this.calculatedEmptySlots = 0;
                }
            }
            this.calculatedEmptySlots = this.calculatedAvailableSlots - this.calculatedFilledSlots;
            if (this.calculatedEmptySlots < 0) {
                this.calculatedEmptySlots = 0;
            }
        }
    }
}
