/*
 * Maps column indexes to FilterColumn entries, each a list of items with its own index and label.
 * addColumn keys an entry by the column's own index, so adding a second column with the same index
 * replaces the first.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class FilterColumnData<T extends FilterColumnData.FilterColumn> extends SimpleArrayMap<Integer, T> {

    public void addColumn(T column) {
        put(column.getColumnIndex(), column);
    }

    public T getColumn(int columnIndex) {
        return get(columnIndex);
    }

    public static class FilterColumn<T> extends ArrayList<T> {
        private int columnIndex;
        private String label;

        /**
         * When items is null the constructor returns early, leaving an empty list with index 0 and
         * a null label.
         */
        public FilterColumn(int columnIndex, String label, List<T> items) {
            if (items == null)
                return;
            this.columnIndex = columnIndex;
            this.label = label;
            addAll(items);
        }

        public int getColumnIndex() {
            return columnIndex;
        }

        public void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
