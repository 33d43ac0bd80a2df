/*
 * Read-only calendar entry shared by classes, practices and bookings, exposing dates, ids,
 * mentors, location, slot counts and permission flags, and Serializable so an implementation can
 * be serialized. The default methods split the single mentor list by isPracticeType(). A
 * practice's mentors are read as coaches and a class's mentors as instructors, so the other role
 * always comes back empty or null.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ICalendarUIModel extends Serializable {
	String getModelTitle();

	Date getModelStartDate();

	Date getModelEndDate();

	Object getExtraData();

	boolean isClassEvent();

	boolean isPracticeType();

	boolean isBookingEvent();

	boolean hasWorkouts();

	boolean hasTokenRegistered();

	boolean isCancellable();

	int getModelInstanceId();

	int getModelScheduleId();

	int getModelProgramId();

	String getModelProgramTitle();

	int getModelSlotScheduleId();

	boolean isEditable();

	List<String> getMentorNames();

	@Nonnull
	List<? extends Account> getMentors();

	@Nullable
	List<? extends Member> getListMemberOfCalendar();

	@Nonnull
	String getDistanceType();

	double getActualDistance();

	float getDistance();

	int getModelId();

	int[] getModelMentorIds();

	int getModelAuthorId();

	String getModelAuthorName();

	boolean isEmptyScrapbook();

	long getScrapbookId();

	boolean isInMyView();

	int getCourseId();

	String getModelLocationName();

	int getModelLocationId();

	int getModelDuration();

	int getRosterGroupId();

	String getRosterGroupName();

	boolean isHasTestSet();

	Integer getColor();

	boolean isMentor();

	boolean isHasTestSetResult();

	boolean isAbleToSendMessage();

	boolean isAbleToSendMessageToAttendees();

	boolean isAbleToSendMessageToMentors();

	boolean isOfflineAttendance();

	boolean isTakenAttendance();

	int getTotalAttendances();

	int getTotalSlotLimit();

	int getTotalSlotRegisters();

	<T> T cast(Class clz);

	/**
	 * Id of this calendar entry (the practice or class instance).
	 */
	default int getCalendarModelId() {
		return getModelInstanceId();
	}

	/**
	 * Mentor names of a practice (its coaches); empty for a class.
	 */
	default List<String> getCalendarCoachNames() {
		// Names come from getMentorNames() only for a practice; a class and a null name list both
		// end as a fresh empty list, so this never returns null.
		List<String> names = isPracticeType() ? getMentorNames() : null;
		return names == null ? new ArrayList<String>() : names;
	}

	/**
	 * Mentor names of a class (its instructors); empty for a practice.
	 */
	default List<String> getCalendarInstructorNames() {
		// Mirror of the coach case: mentor names are used only when the entry is not a practice,
		// and null falls back to a fresh empty list.
		List<String> names = isPracticeType() ? null : getMentorNames();
		return names == null ? new ArrayList<String>() : names;
	}

	/**
	 * Mentor accounts of a practice; null for a class.
	 */
	@Nullable
	default List<Account> getCalendarCoachAccounts() {
		// getMentors() is declared non-null, so the copy is built directly; copying into a new
		// ArrayList turns the wildcard list into a List<Account>, and changes to the result don't
		// touch the model's own list.
		return isPracticeType() ? new ArrayList<Account>(getMentors()) : null;
	}

	/**
	 * Mentor accounts of a class; null for a practice.
	 */
	@Nullable
	default List<Account> getCalendarInstructorAccounts() {
		// Same copy as for coaches, taken only when the entry is not a practice.
		return isPracticeType() ? null : new ArrayList<Account>(getMentors());
	}
}
