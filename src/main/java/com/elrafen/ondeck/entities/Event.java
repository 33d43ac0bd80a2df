/*
 * Holds one event's settings, dates and job list, and rolls per-job slot counts up into event
 * totals. Callers load jobs through setInnerJobs. Then calculate() pushes the event id into each
 * job, has each job compute its own counts, and sums them into the fields inherited from
 * EventBaseObject, ending with the filled percentage. countSignUpJobs() separately sums per-job
 * self sign-up times into selfSignUpTimes.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class Event extends EventBaseObject {
	private String name;
	private boolean isSelfAssigned;
	private int slotsFilled;
	private int distinctAccountsSignedUp;
	private int accountSignupLimit;
	private int selfSignUpTimes;
	/**
	 * Stored only through its setter; calculate() fills the separate inherited
	 * calculatedAvailableSlots and never touches this field.
	 */
	private int availableSlots;
	private Date jobSignupDeadlineDate;
	private Date registrationDeadlineDate;
	private Date startDate;
	private Date endDate;
	private List<Job> jobs;
	private boolean jobSignupDeadlinePassed;
	private boolean registrationDeadlinePassed;
	private boolean isJobListLoaded;

	/**
	 * this is the calculated field that determine the unfilled slots that are within signed up jobs.
   *   calculatedUnpublishedUnfilledSlots = job1.UnpublishedUnfilledSlots + job2.UnpublishedUnfilledSlots
   *   the unpublished-unfilled-slots in a job determined by following criteria:
	 *     UnpublishedUnfilledSlots = job.EmptySlots  (if job not published)
	 *     UnpublishedUnfilledSlots = 0  (if job published)
	 */
	private static final long serialVersionUID = 242737138144781170L;
	protected int calculatedUnpublishedUnfilledSlots;
	
  public int getAvailableSlots() {
		return availableSlots;
	}

	public void setAvailableSlots(int availableSlots) {
		this.availableSlots = availableSlots;
	}

	public int getDistinctAccountsSignedUp() {
		return distinctAccountsSignedUp;
	}

	public void setDistinctAccountsSignedUp(int distinctAccountsSignedUpValue) {
		this.distinctAccountsSignedUp = distinctAccountsSignedUpValue;
	}

	public int getSlotsFilled() {
		return slotsFilled;
	}

	public void setSlotsFilled(int slotsFilled) {
		this.slotsFilled = slotsFilled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setInnerJobs(List<Job> jobs){
		this.jobs = jobs;
	}
	
	/**
	 * getInnerJobs and getJobs return the same list reference, and setInnerJobs is its only
	 * setter, so a change made through either getter shows in both.
	 */
	public List<Job> getInnerJobs() {
		return jobs;
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public Date getJobSignupDeadlineDate() {
		return jobSignupDeadlineDate;
	}

	public void setJobSignupDeadlineDate(Date jobSignupDeadlineDate) {
		this.jobSignupDeadlineDate = jobSignupDeadlineDate;
	}

	public Date getRegistrationDeadlineDate() {
		return registrationDeadlineDate;
	}

	public void setRegistrationDeadlineDate(Date registrationDeadlineDate) {

		this.registrationDeadlineDate = registrationDeadlineDate;
	}

	/**
	 * Compares the end date with the value Utils.getBeginOfDay gives for the current time; an end
	 * date equal to that value counts as active, and isExpired tests the opposite comparison.
	 */
	public boolean isActive() {
		Date beginOfDay = Utils.getBeginOfDay(Calendar.getInstance().getTime());
		return getEndDate().compareTo(beginOfDay) >= 0;
	}

	public boolean isExpired() {
		Date beginOfDay = Utils.getBeginOfDay(Calendar.getInstance().getTime());
		return getEndDate().compareTo(beginOfDay) < 0;
	}

	public boolean isJobListLoaded() {
		return isJobListLoaded;
	}

	public void setJobListLoaded(boolean jobListLoaded) {
		isJobListLoaded = jobListLoaded;
	}

	public boolean isJobSignupDeadlinePassed() {
		return jobSignupDeadlinePassed;
	}

	/**
	 * This is a setter despite the is prefix; it only stores the flag, and nothing in this class
	 * derives it from jobSignupDeadlineDate.
	 */
	public void isJobSignupDeadlinePassed(boolean jobSignupDeadlinePassed) {
		this.jobSignupDeadlinePassed = jobSignupDeadlinePassed;
	}

	public boolean isRegistrationDeadlinePassed() {
		return registrationDeadlinePassed;
	}

	public void isRegistrationDeadlinePassed(boolean registrationDeadlinePassed) {
		this.registrationDeadlinePassed = registrationDeadlinePassed;
	}

	public int getAccountSignupLimit() {
		return this.accountSignupLimit;
	}

	public void setAccountSignupLimit(int accountSignupLimit) {
		this.accountSignupLimit = accountSignupLimit;
	}

	public int getSelfSignUpTimes() {
		return selfSignUpTimes;
	}

	public void setSelfSignUpTimes(int selfSignUpTimes) {
		this.selfSignUpTimes = selfSignUpTimes;
	}

	/**
	 * All five totals are reset to zero first, so repeated calls do not accumulate.
	 */
	public void calculate() {
		this.calculatedAvailableSlots = 0;
		this.calculatedFilledSlots = 0;
		this.calculatedCheckedInVolunteers = 0;
		this.calculatedEmptySlots = 0;
		this.calculatedUnpublishedUnfilledSlots = 0;

		List<Job> jobs = getJobs();
		if(jobs.size() > 0) {
			for (Job job : jobs) { 
        // The event id is set on each job before job.calculate(), so every job carries this
        // event's id when it calculates.
        job.setEventId(this.getId());
        job.calculate();
        this.calculatedAvailableSlots += job.getCalculatedAvailableSlots();
        this.calculatedFilledSlots += job.getCalculatedFilledSlots();
        this.calculatedCheckedInVolunteers += job.getCalculatedCheckedInVolunteers();
        // Enabled jobs add their empty slots to calculatedEmptySlots and disabled ones to
        // calculatedUnpublishedUnfilledSlots, while available, filled and checked-in counts are
        // summed for every job; an enabled job with 3 empty and a disabled one with 2 empty give 3
        // and 2.
        if (job.isEnabled()) {
          this.calculatedEmptySlots += job.getCalculatedEmptySlots();
        } else {
          this.calculatedUnpublishedUnfilledSlots += job.getCalculatedEmptySlots();
        }
			}
		} 
		// Runs after the sums so the percentage uses the fresh available and filled totals.
		this.calculatePercentages();
	}

	public boolean isSelfAssigned() {
		return isSelfAssigned;
	}

	public void setSelfAssigned(boolean isSelfAssigned) {
		this.isSelfAssigned = isSelfAssigned;
	}

	public int getCalculatedUnpublishedUnfilledSlots() {
		return calculatedUnpublishedUnfilledSlots;
	}

	/**
	 * With a null or empty job list it returns early and selfSignUpTimes keeps its previous value;
	 * otherwise the field is overwritten with the sum, so jobs with 2 and 1 give 3.
	 */
	public void countSignUpJobs() { 
		if(CollectionUtils.isEmpty(jobs))
			return;
		
		int totalTimesSignUp = 0;
		for (Job job: jobs) {
			totalTimesSignUp += job.getSelfSignUpTimes();
		}
		selfSignUpTimes = totalTimesSignUp;
	}
}
