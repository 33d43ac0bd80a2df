/*
 * Sort-choice popup for a meet's events, filling in the generic BaseSortPopupView for the
 * MEET_ENTRY_EVENT_MEETS_SORT_BY enum. It sets and reads the base class's fields for the listener,
 * container, dismiss area, current sort and title. List positions map to enum constants in
 * declaration order, names come from UIHelper string resources, and a chosen option is passed on
 * to the typed listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EventMeetsSortPopupView extends BaseSortPopupView<Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY> {

    public interface EventMeetsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY selected);
    }

    public EventMeetsSortPopupView(Context context) {
        super(context);
    }

    public EventMeetsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EventMeetsSortPopupViewListener getSortListener() {
        // Casts the inherited listener to this popup's own listener type.
        return (EventMeetsSortPopupViewListener)sortListener;
    }

    public void setSortListener(EventMeetsSortPopupViewListener listener) {
        sortListener = listener;
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public void setContentWidth(int widthContent) {
        // The width is changed through the container's RelativeLayout params, which are reapplied
        // so the new size takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = widthContent;

        container.setLayoutParams(layoutParams);
        container.invalidate();
    }

    @Override
    public void onOptionSelected(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY selected) {
        getSortListener().onSortSelected(selected);
    }

    @Override
    public Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY getSortByValueAtIndex(int index) {
        Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY item = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
        // Positions past the last constant fall back to EVENT_NUMBER, the same value
        // setDefaultSortViewValues uses as the default.
        if(index < Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values().length) {
            item = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[index];
        }

        return item;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY item = getSortByValueAtIndex(index);
        // The name is looked up from the constant returned for this position, so an index past the
        // end shows the default's name.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(item));
    }

    @Override
    public int getTotalValues() {
        return Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        sortBy = Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER;
        title = "Sort Events By";
    }

}
