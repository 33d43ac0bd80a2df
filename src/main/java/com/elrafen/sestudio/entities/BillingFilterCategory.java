/*
 * Filter category for billing filters: its alias is its field name, its name is its title, and its
 * options come back sorted by name. Visibility depends on a fixed list of field keys to hide, and
 * an optional Extra may carry default option values.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RemoteFilterCategory;
import com.elrafen.ondeck.entities.RemoteFilterOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillingFilterCategory extends RemoteFilterCategory {
    public static final String KEY_FILTER_ACCOUNTSTATUS = "key__accountStatusId";
    public static final String KEY_FILTER_SUBPROGRAM = "key__subProgram";
    public static final String KEY_FILTER_CLASS = "key__class";
    /**
     * Field names listed here make isVisible return false.
     */
    public static final List<String> exceptedItems = Arrays.asList(
            "key__accountId", "key__accountName"
            , "key__onDemandCCChargeEnabled", "key__viewedDate");

    private Extra extra;
    private String title;
    private String fieldName;
    private boolean visible;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    private boolean didSortOption;

    /**
     * The alias passed in also becomes the field name, which getAlias reports. The name passed in
     * is not what getName returns, since getName reads title.
     */
    public BillingFilterCategory(String name, String alias) {
        super(name, alias);
        setFieldName(alias);
        didSortOption = false;
    }

    @Override
    public List<FilterOption> getValues() {
        // Sorts a copy, so the list held by the superclass keeps its order. Every option needs a
        // non-null name because compareToIgnoreCase is called on it, and names that differ only in
        // case tie.
        List<FilterOption> values = new ArrayList<>(super.getValues());
        sortAlphabecticallyOptions(values);
        return values;
    }

    @Override
    public void setValues(List<RemoteFilterOption> values) {
        super.setValues(values);
        didSortOption = false;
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

    @Override
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Depends on fieldName alone: true unless it is one of the excepted keys, including when
     * fieldName is null.
     */
    public boolean isVisible() {
        return !exceptedItems.contains(fieldName);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getAlias() {
        return getFieldName();
    }

    /**
     * True only when an Extra exists and holds at least one default value.
     */
    public boolean hasDefault(){
        return extra!=null && extra.hasDefaultValue();
    }

    private void sortAlphabecticallyOptions(List<FilterOption> values) {
        Collections.sort(values, new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption s1, FilterOption s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });
        didSortOption = true;
    }

    private class Extra implements Serializable {
        private int[] defaultValue;

        public int[] getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int[] defaultValue) {
            this.defaultValue = defaultValue;
        }

        public boolean hasDefaultValue(){
            return defaultValue!=null && defaultValue.length > 0;
        }
    }
}
