/*
 * A table column header with a display name, a sort-field key and a flag for whether the column
 * can be sorted.
 */
package com.elrafen.ondeck.ui.entities;

public class ColumnHeaderModel {
    private String mDisplayName;
    private String mFieldSort;
    private boolean isSortable;

    public ColumnHeaderModel(String displayName, String fieldSort, boolean isSortable) {
        mDisplayName = displayName;
        mFieldSort = fieldSort;
        this.isSortable = isSortable;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getFieldSort() {
        return mFieldSort;
    }

    public boolean isSortable() {
        return isSortable;
    }

    /**
     * Two headers are equal when their sort-field strings are equal; the display name and the
     * sortable flag are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColumnHeaderModel))
            return false;
        return ((ColumnHeaderModel) o).getFieldSort().equals(mFieldSort);
    }
}
