/*
 * Sort-option popup for test-set reports, built the same way as the relay events popup: indices
 * map to REPORT_TEST_SET_SORT_BY in declared order, labels come from UIHelper, and the chosen
 * value is passed to the listener. The default sort is RECENT_RESULTS under a fixed title.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants.REPORT_TEST_SET_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ReportTestSetSortPopupView extends BaseSortPopupView<REPORT_TEST_SET_SORT_BY> {
    public interface ReportTestSetSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(REPORT_TEST_SET_SORT_BY sortByValue);
    }

    public ReportTestSetSortPopupView(Context context) {
        super(context);
    }

    public ReportTestSetSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ReportTestSetSortPopupViewListener getSortListener() {
        // The cast holds when the listener was set through setSortListener.
        return (ReportTestSetSortPopupViewListener)sortListener;
    }

    public void setSortListener(ReportTestSetSortPopupViewListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void onOptionSelected(REPORT_TEST_SET_SORT_BY sortBy) {
        // Requires a sort listener; without one this call throws.
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public REPORT_TEST_SET_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public REPORT_TEST_SET_SORT_BY getSortByValueAtIndex(int index) {
        // An index equal to or above values().length falls back to RECENT_RESULTS, which is then
        // also the label shown for it.
        if (index < REPORT_TEST_SET_SORT_BY.values().length) {
            return REPORT_TEST_SET_SORT_BY.values()[index];
        }
        return REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        int textId = UIHelper.getSortStringId(getSortByValueAtIndex(index));
        return UIHelper.getResourceString(getContext(), textId);
    }

    @Override
    public int getTotalValues() {
        return REPORT_TEST_SET_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Sets both the starting sort value and the popup title.
        sortBy = REPORT_TEST_SET_SORT_BY.RECENT_RESULTS;
        title = "Sort Test Set By";
    }
}
