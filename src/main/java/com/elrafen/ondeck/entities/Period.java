/*
 * Holds one time slot of a job within an event: its slot count, points, start and end, and the
 * volunteers signed up for it. setVolunteers sorts the list by account name, and sortVolunteers
 * re-sorts it by full name in either direction. calculate() turns the slot count and the volunteer
 * list into the inherited calculated counters, then calls calculatePercentages().
 * getFilledSlotIndex reads calculatedAvailableSlots, so calculate() must run first. dolly() makes
 * a deep copy.
 */
package com.elrafen.ondeck.entities;

import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Period extends EventBaseObject {
	/**
	 * One deep-cloning instance that every Period shares for dolly().
	 */
	private static Cloner cloner = Cloner.standard();
	private static final long serialVersionUID = 1675904261252478182L;
	private int eventId;
	private int jobId;
	private String jobName;
	private float points;
	private int slots;
	private Date start;
	private Date end;
	private List<Volunteer> volunteers;

	private boolean isSaved;
	private boolean isSelfAssigned;

	/**
	 * The list starts empty and the period starts marked as saved.
	 */
	public Period() {
		setVolunteers(new ArrayList<Volunteer>());
		isSaved = true;
	}

	public Period dolly() {
		return cloner.deepClone(this);
	}

	public int getSlots() {
		return slots;
	}

	public void setSlots(int slots) {
		this.slots = slots;
	}

	/**
	 * When no start is set, the current time is stored on first read, so later reads return that
	 * same instant rather than a new time; getEnd works the same way.
	 */
	public Date getStart() {
		if (start == null)
			start = Calendar.getInstance().getTime();
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		if (end == null)
			end = Calendar.getInstance().getTime();
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public List<Volunteer> getVolunteers() {
		return volunteers;
	}

	/**
	 * Compares full names in lower case; descending order only swaps the two arguments.
	 */
	public void sortVolunteers(final boolean isDescending) {
		Comparator<Volunteer> comparator = new Comparator<Volunteer>() {
			@Override
			public int compare(Volunteer c1, Volunteer c2) {
				if (isDescending == true)
					return c2.getAccountFullName().toLowerCase().compareTo(c1.getAccountFullName().toLowerCase());
				else
					return c1.getAccountFullName().toLowerCase().compareTo(c2.getAccountFullName().toLowerCase());
			}
		};
		Collections.sort(volunteers, comparator);
	}

	/**
	 * Sorts the caller's list in place with case-sensitive account names, then keeps that same
	 * list object, so the caller and this period share it. A null list throws NullPointerException
	 * from the sort.
	 */
	public void setVolunteers(List<Volunteer> volunteers) {
		Collections.sort(volunteers, new Comparator<Volunteer>() {
			@Override
			public int compare(Volunteer c1, Volunteer c2) {
				return c1.getAccountName().compareTo(c2.getAccountName());
			}
		});
		this.volunteers = volunteers;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public boolean isSaved() {
		return isSaved;
	}

	public void setSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	/**
	 * Example: slots 5 with 7 volunteers gives filled 7 and empty -2, which is clamped to 0. The
	 * loop also stamps this period's id on each volunteer while it counts check-ins.
	 */
	public void calculate() {
		calculatedAvailableSlots = slots;
		this.calculatedCheckedInVolunteers = 0;
		this.calculatedFilledSlots = this.volunteers.size();
		this.calculatedEmptySlots = slots - this.calculatedFilledSlots;
		if (this.calculatedEmptySlots < 0)
			this.calculatedEmptySlots = 0;
		if (this.volunteers.size() > 0) {
			for (Volunteer volunteer : this.volunteers) {
				volunteer.setPeriodId(this.getId());
				if (volunteer.getCheckedIn())
					this.calculatedCheckedInVolunteers++;
			}
		}
		calculatePercentages();
	}

	public void removeRedundantVolunteer() {

	}

	/**
	 * Matching uses Volunteer.equals: a match is replaced in place, and anything else is appended
	 * at the end, outside the account-name order.
	 */
	public void appendVolunteer(Volunteer volunteer) {
		int index = this.volunteers.indexOf(volunteer);
		if (index >= 0)
			this.volunteers.set(index, volunteer);
		else
			this.volunteers.add(volunteer);
	}

	/**
	 * True as soon as any volunteer has this account id.
	 */
	public boolean hasVolunteerSignedUp(int accountId) {
		for (Volunteer volunteer : this.volunteers) {
			if (volunteer.getAccountID() == accountId)
				return true;
		}
		return false;
	}

	public boolean hasVolunteerCheckedIn(int accountId) {
		for (Volunteer volunteer : this.volunteers) {
			if (volunteer.getAccountID() == accountId && volunteer.getCheckedIn() == true)
				return true;
		}
		return false;
	}

	/**
	 * Returns the lowest 1-based slot number no volunteer holds. With an empty list it returns 1,
	 * and when every slot is taken it returns calculatedAvailableSlots. Example: 3 slots with
	 * volunteers in slots 1 and 3 gives 2.
	 */
	public int getFilledSlotIndex() {
		if (this.volunteers.size() == 0)
			return 1;
		for (int i = 1; i <= calculatedAvailableSlots; i++) {
			boolean isUsed = false;
			for (Volunteer volunteer : volunteers) {
				if (volunteer.getSlot() == i) {
					isUsed = true;
					break;
				}
			}
			if (isUsed == false)
				return i;
		}
		return calculatedAvailableSlots;
	}

	public float getPoints() {
		return points;
	}

	public void setPoints(float points) {
		this.points = points;
	}

	public boolean isSelfAssigned() {
		return isSelfAssigned;
	}

	public void setSelfAssigned(boolean isSelfAssigned) {
		this.isSelfAssigned = isSelfAssigned;
	}

	/**
	 * These four accessors all expose start or end, with the same lazy default.
	 */
	public Date getStartDate() {
		return getStart();
	}

	public Date getEndDate() {
		return getEnd();
	}

	public Date getTeamStartDate() {
		return getStart();
	}

	public Date getTeamEndDate() {
		return getEnd();
	}
}
