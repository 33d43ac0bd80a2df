/*
 * Sort-choice popup for the events list, built on BaseSortPopupView over the
 * BEST_TIME_EVENTS_SORT_BY enum. Options follow the enum's declaration order, labels come from
 * string resources, and a picked option is forwarded to the registered listener. COURSE is the
 * default, and the title is a fixed English string.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENTS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BestTimeEventsSortPopupView extends
		BaseSortPopupView<BEST_TIME_EVENTS_SORT_BY> {

	public interface BestTimeEventsSortPopupViewListener extends BaseSortPopupViewListener{
		public void onSortSelected(BEST_TIME_EVENTS_SORT_BY sortBy);
	}
	
	public BestTimeEventsSortPopupView(Context context) {
		super(context);
	}

	public BestTimeEventsSortPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public BestTimeEventsSortPopupViewListener getSortListener() {
		// Casts the listener stored in the base class, so a listener of another type stored there
		// fails here at call time. onOptionSelected needs one registered before any pick.
		return (BestTimeEventsSortPopupViewListener)this.sortListener;
	}

	public void setSortListener(BestTimeEventsSortPopupViewListener sortListener) {
		this.sortListener = sortListener;
	}
	
	public void makeDismissBackgroundTransparent(){
		ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
	}
	
	public void setContentWidth(int width){
		// Assumes the content container sits in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		params.width = width;
		container.setLayoutParams(params);
		container.invalidate();
	}

	@Override
	public void onOptionSelected(BEST_TIME_EVENTS_SORT_BY sortBy) {
		getSortListener().onSortSelected(sortBy);
	}

	@Override
	public BEST_TIME_EVENTS_SORT_BY getCurrentSortByValue() {
		return this.sortBy;
	}

	@Override
	public BEST_TIME_EVENTS_SORT_BY getSortByValueAtIndex(int index) {
		// An index equal to or past the number of values falls back to COURSE.
		if (index < BEST_TIME_EVENTS_SORT_BY.values().length)
			return BEST_TIME_EVENTS_SORT_BY.values()[index];
		return BEST_TIME_EVENTS_SORT_BY.COURSE;
	}

	@Override
	public String getSortByNameAtIndex(int index) {
		return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
	}

	@Override
	public int getTotalValues() {
		return BEST_TIME_EVENTS_SORT_BY.values().length;
	}

	@Override
	public void setDefaultSortViewValues() {
		this.sortBy = BEST_TIME_EVENTS_SORT_BY.COURSE;
		this.title = "Sort Events By";
	}
}
