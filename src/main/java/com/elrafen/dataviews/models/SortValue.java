/*
 * A sort criterion carrying a display title, direction, null placement and case-insensitivity that
 * converts to and from the data-access Order type. fromOrder and toOrder carry the direction, null
 * side and case flag across. equals compares only the key and direction, and clone makes a deep
 * copy through the Cloner library.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.rits.cloning.Cloner;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.model.SortCriterion;

public class SortValue extends SortCriterion {
	private String title;
	private boolean asc;
	private boolean nullSide;
	private boolean ignoreCase;
	private boolean defaultOrder;

	/**
	 * Leaves asc false and title null; only the other constructors set asc from desc.
	 */
	public SortValue(String titleKey) {
		super(titleKey);
	}

	public SortValue(String titleKey, boolean desc) {
		super(titleKey, desc);
		this.asc = !desc;
		this.title = "Simple Name";
	}

	public SortValue(String title, String titleKey, boolean desc) {
		super(titleKey, desc);
		this.asc = !desc;
		this.title = title;
	}

	public static SortValue fromOrder(Order order) {
		// desc is the inverse of the order's ascending flag.
		SortValue sv = new SortValue(order.getName(), !order.isAsc());
		sv.setTitle("Simple Name");
		// The null check is needed because setNullSide unboxes into a primitive field; a missing
		// null side becomes false.
		sv.setNullSide(order.getNullSide() == null ? false : order.getNullSide().booleanValue());
		sv.setIgnoreCase(order.isIgnoreCase());
		return sv;
	}
	
	public Order toOrder() {
		Order order = new Order(getTitleKey(), isAsc());
		order.setNullSide(nullSide);
		order.setIgnoreCase(ignoreCase);
		return order;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SortValue clone() {
		// Deep copy through the Cloner library, so the clone shares no mutable fields with this
		// instance.
		return Cloner.standard().deepClone(this);
	}

	@Override
	public String getName() {
		return getTitle();
	}

	@Override
	public String getKey() {
		return getTitleKey();
	}

	@Override
	public boolean isAscendingOrder() {
		return isAsc();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean isAsc() {
		return asc;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}

	public Boolean isNullSide() {
		return nullSide;
	}

	public void setNullSide(Boolean nullSide) {
		this.nullSide = nullSide;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public boolean isDefaultOrder() {
		return defaultOrder;
	}

	public void setDefaultOrder(boolean defaultOrder) {
		this.defaultOrder = defaultOrder;
	}

	@Override
	public String getTitleKey() {
		// Turns a null or empty key into "", so equals and toOrder never get null.
		String tmpKey = super.getTitleKey();
		return TextUtils.isEmpty(tmpKey)? "" : tmpKey;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SortValue)) {
			return false;
		}
		return (getTitleKey().equals(((SortValue) obj).getTitleKey())
				|| getTitleKey().replace("_root.","").equals(((SortValue) obj).getTitleKey()))
				&& isAsc() == ((SortValue) obj).isAsc();
	}
}
