/*
 * Holds a specification's saved views, read from the JSON result property; unlike
 * PaginatedResponse.getItems, getSavedViews returns null when they are absent.
 */
package com.elrafen.dataviews.services;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.models.SavedView;

import java.util.List;

public class SpecificationSavedViews extends BaseResponse {
	@SerializedName("result") private List<SavedView> savedViews;

	public List<SavedView> getSavedViews() {
		return savedViews;
	}
}
