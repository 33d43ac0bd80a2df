/*
 * Workout model layered on BaseSet that keeps its own distance, duration, title, note and stress
 * fields behind overridden accessors, plus course and workout-type ids. Distance is shown and
 * converted by course: course id 3 is treated as yards, any other value as meters. The
 * exercise-set accessors here are stubs that return a new empty list and ignore setters, so
 * set-related results depend on subclasses overriding them. equalData compares flags, ids and
 * trimmed text, then defers to equalSets for a position-by-position comparison of exercise sets.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.Comparators;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.IExerciseSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BaseWorkout extends BaseSet implements IWorkout {
	
	//workout specifics
	@SerializedName("latest_swam_date")
	private Date lastedSwamDate;

	public Date getLastedSwamDate() {
		return lastedSwamDate;
	}
	
	@SerializedName("has_test_set")
	private boolean hasTestSet;

	private long distance;
	private int duration;

	private String title;
	private String note;
	private String alias;

	private int stress;

	public BaseWorkout(){

	}

	/**
	 * Copies shared fields from any BaseSet through this class's setters; courseId, workoutTypeId,
	 * alias, practiceCourseId and the latest swam date keep their defaults.
	 */
	public BaseWorkout(BaseSet baseSet){
		setCreatedBy(baseSet.getCreatedBy());
		setCreatedDate(baseSet.getCreatedDate());
		setDistance(baseSet.getDistance());
		setDuration(baseSet.getDuration());
		setEditable(baseSet.isEditable());
		setFavorite(baseSet.isFavorite());
		setHasTestSet(baseSet.hasTestSet());
		setHasTestSetResult(baseSet.hasTestSetResult());
		setDraft(baseSet.isDraft());
		setIsImported(baseSet.isImported());
		setShared(baseSet.isShared());
		setSharable(baseSet.isSharable());
		setShares(baseSet.getShares());
		setId(baseSet.getId());
		setHidden(baseSet.isHidden());
		setVisibility(baseSet.isVisibility());
		setNote(baseSet.getNote());
		setOwnerInfo(baseSet.getOwnerInfo());
		setStress(baseSet.getStress());
		setTags(baseSet.getTags());
		// setName writes the title field, the same field setTitle uses.
		setName(baseSet.getName());
		setUseCounts(baseSet.getUseCounts());
	}

	/**
	 * Returns null rather than an empty array when there are no exercise sets; otherwise it
	 * returns the ids in list order.
	 */
	@Override
	public long[] getExerciseSetIds() {
		long[] exerciseSetIds = null;
		if(!CollectionUtils.isEmpty(getExerciseSet())){
			exerciseSetIds = new long[getExerciseSet().size()];
			for(int i = 0; i < getExerciseSet().size(); ++i){
				exerciseSetIds[i] = getExerciseSet().get(i).getId();
			}
		}
		return exerciseSetIds;
	}

	/**
	 * Zero stays zero and course 3 is already in yards; otherwise the stored distance is taken as
	 * meters and converted, so course 3 with 500 returns 500.
	 */
	@Override
	public double getDistanceInYard() {
		double dis = this.getDistance();
		if (dis == 0)
			return dis;
		if (this.getCourseId() == 3)
			return dis;
		return ConversionUtil.metToYard(dis);
	}
	
	@Override
	public String getDistanceString() {
		// The formatted number is followed by Y for course 3 and M for any other course.
		return FormatterUtil.formatNumber(getDistance()) + getUnit();
	}

	public String getUnit() {
		return getCourseId() == 3 ? "Y" : "M";
	}

	/**
	 * With the flag set, drafts are never sharable; without it only isSharable counts.
	 */
	public boolean checkSharableWithExtraCondition(boolean isMicroService) {
		if (isMicroService) {
			return isSharable() && !isDraft();
		}
		return isSharable();
	}
	/**
	 * Precondition: compareObj is a Workout, since the cast follows a passing equals. Null and
	 * empty lists both count as size 0, so they match each other. At each position, a compareNull
	 * result of 0 counts as equal, 9 sends the pair to equalData, and any other result is a
	 * mismatch.
	 */
	public boolean equalSets(Object compareObj) {
		if (!equals(compareObj))
			return false;
		 Workout that = (Workout) compareObj;
		List<? extends IExerciseSet> thisExerciseSet = this.getExerciseSet();
		List<? extends IExerciseSet> thatExerciseSet = that.getExerciseSet();
		if ((thisExerciseSet == null ? 0 : thisExerciseSet.size()) != (thatExerciseSet == null ? 0
				: thatExerciseSet.size()))
			return false;
		if (thisExerciseSet != null && thatExerciseSet != null) {
			int exerciseSetCount = thisExerciseSet.size();
			for (int i = 0; i < exerciseSetCount; i++) {
				IExerciseSet thisSet = thisExerciseSet.get(i);
				IExerciseSet thatSet = thatExerciseSet.get(i);
				int compareRS = Comparators.compareNull(thisSet, thatSet);
				if (compareRS != 0 && compareRS != 9)
					return false;
				if (compareRS == 9 && !thisSet.equalData(thatSet))
					return false;
			}
		}
		return true;
	}

	/**
	 * Cheap checks run first: equals, then flags and ids, then trimmed name, alias and note;
	 * equalSets repeats the equals check before comparing sets.
	 */
	public boolean equalData(Object o) {
		if (!equals(o))
			return false;
		Workout that = (Workout) o;
		if (this.hasTestSet() != that.hasTestSet())
			return false;
		if (this.isFavorite() != that.isFavorite())
			return false;
		if (this.isDraft() != that.isDraft())
			return false;
		if (this.getCourseId() != that.getCourseId())
			return false;
		if (this.getWorkoutTypeId() != that.getWorkoutTypeId())
			return false;
		// trimToNull makes null, empty and whitespace-only text compare equal and ignores
		// surrounding spaces.
		String thisName = org.apache.commons.lang3.StringUtils.trimToNull(this
				.getName());
		String thatName = org.apache.commons.lang3.StringUtils.trimToNull(that
				.getName());
		int compareRS = Comparators.compareNull(thisName, thatName);
		if (compareRS != 0 && compareRS != 9)
			return false;
		if (compareRS == 9 && !thisName.equals(thatName))
			return false;
		String thisAlias = org.apache.commons.lang3.StringUtils
				.trimToNull(this.getAlias());
		String thatAlias = org.apache.commons.lang3.StringUtils
				.trimToNull(that.getAlias());
		compareRS = Comparators.compareNull(thisAlias, thatAlias);
		if (compareRS != 0 && compareRS != 9)
			return false;
		if (compareRS == 9 && !thisAlias.equals(thatAlias))
			return false;
		String thisNote = org.apache.commons.lang3.StringUtils
				.trimToNull(this.getNote());
		String thatNote = org.apache.commons.lang3.StringUtils.trimToNull(that
				.getNote());
		compareRS = Comparators.compareNull(thisNote, thatNote);
		if (compareRS != 0 && compareRS != 9)
			return false;
		if (compareRS == 9 && !thisNote.equals(thatNote))
			return false;
		return equalSets(o);
	}


	@Override
	public long getDistance() {
		return distance;
	}

	@Override
	public int getDuration() {
		return this.duration;
	}

	@Override
	public boolean hasTestSet() {
		return hasTestSet;
	}

	/**
	 * Name and title share one field.
	 */
	@Override
	public String getName() {
		return title;
	}

	@Override
	public String getNote() {
		return note;
	}

	@Override
	public int getStress() {
		return this.stress;
	}

	@Override
	public void setDistance(long distance) {
		this.distance = distance;
	}

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void setHasTestSet(boolean hasTestSet) {
		this.hasTestSet = hasTestSet;
	}

	@Override
	public void setName(String name) {
		this.title = name;
	}

	@Override
	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public void setStress(int stress) {
		this.stress = stress;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	//meta data
	@SerializedName("course_id")
	private int courseId;
	@SerializedName("workout_type_id")
	private int workoutTypeId;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getWorkoutTypeId() {
		return workoutTypeId;
	}

	public void setWorkoutTypeId(int workoutTypeId) {
		this.workoutTypeId = workoutTypeId;
	}

	private int practiceCourseId;

	public int getPracticeCourseId() {
		return practiceCourseId;
	}

	public void setPracticeCourseId(int practiceCourseId) {
		this.practiceCourseId = practiceCourseId;
	}

	//exercise data
	@Override
	public List<? extends IExerciseSet> getExerciseSet() {
		return new ArrayList<IExerciseSet>();
	}

	@Override
	public void setExerciseSetIds(long[] exerciseSetIds) {

	}

	@Override
	public void setExerciseSet(List<? extends IExerciseSet> exerciseSets) {

	}
}
