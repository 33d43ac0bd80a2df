/*
 * Sort popup for the test set time report. The options are the TEST_SET_TIME_REPORT_SORT_BY enum
 * values in declaration order, each label comes from UIHelper.getSortStringId, and a selected
 * option is passed on to the listener's onSortSelected. The default option is ALPHABETICALLY.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSortPopupView;
import com.elrafen.swimcore.R;

public class TestSetTimeReportSortPopupView extends BaseSortPopupView<Constants.TEST_SET_TIME_REPORT_SORT_BY> {
    public TestSetTimeReportSortPopupView(Context context) {
        super(context);
    }

    public TestSetTimeReportSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TestSetTimeReportSortPopupViewListener getSortListener(){
        // The cast only holds if the stored listener is of this interface type, as it is when it
        // was set through setSortListener below.
        return (TestSetTimeReportSortPopupViewListener) this.sortListener;
    }

    public void setSortListener(TestSetTimeReportSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy) {
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public Constants.TEST_SET_TIME_REPORT_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.TEST_SET_TIME_REPORT_SORT_BY getSortByValueAtIndex(int index) {
        // An index at or past the number of enum values falls back to ALPHABETICALLY instead of
        // reading past the end of the array.
        if(index < Constants.TEST_SET_TIME_REPORT_SORT_BY.values().length) {
            return Constants.TEST_SET_TIME_REPORT_SORT_BY.values()[index];
        }
        return Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label is looked up through the same index mapping, so any index that falls back is
        // labelled as ALPHABETICALLY.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.TEST_SET_TIME_REPORT_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Sets the preselected option and the popup title used before the user chooses anything.
        this.sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY;
        this.title = UIHelper.getResourceString(R.string.sort_members_by);
    }

    public interface TestSetTimeReportSortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy);
    }
}
