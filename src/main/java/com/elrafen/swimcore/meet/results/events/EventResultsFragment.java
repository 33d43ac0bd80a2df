/*
 * Shows one meet event's details and its swimmer results, with a navigator that steps through the
 * meet's events. Each lifecycle entry point (onStart, viewWithSuccessResult, restoreViewState)
 * clears meetInfoContainer, hands the event list to the navigator and navigates to
 * currentMeetEvent. The navigator's header callback inflates the detail row once per reset and
 * then calls showData, while later navigation calls showData directly. showData records the event,
 * fills the header text and the list with what the event already holds, then fetches fresh results
 * in the background. These paths only have data when the meet and event come through the
 * three-argument constructor.
 */
package com.elrafen.swimcore.meet.results.events;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.EventDetailInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsEventSwimmerListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class EventResultsFragment extends BaseFragment
    implements MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener {

    private MeetEvent currentMeetEvent;
    private Meet currentMeet;
    private List<MeetEvent> events;

    private SimpleNavigationView<MeetEvent> meetNavigator;
    private MeetResultsEventSwimmerListView swimmersListView;
    private ViewGroup meetInfoContainer;
    private TextView txtEventName, txtStatus, txtSession, txtDayOfWeek;

    public EventResultsFragment() {
        viewName = "EventResultsFragment";
    }

    /**
     * Keeps the given list reference as the navigator's items; a null list is replaced by an empty
     * one each time the navigator is filled.
     */
    public EventResultsFragment(Meet currentMeet, MeetEvent currentMeetEvent, List<MeetEvent> events) {
        viewName = "EventResultsFragment";
        this.currentMeetEvent = currentMeetEvent;
        this.currentMeet = currentMeet;
        this.events = events;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // inflate ui controls
        View view = inflater.inflate(R.layout.event_results_fm, container, false);
        initUIControls(view);
        // return view
        return  view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View view){
        super.initUIControls(view);

        // Anonymous navigator subclass whose two callbacks are the only places that call showData,
        // so the header row and the results follow whichever event it shows.
        meetNavigator = new SimpleNavigationView<MeetEvent>(getContext()) {
            @Override
            protected void showHeaderContentView(MeetEvent meetEvent, LinearLayout headerContentViewContainer) {
                ViewGroup contentView = headerContentViewContainer.findViewById(R.id.middleContentView);
                if(contentView == null){ return; }
                // meetInfoContainer doubles as a "header already built" flag: while it is non-null
                // this callback does nothing. Every lifecycle entry point sets it to null, so the
                // next call clears the middle view, inflates a fresh detail row and shows the
                // event.
                if(meetInfoContainer == null) {
                    contentView.removeAllViews();
                    meetInfoContainer = (ViewGroup) LayoutInflater.from(EventResultsFragment.this.getContext())
                            .inflate(R.layout.event_result_detail_info_item, null);
                    txtEventName = meetInfoContainer.findViewById(R.id.txtEventName);
                    txtStatus = meetInfoContainer.findViewById(R.id.txtStatus);
                    txtSession = meetInfoContainer.findViewById(R.id.txtSession);
                    txtDayOfWeek = meetInfoContainer.findViewById(R.id.txtDayOfWeek);

                    contentView.addView(meetInfoContainer, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    showData(meetEvent);
                }
            }

            @Override
            protected void onNavigateTo(int position, MeetEvent meetEvent) {
                // Before the header row exists there are no text views to fill, so navigation is
                // ignored until showHeaderContentView has built them.
                if(meetInfoContainer != null){
                    showData(meetEvent);
                }
            }
        };

        ViewGroup eventInfoLayout = view.findViewById(R.id.ltEventInfo);
        if(eventInfoLayout != null) {
            eventInfoLayout.addView(meetNavigator, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        swimmersListView = view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
    }

    /**
     * Order matters: currentMeetEvent is set first because both the header text and the background
     * request read it.
     */
    public void showData(MeetEvent meetEvent){
        currentMeetEvent = meetEvent;
        showEventDetail();
        loadEventSwimmerResults();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(meetNavigator != null){
            // Cleared so the navigator's header callback rebuilds the detail row and calls
            // showData for the event navigated to next.
            meetInfoContainer = null;
            meetNavigator.setItems(events == null ? new ArrayList<>() : events);
            meetNavigator.navigateTo(currentMeetEvent);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EventResults");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if(meetNavigator == null){ return; }
        meetInfoContainer = null;
        meetNavigator.setItems(events == null ? new ArrayList<>() : events);
        meetNavigator.navigateTo(currentMeetEvent);
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();

        // A fragment without a meet, or without both a current event and any events, has nothing
        // to show, so it leaves through the host's back handling.
        if(currentMeet == null){ getHostActivity().onBackPressed(); }
        else if(currentMeetEvent == null && (events == null || events.size() == 0)){
            getHostActivity().onBackPressed();
        } else {
            if(meetNavigator != null){
                meetInfoContainer = null;
                meetNavigator.setItems(events == null ? new ArrayList<>() : events);
                meetNavigator.navigateTo(currentMeetEvent);
            }
        }
    }

    private void showEventDetail(){
        displayMeetEventInfo();
        // Shows whatever results the event already carries; loadEventSwimmerResults redraws the
        // list once the service responds.
        swimmersListView.showData(currentMeet, currentMeetEvent);
    }

    @Override
    public boolean displayHomeAsUpEnabled() { return true; }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    private void displayMeetEventInfo() {
        txtEventName.setText(currentMeetEvent.getTitle());
        // The status label is the literal text "Finished" or "Upcoming", chosen only by
        // isFinished().
        txtStatus.setText(currentMeetEvent.isFinished() ? "Finished" : "Upcoming");
        txtDayOfWeek.setText(Utils.dateToShortDateString(currentMeetEvent.getEventStartDateValue()));
    }


    private void loadEventSwimmerResults() {
        EventDetailInfo ed = new EventDetailInfo(currentMeetEvent);
        // The event and the meet id are captured now because the user may navigate to another
        // event before the request finishes.
        final MeetEvent requestedEvent = currentMeetEvent;
        final int meetId = currentMeet.getId();
        Invoker.invoke(new Task<Void, List<MeetResult>>() {
            @Override
            public List<MeetResult> operate(Void... params) throws Exception {
                return ServiceFactory.get(IMeetService.class)
                        .getMeetEventSwimmerResults(meetId, ed);
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }

            @Override
            public void updateUI(List<MeetResult> result) {
                if(result!= null){
                    requestedEvent.setMeetResults(result);
                    // Results are always stored on the event they were requested for, but the list
                    // is redrawn only if that event is still the one shown. For example, moving
                    // from event A to B while A loads stores A's results without replacing B's
                    // list.
                    if(requestedEvent == currentMeetEvent) {
                        swimmersListView.showData(currentMeet, currentMeetEvent);
                    }
                }

            }
            @Override
            public boolean handleErrorInUI(Throwable error) {
                return true;
            }
        }, getHostActivity().getDefaultProgressWatcher());
    }
}
