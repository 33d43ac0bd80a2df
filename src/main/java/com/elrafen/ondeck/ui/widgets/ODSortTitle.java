/*
 * Sort title made of a text label and a sort arrow, inflated from the sort_title layout. setSort
 * marks the title as the active sort by showing the arrow and coloring the text blue, and
 * removeSort hides the arrow and turns the text black.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortTitle extends LinearLayout{

	private View icnSort; 
	private TextView txtTitle;

	public ODSortTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateContentView(inflater);
	}

	protected void inflateContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.sort_title, this);

		txtTitle = (TextView)view.findViewById(R.id.txtTitle);
		txtTitle.setTypeface(UIHelper.defaultAppRegularFont);
		icnSort = view.findViewById(R.id.icnSort);		
	}

	public void setText(String text) {
		// Changes only the text; the arrow's visibility and direction stay as they were.
		txtTitle.setText(text);
	}

	public void setOrder(boolean isDescendingOrder) {
		if(isDescendingOrder) {
			icnSort.setBackgroundResource(R.drawable.arrow_down_job_blue);
		} else {
			icnSort.setBackgroundResource(R.drawable.arrow_up_job_blue);
		}
	}

	public void setText(String text, boolean isDescendingOrder) {
		setText(text);
		setOrder(isDescendingOrder);
	}

	public void setSort(boolean isDescendingOrder) {
		// Shows the arrow, points it in the requested direction, and highlights the title in
		// primary blue.
		icnSort.setVisibility(VISIBLE);
		setOrder(isDescendingOrder);
		txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
	}

	public void removeSort() {
		// INVISIBLE keeps the arrow's space in the layout, so the title does not shift when
		// sorting is removed.
		icnSort.setVisibility(INVISIBLE);
		txtTitle.setTextColor(Color.BLACK);
	}
}
