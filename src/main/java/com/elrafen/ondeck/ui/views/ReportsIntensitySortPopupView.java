/*
 * Sort popup for the swimmer sort options. It lists each MEET_ENTRY_SWIMMERS_SORT_BY constant by
 * its position in values(), labels it through UIHelper's sort-string lookup and passes a picked
 * value to a ReportsIntensitySortPopupViewListener. The defaults are alphabetical order and a
 * fixed title.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ReportsIntensitySortPopupView extends BaseSortPopupView<Constants.MEET_ENTRY_SWIMMERS_SORT_BY> {
    public ReportsIntensitySortPopupView(Context context) {
        super(context);
    }

    public ReportsIntensitySortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ReportsIntensitySortPopupViewListener getSortListener() {
        // The base class keeps the listener in its own field, so this cast holds only when the
        // listener was stored through the typed setter below.
        return (ReportsIntensitySortPopupViewListener)this.sortListener;
    }

    public void setSortListener(ReportsIntensitySortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
        // The listener is called without a null check, so setSortListener must run before any
        // option can be picked.
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public Constants.MEET_ENTRY_SWIMMERS_SORT_BY getCurrentSortByValue() {
        return this.sortBy;
    }

    @Override
    public Constants.MEET_ENTRY_SWIMMERS_SORT_BY getSortByValueAtIndex(int pos) {
        // Positions past the last constant fall back to ALPHABETICALLY; with N constants, pos N
        // returns ALPHABETICALLY instead of indexing out of bounds.
        if(pos < Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values().length)
            return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values()[pos];
        return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int pos) {
        // The label comes from the same index-to-value mapping, so an out-of-range position is
        // labelled as ALPHABETICALLY too.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(pos)));
    }

    @Override
    public int getTotalValues() {
        return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        this.sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
        this.title = "Sort Swimmers By";
    }

    @Override
    public void setCurrentSortByValue(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
        // EVENT_REQUESTED and UNATTACHED go to invalidateOptions first, and only then does the
        // base setter record the current value.
        invalidateOptions(new Constants.MEET_ENTRY_SWIMMERS_SORT_BY[]{Constants.MEET_ENTRY_SWIMMERS_SORT_BY.EVENT_REQUESTED,
                Constants.MEET_ENTRY_SWIMMERS_SORT_BY.UNATTACHED});
        super.setCurrentSortByValue(sortBy);
    }

    public static interface ReportsIntensitySortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy);
    }
}
