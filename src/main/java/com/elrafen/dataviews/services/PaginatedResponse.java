/*
 * Wraps a page of results read from the JSON result property, and the nested subtype adds an
 * untyped extra payload. Both are converted to a caller-given type by serializing them with Gson
 * and parsing that JSON back.
 */
package com.elrafen.dataviews.services;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaginatedResponse<T> extends BaseResponse {
	@SerializedName("result") private List<T> items;

	/**
	 * A missing list yields a fresh empty list that is not stored, so changes made to it are lost.
	 */
	public List<T> getItems() {
		return items != null ? items : new ArrayList<>();
	}

	public List<T> getItems(Gson gson, Type type) {
		if (items == null)  return new ArrayList<>();
		String json = gson.toJson(items, new TypeToken<List<T>>(){}.getType());
		return gson.fromJson(json, type);
	}

	public static class PaginatedExtraResponse<T, E extends ExtraResult> extends PaginatedResponse<T> {
		private Object extra;

		public E getExtra(Gson gson, Type type) {
			if (extra == null)  return null;
			String json = gson.toJson(extra, new TypeToken<E>(){}.getType());
			return gson.fromJson(json, type);
		}
	}
}
