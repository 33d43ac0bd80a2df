/*
 * Base for content items: description, type, value, book order and a free-form extras map. Layout
 * positions per column-count mode are stored in extras under "layoutModes" as text like
 * "[[1,2],[0,3]]". A transient list caches them: setExtras re-parses it and setLayoutLocation
 * writes it back. Equality is by positive id, otherwise by identity.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ContentItemBaseModel extends IdObject {
	public static final int MAX_COLUMNS = 2;
    private static final Pattern LOCATION_PATTERN = Pattern.compile("\\[([0-9]+)\\,([0-9]+)\\]");
	private String description;
	private ContentItemType type;

	private String value;
	@Expose(serialize = false)
	private int orderInBook;

	/**
	 * Null until first parsed, and transient, so it is rebuilt from extras rather than serialized.
	 * Index i holds the position for column-count mode i+1.
	 */
	private transient List<LayoutLocation> layoutLocations = null;
	private transient String source;
	private Map<String, Object> extras;
	private transient boolean local = false;
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setOrderInBook(int order) {
		this.orderInBook = order;		
	}
	
	public int getOrderInBook() {
		return this.orderInBook;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ContentItemType getType() {
		return type;
	}

	public void setType(ContentItemType type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Map<String, Object> getExtras() {
		return extras;
	}

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
		parseLayoutLocation();
	}
	
	/**
	 * Clears the cache, then collects every "[column,row]" digit pair in order: "[[1,2],[0,3]]"
	 * yields (1,2) then (0,3), and the outer brackets are skipped. A non-String "layoutModes"
	 * value throws ClassCastException here, and digits past the int range throw
	 * NumberFormatException.
	 */
	protected void parseLayoutLocation() {
		layoutLocations = new ArrayList<LayoutLocation>();
		String layoutValue = getExtra("layoutModes", null);
		if(layoutValue == null)
			return;
		
		Matcher matcher = LOCATION_PATTERN.matcher(layoutValue);
		while (matcher.find()) {
			String column = matcher.group(1);
			String row = matcher.group(2);
			LayoutLocation location = new LayoutLocation();
			location.setColumn(Integer.parseInt(column, 10));
			location.setRow(Integer.parseInt(row, 10));
			layoutLocations.add(location);
		}
	}
	
	/**
	 * Unchecked cast to the caller's type; a key that is present with a null value returns null,
	 * not the default.
	 */
	public <T> T getExtra(String extraName, T defaultValue) {
		if(this.extras == null || !this.extras.containsKey(extraName))
			return defaultValue;
		
		return (T) this.extras.get(extraName);
	}

	public void putExtra(String key, Object value) {
		if(this.extras == null)
			this.extras = new HashMap<String, Object>();
		this.extras.put(key, value);
	}
	public void setLocal(boolean local) {
		this.local = local;
	}
	
	public boolean isLocal() {
		return local;
	}
	
	/**
	 * colCount is 1-based and must be at least 1, since 0 reaches get(-1). The cached object
	 * itself is returned, so changing it changes the cache but not the extras text. A missing mode
	 * gets a new LayoutLocation that is not stored.
	 */
	public LayoutLocation getLayoutLocation(int colCount) {
		if(layoutLocations == null)
			parseLayoutLocation();
		if(colCount <= layoutLocations.size())
			return layoutLocations.get(colCount-1);
		
		return new LayoutLocation();
		
	}
	
	/**
	 * Pads the cache with (0,0) entries up to columnCountMode, updates that entry, then rewrites
	 * "layoutModes" for modes 1 to MAX_COLUMNS. On an empty cache, (2, 1, 4) stores
	 * "[[0,0],[1,4]]"; modes above MAX_COLUMNS stay only in the cache.
	 */
	public void setLayoutLocation(int columnCountMode, int columnIndex, int rowIndex) {
		if(layoutLocations == null)
			parseLayoutLocation();
		
		while(layoutLocations.size() < columnCountMode) {
			LayoutLocation l = new LayoutLocation();
			l.setRow(0);
			l.setColumn(0);
			layoutLocations.add(l);
		}
		
		LayoutLocation currentPage = layoutLocations.get(columnCountMode -1);
		currentPage.setColumn(columnIndex);
		currentPage.setRow(rowIndex);
		String newLayoutValue = "";
		for (int i = 1; i <= MAX_COLUMNS; i++) {
			LayoutLocation layoutLocation = getLayoutLocation(i);
			if(!TextUtils.isEmpty(newLayoutValue))
				newLayoutValue += ",";
			newLayoutValue += "[" + layoutLocation.getColumn() + "," + layoutLocation.getRow() + "]";
		}
		putExtra("layoutModes", "[" + newLayoutValue + "]");
	}
	
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof ContentItemBaseModel))
			return false;
		if(o != null && getId() > 0  && getId() == ((ContentItemBaseModel)o).getId()) {
			return true;
		}
		return this == o;
	}
	
	// Base implementation imports nothing; subclasses may override.
	public boolean tryImportChange(Object object) {
		return false;
	}

}
