/*
 * Shows one swimmer's events at a meet as a list with collapsible sticky headers, grouped into
 * sections by the adapter. inflateContentView must run before any showData call, because binding
 * writes to lstEvents. showData stores the meet, swimmer and events, then rebuilds the adapter and
 * collapses sections that have no meet event. Tapping a header toggles its section and updates the
 * adapter's collapsed set. Adapter callbacks either reload a previous best time and regroup the
 * list, or open the event results view.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.ui.adapters.MeetResultsSwimmerEventAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.swimcore.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetResultsSwimmerDetailView extends BaseView {

	private UIHelper.AnimationExecutor animationExecutor;
	private MeetResultsSwimmerEventAdapter adapter;
	private ExpandableStickyListHeadersListView lstEvents;
	private Meet CurrentMeet;
	private MeetSwimmerCount CurrentSwimmer;
	private List<MeetEvent> MeetEvents;


	public MeetResultsSwimmerDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeetResultsSwimmerDetailView(Context context) {
		super(context);
	}


	@Override
	public void initVariables() {

	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View result = inflater.inflate(R.layout.meet_results_swimmer_detail_view, this);

		lstEvents = (ExpandableStickyListHeadersListView) result.findViewById(R.id.lstEvents);
		lstEvents.disablePullToRefresh();
		animationExecutor = new UIHelper.AnimationExecutor();
		lstEvents.setAnimExecutor(animationExecutor);

		lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
				// The collapsed set is keyed by the header id as a string, so header 7 is stored
				// as "7". The contains check keeps an id from being added twice when a collapse
				// repeats.
				if (lstEvents.isHeaderCollapsed(headerId)) {
					adapter.getCollapsedItems().remove(String.valueOf(headerId));
					lstEvents.expand(headerId);
				} else {
					if(!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
						adapter.getCollapsedItems().add(String.valueOf(headerId));
					lstEvents.collapse(headerId);
				}
				// Lets the adapter redraw after its collapsed set has changed.
				adapter.notifyDataSetChanged();
			}
		});

		return result;
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void show() {

	}

	@Override
	public void showData() {
		bindEventListView();
	}

	/**
	 * Keeps the inputs in fields, because the best-time callbacks later regroup from these same
	 * values.
	 */
	public void showData(Meet currentMeet, MeetSwimmerCount currentSwimmer, List<MeetEvent> meetEvents) {
		this.CurrentMeet = currentMeet;
		this.CurrentSwimmer = currentSwimmer;
		this.MeetEvents = meetEvents;
		bindEventListView();
	}


	public void restoreInstantState() {

	}

	/**
	 * Widening and narrowing go straight to the adapter, so these need a prior showData call that
	 * created it.
	 */
	public void widenListView() {
		adapter.widenListView();
	}

	public void narrowListView() {
		adapter.narrowListView();
	}
	/**
	 * The first call creates the adapter and attaches the listener once. Later calls reset its
	 * data, so old groups are not mixed into the new grouping.
	 */
	private void bindEventListView() {
		if (adapter == null) {
			adapter = new MeetResultsSwimmerEventAdapter(getActivity());
			adapter.setListener(eventAdapterListener);
		}else{
			adapter.resetData();
		}
		adapter.groupMeetEvents(CurrentMeet,CurrentSwimmer, MeetEvents);
		// The adapter is set before the collapse loop, so that every section id passed to collapse
		// already has a header in the list.
		lstEvents.setAdapter(adapter);

		// Collapse the sections that have no meet event.
		for (int index = 0; index < adapter.getAllSections().size(); index++) {
				// A section with no meet event starts collapsed, which hides its empty body until
				// the user taps its header.
				if (!adapter.getAllSections().get(index).hasMeetEvent()) {
					lstEvents.collapse(adapter.getAllSections().get(index).getId());
				}
		}

	}


	/**
	 * Fetches the previous best time for one result under the current meet id. onPrepare shows a
	 * loading message. Both onResponse and onError hide that message and regroup the adapter from
	 * the stored fields, so the list refreshes on success or failure.
	 */
	private void loadMeetResultBestTime(MeetResult meetResult) {
		MeetDataManager.getSwimmerMeetResultPreviousBestTime(CurrentMeet.getId(), meetResult,
				new BaseDataManager.DataManagerListener<BestTime>() {
					@Override
					public void onResponse(BestTime data) {
						getListener().dismissWaitingMessage();
						adapter.groupMeetEvents(CurrentMeet, CurrentSwimmer, MeetEvents);
					}

					@Override
					public void onPrepare() {
						getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading));
					}

					@Override
					public void onError(String errorMessage) {
						getListener().dismissWaitingMessage();
						adapter.groupMeetEvents(CurrentMeet, CurrentSwimmer, MeetEvents);
					}
				});
	}

	/**
	 * Kept as a field so bindEventListView can attach the same listener instance when it first
	 * creates the adapter.
	 */
	private MeetResultsSwimmerEventAdapter.MeetResultsSwimmerEventAdapterListener eventAdapterListener = new MeetResultsSwimmerEventAdapter.MeetResultsSwimmerEventAdapterListener() {

		@Override
		public void onPreviousMeetResultReload(MeetResult meetResult) {
			loadMeetResultBestTime(meetResult);
		}

		@Override
		public void onMeetResultClicked(MeetEvent meetEvent) {
			// Passes the full event list from the adapter with the tapped event, so the results
			// view receives every event of this swimmer's grouping.
			CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEventResultsView(getContext(), new Bundle(),
					CurrentMeet, meetEvent, adapter.getAllEvents());

		}
	};
}
