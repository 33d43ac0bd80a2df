/*
 * Shows the heat and lane assignments of one meet event through a RunmeetEventAssignmentsView and
 * starts timing or results screens from the view's callbacks. The host must supply meet, event
 * list and current event through the setters before data is shown; restoreViewState closes the
 * host activity if meet or event is still null. showData and reloadData both adopt the event the
 * view currently displays, optionally jump to another event by number, then hand meet, event and
 * list to the view. Each callback packs its data into a serializable info object inside a Bundle
 * and starts RaceTimingActivity or SwimmerRaceResultsActivity for a result.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.RaceTimingActivity;
import com.elrafen.ondeck.activities.SwimmerRaceResultsActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.RunmeetEventAssignmentsView;

import java.util.ArrayList;
import java.util.List;

public class RunmeetEventAssignmentsFragment extends BaseFragment implements RunmeetEventAssignmentsView.RunmeetEventAssignmentsViewListener {
    /**
     * Set in initUIControls, so it is null until onCreateView has run; showData and reloadData
     * call into it and must come after that.
     */
    private RunmeetEventAssignmentsView assignHeatView;
    private MEMeetEvent event;
    /**
     * May stay null; the display methods then pass an empty list to the view. setEvents also hands
     * the same list to MeetDataManager.
     */
    private List<MEMeetEvent> events;
    private MEMeet meet;
    /**
     * Defaults to true and is passed to the view on every showData and reloadData, so a change
     * takes effect only on the next display.
     */
    private boolean allowSwimmerTimeRace = true;

    public RunmeetEventAssignmentsFragment() {
        this.viewName = RunmeetEventAssignmentsFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_meet_event_assignments_fm, container, false);
        this.title = getResources().getString(R.string.title_header_run_meet);
        this.initUIControls(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set create options menu
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the settings item is handled here, opening the split distance dialog and consuming
        // the click; any other item falls through to the superclass.
        if(itemId == R.id.action_menu_settings){
            DialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    String message = "Split Distance Config has been saved successfully.";
                    DialogHelper.displayInfoDialog(getActivity(), message);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        this.assignHeatView = view.findViewById(R.id.assignHeatView);
        // Registering the fragment is what routes the view's time-race and swimmer-click callbacks
        // to the methods below.
        this.assignHeatView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("RunMeetEventDetail");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // Meet and event come only from the setters, so a restore without them, such as after
        // process recreation, closes the screen instead of showing an empty view.
        if(meet == null || event == null){
            getHostActivity().finish();
        }
    }

    @Override
    public boolean handleBackPressed(){
        // Back first closes an open numpad and consumes the press; returning false lets the host
        // handle back normally.
        if(this.assignHeatView.isNumpadDisplayed()){
            this.assignHeatView.dismissNumpad();

            return true;
        }
        return false;
    }

    @Override
    public void displayWaitingMessage(String message) {
        this.displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    public void setMeetEvent(MEMeetEvent event) {
        this.event = event;
    }

    public void setEvents(List<MEMeetEvent> events){
        this.events = events;
        MeetDataManager.setDisplayingMeetEventList(events);
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }

    /**
     * Fetches the meet's event list afresh, showing a loading message, and redraws the view with
     * the matching event. Needs meet to be set, since meet.getId() is called first. Errors are
     * ignored and the view keeps its old data.
     */
    public void reloadData(final String displayedEventNumber){
        MeetDataManager.getEventMeetEventsList(meet.getId(), false, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeetEvent> data) {
                // The view may have switched events on its own, so its current event is adopted
                // first and survives the reload.
                if(assignHeatView != null && assignHeatView.getEvent() != null) {
                    setMeetEvent(assignHeatView.getEvent());
                }

                if(event == null) return;

                MEMeetEvent matchedEvent = null;
                // Event numbers match case-insensitively and the first match wins; an event
                // numbered "5a" would match a current "5A".
                for (MEMeetEvent e: data) {
                    if (e.getEventNumber().equalsIgnoreCase(event.getEventNumber())) {
                        matchedEvent = e;
                        break;
                    }
                }
                // the current event is no longer in the reloaded list
                if (matchedEvent == null) return;
                event = matchedEvent;

                //update event
                if (events != null) {
                    // indexOf relies on MEMeetEvent equality; when it finds the old entry, the
                    // fresh object replaces it at the same position, and at -1 the list is left as
                    // it is.
                    int eventIndex = events.indexOf(event);
                    if (eventIndex >= 0) {
                        events.set(eventIndex, event);
                    }
                    // A non-empty displayedEventNumber overrides the reloaded match, but only when
                    // events is set; if no entry has that number, the reloaded match is shown.
                    if(!TextUtils.isEmpty(displayedEventNumber)){
                        for (MEMeetEvent e: events) {
                            if (e.getEventNumber().equalsIgnoreCase(displayedEventNumber)) {
                                event = e;
                                break;
                            }
                        }
                    }
                }

                assignHeatView.showData(meet, event, events != null ? events : new ArrayList<MEMeetEvent>(), RunmeetEventAssignmentsFragment.this.allowSwimmerTimeRace);
            }

            @Override
            public void onError(String error) {

            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Same selection steps as reloadData but on the cached events, with no fetch.
     */
    public void showData(final String displayedEventNumber){
        if(assignHeatView != null && assignHeatView.getEvent() != null) {
            setMeetEvent(assignHeatView.getEvent());
        }

        if(event == null) return;
        //update event

        if (!TextUtils.isEmpty(displayedEventNumber) && events != null) {
            for (MEMeetEvent e: events) {
                if (e.getEventNumber().equalsIgnoreCase(displayedEventNumber)) {
                    event = e;
                    break;
                }
            }
        }

        assignHeatView.showData(meet, event, events != null ? events : new ArrayList<MEMeetEvent>(), this.allowSwimmerTimeRace);
    }

    public void setAllowSwimmerTimeRace(boolean allow){
        this.allowSwimmerTimeRace = allow;
    }

    @Override
    public void onIndividualTimeRaceStarted(final MEMeetEvent event,
                                            final List<RMEventAssignment> assignments,
                                            final int mode) {
        // The timing screen gets every swimmer the view holds, with the assignments and mode
        // passed through unchanged. NextEventNumber goes along with them. The request is started
        // on the activity, so the result goes to the activity's onActivityResult, not to this
        // fragment.
        Intent timeRaceIntent = new Intent(getActivity(), RaceTimingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo",
                new UITimeRaceAssignmentsInfo(meet, event,
                        assignHeatView.getSwimmers(), assignments, mode));

        bundle.putString("NextEventNumber", assignHeatView.getNextEventNumber());
        timeRaceIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(timeRaceIntent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    @Override
    public void onRelayTeamTimeRaceStarted(final MEMeetEvent event,
                                           final List<RMEventAssignment> assignments,
                                           final int mode) {
        Intent timeRaceIntent = new Intent(getActivity(), RaceTimingActivity.class);
        Bundle bundle = new Bundle();
        // Builds the same payload as the individual start; only the view's callback differs.
        bundle.putSerializable("UITimeRaceAssignmentsInfo",
                new UITimeRaceAssignmentsInfo(meet, event,
                        assignHeatView.getSwimmers(), assignments, mode));
        bundle.putString("NextEventNumber", assignHeatView.getNextEventNumber());

        timeRaceIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(timeRaceIntent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    @Override
    public void onSwimmerItemClicked(
            final UISwimObject selectedItem,
            final List<UISwimObject> swimObjectList, final MEMeetEvent event,
            final List<RMEventAssignment> assignmentList) {
        //get assignment corresponding with swimmer
        RMEventAssignment eventAssignment = null;
        // Looks for the assignment of the clicked entry in this event only: individual events
        // match by member id, relay events by team name. Assignments for other event numbers are
        // skipped.
        for (RMEventAssignment assignment: assignmentList) {
            if(!assignment.getEventNumber().equalsIgnoreCase(event.getEventNumber())) continue;

            if(event.isIndividualEvent() &&  assignment.getMemberId() == selectedItem.getSwimmer().getMemberId()){
                eventAssignment = assignment;
                break;
            }
            if(event.isRelayEvent() && assignment.getTeamName().equals(selectedItem.getTeamName())){
                eventAssignment = assignment;
                break;
            }
        }

        // No matching assignment, or one with at least one recorded race, opens the results screen
        // instead of timing; for example, one stored race gives size 1 and goes to results.
        if(eventAssignment == null || eventAssignment.getAssignment().getRaces().size() > 0){
            Intent timeRaceIntent = new Intent(getActivity(), SwimmerRaceResultsActivity.class);
            UISwimmerTimeRacesInfo timeRaceInfo = new UISwimmerTimeRacesInfo(meet, event, selectedItem, swimObjectList, assignmentList);
            timeRaceInfo.setAssignment(eventAssignment);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UISwimmerTimeRacesInfo", timeRaceInfo);
            timeRaceIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            getActivity().startActivityForResult(timeRaceIntent, Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE);
            return;
        }

        //scratched swimmer cannot be timed race
        if(eventAssignment.getHeat() == Constants.SCRATCH_HEAT_LANE && eventAssignment.getLane() == Constants.SCRATCH_HEAT_LANE){
            String message = UIHelper.getResourceString(getContext(), R.string.message_scratched_swimmers_cannot_be_timed);
            DialogHelper.displayInfoDialog(getActivity(), message);
            return;
        }

        // This checks the event parameter, not the fragment's field. A relay team needs at least 4
        // members before it can be timed.
        if(event.isRelayEvent() && selectedItem.getRelayTeam().getMembers().size() < 4) {
            String message = UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member);
            DialogHelper.displayWarningDialog(getActivity(), message);
            return;
        }

        // The assignment is marked selected and given the member or relay team id from the clicked
        // item before timing starts, so the timing screen sees it filled in.
        eventAssignment.setSelected(true);
        if(event.isIndividualEvent())
            eventAssignment.setMemberId(selectedItem.getSwimmer().getMemberId());
        else
            eventAssignment.setRelayTeamId(selectedItem.getRelayTeam().getId());

        // Single-element lists make the timing screen time only this swimmer or team. Mode here is
        // the literal 1, while the view-driven starts pass on the view's mode.
        List<RMEventAssignment> assignmentListSelected = new ArrayList<>();
        assignmentListSelected.add(eventAssignment);

        List<UISwimObject> swimObjectListSelected = new ArrayList<>();
        swimObjectListSelected.add(selectedItem);
        Intent timeRaceIntent = new Intent(getActivity(), RaceTimingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo",
                new UITimeRaceAssignmentsInfo(meet, event,
                        swimObjectListSelected, assignmentListSelected, 1));
        timeRaceIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(timeRaceIntent, Constants.RACE_TIMING_REQUEST_CODE);
    }
}
