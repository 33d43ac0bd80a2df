/*
 * Shows a member's official meet results in an ExpandableListView. Results are keyed by the
 * swimmer id in the member's detail info. When that id is missing, showData first loads the member
 * detail through UserDataManager and tells the host via onMemberInfoLoaded; it fetches results
 * only if an id is then present, otherwise it shows the empty state. The results task writes the
 * meetResultEvents field, and displayMeetResultEvents reads it to rebuild the adapter's groups,
 * expand those with children, and switch between the list and the no-data view. The attached
 * listener must implement MemberMeetResultsViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerMeetResultsAdapter;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MemberMeetResultsView extends PersonInfoView implements MeetSwimmerMeetResultsAdapter.MeetSwimmerMeetResultsAdapterListener {
	private View noDataView;
	private ExpandableListView lstMeetResults;

	private MeetSwimmerMeetResultsAdapter adapter;

	private List<MemberMeetResult> meetResultEvents;

	public MemberMeetResultsView(Context context) {
		super(context);
	}

	public MemberMeetResultsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.member_meet_results_view, this);
		lstMeetResults = (ExpandableListView) view.findViewById(R.id.lstMeetResults);
		// Clearing the divider and its height removes separator lines between rows.
		lstMeetResults.setDivider(null);
		lstMeetResults.setDividerHeight(0);
		noDataView = view.findViewById(R.id.noData);
		// Groups are expanded and collapsed by hand. Returning true marks the click as consumed,
		// so the list's default handling does not toggle the group a second time.
		lstMeetResults.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (lstMeetResults.isGroupExpanded(groupPosition)) {
					lstMeetResults.collapseGroup(groupPosition);
				} else {
					lstMeetResults.expandGroup(groupPosition);
				}

				return true;
			}
		});
		return view;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void show() {
		showData();
	}

	@Override
	public void showData() {
		// Without a person there is nothing to load, so the view stays as it is.
		if(getPerson() == null) {
			return;
		}
		
		// The results service needs the swimmer id, so member detail is loaded first whenever that
		// id is absent or empty.
		if(getMember().getMemberDetailInfo() == null || TextUtils.isEmpty(getMember().getMemberDetailInfo().getSwimmerId())) {
			loadMemberDetailInfo();
		} else {
			loadMemberOfficialResults();
		}
	}
	
	private void loadMemberDetailInfo() {
		UserDataManager.getMemberDetail(getMember(), new BaseDataManager.DataManagerListener<MemberDetail>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(MemberDetail memberDetail) {
				// The host is told member info has arrived before any results are fetched.
				getListener().onMemberInfoLoaded();
				
				if(getMember().getMemberDetailInfo() != null && !TextUtils.isEmpty(getMember().getMemberDetailInfo().getSwimmerId())) {
					loadMemberOfficialResults();
				} else {
					// Still no swimmer id after loading, so an empty list is shown as the no-data
					// state.
					meetResultEvents = new ArrayList<>();
					displayMeetResultEvents();
				}
			}

			@Override
			public void onError(String s) {
				// On failure only the waiting message is dismissed; the list and meetResultEvents
				// are left untouched.
				getListener().dismissWaitingMessage();
			}
		}, getActivity().getDefaultProgressWatcher(getContext().getString(R.string.message_loading_data)));
	}

	private void loadMemberOfficialResults() {
		Invoker.invoke(new Task<Void, Void>() {
			@Override
			public Void operate(Void... params) throws Exception {
				IMeetService service = ServiceFactory.get(IMeetService.class);
				// The result goes straight into the field; updateUI then reads it through
				// displayMeetResultEvents.
				meetResultEvents = service.getMemberOfficialMeetResults(getMember().getMemberDetailInfo().getSwimmerId());
				// A null or empty reply is normalized to a new empty list, so
				// displayMeetResultEvents can call isEmpty without a null check.
				if (meetResultEvents == null || meetResultEvents.size() == 0) {
					meetResultEvents = new ArrayList<>();
				}
				return null;
			}

			@Override
			public void updateUI(Void result) {
				displayMeetResultEvents();
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				// A failed fetch shows the empty state instead of results.
				meetResultEvents = new ArrayList<>();
				displayMeetResultEvents();
				return true;
			}
		}, getActivity().getDefaultProgressWatcher());
	}

	private void displayMeetResultEvents() {
		// The adapter is created on the first display. Later displays reset the existing adapter
		// before regrouping the new results into it.
		if(adapter == null) {
			adapter = new MeetSwimmerMeetResultsAdapter(getActivity());
			adapter.setListener(this);
		} else {
			adapter.resetData();
		}

		adapter.groupMeetResultEvents(meetResultEvents);
		lstMeetResults.setAdapter(adapter);

		if(meetResultEvents.isEmpty()) {
			lstMeetResults.setVisibility(GONE);
			noDataView.setVisibility(VISIBLE);
		} else {
			// Only groups that have children are expanded, so empty groups stay collapsed.
			for(int i=0; i<adapter.getGroupCount(); i++) {
				if (adapter.getChildrenCount(i) > 0) {
					lstMeetResults.expandGroup(i);
				}
			}
			noDataView.setVisibility(GONE);
			lstMeetResults.setVisibility(VISIBLE);
		}
	}

	@Override
	public MemberMeetResultsViewListener getListener() {
		// The cast throws if the attached listener does not implement
		// MemberMeetResultsViewListener.
		return (MemberMeetResultsViewListener)super.getListener();
	}

	@Override
	public void onMeetResultEventSelected(MemberMeetResult event) {
		
	}

	public interface MemberMeetResultsViewListener extends BaseView.BaseViewListener {
		public void onMemberInfoLoaded();
	}
}
