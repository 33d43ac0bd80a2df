/*
 * Holds one named filter with its selected values and tests data objects against them. isMatched
 * takes the filter key: the definition's field name, or the stored name when no definition is set.
 * It reads that member from the data object by reflection as a string, then hands it to one
 * matcher chosen by the definition's type. Values are created lazily through getDefaultValues, and
 * setValues or updateRangeValue replace them wholesale. The definition, summary and disabled flag
 * are transient, so after deserialization the name and key fall back to the stored filterName
 * until setDefinition is called again.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.lang.ArrayUtils;

public class BaseFilter implements Cloneable, Serializable, IFilter {
    /**
     * getFilterName and getFilterKey use this stored name only while no definition is set.
     */
    private String filterName;
    /**
     * Null until the first getValues call. Integer range matching reads the minimum from index 0
     * and the maximum from index 1; date ranges use one value at index 0.
     */
    protected BaseFilterValue[] values;
    protected transient IFilterDefinition definition;
    protected transient String valuesSummary;
    private transient boolean isDisable;

    public BaseFilter() {

    }

    public BaseFilter(String filterName) {
        this.filterName = filterName;
    }

    public void setValuesSummary(String valuesSummary) {
        this.valuesSummary = valuesSummary;
    }

    public String getValuesSummary() {
        return this.valuesSummary;
    }

    @Override
    public boolean isExclusiveList() {
        // The definition is only consulted after the name and key checks fail; a filter with
        // none of these names and no definition is not exclusive.
        return "favorite".equals(filterName)
                || "test_set".equals(filterName)
                || "attendance_taken_id".equals(filterName)
                || "key__balance".equals(getFilterKey())
                || "key__viewedDate".equals(getFilterKey())
                || (definition != null && definition.isExclusiveList());
    }

    @Override
    public String getFilterKey() {
        return definition != null ? definition.getFieldName() : getFilterName();
    }

    @Override
    public void setDefinition(IFilterDefinition definition) {
        this.definition = definition;
    }

    @Override
    public IFilterDefinition getDefinition() {
        return definition;
    }

    public String getFilterName() {
        // While a definition is set its name wins, so setFilterName has no visible effect here
        // until the definition is cleared.
        return definition != null ? definition.getName() : filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    @Nonnull
    public IFilterValue[] getValues() {
        // Stores the default array for later calls, so callers never receive null.
        if (values == null) {
            values = getDefaultValues();
        }
        return values;
    }

    public void setValues(BaseFilterValue[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        // Filters are equal when their effective names match, the definition's name taking
        // precedence; with no name it falls back to Object identity.
        if (o == null || !(o instanceof BaseFilter)) {
            return false;
        } else if (getFilterName() != null) {
            BaseFilter filter = (BaseFilter) o;
            String name = filter.getFilterName();
            return getFilterName().equals(name);
        }
        return super.equals(o);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean hasValues() {
        IFilterValue[] values = getValues();
        // A filter counts as having values only when the array is non-empty and FilterHelper also
        // builds a non-empty summary for it.
        return values != null && values.length != 0 && !TextUtils.isEmpty(FilterHelper.getSummaryString(this));
    }

    public Object getAnySelectionOption() {
        return getDefinition() != null ? getDefinition().getAnySelectionOption() : null;
    }

    public int getFilterValueCount() {
        return getValues() == null ? 0 : getValues().length;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    @Override
    public boolean isMatched(Object data) {
        String columnName = getFilterKey();
        // An empty value list matches everything before the definition or the data object is
        // touched.
        if (getValues().length == 0) return true;
        // Starts true, so when a matcher throws, for example on a non-numeric field, the trace is
        // printed and the data counts as matched.
        boolean isMatched = true;
        FilterDefinition.Type type = this.definition.getType();
        String fieldValue = getFieldValue(columnName, data);

        try {
            switch (type) {
                case Date:
                    isMatched = isDateMatched(fieldValue);
                    break;
                case String:
                    isMatched = isTextMatched(fieldValue);
                    break;
                case List:
                    isMatched = isListMatched(fieldValue);
                    break;
                case Range:
                    isMatched = isRangeMatched(fieldValue);
                    break;
                case ExclusiveList:
                    isMatched = isBooleanMatched(fieldValue);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isMatched;
    }

    private boolean isTextMatched(String fieldValue) {
        // Case-insensitive substring test on the first value: filter "ann" matches field "Joanna".
        // An empty filter value matches everything, and an empty or null field never matches a
        // non-empty filter.
        String filterValue = getValues()[0].getValue();
        if (TextUtils.isEmpty(filterValue)) {
            return true;
        }
        return !TextUtils.isEmpty(fieldValue) && fieldValue.toLowerCase().contains(filterValue.toLowerCase());
    }

    private boolean isDateMatched(String fieldValue) {
        String filterValue = getValues()[0].getValue();
        if (TextUtils.isEmpty(filterValue)) {
            return true;
        }
        // Both strings are parsed and compared at day granularity, so two times on the same
        // calendar day match.
        Date filterDate = Utils.stringToDate(filterValue);
        Date fieldDate = Utils.stringToDate(fieldValue);
        return DateTimeUtil.getStartOfDay(filterDate).equals(DateTimeUtil.getStartOfDay(fieldDate));
    }

    private boolean isRangeMatched(String fieldValue) {
        // Only a data type extra of exactly "Date" selects date comparison; anything else compares
        // integers.
        if ("Date".equals(definition.getDataTypeExtra())) {
            return isDateRangeMatched(fieldValue);
        } else {
            return isIntegerRangeMatched(fieldValue);
        }
    }

    private boolean isDateRangeMatched(String fieldValue) {
        // Reads the field directly, which is already filled because isMatched called getValues
        // first. A DateRange is inclusive, from the start of its first day to the end of its last
        // day. A value object that is neither DateRange nor ValueRange never matches.
        Date date = Utils.stringToDate(fieldValue);
        if (values[0].getValueObject() instanceof DateRange) {
            DateRange dr = (DateRange) values[0].getValueObject();
            return DateTimeUtil.getStartOfDay(dr.getFrom()).compareTo(DateTimeUtil.getStartOfDay(date)) <= 0
                    && DateTimeUtil.getEndOfDay(dr.getTo()).compareTo(DateTimeUtil.getEndOfDay(date)) >= 0;
        } else if (values[0].getValueObject() instanceof ValueRange) {
            return ((ValueRange) values[0].getValueObject()).isMatched(date);
        }
        return false;
    }

    private boolean isIntegerRangeMatched(String fieldValue) {
        // Both bounds are inclusive and optional; an empty one is skipped. With min "5" and max
        // "10", fields "7" and "10" match while "11" fails the second check. The maximum is read
        // only after the minimum passes, and reading it needs a second value.
        String filterMinValue = getValues()[0].getValue();
        boolean isMatched = true;
        if (!TextUtils.isEmpty(filterMinValue)) {
            int filterValue = Integer.parseInt(filterMinValue);
            int fieldIntValue = Integer.parseInt(fieldValue);
            if (filterValue > fieldIntValue) {
                isMatched = false;
            }
        }

        if (isMatched) {
            String filterMaxValue = getValues()[1].getValue();
            if (!TextUtils.isEmpty(filterMaxValue)) {
                int filterValue = Integer.parseInt(filterMaxValue);
                int fieldIntValue = Integer.parseInt(fieldValue);
                if (filterValue < fieldIntValue) {
                    isMatched = false;
                }
            }
        }

        return isMatched;
    }

    private boolean isBooleanMatched(String fieldValue) {
        String filterValue = getValues()[0].getValue();
        // Empty, "Any" and "All" switch the test off. Otherwise both sides go through
        // Boolean.parseBoolean, which is true only for "true" in any case, so a null or other
        // field value counts as false.
        if (TextUtils.isEmpty(filterValue) || "Any".equals(filterValue) || "All".equals(filterValue)) {
            return true;
        }
        boolean isMatched = Boolean.parseBoolean(filterValue) == Boolean.parseBoolean(fieldValue);
        return isMatched;
    }

    private boolean isListMatched(String fieldValue) {
        // The field is parsed as an int and looked up among the integers FilterHelper extracts
        // from this filter. A non-numeric field throws, and isMatched catches it.
        return ArrayUtils.contains(FilterHelper.getSortedIntValues(this), Integer.valueOf(Integer.parseInt(fieldValue)));
    }

    private String getFieldValue(String column, Object data) {
        // Searches the runtime class in a fixed order and returns the first non-null string. The
        // order is: annotated public methods, then fields declared directly on the class, then
        // public fields including inherited ones, then the methods getMethodValue accepts. A
        // member whose value is null does not stop the search. Private fields of superclasses are
        // reachable only through the final getter step.
        String fieldValue = null;
        Method[] methods = data.getClass().getMethods();
        for (Method m : methods) {
            fieldValue = getMethodByFieldNameValue(m, column, data);
            if (fieldValue != null) {
                return fieldValue;
            }
        }

        Field[] members = data.getClass().getDeclaredFields();
        for (Field f : members) {
            fieldValue = getFieldValue(f, column, data);
            if (fieldValue != null) {
                return fieldValue;
            }
        }

        members = data.getClass().getFields();
        for (Field f : members) {
            fieldValue = getFieldValue(f, column, data);
            if (fieldValue != null) {
                return fieldValue;
            }
        }

        for (Method m : methods) {
            fieldValue = getMethodValue(m, column, data);
            if (fieldValue != null) {
                return fieldValue;
            }

        }

        return null;
    }

    private String getValue(String column, Object value) {
        // Null is passed back so the caller keeps searching; any other value goes through
        // String.valueOf.
        if (value == null) {
            return null;
        }
        return String.valueOf(value);
    }

    private String getFieldValue(Field f, String column, Object data) {
        if (!f.getName().equals(column)) {
            return null;
        }
        // Declared fields may be private. A failed read prints the trace and yields null, so the
        // search goes on.
        f.setAccessible(true);
        try {
            Object value = f.get(data);
            return getValue(column, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getMethodByFieldNameValue(Method f, String column, Object data) {
        MethodFieldName fieldName = f.getAnnotation(MethodFieldName.class);
        // Matches the annotation's name or any of its alternates; the method is invoked with no
        // arguments.
        if (fieldName != null && (
                column.equals(f.getAnnotation(MethodFieldName.class).name()) || ArrayUtils.contains(f.getAnnotation(MethodFieldName.class).alternate(), column)
        )) {
            try {
                Object value = f.invoke(data);
                return getValue(column, value);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private Map<String, String> getDefinedMethods(){
        // Maps columns whose values come from a differently named method; for example, column
        // "dt_dob" is read from getAge. A new map is built on each call.
        Map<String, String> definedFields = new HashMap<>();
        definedFields.put("name", "getFullNameInList");
        definedFields.put("dt_dob", "getAge");
        return definedFields;
    }

    private String getMethodValue(Method f, String column, Object data){
        Map<String, String> extendedFields = getDefinedMethods();

        // If invoking a mapped method fails, the trace is printed and the getter-name check below
        // still runs.
        if(extendedFields != null && extendedFields.size() > 0
                && extendedFields.get(column) != null
                && extendedFields.get(column).equalsIgnoreCase(f.getName())){
            try {
                Object value = f.invoke(data);
                return getValue(column, value);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Matches get<column> or is<column> ignoring case: "favorite" finds isFavorite and
        // "createdDate" finds getCreatedDate, but "created_date" does not match getCreatedDate.
        List<String> allowedMethodFields = Arrays.asList(String.format("get%s", column).toLowerCase(),
                String.format("is%s", column).toLowerCase());
        if(allowedMethodFields.contains(f.getName().toLowerCase())){
            try {
                Object value = f.invoke(data);
                return getValue(column, value);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    public void updateRangeValue(DateRange dateRange) {
        // The one-argument form passes false for usingUtcTimeZone.
        updateRangeValue(dateRange, false);
    }

    public void updateRangeValue(DateRange dateRange, boolean usingUtcTimeZone) {
        // Discards earlier values, leaving one date-range value at index 0, which is where
        // isDateRangeMatched looks.
        values = new BaseFilterValue[1];
        values[0] = FilterHelper.createDateRangeFilterValue(dateRange, usingUtcTimeZone);
    }

    protected BaseFilterValue[] getDefaultValues() {
        return new BaseFilterValue[0];
    }

    public void setSpecId(String filterSpecId) {
    }
}
