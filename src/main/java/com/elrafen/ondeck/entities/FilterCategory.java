/*
 * Describes one filter category by display name, alias and field name, and maps aliases to range
 * option types. Aliases drive equality and choose which range class createFilterOption builds;
 * both constructors leave supportSelectAll false.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

public class FilterCategory extends ODObject implements Serializable {
	private static final long serialVersionUID = -1336468102335050246L;
	private String alias;
	private String name;
	private boolean supportSelectAll;
	private String customizedTitle;
	private String fieldName;
  
	public FilterCategory(String name, String alias) {
		super();
		this.name = name;
		this.alias = alias;
		this.fieldName = "";
		this.supportSelectAll = false;
	}

	/**
	 * Same as the two-argument constructor, except that the field name comes from the caller
	 * instead of being an empty string.
	 */
	public FilterCategory(String name, String alias, String fieldName) {
		super();
		this.name = name;
		this.alias = alias;
		this.fieldName = fieldName;
		this.supportSelectAll = false;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return this.alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isSupportSelectAll() {
		return supportSelectAll;
	}

	public void setSupportSelectAll(boolean supportSelectAll) {
		this.supportSelectAll = supportSelectAll;
	}

	public String getCustomizedTitle() {
		return customizedTitle;
	}

	public void setCustomizedTitle(String customizedTitle) {
		this.customizedTitle = customizedTitle;
	}

	/**
	 * Two categories are equal when their aliases match ignoring case, so Age equals age;
	 * otherwise the base class decides.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FilterCategory) {
			if (getAlias().equalsIgnoreCase(((FilterCategory) obj).getAlias())) {
				return true;
			}
		}
		return super.equals(obj);
	}

	/**
	 * An exact, case-sensitive check of the alias against four range aliases.
	 */
	public boolean isIntegerRangeFilterCategory() {
		return "age".equals(this.alias)
				|| "stress".equals(this.alias)
				|| "distance".equals(this.alias)
				|| "duration".equals(this.alias);
	}

	/**
	 * Stress, distance and duration get their own range types; any other alias, age included, gets
	 * a plain IntegerRange.
	 */
	public static IntegerRange createFilterOption(String alias) {
		if ("stress".equals(alias)) {
			return new StressRange();
		}
		if ("distance".equals(alias)) {
			return new DistanceRange();
		}
		if ("duration".equals(alias)) {
			return new DurationRange();
		}
		return new IntegerRange();
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
