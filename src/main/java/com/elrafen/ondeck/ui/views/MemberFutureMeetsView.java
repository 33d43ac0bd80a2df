/*
 * Shows a member's upcoming meets in a RecyclerView and sends taps on them to the right screen.
 * showData runs an Invoker task that fetches the member's future meets from IMeetService and sorts
 * them by start date. displayMeetsResult then passes the list to a FutureMeetsAdapter that is
 * built only once, and switches between the list and the no-data view. currentMeets is shared
 * between each reload and the adapter's click handlers, so a tap always works on the latest list.
 * inflateContentView must run before any result is shown, because it binds lstMeets and
 * noDataView.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.FutureMeetsAdapter;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberFutureMeetsView extends PersonInfoView {
	
	private View noDataView;
	private RecyclerView lstMeets;
	private FutureMeetsAdapter adapter;
	private List<MEMeet> currentMeets;
	private RecyclerView.LayoutManager layoutManager;
	
	public MemberFutureMeetsView(Context context) {
		super(context);
	}

	public MemberFutureMeetsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.member_future_meets_view, this);
		noDataView = view.findViewById(R.id.noData);
		lstMeets = view.findViewById(R.id.lstMeets);
		// Tells the RecyclerView that adapter updates do not change its own size, so it can skip
		// re-measuring itself.
		lstMeets.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		lstMeets.setLayoutManager(layoutManager);
		return view;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void show() {
		// Loading waits until a listener is attached, because the declare flow later calls
		// getListener() to show and dismiss its waiting message.
		if (this.getListener() != null)
			showData();
	}

	@Override
	public void showData() {
		// Passing true makes the load show the hosting activity's default progress watcher with
		// the loading text.
		loadUpcomingMeetEntries(true);
		CoreAppService.getInstance().sendGoogleAnalyticsScreenTracking("MemberDetailFutureMeets");
	}

	private void loadUpcomingMeetEntries(final boolean needDisplayWaiting) {
		// operate fetches and sorts the list, then updateUI hands it to displayMeetsResult. When
		// needDisplayWaiting is false, no progress watcher is passed. When it is true, the context
		// must resolve to a BaseActivity for the cast to succeed.
		Invoker.invoke(new Task<Void, List<MEMeet>>() {

			@Override
			public List<MEMeet> operate(Void... params) throws Exception {
				List<MEMeet> result = ServiceFactory.get(IMeetService.class)
						.getMemberFutureMeetList(getPerson().getId());
				if (result != null) {
					// A list with zero or one meet is already in order, so sorting happens only
					// from two meets upward.
					if (result.size() > 1) {
						Collections.sort(result, new Comparator<MEMeet>() {
							@Override
							public int compare(MEMeet meet1, MEMeet meet2) {
								// A null meet is treated as having a null date, so the comparator
								// never dereferences it. Where null dates land in the order is
								// decided by SortUtil.compareDate.
								Date meetDate1 = meet1 == null ? null : meet1.getStartDateTimeValue();
								Date meetDate2 = meet2 != null ? meet2.getStartDateTimeValue() : null;
								return SortUtil.compareDate(meetDate1, meetDate2);
							}
						});
					}
				} else {
					// A null reply becomes an empty list, so the view still reaches
					// displayMeetsResult and shows the no-data state.
					result = new ArrayList<>();
				}
				return result;
			}

			@Override
			public void updateUI(List<MEMeet> result) {
				if (result != null)
					displayMeetsResult(result);
			}

			@Override
			public String getDescription() {
				// The loading text is supplied only when a waiting indicator is actually shown.
				return needDisplayWaiting ? getResources().getString(R.string.loading) : null;
			}
		}, needDisplayWaiting ? ((BaseActivity) (UIHelper.scanForActivity(getContext()))).getDefaultProgressWatcher() : (IProgressWatcher) null);
	}

	private void displayMeetsResult(final List<MEMeet> meets) {
		// The adapter and its listener are built once. The click handlers read the latest meets
		// list, so later reloads hand the current list to navigation.
		currentMeets = meets;
		if (adapter == null) {
			adapter = new FutureMeetsAdapter(getContext(), getMember());
			adapter.setListener(new FutureMeetsAdapter.FutureMeetsAdapterListener() {

				@Override
				public void onMeetClicked(MEMeet meet) {
					((MainActivity)(getActivity())).showMeetEntriesMeetDetailView(null, meet, currentMeets, true);
				}

				@Override
				public void onTimeRaceButtonClicked(MEMeet meet) {
					// A fresh ArrayList holding the same meets is passed on, so the receiver does
					// not share currentMeets itself.
					ArrayList<MEMeet> meetList = new ArrayList<>(currentMeets);
					getActivity().futureRunMeetScreen(meet, meetList);
				}

				@Override
				public void onDeclareButtonClicked(final MEMeet meet, final List<MEMeet> meets) {
					// Yes/no-response meets, for users where isNAAUser() is false, go straight to
					// entry management with a serialized UIMeetDetailInfo. All other cases first
					// look up this member's swimmer record for the meet.
					if (meet.isYesNoResponse() && !CacheDataManager.isNAAUser()) {
						//quick RSVP
						Bundle bundle = new Bundle();
						UIMeetDetailInfo meetDetailInfo = new UIMeetDetailInfo(meet, meets, 0, 0);
						bundle.putSerializable("UIMeetDetailInfo", meetDetailInfo);
						CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntryManagementActivity(bundle);
					} else {
						// The swimmer lookup is narrowed to the member's own roster group and
						// location, one ID in each list.
						final ArrayList<Integer> rosterGroupIDs = new ArrayList<>();
						final ArrayList<Integer> locationIDs = new ArrayList<>();
						rosterGroupIDs.add(getMember().getRosterGroupID());
						locationIDs.add(getMember().getLocationID());
						MeetDataManager.getMeetEventSwimmersList(meet.getId(), new ArrayList<Integer>(), rosterGroupIDs, locationIDs, new BaseDataManager.DataManagerListener<List<Swimmer>>() {
							@Override
							public void onPrepare() {
								getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
							}

							@Override
							public void onResponse(List<Swimmer> swimmers) {
								Swimmer swimmer = null;
								// The first swimmer whose member id matches wins. The member
								// object is attached to it so the edit-commitment view has the
								// member's details.
								for (int i = 0; i < swimmers.size(); i++) {
									if (swimmers.get(i).getMemberId() == getMember().getId()) {
										swimmer = swimmers.get(i);
										swimmer.setMember(getMember());
										break;
									}
								}
								List<Swimmer> swimmerList = new ArrayList<>();
								swimmerList.add(swimmer);

								// Dismissing here balances the waiting message shown in onPrepare,
								// before any navigation happens.
								getListener().dismissWaitingMessage();
								// A matching swimmer opens edit-commitment; no match opens the
								// declare-events view for the meet.
								if (swimmer != null) {
									CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesEditCommitmentView(null, meet, swimmer, swimmerList);
								} else {
									CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesDeclareMeetEventsView(getContext(), false, meet, meets);
								}
							}

							@Override
							public void onError(String errorMsg) {
								// A failed lookup falls back to the declare-events view, the same
								// as when no swimmer matches.
								getListener().dismissWaitingMessage();
								CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMeetEntriesDeclareMeetEventsView(getContext(), false, meet, meets);
							}

						});
					}
				}
			});
		}

		// The regrouped data is set again on every reload, and the adapter is re-attached so the
		// list rebinds to it.
		adapter.groupMeetResults(meets);
		lstMeets.setAdapter(adapter);

		// CollectionUtils.isEmpty treats both null and an empty list as no data.
		if (CollectionUtils.isEmpty(meets)) {
			lstMeets.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
			lstMeets.setVisibility(View.VISIBLE);
		}
	}
}
