/*
 * One node of the navigation menu tree, read from JSON: title, description, hidden, active and
 * coming-soon flags, the handler id and kind that open it, and nested sub-items. Its index is the
 * path of positions from the top level, assigned by MainNavMenu, and equality compares only that
 * path.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.text.StrBuilder;

public class MainNavMenuItem implements Serializable {
	/**
	 * getIndexAsString joins on this character and MainNavMenu.getMenuItem splits on it, so both
	 * sides stay in step.
	 */
	public static final char INDEX_SEPARATOR = ',';
	
	public static enum HandlerType {
		VIEW, 
		DIALOG,
		ACTIVITY
	}
	
	private String title;
	private String description;
	
	private int[] index;
	private boolean isHidden;
	private boolean isActive;
	private boolean isComingSoon;
	
	private String handlerId;
	/**
	 * An item is handled as a view unless given another handler type.
	 */
	private HandlerType handlerType = HandlerType.VIEW;;
	
	private List<MainNavMenuItem> subItems;
	
	public MainNavMenuItem(final String title) {
		this.title = title;
	}

	public MainNavMenuItem(final String title, final String description) {
		this.title = title;
		setDescription(description);
	}
	
	/**
	 * Two items are equal when their paths match, whatever their titles; two items with no path
	 * both yield "" and so compare equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MainNavMenuItem)) {
			return false;
		}
		MainNavMenuItem rhs = (MainNavMenuItem) obj;
		return getIndexAsString().equals(rhs.getIndexAsString());
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int[] getIndex() {
		return index;
	}

	/**
	 * Joins the path with commas, e.g. {2, 0} gives "2,0"; a null path gives "", which getMenuItem
	 * cannot resolve.
	 */
	public String getIndexAsString() {
		if(index == null) {
			return "";
		}
		StrBuilder str = new StrBuilder(index.length * 2);
		for(int i = 0; i < index.length; i++) {
			if(i > 0) {
				str.append(INDEX_SEPARATOR);
			}
			str.append(index[i]);
		}
		return str.toString();
	}
	
	/**
	 * Keeps the passed array itself, not a copy.
	 */
	public void setIndex(int...index) {
		this.index = index;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public boolean isComingSoon() {
		return isComingSoon;
	}

	public void setIsComingSoon(boolean isComingSoon) {
		this.isComingSoon = isComingSoon;
	}

	public String getHandlerId() {
		return handlerId;
	}

	public void setHandlerId(String handlerId) {
		this.handlerId = handlerId;
	}

	public HandlerType getHandlerType() {
		return handlerType;
	}

	public void setHandlerType(HandlerType handlerType) {
		this.handlerType = handlerType;
	}

	public List<MainNavMenuItem> getSubItems() {
		return subItems;
	}

	public void setSubItems(List<MainNavMenuItem> subItems) {
		this.subItems = subItems;
	}
}
