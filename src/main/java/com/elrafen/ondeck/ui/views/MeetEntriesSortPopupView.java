/*
 * Offers the meet-entry swimmer sort options as a popup. Every constant of the sort enum becomes
 * one entry, labeled through a string resource looked up for that constant. The chosen constant is
 * passed to the registered listener, and alphabetical order is the default selection.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetEntriesSortPopupView extends BaseSortPopupView<Constants.MEET_ENTRY_SWIMMERS_SORT_BY> {
    public MeetEntriesSortPopupView(Context context) {
        super(context);
    }

    public MeetEntriesSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MeetEntriesSortPopupViewListener getSortListener() {
        // The cast succeeds only when the listener was set through setSortListener below, since it
        // must be of this subtype.
        return (MeetEntriesSortPopupViewListener) sortListener;
    }

    public void setSortListener(MeetEntriesSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public Constants.MEET_ENTRY_SWIMMERS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.MEET_ENTRY_SWIMMERS_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or past the constant count falls back to alphabetical instead of reading
        // past the array.
        if (index < Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values().length) {
            return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values()[index];
        }
        return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label comes from the same index-to-constant mapping, so an out-of-range index is
        // labeled as alphabetical.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Alphabetical matches the fallback used for out-of-range indexes.
        this.sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;
        this.title = "Sort Attendances By";
    }

    public interface MeetEntriesSortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy);
    }
}
