/*
 * Holds one filter's configuration and exposes it through IFilterDefinition. Its configured
 * ListItem values become PossibleFilterValue choices for display. Most behavior flags (all or none
 * selection, defaults, triggers, data type, dynamic) are read on demand from the untyped extra map
 * by string key. The option array is built on first access by initFilterPossibleValueList and
 * cached in a transient field, and setPossibleOptions replaces that cache directly. The copy
 * constructor duplicates the value and dependency lists but shares the extra map and the list
 * items with its source.
 */
package com.elrafen.dataviews.configs;

import android.text.TextUtils;

import com.elrafen.dataviews.interfaces.ITransferableData;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.ondeck.entities.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Filter implements ITransferableData, IFilterDefinition {

    private String title;
    private String fieldName;
    private FilterType filterType;
    private boolean visible = false;
    private boolean instantFilterOnly = false;
    private String rendererType;
    private String filterValueClassName;

    private ApplicabilityConfig applicable;
    /**
     * Untyped settings keyed by strings such as "noAllSelection", "defaultValue" and "dataType".
     * Values are cast to boolean or String on read, so a value of another type throws
     * ClassCastException in the matching accessor.
     */
    private Map<String, Object> extra = new HashMap<>();
    /**
     * Cache of display options, built lazily from values. The transient modifier excludes it from
     * serialization, so a transferred copy rebuilds it on first access.
     */
    private transient PossibleFilterValue[] possibleFilterValueList;

    /**
     * Key and display pairs from configuration. initFilterPossibleValueList may insert an "Any"
     * item at index 0 of this same list.
     */
    private List<ListItem> values = new ArrayList<>();

    private String filterConditionHandlerClassName;
    private List<FilterDependency> dependencies = new ArrayList<>();
    private String description;
    private boolean inclusiveFrom = true;
    private boolean inclusiveTo = true;
    private String groupName;
    private boolean system = false;
    private String before;



    public Filter(){

    }

    /**
     * A null source leaves every field at its default. The value and dependency lists are copied
     * into new lists, but their items and the extra map are the source's own objects. applicable,
     * the handler class name, before and the option cache are not taken over.
     */
    public Filter(Filter other){
        if(other== null){
            return;
        }
        this.title =other.getTitle();
        this.fieldName=other.getFieldName();
        this.filterType=other.getFilterType();
        this.visible=other.isVisible();
        this.instantFilterOnly=other.isInstantFilterOnly();
        this.rendererType=other.getRendererType();
        this.extra=other.getExtra();
        this.filterValueClassName=other.getFilterValueClassName();
        this.values=new ArrayList<>(other.getFilterItemValues());
        this.dependencies=new ArrayList<>(other.getDependencies());
        this.description=other.getDescription();
        this.inclusiveFrom=other.isInclusiveFrom();
        this.inclusiveTo=other.isInclusiveTo();
        this.groupName=other.getGroupName();
        this.system=other.system;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Builds the option array once; while the cache is non-null, later calls return at once, so
     * later edits to values are not reflected. The first matching rule picks a leading option with
     * an empty key: an explicit all option with the none-selection text, then a blank display
     * text, then a fixed "All" for the session field and "Any" for the has-returned field.
     */
    private void initFilterPossibleValueList() {
        if (possibleFilterValueList == null) {
            int startIndex = 0;

            // Example: with 3 values and noAllSelection set to false, the array has 4 slots. Slot
            // 0 holds the none option and the loop below fills slots 1 to 3.
            if (hasAllSelectionOption()) {
                possibleFilterValueList = new PossibleFilterValue[values.size() + 1];
                PossibleFilterValue noneOption = new PossibleFilterValue(getNoneSelectionText(), "", hasAllSelectionOption());
                possibleFilterValueList[startIndex++] = noneOption;
            } else if(!TextUtils.isEmpty(getBlankDisplayText())){
                possibleFilterValueList = new PossibleFilterValue[values.size() + 1];
                PossibleFilterValue noneOption = new PossibleFilterValue(getBlankDisplayText(), "");
                possibleFilterValueList[startIndex++] = noneOption;
            }else if(Constants.FILTER_KEYS.SESSION.getSerializedName().equalsIgnoreCase(fieldName)){
                possibleFilterValueList = new PossibleFilterValue[values.size() + 1];
                PossibleFilterValue noneOption = new PossibleFilterValue("All", "");
                possibleFilterValueList[startIndex++] = noneOption;
            }else  if(Constants.FILTER_KEYS.HAS_RETURNED.getSerializedName().equalsIgnoreCase(fieldName)){
                possibleFilterValueList = new PossibleFilterValue[values.size() + 1];
                PossibleFilterValue anyOption = new PossibleFilterValue("Any", "");
                possibleFilterValueList[startIndex++] = anyOption;
            } else {
                // Here the Any item is inserted into values itself, so getFilterItemValues also
                // returns it, and the array is sized to the grown list. contains depends on
                // ListItem equality to avoid a second insert.
                if (this.getAnySelectionOption()!=null) {
                    String anySelectStr = String.valueOf(getAnySelectionOption());
                    ListItem anyOption = new ListItem(anySelectStr, "Any");
                    if (!values.contains(anyOption)) {
                        values.add(0, anyOption);
                    }
                }
                possibleFilterValueList = new PossibleFilterValue[values.size()];
            }

            // Each ListItem becomes an option with its display value first, its key second and its
            // extra attributes. startIndex continues after any leading option.
            for(ListItem li: values){
                possibleFilterValueList[startIndex++] =
                        new PossibleFilterValue(li.getValue(),li.getKey(),li.getExtraAttributes());
            }
        }
    }

    /**
     * get list of possible values of a filter
     */
    @Override
    public PossibleFilterValue[] getValues() {
        initFilterPossibleValueList();
        return possibleFilterValueList;
    }

    @Override
    public Map<String, PossibleFilterValue> toPossibleFilterValueMap() {
        // Only this method checks values for null; the other accessors assume a non-null list.
        // Keys are display names, so options sharing a display name overwrite one another and the
        // last one wins.
        if(values == null) return null;
        initFilterPossibleValueList();
        Map<String, PossibleFilterValue> filterValueMap = new HashMap<>();
        for(PossibleFilterValue pfv : possibleFilterValueList){
            filterValueMap.put(pfv.getDisplayName(), pfv);
        }
        return filterValueMap;
    }

    @Override
    public PossibleFilterValue[] getValuesSortedAlphabetically() {
        initFilterPossibleValueList();
        // Arrays.asList wraps the cached array, so sorting reorders the cache in place, and later
        // getValues calls see the sorted order.
        List<PossibleFilterValue> pfvl = Arrays.asList(possibleFilterValueList);
        Collections.sort(pfvl, new Comparator<PossibleFilterValue>() {
            @Override
            public int compare(PossibleFilterValue o1, PossibleFilterValue o2) {

                // A pair whose first element holds a Boolean value counts as equal. Null display
                // names compare as the empty string, and the comparison ignores case.
                if(o1.getValue().getType() == EntryValue.Type.Boolean) return 0;
                String o1Val = o1.getDisplayName() == null ? "" : o1.getDisplayName().toLowerCase();
                String o2Val = o2.getDisplayName() == null ? "" : o2.getDisplayName().toLowerCase();
                return o1Val.compareTo(o2Val);
            }
        });
        return pfvl.toArray(new PossibleFilterValue[0]);
    }

    @Override
    public PossibleFilterValue[] getPossibleOptions() {
        return getValues();
    }

    @Override
    public boolean isRange() {
        return false;
    }

    @Override
    public void setPossibleOptions(PossibleFilterValue[] options) {
        // Replaces the cache outright, so initFilterPossibleValueList will not rebuild it while it
        // is non-null.
        possibleFilterValueList = options;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public FilterDefinition.Type getType() {
        // Maps the local enum to FilterDefinition.Type, with Text becoming String. A null
        // filterType makes the switch throw NullPointerException.
        switch (filterType){
            case Text:
                return FilterDefinition.Type.String;
            case Range:
                return FilterDefinition.Type.Range;
            case Date:
                return FilterDefinition.Type.Date;
            case List:
                return FilterDefinition.Type.List;
            case ExclusiveList:
                return FilterDefinition.Type.ExclusiveList;

        }
        return null;
    }

    @Override
    public boolean isExclusiveList() {
        return filterType == FilterType.ExclusiveList;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getRendererType() {
        return rendererType;
    }

    public void setRendererType(String rendererType) {
        this.rendererType = rendererType;
    }

    public String getFilterValueClassName() {
        return filterValueClassName;
    }

    public void setFilterValueClassName(String filterValueClassName) {
        this.filterValueClassName = filterValueClassName;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public List<ListItem> getFilterItemValues() {
        return values;
    }

    public void setFilterItemValues(List<ListItem> values) {
        this.values = values;
    }

    public boolean isInstantFilterOnly() {
        return instantFilterOnly;
    }

    public void setInstantFilterOnly(boolean instantFilterOnly) {
        this.instantFilterOnly = instantFilterOnly;
    }

    public String getFilterConditionHandlerClassName() {
        return filterConditionHandlerClassName;
    }

    public void setFilterConditionHandlerClassName(String filterConditionHandlerClassName) {
        this.filterConditionHandlerClassName = filterConditionHandlerClassName;
    }

    @Override
    public List<FilterDependency> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<FilterDependency> dependencies) {
        this.dependencies = dependencies;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isInclusiveFrom() {
        return inclusiveFrom;
    }

    public void setInclusiveFrom(boolean inclusiveFrom) {
        this.inclusiveFrom = inclusiveFrom;
    }

    public boolean isInclusiveTo() {
        return inclusiveTo;
    }

    public void setInclusiveTo(boolean inclusiveTo) {
        this.inclusiveTo = inclusiveTo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ApplicabilityConfig getApplicable() {
        return applicable;
    }

    public void setApplicable(ApplicabilityConfig applicable) {
        this.applicable = applicable;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    @Override
    public boolean hasAllSelectionOption() {
        Object noAllIns = extra.get("noAllSelection");
        // True only when noAllSelection is present and false. An absent key means no all option.
        return noAllIns!= null && !(boolean) noAllIns;
    }

    @Override
    public Object getAnySelectionOption() {
        return extra.get("allIndicationValue");
    }

    public boolean isRemoveFilterAllowed() {
        Object addDeleteFilter = extra.get("addDeleteFilter");
        return addDeleteFilter != null && (boolean) addDeleteFilter;
    }

    public boolean isHidden(){
        Object hidden = extra.get("hidden");
        return hidden != null && (boolean) hidden;
    }

    @Override
    public String getNoneSelectionText() {
        // A missing key yields an empty string; a key present with a null value returns null.
        return extra.containsKey("noneSelectionText") ? (String) extra.get("noneSelectionText") : "";
    }

    @Override
    public String getBlankDisplayText() {
        return extra.containsKey("blankDisplayValue") ? (String) extra.get("blankDisplayValue") :"";
    }

    public boolean isNumberRangeDataType() {
        Object dataType = extra.get("dataType");
        // Both "Text" and "Number" count as numeric range types.
        return  "Text".equals(dataType) || "Number".equals(dataType);
    }

    public boolean isDateRangeDataType() {
        Object dataType = extra.get("dataType");
        return  "Date".equals(dataType);
    }

    /**
     * A List default is returned as is. Otherwise its string form is parsed as a JSON object, and
     * the value of its first name is returned as a one-item list; for example {"from":5} gives
     * [5]. Text that is not a JSON object lands in the catch and is returned as a one-item list of
     * the raw value. An empty object or a missing key gives null.
     */
    public List<Object> getDefaultValues() {
        if(this.extra.containsKey("defaultValue")){
            if(this.extra.get("defaultValue") instanceof List){
                return (List<Object>) this.extra.get("defaultValue");
            }

            String defValueStr =String.valueOf(this.extra.get("defaultValue"));
            if(!TextUtils.isEmpty(defValueStr)){
                try {
                    JSONObject jsonObject = new JSONObject(defValueStr);
                    if(jsonObject.names() != null && jsonObject.names().length()>0){
                        return Arrays.asList(jsonObject.get(jsonObject.names().getString(0)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return Arrays.asList(this.extra.get("defaultValue"));
                }
            }
        }
        return null;
    }

    @Override
    public boolean isMultipleValues() {
        // Any configured item makes this true, including an Any item that
        // initFilterPossibleValueList prepended.
        return values.size() > 0;
    }

    @Override
    public boolean hasDynamicDependencies() {
        if(extra.containsKey("dynamic")){
            // Parses the string form, so both Boolean true and the text "true" in any case enable
            // it.
            return Boolean.parseBoolean(String.valueOf(extra.get("dynamic")));
        }
        return false;

    }

    @Override
    public List<String> getDefaultOptions() {
        // Unlike getDefaultValues, this does no JSON parsing. A non-list default becomes a
        // one-item list of its string form, and a missing key gives an empty list.
        if(this.extra.containsKey("defaultValue")){
            return (this.extra.get("defaultValue") instanceof List
                    ? (List<String>) this.extra.get("defaultValue")
                    : Arrays.asList(String.valueOf(this.extra.get("defaultValue"))));
        }
        return new ArrayList<>();
    }

    @Override
    public String getTrigger() {
        Object triggers = extra.get("triggers");
        if(triggers != null){
            // Only the first entry of a trigger list is used; an empty list throws
            // IndexOutOfBoundsException.
            return String.valueOf(triggers instanceof List ? ((List<Object>) triggers).get(0) : triggers);
        }
        return "";
    }

    @Override
    public boolean isDecimal() {
        Object decimal = extra.get("decimal");
        return decimal != null && (boolean) decimal;
    }

    @Override
    public String getDataTypeExtra() {
        // Falls back to "Integer" when no data type is configured.
        return extra != null && extra.containsKey("dataType") ? (String) extra.get("dataType") :"Integer";
    }
}
