/*
 * Shows the results of one meet and lets the user step through a list of meets with a header
 * navigator. Moving to a meet calls showData, which sets currentMeet and starts three loads: meet
 * statistics, the events list, and per-swimmer counts. Their callbacks fill the header text views
 * and the two list views. Those header views only exist after the navigator inflates its header,
 * and onStart clears meetInfoContainer so that inflation happens again on each start. Two tabs
 * switch which list is visible, and isDisplayingEvent carries the chosen tab through restores.
 * Clicking an event or swimmer opens a results view, saving the event list's state first so it can
 * be restored on return.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MRMeetStatistic;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MeetResultsFragment extends BaseFragment implements MeetResultsEventListView. MeetResultsEventListViewListener, MeetResultsSwimmerListView.MeetResultsSwimmerListViewListener {

    /**
     * First found in the fragment layout, then replaced by the icon in the navigator header once
     * that is inflated; showData toggles whichever is current.
     */
    private View icnTouchpad;

    private TextView txtEvents;
    private TextView txtSwimmers;

    private View icEvents;
    private View icSwimmers;

    private View bottomEvents;
    private View bottomSwimmers;

    private List<MeetEvent> eventList;
    private List<MeetSwimmerCount> swimmers;

    private MeetResultsEventListView eventsListView;
    private MeetResultsSwimmerListView swimmersListView;

    private ViewGroup meetInfoContainer;
    private TextView txtMeetName;
    private TextView txtEventCount;
    private TextView txtSwimmerCount;
    private TextView txtClubCount;
    private TextView txtCourse;

    /**
     * True by default, so the events tab is shown first; it picks the tab again after a restore.
     */
    private boolean isDisplayingEvent = true;

    private Meet currentMeet;
    private List<Meet> meetList;
    private SimpleNavigationView<Meet> meetNavigator;
    private MeetEvent selectedMeetEvent;
    private MeetSwimmerCount selectedSwimmer;
    private View ltTabs;
    /**
     * Event list state saved in onEventClicked and passed back to the list in
     * viewWithSuccessResult and restoreViewState.
     */
    private Bundle eventBundle;
    /**
     * Zero means not yet known. The statistics load always overwrites it, while the swimmer-count
     * load fills it only while it is still zero.
     */
    private int numberOfSwimmer;
    private View btnEvents;
    private View btnSwimmers;
    private int meetIndex;

    public MeetResultsFragment() {
        viewName = MeetResultsFragment.class.getSimpleName();
    }

    /**
     * meetIndex comes from indexOf, so it is -1 when meet is not in meetLst; a null meetLst throws
     * NullPointerException here.
     */
    public MeetResultsFragment(Meet meet, List<Meet> meetLst) {
        viewName = MeetResultsFragment.class.getSimpleName();
        this.currentMeet = meet;
        this.meetList = meetLst;
        meetIndex = meetLst.indexOf(meet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_results_fm, container, false);
        initUIControls(view);
        // Puts a new SavedView in the static field of MeetResultsSwimmerListView each time the
        // view is created.
        MeetResultsSwimmerListView.SwimmerPersistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        meetNavigator = new SimpleNavigationView<Meet>(getContext()){

            @Override
            protected void showHeaderContentView(Meet meet, LinearLayout layout) {
                ViewGroup middleContentView = layout.findViewById(R.id.middleContentView);
                // The null check limits inflation to once per start. After building the header,
                // the meet is loaded, because showData writes to the text views found here.
                if (middleContentView != null && meetInfoContainer == null) {
                    middleContentView.removeAllViews();
                    meetInfoContainer = (ViewGroup) LayoutInflater.from(MeetResultsFragment.this.getContext()).inflate(R.layout.meet_detail_info_item, null);
                    txtMeetName = meetInfoContainer.findViewById(R.id.txtMeetName);
                    txtEventCount = meetInfoContainer.findViewById(R.id.txtEventCount);
                    txtSwimmerCount = meetInfoContainer.findViewById(R.id.txtSwimmerCount);
                    txtClubCount = meetInfoContainer.findViewById(R.id.txtClubCount);
                    txtCourse = meetInfoContainer.findViewById(R.id.txtCourse);
                    icnTouchpad = meetInfoContainer.findViewById(R.id.icnTouchpad);
                    middleContentView.addView(meetInfoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    MeetResultsFragment.this.showData(meet);
                }
            }

            @Override
            protected void onNavigateTo(int position, Meet item) {
                // Navigation before the header exists is ignored, since showData needs the header
                // text views.
                if (meetInfoContainer != null) {
                    MeetResultsFragment.this.showData(item);
                }
            }
        };
        ViewGroup navHeader = (ViewGroup) view.findViewById(R.id.ltMeetInfo);
        // Without the ltMeetInfo container the navigator is never attached.
        if (navHeader != null) {
            navHeader.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        eventsListView = (MeetResultsEventListView) view.findViewById(R.id.eventsListView);
        eventsListView.setListener(this);

        swimmersListView = (MeetResultsSwimmerListView) view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
        icnTouchpad = view.findViewById(R.id.icnTouchpad);
        ltTabs = view.findViewById(R.id.ltTabs);

        bottomEvents = view.findViewById(R.id.bottomEvents);
        bottomSwimmers = view.findViewById(R.id.bottomSwimmers);

        btnEvents = view.findViewById(R.id.btnEvents);
        btnSwimmers = view.findViewById(R.id.btnSwimmers);
        icEvents = view.findViewById(R.id.icEvents);
        icSwimmers = view.findViewById(R.id.icSwimmers);
        txtEvents = (TextView) view.findViewById(R.id.txtEvents);
        txtSwimmers = (TextView) view.findViewById(R.id.txtSwimmers);

        btnEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEventsTabSelected();
            }
        });
        btnSwimmers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwimmersTabSelected();
            }
        });
    }

    /**
     * currentMeet is set first because the three loaders below read it. The event filter is reset
     * so a filter from the previous meet does not carry over.
     */
    public void showData(Meet meet) {
        this.currentMeet = meet;
        icnTouchpad.setVisibility(meet.isTouchPadEvent() ? View.VISIBLE : View.GONE);
        eventsListView.resetFilter();
        loadMeetDetail();
        loadMeetSwimmerCount();
    }

    /**
     * With no meet given, the first meet of the list is used. For example, a three-meet list
     * yields meetList.get(0) and meetIndex 0. With an empty or null list, the screen backs out and
     * reports missing data.
     */
    @Override
    public boolean isMissingData() {
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getHostActivity().backToParent(0, 0, null);
                return true;
            }
            meetIndex = 0;
            currentMeet = meetList.get(0);
        }
        return false;
    }

    /**
     * Clearing meetInfoContainer makes the navigator's header callback inflate the header again
     * and call showData for currentMeet.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (meetNavigator != null) {
            meetInfoContainer = null;
            meetNavigator.setItems(meetList == null ? new ArrayList<>() : meetList);
            meetNavigator.navigateTo(currentMeet);
        }
    }

    /**
     * Starts with an empty swimmer list so the swimmer list view is never given null before the
     * counts load.
     */
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        swimmers = new ArrayList<>();
    }

    /**
     * Redraws from the cached eventList and swimmers without reloading. The saved list state is
     * applied before showData, and the remembered tab is then selected again.
     */
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        displayMeetDetailInfo(eventList);

        eventsListView.restoreViewState(eventBundle);
        eventsListView.showData(eventList, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(eventList));

        swimmersListView.showData(swimmers);

        if(isDisplayingEvent)
            onEventsTabSelected();
        else
            onSwimmersTabSelected();
    }

    /**
     * Same redraw as viewWithSuccessResult, but it first recovers currentMeet and meetIndex. With
     * no meet and no meets in the list, it calls onBackPressed instead of backToParent.
     */
    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (currentMeet == null) {
            if (meetList == null || meetList.size() == 0) {
                getHostActivity().onBackPressed();
                return;
            }
            meetIndex = 0;
            currentMeet = meetList.get(0);
        } else {
            meetIndex = meetList.indexOf(currentMeet);
        }

        displayMeetDetailInfo(eventList);

        eventsListView.restoreViewState(eventBundle);
        eventsListView.showData(eventList, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(eventList));

        swimmersListView.showData(swimmers);

        if(isDisplayingEvent)
            onEventsTabSelected();
        else
            onSwimmersTabSelected();
    }

    /**
     * Always consumes the back press and hands navigation to MainActivity.back.
     */
    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    /**
     * Mirrors onSwimmersTabSelected: it colors this tab blue and the other gray, shows only this
     * tab's underline and list, and sends this tab's screen name to tracking.
     */
    private void onEventsTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsEvents");
        isDisplayingEvent = true;
        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_blue));
        bottomEvents.setVisibility(View.VISIBLE);

        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(R.drawable.ic_mr_swimmer_gray));
        bottomSwimmers.setVisibility(View.GONE);

        eventsListView.setVisibility(View.VISIBLE);
        swimmersListView.setVisibility(View.GONE);
    }

    private void onSwimmersTabSelected() {
        startGoogleAnalyticsScreenTracking("MeetResultsSwimmers");
        isDisplayingEvent = false;
        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_gray));
        bottomEvents.setVisibility(View.GONE);

        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(R.drawable.ic_mr_swimmer_blue));
        bottomSwimmers.setVisibility(View.VISIBLE);

        eventsListView.setVisibility(View.GONE);
        swimmersListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * The statistics load starts first, then the events load. Its response caches eventList for
     * later redraws and renders the list and the header. onError and onPrepare are empty, so a
     * failed load leaves the previous events on screen.
     */
    private void loadMeetDetail() {
        loadMeetStatisticsCount();
        MeetDataManager.getMeetEventsByMeetId(currentMeet.getId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>() {
            @Override
            public void onResponse(List<MeetEvent> result) {
                MeetResultsFragment.this.eventList = result;
                eventsListView.showData(result, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(result));
                displayMeetDetailInfo(result);
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onPrepare() {

            }
        }, getHostActivity().getDefaultProgressWatcher());
    }

    private void loadMeetSwimmerCount() {
        // operate fetches the counts through IMeetService, and updateUI replaces the cached list
        // and redraws the count.
        Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>(){

            @Override
            public List<MeetSwimmerCount> operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                List<MeetSwimmerCount> data = meetService.getMeetSwimmersCount(currentMeet.getId());
                // A missing result is turned into an empty list so that updateUI clears the
                // previous swimmers and count.
                if(data == null)
                    return new ArrayList<>();
                return data;
            }

            @Override
            public void updateUI(List<MeetSwimmerCount> meetSwimmerCounts) {
                if(meetSwimmerCounts != null) {
                    swimmers = new ArrayList<>(meetSwimmerCounts);
                    swimmersListView.showData(meetSwimmerCounts);
                    // An empty result forces the count to 0. A non-empty result only fills a count
                    // that is still 0. For example, with statistics already at 42 and 40 rows, 42
                    // stays; with no statistics yet, 40 is shown until statistics arrive and
                    // overwrite it.
                    if (swimmers.isEmpty())
                        numberOfSwimmer = 0;
                    setNumberOfSwimmer(swimmers.size());
                    txtSwimmerCount.setText(String.format("%d Swimmers", numberOfSwimmer));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // On failure the last known count is shown again.
                txtSwimmerCount.setText(String.format("%d Swimmers", numberOfSwimmer));
                return true;
            }

        }, getHostActivity().getDefaultProgressWatcher(), new Void[]{});

    }
    private void displayNumberOfClub(int numberOfClub) {
        // Singular label for 0 and 1, plural above one: 0 gives "0 Club", 1 gives "1 Club", 2
        // gives "2 Clubs".
        if (numberOfClub > 1)
            txtClubCount.setText(String.format("%d Clubs", numberOfClub));
        else
            txtClubCount.setText(String.format("%d Club", numberOfClub));
    }

    private void loadMeetStatisticsCount() {
        // The cached swimmer count and club count are shown at once, before the request returns.
        txtSwimmerCount.setText(String.format("%d Swimmers", numberOfSwimmer));
        if (currentMeet.getMeetStatistic() != null)
            displayNumberOfClub(currentMeet.getMeetStatistic().getNumberOfTeams());
        // The id is read now, so the request targets the meet that is current at call time.
        int meetId = currentMeet.getId();
        Invoker.invoke(new Task<Void, MRMeetStatistic>() {
            @Override
            public MRMeetStatistic operate(Void... voids) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                MRMeetStatistic meetStatistic = meetService.getMeetResultsMeetStatistics(meetId);
                return meetStatistic;
            }

            @Override
            public void updateUI(MRMeetStatistic meetStatistic) {
                // Storing the statistic on the meet lets displayMeetDetailInfo and later calls
                // show the club count without a new request. The swimmer count is overwritten
                // without the zero check used by setNumberOfSwimmer.
                currentMeet.setMeetStatistic(meetStatistic);
                displayNumberOfClub(meetStatistic.getNumberOfTeams());
                numberOfSwimmer = meetStatistic.getNumberOfSwimmers();
                txtSwimmerCount.setText(String.format("%d Swimmers", numberOfSwimmer));
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // A failed statistics request only dismisses the waiting screen and leaves the
                // cached labels as they are.
                dismissWaitingScreen();
                return true;
            }
        }, getHostActivity().getDefaultProgressWatcher(), new Void[]{});
    }

    /**
     * Rebuilds the whole header from cached values, so it needs a non-null eventList for the event
     * count.
     */
    private void displayMeetDetailInfo(List<MeetEvent> eventList) {
        txtSwimmerCount.setText(String.format("%d Swimmers", numberOfSwimmer));
        if (currentMeet.getMeetStatistic() != null)
            displayNumberOfClub(currentMeet.getMeetStatistic().getNumberOfTeams());
        txtEventCount.setText(String.format("%d Events", eventList.size()));
        txtCourse.setText(currentMeet.getCourseId());
        txtMeetName.setText(currentMeet.getMeetName());
    }

    /**
     * Keeps a known count: the value is taken only while the field is 0. The lock is the meet
     * object current at call time.
     */
    private void setNumberOfSwimmer(int numberOfSwimmer) {
        synchronized (currentMeet) {
            if (this.numberOfSwimmer == 0) {
                this.numberOfSwimmer = numberOfSwimmer;
            }
        }
    }

    @Override
    public void onEventClicked(MeetEvent meetEvent, List<MeetEvent> events) {
        // The list state is saved before leaving, so restoreViewState can put it back when this
        // view returns. The chosen event is also kept for the swimmer results view.
        eventBundle = eventsListView.saveInstanceState();
        selectedMeetEvent = meetEvent;

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEventResultsView(
                getContext(),
                null,
                currentMeet,
                meetEvent,
                events);
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount swimmerCount, List<MeetSwimmerCount> swimmers) {
        this.selectedSwimmer = swimmerCount;
        // The bundle is new and empty, so getInt returns its default and the request code is
        // always 0.
        Bundle bundle = new Bundle();
        SwimmerEventsResultsFragment atmFragment = new SwimmerEventsResultsFragment(currentMeet, selectedMeetEvent, selectedSwimmer, swimmers);
        atmFragment.setFragmentCodeRequest(bundle.getInt("RequestCode", 0));
        MainActivity mainActivity = (MainActivity) CoreAppService.getInstance().getMainActivity();
        // The breadcrumb is added before the swimmer results view is shown.
        mainActivity.addMenuBreadcrum(this.getString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        mainActivity.showView(atmFragment);
    }

    /**
     * A refresh reloads only the swimmer counts, not the events or statistics.
     */
    @Override
    public void onRefresh() {
        loadMeetSwimmerCount();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

}
