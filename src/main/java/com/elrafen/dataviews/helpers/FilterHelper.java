/*
 * Static helpers that build, default and describe filter objects for data table views. A
 * process-wide flag set through setIsUsingDataView decides whether the factory methods return the
 * data-view subclasses (FilterValue, Filter, SortValue, SavedView) or the base types, so it should
 * be set before any of them is called. Default values and filter configs are looked up by spec key
 * in the DataViewManager specification map. getFilterDefaultValues feeds toValueMap, which turns a
 * CustomizedFilter into a map from field name to value. getSummaryString turns a filter's selected
 * values into display text by matching them against possible values, client module maps or a
 * registered editor.
 */
package com.elrafen.dataviews.helpers;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.FilterType;
import com.elrafen.dataviews.configs.ListItem;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.filter.FilterEditorRegistry;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class FilterHelper {
    /**
     * Shared static state read by every factory method below and by getSummaryString; it is not
     * tied to any instance, so changing it affects all later callers.
     */
    private static boolean isUsingDataView;
    public static void setIsUsingDataView(boolean using){
        isUsingDataView = using;
    }
    /**
     * Returns the data-view FilterValue when the flag is on, else a plain BaseFilterValue;
     * newFilter, both newSortValue overloads and newSavedView repeat the same switch.
     */
    public static BaseFilterValue newFilterValue(){
        if (isUsingDataView)
            return new FilterValue();
        return new BaseFilterValue();
    }
    public static BaseFilter newFilter(){
        if (isUsingDataView)
            return new Filter();
        return new BaseFilter();
    }
    public static SortCriterion newSortValue(String fieldName){
        if (isUsingDataView)
            return new SortValue(fieldName);
        return new SortCriterion(fieldName);
    }
    public static SortCriterion newSortValue(String fieldName, boolean desc){
        if (isUsingDataView)
            return new SortValue(fieldName, desc);
        return new SortCriterion(fieldName, desc);
    }

    /**
     * The viewKey is used only in the data-view branch; the SavedFilter fallback ignores it.
     */
    public static ISavedView newSavedView(String viewKey) {
        if (isUsingDataView)
            return new SavedView(viewKey);
        return new SavedFilter();
    }

    /**
     * Resolves default values for one field, first from the spec's configured defaults and then
     * from a fixed set of known field keys, and returns null when neither applies. Spec defaults
     * are used only when the spec exists, its getDefaultViewFromDefaultValues is true, the field
     * has a filter config and that config lists at least one default.
     */
    public static BaseFilterValue[] getFilterDefaultValues(String specKey, String fieldName) {
        FilterValue valueObj;
        if (!TextUtils.isEmpty(specKey)) {
            DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specKey);
            if (dataTableViewSpecification != null && dataTableViewSpecification.getDefaultViewFromDefaultValues()) {
                com.elrafen.dataviews.configs.Filter filter = dataTableViewSpecification.getFilterByFieldName(fieldName);
                if (filter != null) {

                    List<Object> filterDefaultValues = filter.getDefaultValues();
                    if (filterDefaultValues != null && filterDefaultValues.size() > 0) {
                        List<BaseFilterValue> result = new ArrayList<>();
                        for (Object value : filterDefaultValues) {
                            valueObj = new FilterValue();
                            // For Range filters each raw default must be a String, because it is
                            // cast and stored as the name of a ValueRange; other types keep the
                            // raw object tagged as "string".
                            if (filter.getType() == FilterDefinition.Type.Range) {
                                ValueRange valueRange = new ValueRange();
                                valueRange.setName((String) value);
                                valueObj.setValue(valueRange);
                            } else {
                                valueObj.setType("string");
                                valueObj.setValue(value);
                            }

                            result.add(valueObj);
                        }

                        return result.toArray(new BaseFilterValue[]{});
                    }


                }
            }
        }
        // Fallbacks keyed by field name, compared ignoring case against the serialized filter key
        // names; they are reached whenever no spec default applies, including when specKey is
        // empty.
        if (Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equalsIgnoreCase(fieldName)) {
            valueObj = new FilterValue();
            valueObj.setType("string");
            // The value is the last store location id converted to text.
            valueObj.setValue(String.valueOf(POSDataManager.getLastStoreLocationId()));
            return Arrays.asList(valueObj).toArray(new BaseFilterValue[]{});
        } else if (Constants.FILTER_KEYS.INCLUDE_ARCHIVED.getSerializedName().equalsIgnoreCase(fieldName)
                || Constants.FILTER_KEYS.INCLUDE_DELETED.getSerializedName().equalsIgnoreCase(fieldName)) {
            valueObj = new FilterValue();
            valueObj.setType("string");
            valueObj.setValue("0");
            return Arrays.asList(valueObj).toArray(new BaseFilterValue[]{});
        } else if (Constants.FILTER_KEYS.HAS_RETURNED.getSerializedName().equalsIgnoreCase(fieldName)) {
            valueObj = new FilterValue();
            valueObj.setType("string");
            valueObj.setValue("");
            return Arrays.asList(valueObj).toArray(new BaseFilterValue[]{});
        } else if (Constants.FILTER_KEYS.PURCHASED_DATE.getSerializedName().equalsIgnoreCase(fieldName)
                || Constants.FILTER_KEYS.CREATED_AT_DATE.getSerializedName().equalsIgnoreCase(fieldName)) {
            // Purchase and creation date fields default to a seven-day DateRange, wrapped as a
            // range-typed FilterValue with the non-original from/to bounds.
            return Arrays.asList(createDateRangeFilterValue(new DateRange(Constants.DATE_RANGE.SEVEN_DAYS)))
                    .toArray(new BaseFilterValue[]{});
        }

        return null;
    }

    //use this for allowing to add summary filter in search filter
    public static boolean allowDisplayingSummary(BaseFilter filter, String specKey) {

        // Returns false only for fields whose config in the spec for specKey is marked system; an
        // empty key or an unknown spec falls through to true. The config is looked up with false
        // as the second argument and used directly, so the field is expected to exist in the spec.
        if (!TextUtils.isEmpty(specKey)) {
            DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specKey);
            if (dataTableViewSpecification != null) {
                com.elrafen.dataviews.configs.Filter config = dataTableViewSpecification.getFilterByFieldName(filter.getFilterKey(), false);
                return !config.isSystem(); //not show the summary of system field
            }
        }
        return true;
    }

    /**
     * Builds the readable summary of a filter's selected values. When the definition has no
     * possible values and the key names a class or subprogram field, keys are resolved through
     * client module maps and the method returns early. Otherwise values are matched against
     * possible values, and the rest are rendered by a registered editor or by range, date-range or
     * date-title formatting. An empty result falls back to the none-selection text, then the blank
     * display text; null values yield "".
     */
    public static String getSummaryString(BaseFilter filter) {
        String result = "";
        IFilterValue[] values = filter.getValues();
        if (values != null) {
            IFilterDefinition defination = filter.getDefinition();
            StringBuilder stringBuilder = new StringBuilder();
            if (defination != null) {
                PossibleFilterValue[] possibleFilterValues = defination.getValues();
                if (possibleFilterValues.length == 0) {
                    Map<String, List<ClientModuleData.SimpleValueObject>> possibleObject = null;
                    // Key matching is a case-insensitive substring test, so any key containing
                    // "class" is checked first; Range and Date definitions are excluded from the
                    // class lookup but not from the subprogram one.
                    if (filter.getFilterKey().toLowerCase().contains("class")
                            && defination.getType() != FilterDefinition.Type.Range
                            && defination.getType() != FilterDefinition.Type.Date) {
                        possibleObject = BillingDataManager.getClientModuleData().getClassOfSubProgramMap();

                    } else if (filter.getFilterKey().toLowerCase().contains("subprogram")) {
                        possibleObject = BillingDataManager.getClientModuleData().getSubProgramOfProgramMap();
                    }
                    if (possibleObject != null) {
                        for (IFilterValue value : values) {
                            boolean found = false;
                            // Each selected value is searched across every list in the map; the
                            // first key match, compared as text ignoring case, supplies the
                            // display name and stops the search for that value, and values with no
                            // match are left out.
                            for (List<ClientModuleData.SimpleValueObject> values2 : possibleObject.values()) {
                                for (ClientModuleData.SimpleValueObject simpleValueObject : values2) {
                                    if (String.valueOf(simpleValueObject.getKey()).equalsIgnoreCase(value.getValue())) {
                                        if (stringBuilder.length() > 0)
                                            stringBuilder.append(", ");
                                        stringBuilder.append(simpleValueObject.getValue());
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }

                        result = stringBuilder.toString().trim();
                        // This early return falls back only to the none-selection text, not to the
                        // blank display text used at the end.
                        if (TextUtils.isEmpty(result))
                            result = defination.getNoneSelectionText();
                        return result;
                    }
                }
                List<IFilterValue> otherValues = new ArrayList<>();

                for (IFilterValue filterValue : values) {
                    // An all-option ends the scan, so it and every value after it are neither
                    // matched nor passed on to otherValues.
                    if (filterValue.isAllOption()) {
                        break;
                    }
                    String val = filterValue.getValue();
                    // Strips a trailing ".0" so a number that arrived as a double, e.g. "12.0",
                    // matches a possible value stored as "12".
                    if (val.endsWith(".0")) {
                        val = val.substring(0, val.length() - 2);
                    }

                    boolean found = false;
                    // Empty values and Range definitions skip matching and go straight to
                    // otherValues.
                    if (!TextUtils.isEmpty(val) && !defination.isRange()) {

                        for (PossibleFilterValue possibleFilterValue : possibleFilterValues) {
                            if (possibleFilterValue.getValue().getValueOf() != null
                                    && possibleFilterValue.getValue().getValueOf().equals(val)) {
                                if (stringBuilder.length() > 0)
                                    stringBuilder.append(", ");
                                stringBuilder.append(possibleFilterValue.getDisplayName());
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found)
                        otherValues.add(filterValue);
                }

                if (otherValues.size() > 0) {
                    String fieldName = null;
                    // The editor lookup key is the definition type's enum name, or the field name
                    // when the type is null.
                    FilterDefinition.Type type = defination.getType();
                    if (type != null) {
                        fieldName = type.name();
                    } else {
                        fieldName = defination.getFieldName();
                    }
                    System.out.println("Finding = " + fieldName);
                    // In data-view mode Date filters bypass the editor registry, so their values
                    // are rendered by the DateRange branches below.
                    IEditor editor = isUsingDataView && FilterDefinition.Type.Date.name().equalsIgnoreCase(fieldName)? null : FilterEditorRegistry.get(fieldName);
                    if (editor != null) {

                        // The editor formats the whole filter, not only otherValues, and its text
                        // is appended after any names already matched.
                        String glucose = editor.toDisplayValue(filter);
                        stringBuilder.append(glucose);
                        System.out.println("GOT = " + glucose);
                    } else {
                        for (IFilterValue value : otherValues) {
                            // Because && binds tighter than ||, the blank-or-"null" text test
                            // applies only to String objects, while a null value object is skipped
                            // whatever the type.
                            if (value.getValueObject() instanceof String
                                    && (TextUtils.isEmpty(value.getValue().trim())
                                    || "null".equalsIgnoreCase(value.getValue().trim()))
                                    || value.getValueObject() == null)
                                continue;

                            // Unmatched values are joined with " - ", while matched names above
                            // use ", ".
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(" - ");

                            if (value.getValueObject() instanceof ValueRange) {
                                ValueRange rangeObj = (ValueRange) value
                                        .getValueObject();
                                stringBuilder.append(rangeObj.getDisplayString());
                            } else if (value.getValueObject() instanceof DateRange) {

                                stringBuilder.append(((DateRange) value.getValueObject()).getDisplayString());
                            } else {
                                // For ExclusiveList definitions the value "0" is left out of the
                                // summary.
                                if ("ExclusiveList".equals(fieldName)) {
                                    if ("0".equals(value.getValue()))
                                        continue;
                                }

                                // Each plain value is first parsed as an ISO timestamp with
                                // milliseconds and zone and shortened to a date; if that throws,
                                // the raw text goes to DateRange.getTitle instead.
                                try {
                                    stringBuilder.append(DateRange.getTitle(Utils.stringISOToShortDateString(value.getValue(), "yyyy-MM-dd'T'HH:mm:ss.SSSX")));
                                } catch (Exception ex) {
                                    stringBuilder.append(DateRange.getTitle(value.getValue()));
                                }
                            }
                        }
                    }

                }
            }

            result = stringBuilder.toString().trim();
            if (TextUtils.isEmpty(result) && defination != null)
                result = defination.getNoneSelectionText();
            if (TextUtils.isEmpty(result) && defination != null)
                result = defination.getBlankDisplayText();
        }

        return result;
    }

    /**
     * Returns a Filter built from the first config whose description contains "search" in any
     * case, or null when the spec is unknown or nothing matches; the config itself becomes the
     * filter's definition.
     */
    public static Filter createSearchFilter(String specKey) {
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specKey);
        if (dataTableViewSpecification == null)
            return null;
        for (com.elrafen.dataviews.configs.Filter filter : dataTableViewSpecification.getFilters()) {
            if (!TextUtils.isEmpty(filter.getDescription()) && filter.getDescription().toLowerCase().contains("search")) {
                Filter searchFilter = new Filter();
                searchFilter.setFilterName(filter.getTitle());
                searchFilter.setDescription(filter.getDescription());
                searchFilter.setDefinition(filter);
                return searchFilter;
            }
        }

        return null;
    }

    /**
     * Picks the first visible config that is either a Date filter or a Range filter whose extra
     * dataType is exactly "Date", and returns null if none qualifies or the spec is unknown.
     */
    public static Filter createDateFilter(String specKey) {
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specKey);
        if (dataTableViewSpecification == null)
            return null;
        for (com.elrafen.dataviews.configs.Filter filter : dataTableViewSpecification.getFilters()) {
            if (filter.isVisible()) {
                if (filter.getType() == FilterDefinition.Type.Date) {
                    Filter searchFilter = new Filter();
                    searchFilter.setFilterName(filter.getTitle());
                    searchFilter.setDescription(filter.getDescription());
                    searchFilter.setDefinition(filter);
                    return searchFilter;
                } else if (filter.getType() == FilterDefinition.Type.Range && "Date".equals(filter.getExtra().get("dataType"))) {
                    Filter searchFilter = new Filter();
                    searchFilter.setFilterName(filter.getTitle());
                    searchFilter.setDescription(filter.getDescription());
                    searchFilter.setDefinition(filter);
                    return searchFilter;
                }
            }
        }

        return null;
    }

    /**
     * Same type test as isDateRangeFilter, but the config is chosen by field name, compared
     * ignoring case, and visibility is not checked.
     */
    public static @Nullable Filter createDateFilter(String specKey, String fieldName) {
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specKey);
        if (dataTableViewSpecification == null)
            return null;
        for (com.elrafen.dataviews.configs.Filter filter : dataTableViewSpecification.getFilters()) {
            if (filter.getFieldName().equalsIgnoreCase(fieldName) &&
                    (filter.getType() == FilterDefinition.Type.Date || filter.getType() == FilterDefinition.Type.Range && "Date".equals(filter.getExtra().get("dataType")))) {
                Filter searchFilter = new Filter();
                searchFilter.setFilterName(filter.getTitle());
                searchFilter.setDescription(filter.getDescription());
                searchFilter.setDefinition(filter);
                return searchFilter;
            }
        }

        return null;
    }

    /**
     * Returns an empty map when the spec is unknown; categories without a field name or a matching
     * config are skipped. List fields take the chosen option values as text, else the defaults,
     * else an empty list. Range fields ignore the chosen options and take the first default if it
     * is a ValueRange, else a ValueRange with empty bounds. Other types take the first option
     * through getAssociatedExclusiveValue, else the first default, else "".
     */
    public static Map<String, Object> toValueMap(CustomizedFilter customizedFilter, String dataViewInstanceKey) {
        Map<String, Object> toValueMap = new HashMap<>();
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(dataViewInstanceKey);

        if (dataTableViewSpecification != null) {
            for (Map.Entry<FilterCategory, List<FilterOption>> entryFilter : customizedFilter.getFilters().entrySet()) {
                if (TextUtils.isEmpty(entryFilter.getKey().getFieldName())) {
                    continue;
                }

                // The config is looked up with true as the second argument, and the config's own
                // field name, not the category's, becomes the map key.
                com.elrafen.dataviews.configs.Filter filter = dataTableViewSpecification.getFilterByFieldName(entryFilter.getKey().getFieldName(), true);
                if (filter != null) {
                    List<Object> defaultValueObjects = null;
                    // Defaults come from getFilterDefaultValues, so a field with no spec defaults
                    // can still get a built-in fallback such as the store location id.
                    BaseFilterValue[] defaultValues = getFilterDefaultValues(dataViewInstanceKey, filter.getFieldName());
                    if (defaultValues != null && defaultValues.length > 0) {
                        defaultValueObjects = new ArrayList<>();
                        for (BaseFilterValue val : defaultValues) {
                            defaultValueObjects.add(val.getValueObject());
                        }
                    }

                    if (filter.getFilterType() == FilterType.List) {

                        if (entryFilter.getValue() != null && entryFilter.getValue().size() > 0) {

                            // Each chosen option is mapped through the lambda to the text of its
                            // option value, e.g. option values 3 and 7 become "3" and "7".
                            toValueMap.put(filter.getFieldName(),
                                    Collections.transfer(entryFilter.getValue(),
                                            filterOption -> String.valueOf(filterOption.getOptionValue())));
                        } else if (defaultValueObjects != null && defaultValueObjects.size() > 0) {

                            toValueMap.put(filter.getFieldName(), defaultValueObjects);
                        } else {

                            toValueMap.put(filter.getFieldName(), new ArrayList<>());
                        }
                    } else if (filter.getFilterType() == FilterType.Range) {


                        if (defaultValueObjects != null && defaultValueObjects.size() > 0
                                && defaultValueObjects.get(0) instanceof ValueRange) {

                            toValueMap.put(filter.getFieldName(), defaultValueObjects.get(0));
                        } else {
                            ValueRange rangeValue = new ValueRange();
                            rangeValue.setFrom("");
                            rangeValue.setTo("");
                            toValueMap.put(filter.getFieldName(), rangeValue);
                        }
                    } else {

                        if (entryFilter.getValue() != null && entryFilter.getValue().size() > 0) {

                            toValueMap.put(filter.getFieldName(), getAssociatedExclusiveValue(filter, entryFilter.getValue().get(0)));
                        }
                        else if (defaultValueObjects != null && defaultValueObjects.size() > 0) {
                            toValueMap.put(filter.getFieldName(), defaultValueObjects.get(0));
                        } else {
                            toValueMap.put(filter.getFieldName(), "");
                        }

                    }
                }
            }
        }

        return toValueMap;
    }

    /**
     * Returns the option value as text, or "" for a null option, unless the filter's items include
     * a "true"/"false" key; then it returns "true" when the option id is 1 and "false" otherwise.
     * The flag is false at the start of every pass, so the first item from the end with such a key
     * sets it and breaks. Example: items keyed "All", "true", "false" stop on the first step, and
     * an option with id 1 gives "true".
     */
    private static String getAssociatedExclusiveValue(com.elrafen.dataviews.configs.Filter filter, FilterOption filterOption) {
        String val = filterOption != null ? String.valueOf(filterOption.getOptionValue()) : "";
        if (filter != null && CollectionUtils.isNotEmpty(filter.getFilterItemValues())) {
            List<String> def = Arrays.asList("true", "false");

            int size = filter.getFilterItemValues().size();
            boolean isBooleanExclusive = false;
            ListItem item;
            // Scan from the last item until one with a "true"/"false" key is found
            for (int index = size - 1; index >= 0; index--) {
                item = filter.getFilterItemValues().get(index);
                if (!isBooleanExclusive && def.contains(item.getKey().toLowerCase())) {
                    isBooleanExclusive = true;
                } else {
                    isBooleanExclusive = false;
                }

                if (isBooleanExclusive) {
                    break;
                }
            }

            if (isBooleanExclusive) {
                val = String.format("%b", filterOption.getId() == 1);
            }
        }

        return val;
    }

    /**
     * Uses the DateRange's current from/to rather than its original ones.
     */
    public static FilterValue createDateRangeFilterValue(DateRange dateRange) {
        return createDateRangeFilterValue(dateRange, false);
    }
    /**
     * Returns a color resource id: grey when any possible value is the string "-1" or when the
     * filter has no values, otherwise primary blue. The "-1" check runs first, so it wins even
     * when values are selected.
     */
    public static int getSummaryTextColor(IFilter filter) {
        PossibleFilterValue[] possibleFilterValues = filter.getDefinition().getValues();

        if (possibleFilterValues != null && possibleFilterValues.length > 0) {
            for (PossibleFilterValue value : possibleFilterValues) {
                //<FilterValue type="string" value="-1" ></FilterValue>
                if (value.getValue().getType() == EntryValue.Type.String
                        && ((String)value.getValue().getValue()).equalsIgnoreCase("-1"))
                    return R.color.gray_disable;
            }
        }

        if (filter.getValues() == null || filter.getValues().length == 0) {
            return R.color.gray_disable; //Disable
        }

        return R.color.primary_blue;

    }
    /**
     * Friendly ranges keep only their friendly name with empty bounds; others keep from/to with an
     * empty name, taken from getOrgFrom/getOrgTo when isUse is true and from getFrom/getTo
     * otherwise.
     */
    public static FilterValue createDateRangeFilterValue(DateRange dateRange, boolean isUse) {
        FilterValue value = new FilterValue();
        value.setType("range");
        ValueRange range = new ValueRange();
        if (dateRange.isFriendly()) {
            range.setName(dateRange.getFriendlyName());
            range.setFrom("");
            range.setTo("");
        }
        else {
            range.setFrom(isUse ? dateRange.getOrgFrom() : dateRange.getFrom());
            range.setTo(isUse ? dateRange.getOrgTo() :dateRange.getTo());
            range.setName("");
        }
        value.setValue(range);
        return value;
    }

    /**
     * Copies only the view's filters that have values; a null view, or one with none, yields a
     * SavedFilter whose filters were never set.
     */
    public static SavedFilter createSavedFilter(SavedView savedView) {
        SavedFilter result = new SavedFilter();
        if (savedView != null) {
            List<IFilter> possibleFilters = savedView.getFiltersHavingValues();
            if (possibleFilters.size() > 0) {
                result.setFilters(possibleFilters.toArray(new IFilter[]{}));
            }
        }
        return result;
    }

    /**
     * Returns the non-negative integers found in the filter's values in ascending order, or null
     * when there are no values or none parse. Each value is trimmed, its first run of non-digits
     * is removed, and the rest is parsed with -1 as the failure default: "#7" gives 7, "x" becomes
     * "" and is dropped, and "A1B2" becomes "1B2", which fails and is dropped.
     */
    public static Integer[] getSortedIntValues(IFilter filter) {
        IFilterValue[] values = filter.getValues();
        if(values == null || values.length < 1)
            return null;

        ArrayList<Integer> integers = new ArrayList<>(values.length);
        for(IFilterValue value: values) {
            String valueStr = StringUtils.trimToNull(value.getValue());
            int intValue = valueStr == null ? -1
                    : NumberUtils.toInt(valueStr.replaceFirst("\\D+", ""), -1);
            if(intValue >= 0)
                integers.add(intValue);
        }

        if(integers.size() < 1)
            return null;

        Integer[] results = integers.toArray(new Integer[]{});
        Arrays.sort(results);
        return results;
    }

    /**
     * The spec is found by the view's spec id; "" is returned when the spec or its local config is
     * absent, which keeps the non-null contract.
     */
    public @Nonnull static String getEmptySummaryText(SavedView view){
        DataTableViewSpecification spec = DataViewManager.getSpecification(view.getSpecId());
        return spec != null && spec.getLocalConfig() != null ? spec.getLocalConfig().getEmptySummaryFiltersText() : "";
    }
    /**
     * Because && binds before ||, the dataType test applies only to the Range case.
     */
    public  static boolean isDateRangeFilter(com.elrafen.dataviews.configs.Filter filterConfig) {
        return filterConfig.getType() == FilterDefinition.Type.Date || filterConfig.getType() == FilterDefinition.Type.Range && "Date".equals(filterConfig.getExtra().get("dataType"));
    }
}
