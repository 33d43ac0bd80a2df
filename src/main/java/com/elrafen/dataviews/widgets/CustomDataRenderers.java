/*
 * Supplies SimpleDataRenderer subclasses that turn a field of a row object into display text. The
 * base CustomDataRenderer reads the value by reflection: from a matching field, a method tagged
 * with MethodFieldName, or a defined or guessed accessor. It then passes that value to getValue,
 * which each subclass overrides to format it. AMADataRenderer adds hiding of restricted fields for
 * IAMAData rows, and its subclasses map ids to option names, format dates, or map values to a
 * filter's option display names. The shared alwaysShownColumns list exempts certain fields from
 * hiding.
 */
package com.elrafen.dataviews.widgets;

import android.text.TextUtils;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetailMore;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IAMAData;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.utilities.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustomDataRenderers {

    public static class CustomDataRenderer extends SimpleDataRenderer {

        /**
         * Default formatting: null stays null and anything else becomes String.valueOf(value), so
         * the integer 5 becomes "5"; subclasses override this one hook to change formatting.
         */
        protected String getValue(String fieldName, Object value, DataTableViewSpecification configs) {
            if (value == null) {
                return null;
            }
            return String.valueOf(value);
        }

        @Override
        protected String getFieldValue(Field field, String fieldName, Object object,
                                       DataTableViewSpecification configs) {
            // Matches when the field's Java name equals fieldName or isContainsColumnName accepts
            // the field; any other field yields null.
            if (fieldName.equals(field.getName()) || isContainsColumnName(fieldName, field)) {
                // Needed to read private fields; an IllegalAccessException is printed and null is
                // returned.
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    return getValue(fieldName, value, configs);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected String getMethodByFieldNameValue(Method method, String fieldName, Object
                object, DataTableViewSpecification configs) {
            // Only methods annotated MethodFieldName whose name equals fieldName are used, invoked
            // with no arguments; invocation failures are printed and give null.
            MethodFieldName methodFieldName = method.getAnnotation(MethodFieldName.class);
            if (methodFieldName != null && fieldName.equals(methodFieldName.name())) {
                try {
                    Object value = method.invoke(object);
                    return getValue(fieldName, value, configs);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected String getMethodValue(Method method, String fieldName, Object object,
                                        DataTableViewSpecification configs) {
            // A getDefinedMethods entry maps fieldName to a method name compared
            // case-insensitively; if it names another method, or the invoke fails, the
            // accessor-name guess below still runs.
            Map<String, String> definedMethods = getDefinedMethods();
            if (definedMethods != null && definedMethods.size() > 0 && definedMethods.get(fieldName) != null) {
                if (definedMethods.get(fieldName).equalsIgnoreCase(method.getName())) {
                    try {
                        Object value = method.invoke(object);
                        return getValue(fieldName, value, configs);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Guesses accessors by lower-casing both sides: fieldName fullName gives getfullname
            // and isfullname, which match getFullName or isFullName, while a name like full_name
            // needs a method spelled getFull_name in some case.
            List<String> suggestAccessorNames = Arrays.asList(String.format("get%s", fieldName).toLowerCase(),
                    String.format("is%s", fieldName)
                            .toLowerCase());

            if (suggestAccessorNames.contains(method.getName().toLowerCase())) {
                try {
                    Object value = method.invoke(object);
                    return getValue(fieldName, value, configs);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Field names listed here are never reported hidden by AMADataRenderer.isHiddenField, whatever
     * the row's IAMAData says.
     */
    public static List<String> alwaysShownColumns = Arrays.asList("full_name", "list_name", "account_full_name",
            "lesson_admin", "lesson_account_status", "notes", "class_instructor", "class_instructor_bio",
            "dt_dbs_check", "dt_last_class_date", "booking_admin", "pos_admin");

    public static class AMADataRenderer extends CustomDataRenderer {
        /**
         * Returned by getStringData in place of rendering when the data object is null.
         */
        public static final String K_NONE_STRING = "None&Empty";

        @Override
        protected boolean isHiddenField(String fieldName, Object object, DataTableViewSpecification configs) {
            // Outside alwaysShownColumns the row must implement IAMAData, because it is cast
            // without a check and any other type throws ClassCastException.
            if (alwaysShownColumns.contains(fieldName)) return false;
            return ((IAMAData) object).isHiddenField(fieldName);
        }

        @Override
        protected String getHiddenFieldText(String fieldName, Object object, DataTableViewSpecification configs) {
            // Account and AccountDetailMore rows use the account group visibility and every other
            // row the member group visibility; a description X yields "X Info Hidden", and no
            // visibility entry yields "Hidden Info".
            ClientModuleData.GroupFieldVisibility amaVisibilityType;
            if (object instanceof Account || object instanceof AccountDetailMore) {
                amaVisibilityType = UserDataManager.getClientModuleData().getAccountGroupFieldVisibilityByFieldName(fieldName);
            } else {
                amaVisibilityType = UserDataManager.getClientModuleData().getMemberGroupFieldVisibilityByFieldName(fieldName);
            }
            if (amaVisibilityType != null) {
                return amaVisibilityType.getDescription() + " Info Hidden";
            }
            return "Hidden Info";
        }

        @Override
        public String getStringData(Object data, String key) {
            if (data == null) {
                return K_NONE_STRING;
            }
            return super.getStringData(data, key);
        }
    }

    public static class SelectOptionsDataRenderer extends AMADataRenderer {
        @Override
        protected String getValue(String fieldName, Object value, DataTableViewSpecification configs) {
            // Null values and values with no matching option render as "", never as the raw value;
            // the cached SelectOptions are searched before the MainSetSelectOptions, so the first
            // non-empty name found wins.
            if (value != null) {
                String stringVal = getDataFieldSelectOption(value,
                        CacheDataManager.getSelectOptions(), fieldName);
                if (!(TextUtils.isEmpty(stringVal))) {
                    return stringVal;
                }

                stringVal = getDataStringInMainSetSelectOption(value, fieldName);
                if (!(TextUtils.isEmpty(stringVal))) {
                    return stringVal;
                }
            }
            return "";
        }

        private String getDataStringInMainSetSelectOption(Object value, String fieldName) {
            MainSetSelectOptions mainSetSelectOptions = LocalDataManager.getInstance().getSelectOptions();

            // Each declared field whose name contains fieldName as a substring, or that
            // isContainsColumnName accepts, must hold a List of BaseOption. getDeclaredFields has
            // no fixed order, so when several fields match, which one answers first is not
            // guaranteed.
            for (Field field : mainSetSelectOptions.getClass().getDeclaredFields()) {
                if (!field.getName().contains(fieldName) && !isContainsColumnName(fieldName, field)) continue;
                field.setAccessible(true);
                try {
                    List<?> values = (List<?>) field.get(mainSetSelectOptions);
                    for (Object data : values) {
                        // Ids and values are compared as strings so numeric types line up: Integer
                        // 3 and Long 3 both give "3" and match.
                        if (String.valueOf(((BaseOption) data).getId()).equals(String.valueOf(value)))
                            return ((BaseOption) data).getName();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
            return "";
        }

        private String getDataFieldSelectOption(Object value, SelectOptions selectOptions, String fieldName) {
            // Same search as getDataStringInMainSetSelectOption, but over FilterOption lists and
            // including fields of the direct superclass.
            for (Field field : getClassDeclaredField(selectOptions)) {
                if (!field.getName().contains(fieldName) && !isContainsColumnName(fieldName, field)) continue;
                field.setAccessible(true);
                try {
                    List<?> values = (List<?>) field.get(selectOptions);
                    for (Object data : values) {
                        if (String.valueOf(((FilterOption) data).getId()).equals(String.valueOf(value)))
                            return ((FilterOption) data).getName();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
            return "";
        }

        private List<Field> getClassDeclaredField(SelectOptions selectOptions) {
            // Only the runtime class and its immediate superclass are read; subclass fields come
            // first, and fields of further ancestors are left out.
            Field[] fields = selectOptions.getClass().getDeclaredFields();
            Field[] fieldSuperSelectOptions = selectOptions.getClass().getSuperclass().getDeclaredFields();
            List<Field> fieldsList = new ArrayList<>();
            fieldsList.addAll(Arrays.asList(fields));
            fieldsList.addAll(Arrays.asList(fieldSuperSelectOptions));
            return fieldsList;
        }

    }

    public static class DateDataRenderer extends AMADataRenderer {

        /**
         * Input patterns for string values, passed together to Utils.stringToDate: a full
         * timestamp with milliseconds and zone, or a plain date.
         */
        protected List<String> getDefinedInputDateFormat() {
            return Arrays.asList("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
        }

        protected List<String> getDefinedOutputDateFormat() {
            return Arrays.asList("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }

        /**
         * Null by default, so empty or zero dates render as null; subclasses override this to show
         * text instead.
         */
        protected String getEmptyString() {
            return null;
        }

        @Override
        protected String getValue(String fieldName, Object value, DataTableViewSpecification configs) {
            if (value == null) return getEmptyString();

            if (value instanceof Date) {
                return DateFormatUtils.Companion.dateToString((Date) value, getDefinedOutputDateFormat().toArray(new String[0]));
            } else if (value instanceof Integer || value instanceof Long) {
                long dateTime = ((Number) value).longValue();
                if (dateTime == 0) {
                    return getEmptyString();
                }
                return DateFormatUtils.Companion.dateToString(new Date(dateTime),
                        getDefinedOutputDateFormat().toArray(new String[0]));
            } else if (TextUtils.isEmpty(String.valueOf(value))) return getEmptyString();

            // Remaining non-empty values must be Strings; any other type, such as a Double, fails
            // this cast with ClassCastException.
            String mDate = (String) value;
            Date date = Utils.stringToDate(mDate, true, getDefinedInputDateFormat().toArray(new String[0]));
            return DateFormatUtils.Companion.dateToString(date, getDefinedOutputDateFormat().toArray(new String[0]));
        }
    }


    public static class ConfigFilterDataRenderer extends AMADataRenderer {

        @Override
        protected String getValue(String fieldName, Object value, DataTableViewSpecification configs) {
            String result = "";
            if (value == null) {
                return result;
            }

            // configs must be non-null here; a field without a filter renders as "".
            Filter filter = configs.getFilterByFieldName(fieldName);
            if (filter == null) {
                return result;
            }

            PossibleFilterValue[] possibleFilters = filter.getPossibleOptions();

            // Compares the value's string form with each option's string value and takes the first
            // match's display name; e.g. value 2 against options "1" and "2" picks the second
            // option's display name.
            for (PossibleFilterValue possibleFilterValue : possibleFilters) {
                if (String.valueOf(value).equals(possibleFilterValue.getValue().getStringValue())) {
                    result = possibleFilterValue.getDisplayName();
                    break;
                }
            }

            // When no option matched or its display name is empty, the column's unspecifiedText
            // extra, if present, is shown instead; otherwise the result stays "".
            if (TextUtils.isEmpty(result)) {
                TableColumn column = configs.getColumnsByFieldName(fieldName);
                if (column != null && column.getExtra().containsKey("unspecifiedText")) {
                    result = String.valueOf(column.getExtra().get("unspecifiedText"));
                }
            }

            return result;
        }
    }
}
