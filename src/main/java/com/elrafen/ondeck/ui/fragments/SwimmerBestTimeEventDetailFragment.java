/*
 * The detail screen for a swimmer's best-time event. A header navigator steps through the list of
 * best-time events passed in; for the selected event, the fragment fetches the swimmer's top times
 * from the meet service and shows them in a list. The arguments supply the current event, the full
 * event list and the member; isMissingData falls back to the first event, or leaves the screen
 * when there is none. Each navigation and each refresh reruns loadSwimmerTopTimes for the current
 * bestTimeEvent. Tapping a top time opens a time-standards dialog, passing the member, that time
 * and the event.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.SwimmerBestTimeEventDetailAdapter;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.views.SwimmerBestTimeEventDetailListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class SwimmerBestTimeEventDetailFragment extends BaseFragment implements SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {
	/**
	 * Argument key for a UIObjectList whose object is the event to show first and whose objects
	 * are the events the navigator steps through.
	 */
	public static String SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey";
	/**
	 * Argument key for a UIObjectList whose object is the Member whose times are shown.
	 */
	public static String SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey";

	private SimpleNavigationView<SwimmerBestTime> bestTimeNavigator;
	private SwimmerBestTime bestTimeEvent;
	/**
	 * Set from the event argument, where a null list becomes an empty one; it stays null if that
	 * argument is missing.
	 */
	private List<SwimmerBestTime> bestTimeEvents;
	private SwimmerBestTimeEventDetailListView bestTimeListView;

	private Member member;
	
	/**
	 * A reused buffer for the current event's results, cleared and refilled on each non-null
	 * response.
	 */
	private List<SwimmerTopTime> topTimes;

	public SwimmerBestTimeEventDetailFragment() {
		super();
		viewName = SwimmerBestTimeEventDetailFragment.class.getSimpleName();
	}

	@Override
	public void readArguments() {
		if (getArguments() != null) {
			UIObjectList obj = (UIObjectList)getArguments().getSerializable(SWIMMER_BEST_TIME_EVENT_KEY);
			if (obj != null) {
				bestTimeEvent = (SwimmerBestTime) obj.getObject();
				// An event list absent from the argument is replaced by an empty list, so
				// isMissingData can check its size.
				bestTimeEvents = (obj.getObjects() == null ? new ArrayList<SwimmerBestTime>() : obj.getObjects());
			}

			obj = (UIObjectList)getArguments().getSerializable(SWIMMER_BEST_TIME_MEMBER_KEY);
			if (obj != null) {
				member = (Member) obj.getObject();
			}
			
			// Created only when arguments are present; loadSwimmerTopTimes clears it without a
			// null check.
			topTimes = new ArrayList<>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, container, false);
		initUIControls(rootView);

		// Requires the member argument, because member is dereferenced here with no null check.
		setTitle(member.getFullName());

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);

		bestTimeListView = (SwimmerBestTimeEventDetailListView) rootView.findViewById(R.id.bestTimeListView);
		bestTimeListView.setListener(this);
		bestTimeNavigator = new SimpleNavigationView<SwimmerBestTime>(getContext()) {
			@Override
			protected void showHeaderContentView(SwimmerBestTime item, LinearLayout view) {
				MsTextView txtTitle = (MsTextView) view.findViewById(R.id.navTitle);
				if (txtTitle != null) {
					Stroke stroke = CacheDataManager.getStrokeById(item.getStroke());
					Course course = CacheDataManager.getCourseById(item.getCourse());
					// The header shows distance, stroke name and course name in parentheses; for
					// example, distance 200 with stroke Fly and course LCM gives "200 Fly (LCM)".
					// A stroke or course id not found in the cache shows N/A in its place.
					txtTitle.setText(String.format("%d %s (%s)", item.getDistance(), stroke != null? stroke.getName() : "N/A",
							course != null? course.getName() : "N/A"));
					txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
					txtTitle.setTypeface(null, Typeface.BOLD);
					txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xLargeFontSize));
					// setPadding takes raw pixels, so this 35 is not scaled by screen density.
					txtTitle.setPadding(0, 35, 0, 35);
				}
			}

			@Override
			protected void onNavigateTo(int position, SwimmerBestTime item) {
				// A null item is ignored, so the last event and its loaded times stay on screen.
				if (item == null) {
					return;
				}
				bestTimeEvent = item;
				loadSwimmerTopTimes();
			}
		};

		ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.ltEventInfo);
		if (parent != null) {
			// If the layout has no ltEventInfo, the navigator is built but never added to the
			// screen.
			parent.addView(bestTimeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean isMissingData() {
		// With no event chosen, the first listed event is used; for example, a list of three
		// events with no current event selects index 0. An empty or missing list sends the user
		// back to the parent screen and reports data missing.
		if (bestTimeEvent == null) {
			if (bestTimeEvents == null || bestTimeEvents.size() == 0) {
				getHostActivity().backToParent(0, 0, null);
				return true;
			} else {
				bestTimeEvent = bestTimeEvents.get(0);
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();
		if (bestTimeNavigator != null) {
			// The same refresh runs in viewWithSuccessResult and restoreViewState: the navigator
			// gets the full list and is pointed at bestTimeEvent.
			bestTimeNavigator.setItems(bestTimeEvents);
			bestTimeNavigator.navigateTo(bestTimeEvent);
		}
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();

		if (bestTimeNavigator != null) {
			bestTimeNavigator.setItems(bestTimeEvents);
			bestTimeNavigator.navigateTo(bestTimeEvent);
		}
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
		if (bestTimeNavigator != null) {
			bestTimeNavigator.setItems(bestTimeEvents);
			bestTimeNavigator.navigateTo(bestTimeEvent);
		}
	}

	@Override
	public boolean handleBackPressed() {
		// Back always goes through the main activity and reports the press as handled.
		getMainActivity().back();
		return true;
	}

	@Override
	public void displayWaitingMessage(String message) {
		displayWaitingScreen(message);
	}

	@Override
	public void dismissWaitingMessage() {
		dismissWaitingScreen();
	}

	@Override
	public boolean displayHomeAsUpEnabled() {
		return true;
	}

	private void loadSwimmerTopTimes(){
		// Resets the adapter-wide static SelectedTopTimeID before each load; the ids assigned
		// below start at 1, so 0 matches no row.
		SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0;
		// The swimmer id is read here, outside the task, from the member's detail info, which must
		// be non-null.
		String swimmerOrgGetID = member.getMemberDetailInfo().getSwimmerId();
		Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerTopTime>>() {
			@Override
			public BaseArrayResponse<SwimmerTopTime> operate(Void... params) throws Exception {
				// Non-positive stroke, distance or course values are sent as empty strings; for
				// example, course 0 becomes "" while distance 100 becomes "100".
				String strokeIdAsString = bestTimeEvent.getStroke() <= 0 ? "" : String.valueOf(bestTimeEvent.getStroke());
				String distanceAsString = bestTimeEvent.getDistance() <= 0 ? "" : String.valueOf(bestTimeEvent.getDistance());
				String courseAsString = bestTimeEvent.getCourse() <= 0 ? "" : String.valueOf(bestTimeEvent.getCourse());
				return ServiceFactory.get(IMeetService.class).getMeetSwimmerTopTimes(swimmerOrgGetID,
						strokeIdAsString, distanceAsString, courseAsString);
			}

			@Override
			public String getDescription() {
				return getString(R.string.loading);
			}

			@Override
			public void updateUI(BaseArrayResponse<SwimmerTopTime> swimmerTopTimeServiceResponse) {
				// A null response leaves the previously shown times in place.
				if(swimmerTopTimeServiceResponse != null){
					topTimes.clear();
					int id = 0;
					for (int i = 0; i < swimmerTopTimeServiceResponse.size(); i++) {
						SwimmerTopTime topTime = swimmerTopTimeServiceResponse.get(i);
						// Rows are numbered 1, 2, 3 and so on in response order, and each is given
						// the event's distance and stroke before convertBestTimes runs.
						topTime.setId(++id);
						topTime.setDistance(bestTimeEvent.getDistance());
						topTime.setStroke(bestTimeEvent.getStroke());
						topTime.convertBestTimes();
						topTimes.add(topTime);
					}
					bestTimeListView.showData(topTimes);
				}
			}
		}, getHostActivity().getDefaultProgressWatcher());
	}

	@Override
	public void onSwimmerTopTimeSelected(SwimmerTopTime swimmerTopTime) {
		Bundle args = new Bundle();
		// These keys must match the ones SwimmerBestTimeEventMadeCutFragment reads in
		// readArguments.
		args.putSerializable("Member", member);
		args.putSerializable("SwimmerTopTime", swimmerTopTime);
		args.putSerializable("Event", bestTimeEvent);

		CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
				.displayDialogFragment(getContext(), args, "Time Standards", SwimmerBestTimeEventMadeCutFragment.class);
	}

	@Override
	public void onRefresh() {
		// A refresh reloads the times for whichever event is currently selected.
		loadSwimmerTopTimes();
	}
}
