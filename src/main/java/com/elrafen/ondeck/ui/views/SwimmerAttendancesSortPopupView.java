/*
 * A sort popup over the attendance-history sort enum. It maps option indexes to enum values and
 * resource labels, and reports a chosen option to a SwimmerAttendancesSortPopupViewListener. The
 * defaults are ALPHABETICALLY with a fixed title. When isSeStudioModule is true, the offered
 * options are cut down to two once the view is attached.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SwimmerAttendancesSortPopupView extends BaseSortPopupView<Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY> {

    public interface SwimmerAttendancesSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy);
    }

    public SwimmerAttendancesSortPopupView(Context context) {
        super(context);
    }

    public SwimmerAttendancesSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SwimmerAttendancesSortPopupViewListener getSortListener() {
        // The cast holds only if sortListener is of this listener type, such as one set through
        // setSortListener below. A listener of another type throws ClassCastException here.
        return (SwimmerAttendancesSortPopupViewListener)this.sortListener;
    }

    @Override
    public void onOptionSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY selectedValue) {
        getSortListener().onSortSelected(selectedValue);
    }

    @Override
    public Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortByValueAtIndex(int index) {
        // Any index at or past values().length falls back to ALPHABETICALLY instead of throwing.
        if (index < Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values().length) {
            return Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[index];
        }
        return Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label is the string resource mapped to the enum value, so an out-of-range index
        // shows the ALPHABETICALLY label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        this.sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
        this.title = "Sort Practices By";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs after the parent's attach handling. When isSeStudioModule is true,
        // invalidateOptions replaces the options with DISTANCE and PRACTICE_TYPE only; otherwise
        // the options are left as the base class built them.
        if (Constants.isSeStudioModule()) {
            Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY[] valueList = new Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY[] {
                    Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DISTANCE, Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.PRACTICE_TYPE
            };
            invalidateOptions(valueList);
        }
    }

    public void setSortListener(SwimmerAttendancesSortPopupViewListener listener) {
        this.sortListener = listener;
    }
}
