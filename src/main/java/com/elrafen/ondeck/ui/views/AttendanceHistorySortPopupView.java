/*
 * Sort popup for practice attendance history, built on the base sort popup. Its options are the
 * ATTENDANCE_HISTORY_SORT_BY values in declaration order, labelled through UIHelper's resource
 * strings. It starts on ALPHABETICALLY with a fixed title and hands each selection to its
 * listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceHistorySortPopupView extends BaseSortPopupView<ATTENDANCE_HISTORY_SORT_BY> {

	public AttendanceHistorySortPopupView(Context context) {
		super(context);
	}

	public AttendanceHistorySortPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs a listener set through setSortListener, because the selection is forwarded to it
	 * directly.
	 */
	@Override
	public void onOptionSelected(ATTENDANCE_HISTORY_SORT_BY selectedOption) {
		getSortListener().onSortSelected(selectedOption);
	}

	@Override
	public void setDefaultSortViewValues() {
		sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
		title = "Sort Practice Attendance By";
	}

	@Override
	public ATTENDANCE_HISTORY_SORT_BY getCurrentSortByValue() {
		return sortBy;
	}

	@Override
	public ATTENDANCE_HISTORY_SORT_BY getSortByValueAtIndex(int index) {
		// Only an index at or beyond the number of values falls back to ALPHABETICALLY.
		if(index < ATTENDANCE_HISTORY_SORT_BY.values().length)
			return ATTENDANCE_HISTORY_SORT_BY.values()[index];
		return ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY;
	}

	@Override
	public String getSortByNameAtIndex(int index) {
		ATTENDANCE_HISTORY_SORT_BY attendanceHistorySortValue = getSortByValueAtIndex(index); 
		int resourceId = UIHelper.getSortStringId(attendanceHistorySortValue);
		return UIHelper.getResourceString(getContext(), resourceId);
	}

	@Override
	public int getTotalValues() {
		return ATTENDANCE_HISTORY_SORT_BY.values().length;
	}

	/**
	 * The listener is stored in the base class's sortListener field; getSortListener casts it back
	 * to this interface.
	 */
	public void setSortListener(AttendanceHistorySortPopupViewListener listener) {
		sortListener = listener;			
	}		
	
	@Override
	public AttendanceHistorySortPopupViewListener getSortListener() {
		return (AttendanceHistorySortPopupViewListener) sortListener;
	}

	public static interface AttendanceHistorySortPopupViewListener extends BaseSortPopupViewListener{
		public void onSortSelected(Constants.ATTENDANCE_HISTORY_SORT_BY sortBy);
	}
}
