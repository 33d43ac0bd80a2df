/*
 * Implements the sort popup for the swimmer time report. Its options are the
 * TEST_SET_TIME_REPORT_SORT_BY constants in declaration order, each label comes from UIHelper, and
 * a chosen option is passed to the registered listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TestSetTimeReportSortPopupView extends BaseSortPopupView<Constants.TEST_SET_TIME_REPORT_SORT_BY> {
    public TestSetTimeReportSortPopupView(Context context) {
        super(context);
    }

    public TestSetTimeReportSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TestSetTimeReportSortPopupViewListener getSortListener() {
        // Assumes the listener was stored through setSortListener; a base listener of another type
        // would fail this cast.
        return (TestSetTimeReportSortPopupViewListener) sortListener;
    }

    public void setSortListener(TestSetTimeReportSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy) {
        // A listener must already be set, since getSortListener is dereferenced directly.
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public Constants.TEST_SET_TIME_REPORT_SORT_BY getCurrentSortByValue() {
        return this.sortBy;
    }

    @Override
    public Constants.TEST_SET_TIME_REPORT_SORT_BY getSortByValueAtIndex(int index) {
        // An index past the last constant falls back to ALPHABETICALLY instead of going out of
        // bounds.
        if (index < Constants.TEST_SET_TIME_REPORT_SORT_BY.values().length) {
            return Constants.TEST_SET_TIME_REPORT_SORT_BY.values()[index];
        }


        return Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.TEST_SET_TIME_REPORT_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Before the user picks anything, ALPHABETICALLY is selected and the popup shows a fixed
        // title.
        sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY;
        title = "Sort Swimmers By";
    }

    public interface TestSetTimeReportSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy);
    }
}
