/*
 * Shows one meet's results on a tablet, with an events tab and a swimmers tab, and previous and
 * next buttons that step through the meet list it was given. The meet and list come from the
 * constructor or from readArguments; onCreateView wires the controls, onStart sets the paging
 * buttons, and viewFirstShown starts the two loads. loadMeetDetail fills eventList and the header
 * counts, and loadMeetSwimmerCount fills swimmers; both are kept so viewWithSuccessResult and
 * restoreViewState can redraw without refetching. Paging changes meetIndex and currentMeet, then
 * reloads both lists for the new meet.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class MeetResultsTabletFragment extends BaseFragment implements MeetResultsEventListView.MeetResultsEventListViewListener, MeetResultsSwimmerView.MeetResultsSwimmerViewListener {
    private MeetResultsEventListView eventsListView;
    private MeetResultsSwimmerView swimmersView;
    private View icnTouchpad;
    /**
     * Events of currentMeet from the last loadMeetDetail response; null until the first one
     * arrives, which is why the redraw methods check it.
     */
    private List<MeetEvent> eventList;
    /**
     * Swimmer rows of currentMeet from the last loadMeetSwimmerCount; null until then, and passed
     * to swimmersView as is.
     */
    private List<MeetSwimmerCount> swimmers;
    /**
     * List state saved in onEventClicked before leaving for an event's results, and handed back to
     * eventsListView on redraw; null until an event is clicked.
     */
    private Bundle eventBundle;

    /**
     * Which tab is showing; set only by the two tab methods and read on redraw to select the same
     * tab again.
     */
    private boolean isDisplayingEvent = true;
    private View btnPrevious, btnNext;
    private View bottomEvents,btnEvents,icEvents,bottomSwimmers,btnSwimmers,icSwimmers;
    private TextView txtEvents,txtSwimmers,txtMeetName,txtEventCount,txtSwimmerCount,txtClubCount,txtCourse;

    private Meet currentMeet;
    private List<Meet> meetList;
    /**
     * Position of currentMeet in meetList from indexOf, so it is -1 if the meet is not in the
     * list; setPaging then hides previous, and next moves to index 0.
     */
    private int meetIndex;

    /**
     * The meet fields stay null here until readArguments restores them from the arguments.
     */
    public MeetResultsTabletFragment() {
        viewName = MeetResultsTabletFragment.class.getSimpleName();
    }
    /**
     * Both arguments must be non-null. They are also kept in the arguments, so that readArguments
     * gives them back to a fragment recreated with the no-argument constructor; onStart and
     * setPaging read both without a check.
     */
    public MeetResultsTabletFragment(Meet meet, List<Meet> meets) {
        viewName = MeetResultsTabletFragment.class.getSimpleName();
        currentMeet = meet;
        meetList = meets;
        meetIndex = meets.indexOf(meet);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        // Stored as an ArrayList because putSerializable needs a Serializable, which the List
        // interface does not promise.
        bundle.putSerializable("Meets", new ArrayList<>(meets));
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // The currentMeet check keeps values already set by the constructor; with no arguments
        // nothing is read and the fields stay null.
        if (currentMeet == null && getArguments() != null) {
            currentMeet = (Meet) getArguments().getSerializable("Meet");
            meetList = (List<Meet>) getArguments().getSerializable("Meets");
            meetIndex = meetList.indexOf(currentMeet);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.meet_results_fm, container, false);
        initUIControls(rootView);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        eventsListView = (MeetResultsEventListView) rootView.findViewById(R.id.eventsListView);
        eventsListView.setListener(this);
        swimmersView = (MeetResultsSwimmerView) rootView.findViewById(R.id.swimmersView);
        swimmersView.setListener(this);

        icnTouchpad = rootView.findViewById(R.id.icnTouchpad);
        btnPrevious = rootView.findViewById(R.id.btnPrevious);
        btnNext = rootView.findViewById(R.id.btnNext);
        bottomEvents = rootView.findViewById(R.id.bottomEvents);
        bottomSwimmers = rootView.findViewById(R.id.bottomSwimmers);
        btnEvents = rootView.findViewById(R.id.btnEvents);
        btnSwimmers = rootView.findViewById(R.id.btnSwimmers);
        icEvents = rootView.findViewById(R.id.icEvents);
        icSwimmers = rootView.findViewById(R.id.icSwimmers);

        txtEvents = (TextView) rootView.findViewById(R.id.txtEvents);
        txtSwimmers = (TextView) rootView.findViewById(R.id.txtSwimmers);
        txtMeetName = (TextView) rootView.findViewById(R.id.txtMeetName);
        txtEventCount = (TextView) rootView.findViewById(R.id.txtEventCount);
        txtSwimmerCount = (TextView) rootView.findViewById(R.id.txtSwimmerCount);
        txtClubCount = (TextView) rootView.findViewById(R.id.txtClubCount);
        txtCourse = (TextView) rootView.findViewById(R.id.txtCourse);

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

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on the last meet, e.g. index 2 of 3 meets. currentMeet is
                // updated before the loads because both read it, and the events tab is selected
                // again for the new meet.
                if(meetIndex < meetList.size()-1){
                    meetIndex += 1;
                    currentMeet = meetList.get(meetIndex);
                    onEventsTabSelected();
                    loadMeetDetail();
                    loadMeetSwimmerCount();
                    setPaging();
                }
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the next button; at index 0 nothing happens.
                if(meetIndex > 0){
                    meetIndex -= 1;
                    currentMeet = meetList.get(meetIndex);
                    onEventsTabSelected();
                    loadMeetDetail();
                    loadMeetSwimmerCount();
                    setPaging();
                }
            }
        });

        //if NAA user, hide event tab
        if(CacheDataManager.isNAAUser()){
            // With the events button gone, the swimmers tab is selected, which also sets
            // isDisplayingEvent to false so later redraws keep this tab.
            btnEvents.setVisibility(View.GONE);
            onSwimmersTabSelected();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        icnTouchpad.setVisibility(currentMeet.isTouchPadEvent() ? View.VISIBLE : View.GONE);
        setPaging();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Runs on first show; both loads read currentMeet and return without effect when it is
        // null.
        loadMeetDetail();
        loadMeetSwimmerCount();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // This redraws from the cached eventList and swimmers without refetching. The events are
        // redrawn only once eventList is loaded, because both calls iterate over it.
        if (eventList != null) displayMeetDetailInfo(eventList);
        eventsListView.restoreViewState(eventBundle);
        if (eventList != null) eventsListView.showData(eventList, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(eventList));
        swimmersView.showData(currentMeet, swimmers);
        if(isDisplayingEvent)onEventsTabSelected();
        else onSwimmersTabSelected();
    }

    /**
     * Same redraw as viewWithSuccessResult: cached data, the saved event list state, then the tab
     * that was last shown.
     */
    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (eventList != null) displayMeetDetailInfo(eventList);
        eventsListView.restoreViewState(eventBundle);
        if (eventList != null) eventsListView.showData(eventList, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(eventList));
        swimmersView.showData(currentMeet, swimmers);
        if(isDisplayingEvent)onEventsTabSelected();
        else onSwimmersTabSelected();
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    /**
     * Marks the events tab active in blue and the swimmers tab gray, shows only eventsListView and
     * records the screen for analytics; onSwimmersTabSelected is its exact mirror.
     */
    private void onEventsTabSelected(){
        startGoogleAnalyticsScreenTracking("MeetResultsEvents");
        isDisplayingEvent = true;
        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_blue));
        bottomEvents.setVisibility(View.VISIBLE);
        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(R.drawable.ic_mr_swimmer_gray));
        bottomSwimmers.setVisibility(View.GONE);
        eventsListView.setVisibility(View.VISIBLE);
        swimmersView.setVisibility(View.GONE);
    }
    private void onSwimmersTabSelected(){
        startGoogleAnalyticsScreenTracking("MeetResultsSwimmers");
        isDisplayingEvent = false;
        txtEvents.setTextColor(UIHelper.getResourceColor(R.color.meet_results_gray));
        UIHelper.setImageBackground(icEvents, UIHelper.getDrawable(R.drawable.ic_mr_event_gray));
        bottomEvents.setVisibility(View.GONE);
        txtSwimmers.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        UIHelper.setImageBackground(icSwimmers, UIHelper.getDrawable(R.drawable.ic_mr_swimmer_blue));
        bottomSwimmers.setVisibility(View.VISIBLE);
        eventsListView.setVisibility(View.GONE);
        swimmersView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    private void loadMeetDetail() {
        if (currentMeet == null) return;

        // Fetches the events of currentMeet through MeetDataManager with the host's progress
        // watcher; onError does nothing, so the list on screen stays as it was.
        MeetDataManager.getMeetEventsByMeetId(currentMeet.getId(), new BaseDataManager.DataManagerListener<List<MeetEvent>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MeetEvent> data) {
                // Cached before drawing, so a later redraw finds it.
                eventList = data;

                eventsListView.showData(data, currentMeet, MeetDataManager.getMeetResultsEventAgeGroups(data));
                displayMeetDetailInfo(data);
            }

            @Override
            public void onError(String message) {

            }
        }, getHostActivity().getDefaultProgressWatcher());
    }

    private void loadMeetSwimmerCount() {
        if (currentMeet == null) return;

        // Super and web master users get the server's counts for the meet's swimmers; other users
        // get only their own account's members who have results here, built locally without a
        // request.
        if (CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
            // operate makes the service call, and its result reaches updateUI, which stores and
            // shows it.
            Invoker.invoke(new Task<Void, List<MeetSwimmerCount>>() {

                @Override
                public List<MeetSwimmerCount> operate(Void... objects) throws Exception {
                    IMeetService meetService = ServiceFactory.get(IMeetService.class);
                    List<MeetSwimmerCount> result = meetService.getMeetSwimmersCount(currentMeet.getId());

                    // A missing server list becomes an empty one, so updateUI clears the list shown.
                    return result == null ? new ArrayList<MeetSwimmerCount>() : result;
                }

                @Override
                public void updateUI(List<MeetSwimmerCount> result) {
                    if(result != null){
                        swimmers = result;
                        swimmersView.showData(currentMeet, result);
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    return true;
                }
            }, getContext());
        } else {
            List<MeetSwimmerCount> members = new ArrayList<MeetSwimmerCount>();
            // Each member with results in this meet becomes one row with their org id, a total of
            // 1 and, when both lookups succeed, the code of the sex their gender maps to; a
            // missing gender or sex code leaves it unset.
            for (Member member : CacheDataManager.getCurrentUserAccountDetail().getMemberList()) {
                if (!currentMeet.hasMemberResults(member.getId()))
                    continue;

                MeetSwimmerCount meetSwimmer = new MeetSwimmerCount();

                meetSwimmer.setMember(member);
                meetSwimmer.setSwimmerOrgId(member.getSwimmerOrgId());
                meetSwimmer.setTotalEvent(1);
                Gender gender = CacheDataManager.getSelectOptions().getGenderById(member.getGender());
                if (gender != null) {
                    SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(gender.getSexCode());
                    if (sexCode != null) {
                        meetSwimmer.setSexCode(sexCode.getCode());
                    }
                }
                members.add(meetSwimmer);
            }
            swimmers = members;
            swimmersView.showData(currentMeet, members);
            // displayMeetDetailInfo also writes this label with its results total, so it shows
            // whichever of the two ran last.
            txtSwimmerCount.setText(String.format("%d Swimmers",members.size()));
        }
    }

    /**
     * Counts come from the loaded events, and swimmers is the sum of results over all events. For
     * example, events with 8, 6 and 4 results give "3 Events" and "18 Swimmers", so a swimmer in
     * several events is counted once per event.
     */
    private void displayMeetDetailInfo(List<MeetEvent> meetEvents){
        txtEventCount.setText(String.format("%d Events", meetEvents.size()));
        int swimmerCount = 0;
        for(MeetEvent meetEvent: meetEvents){
            swimmerCount += meetEvent.getMeetResults().size();
        }
        txtSwimmerCount.setText(String.format("%d Swimmers",swimmerCount));
        txtCourse.setText(currentMeet.getCourseId());
        txtMeetName.setText(currentMeet.getMeetName());
        txtClubCount.setText("2 clubs");
    }

    /**
     * Both buttons start hidden and each is shown only if there is a meet on that side: index 0 of
     * 3 shows only next, index 1 shows both, and a single meet shows neither.
     */
    private void setPaging(){
        btnPrevious.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        if(meetIndex > 0)
            btnPrevious.setVisibility(View.VISIBLE);
        if(meetIndex < meetList.size()-1)
            btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventClicked(MeetEvent meetEvent, List<MeetEvent> events) {
        // The list state is saved before navigating so that the redraw on return can restore it.
        eventBundle = eventsListView.saveInstanceState();
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEventResultsView(getContext(), null, currentMeet, meetEvent, events);
    }

    @Override
    public void onSwimmerListRefresh() {
        // Reloads only the swimmers for currentMeet; the events are not refetched.
        loadMeetSwimmerCount();
    }
}
