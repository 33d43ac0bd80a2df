/*
 * Shows one swimmer's best time (meet name, date, converted time and course name) above an
 * expandable sticky-header list of time standards grouped into sections. inflateContentView
 * inflates the layout, binds the text views and list, and wires header taps and the select button.
 * showData stores the member, top time and standards, then displayTopTimeStandards fills the
 * header text and regroups the adapter. Collapse state lives in two places, the list's own
 * expanded or collapsed headers and the adapter's collapsed-items list of header ids as strings,
 * and the header click handler keeps both in step.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.adapters.SwimmerTimeStandardsAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SwimmerBestTimesTimeStandardDetailView extends BaseView {

	private ExpandableStickyListHeadersListView lstBestTimes;
	private SwimmerTopTime currentTopTime;
	private Member currentMember;
	/**
	 * Set together by showData and read only by displayTopTimeStandards, so all three always come
	 * from the same call.
	 */
	private List<TimeStandardDetail> standards;
	private SwimmerTimeStandardsAdapter adapter;
	private UIHelper.AnimationExecutor animationExecutor;
	private TextView txtName;
	private TextView txtType;
	private TextView txtTime;
	private TextView txtDate;

	public SwimmerBestTimesTimeStandardDetailView(Context context) {
		super(context);
	}

	public SwimmerBestTimesTimeStandardDetailView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attributeSet) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_view, this);

		lstBestTimes = (ExpandableStickyListHeadersListView) contentView.findViewById(R.id.lstBestTimes);
		lstBestTimes.disablePullToRefresh();
		lstBestTimes.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
		lstBestTimes.setDividerHeight(2);
		// The same executor is passed to the list so its expand and collapse animations run
		// through it.
		animationExecutor = new UIHelper.AnimationExecutor();
		lstBestTimes.setAnimExecutor(animationExecutor);
		// Toggles a section: a collapsed header has its id string removed from the adapter's list
		// and is expanded, while an expanded one is added once, never twice, and collapsed. For
		// example, tapping expanded header 3 adds "3" and collapses it. notifyDataSetChanged then
		// lets the adapter redraw rows using the updated list.
		lstBestTimes.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
									  int itemPosition, final long headerId, boolean currentlySticky) {
				if (lstBestTimes.isHeaderCollapsed(headerId)) {
					adapter.getCollapsedItems().remove(String.valueOf(headerId));
					lstBestTimes.expand(headerId);
				} else {
					List<String> collapseItems = adapter.getCollapsedItems();
					if (!collapseItems.contains(String.valueOf(headerId))) {
						collapseItems.add(String.valueOf(headerId));
					}
					lstBestTimes.collapse(headerId);
				}

				adapter.notifyDataSetChanged();
			}
		});
		txtName = (TextView) contentView.findViewById(R.id.txtName);
		txtTime = (TextView) contentView.findViewById(R.id.txtTime);
		txtType = (TextView) contentView.findViewById(R.id.txtType);
		txtDate = (TextView) contentView.findViewById(R.id.txtDate);

		// getListener casts to the interface below, so a listener of another type makes this tap
		// throw ClassCastException.
		contentView.findViewById(R.id.btnSelect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getListener().onSelectTimeStandardClicked();
			}
		});

		return contentView;
	}

	@Override
	public SwimmerBestTimesTimeStandardDetailViewListener getListener() {
		return (SwimmerBestTimesTimeStandardDetailViewListener) super.getListener();
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void initVariables() {

	}

	@Override
	public void show() {

	}

	public void showData(Member currentMember,SwimmerTopTime currentTopTime, List<TimeStandardDetail> standard) {
		this.currentTopTime = currentTopTime;
		this.currentMember = currentMember;
		this.standards = standard;
		displayTopTimeStandards();
	}

	private void displayTopTimeStandards() {
		txtName.setText(currentTopTime.getMeetName());
		// The start date string is parsed with the MM/dd/yyyy pattern and then reformatted as a
		// short date for display.
		txtDate.setText(Utils.dateToShortDateString(Utils.stringToDate(currentTopTime.getStartDate(), new String[]{"MM/dd/yyyy"})));
		MeetUtils.Companion companion = MeetUtils.Companion;
		Course course = companion.courseById(currentTopTime.getCourseId(), false);

		// When no course matches the id, the time and course labels keep whatever text they held
		// before.
		if (course != null) {
			txtTime.setText(currentTopTime.getConvertedTime(course.getCode()));
			txtType.setText(course.getName());
		}

		// The adapter is built once and reused; later calls reset it first so groups from an
		// earlier showData are not mixed with the new ones.
		if (adapter == null) {
			adapter = new SwimmerTimeStandardsAdapter(getActivity());
			adapter.setListener(new SwimmerTimeStandardsAdapter.SwimmerTimeStandardsAdapterListener() {});
		}
		else
			adapter.resetData();

		adapter.groupSwimmerTimeStandards(currentMember, currentTopTime, standards);
		// Set after grouping so the list reads the new sections, which the loop below then
		// collapses by id.
		lstBestTimes.setAdapter(adapter);
		// Sections without any time standard detail start collapsed
		for (int i = 0; i < adapter.getAllSections().size(); i++) {
			if (!adapter.getAllSections().get(i).isHasTimeStandardDetail()) {
				lstBestTimes.collapse(adapter.getAllSections().get(i).getId());
			}
		}

	}

	/**
	 * Callbacks from this view; the select button triggers onSelectTimeStandardClicked.
	 */
	public interface SwimmerBestTimesTimeStandardDetailViewListener extends BaseViewListener {

		public void onSelectTimeStandardClicked();

		public void onTimeStandardDetailClicked(TimeStandardDetail selectedTimeStandard);
	}
}
