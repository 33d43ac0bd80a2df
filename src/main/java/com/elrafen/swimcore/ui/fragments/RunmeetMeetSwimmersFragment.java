/*
 * Shows the swimmers of one meet and, for a selected swimmer, that swimmer's event assignments in
 * a collapsible panel below the list. From there the user can edit heat and lane on a numpad,
 * start timing a race, or open existing race results. The meet comes from MeetDataManager at
 * construction or from an EBMeetEntry bus event. loadEventSwimmers fetches the swimmer list and
 * reopens the previous selection if it belongs to the current meet. displaySwimmerAssignments then
 * loads that swimmer's assignments. selectedSwimmer, the per-meet selection map and hasEvents are
 * shared by the load callbacks and the show/hide helpers.
 */
package com.elrafen.swimcore.ui.fragments;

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
import android.widget.TextView;

import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RaceTimingActivity;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;
import com.elrafen.swimcore.ui.views.RunmeetMeetSwimmerListView;
import com.elrafen.swimcore.ui.views.RunmeetSwimmerEventAssignmentsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunmeetMeetSwimmersFragment extends BaseFragment
        implements RunmeetMeetSwimmerListView.RunmeetMeetSwimmerListViewListener,
        RunmeetSwimmerEventAssignmentsView.RunmeetSwimmerEventAssignmentsViewListener {

    public static final String MeetKey = "Meet";

    /**
     * Null when MeetDataManager had no detail info at construction; onCreate, onStart and
     * isMissingData then close the host activity.
     */
    private MEMeet meet;
    /**
     * Latest result of loadEventSwimmers, which also publishes it to MeetDataManager as the
     * current meet swimmers.
     */
    private List<Swimmer> swimmers;
    private Swimmer selectedSwimmer;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Static, so it is shared by every instance of this fragment; viewFirstShown replaces it with
     * a fresh SavedView.
     */
    public static SavedView persistSavedView;

    /**
     * Maps a meet id, as a string, to the member id, as a string, of the swimmer last opened in
     * that meet. It is created in viewFirstShown, which must run before any swimmer is selected
     * because displaySwimmerAssignments writes to it unconditionally.
     */
    private Map<String, String> selectedSwimmerInMeet;

    private RunmeetMeetSwimmerListView swimmersListView;
    private RunmeetSwimmerEventAssignmentsView eventListView;

    private TextView lblNoEvents;
    private TextView lblSwimmerEvents;
    private View ltEventListView;
    private View icnCollapse;
    private View btnCollapse;
    private HeatLaneNumPadView numpadView;


    /**
     * Set by onRefreshStarted and cleared by either outcome of loadEventSwimmers.
     */
    private boolean isRefreshing;
    /**
     * Toggled by the collapse button; showSwimmerEventAssignmentsLayout resets it to expanded.
     */
    private boolean isEventsCollapsed;
    private boolean isDisplayingEvents;
    /**
     * Whether the last assignment load returned any rows; the show helpers use it to choose
     * between the event list and the no-events label.
     */
    private boolean hasEvents;

    /**
     * The meet is read eagerly, and the bus registration made here is paired with the unregister
     * in onDestroy, so bus events are received for the whole fragment lifetime, even while its
     * view is destroyed.
     */
    public RunmeetMeetSwimmersFragment() {
        viewName = "RunmeetMeetSwimmersFragment";
        this.meet = MeetDataManager.getMeetDetailInfo() != null ? MeetDataManager.getMeetDetailInfo().getMeet() : null;
        eventBus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Nothing can be loaded without a meet, so the host activity is closed.
        if (this.meet == null)
            getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.run_meet_meet_swimmers_fm, container, false);
        title = getResources().getString(R.string.title_header_run_meet);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == R.id.action_menu_settings) {
            // The settings item opens the split distance dialog; OK shows a confirmation and
            // Cancel does nothing.
            OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    DialogHelper.displayInfoDialog(getActivity(), "Split Distance Config has been saved successfully.");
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
    public void readArguments(){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        swimmersListView = (RunmeetMeetSwimmerListView) rootView.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);
        // Accounts for which CacheDataManager reports NAA get an alternate list layout.
        if (CacheDataManager.isNAAUser())
            swimmersListView.setLayoutForNAAAccount();

        eventListView = (RunmeetSwimmerEventAssignmentsView) rootView.findViewById(R.id.eventListView);
        eventListView.setListener(this);

        lblNoEvents = (TextView) rootView.findViewById(R.id.lblNoEvents);
        lblSwimmerEvents = (TextView) rootView.findViewById(R.id.lblSwimmerEvents);
        ltEventListView = rootView.findViewById(R.id.ltEventListView);
        icnCollapse = rootView.findViewById(R.id.icnCollapse);
        btnCollapse = rootView.findViewById(R.id.btnCollapse);
        // Collapsing hides only the list and the no-events label and flips the arrow icon; the
        // ltEventListView container itself is opened and closed by the *Layout helpers instead.
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEventsCollapsed = !isEventsCollapsed;
                if (isEventsCollapsed) {
                    hideSwimmerEventAssignmentsView();
                } else {
                    showSwimmerEventAssignmentsView();
                }
            }
        });

        numpadView = (HeatLaneNumPadView) rootView.findViewById(R.id.numpadView);
        numpadView.enableScratchButton();
        numpadView.setNumPadViewListener(new HeatLaneNumPadView.HeatLaneNumPadViewListener() {
            @Override
            public void onHeatLaneChanged(int heat, int lane) {
                numpadView.setVisibility(View.GONE);
                eventListView.updateEventHeatLane(heat, lane);
            }

            @Override
            public void onDismiss() {
                numpadView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isMissingData() {
        if (this.meet == null) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.meet == null) {
            getActivity().finish();
        }
    }

    @Override
    public void viewFirstShown() {
        // Resets the shared saved view and the per-meet selection memory each time the view is
        // first shown.
        persistSavedView = new SavedView();
        this.selectedSwimmerInMeet = new HashMap<>();
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("RunMeetSwimmers");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Redraws the list from the fields, which may still be null if no load has completed yet.
        swimmersListView.showData(meet, swimmers);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        swimmersListView.showData(meet, swimmers);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes the numpad, then the assignments panel (clearing the list selection),
        // and otherwise finishes the activity; returning true in every case keeps the base class
        // from handling back.
        if(numpadView.getVisibility() == View.VISIBLE) {
            numpadView.setVisibility(View.GONE);
            return true;
        }
        else if(ltEventListView.getVisibility() == View.VISIBLE) {
            ltEventListView.setVisibility(View.GONE);
            swimmersListView.clearListSelection();
        }
        else {
            getActivity().finish();
        }
        return true;
    }

    @Subscribe
    public void onEvent(EBMeetEntry refreshMEMeetEvent) {
        this.meet = refreshMEMeetEvent.getMEMeet();
        loadEventSwimmers(true);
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
     * Sets the meet first, because the other overload reads the field.
     */
    public void loadEventSwimmers(MEMeet meet, boolean forceRefresh){
        this.meet = meet;
        loadEventSwimmers(forceRefresh);
    }

    /**
     * forceRefresh only decides whether a progress watcher with the loading message is passed;
     * false passes null, as used by onRefreshStarted.
     */
    public void loadEventSwimmers(boolean forceRefresh){
        MeetDataManager.getMeetEventSwimmersList(meet.getId(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new BaseDataManager.DataManagerListener<List<Swimmer>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<Swimmer> result) {
                        // The list is stored, published to MeetDataManager and drawn before the
                        // selection is restored, so the restore scan sees the fresh data.
                        swimmers = result;
                        MeetDataManager.setCurrentMeetSwimmers(swimmers);
                        swimmersListView.showData(meet, swimmers);

                        boolean isExists = false;
                        // The selection is restored only if the remembered entry for this meet
                        // matches selectedSwimmer. For example, member 42 opened in meet 7 gives
                        // {"7":"42"}. Reloading meet 7 with 42 still listed reopens 42 using the
                        // fresh Swimmer object. After a switch to meet 8, no "8" key exists and
                        // the panel is hidden.
                        if(selectedSwimmer != null && selectedSwimmerInMeet.containsKey(String.valueOf(meet.getId())) && String.valueOf(selectedSwimmer.getMemberId()).equalsIgnoreCase(selectedSwimmerInMeet.get(String.valueOf(meet.getId())))){
                            for (Swimmer swimmer: swimmers){
                                if(selectedSwimmer.getMemberId() == swimmer.getMemberId()){
                                    isExists = true;
                                    displaySwimmerAssignments(swimmer);
                                    break;
                                }
                            }
                            if(!isExists){
                                hideSwimmerEventAssignmentsLayout();
                            }
                        }
                        else{
                            hideSwimmerEventAssignmentsLayout();
                        }

                        // Cleared on both success and error, so the next refresh starts from a
                        // clean state.
                        if (isRefreshing)
                            isRefreshing = false;
                    }

                    @Override
                    public void onError(String error) {
                        if (isRefreshing)
                            isRefreshing = false;
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                },
                forceRefresh ? getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)) : null);
    }

    @Override
    public void onSwimmerSelected(final Swimmer swimmer, List<Swimmer> selectedSwimmers) {
        // When heat/lane edits are pending, the user chooses to save them or drop them; either
        // choice then opens the newly tapped swimmer.
        if(eventListView.isEditingHeatLane()) {
            DialogHelper.displayConfirmDialog(getActivity(), "Confirmation", getResources().getString(R.string.message_run_meet_save_before_navigate),
                    getResources().getString(R.string.label_save), "Don't Save", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    //save the changes
                    eventListView.saveHeatLaneChanges();
                    displaySwimmerAssignments(swimmer);
                }

                @Override
                public void onCancelButtonClicked() {
                    displaySwimmerAssignments(swimmer);
                }
            });
        }
        else{
            displaySwimmerAssignments(swimmer);
        }
    }

    @Override
    public void onRefreshStarted() {
        isRefreshing = true;
        if (meet != null)
            MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true, null);
        loadEventSwimmers(false);
    }

    @Override
    public void dismissSwimmerEventsView() {
        hideSwimmerEventAssignmentsLayout();
    }

    /**
     * A null swimmer clears the selection and hides the panel. Otherwise the selection is recorded
     * for this meet, the header text is set and assignments are loaded with a progress indicator.
     */
    private void displaySwimmerAssignments(Swimmer swimmer) {
        if (swimmer == null) {
            hideSwimmerEventAssignmentsLayout();
            selectedSwimmer = null;
            return;
        }
        selectedSwimmer = swimmer;
        selectedSwimmerInMeet.put(String.valueOf(meet.getId()), String.valueOf(selectedSwimmer.getMemberId()));
        // A name ending in a lowercase "s" gets only an apostrophe: "Chris" gives "Chris' Events"
        // and "Ana" gives "Ana's Events". endsWith is case-sensitive, so a trailing "S" still gets
        // "'s".
        if (selectedSwimmer.getFullName().endsWith("s"))
            lblSwimmerEvents.setText(selectedSwimmer.getFullName() + "' Events");
        else
            lblSwimmerEvents.setText(selectedSwimmer.getFullName() + "'s Events");
        // Edit mode is turned off so the next swimmer's assignments do not open in the previous
        // swimmer's editing state.
        eventListView.setEditingHeatLane(false);
        loadEventAssignments(true);
    }

    /**
     * needsDisplayingIndicator controls both the progress watcher and the error dialog. The silent
     * reload after a save (false) shows neither. On success hasEvents is set, the list or the
     * no-events label is chosen, and the panel is expanded.
     */
    private void loadEventAssignments(final boolean needsDisplayingIndicator) {
        MeetDataManager.getSwimmerAssignments(meet.getId(), selectedSwimmer.getMemberId(),
                new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<RMEventAssignment> result) {
                        hasEvents = result.size() > 0;
                        if (hasEvents) {
                            eventListView.showData(meet, selectedSwimmer, result);
                            eventListView.setVisibility(View.VISIBLE);
                            lblNoEvents.setVisibility(View.GONE);
                        } else {
                            lblNoEvents.setVisibility(View.VISIBLE);
                            eventListView.setVisibility(View.GONE);
                        }
                        // Expands the container and also resets the collapsed state, so a newly
                        // loaded swimmer always opens expanded.
                        showSwimmerEventAssignmentsLayout();
                    }

                    @Override
                    public void onError(String error) {
                        if (needsDisplayingIndicator)
                            DialogHelper.displayInfoDialog(getActivity(), error);
                    }
                }, needsDisplayingIndicator ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    private void showSwimmerEventAssignmentsLayout() {
        UIHelper.expand(ltEventListView);
        isDisplayingEvents = true;
        isEventsCollapsed = false;
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
        eventListView.setVisibility(hasEvents ? View.VISIBLE : View.GONE);
        lblNoEvents.setVisibility(hasEvents ? View.GONE : View.VISIBLE);
    }

    /**
     * Acts only when the container is visible, so isDisplayingEvents is changed only when a
     * collapse actually happens.
     */
    private void hideSwimmerEventAssignmentsLayout() {
        if (ltEventListView.getVisibility() == View.VISIBLE) {
            UIHelper.collapse(ltEventListView);
            isDisplayingEvents = false;
        }
    }

    /**
     * Leaves ltEventListView visible and restores only its contents and the down arrow.
     */
    private void showSwimmerEventAssignmentsView() {
        eventListView.setVisibility(hasEvents ? View.VISIBLE : View.GONE);
        lblNoEvents.setVisibility(hasEvents ? View.GONE : View.VISIBLE);
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * The up arrow marks the collapsed state, while the container stays open.
     */
    private void hideSwimmerEventAssignmentsView() {
        eventListView.setVisibility(View.GONE);
        lblNoEvents.setVisibility(View.GONE);
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    @Override
    public void onHeatLaneTextClicked(String eventNumber, int heat, int lane) {
        if (meet.isTouchPadEvent()) {
            DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_heat_lane_retrieved_by_touchpad));
        } else {
            numpadView.show(heat, lane);
            numpadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEventAssignmentsSaved() {
        loadEventAssignments(false);
    }

    @Override
    public void onStartTimeRace(EventAssignment eventAssignment) {
        if (eventAssignment.hasRaces()) {
            showSwimmerRaceResults(eventAssignment);
        } else {
            startTimeRacing(eventAssignment);
        }
    }

    private void startTimeRacing(EventAssignment assignment) {
        // An assignment is blocked only when both heat and lane equal SCRATCH_HEAT_LANE; a match
        // on just one of them does not block it.
        if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE && assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_scratched_members_cannot_be_timed));
            return;
        }
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
        MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), assignment.getEventNumber());
        // The relay team is looked up for every event but is used only in the relay branch.
        RelayTeam relayTeam = MeetDataManager.getRelayTeamByName(meet.getId(), assignment.getEventNumber(), assignment.getTeamName());
        if (meetEvent == null) {
            DialogHelper.displayWarningDialog(getContext(), "Event not found!");
        } else if (meetEvent.isRelayEvent()) {
            // A relay needs a team name on the assignment and a team with at least 4 members
            // before timing can start.
            if (TextUtils.isEmpty(assignment.getTeamName())) {
                DialogHelper.displayWarningDialog(getContext(), "This swimmer is not in the Relay Team!");
            } else if (relayTeam.getMembers().size() < 4) {
                DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            } else {
                // Timing gets one-element lists: a copy of the assignment marked selected, and one
                // UISwimObject that pairs the relay team with that copy.
                List<RMEventAssignment> statusList = new ArrayList<>();
                RMEventAssignment swimmerResult = new RMEventAssignment(assignment);
                swimmerResult.setSelected(true);
                statusList.add(swimmerResult);

                List<UISwimObject> relayTeams = new ArrayList<>();
                UISwimObject swimObject = new UISwimObject();
                swimObject.setRelayTeam(relayTeam);
                swimObject.setHeatResult(swimmerResult);
                relayTeams.add(swimObject);

                Bundle bundle = new Bundle();
                bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(meet, meetEvent,
                        relayTeams, statusList, 1));
                intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
                // Started from the activity, so the RACE_TIMING_REQUEST_CODE result is delivered
                // to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
            }
        } else {
            // For an individual event the copy also gets the selected swimmer's member id, and the
            // UISwimObject holds the swimmer rather than a team.
            List<RMEventAssignment> statusList = new ArrayList<>();
            RMEventAssignment swimmerResult = new RMEventAssignment(assignment);
            swimmerResult.setSelected(true);
            swimmerResult.setMemberId(selectedSwimmer.getMemberId());
            statusList.add(swimmerResult);

            // This local list shadows the swimmers field only inside this branch.
            List<UISwimObject> swimmers = new ArrayList<>();
            UISwimObject swimObject = new UISwimObject();
            swimObject.setSwimmer(selectedSwimmer);
            swimObject.setHeatResult(swimmerResult);
            swimmers.add(swimObject);

            Bundle bundle = new Bundle();
            bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(meet, meetEvent,
                    swimmers, statusList, 1));
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
        }
    }

    private void showSwimmerRaceResults(EventAssignment assignment) {
        // The results screen gets every assignment in the event list that already has races, plus
        // a copy of the tapped assignment wrapped with its relay team or the selected swimmer.
        MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), assignment.getEventNumber());
        if (meetEvent == null) {
            DialogHelper.displayWarningDialog(getContext(), "Event not found!");
            return;
        }
        List<RMEventAssignment> advancedStatus = new ArrayList<>();
        for (int i = 0; i < eventListView.getEventAssignments().size(); i++) {
            if (eventListView.getEventAssignments().get(i).getAssignment().hasRaces())
                advancedStatus.add(eventListView.getEventAssignments().get(i));
        }
        RMEventAssignment eventAssignment = new RMEventAssignment(assignment);
        List<UISwimObject> uiSwimObjectList = new ArrayList<>();
        UISwimObject uiSwimmer = new UISwimObject();

        if (meetEvent.isRelayEvent())
            uiSwimmer.setRelayTeam(MeetDataManager.getRelayTeamByName(meet.getId(), assignment.getEventNumber(), assignment.getTeamName()));
        else
            uiSwimmer.setSwimmer(selectedSwimmer);
        uiSwimmer.setHeatResult(eventAssignment);
        uiSwimObjectList.add(uiSwimmer);

        UISwimmerTimeRacesInfo info = new UISwimmerTimeRacesInfo(meet, meetEvent, uiSwimmer, uiSwimObjectList, advancedStatus);
        info.setAssignment(eventAssignment);

        Intent intent = new Intent(getActivity(), SwimmerRaceResultsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UISwimmerTimeRacesInfo", info);
        // EventRaces is always set true from this screen.
        bundle.putBoolean("EventRaces", true);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        // The SWIMMER_RACE_RESULTS_REQUEST_CODE result is delivered to the host activity.
        getActivity().startActivityForResult(intent, Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE);
    }

    @Override
    public boolean displayHomeAsUpEnabled(){
        return true;
    }

    /**
     * Navigation is blocked only while the numpad is visible; before the views exist numpadView is
     * null and navigation is allowed.
     */
    public boolean isNavigationEnabled(){
        return numpadView == null || numpadView.getVisibility() != View.VISIBLE;
    }
}
