/*
 * Popup that lets the user pick a swimmer sort order for meet results, with the choices drawn from
 * the MEET_RESULTS_SWIMMERS_SORT_BY enum. Row indexes map to enum constants in declaration order
 * and, through UIHelper, to their label strings. A chosen option goes to the
 * MeetResultsSortPopupViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetResultsSortPopupView extends BaseSortPopupView<Constants.MEET_RESULTS_SWIMMERS_SORT_BY> {
    public MeetResultsSortPopupView(Context context) {
        super(context);
    }

    public MeetResultsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the stored listener to be a MeetResultsSortPopupViewListener, which
     * setSortListener guarantees.
     */
    @Override
    public MeetResultsSortPopupViewListener getSortListener() {
        return (MeetResultsSortPopupViewListener) this.sortListener;
    }

    public void setSortListener(MeetResultsSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    public void makeDismissBackgroundTransparent() {
        this.ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }


    @Override
    public void onOptionSelected(Constants.MEET_RESULTS_SWIMMERS_SORT_BY option) {
        getSortListener().onSortSelected(option);
    }

    @Override
    public Constants.MEET_RESULTS_SWIMMERS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    /**
     * Any index past the last constant falls back to ALPHABETICALLY; with four constants, index 4
     * returns ALPHABETICALLY.
     */
    @Override
    public Constants.MEET_RESULTS_SWIMMERS_SORT_BY getSortByValueAtIndex(int ind) {
        if (ind < Constants.MEET_RESULTS_SWIMMERS_SORT_BY.values().length) {
            return Constants.MEET_RESULTS_SWIMMERS_SORT_BY.values()[ind];
        }
        return Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int ind) {
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(ind)));
    }

    @Override
    public int getTotalValues() {
        return Constants.MEET_RESULTS_SWIMMERS_SORT_BY.values().length;
    }

    /**
     * Defaults to alphabetical order.
     */
    @Override
    public void setDefaultSortViewValues() {
        title = "Sort Attendances By";
        sortBy = Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY;
    }

    public static interface MeetResultsSortPopupViewListener extends BaseSortPopupViewListener{
        void onSortSelected(Constants.MEET_RESULTS_SWIMMERS_SORT_BY sort);
    }
}
