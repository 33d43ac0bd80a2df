/*
 * A sort popup over the swimmer-workouts sort enum. It maps option indexes to enum values and
 * resource labels, and reports a chosen option to a SwimmerWorkoutsSortPopupViewListener. The
 * defaults are RECENT_ADDED and a fixed title.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SwimmerWorkoutsSortPopupView extends BaseSortPopupView<Constants.SWIMMER_WORKOUTS_SORT_BY> {

    public interface SwimmerWorkoutsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.SWIMMER_WORKOUTS_SORT_BY sortBy);
    }

    public SwimmerWorkoutsSortPopupView(Context context) {
        super(context);
    }

    public SwimmerWorkoutsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SwimmerWorkoutsSortPopupViewListener getSortListener() {
        // The cast holds only if sortListener is of this listener type, such as one set through
        // setSortListener. A listener of another type throws ClassCastException.
        return (SwimmerWorkoutsSortPopupViewListener)this.sortListener;
    }

    public void setSortListener(SwimmerWorkoutsSortPopupViewListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onOptionSelected(Constants.SWIMMER_WORKOUTS_SORT_BY selectedValue) {
        getSortListener().onSortSelected(selectedValue);
    }

    @Override
    public Constants.SWIMMER_WORKOUTS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.SWIMMER_WORKOUTS_SORT_BY getSortByValueAtIndex(int index) {
        // Any index at or past values().length falls back to RECENT_ADDED instead of throwing.
        if (index < Constants.SWIMMER_WORKOUTS_SORT_BY.values().length) {
            return Constants.SWIMMER_WORKOUTS_SORT_BY.values()[index];
        }
        return Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label comes from the string resource mapped to the resolved enum value, so an
        // out-of-range index shows the RECENT_ADDED label.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.SWIMMER_WORKOUTS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // RECENT_ADDED is both the default selection and the fallback in getSortByValueAtIndex,
        // and the title is a literal rather than a string resource.
        this.sortBy = Constants.SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED;
        this.title = "Sort Workouts By";
    }
}
