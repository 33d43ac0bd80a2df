/*
 * Sorts lists of rows in place by one field, keeping a stored ascending flag for each field name.
 * rebindSortMap resets the flag of every column to defaultAcs. The sorts overloads decide the
 * direction from an explicit argument, the stored flag or a fallback, optionally flip it, and hand
 * it to DataViewComparator.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.util.ArrayMap;

import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.pos.model.BasePosOrder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public  class ODStandardDataViewSorter {
    /**
     * Maps a field name to its stored ascending flag.
     */
    private Map<String, Boolean> sortAcsMaps = new ArrayMap<>();
    public boolean reverseAcs = true;
    public boolean defaultAcs = false;
    public ODStandardDataViewSorter(List<TableColumn> columns) {
        rebindSortMap(columns);
    }
    public void rebindSortMap(List<TableColumn> columns){
        sortAcsMaps = new ArrayMap<>();
        for(TableColumn column : columns){
            sortAcsMaps.put(column.getFieldName(), defaultAcs);
        }
    }

    public void updateAcs(String key, boolean value) {
        if(sortAcsMaps == null){
            sortAcsMaps = new ArrayMap<>();
        }
        sortAcsMaps.put(key, value);
    }

    public boolean isAcsKey(String key) {
        // Fields that have not been stored read as false.
        return (sortAcsMaps != null && sortAcsMaps.containsKey(key)) ? sortAcsMaps.get(key) : false;
    }

    public void sorts(List items, String key, boolean cDesc, boolean reverseOrder) {
        if(reverseOrder){
            // The cDesc argument is passed to the comparator as its isAscending flag, and
            // reverseOrder flips it. For example, true with reverseOrder true becomes false, which
            // gives a multiplier of -1.
            cDesc = cDesc == false;
        }
        Collections.sort(items, new DataViewComparator(cDesc, key));
    }
    public void sorts(List lOrders, String key) {
        // For a field that has not been stored, the direction falls back to reverseAcs, which
        // starts as true.
        sorts(lOrders, key
                , sortAcsMaps.containsKey(key) ? sortAcsMaps.get(key) : reverseAcs, false);
    }
    public void sorts(List lOrders, String key, boolean reverseOrder) {
        // reverseOrder is both the fallback for an unknown field and the flip flag. For an unknown
        // field with true, the direction becomes true and is then flipped to false.
        sorts(lOrders, key
                , sortAcsMaps.containsKey(key) ? sortAcsMaps.get(key) : reverseOrder, reverseOrder);
    }
    public static class DataViewComparator<T extends BaseDataModel> implements Comparator {
        private boolean isAscending;
        private String fieldName;

        public DataViewComparator(boolean isAscending, String fieldName) {
            this.isAscending = isAscending;
            this.fieldName = fieldName;
        }
        @Override
        public int compare(Object firstObj, Object secondObj) {
            // Pairs that are not both BasePosOrder compare equal, and Collections.sort is stable,
            // so such rows keep their relative order.
            if(!(firstObj instanceof BasePosOrder) || !(secondObj instanceof  BasePosOrder)){
                return 0;
            }
            BasePosOrder order1 = (BasePosOrder) firstObj;
            BasePosOrder order2 = (BasePosOrder) secondObj;
            Comparable name1 = getValueFieldName(order1);
            Comparable name2 = getValueFieldName(order2);
            // A null value on either side also compares equal. Otherwise the natural comparison is
            // multiplied by 1 or -1; for example, 1 becomes -1 when descending.
            if (name1 != null && name2 != null) {
                return name1.compareTo(name2) * getConstantAscending();
            }
            return 0;
        }

        private Comparable getValueFieldName(BasePosOrder o1) {
            // Values come from ODStandardDataViewDataRenderer.getValueOfField for the configured
            // field.
            return ODStandardDataViewDataRenderer.getValueOfField(fieldName, o1);
        }

        private int getConstantAscending() {
            return isAscending ? 1 : -1;
        }

        public boolean isAscending() {
            return isAscending;
        }

        public String getFieldName() {
            return fieldName;
        }
    }
}
