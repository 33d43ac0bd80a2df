/*
 * Named saved view holding filters, favorite and sharing settings, a filter id and an
 * unsaved-changes flag.
 */
package com.elrafen.mainset.model;

public interface ISavedView {
	String getName();
	String getViewName();
	void setName(String name);
	
	boolean isFavorite();
	void setFavorite(boolean isFavorite);

	boolean isShared();
	String getSharingMode();
	long getFilterId();
	
	IFilter[] getFilters();
	void setFilters(IFilter[] filters);
	boolean hasUnsavedChanges();
}
