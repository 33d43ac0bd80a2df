/*
 * Write-only request body for a saved view of one screen: the name, filter values, sort order,
 * column list and text search are set through setters, and the outer class has no getters, so they
 * are read only when the body is serialized. Each filter entry is a SavedFilterRequestValue whose
 * type string decides how its value is written.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body that creates or updates a saved filter (saved view) of a screen: its name, filter values,
 * sort, visible columns and text search.
 */
public class SavedFilterRequest extends IdObject implements Serializable {
    private String name;

    private String screen;

    private SavedFilterRequestValue[] filters;

    private ISort[] sort;

    private String[] columns;

    /**
     * Sent under the key text_search; the other fields carry no annotation, so their keys follow
     * the serializer's naming policy.
     */
    @SerializedName("text_search")
    private String textSearch;

    public void setName(String name) {
        this.name = name;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    /**
     * The arrays here are stored as given, not copied, so changes the caller makes later show up
     * in the body.
     */
    public void setFilters(SavedFilterRequestValue[] filters) {
        this.filters = filters;
    }

    public void setSort(ISort[] sort) {
        this.sort = sort;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    /**
     * One value of one filter; SavedFilterRequestValueStrategy writes the value as its type says.
     */
    public static class SavedFilterRequestValue implements Serializable {
        private String type;

        private String name;

        private String displayName;

        /**
         * Declared as Object, so the setter accepts a value of any kind; nothing here checks that
         * it matches type.
         */
        private Object value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
