/*
 * Sort-option popup for relay events. The base popup asks it for the number of options and for
 * each option's enum value and label by index, then reports the chosen value back, and this class
 * passes it to the listener. Index positions follow the enum's declared order, and the default
 * sort is EVENT_NUMBER under a fixed title. Two extra helpers adjust the display: a transparent
 * dismiss background and a fixed content width.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class RelayEventsSortPopupView extends BaseSortPopupView<MEET_ENTRY_RELAY_EVENTS_SORT_BY> {
    public interface RelayEventsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(MEET_ENTRY_RELAY_EVENTS_SORT_BY sortByValue);
    }

    public RelayEventsSortPopupView(Context context) {
        super(context);
    }

    public RelayEventsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RelayEventsSortPopupViewListener getSortListener() {
        // The cast holds when sortListener was set through setSortListener.
        return (RelayEventsSortPopupViewListener)sortListener;
    }

    public void setSortListener(RelayEventsSortPopupViewListener listener) {
        this.sortListener = listener;
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public void setContentWidth(int width) {
        // The width is in pixels, and the cast requires the container to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)container.getLayoutParams();
        params.width = width;
        container.setLayoutParams(params);

        container.invalidate();
    }

    @Override
    public void onOptionSelected(MEET_ENTRY_RELAY_EVENTS_SORT_BY sortBy) {
        // Throws if no sort listener has been set.
        getSortListener().onSortSelected(sortBy);
    }

    @Override
    public MEET_ENTRY_RELAY_EVENTS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public MEET_ENTRY_RELAY_EVENTS_SORT_BY getSortByValueAtIndex(int index) {
        // An index equal to or above values().length falls back to EVENT_NUMBER.
        if (index < MEET_ENTRY_RELAY_EVENTS_SORT_BY.values().length) {
            return MEET_ENTRY_RELAY_EVENTS_SORT_BY.values()[index];
        }
        return MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // The label comes from UIHelper's string id for the value at that index, so an index past
        // the end is labelled as EVENT_NUMBER.
        int textId = UIHelper.getSortStringId(getSortByValueAtIndex(index));
        return UIHelper.getResourceString(getContext(), textId);
    }

    @Override
    public int getTotalValues() {
        return MEET_ENTRY_RELAY_EVENTS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        sortBy = MEET_ENTRY_RELAY_EVENTS_SORT_BY.EVENT_NUMBER;
        title = "Sort Events By";
    }
}
