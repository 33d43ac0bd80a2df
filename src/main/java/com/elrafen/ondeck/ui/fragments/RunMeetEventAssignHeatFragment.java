/*
 * Hosts the heat-assignment view for one event of a meet and turns its callbacks into navigation.
 * The meet and event arrive through the two-argument constructor or setMeetEvent, and the event
 * list through setEvents; showData then pushes them into the view once the layout exists. Starting
 * a timed race or tapping a swimmer packs the meet, the event, the view's swimmers and the
 * assignments into a serializable bundle and starts another activity for a result, so the host
 * activity's result handler receives the outcome. If the meet or event is missing when view state
 * is restored, or the view reports its assignment data lost, the host activity is closed.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.RunMeetSwimmerTimeRacesActivity;
import com.elrafen.ondeck.activities.RunMeetTimeRaceActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.swimcore.ui.views.RunMeetEventAssignHeatView;

import java.util.ArrayList;
import java.util.List;

public class RunMeetEventAssignHeatFragment extends BaseFragment implements RunMeetEventAssignHeatView.RunMeetEventAssignHeatViewListener{
    private RunMeetEventAssignHeatView assignHeatView;

    private MEMeet meet;
    private MEMeetEvent event;
    private List<MEMeetEvent> events;
    public RunMeetEventAssignHeatFragment(){
        super();
        viewName = RunMeetEventAssignHeatFragment.class.getSimpleName();
    }

    /**
     * Stores the meet directly but routes the event through setMeetEvent, the same setter showData
     * uses to adopt the view's current event.
     */
    public RunMeetEventAssignHeatFragment(MEMeet meet, MEMeetEvent event) {
        super();
        this.viewName = RunMeetEventAssignHeatFragment.class.getSimpleName();
        this.meet = meet;
        setMeetEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.run_meet_assign_heat_fm, container, false);
        initUIControls(layout);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        assignHeatView = (RunMeetEventAssignHeatView) view.findViewById(R.id.assignHeatView);
        // Registering as listener is what lets this fragment receive the view's race-start,
        // swimmer-click, waiting-message and data-lost callbacks.
        assignHeatView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("TimeRace");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // The no-argument constructor leaves meet and event null, so a fragment built that way
        // closes its host here instead of showing an empty view.
        if(meet == null || event == null){
            getHostActivity().finish();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press just to close the numpad; false lets the host
        // handle back normally.
        if(assignHeatView.isNumpadDisplayed()){
            assignHeatView.dismissNumpad();
            return true;
        }
        return false;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    public void setMeetEvent(MEMeetEvent event) {
        this.event = event;
    }

    public void setEvents(List<MEMeetEvent> events) {
        this.events = events;
    }

    public void showData(boolean isRefresh){
        // The event currently held by the view wins over the stored one, so an event chosen inside
        // the view survives a refresh.
        if(assignHeatView != null && assignHeatView.getEvent() != null){
            setMeetEvent(assignHeatView.getEvent());
        }
        // Nothing is shown until an event is known, and assignHeatView must already exist by then,
        // so this is only valid after onCreateView. A null event list is passed on as an empty
        // list.
        if(event != null){
            assignHeatView.showData(meet, event, this.events == null ? new ArrayList<MEMeetEvent>() : this.events);
        }
    }

    public void toggleFitWidth(boolean isFitWidth){
        assignHeatView.toggleFitWidth(isFitWidth);
    }

    public void toggleRelayList() {
        assignHeatView.toggleRelayList();
    }

    @Override
    public void onIndividualTimeRaceStarted(final MEMeetEvent event, List<RMEventAssignment> assignments, int selectedIndex) {
        // Request code 1 lets the host tell race-timing results apart from the swimmer screen,
        // which uses 2.
        Intent intent = new Intent(getActivity(), RunMeetTimeRaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(UITimeRaceAssignmentsInfo.class.getSimpleName(),
                                new UITimeRaceAssignmentsInfo(meet, event, assignHeatView.getSwimmers(), assignments, selectedIndex));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onRelayTeamTimeRaceStarted(final MEMeetEvent event, List<RMEventAssignment> assignments, int selectedIndex) {
        // Relay races go to the same timing activity with the same bundle layout and request code
        // as individual races.
        Intent intent = new Intent(getActivity(), RunMeetTimeRaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(UITimeRaceAssignmentsInfo.class.getSimpleName(),
                            new UITimeRaceAssignmentsInfo(meet, event, assignHeatView.getSwimmers(), assignments, selectedIndex));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onSwimmerItemClicked(UISwimObject selectedSwimmer, List<UISwimObject> swimmers, final MEMeetEvent event, List<RMEventAssignment> assignments) {
        Intent intent = new Intent(getActivity(), RunMeetSwimmerTimeRacesActivity.class);
        Bundle bundle = new Bundle();
        // This payload is stored under a fixed key rather than its class's simple name, so the
        // receiving activity has to read it under that key.
        bundle.putSerializable("UIRunMeetMeetEventsInfo", new UISwimmerTimeRacesInfo(meet, event, selectedSwimmer, swimmers, assignments));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onEventAssignmentsDataLost() {
        // Without assignment data the screen cannot continue, so the host activity is closed.
        getHostActivity().finish();
    }
}
