/*
 * Holds one saved table view for a specification id: its chosen columns, a sort order, and a map
 * from filter field name to the stored filter value, plus ownership, timestamps and sharing data.
 * The spec found for specId through DataViewManager drives most methods: the constructor seeds
 * columns and default filter values from it, and the optimize, formalize and normalize passes
 * rewrite map values by each spec filter's type. getFilters turns the map into IFilter objects,
 * and setFilters and updateFilter write them back through updateValueMap, so both directions must
 * agree on value shapes (strings, lists, ValueRange and Gson maps). getOptimizedFilterMap builds a
 * separate reduced map, substituting the last store location and resolving friendly date range
 * names. The view whose id equals DEFAULT_SAVED_VIEW_ID gets a fixed name and default date range
 * and store location handling.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.rits.cloning.Cloner;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.FilterType;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SavedView extends BaseDataModel implements ISavedView, Serializable {
    /**
     * Id given to every view built by the constructor; isDefaultSavedView compares against it, so
     * a view keeps default behaviour (fixed name, default date range and store location) until its
     * id is replaced, for example by markAsNewCreated.
     */
    public static final int DEFAULT_SAVED_VIEW_ID = 289031;
    /**
     * Spec ids for which the constructor seeds a date filter set to DateRange.defaultDateRange();
     * views for other specs get no date default.
     */
    private static final List<String>ATTENDANCE_HISTORY_SPECIDS = Arrays.asList("attendance-history-practices",
            "attendance-history-member-comp",
            "attendance-history-member-classes",
            "attendance-history-classes");
    private String accountFullName;
    private long accountId;
    private long createdBy;
    private Date createdDate;
    /**
     * Marked transient, so Java serialization skips it and a deserialized view reports no unsaved
     * changes.
     */
    private transient boolean hasUnsavedChanges;
    /**
     * Backs isDefault and also isFavorite/setFavorite; it is separate from isDefaultSavedView,
     * which checks the id instead.
     */
    private boolean isDefault;
    private Date lastUpdated;
    private long lastUpdatedBy;
    private String name;
    private int order;
    /**
     * Read by isShared: any non-empty value other than "none", case ignored, counts as shared.
     */
    private String sharingMode;
    private Order sortedBy;
    /**
     * Filter field name to stored value, in insertion order, which initSortByValue relies on when
     * no spec exists. Depending on which passes have run, values may be String, Double, List,
     * ValueRange, FilterOption or a Gson LinkedTreeMap.
     */
    private Map<String, Object> valueMap = new LinkedHashMap<>();
    /**
     * Field names of the shown columns; getColumns refills it from the spec whenever it is null or
     * empty.
     */
    private List<String> columns = new ArrayList<>();
    private String specId;

    /**
     * Order matters: the id is set first so getDateRangeFilterValue treats this as the default
     * view, and columns and the value map are built from the spec before
     * initSavedViewDefaultValues writes the date filter into that map through updateFilter.
     */
    public SavedView(String specId){
        this.specId = specId;
        this.setId(DEFAULT_SAVED_VIEW_ID);
        initializeColumns();
        initializeValueMap();
        initSavedViewDefaultValues();
    };
    /**
     * Shorthand for the three-argument clone with isNew false.
     */
    public static SavedView clone(SavedView v, String specid){
        return clone(v, specid, false);
    }
    /**
     * Delegates to the SavedViewCloner for specId, passing isNew through setMarkNew before cloning
     * v.
     */
    public static SavedView clone(SavedView v, String specId, boolean isNew){
        return SavedViewCloner.get(specId).setMarkNew(isNew).clone(v);
    }
    public boolean isDefaultSavedView(){
        return this.getId() == DEFAULT_SAVED_VIEW_ID;
    }
    public String getSpecId(){
        return specId;
    }
    public void setSpecId(String specId){
        this.specId = specId;
    }

    public long getFilterId() { return getId(); }
    /**
     * The default view always reports "Default View" whatever name is stored; getViewName applies
     * the same rule and adds the modified marker.
     */
    public String getName(){
        String viewName = this.name;
        if (this.isDefaultSavedView()) return "Default View";
        return viewName;
    }
    public boolean isFavorite() { return isDefault; }
    public void setName(String name){
        this.name = name;
    }
    public void copyFrom(SavedView model){

    }
    /**
     * Fills columns in spec order with each visible column's field name, plus memberCount even
     * when hidden. With no spec for specId the list stays empty, so getColumns retries on each
     * call.
     */
    private void initializeColumns(){
        columns = new ArrayList<>();
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(spec != null){
            for (TableColumn col : spec.getColumns()) {
                if(col.isVisible() || "memberCount".equals(col.getFieldName())){
                    columns.add(col.getFieldName());
                }
            }
        }
    }

    /**
     * Only for attendance history specs: builds the spec's date filter and stores the default date
     * range in it. Because the constructor sets the default id first, getDateRangeFilterValue
     * returns DateRange.defaultDateRange() itself here instead of reading the map. If FilterHelper
     * yields no date filter, nothing is stored.
     */
    private void initSavedViewDefaultValues() {
        if(ATTENDANCE_HISTORY_SPECIDS.contains(this.specId)){
            Filter filter = FilterHelper.createDateFilter(specId);
            if (filter == null) return;
            filter.updateRangeValue(getDateRangeFilterValue(DateRange.defaultDateRange()));
            this.updateFilter(filter);
        }
    }

    /**
     * Rebuilds valueMap with one entry per spec filter, in spec order, seeding from FilterHelper's
     * defaults when any exist. The shape depends on filter type: List keeps all default values as
     * a list, Range takes the first default only if it is a ValueRange, and any other type takes
     * the first default value. Without defaults the placeholders are an empty list, a ValueRange
     * with empty from and to, or an empty string. With no spec the map is left empty.
     */
    private void initializeValueMap(){
        this.valueMap = new LinkedHashMap<>();
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(spec != null){
            for (com.elrafen.dataviews.configs.Filter filter : spec.getFilters()) {
                // Stays null when there are no defaults; each branch below treats null and an
                // empty list alike.
                List<Object> values = null;
                BaseFilterValue[] defaultFilterValues = FilterHelper.getFilterDefaultValues(specId, filter.getFieldName());
                if(defaultFilterValues != null && defaultFilterValues.length > 0){
                    values = new ArrayList<>();
                    for(BaseFilterValue filterValue : defaultFilterValues){
                        values.add(filterValue.getValueObject());
                    }
                }
                if(filter.getFilterType() == FilterType.List){
                    if(values != null && values.size() > 0){
                        valueMap.put(filter.getFieldName(), values);
                    } else {
                        valueMap.put(filter.getFieldName(), new ArrayList<>());
                    }
                } else if(filter.getFilterType() == FilterType.Range){
                    // A first default of any other type is ignored and the empty range is stored
                    // instead.
                    if(values != null && values.size() > 0 && values.get(0) instanceof ValueRange){
                        valueMap.put(filter.getFieldName(), values.get(0));
                    } else {
                        ValueRange range = new ValueRange();
                        range.setFrom("");
                        range.setTo("");
                        valueMap.put(filter.getFieldName(), range);
                    }
                } else {
                    if(values != null && values.size() > 0){
                        valueMap.put(filter.getFieldName(), values.get(0));
                    } else {
                        valueMap.put(filter.getFieldName(), "");
                    }
                }
            }
        }
    }
    /**
     * Tidies the map after loading: refills columns and map from the spec if empty, drops entries
     * whose value is an empty string, and collapses ExclusiveList entries stored as an ArrayList
     * to their first element, or null when the list is empty or that element prints as empty.
     * Store location skips the collapse and keeps its list. Changes are gathered and applied after
     * the loop, since removing from the map while iterating its entry set would throw
     * ConcurrentModificationException. Without a spec only the refills happen.
     */
    public void optimizeValueMapAndColumns() {
        if(this.columns == null || this.columns.size() == 0){
            initializeColumns();
        }

        if(this.valueMap == null || this.valueMap.size() == 0){
            initializeValueMap();
        }
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (spec != null) {
            Map<String, Object> singleValueMap = new LinkedHashMap<>();
            List<String> keysToRemove = new ArrayList<>();
            for (Map.Entry<String, Object> entry : this.valueMap.entrySet()) {
                // An empty string is queued for removal but still reaches the type checks below;
                // it never matches the ArrayList case, so it is not also collapsed.
                if (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue())) {
                    keysToRemove.add(entry.getKey());
                }
                com.elrafen.dataviews.configs.Filter filter = spec.getFilterByFieldName(entry.getKey());
                if (filter != null) {
                    if (filter.getFilterType() == FilterType.ExclusiveList) {
                        if (Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equalsIgnoreCase(entry.getKey())) continue;
                        if (entry.getValue() instanceof ArrayList) {
                            // Example: ["5", "7"] becomes "5"; [] or [""] becomes null. A null
                            // first element prints as "null" through String.valueOf, so it is
                            // stored as null too.
                            if (((ArrayList) entry.getValue()).size() > 0 && !TextUtils.isEmpty(String.valueOf(((ArrayList) entry.getValue()).get(0)))) {
                                singleValueMap.put(entry.getKey(), ((ArrayList) entry.getValue()).get(0));
                            } else {
                                singleValueMap.put(entry.getKey(), null);
                            }
                        }
                    }
                } else {
                    // Keys without a spec filter are only logged and left in the map.
                    LogUtils.i("SavedView ConfigFilter not found. Key=: " + entry.getKey());
                }
            }
            for (Map.Entry<String, Object> entry : singleValueMap.entrySet()) {
                this.valueMap.put(entry.getKey(), entry.getValue());
            }
            for (String key : keysToRemove) {
                this.valueMap.remove(key);
            }
        }
    }
    /**
     * Replaces ValueRange entries that are identified by name rather than bounds with a
     * FilterOption of their id and name. Cases in order: a name DateRange recognises as friendly
     * always becomes a FilterOption; a range with a non-empty from or to is left as is; a
     * boundless range is removed if it is the total order filter or has no name; any other
     * boundless named range becomes a FilterOption. Other value types, including unparsed Gson
     * maps, are untouched, and nothing happens without a spec.
     */
    public void formalizeValueRanges() {
        if (this.valueMap == null || this.valueMap.size() == 0) {
            initializeValueMap();
        }
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (spec != null) {
            Map<String, Object> friendlyRanges = new LinkedHashMap<>();
            List<String> keysToRemove = new ArrayList<>();
            for (Map.Entry<String, Object> entry : this.valueMap.entrySet()) {
                if (entry.getValue() instanceof ValueRange) {
                    ValueRange vRange = ((ValueRange) entry.getValue());
                    if (DateRange.hasFriendlyName(vRange.getName())) {
                        friendlyRanges.put(entry.getKey(), new FilterOption(vRange.getId(), vRange.getName()));
                        continue;
                    }
                    // String.valueOf makes numeric bounds count too; for example from 0 and to ""
                    // keeps the range, because "0" is not empty.
                    if ((vRange.getFrom() != null && !TextUtils.isEmpty(String.valueOf(vRange.getFrom())))
                            || (vRange.getTo() != null && !TextUtils.isEmpty(String.valueOf(vRange.getTo())))) {
                        continue;
                    }
                    if (Constants.FILTER_KEYS.TOTAL_ORDER.getSerializedName().equals(entry.getKey())
                            || TextUtils.isEmpty(vRange.getName())) {
                        keysToRemove.add(entry.getKey());
                        continue;
                    }
                    friendlyRanges.put(entry.getKey(), new FilterOption(vRange.getId(), vRange.getName()));
                }
            }
            for (Map.Entry<String, Object> entry : friendlyRanges.entrySet()) {
                this.valueMap.put(entry.getKey(), entry.getValue());
            }
            for (String key : keysToRemove) {
                this.valueMap.remove(key);
            }
        }
    }
    /**
     * Builds one Filter per valueMap entry in map order, attaching the spec definition looked up
     * with false as second argument and using the definition's title as filter name. The value is
     * converted by its runtime type: String, Double, ValueRange, ArrayList, or anything else read
     * as serialized range data. Returns an empty array when the spec is missing. Each call creates
     * new Filter objects, which getSearchKeyword and getFiltersHavingValues build on.
     */
    public IFilter[] getFilters(){
        List<IFilter> filters = new ArrayList<>();
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(spec == null){
            return filters.toArray(new IFilter[0]);
        }
        for( Map.Entry<String, Object> entry : this.valueMap.entrySet() ){
            Filter filter = new Filter(specId);
            com.elrafen.dataviews.configs.Filter definition = spec.getFilterByFieldName(entry.getKey(), false);
            filter.setDefinition(definition);
            BaseFilterValue filterValue;
            if(entry.getValue() instanceof String){
                filterValue = new FilterValue();
                filterValue.setType("string");
                filterValue.setDisplayName(entry.getKey());
                filterValue.setValue((String)entry.getValue());
                // An empty string on a List filter means nothing is selected, so no values are set
                // instead of one empty value.
                if(definition.getType() == FilterDefinition.Type.List && TextUtils.isEmpty((String) entry.getValue())){
                    filter.setValues(new BaseFilterValue[0]);
                } else {
                    filter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
                }
            } else if(entry.getValue() instanceof Double){
                filterValue = new FilterValue();
                filterValue.setType("int");
                filterValue.setDisplayName(entry.getKey());
                // Doubles are truncated to int through their string form, for example 3.9 becomes
                // 3 and -2.5 becomes -2.
                filterValue.setValue(Double.valueOf(String.valueOf(entry.getValue())).intValue());
                filter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
            } else if(entry.getValue() instanceof ValueRange){
                filterValue = new FilterValue();
                filterValue.setType("range");
                filterValue.setDisplayName(entry.getKey());
                filterValue.setValue(entry.getValue());
                filter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
            } else if(entry.getValue() instanceof ArrayList){
                List<Object> values = (List<Object>)entry.getValue();
                List<FilterValue> filterValues = new ArrayList<>();
                for(Object value : values){
                    filterValue = new FilterValue();
                    filterValue.setType("string");
                    filterValue.setDisplayName(entry.getKey());
                    filterValue.setValue(value);
                    filterValues.add((FilterValue)filterValue);
                }
                // An empty ExclusiveList still gets one empty-string value, so the filter carries
                // a single entry; an empty list on other filter types gets no values.
                if(definition.getType() == FilterDefinition.Type.ExclusiveList
                        && filterValues.size() == 0){
                    filterValue = new FilterValue();
                    filterValue.setType("string");
                    filterValue.setDisplayName(entry.getKey());
                    filterValue.setValue("");
                    filterValues.add((FilterValue)filterValue);
                }
                filter.setValues(filterValues.toArray(new BaseFilterValue[0]));
            } else { // Range value not yet deserialized
                // The JSON round trip turns a generic map, such as a Gson LinkedTreeMap, into a
                // ValueRange so its parts can be read.
                try {
                    Type valueRangeType = new TypeToken<ValueRange>() {
                    }.getType();
                    Gson gson = ApplicationDataManager.createGson();
                    String json = gson.toJson(entry.getValue());
                    ValueRange valueRange = gson.fromJson(json, valueRangeType);
                    if(valueRange == null){
                        filter.setValues(new BaseFilterValue[0]);
                    } else {
                        List<BaseFilterValue> filterValues = new ArrayList<>();
                        // Null bounds become empty strings. For decimal definitions a non-empty
                        // bound is parsed as a double but typed "int"; for the total order and age
                        // keys it is parsed as a float and truncated, so "12.7" gives 12;
                        // otherwise the string is kept. A bound that fails to parse lands in the
                        // catch below, so no values are set, but the filter is still added to the
                        // result.
                        String valueFrom = valueRange.getFrom() == null ? "" : String.valueOf(valueRange.getFrom());
                        if (definition.isDecimal() && !TextUtils.isEmpty(valueFrom)) {
                            BaseFilterValue filterFromValue = new BaseFilterValue();
                            filterFromValue.setDisplayName("from");
                            filterFromValue.setType("int");
                            filterFromValue.setValue(Double.parseDouble(valueFrom));
                            filterValues.add(filterFromValue);
                        } else {
                            if (isIntegerRangerFilter(entry.getKey()) && !TextUtils.isEmpty(valueFrom)) {
                                filterValues.add(new FilterValue("from", (int) Float.parseFloat(valueFrom)));
                            } else {
                                filterValues.add(new FilterValue("from", valueFrom));
                            }
                        }
                        String valueTo = valueRange.getTo() == null ? "" : String.valueOf(valueRange.getTo());
                        if (definition.isDecimal() && !TextUtils.isEmpty(valueTo)) {
                            BaseFilterValue filterToValue = new BaseFilterValue();
                            filterToValue.setDisplayName("to");
                            filterToValue.setType("int");
                            filterToValue.setValue(Double.parseDouble(valueTo));
                            filterValues.add(filterToValue);
                        } else {
                            if (isIntegerRangerFilter(entry.getKey()) && !TextUtils.isEmpty(valueTo)) {
                                filterValues.add(new FilterValue("to", (int) Float.parseFloat(valueTo)));
                            } else {
                                filterValues.add(new FilterValue("to", valueTo));
                            }
                        }
                        // The name is passed as a third value even when null; updateValueMap reads
                        // from, to and name back by these display names.
                        filterValues.add(new FilterValue("name", valueRange.getName()));
                        // Date-range definitions replace the from/to/name triple with a single
                        // DateRange value built from the ValueRange, typed "range" and labelled
                        // with the definition's name.
                        if (definition.getFilterType() == FilterType.Range && definition.isDateRangeDataType()) {
                            DateRange dateRange = DateRange.fromValueRange(valueRange);
                            BaseFilterValue dateRangeValue = new BaseFilterValue();
                            dateRangeValue.setDisplayName(definition.getName());
                            dateRangeValue.setType("range");
                            dateRangeValue.setValue(dateRange);
                            filter.setValues(Arrays.asList(dateRangeValue).toArray(new BaseFilterValue[0]));
                        } else {
                            filter.setValues(filterValues.toArray(new BaseFilterValue[0]));
                        }
                    }
                } catch (Exception ex){ // just in case value was not deserialized successfully
                }
            }
            // Reached after every branch, including the caught exception, so an entry whose value
            // could not be converted still yields a filter.
            filter.setFilterName(definition.getTitle());
            filters.add(filter);
        }
        return filters.toArray(new IFilter[0]);
    }

    /**
     * Only ensures the map exists and does not clear it, so entries for filters not passed in keep
     * their old values. Each filter is written through updateValueMap with the spec definition for
     * its field; filters whose field has no definition are skipped.
     */
    public void setFilters(IFilter[] filters) {
        this.initValueMap();
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        for (IFilter filter : filters) {
            com.elrafen.dataviews.configs.Filter configFilter = spec.getFilterByFieldName(filter.getDefinition().getFieldName());
            if (configFilter != null) updateValueMap(configFilter, filter);
        }
    }
    public void setFavorite(boolean fav){ this.setDefault(fav); }

    /**
     * Creates a map only when it is null and, unlike initializeValueMap, adds no spec defaults.
     */
    private void initValueMap() {
        if(this.valueMap == null){
            this.valueMap = new LinkedHashMap<>();
        }
    }

    public boolean isDefault() {
        return isDefault;
    }
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
    public Map<String, Object> getValueMap() {
        return valueMap;
    }
    /**
     * Copies the given map instead of keeping it: ValueRange values are rebuilt field by field
     * (from, to, name, id) and every other value is deep-cloned with the Cloner library, so later
     * changes to the caller's map do not reach this view.
     */
    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            if (entry.getValue() instanceof ValueRange) {
                ValueRange valueRange = new ValueRange();
                valueRange.setFrom(((ValueRange) entry.getValue()).getFrom());
                valueRange.setTo(((ValueRange) entry.getValue()).getTo());
                valueRange.setName(((ValueRange) entry.getValue()).getName());
                valueRange.setId(((ValueRange) entry.getValue()).getId());
                this.valueMap.put(entry.getKey(), valueRange);
            } else {
                this.valueMap.put(entry.getKey(), Cloner.standard().deepClone(entry.getValue()));
            }
        }
    }
    /**
     * Merges entries over the current map, overwriting matching keys and storing the given values
     * themselves. A null map is first rebuilt from spec defaults, so those defaults survive for
     * keys not in the argument.
     */
    public void appendValueMap(Map<String, Object> valueMap) {
        if(this.valueMap == null){
            initializeValueMap();
        }
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            this.valueMap.put(entry.getKey(), entry.getValue());
        }
    }
    /**
     * Lazily refills from the spec when empty and returns the live list, so changes made by the
     * caller alter this view.
     */
    public List<String> getColumns() {
        if(columns == null || columns.size() == 0){
            initializeColumns();
        }
        return columns;
    }
    /**
     * Stores the caller's list itself; getExcludedFieldNames and getViewDisplayColumns read it
     * directly.
     */
    public void setColumns(List<String> columns) {
        this.columns = columns;
    }
    public Date getLastUpdated() {
        return lastUpdated;
    }
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    public Date getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
    public long getLastUpdatedBy() {
        return lastUpdatedBy;
    }
    public void setLastUpdatedBy(long lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }
    public long getCreatedBy() {
        return createdBy;
    }
    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }
    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Fills sortedBy only when it is null or has an empty name, so an order set with a name is
     * never replaced. With a spec, its default sort supplies key, direction and null side; if it
     * has none, the order keeps an empty name and ascending. Without a spec the first valueMap key
     * is used, so a map starting with "status" sorts ascending by status.
     */
    public void initSortByValue() {
        if(sortedBy == null || TextUtils.isEmpty(sortedBy.getName())){
            // Starting from an empty ascending order means sortedBy is non-null even when no
            // default is found.
            Order so = new Order("", true);
            DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
            if(spec != null){
                SortValue sortValue = spec.getDefaultSortValue(true);
                if (sortValue != null) {
                    so.setName(sortValue.getKey());
                    so.setAsc(sortValue.isAsc());
                    so.setNullSide(sortValue.isNullSide());
                    LogUtils.i("sortby found in spec="+so.getName());
                }
            } else {
                if(valueMap != null && valueMap.size() > 0) {
                    // Default to sort by the first key when spec was not initialized.
                    String firstKey = valueMap.keySet().toArray(new String[0])[0];
                    so.setName(firstKey);
                    LogUtils.i("sortby found in valuemap="+so.getName());
                }
            }
            sortedBy = so;
        }
    }
    /**
     * Runs the lazy default first, so this is false only when neither a set order nor a default
     * supplies a name.
     */
    public boolean hasSortedBy(){
        initSortByValue();
        return sortedBy != null && !TextUtils.isEmpty(sortedBy.getName());
    }
    /**
     * Never returns null, because initSortByValue assigns an Order whenever the current one is
     * null or unnamed.
     */
    public Order getSortedBy() {
        initSortByValue();
        return sortedBy;
    }
    public void setSortedBy(Order sortedBy) {
        this.sortedBy = sortedBy;
    }
    public long getAccountId() {
        return accountId;
    }
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
    public String getAccountFullName() {
        return accountFullName;
    }
    /**
     * Writes one filter into the map using the spec definition for the filter's field; a spec must
     * exist for specId.
     */
    public void updateFilter(Filter filter) {
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        this.updateValueMap(spec.getFilterByFieldName(filter.getDefinition().getFieldName()), filter);
    }
    /**
     * Stores a filter's values under its filter key in the shapes getFilters reads back, and
     * stamps the filter with this view's specId. Text keeps one value, the last when several are
     * given, with a debug log; List and ExclusiveList keep every value's string form in a list;
     * Range builds a ValueRange. Other filter types leave the map unchanged.
     */
    private void updateValueMap(com.elrafen.dataviews.configs.Filter filterDefinition, IFilter filter){
        filter.setSpecId(specId);
        // for text filter, currently we only support one checked item
        if(filterDefinition.getFilterType() == FilterType.Text){
            for(IFilterValue v : filter.getValues()){
                this.valueMap.put(filter.getFilterKey(), v.getValue());
            }
            if(filter.getValues().length > 1){
                LogUtils.d("SavedView Exception: more options to check: " + filter.getValues().length);
            }
        } else if(filterDefinition.getFilterType() == FilterType.List
            || filterDefinition.getFilterType() == FilterType.ExclusiveList){ // for list filter, put all checked list option into a list
            List<String> valueList = new ArrayList<String>();
            for(IFilterValue v : filter.getValues()){
                valueList.add(v.getValue());
            }
            this.valueMap.put(filter.getFilterKey(), valueList);
        } else if(filterDefinition.getFilterType() == FilterType.Range) {
            // for range filter
            ValueRange valueRange = null;
            // One value is taken as a ready ValueRange; two or more are read as from, to and name
            // parts matched by display name, case ignored. No values, or a lone value that is not
            // a ValueRange, falls through to the empty range below.
            if(filter.getValues().length == 1){
                IFilterValue v = filter.getValues()[0];
                if(v != null && v.getValueObject() instanceof ValueRange){
                    valueRange = (ValueRange)v.getValueObject();
                }
            } else if(filter.getValues().length >= 2){
                valueRange = new ValueRange();
                for(IFilterValue v : filter.getValues()){
                    if("from".equalsIgnoreCase(v.getDisplayName())){
                        valueRange.setFrom(v.getValueObject());
                    }
                    if("to".equalsIgnoreCase(v.getDisplayName())){
                        valueRange.setTo(v.getValueObject());
                    }
                    if("name".equalsIgnoreCase(v.getDisplayName())){
                        valueRange.setName(v.getValue());
                    }
                }
            }
            // Empty strings keep the entry in the same form as the unset range initializeValueMap
            // creates, with an empty name added.
            if(valueRange == null){
                valueRange = new ValueRange();
                valueRange.setFrom("");
                valueRange.setTo("");
                valueRange.setName("");
            }
            this.valueMap.put(filter.getFilterKey(), valueRange);
        }
    }
    /**
     * Builds a separate map from valueMap with each value reduced to what its spec filter type
     * needs; valueMap keeps its entries, though ValueRange objects in it may have their bounds
     * updated. With no spec the live valueMap itself is returned. Keys keep map order, and empty
     * ExclusiveList and plain entries are left out.
     */
    public Map<String, Object> getOptimizedFilterMap(){
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (spec == null) return valueMap;
        Map<String, Object> optimizedMap = new LinkedHashMap<>();
        for(Map.Entry<String, Object> entry : this.valueMap.entrySet()){
            com.elrafen.dataviews.configs.Filter filter = spec.getFilterByFieldName(entry.getKey(), false);
            // A system store-location filter uses the last store location whenever its id is above
            // zero, overriding the stored value; otherwise it is logged and handled by the
            // branches below.
            if (filter.isSystem()) {
                if (Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equals(entry.getKey())) {
                    if (POSDataManager.getLastStoreLocationId() > 0) {
                        optimizedMap.put(entry.getKey(), Arrays.asList(String.valueOf(POSDataManager.getLastStoreLocationId())));
                        continue;
                    } else {
                        LogUtils.i("SavedView: Store Location not found!");
                    }
                }
            }
            if(filter.getFilterType() == FilterType.List){
                List<String> list = (List<String>) entry.getValue();
                // A list containing an empty string counts as no selection, so ["", "3"] is sent
                // as an empty list.
                if (list.contains("") || list.size() == 0) {
                    optimizedMap.put(entry.getKey(), new ArrayList<>());
                }  else {
                    optimizedMap.put(entry.getKey(), entry.getValue());
                }
            } else if(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equals(entry.getKey())){
                List<String> storeLocations = new ArrayList<>();
                if (entry.getValue() instanceof ArrayList) storeLocations = (List<String>) entry.getValue();
                else if (!TextUtils.isEmpty((String) entry.getValue())) storeLocations = Arrays.asList((String) entry.getValue());
                if (this.isDefaultSavedView() || storeLocations.size() == 0) {
                    if (POSDataManager.getLastStoreLocationId() > 0) optimizedMap.put(entry.getKey(), Arrays.asList(String.valueOf(POSDataManager.getLastStoreLocationId())));
                    else optimizedMap.put(entry.getKey(), Arrays.asList(filter.getValues()[0].getValue().getValue()));
                } else {
                    optimizedMap.put(entry.getKey(), entry.getValue());
                }
            } else if(filter.getFilterType() == FilterType.ExclusiveList){
                // Reduced to a single value: the first non-empty list element, a Double truncated
                // to int, or a non-empty string; an empty list or string adds no entry.
                if (entry.getValue() instanceof ArrayList) {
                    List<String> list = (List<String>) entry.getValue();
                    if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) optimizedMap.put(entry.getKey(), list.get(0));
                } else if (entry.getValue() instanceof Double) optimizedMap.put(entry.getKey(), Double.valueOf(String.valueOf(entry.getValue())).intValue());
                else if (!TextUtils.isEmpty((String) entry.getValue())) optimizedMap.put(entry.getKey(), entry.getValue());
            }  else {
                // Non-empty strings are trimmed; empty strings are left out.
                if(entry.getValue() instanceof String){
                    if (!TextUtils.isEmpty((String) entry.getValue())) optimizedMap.put(entry.getKey(), ((String)entry.getValue()).trim());
                } else {
                    Object value = entry.getValue();
                    // A ValueRange with a name known to DateRange.fromFriendlyName has its bounds
                    // refreshed from that name each time this map is built, and the change is
                    // written into the range held in valueMap.
                    if (value instanceof ValueRange && !TextUtils.isEmpty(((ValueRange)value).getName())){
                        DateRange range = DateRange.fromFriendlyName(((ValueRange)value).getName());
                        if (range != null) {
                            ((ValueRange)value).setFrom(range.getFrom());
                            ((ValueRange)value).setTo(range.getTo());
                        }
                    }
                    optimizedMap.put(entry.getKey(), value);
                }
            }

        }

        return optimizedMap;
    }
    /**
     * Returns a filter for the first entry, in map order, whose spec definition is a visible Range
     * with date data, carrying the entry's value parsed into a ValueRange as one "date" value.
     * Returns null when no entry qualifies; a spec must exist for specId.
     */
    public Filter getDateRangeFilter(){
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            com.elrafen.dataviews.configs.Filter filter = spec.getFilterByFieldName(entry.getKey());
            if (filter != null && filter.getType() == FilterDefinition.Type.Range
                    && filter.isDateRangeDataType()
                    && filter.isVisible()) {
                Filter daterRangeFilter = new Filter(specId);
                daterRangeFilter.setDefinition(filter);
                Type valueRangeType = new TypeToken<ValueRange>() {
                }.getType();
                Gson gson = ApplicationDataManager.createGson();
                // The JSON round trip accepts both a ValueRange and an untyped map, so this works
                // before and after normalizeValueRangeInMap.
                String json = gson.toJson(entry.getValue());
                ValueRange valueRange = gson.fromJson(json, valueRangeType);
                List<BaseFilterValue> filterValues = new ArrayList<>();
                FilterValue filterValue = new FilterValue();
                filterValue.setDisplayName(filter.getTitle());
                filterValue.setType("date");
                filterValue.setValue(valueRange);
                filterValues.add(filterValue);
                daterRangeFilter.setValues(filterValues.toArray(new BaseFilterValue[0]));
                return daterRangeFilter;
            }
        }
        return null;
    }
    /**
     * Filters from getDateRangeFilter hold one value, so this is true only when that value parsed
     * to a ValueRange; the name search covers filters with several values.
     */
    public boolean hasDateRangeFilterValue(){
        Filter filter = getDateRangeFilter();
        if (filter == null) return false;
        if (filter.getValues().length == 1) {
            return filter.getValues()[0].getValueObject() instanceof ValueRange;
        } else {
            for (IFilterValue value : filter.getValues()) {
                if (value.getDisplayName().equals("name") && !TextUtils.isEmpty(value.getValue())) {
                    return true;
                }
            }
            return false;
        }
    }
    public DateRange getDateRangeFilterValue(){
        return getDateRangeFilterValue(null);
    }
    /**
     * Resolution order: the supplied default for the default view, then the stored ValueRange
     * through DateRange.fromValueRange, then a range found by a "name" value, and finally the
     * supplied default or a seven-day range when none is given. Example: a saved view with no
     * visible date filter and a null default returns the seven-day range.
     */
    public DateRange getDateRangeFilterValue(DateRange defaultValue){
        if (this.isDefaultSavedView() && defaultValue != null) return defaultValue;
        Filter filter = getDateRangeFilter();
        if (filter == null) return defaultValue != null ? defaultValue : new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        if (filter.getValues().length == 1) {
            if (filter.getValues()[0].getValueObject() instanceof ValueRange) {
                return DateRange.fromValueRange((ValueRange) filter.getValues()[0].getValueObject());
            }
        } else {
            for (IFilterValue value : filter.getValues()) {
                if (value.getDisplayName().equals("name") && !TextUtils.isEmpty(value.getValue())) {
                    return DateRange.fromFriendlyName(value.getValue());
                }
            }
        }
        return defaultValue != null ? defaultValue : new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
    }

    /**
     * Equality uses only the id, so views still on the default id from the constructor compare
     * equal whatever their names or filters.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SavedView)) return false;
        SavedView objSavedView = (SavedView) obj;
        return (this.getFilterId() == objSavedView.getFilterId());
    }

    /**
     * Returns the first value of the first filter whose key matches the given filter's key,
     * ignoring case, or an empty string when none matches or the match has no values. Rebuilds all
     * filters through getFilters on each call.
     */
    public String getSearchKeyword(IFilter filter) {
        for (IFilter f : getFilters()) {
            if (f.getFilterKey().equalsIgnoreCase(filter.getFilterKey()) && f.getValues().length > 0) return f.getValues()[0].getValue();
        }
        return "";
    }
    @Override
    public boolean hasUnsavedChanges() { return hasUnsavedChanges; }

    @Override
    public boolean isShared() {
        // Example: "none", "NONE", null or "" give false; any other mode gives true.
        return !TextUtils.isEmpty(this.sharingMode) && !"none".equalsIgnoreCase(this.sharingMode);
    }

    @Override
    public String getSharingMode() {
        return sharingMode;
    }

    public void setHasUnsavedChanges(boolean hasEdit) {
        this.hasUnsavedChanges = hasEdit;
    }

    /**
     * Turns the view into an unsaved new one: flags unsaved changes and replaces the id with a
     * negated random number, moving it off the default id so getName now returns the stored name.
     * A view without a stored name is named "Default View".
     */
    public void markAsNewCreated() {
        this.setHasUnsavedChanges(true);
        this.setId(Utils.getRandomInt() * -1);
        if (TextUtils.isEmpty(this.getName())) this.setName("Default View");
    }

    /**
     * Collects field names the spec marks as excludable that are either disabled in the spec or,
     * when the view has chosen columns, not among them. With an empty column list only disabled
     * columns are excluded; with no spec the set is empty.
     */
    public Set<String> getExcludedFieldNames() {
        Set<String> exclusions = new HashSet<>();
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(this.specId);
        if(spec != null){
            for (TableColumn col : spec.getColumns()) {
                String fieldName = col.getFieldName();
                if (spec.isExcludeField(fieldName) && (
                        spec.getDisabledColumns().contains(fieldName) || (columns.size() > 0 && !columns.contains(fieldName))
                        )) exclusions.add(fieldName);
            }
        }
        return exclusions;
    }
    /**
     * Matches the total order and age keys, case ignored; getFilters uses it to truncate those
     * range bounds to whole numbers.
     */
    private boolean isIntegerRangerFilter(String filterKey){
        if (TextUtils.isEmpty(filterKey)) return false;
        String[] integerRangeFilterKeys = new String[]{Constants.FILTER_KEYS.TOTAL_ORDER.getSerializedName(), Constants.FILTER_KEYS.AGE.getSerializedName()};
        for (String value: integerRangeFilterKeys
             ) {
            if (value.equalsIgnoreCase(filterKey)) return true;
        }
        return false;
    }

    /**
     * Example: the default view with unsaved changes reads "Default View (modified)".
     */
    @Override
    public String getViewName() {
        String viewName = this.name;
        if (this.isDefaultSavedView()) viewName = "Default View";
        if (hasUnsavedChanges) return viewName + " (modified)";
        return viewName;
    }

    /**
     * Joins the view's column titles with ", " in column order, using the raw field name when the
     * spec has no column for it; returns an empty string when the spec is missing.
     */
    public String getViewDisplayColumns() {
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(this.specId);
        if(spec != null){
            return StringUtils.join(Collections.transfer(this.columns, fieldName -> {
                TableColumn column = spec.getColumnsByFieldName(fieldName);
                return column != null ? column.getTitle() : fieldName;
            }), ", ");
        }
        return "";
    }

    /**
     * Keeps only the filters from getFilters whose hasValues reports true, in map order.
     */
    public List<IFilter> getFiltersHavingValues(){
        IFilter[] filters = getFilters();
        List<IFilter> usingFilters = new ArrayList<>();
        for (IFilter f : filters) {
            if (f.hasValues()) usingFilters.add(f);
        }
        return usingFilters;
    }
    /**
     * Replaces Gson LinkedTreeMap values of Range filters with parsed ValueRange objects and
     * leaves every other entry alone. Replacements are collected first and written after the loop;
     * a map that parses to null is kept unchanged. The map is refilled from the spec first when
     * empty.
     */
    public void normalizeValueRangeInMap() {
        if (this.valueMap == null || this.valueMap.size() == 0) {
            initializeValueMap();
        }
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (spec != null) {
            Map<String, Object> normalizedRangeMap = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : this.valueMap.entrySet()) {
                if (entry.getValue() instanceof LinkedTreeMap) {
                    com.elrafen.dataviews.configs.Filter filter = spec.getFilterByFieldName(entry.getKey());
                    if (filter != null && filter.getType() == FilterDefinition.Type.Range) {
                        Type valueRangeType = new TypeToken<ValueRange>() {
                        }.getType();
                        Gson gson = ApplicationDataManager.createGson();
                        String json = gson.toJson(entry.getValue());
                        ValueRange valueRange = gson.fromJson(json, valueRangeType);
                        if (valueRange != null) {
                            normalizedRangeMap.put(entry.getKey(), valueRange);
                        }
                    }
                }
            }
            for (Map.Entry<String, Object> entry : normalizedRangeMap.entrySet()) {
                this.valueMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * True only when the key is present with a non-null value that Boolean.parseBoolean reads as
     * true, such as "true" or "TRUE"; "yes" gives false. The value must be a String, or the cast
     * throws ClassCastException.
     */
    public boolean getBooleanFilterValue(String filterKey) {
        return this.valueMap != null && this.valueMap.containsKey(filterKey)
                && this.valueMap.get(filterKey) != null
                && Boolean.parseBoolean((String) this.valueMap.get(filterKey));
    }

    /**
     * Formats id and display name, for example "SavedView{ 289031 -> Default View }" for the
     * default view.
     */
    @Override
    public String toString() {
        return String.format("SavedView{ %s -> %s }", getId(), getName());
    }
}
