/*
 * Shows a sort-choice popup whose options are the MEET_ENTRY_SWIMMERS_SORT_BY constants in
 * declaration order, with one localized label per index, ALPHABETICALLY as the default, and each
 * chosen option forwarded to a typed listener. Every time a current value is applied,
 * EVENT_REQUESTED and UNATTACHED are passed to invalidateOptions first.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_SWIMMERS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSortPopupView;
import com.elrafen.swimcore.R;

public class ReportsIntensitySortPopupView extends BaseSortPopupView<MEET_ENTRY_SWIMMERS_SORT_BY> {
    public ReportsIntensitySortPopupView(Context context) {
        super(context);
    }

    public ReportsIntensitySortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ReportsIntensitySortPopupViewListener getSortListener() {
        // Casts the listener field held by the base class, so a listener of another type stored
        // there throws ClassCastException here.
        return (ReportsIntensitySortPopupViewListener) sortListener;
    }

    public void setSortListener(ReportsIntensitySortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
        // setSortListener must be called before any option is chosen, because the listener is used
        // without a null check.
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public MEET_ENTRY_SWIMMERS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public MEET_ENTRY_SWIMMERS_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or past the number of constants falls back to ALPHABETICALLY instead of
        // throwing.
        if(index < MEET_ENTRY_SWIMMERS_SORT_BY.values().length) {
            return MEET_ENTRY_SWIMMERS_SORT_BY.values()[index];
        }
        return MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return MEET_ENTRY_SWIMMERS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        sortBy = MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
        title = UIHelper.getResourceString(R.string.sort_members_by);
    }

    @Override
    public void setCurrentSortByValue(MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
        invalidateOptions(new MEET_ENTRY_SWIMMERS_SORT_BY[]{
                MEET_ENTRY_SWIMMERS_SORT_BY.EVENT_REQUESTED,
                MEET_ENTRY_SWIMMERS_SORT_BY.UNATTACHED
        });
        // The base setter runs only after the option list has been invalidated.
        super.setCurrentSortByValue(sortBy);
    }

    public interface ReportsIntensitySortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(MEET_ENTRY_SWIMMERS_SORT_BY sortBy);
    }
}
