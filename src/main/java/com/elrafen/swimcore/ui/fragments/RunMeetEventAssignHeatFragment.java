/*
 * Hosts a RunMeetEventAssignHeatView for one meet event and passes it the meet, the current event
 * and the event list through showData. The view reports user actions back through the listener
 * interface. Starting an individual or relay time race opens RunMeetTimeRaceActivity, and tapping
 * a swimmer opens RunMeetSwimmerTimeRacesActivity, each with a Serializable info object in a
 * Bundle. If the meet or event is missing on restore, or the view reports its assignment data
 * lost, the host activity is finished.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RunMeetTimeRaceActivity;
import com.elrafen.swimcore.meet.swimmers.timerace.RunMeetSwimmerTimeRacesActivity;
import com.elrafen.swimcore.ui.views.RunMeetEventAssignHeatView;

import java.util.ArrayList;
import java.util.List;

public class RunMeetEventAssignHeatFragment extends BaseFragment implements RunMeetEventAssignHeatView.RunMeetEventAssignHeatViewListener {
    private MEMeet meet;
    private MEMeetEvent event;
    private List<MEMeetEvent> events;
    private RunMeetEventAssignHeatView assignHeatView;

    /**
     * Leaves meet and event null; Android also uses this constructor when it re-creates the
     * fragment, and restoreViewState then closes the host.
     */
    public RunMeetEventAssignHeatFragment() {
        viewName = "RunMeetEventAssignHeatFragment";
    }

    public RunMeetEventAssignHeatFragment(MEMeet meet, MEMeetEvent event) {
        viewName = "RunMeetEventAssignHeatFragment";
        this.meet = meet;
        this.setMeetEvent(event);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_assign_heat_fm, container, false);

        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);

        assignHeatView = parentView.findViewById(R.id.assignHeatView);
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


    public void restoreViewState() {
        super.restoreViewState();

        // Without a meet and event there is nothing to assign heats for, so the host activity is
        // finished instead of showing an empty screen.
        if (meet == null || event == null) {
            getHostActivity().finish();
            return;
        }
    }

    public boolean handleBackPressed() {
        // An open numpad consumes the back press by closing. Otherwise false is returned and the
        // press is left to the host.
        if (assignHeatView.isNumpadDisplayed()) {
            assignHeatView.dismissNumpad();
            return true;
        }
        return false;
    }

    @Override
    public void displayWaitingMessage(String waitingMessage) {
        displayWaitingScreen(waitingMessage);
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

    public void showData(boolean needForced) {
        // An event already chosen inside the view takes priority over the stored one, so a refresh
        // keeps the user's current event. A null events list is passed on as an empty list.
        if(assignHeatView != null && assignHeatView.getEvent() != null) {
            this.setMeetEvent(assignHeatView.getEvent());
        }
        if(event != null) {
            assignHeatView.showData(meet, event, events == null ? new ArrayList<>() : events);
        }
    }

    public void toggleFitWidth(boolean enabled) {
        assignHeatView.toggleFitWidth(enabled);
    }

    public void toggleRelayList() {
        assignHeatView.toggleRelayList();
    }

    @Override
    public void onIndividualTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int assignedHeatIndex) {
        // The event argument from the view is used here, not the event field. Because
        // startActivityForResult is called on the activity, the result arrives in the activity's
        // onActivityResult under request code 1.
        Intent intent = new Intent(getActivity(), RunMeetTimeRaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(meet, event, assignHeatView.getSwimmers(), assignments, assignedHeatIndex));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onRelayTeamTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> assignments, int assignedHeatIndex) {
        // Starts the same activity with the same payload and request code as the individual race.
        Intent intent = new Intent(getActivity(), RunMeetTimeRaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(meet, event, assignHeatView.getSwimmers(), assignments, assignedHeatIndex));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onSwimmerItemClicked(UISwimObject swimmer, List<UISwimObject> swimmers, MEMeetEvent event, List<RMEventAssignment> assignments) {
        // Uses request code 2, so the activity can tell this result from a time race result, and
        // stores a UISwimmerTimeRacesInfo under the "UIRunMeetMeetEventsInfo" key.
        Intent intent = new Intent(getActivity(), RunMeetSwimmerTimeRacesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UIRunMeetMeetEventsInfo", new UISwimmerTimeRacesInfo(meet, event, swimmer, swimmers, assignments));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onEventAssignmentsDataLost() {
        // Once the view reports its assignment data is lost, the screen cannot go on, so the host
        // activity is closed.
        this.getHostActivity().finish();
    }
}
