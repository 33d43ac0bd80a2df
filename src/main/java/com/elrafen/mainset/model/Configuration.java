/*
 * Holds a view setup: columns, filter definitions, text-search fields and a shared-search flag,
 * plus an in-place, case-insensitive sort of the filters by name.
 */
package com.elrafen.mainset.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Configuration {

    private Column[] columns;
    private FilterDefinition[] filters;
    private boolean isSearchingShared;
    private SearchField[] textSearchFields;

    public Column[] getColumns() {
        return columns;
    }

    public void setColumns(Column[] columns) {
        this.columns = columns;
    }

    public FilterDefinition[] getFilters() {
        return filters;
    }

    public void setFilters(FilterDefinition[] filters) {
        this.filters = filters;
    }

    public boolean isSearchingShared() {
        return this.isSearchingShared;
    }

    public void setIsSearchingShared(boolean isSearchingShared) {
        this.isSearchingShared = isSearchingShared;
    }

    public SearchField[] getTextSearchFields() {
        return textSearchFields;
    }

    public void setTextSearchFields(SearchField[] textSearchFields) {
        this.textSearchFields = textSearchFields;
    }

    /**
     * Arrays.asList wraps the filters array itself, so the sort reorders it in place; toArray then
     * receives an array of the same length and returns that same array. Filters and every filter
     * name must be non-null, or this throws NullPointerException.
     */
    public void sortFilterDefinitionAlphabetically() {
        List<FilterDefinition> fds = Arrays.asList(filters);
        Collections.sort(fds, new Comparator<FilterDefinition>() {
            @Override
            public int compare(FilterDefinition lhs, FilterDefinition rhs) {
                // Lower-casing both names puts "beta" after "Alpha".
                return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });

        filters = fds.toArray(filters);
    }
}
