/*
 * Sort-choice popup for the swimmers of a best-time event, built on BaseSortPopupView over
 * BEST_TIME_EVENT_SWIMMERS_SORT_BY. Options follow the enum's declaration order, labels come from
 * string resources, and a pick is sent to the registered listener. TOP_TIME is the default, and
 * the title is a localized resource.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;

public class BestTimeSortPopupView extends
		BaseSortPopupView<BEST_TIME_EVENT_SWIMMERS_SORT_BY> {

	public interface BestTimeSortPopupViewListener extends
			BaseSortPopupViewListener {
		public void onSortSelected(BEST_TIME_EVENT_SWIMMERS_SORT_BY sortBy);
	}

	public BestTimeSortPopupView(Context context) {
		super(context);
	}

	public BestTimeSortPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BestTimeSortPopupViewListener getSortListener() {
		// Casts the stored listener, so onOptionSelected needs a BestTimeSortPopupViewListener
		// registered through setSortListener before any pick.
		return (BestTimeSortPopupViewListener) this.sortListener;
	}

	public void setSortListener(BestTimeSortPopupViewListener sortListener) {
		this.sortListener = sortListener;
	}

	@Override
	public void onOptionSelected(BEST_TIME_EVENT_SWIMMERS_SORT_BY sortBy) {
		getSortListener().onSortSelected(sortBy);
	}

	@Override
	public BEST_TIME_EVENT_SWIMMERS_SORT_BY getCurrentSortByValue() {
		return this.sortBy;
	}

	@Override
	public BEST_TIME_EVENT_SWIMMERS_SORT_BY getSortByValueAtIndex(int index) {
		// An index equal to or past the number of values falls back to ALPHABETICALLY.
		if (index < BEST_TIME_EVENT_SWIMMERS_SORT_BY.values().length)
			return BEST_TIME_EVENT_SWIMMERS_SORT_BY.values()[index];
		return BEST_TIME_EVENT_SWIMMERS_SORT_BY.ALPHABETICALLY;
	}

	@Override
	public String getSortByNameAtIndex(int index) {
		return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
	}

	@Override
	public int getTotalValues() {
		return BEST_TIME_EVENT_SWIMMERS_SORT_BY.values().length;
	}

	@Override
	public void setDefaultSortViewValues() {
		this.sortBy = BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME;
		this.title = UIHelper.getResourceString(getContext(), R.string.sort_members_by);
	}
}
