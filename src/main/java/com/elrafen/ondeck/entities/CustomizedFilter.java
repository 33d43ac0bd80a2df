/*
 * A named, selectable filter that groups chosen filter options by category. Categories are matched
 * by alias ignoring case rather than by map-key equality, so adding and lookups treat same-alias
 * categories as one. Date-range options can be marked ignored and restored as a group, and options
 * can be read back per alias or as a flat id array.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomizedFilter extends ODObject {
    private static final long serialVersionUID = 1641425600529424130L;

    private String name;
    private Map<FilterCategory, List<FilterOption>> filters;
    private boolean isSelected;
    /**
     * Defaults to ACCOUNT_FILTER.
     */
    private Constants.FILTER_TYPE filterType = Constants.FILTER_TYPE.ACCOUNT_FILTER;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    private boolean isDefault = false;


    public CustomizedFilter() {
        this.setFilters(new HashMap<FilterCategory, List<FilterOption>>());
    }

    public CustomizedFilter(String name) {
        this.name = name;
        this.setFilters(new HashMap<FilterCategory, List<FilterOption>>());
    }

    @Override
    public int getId() {
        // An id of 0 is replaced on first read by a random int, which then stays fixed for this
        // instance.
        if(super.getId() == 0){
            setId(Utils.getRandomInt());
        }

        return super.getId();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<FilterCategory, List<FilterOption>> getFilters() {
        return filters;
    }

    public void setFilters(Map<FilterCategory, List<FilterOption>> filters) {
        this.filters = filters;
    }

    public void addFilter(FilterCategory filterCategory, FilterOption filterOption) {
        boolean filterCategoryExisted = false;
        // Scans every category so that each one with a matching alias gets the option. An option
        // already present by equals is not added twice.
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filters.entrySet()) {
            if (entry.getKey().getAlias().equalsIgnoreCase(filterCategory.getAlias())) {
                filterCategoryExisted = true;
                if (!entry.getValue().contains(filterOption)) entry.getValue().add(filterOption);
            }
        }

        if (!filterCategoryExisted) {
            // No alias matched, so the given category becomes a new key holding a one-item list.
            List<FilterOption> filterOptions = new ArrayList<>();
            filterOptions.add(filterOption);
            filters.put(filterCategory, filterOptions);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the first entry whose alias matches ignoring case, or null.
     */
    public Map.Entry<FilterCategory, List<FilterOption>> getEntry(String alias) {
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filters.entrySet()) {
            if (entry.getKey().getAlias().equalsIgnoreCase(alias)) {
                return entry;
            }
        }
        return null;
    }

    public List<FilterOption> getEntryFilters(String alias) {
        List<FilterOption> filterOptions = null;
        // A null or empty alias merges options from all categories into a new list. A real alias
        // returns the stored list itself, so edits to it change this filter, or null when no alias
        // matches.
        if (alias == null || TextUtils.isEmpty(alias)) filterOptions = new ArrayList<>();
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filters.entrySet()) {
            if (alias == null || TextUtils.isEmpty(alias)) {
                filterOptions.addAll(entry.getValue());
            } else {
                if (entry.getKey().getAlias().equalsIgnoreCase(alias)) return entry.getValue();
            }
        }
        return filterOptions;
    }

    public void ignoreDateRangeFilterOption() {
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filters.entrySet()) {
            // Only the first "dateRange" category is handled; the break stops the scan there.
            if(!entry.getKey().getAlias().equalsIgnoreCase("dateRange")) continue;
            for(FilterOption filterOption : entry.getValue()){
                filterOption.setIgnored(true);
            }
            break;
        }
    }
    public void removeIgnorangeFromDateRangeFilterOption(){
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filters.entrySet()) {
            // Reverses ignoreDateRangeFilterOption on the first "dateRange" category.
            if(!entry.getKey().getAlias().equalsIgnoreCase("dateRange")) continue;
            for(FilterOption filterOption : entry.getValue()){
                filterOption.setIgnored(false);
            }
            break;
        }
    }

    public Constants.FILTER_TYPE getFilterType() {
        return filterType;
    }

    public void setFilterType(Constants.FILTER_TYPE filterType) {
        this.filterType = filterType;
    }

    public boolean isKindOfFilter(Constants.FILTER_TYPE filterType) {
        // Enum constants are compared by identity.
        return this.filterType == filterType;
    }

    public List<FilterCategory> getAllEntryKey() {
        // Returns a copy of the keys, so changing it does not touch the map.
        return new ArrayList<FilterCategory>(this.filters.keySet());
    }

    public Integer[] getEntriesFilterIdByAlias(String alias){
        List<FilterOption> options = getEntryFilters(alias);
        // Null when nothing is found, never an empty array. Options with ids 3 and 7 give [3, 7].
        if(options == null || options.size() <=0) return null;
        Integer[] result = new Integer[options.size()];
        for(int i=0; i<options.size(); i++){
            result[i] = options.get(i).getId();
        }

        return result;
    }

    public CustomizedFilter cleanSelected() {
        return null;
    }
}
