/*
 * Shows one swimmer's top times for a single best-time event (distance, stroke and course), with a
 * header navigator that steps through the events passed in. readArguments unpacks the selected
 * event, the event list and the member from UIObjectList arguments, and isMissingData either falls
 * back to the first event or leaves the screen. Each navigation, whether from viewFirstShown,
 * viewWithSuccessResult or restoreViewState, replaces bestTimeEvent and runs loadSwimmerTopTimes
 * through an Invoker task. That task numbers the returned top times and fills the list view.
 * Tapping a top time opens a "Time Standards" dialog for that time.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment;
import com.elrafen.swimcore.ui.adapters.SwimmerBestTimeEventDetailAdapter;
import com.elrafen.swimcore.ui.views.SwimmerBestTimeEventDetailListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class SwimmerBestTimeEventDetailFragment extends BaseFragment
        implements SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {
    /**
     * Argument keys; each value is a serialized UIObjectList whose getObject is the selected item
     * and, for the event key, whose getObjects is the full event list.
     */
    public static String SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey";
    public static String SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey";
    private SwimmerBestTimeEventDetailListView bestTimeListView;
    private SimpleNavigationView<SwimmerBestTime> bestTimeNavigator;
    /**
     * Events the navigator cycles through; set to an empty list instead of null whenever the event
     * argument is present.
     */
    private List<SwimmerBestTime> bestTimeEvents;
    private SwimmerBestTime bestTimeEvent;
    private Member member;
    /**
     * Reused list that every load clears and refills; it is created only when arguments exist.
     */
    private List<SwimmerTopTime> topTimes;

    public SwimmerBestTimeEventDetailFragment() {
        viewName = "SwimmerBestTimeEventDetailFragment";
    }

    @Override
    public void readArguments() {
        // With no arguments every field stays null, so isMissingData finds no events and backs out
        // to the parent.
        if (getArguments() != null) {
            UIObjectList eventObjects = (UIObjectList) getArguments().getSerializable(SWIMMER_BEST_TIME_EVENT_KEY);
            if (eventObjects != null) {
                bestTimeEvent = (SwimmerBestTime) eventObjects.getObject();
                // A null list from the wrapper becomes empty, so setItems and the size check in
                // isMissingData always get a list.
                bestTimeEvents = eventObjects.getObjects() == null ? new ArrayList<>() : eventObjects.getObjects();
            }

            UIObjectList memberObjects = (UIObjectList) getArguments().getSerializable(SWIMMER_BEST_TIME_MEMBER_KEY);
            if (memberObjects != null)
                member = (Member) memberObjects.getObject();

            topTimes = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, container, false);
        this.initUIControls(rootView);
        // The title comes from the member argument, which must already have been read here.
        setTitle(member.getFullName());
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        bestTimeListView = view.findViewById(R.id.bestTimeListView);
        bestTimeListView.setListener(this);
        // The header shows the current event's title, and each navigation reloads the top times
        // for the event it lands on.
        bestTimeNavigator = new SimpleNavigationView<SwimmerBestTime>(getContext()) {
            @Override
            protected void showHeaderContentView(SwimmerBestTime bestTime, LinearLayout headerContentView) {
                MsTextView navTitle = headerContentView.findViewById(R.id.navTitle);

                if (navTitle != null) {
                    Stroke s = CacheDataManager.getStrokeById(bestTime.getStroke());
                    Course c = CacheDataManager.getLegacyCourseById(bestTime.getCourseId());
                    // Ids missing from the cache show as "N/A", so distance 100 with neither
                    // stroke nor course cached reads "100 N/A (N/A)".
                    navTitle.setText(String.format("%d %s (%s)", bestTime.getDistance(),
                            s != null ? s.getName() : "N/A", c != null ? c.getName() : "N/A"));
                    navTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    navTitle.setTypeface(null, Typeface.BOLD);
                    navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xLargeFontSize));
                    // Padding is in raw pixels, 35 above and 35 below the title.
                    navTitle.setPadding(0, 35, 0, 35);
                }
            }

            @Override
            protected void onNavigateTo(int index, SwimmerBestTime bestTime) {
                // Only a non-null event replaces the current one, so the list and the header stay
                // on the same event.
                if (bestTime != null) {
                    bestTimeEvent = bestTime;
                    loadSwimmerTopTimes();
                }
            }
        };


        ViewGroup swimmerNavWrapper = view.findViewById(R.id.ltEventInfo);

        if (swimmerNavWrapper != null) {
            swimmerNavWrapper.addView(bestTimeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean isMissingData() {
        // With no selected event, an empty or null list leaves the screen and returns true;
        // otherwise the first of the list, say the first of three, becomes the selection.
        if (bestTimeEvent == null) {
            if (bestTimeEvents == null || bestTimeEvents.size() == 0) {
                //back to previous screen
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

        // Setting the items and navigating to the selection calls onNavigateTo, which is what
        // loads the top times; the same pair repeats in the two callbacks below.
        if (bestTimeNavigator != null) {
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

    private void loadSwimmerTopTimes() {
        // Sets the adapter's shared static SelectedTopTimeID back to 0 before each reload.
        SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0;
        // The swimmer id is read once, before the task is handed to Invoker; operate reads
        // bestTimeEvent when it runs.
        String swimmerOrgID = member.getMemberDetailInfo().getSwimmerId();
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerTopTime>>() {
            @Override
            public BaseArrayResponse<SwimmerTopTime> operate(Void... params) throws Exception {
                // Values of zero or less go out as empty strings, so stroke 0, distance 200 and
                // course 3 send "", "200" and "3".
                String stroke = bestTimeEvent.getStroke() > 0 ? String.valueOf(bestTimeEvent.getStroke()) : "";
                String distance = bestTimeEvent.getDistance() > 0 ? String.valueOf(bestTimeEvent.getDistance()) : "";
                String course = bestTimeEvent.getCourseId() > 0 ? String.valueOf(bestTimeEvent.getCourseId()) : "";
                return ServiceFactory.get(IMeetService.class).getMeetSwimmerTopTimes(swimmerOrgID, stroke, distance, course);
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }

            @Override
            public void updateUI(BaseArrayResponse<SwimmerTopTime> result) {
                // A null result leaves the previous list on screen. Otherwise each item gets a
                // 1-based id from its position, so the third gets id 3. It also takes the event's
                // distance and stroke before convertBestTimes runs.
                if (result != null) {
                    topTimes.clear();
                    for (int i = 0; i < result.size(); i++) {
                        SwimmerTopTime topTime = result.get(i);
                        topTime.setId(i + 1);
                        topTime.setDistance(bestTimeEvent.getDistance());
                        topTime.setStroke(bestTimeEvent.getStroke());
                        topTime.convertBestTimes();
                        topTimes.add(topTime);
                    }

                    // The same topTimes instance is passed on every load.
                    bestTimeListView.showData(topTimes);
                }
            }
        }, getHostActivity().getDefaultProgressWatcher());
    }


    @Override
    public void onSwimmerTopTimeSelected(SwimmerTopTime topTime) {

        // The dialog's arguments carry the member, the tapped top time and the event shown at the
        // moment of the tap.
        Bundle bundle = new Bundle();
        bundle.putSerializable("Member", member);
        bundle.putSerializable("SwimmerTopTime", topTime);
        bundle.putSerializable("Event", bestTimeEvent);

        //display
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(),
                bundle,
                "Time Standards",
                SwimmerBestTimeEventMadeCutFragment.class);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads the event currently in bestTimeEvent.
        loadSwimmerTopTimes();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
