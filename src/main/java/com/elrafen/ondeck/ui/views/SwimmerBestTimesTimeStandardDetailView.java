/*
 * Shows one swimmer's top time (meet name, date, converted time and course code) above an
 * expandable sticky-header list of time standards, which the adapter groups into sections. Callers
 * pass data in through showData, which stores the member, top time and standards and then rebuilds
 * the display. inflateContentView must run first, because it creates the list and text views that
 * showData fills. Tapping a header collapses or expands its section, and the collapsed header ids
 * are tracked as strings in the adapter. The select button forwards to the listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.adapters.SwimmerTimeStandardsAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SwimmerBestTimesTimeStandardDetailView extends BaseView {
	public interface SwimmerBestTimesTimeStandardDetailViewListener extends BaseViewListener{
		void onSelectTimeStandardClicked();
		void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail);
	}
	@Override
	public SwimmerBestTimesTimeStandardDetailViewListener getListener() {
		return (SwimmerBestTimesTimeStandardDetailViewListener)super.getListener();
	}

	public SwimmerBestTimesTimeStandardDetailView(Context context) {
		super(context);
	}

	public SwimmerBestTimesTimeStandardDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ExpandableStickyListHeadersListView lstBestTimes;
	private SwimmerTimeStandardsAdapter adapter;
	private TextView txtName;
	private TextView txtTime;
	private TextView txtType;
	private TextView txtDate;

	private UIHelper.AnimationExecutor animationExecutor;

	private Member currentMember;
	private SwimmerTopTime currentTopTime;
	private List<TimeStandardDetail> standards;

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout to it, so the lookups below search
		// this view's own children.
		View view = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_view, this);

		lstBestTimes = (ExpandableStickyListHeadersListView)view.findViewById(R.id.lstBestTimes);
		lstBestTimes.disablePullToRefresh();
		lstBestTimes.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
		// The divider height is in pixels.
		lstBestTimes.setDividerHeight(2);

		animationExecutor = new UIHelper.AnimationExecutor();
		lstBestTimes.setAnimExecutor(animationExecutor);

		lstBestTimes.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
										  int itemPosition, long headerId, boolean currentlySticky) {

				// Expanding removes the header id from the adapter's collapsed list. Collapsing
				// adds it only when absent, so the list never holds duplicates. Ids are stored as
				// decimal strings, so id 3 becomes "3".
				if (lstBestTimes.isHeaderCollapsed(headerId)) {

					adapter.getCollapsedItems().remove(String.valueOf(headerId));
					lstBestTimes.expand(headerId);
				} else {
					List<String> collapsedItems = adapter.getCollapsedItems();
					if(!collapsedItems.contains(String.valueOf(headerId))) {
						collapsedItems.add(String.valueOf(headerId));
					}
					lstBestTimes.collapse(headerId);
				}
				// Refreshes the adapter so its rows match the new collapsed state.
				adapter.notifyDataSetChanged();
			}
		});

		txtName = (TextView)view.findViewById(R.id.txtName);
		txtTime = (TextView)view.findViewById(R.id.txtTime);
		txtType = (TextView)view.findViewById(R.id.txtType);
		txtDate = (TextView)view.findViewById(R.id.txtDate);

		view.findViewById(R.id.btnSelect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getListener().onSelectTimeStandardClicked();
			}
		});
		return view;
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void show() {

	}

	@Override
	public void setTitle(String title) {

	}

	/**
	 * All three fields are replaced before the redraw. A null topTime makes
	 * displayTopTimeStandards throw on its first line.
	 */
	public void showData(Member member, SwimmerTopTime topTime, List<TimeStandardDetail> timeStandardDetails) {
		currentTopTime = topTime;
		currentMember = member;
		standards = timeStandardDetails;
		displayTopTimeStandards();
	}

	private void displayTopTimeStandards() {
		txtName.setText(currentTopTime.getMeetName());
		// The start date is parsed as month/day/four-digit year and then reformatted as a short
		// date.
		txtDate.setText(Utils.dateToShortDateString(Utils.stringToDate(currentTopTime.getStartDate(), new String[]{"MM/dd/yyyy"})));
		Course course = CacheDataManager.getCourseById(currentTopTime.getCourse());
		// For an unknown course id, the time and type fields keep whatever text they already had,
		// which may come from an earlier call.
		if(course != null) {
			txtTime.setText(currentTopTime.getConvertedTime(course.getName()));
			txtType.setText(CacheDataManager.getCourseCode(course.getName()));
		}

		// The adapter is created once and reused. Later calls clear its data before regrouping, so
		// sections from the previous top time don't carry over.
		if(adapter == null) {
			adapter = new SwimmerTimeStandardsAdapter(getActivity());
			adapter.setListener(new SwimmerTimeStandardsAdapter.SwimmerTimeStandardsAdapterListener() {

			});
		}
		else adapter.resetData();

		adapter.groupSwimmerTimeStandards(currentMember, currentTopTime, standards);
		lstBestTimes.setAdapter(adapter);

		// Sections without any time standard detail start collapsed
		for (int i = 0; i < adapter.getAllSections().size(); i++) {
			if(!adapter.getAllSections().get(i).isHasTimeStandardDetail()) {
				// Unlike a header tap, this collapse does not record the id in the adapter's
				// collapsed list.
				lstBestTimes.collapse(adapter.getAllSections().get(i).getId());
			}
		}
	}
}
