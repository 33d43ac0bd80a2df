/*
 * Shows one swimmer's top times for a single best-time event, with a navigator for stepping
 * through the other swimmers passed in with it. readArguments unpacks the event, the current
 * swimmer and the swimmer list from the bundle; isMissingData falls back to the first swimmer or
 * goes back to the parent; onCreateView builds the title from the event. The first-show,
 * success-result and restore hooks each give the navigator the list and move it to the current
 * swimmer. The navigator's onNavigateTo stores the chosen swimmer and starts loadSwimmerTopTimes.
 * That method queries the meet service through Invoker, numbers and fills in the results, and
 * shows them in the list view. Tapping a time opens a Time Standards dialog.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.madecut.SwimmerBestTimeEventMadeCutFragment;
import com.elrafen.swimcore.ui.adapters.SwimmerBestTimeEventDetailAdapter;
import com.elrafen.swimcore.ui.views.SwimmerBestTimeEventDetailListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class EventBestTimeSwimmerDetailFragment extends BaseFragment
        implements SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener{
    /**
     * Bundle keys under which callers store UIObjectList wrappers for the event and for the
     * swimmers.
     */
    public static String SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey";
    public static String SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey";

    /**
     * onCreateView uses this without a null check, so callers must always supply the event
     * argument.
     */
    private BestTimeEvent bestTimeEvent;
    private BestTimeSwimmer swimmer;
    private List<BestTimeSwimmer> swimmers;
    /**
     * This one list instance is cleared and refilled on each load and then handed to the list
     * view.
     */
    private List<SwimmerTopTime> topTimes;

    private SimpleNavigationView<BestTimeSwimmer> bestTimeNavigator;
    private SwimmerBestTimeEventDetailListView bestTimeListView;

    public EventBestTimeSwimmerDetailFragment() {
        this.viewName = "EventBestTimeSwimmerDetailFragment";
    }
    @Override
    public void readArguments() {
        // With no arguments, every field, including topTimes, stays null.
        if(getArguments()!=null) {
            UIObjectList<BestTimeEvent> bestTimeEventUIObjectList = (UIObjectList<BestTimeEvent>) getArguments().getSerializable(SWIMMER_BEST_TIME_EVENT_KEY);
            if(bestTimeEventUIObjectList != null) {
                this.bestTimeEvent = bestTimeEventUIObjectList.getObject();
            }
            UIObjectList<BestTimeSwimmer>  bestTimeSwimmerUIObjectList = (UIObjectList<BestTimeSwimmer>) getArguments().getSerializable(SWIMMER_BEST_TIME_MEMBER_KEY);
            if (bestTimeSwimmerUIObjectList != null) {
                this.swimmer = bestTimeSwimmerUIObjectList.getObject();
                // The selected swimmer comes from getObject, and the whole list is copied for the
                // navigator.
                this.swimmers = new ArrayList<>(bestTimeSwimmerUIObjectList.getObjects());
            }

            this.topTimes = new ArrayList<>();

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, container, false);
        initUIControls(view);
        Stroke currentStroke = CacheDataManager.getStrokeById(bestTimeEvent.getStroke());
        Course currentCourse = CacheDataManager.getLegacyCourseById(bestTimeEvent.getCourseId());
        // An unknown stroke or course shows as N/A; for example, distance 200 with neither lookup
        // found gives "200 N/A (N/A)".
        setTitle(String.format("%d %s (%s)", bestTimeEvent.getDistance(),
                currentStroke != null ? currentStroke.getName() : "N/A",
                currentCourse != null ? currentCourse.getName() : "N/A"));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        bestTimeListView = (SwimmerBestTimeEventDetailListView) view.findViewById(R.id.bestTimeListView);
        bestTimeListView.setListener(this);

        // The header's member view is built on the first header call that finds the middle
        // container, and is reused after that.
        bestTimeNavigator = new SimpleNavigationView<BestTimeSwimmer>(getContext()){
            private MemberDetailInfoView memberDetailInfoView = null;
            @Override
            protected void showHeaderContentView(BestTimeSwimmer obj, LinearLayout ltBarContent) {
                ViewGroup middleView = (ViewGroup) ltBarContent.findViewById(R.id.middleContentView);
                if(middleView != null && memberDetailInfoView == null) {
                    // The container's existing children are removed once, before the member view
                    // is added.
                    middleView.removeAllViews();
                    memberDetailInfoView = new MemberDetailInfoView(getContext());
                    middleView.addView(memberDetailInfoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if(obj.getMember() != null) {
                    memberDetailInfoView.displayMember(obj.getMember());
                }
            }

            @Override
            protected void onNavigateTo(int position, BestTimeSwimmer obj) {
                // Navigating to a null item is ignored; every other navigation replaces the
                // current swimmer and reloads its top times.
                if (obj != null) {
                    swimmer = obj;
                    loadSwimmerTopTimes();
                }
            }
        };
        ViewGroup ltEventInfo = (ViewGroup) view.findViewById(R.id.ltEventInfo);
        // The navigator is added only when the layout has the ltEventInfo container.
        if(ltEventInfo != null) {
            ltEventInfo.addView(bestTimeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean isMissingData() {
        // When no swimmer was passed, the first in the list is used; with an empty or missing list
        // the screen returns to its parent and reports missing data.
        if (swimmer == null) {
            if (swimmers == null || swimmers.size() == 0) {
                getHostActivity().backToParent(0, 0, null);
                return true;
            }
            swimmer = swimmers.get(0);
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
        // The list is set first and then the navigator moves to the current swimmer.
        if(bestTimeNavigator != null) {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(swimmer);
        }

    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Same pair of calls as viewFirstShown, repeated after a success result.
        if(bestTimeNavigator != null) {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(swimmer);
        }

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Same pair of calls again, so the swimmer shown survives a state restore.
        if(bestTimeNavigator != null) {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(swimmer);
        }
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message){
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage(){
        dismissWaitingScreen();
    }

    private void loadSwimmerTopTimes(){
        // The adapter's shared static selection is reset to 0 before new results arrive.
        SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0;
        // The member id is captured now, so the task queries for the swimmer that was current when
        // the load started.
        final String memberID = swimmer.getSwimmerOrgId();
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerTopTime>>() {
            @Override
            public BaseArrayResponse<SwimmerTopTime> operate(Void... voids) throws Exception {
                // A non-positive stroke, distance or course becomes an empty filter string; for
                // example, stroke 0 with distance 100 sends "" and "100".
                String strokes = "";
                if(bestTimeEvent.getStroke() > 0){
                    strokes = String.valueOf(bestTimeEvent.getStroke());;
                }
                String distances = "";
                if(bestTimeEvent.getDistance() > 0){
                    distances = String.valueOf(bestTimeEvent.getDistance());;
                }
                String course = "";
                if(bestTimeEvent.getCourseId() > 0){
                    course = String.valueOf(bestTimeEvent.getCourseId());;
                }
                // operate makes the remote top-times query, and updateUI then applies its result.
                return ServiceFactory.get(IMeetService.class).
                        getMeetSwimmerTopTimes(memberID, strokes, distances, course);
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }

            @Override
            public void updateUI(BaseArrayResponse<SwimmerTopTime> result) {
                // A null result leaves the previously shown times unchanged.
                if(result != null){
                    topTimes.clear();
                    for(int index = 0; index < result.size(); index++){
                        SwimmerTopTime obj = result.get(index);
                        // Ids are 1-based by result position, so the third result gets id 3. The
                        // event's distance and stroke are copied in before convertBestTimes is
                        // called.
                        obj.setId(index + 1);
                        obj.setDistance(bestTimeEvent.getDistance());
                        obj.setStroke(bestTimeEvent.getStroke());
                        obj.convertBestTimes();
                        topTimes.add(obj);
                    }
                    bestTimeListView.showData(topTimes);
                }
            }
        }, getHostActivity().getDefaultProgressWatcher());
    }

    @Override
    public void onSwimmerTopTimeSelected(SwimmerTopTime time){
        // The dialog receives the member, the tapped time, and the event wrapped as a
        // SwimmerBestTime, under the keys "Member", "SwimmerTopTime" and "Event".
        Bundle arguments = new Bundle();
        arguments.putSerializable("Member", swimmer.getMember());
        arguments.putSerializable("SwimmerTopTime", time);
        arguments.putSerializable("Event", new SwimmerBestTime(bestTimeEvent));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(), arguments, "Time Standards", SwimmerBestTimeEventMadeCutFragment.class);
    }

    @Override
    public void onRefresh(){
        // A pull-to-refresh reloads times for whichever swimmer is current.
        loadSwimmerTopTimes();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
