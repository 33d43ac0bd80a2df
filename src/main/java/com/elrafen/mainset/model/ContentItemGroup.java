/*
 * Serializable group of content items with its own extras map. The item list and the map are each
 * created lazily and stay null until the first add or putExtra.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentItemGroup implements Serializable {
	private Map<String, Object> extras;
	public void putExtra(String key, Object data) {
		if(this.extras == null)
			this.extras = new HashMap<>();
		this.extras.put(key, data);
	}
	
	public Object getExtra(String key) {
		return this.extras == null ? null : this.extras.get(key);
	}
	
	List<ContentItemBaseModel> items;
	public ContentItemGroup() {
	}
	
	public ContentItemGroup(ContentItemBaseModel item) {
		add(item);
	}
	
	/**
	 * Returns null for a group with no items.
	 */
	public ContentItemBaseModel first() {
		if(items == null || items.isEmpty())
			return null;
		return items.get(0);
	}
	
	public void add(ContentItemBaseModel item) {
		if(items == null)
			items = new ArrayList<>();
		items.add(item);
	}
	
	/**
	 * Returns the live list, or null if nothing was ever added.
	 */
	public List<ContentItemBaseModel> getItems() {
		return items;
	}
}
