/*
 * Supplies Gson InstanceCreator objects for four interface types that Gson cannot construct
 * itself. Once registered, Gson calls createInstance to get a blank object from FilterHelper's
 * factories and then fills its fields from the JSON.
 */
package com.elrafen.ondeck.remote;

import com.google.gson.InstanceCreator;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.ISort;

import java.lang.reflect.Type;

public class SavedViewAdapter {
	/**
	 * Each creator ignores the Type argument, so every requested type gets the same factory
	 * object.
	 */
	public static class FilterValueInstanceCreator implements InstanceCreator<IFilterValue> {
		@Override
		public IFilterValue createInstance(Type type) {
			return FilterHelper.newFilterValue();
		}
	}
	
	public static class SortInstanceCreator implements InstanceCreator<ISort> {
		@Override
		public ISort createInstance(Type type) {
			return FilterHelper.newSortValue("");
		}
	}
	
	public static class FilterInstanceCreator implements InstanceCreator<IFilter> {
		@Override
		public IFilter createInstance(Type type) {
			return FilterHelper.newFilter();
		}
	}
	
	public static class SavedViewInstanceCreator implements InstanceCreator<ISavedView> {
		@Override
		public ISavedView createInstance(Type type) {
			new FilterHelper();
			return FilterHelper.newSavedView("");
		}
	}
}
