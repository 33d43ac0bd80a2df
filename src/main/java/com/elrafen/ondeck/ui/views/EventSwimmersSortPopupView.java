/*
 * Sort-choice popup for the swimmers of an event, filling in BaseSortPopupView for the
 * EVENT_DETAIL_SWIMMER_SORT_BY enum. Like the meet-events popup, it maps list positions to enum
 * constants in declaration order, takes names from UIHelper string resources, and passes a picked
 * option to the typed listener. It also lets the caller set the content container's width and
 * right margin through its RelativeLayout parameters.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class EventSwimmersSortPopupView extends BaseSortPopupView<Constants.EVENT_DETAIL_SWIMMER_SORT_BY> {
    /**
     * Both constructors fill this with every constant of the enum, in declaration order.
     */
    private Constants.EVENT_DETAIL_SWIMMER_SORT_BY[] availableOptions;
    public interface EventSwimmersSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY selected);
    }

    public EventSwimmersSortPopupView(Context context) {
        super(context);
        availableOptions = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values();
    }

    public EventSwimmersSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        availableOptions = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values();
    }

    @Override
    public EventSwimmersSortPopupViewListener getSortListener() {
        // Casts the inherited listener to this popup's own listener type.
        return (EventSwimmersSortPopupViewListener)sortListener;
    }

    public void setSortListener(EventSwimmersSortPopupViewListener listener) {
        sortListener = listener;
    }

    public void setContentWidth(int widthContent) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = widthContent;

        container.setLayoutParams(layoutParams);
        container.invalidate();
    }

    public void setContentRightMargin(int rightMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Only the right margin changes; the other params keep their values, and setLayoutParams
        // reapplies the whole set.
        layoutParams.rightMargin = rightMargin;

        container.setLayoutParams(layoutParams);
        container.invalidate();
    }

    @Override
    public void onOptionSelected(Constants.EVENT_DETAIL_SWIMMER_SORT_BY selected) {
        getSortListener().onSortSelected(selected);
    }

    @Override
    public Constants.EVENT_DETAIL_SWIMMER_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.EVENT_DETAIL_SWIMMER_SORT_BY getSortByValueAtIndex(int index) {
        Constants.EVENT_DETAIL_SWIMMER_SORT_BY item = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY;
        // A position at or past the count that getTotalValues returns falls back to
        // ALPHABETICALLY, which is also the default sort.
        if(index < Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values().length) {
            item = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[index];
        }

        return item;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        Constants.EVENT_DETAIL_SWIMMER_SORT_BY item = getSortByValueAtIndex(index);
        // The name follows the constant chosen for this position, so an index past the end shows
        // the name of ALPHABETICALLY.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(item));
    }

    @Override
    public int getTotalValues() {
        return Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY;
        title = "Sort Attendances By";
    }

}
