/*
 * Shows a popup list of every RUN_MEET_MEET_EVENTS_SORT_BY value and marks the current sortBy
 * value with green text and a visible check mark. inflateContentView binds the title, the row
 * container and the dismiss area, and show then adds one row per enum value. A row click stores
 * that value, restyles the rows through renderOptions and reports the value to sortListener. A tap
 * on the dismiss area reports onDismiss, so the listener must be set before either tap.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants.RUN_MEET_MEET_EVENTS_SORT_BY;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;

public class RunMeetEventsSortPopupView extends BaseView {
	private TextView txtTitle;
	private ViewGroup container;
	private View ltDismiss;
	/**
	 * Read by both show and renderOptions to choose the highlighted row; row clicks and setSortBy
	 * are the only places that change it.
	 */
	private RUN_MEET_MEET_EVENTS_SORT_BY sortBy = RUN_MEET_MEET_EVENTS_SORT_BY.EVENT_NUMBER;
	public RunMeetEventsSortPopupView(Context context) {
		super(context);
	}

	public RunMeetEventsSortPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(String title) {
		txtTitle.setText(title);
	}

	@Override
	public void show() {
		// Each row is tagged with its enum value, so renderOptions and setAvailableOptions can
		// skip any child of container that has no tag.
		for(int i=0; i< RUN_MEET_MEET_EVENTS_SORT_BY.values().length; i++) {
			final RUN_MEET_MEET_EVENTS_SORT_BY selectedOption = RUN_MEET_MEET_EVENTS_SORT_BY.values()[i];
			View item = View.inflate(this.getContext(), R.layout.sort_popup_item, null);
			TextView txtName = (TextView)item.findViewById(R.id.txtName);
			View chkSelect = item.findViewById(R.id.chkSelect);
			txtName.setText(getResources().getString(UIHelper.getSortStringId(selectedOption)));
			if (sortBy == selectedOption) {
				txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				chkSelect.setVisibility(VISIBLE);
			} else {
				txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				chkSelect.setVisibility(GONE);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection runs inside the Runnable passed to
					// UIHelper.onRippleControlClicked. sortBy is updated before renderOptions so
					// the tapped row turns green, and the listener hears of the change last.
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							sortBy = selectedOption;
							renderOptions();
							sortListener.onSortSelected(selectedOption);
						}
					});
				}
			});
			item.setTag(selectedOption);
			container.addView(item);
		}

	}

	/**
	 * Shows the first totalCount tagged rows in container order and hides the rest. For example,
	 * with four rows and totalCount 2, rows one and two become visible and rows three and four
	 * become gone; a totalCount of 0 or less hides them all.
	 */
	public void setAvailableOptions(int totalCount) {
		int count = 0;
		for(int i=0; i<container.getChildCount(); i++) {
			if (container.getChildAt(i).getTag() == null) {
				continue;
			}

			if (count < totalCount) {
				container.getChildAt(i).setVisibility(VISIBLE);
				count++;
			} else {
				container.getChildAt(i).setVisibility(GONE);
			}
		}
	}

	private void renderOptions() {
		for(int i=0; i<container.getChildCount(); i++) {
			View item = container.getChildAt(i);
			if (item.getTag() == null) {
				continue;
			}
			RUN_MEET_MEET_EVENTS_SORT_BY option = (RUN_MEET_MEET_EVENTS_SORT_BY)item.getTag();

			TextView txtName = (TextView)item.findViewById(R.id.txtName);
			View chkSelect = item.findViewById(R.id.chkSelect);

			if (sortBy == option) {
				txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				chkSelect.setVisibility(VISIBLE);
			} else {
				txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				chkSelect.setVisibility(GONE);
			}
		}
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.sort_popup_view, this);
		container = (ViewGroup) view.findViewById(R.id.container);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		ltDismiss = view.findViewById(R.id.ltDismiss);
		ltDismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sortListener.onDismiss();
			}
		});
		return view;
	}

	private RunMeetEventsSortPopupViewListener sortListener;

	public interface RunMeetEventsSortPopupViewListener {
		public void onSortSelected(RUN_MEET_MEET_EVENTS_SORT_BY sortBy);
		public void onDismiss();
	}

	/**
	 * Before show has run there are no tagged rows, so the value is only stored and takes effect
	 * when show builds the rows.
	 */
	public void setSortBy(RUN_MEET_MEET_EVENTS_SORT_BY sortBy) {
		this.sortBy = sortBy;
		renderOptions();
	}

	public RunMeetEventsSortPopupViewListener getSortListener() {
		return sortListener;
	}

	public void setSortListener(RunMeetEventsSortPopupViewListener sortListener) {
		this.sortListener = sortListener;
	}

	public void makeDismissBackgroundTransparent() {
		ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
	}
}
