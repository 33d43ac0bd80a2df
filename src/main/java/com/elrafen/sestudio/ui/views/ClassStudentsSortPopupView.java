/*
 * Sort popup for class students, built on BaseSortPopupView and keyed by the
 * CLASS_STUDENTS_SORT_BY enum. Popup indexes map to enum values in declaration order, and each
 * value gets a display label. The chosen value is forwarded to a
 * ClassStudentsSortPopupViewListener. Defaults are sort ALPHABETICALLY and the title "Sort Student
 * By".
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSortPopupView;
import com.elrafen.sestudio.Constants;

public class ClassStudentsSortPopupView extends BaseSortPopupView<Constants.CLASS_STUDENTS_SORT_BY> {
	public ClassStudentsSortPopupView(Context context) {
		super(context);
	}

	public ClassStudentsSortPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ClassStudentsSortPopupViewListener getSortListener() {
		// The inherited listener field is cast on read. A listener stored through any other setter
		// must implement ClassStudentsSortPopupViewListener, or a ClassCastException is thrown.
		return (ClassStudentsSortPopupViewListener) this.sortListener;
	}

	public void setSortListener(ClassStudentsSortPopupViewListener listener) {
		this.sortListener = listener;
	}

	@Override
	public void onOptionSelected(Constants.CLASS_STUDENTS_SORT_BY sortBy) {
		// Requires a listener to have been set, since the result of getSortListener() is called
		// without a null check.
		this.getSortListener().onSortSelected(sortBy);
	}

	@Override
	public Constants.CLASS_STUDENTS_SORT_BY getCurrentSortByValue() {
		return this.sortBy;
	}

	@Override
	public Constants.CLASS_STUDENTS_SORT_BY getSortByValueAtIndex(int index) {
		Constants.CLASS_STUDENTS_SORT_BY[] sortByValues = Constants.CLASS_STUDENTS_SORT_BY.values();
		// An index at or past the end, for example one equal to getTotalValues(), falls back to
		// ALPHABETICALLY instead of throwing.
		if (index < sortByValues.length) {
			return sortByValues[index];
		}
		return Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY;
	}

	@Override
	public String getSortByNameAtIndex(int index) {
		Constants.CLASS_STUDENTS_SORT_BY classStudentsSortBy = getSortByValueAtIndex(index);
		// The label comes from the value the index maps to, so an out-of-range index also gets the
		// alphabetical label. Gender and alphabetical labels come from resources, while the member
		// group and class labels are fixed English strings.
		switch (classStudentsSortBy) {
			case GENDER: return UIHelper.getResourceString(getContext(), R.string.label_gender);
			case MEMBER_GROUP: return "Member Group";
			case CLASS: return "Classes";
			default: return UIHelper.getResourceString(getContext(), R.string.label_alphabetically);
		}
	}

	@Override
	public int getTotalValues() {
		return Constants.CLASS_STUDENTS_SORT_BY.values().length;
	}

	@Override
	public void setDefaultSortViewValues() {
		this.sortBy = Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY;
		this.title = "Sort Student By";
	}

	public interface ClassStudentsSortPopupViewListener extends BaseSortPopupViewListener{
		void onSortSelected(Constants.CLASS_STUDENTS_SORT_BY selectedSortBy);
	}
}
