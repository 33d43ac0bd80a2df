/*
 * Shows and acts on the race assignments of one event in a meet through the assignHeatView widget.
 * The meet, the current event, the event list and the racing flag live in a view model scoped to
 * the activity, so the activity and its other fragments share them. reloadData fetches the events
 * again from MeetDataManager, while showData reuses the cached list; both re-pick the current
 * event and push all four values to the view. The view calls back into this fragment to start
 * timing, which opens RaceTimingActivity, or to open a swimmer, which opens either timing for that
 * one entry or SwimmerRaceResultsActivity.
 */
package com.elrafen.swimcore.meet.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RaceTimingActivity;
import com.elrafen.swimcore.databinding.RunMeetEventAssignmentsFmBinding;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener of assignHeatView, so every race-start and swimmer-click callback arrives
 * at the overrides below.
 */
public class RunmeetEventAssignmentsFragment extends BaseFragment
        implements RunmeetEventAssignmentsView.RunmeetEventAssignmentsViewListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private RunMeetEventAssignmentsFmBinding binding;
    /**
     * Comes from the activity's ViewModelProviders scope, so it outlives this fragment's view.
     */
    private RunmeetEventAssignmentsViewModel viewModel;

    public RunmeetEventAssignmentsFragment() {
        super();
        viewName = "RunmeetEventAssignmentsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the activity as owner, which needs the fragment to be attached when the view is
        // created.
        this.viewModel = ViewModelProviders.of(this.getActivity()).get(RunmeetEventAssignmentsViewModel.class);
        this.binding = RunMeetEventAssignmentsFmBinding.inflate(inflater, container, false);
        title = getResources().getString(R.string.title_header_run_meet);
        // Runs after the binding is assigned because the initUIControls override reads
        // this.binding to register the listener.
        initUIControls(this.binding.getRoot());
        return this.binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the settings item
        // does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the settings item is handled here; any other item goes to the superclass.
        if (itemId == R.id.action_menu_settings) {
            OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(this.getActivity(),
                    new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // OK only shows a confirmation message and cancel does nothing, so
                            // nothing in this fragment changes after the dialog closes.
                            DialogHelper.displayInfoDialog(RunmeetEventAssignmentsFragment.this.getActivity(),
                                    "Split Distance Config has been saved successfully.");
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
        // Without this registration the race and swimmer callbacks of the view would not reach
        // this fragment.
        this.binding.assignHeatView.setListener(this);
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
        // Closes the activity when the view model has lost its meet or event, since reloadData and
        // the race launches read getMeet() without a null check.
        if (viewModel.getMeet() == null || viewModel.getEvent() == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is consumed only to close an open numpad; returning false lets the caller handle
        // back normally.
        if (this.binding.assignHeatView.isNumpadDisplayed()) {
            this.binding.assignHeatView.dismissNumpad();
            return true;
        }
        return false;
    }

    @Override
    public void displayWaitingMessage(String msg) {
        this.displayWaitingScreen(msg);
    }

    @Override
    public void dismissWaitingMessage() {
        this.dismissWaitingScreen();
    }

    /**
     * Fetches the meet's events, prefers the event shown in the view, re-matches it by event
     * number ignoring case, writes the fresh copy into the view model's list, and then optionally
     * switches to eventNumber. Example: current event "5" and eventNumber "6" make the fresh "5"
     * replace the cached one, then "6" from the view model's list becomes current.
     */
    public void reloadData(String eventNumber) {
        MeetDataManager.getEventMeetEventsList(this.viewModel.getMeet().getId(), false,
                new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<MEMeetEvent> result) {
                        // The response can arrive after onDestroyView has cleared the binding, and
                        // then it is dropped.
                        if (RunmeetEventAssignmentsFragment.this.binding == null) {
                            return;
                        }

                        // An event chosen in the view wins over the one held in the view model.
                        if (RunmeetEventAssignmentsFragment.this.binding.assignHeatView.getEvent() != null) {
                            RunmeetEventAssignmentsFragment.this.viewModel.setEvent(RunmeetEventAssignmentsFragment.this.binding.assignHeatView.getEvent());
                        }
                        if (RunmeetEventAssignmentsFragment.this.viewModel.getEvent() != null) {
                            boolean found = false;
                            for (MEMeetEvent event : result) {
                                if (event.getEventNumber()
                                        .equalsIgnoreCase(RunmeetEventAssignmentsFragment.this.viewModel.getEvent().getEventNumber())) {
                                    RunmeetEventAssignmentsFragment.this.viewModel.setEvent(event);
                                    found = true;
                                    break;
                                }
                            }
                            // Nothing to show when the current event is no longer in the reloaded list
                            if (!found) {
                                return;
                            }
                            if (RunmeetEventAssignmentsFragment.this.viewModel.getEvent() != null) {
                                // indexOf uses equals on the fresh object; when nothing matches it
                                // returns -1 and the cached list is left as it was.
                                int eventIndex = RunmeetEventAssignmentsFragment.this.viewModel.getEvents().indexOf(RunmeetEventAssignmentsFragment.this.viewModel.getEvent());
                                if (eventIndex >= 0) {
                                    RunmeetEventAssignmentsFragment.this.viewModel.getEvents().
                                            set(eventIndex, RunmeetEventAssignmentsFragment.this.viewModel.getEvent());
                                }
                                // The switch to eventNumber searches the view model's cached list,
                                // not the fetched result; an empty or null eventNumber keeps the
                                // current event.
                                if (!TextUtils.isEmpty(eventNumber)) {
                                    for (MEMeetEvent event : RunmeetEventAssignmentsFragment.this.viewModel.getEvents()) {
                                        if (event.getEventNumber().equalsIgnoreCase(eventNumber)) {
                                            RunmeetEventAssignmentsFragment.this.viewModel.setEvent(event);
                                            break;
                                        }
                                    }
                                }
                            }
                            // A null event list is sent to the view as an empty list.
                            RunmeetEventAssignmentsFragment.this.binding.assignHeatView.showData(RunmeetEventAssignmentsFragment.this.viewModel.getMeet(),
                                    RunmeetEventAssignmentsFragment.this.viewModel.getEvent(),
                                    RunmeetEventAssignmentsFragment.this.viewModel.getEvents() != null ?
                                            RunmeetEventAssignmentsFragment.this.viewModel.getEvents() : new ArrayList(),
                                    RunmeetEventAssignmentsFragment.this.viewModel.isRacingAllowed());
                        }
                    }

                    // On a failed fetch the view keeps the data it already shows.
                    @Override
                    public void onError(String errorMsg) {

                    }
                }, this.getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Same event selection as reloadData, without any fetch: nothing is shown while no event is
     * known, and a null list or empty eventNumber keeps the current event.
     */
    public void showData(String eventNumber) {
        if (this.binding.assignHeatView.getEvent() != null) {
            this.viewModel.setEvent(this.binding.assignHeatView.getEvent());
        }
        if (this.viewModel.getEvent() != null) {
            if (!TextUtils.isEmpty(eventNumber) && this.viewModel.getEvents() != null) {
                for (MEMeetEvent event : this.viewModel.getEvents()) {
                    if (event.getEventNumber().equalsIgnoreCase(eventNumber)) {
                        this.viewModel.setEvent(event);
                        break;
                    }
                }
            }
            this.binding.assignHeatView.showData(this.viewModel.getMeet(),
                    this.viewModel.getEvent(),
                    this.viewModel.getEvents() != null ? this.viewModel.getEvents() : new ArrayList(),
                    this.viewModel.isRacingAllowed());
        }
    }

    /**
     * Hands timing the full swimmer list of the view, every assignment and the selected count,
     * plus the next event number. The request is started on the activity, so its result is
     * delivered to the activity.
     */
    @Override
    public void onIndividualTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> allAssignments, int totalSelectedAssignment) {
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(this.viewModel.getMeet(), event,
                this.binding.assignHeatView.getSwimmers(), allAssignments, totalSelectedAssignment));
        bundle.putString("NextEventNumber", this.binding.assignHeatView.getNextEventNumber());
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    /**
     * Builds the same bundle as an individual start; relay handling is left to the timing screen.
     */
    @Override
    public void onRelayTeamTimeRaceStarted(MEMeetEvent event, List<RMEventAssignment> allAssignments, int totalSelectedAssignment) {
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(this.viewModel.getMeet(), event,
                this.binding.assignHeatView.getSwimmers(), allAssignments, totalSelectedAssignment));
        bundle.putString("NextEventNumber", this.binding.assignHeatView.getNextEventNumber());
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    @Override
    public void onSwimmerItemClicked(UISwimObject item, List<UISwimObject> itemList, MEMeetEvent event, List<RMEventAssignment> allAssignments) {
        RMEventAssignment assignment = null;
        for (RMEventAssignment ass : allAssignments) {
            if (ass.getEventNumber().equalsIgnoreCase(event.getEventNumber())) {
                // An event that reports neither individual nor relay never matches, so the click
                // leads to the results screen.
                if ((event.isIndividualEvent() && ass.getMemberId() == item.getSwimmer().getMemberId()) ||
                        (event.isRelayEvent() && ass.getTeamName().equals(item.getTeamName()))) {
                    assignment = ass;
                    break;
                }
            }
        }
        if (assignment != null && assignment.getAssignment().getRaces().size() == 0) {
            // Heat and lane both equal to SCRATCH_HEAT_LANE mark a scratched entry, which is
            // refused with a message instead of being timed.
            if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE &&
                    assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(this.getActivity(),
                        UIHelper.getResourceString(this.getContext(), R.string.message_scratched_members_cannot_be_timed));
                return;
            }
            // Relay teams with fewer than four members cannot be timed; the check uses the event
            // passed in.
            if (event.isRelayEvent() && item.getRelayTeam().getMembers().size() < 4) {
                DialogHelper.displayWarningDialog(this.getContext(),
                        UIHelper.getResourceString(this.getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
                return;
            }
            // The assignment is marked selected and stamped with the member or relay team id
            // before timing, and the object is changed in place inside allAssignments.
            assignment.setSelected(true);
            if (event.isIndividualEvent()) {
                assignment.setMemberId(item.getSwimmer().getMemberId());
            } else {
                assignment.setRelayTeamId(item.getRelayTeam().getId());
            }

            // Timing gets single-element lists, so only this swimmer or team is run.
            List<RMEventAssignment> allSelectedAssignments = new ArrayList<>();
            allSelectedAssignments.add(assignment);
            List<UISwimObject> selectedSwimmers = new ArrayList<>();
            selectedSwimmers.add(item);

            Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(this.viewModel.getMeet(), event,
                    selectedSwimmers, allSelectedAssignments, 1));
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
        } else {
            // This branch handles an assignment that already has races as well as an item with no
            // matching assignment.
            Intent intent = new Intent(getActivity(), SwimmerRaceResultsActivity.class);
            UISwimmerTimeRacesInfo racesInfo = new UISwimmerTimeRacesInfo(this.viewModel.getMeet(), event, item, itemList, allAssignments);
            // The assignment may be null here when no match was found.
            racesInfo.setAssignment(assignment);
            Bundle bundle = new Bundle();
            bundle.putSerializable("UISwimmerTimeRacesInfo", racesInfo);
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            getActivity().startActivityForResult(intent, Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE);
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared before the view is destroyed, so calls made after this point,
        // such as a late reload response, must check for a null binding.
        this.binding = null;
        // The superclass runs only after the binding is released.
        super.onDestroyView();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // Shows the up arrow in the action bar for this screen.
        return true;
    }
}
