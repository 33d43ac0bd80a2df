/*
 * A sort option named by a key string, with an "asc" or "desc" direction, exposed through ISort,
 * whose getKey and getName both return the key and whose isAscendingOrder returns isAsc. The
 * static instances are shared presets, and those built with true start descending. Gson reads and
 * writes the key as "name". Equality looks only at the key, so two criteria that differ only in
 * direction are equal.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class SortCriterion implements Cloneable, ISort {
	public static final String SORT_CRITERIA_DISTANCE = "sort_criteria_distance";

	/**
	 * Presets are shared static objects, so setDirection or setSortOrder on one changes it for
	 * every holder; clone it first when a separate direction is needed.
	 */
	public static SortCriterion SWIMMER = new SortCriterion("sort_criteria_swimmer");
	public static SortCriterion RECENT_ADDED = new SortCriterion("sort_criteria_recentAdded", true);
	public static SortCriterion ALPHABETICALLY = new SortCriterion("sort_criteria_alphabetically");
	public static SortCriterion DISTANCE = new SortCriterion(SORT_CRITERIA_DISTANCE, true);
	public static SortCriterion STRESS = new SortCriterion("sort_criteria_stress", true);
	public static SortCriterion DURATION = new SortCriterion("sort_criteria_duration", true);
	public static SortCriterion COURSE = new SortCriterion("sort_criteria_course");
	public static SortCriterion USE_COUNT = new SortCriterion("sort_criteria_useCount", true);
	public static SortCriterion RECENT_SHARED = new SortCriterion("sort_criteria_recentShared", true);
	public static SortCriterion TEAM = new SortCriterion("sort_criteria_team");
	public static SortCriterion COACH = new SortCriterion("sort_criteria_coach");
	public static SortCriterion AUTHOR = new SortCriterion("sort_criteria_author");
	public static SortCriterion SWIM = new SortCriterion("sort_criteria_swim");
	public static SortCriterion SHARES = new SortCriterion("sort_criteria_share", true);

	public static final String DESC = "desc";
	public static final String ASC = "asc";

	@SerializedName("name")
	private String titleKey;

	/**
	 * setDirection accepts any string; isAsc compares with "asc" ignoring case, so "ASC" is
	 * ascending, while "desc", null or any other value counts as not ascending.
	 */
	private String direction = ASC;

	public SortCriterion(String titleKey) {
		this(titleKey, false);
	}

	public SortCriterion(String titleKey, boolean isDescending) {
		this.titleKey = titleKey;
		this.direction = isDescending ? DESC : ASC;
	}

	@Override
	public String toString() {
		return "[key: " + titleKey + ", " + direction + "]";
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof SortCriterion)){
			return false;
		}
		if(titleKey != null){
			return titleKey.equals(((SortCriterion) o).getTitleKey());
		}
		return super.equals(o);
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDirection() {
		return direction;
	}

	public void setSortOrder(boolean isDescending) {
		direction = isDescending ? DESC : ASC;
	}

	public boolean isAsc(){
		return ASC.equalsIgnoreCase(direction);
	}

	public String getTitleKey() {
		return titleKey;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String getKey() {
		return getTitleKey();
	}

	@Override
	public String getName() {
		return getTitleKey();
	}

	@Override
	public boolean isAscendingOrder() {
		return isAsc();
	}
}
