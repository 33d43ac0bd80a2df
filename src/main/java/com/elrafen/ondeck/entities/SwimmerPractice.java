/*
 * Collects one member's practice tallies and derives totals from them. Its id is the member id,
 * and each tally added or updated is stamped with that id. Adding, updating and deleting entries
 * builds temporary tallies and finds list entries through PracticeTally equality. The percentage
 * and distance calculations are delegated to AttendanceDataManager, and the stored
 * attendancePercentage is not updated by them.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SwimmerPractice extends ODObject {

	private static final long serialVersionUID = -8412227765784978200L;
	private int memberId;
	private float attendancePercentage;

	@SerializedName("workoutTallies")
	private List<PracticeTally> practiceTallyList;

	private DateRange practiceDateRange;

	public float getAttendancePercentage() {
		return attendancePercentage;
	}


	/**
	 * Sums all distances in yards. A tally whose type is "y" (any case) counts as yards; every
	 * other type is treated as metres and converted. For example, 100 y plus 100 m gives 100 plus
	 * the converted value of 100 m.
	 */
	public float getDistanceSum() {
		float distanceSum = 0;

		for (PracticeTally tally : practiceTallyList) {
			if(tally.getDistanceType().equalsIgnoreCase("y"))
				distanceSum += tally.getDistance();
			else
				distanceSum += Utils.convertMeterToYard(tally.getDistance());
		}

		return distanceSum;
	}


	public void setAttendancePercentage(float attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}


	public List<PracticeTally> getPracticeTallyList() {
		return practiceTallyList;
	}

	public SwimmerPractice(){
		setPracticeTallyList(new ArrayList<PracticeTally>());
	}

	public void setPracticeTallyList(List<PracticeTally> practiceTallyList) {
		this.practiceTallyList = practiceTallyList;
	}

	/**
	 * Uses the member id as the object id, so one instance stands for one member.
	 */
	@Override
	public int getId() {
		return memberId;
	}


	public int getMemberId() {
		return memberId;
	}


	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}



	/**
	 * Stamps the current member id, so call setMemberId first; tallies added earlier keep their
	 * old id until updateSwimmerPracticeTally runs.
	 */
	public void appendPractice(PracticeAttendance practice) {
		PracticeTally tally = new PracticeTally(practice);
		tally.setMemberTallyId(this.memberId);
		practiceTallyList.add(tally);
	}


	public void updatePractice(PracticeAttendance practice) {
		PracticeTally tally = new PracticeTally(practice);
		tally.setMemberTallyId(this.memberId);

		// The lookup uses PracticeTally.equals. A matching entry is replaced in place; with no
		// match, the tally is added at the end.
		int index = practiceTallyList.indexOf(tally);
		if(index >= 0){
			practiceTallyList.set(index,tally);
		}else{
			practiceTallyList.add(tally);
		}
	}


	public void deletePractice(PracticeAttendance practice) {
		// Only the practice id is set, so an entry is removed only if PracticeTally equality
		// matches on that id. At most one entry is removed.
		PracticeTally tally = new PracticeTally();
		tally.setPracticeId(practice.getId());
		practiceTallyList.remove(tally);
	}

	public float calculateAttendancePercentage() {
		return calculateAttendancePercentage(practiceTallyList);
	}

	public float calculateAttendancePercentage(List<PracticeTally> practices) {
		return AttendanceDataManager.calculateAttendancePercentage(practices);
	}

	public float calculateAttendanceDistance() {
		return calculateAttendanceDistance(practiceTallyList);
	}

	public float calculateAttendanceDistance(List<PracticeTally> practices) {
		return AttendanceDataManager.calculateAttendanceDistance(practices);
	}

	/**
	 * Replaces a null list with an empty one, then restamps every tally with the current member
	 * id.
	 */
	public void updateSwimmerPracticeTally() {
		if(practiceTallyList == null)
			practiceTallyList = new ArrayList<PracticeTally>();
		for (PracticeTally tally : practiceTallyList) {
			tally.setMemberTallyId(memberId);
		}
	}

	public DateRange getPracticeDateRange() {
		return practiceDateRange;
	}

	public void setPracticeDateRange(DateRange practiceDateRange) {
		this.practiceDateRange = practiceDateRange;
	}
}
