/*
 * Shows one swimmer's or relay team's race results for a single meet event, using the shared info
 * held in an activity-scoped SwimmerRaceResultsViewModel. showData and reloadData draw from the
 * cached info first, then fetch the assignments that have races. That fetch replaces the cached
 * list, and the fragment redraws the grouped list and loads time-standard cuts for a selected or
 * first finished race. Users can page between assignments, switch between parent and coach
 * results, collapse sections, delete checked races and launch race timing. State such as
 * eventIndex, selectedRaceResult and currentMeetEvent is shared across these paths. Async
 * callbacks check for a null binding because the view may be gone when they return.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.EventRaceResultsFmBinding;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RaceTimingActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Moves between three panel states for the time-standard cuts: hidden, minimized (bar only, up
 * arrow) and expanded (down arrow, showing either the cuts view or the no-standards label).
 */
public class EventRaceResultsFragment extends BaseFragment {

    /**
     * Shared with the list; its speed is set to 0 during bulk collapse or expand and back to 200
     * afterwards.
     */
    private UIHelper.AnimationExecutor animationExecutor;
    private RunmeetSwimmerRaceResultsAdapter adapter;
    private SwimmerRaceResultsViewModel viewModel;

    /**
     * Set only by displayEventRaceResults when the event lookup succeeds, so it keeps the previous
     * event if a lookup returns null; setPaging, deletion, time standards and timing all read it.
     */
    private MEMeetEvent currentMeetEvent;
    /**
     * Position of the current assignment in the shared assignments list, kept in step with
     * getAssignmentIndex.
     */
    private int eventIndex;

    /**
     * True when the cuts body is hidden, whether or not the bar itself is visible.
     */
    private boolean isBestTimeCutsCollapsed;
    /**
     * True selects the parent results tab and false the coach tab; the flag is passed to
     * groupRaceResults to choose which results are listed.
     */
    private boolean isDisplayingResultsNAA;
    /**
     * True while a pull-to-refresh is running; it suppresses the progress watcher and keeps the
     * current tab choice.
     */
    private boolean isRefreshing;
    /**
     * Set after reloadData or a successful delete, cleared by showData and restoreView; read by
     * the host through isDataChanged().
     */
    private boolean isDataChanged;
    /**
     * Race whose cuts are shown; null means no race is highlighted.
     */
    private RaceResult selectedRaceResult;
    /**
     * Time-standard details left after the relay and age filters in loadTimeStandardDetails.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    /**
     * Decides whether the cuts view or the no-standards label is made visible when the panel
     * expands.
     */
    private boolean hasBestTimeCuts;
    /**
     * List position re-selected after a per-section toggle; reset to 0 by the collapse-all toggle.
     */
    private int selectedPosition;
    /**
     * State of the collapse-all toggle button.
     */
    private boolean isCollapsed;

    /**
     * True while the whole cuts bar (ltBestTimeCutsView) is visible; handleBackPressed uses it to
     * consume a back press.
     */
    private boolean isDisplayingBestTimeCuts;

    public EventRaceResultsFragment() {
        viewName = "EventRaceResultsFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the same instance and its swimmerTimeRacesInfo are shared
        // with other fragments of that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SwimmerRaceResultsViewModel.class);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_settings){
            // The settings item opens the split distance dialog; OK shows a confirmation and
            // cancel does nothing.
            OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    DialogHelper.displayInfoDialog(getActivity(), "Split Distance Config has been saved successfully.");
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            // Consumes the settings item so it is not passed to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        // The binding must exist before initUIControls, which wires every control through it.
        binding = EventRaceResultsFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without shared info there is nothing to show, so no title, observer or load is set up.
        if (isMissingData()) return;
        title = viewModel.swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName();
        // Each emission on the time-standard change stream reloads everything and marks the data
        // as changed.
        viewModel.getOnTimeStandardChanged().observe(getViewLifecycleOwner(), (o) ->{
            reloadData();
        });
        showData();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // The footer holds a second time-race button, wired to the same startTimeRace as
        // btnTimeRace2.
        addFooterView();

        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstRaces.setAnimExecutor(animationExecutor);
        // Pull-to-refresh reloads the assignments with isRefreshing set, so no progress dialog
        // appears and the onResponse path ends the refresh.
        binding.lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                isRefreshing = true;
                loadEventAssignments();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int i, long l, boolean b) {
                // A header id is tracked as a string in the adapter's collapsed list. If the list
                // reports it collapsed it is removed, which expands it; otherwise it is added
                // once. The list is then rebuilt with that set.
                selectedPosition = adapter.getHeaderPosition(l);
                if (binding.lstRaces.isHeaderCollapsed(l)){
                    adapter.getCollapsedItems().remove(String.valueOf(l));

                }else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(l))){
                        adapter.getCollapsedItems().add(String.valueOf(l));
                    }
                }

                toggleListView(false, adapter.getCollapsedItems());

            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        binding.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Collapse-all discards per-section choices and the saved position, then swaps the
                // icon to match the new state.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the races checked in the adapter, after a confirmation dialog.
                onDeleteSwimmerTimeRace(viewModel.getSwimmer(), adapter.getSelectedItems());
            }
        });

        binding.btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding with no selected race calls displayTheFirstRaceTimeStandard, which
                // loads the first finished race in minimized mode, so only the bar appears until
                // it is tapped again.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView();
                } else {
                    if (selectedRaceResult == null) {
                        displayTheFirstRaceTimeStandard();
                    } else {
                        showBestTimeCutsView();
                    }
                }
            }
        });

        binding.btnSelectTimeStandards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySelectTimeStandards();
            }
        });
        String noTimeStandards = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        // Colours the six characters of the first "SELECT" in the label green.
        int startIndex = noTimeStandards.indexOf("SELECT");
        SpannableString ss1 = new SpannableString(noTimeStandards);
        ForegroundColorSpan fcsWhite = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)) ;
        ss1.setSpan(fcsWhite, startIndex, startIndex + 6, 0);
        binding.lblNoTimeStandards.setText(ss1, TextView.BufferType.SPANNABLE);

        binding.btnParentResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // The parent tab sets the flag to true and the coach tab below sets it to false;
                // both then rebuild the list and reselect the first race.
                isDisplayingResultsNAA = true;
                onResultsHostChanged();
            }
        });
        binding.btnCoachResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                isDisplayingResultsNAA = false;
                onResultsHostChanged();
            }
        });

        binding.btnTimeRace2.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                startTimeRace();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // The cuts bar is hidden whenever the fragment stops, so it never reappears open on
        // return.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Override
    public boolean isMissingData() {
        return (viewModel.getSwimmerTimeRacesInfo() == null);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Starts with the cuts body collapsed and picks the tab from the current assignment.
        isBestTimeCutsCollapsed = true;
        setTabItemsByAssignment();
    }

    /**
     * Re-syncs the index, tabs, list and paging from the shared info. It then re-highlights the
     * remembered race and reloads its cuts, or falls back to the first finished race.
     */
    private void restoreView(){
        updateTimeRaceInfo();
        setTabItems();
        displayEventRaceResults();
        setPaging();

        isDataChanged = false;
        if (selectedRaceResult != null) {
            if (adapter != null) {
                adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                adapter.notifyDataSetChanged();
            }
            loadTimeStandardDetails();
        } else {
            displayTheFirstRaceTimeStandard();
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        // If the shared info is gone the fragment cannot draw, so it navigates back instead.
        if (viewModel.swimmerTimeRacesInfo == null)
            getHostActivity().onBackPressed();
        else
            restoreView();
    }

    /**
     * Shows the coach tab when the admin has collected results for the assignment, and the parent
     * tab otherwise; without an assignment the previous flag is kept.
     */
    private void setTabItemsByAssignment() {
        RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        if (assignment!=null) {
            isDisplayingResultsNAA = !assignment.getAssignment().isHasResultCollectedByAdmin();
        }
        setTabItems();
    }


    private void setTabItems() {
        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
    }

    /**
     * Fetches the meet's assignments for the relay team name when the current assignment has one,
     * or otherwise for the swimmer's member id with an empty team name.
     */
    public void loadEventAssignments() {

        RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        String teamName = "";
        int memberId = 0;
        // use assignment/team name if it is defined
        if (assignment!= null && !TextUtils.isEmpty(assignment.getTeamName())){
            memberId = 0;
            teamName = assignment.getTeamName();
        }
        // default => use swimmer-id if team name is empty
        else {
            memberId = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId();
            teamName = "";
        }

        MeetDataManager.getRunmeetAssignments(
                viewModel.swimmerTimeRacesInfo.getMeet().getId(),
                memberId,
                teamName,
                new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {

                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(List<RMEventAssignment> assignments) {

                        // Only assignments that have races are kept; the shared info is replaced
                        // with them and then filtered.
                        List<RMEventAssignment> races = new ArrayList<>();
                        for (int i = 0; i < assignments.size(); i++) {
                            RMEventAssignment assignment = assignments.get(i);
                            if (assignment.getAssignment().hasRaces()) {
                                races.add(assignment);
                            }
                        }

                        viewModel.swimmerTimeRacesInfo.setAssignments(races);
                        viewModel.swimmerTimeRacesInfo.filterAssignments();

                        // The view was destroyed while the request ran; the data is still stored
                        // in the shared info, but nothing is drawn.
                        if (binding == null) {
                            isRefreshing = false;
                            return;
                        }

                        // If the current assignment has no races but others do, selection moves to
                        // index 0; the return of getAssignmentAt is ignored and later steps read
                        // the current assignment back from the shared info.
                        if(viewModel.swimmerTimeRacesInfo.getAssignment() != null && !viewModel.swimmerTimeRacesInfo.getAssignment().getAssignment().hasRaces() && viewModel.swimmerTimeRacesInfo.getAssignments().size() > 0) {
                            eventIndex = 0;
                            viewModel.swimmerTimeRacesInfo.getAssignmentAt(eventIndex);
                        }

                        if (viewModel.swimmerTimeRacesInfo.getAssignment() != null) {

                            eventIndex = viewModel.swimmerTimeRacesInfo.getAssignmentIndex();
                            // During a refresh the tab the user picked is kept rather than
                            // recomputed from the assignment.
                            if (!isRefreshing) {
                                setTabItemsByAssignment();
                            }
                            displayEventRaceResults();

                            if (selectedRaceResult != null) {
                                adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                                adapter.notifyDataSetChanged();
                                loadTimeStandardDetails();
                            } else {
                                displayTheFirstRaceTimeStandard();
                            }
                        }

                        // Ends the list's refresh indicator only for pull-to-refresh, which is
                        // started in initUIControls.
                        if (isRefreshing) {
                            binding.lstRaces.onRefreshCompleted();
                            isRefreshing = false;
                        }
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayInfoDialog(getActivity(), message);

                        if (isRefreshing) {
                            if (binding != null) binding.lstRaces.onRefreshCompleted();
                            isRefreshing = false;
                        }
                    }
                },
                (!isRefreshing) ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    private void updateTimeRaceInfo() {
        eventIndex = viewModel.swimmerTimeRacesInfo.getAssignmentIndex();
    }


    /**
     * displayEventRaceResults must run before setPaging, which reads currentMeetEvent; the cached
     * data is drawn first, then refreshed from the network.
     */
    private void loadData() {
        updateTimeRaceInfo();

        setTabItemsByAssignment();

        displayEventRaceResults();

        setPaging();
        loadEventAssignments();

    }


    public void reloadData() {
        loadData();
        isDataChanged = true;
    }

    public void showData() {
        loadData();
        isDataChanged = false;
    }

    /**
     * Picks the first race that is not a did-not-finish and loads its cuts in minimized mode. For
     * races [DNF, A, B], A is selected. If all are DNF or the list is empty, selectedRaceResult
     * stays null and the bar stays hidden.
     */
    private void displayTheFirstRaceTimeStandard(){

        //Collapse Time Standards Table before load data
        hideBestTimeCutsViewWithBar();

        MEMeetEvent currentMeetEvent = viewModel.swimmerTimeRacesInfo.getMeetEvent();
        // Relay events have no time-standard support, so nothing is selected for them.
        if (currentMeetEvent.isRelayEvent()) return; // do not support for Relay event

        List<RaceResult> raceResults = adapter.getAllRaceResults();

        selectedRaceResult = null;

        if (raceResults.size() > 0) {
            for (int i = 0; i < raceResults.size(); i++) {
                RaceResult raceResult = raceResults.get(i);
                if (!raceResult.isDidNotFinishedRace()) {
                    selectedRaceResult = raceResult;
                    adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                    adapter.notifyDataSetChanged();
                    loadTimeStandardDetails(true);
                    break;
                }
            }
        }
    }

    /**
     * Steps to the next assignment only when one exists; with 3 assignments and eventIndex 2 this
     * is a no-op. The selection is cleared and the adapter reset before the redraw.
     */
    private void goNext()
    {
        if (eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size() - 1) {
            eventIndex++;
            viewModel.swimmerTimeRacesInfo.getAssignmentAt(eventIndex);

            selectedRaceResult = null;

            if (adapter != null) {
                adapter.resetData();
            }

            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }
    }

    private void goPrevious()
    {
        // Mirror of goNext: does nothing at index 0.
        if (eventIndex > 0) {
            eventIndex--;
            viewModel.swimmerTimeRacesInfo.getAssignmentAt(eventIndex);

            selectedRaceResult = null;

            if (adapter != null) {
                adapter.resetData();
            }

            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }
    }

    /**
     * Both arrows start hidden and are shown only for individual events with at least one
     * assignment. With 3 assignments and eventIndex 0, only Next is shown; at index 2, only
     * Previous.
     */
    private void setPaging()
    {
        binding.btnPrevious.setVisibility(View.INVISIBLE);
        binding.btnNext.setVisibility(View.INVISIBLE);

        if (currentMeetEvent.isIndividualEvent() && viewModel.swimmerTimeRacesInfo.getAssignments().size() > 0) {
            // check invisible prev button
            if (eventIndex > 0)
                binding.btnPrevious.setVisibility(View.VISIBLE);

            // check invisible next button
            if (eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size() - 1)
                binding.btnNext.setVisibility(View.VISIBLE);

            // With no current assignment and an index in range, the shared info is queried at
            // eventIndex and the result is discarded.
            if (viewModel.swimmerTimeRacesInfo.getAssignment() == null &&
                    eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size())
                viewModel.swimmerTimeRacesInfo.getSwimmerAtIndex(eventIndex);

        }
    }

    private void displayEventRaceResults() {
        // Without a current assignment, the event already stored in the shared info is used.
        RMEventAssignment currentAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        // The event is looked up by the assignment's event number within the meet. A null result
        // leaves the title and currentMeetEvent unchanged.
        MEMeetEvent meetEvent = (currentAssignment == null)
                ? viewModel.swimmerTimeRacesInfo.getMeetEvent()
                : MeetDataManager.getEventMeetEventByEventNumber(
                viewModel.swimmerTimeRacesInfo.getMeet().getId(),
                currentAssignment.getEventNumber());

        boolean hasEvent = (meetEvent != null);
        if (hasEvent) {
            currentMeetEvent = meetEvent;
            viewModel.swimmerTimeRacesInfo.setMeetEvent(currentMeetEvent);
            // The title reads "#<number> <title>", or is blank when the event number is empty.
            binding.txtName.setText((TextUtils.isEmpty(meetEvent.getEventNumber()))
                    ? ""
                    : ("#" + meetEvent.getEventNumber() + " " + meetEvent.getEventTitle()));
        }

        //Show Swimmer's seed time
        RMEventAssignment eventAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        // An entry time above 0 is formatted for the event's course; a zero or missing entry time
        // shows "NT".
        if (eventAssignment != null && eventAssignment.getEntryTimeValue() > 0) {
            String seedTime = UIHelper.getRaceLapTimeString(
                    eventAssignment.getEntryTimeValue(),
                    currentMeetEvent.getShortCourse()
            );
            binding.txtSeedTime.setText(seedTime);
        } else {
            binding.txtSeedTime.setText("NT");
        }

        initAdapter();
        binding.lstRaces.setAdapter(adapter);

        this.adapter.groupRaceResults(viewModel.swimmerTimeRacesInfo.getAssignment(), isDisplayingResultsNAA);

        binding.lblNoResults.setText(UIHelper.getResourceString(getContext(), isDisplayingResultsNAA
                ? R.string.label_no_parent_results_found
                : R.string.label_no_coach_results_found));
        // Exactly one of the empty-state layout and the list is visible, depending on whether the
        // adapter has rows.
        binding.ltNoResults.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        binding.lstRaces.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        //Hide TIME STANDARDS for Relay Event
        if ((meetEvent != null && meetEvent.isRelayEvent()) || adapter.getAllRaceResults().size() == 0) {
            hideBestTimeCutsViewWithBar();
        }

    }

    /**
     * Creates the adapter once with its listener. Later calls reset its data but carry over the
     * header-selected and split-displaying ids, so those choices survive a redraw.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RunmeetSwimmerRaceResultsAdapter(getContext(), currentMeetEvent);
            adapter.setListener(
                    new RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener() {
                        @Override
                        public void onRaceResultCheckChanged(RaceResult raceResult, boolean isChecked) {
                            // Checking a race for deletion and highlighting a race for cuts
                            // exclude each other: a check clears the highlight and hides the cuts.
                            hideBestTimeCutsViewWithBar();
                            selectedRaceResult = null;
                            adapter.setSelectedRaceNumber(-1);
                            adapter.notifyDataSetChanged();
                            changeSavingStatus();
                        }

                        @Override
                        public void onRaceResultSelected(RaceResult raceResult) {
                            // Selecting a race clears all checks and collapses the action bar
                            // before its cuts are loaded.
                            adapter.getHeaderSelectedItems().clear();
                            adapter.getSelectedItems().clear();
                            adapter.notifyDataSetChanged();
                            changeSavingStatus();
                            selectedRaceResult = raceResult;
                            loadTimeStandardDetails();
                        }
                    }
            );
        } else {
            List<String> selectedIds = adapter.getHeaderSelectedItems();
            List<String> collapsedIds = adapter.getSplitDisplayingItems();

            adapter.resetData();

            adapter.setHeaderSelectedItems(selectedIds);
            adapter.setSplitDisplayingItems(collapsedIds);
        }
    }

    /**
     * Regroups the results with the given collapsed set and re-attaches the adapter. Animation is
     * set to 0 so sections snap rather than animate.
     */
    private void toggleListView(boolean isCollapsed, List<String> collapsedItems) {
        initAdapter();

        adapter.setCollapsedItems(collapsedItems);
        adapter.groupRaceResults(viewModel.swimmerTimeRacesInfo.getAssignment(),
                isDisplayingResultsNAA);
        binding.lstRaces.setAdapter(adapter);

        animationExecutor.setAnimationSpeed(0);
        if (isCollapsed) {
            // Collapse-all is posted 10 ms later, after the adapter has been set on the list, then
            // collapses every section in both the list and the adapter.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            // Only sections whose id string is in collapsedItems are collapsed, then the saved
            // position is restored.
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                if (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }

            adapter.notifyDataSetChanged();
            binding.lstRaces.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * The delete action bar is expanded while at least one race is checked and collapsed when none
     * are.
     */
    protected void changeSavingStatus() {
        if (adapter.getSelectedItems().size()> 0){
            UIHelper.expand(binding.ltAction);

        } else {
            UIHelper.collapse(binding.ltAction);
        }
    }

    private void onDeleteSwimmerTimeRace(final UISwimObject swimmer, final List<RaceResult> allResults){
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Races",
                "Are you sure you want to delete selected race(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(swimmer, allResults);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Builds one request entry keyed by member id for a swimmer or by team name for a relay,
     * carrying the meet, the event number and all checked races.
     */
    private void deleteSwimmerTimeRace(UISwimObject swimmer, final List<RaceResult> allResults)
    {
        List<TimeRaceResultInfo> raceResults = new ArrayList<>();

        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();

        if (swimmer.isSwimmerObject()) {
            timeRaceResultInfo.setMemberId(swimmer.getSwimmer().getId());
        }else {
            timeRaceResultInfo.setRelayTeamName(swimmer.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setEventNumber(currentMeetEvent.getEventNumber());
        timeRaceResultInfo.setMeetId(currentMeetEvent.getMeetId());
        timeRaceResultInfo.getRaces().addAll(allResults);

        raceResults.add(timeRaceResultInfo);

        MeetDataManager.deleteSwimmerTimeRaceResults(
                viewModel.swimmerTimeRacesInfo.getMeet().getId(),
                currentMeetEvent.getEventNumber(),
                currentMeetEvent.isRelayEvent(),
                raceResults,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider data) {

                        dismissWaitingScreen();

                        // On success the races are removed from the cached assignment. If the view
                        // is gone, only the change flag is set and no dialog is shown.
                        RMEventAssignment eventAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
                        if (eventAssignment != null) {
                            eventAssignment.getAssignment().removeRaces(allResults);
                            if (binding == null) {
                                isDataChanged = true;
                                return;
                            }
                            displayEventRaceResults();

                            adapter.getHeaderSelectedItems().clear();
                            adapter.getSelectedItems().clear();
                            adapter.notifyDataSetChanged();

                            // The cuts bar is hidden here and may be reopened below, either
                            // minimized or by picking a new first race.
                            hideBestTimeCutsViewWithBar();
                            changeSavingStatus();
                            isDataChanged = true;

                            //if race being updated is not longer existed
                            if (selectedRaceResult != null) {
                                for (int i = 0; i < allResults.size(); i++) {
                                    // A deleted race matches the highlighted one when race number,
                                    // event number (ignoring case), heat and lane are all equal.
                                    if ((allResults.get(i).getRaceNumber() == selectedRaceResult.getRaceNumber())
                                            && allResults.get(i).getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                                            && allResults.get(i).getHeat() == selectedRaceResult.getHeat()
                                            && allResults.get(i).getLane() == selectedRaceResult.getLane()) {
                                        selectedRaceResult = null;
                                        break;
                                    }
                                }

                                if (selectedRaceResult == null) {
                                    displayTheFirstRaceTimeStandard();
                                }
                                else {
                                    // The highlighted race survived, so its cuts bar comes back
                                    // minimized.
                                    minimizeBestTimeCutsViewWithBar();
                                }
                            }
                            else {
                                // display BestTimeCut for the first valid Race if it is possible
                                displayTheFirstRaceTimeStandard();
                            }
                        }

                        DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
                    }

                    @Override
                    public void onError(String message) {

                        dismissWaitingScreen();

                        DialogHelper.displayWarningDialog(getContext(), message);
                    }
                }
        );

    }

    /**
     * Lets the host know whether results were reloaded or deleted since the data was last shown.
     */
    public boolean isDataChanged() {
        return isDataChanged;
    }


    private void displaySelectTimeStandards() {

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(),
                new Bundle(),
                UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                TimeStandardsSelectDialog.class);
    }

    /**
     * Shows the bar with the body hidden and the up arrow. All of the bar methods below do nothing
     * unless this fragment is the host's current view.
     */
    private void minimizeBestTimeCutsViewWithBar(){
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.VISIBLE);
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = true;

            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
            binding.bestTimeCutsView.setVisibility(View.GONE);
            binding.lblNoTimeStandards.setVisibility(View.GONE);
            binding.ltAction.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bar expanded, with the cuts view when hasBestTimeCuts is true and the no-standards
     * label otherwise. The delete action bar is hidden while it is open.
     */
    private void showBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.VISIBLE);
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = false;

            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
            binding.bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
            binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
            setTextForNoTimeStandardFoundLabel();

            binding.ltAction.setVisibility(View.GONE);
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        }
    }

    /**
     * Hides the whole bar and records it as collapsed.
     */
    private void hideBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.GONE);
            isDisplayingBestTimeCuts = false;
            isBestTimeCutsCollapsed = true;
        }
    }

    /**
     * Expands only the body inside an already visible bar; ltBestTimeCutsView and
     * isDisplayingBestTimeCuts are left unchanged.
     */
    private void showBestTimeCutsView(){
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");

        binding.bestTimeCutsView.setVisibility(hasBestTimeCuts? View.VISIBLE : View.GONE);
        binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * Collapses only the body; the bar stays visible.
     */
    private void hideBestTimeCutsView(){
        binding.bestTimeCutsView.setVisibility(View.GONE);
        binding.lblNoTimeStandards.setVisibility(View.GONE);
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Switching tabs resets collapse-all to expanded and rebuilds the list for the other results
     * set, then picks that set's first finished race.
     */
    private void onResultsHostChanged(){
        isCollapsed = false;
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        if(adapter != null)
            adapter.resetData();
        displayEventRaceResults();
        displayTheFirstRaceTimeStandard();
    }

    private void addFooterView() {
        View footer = View.inflate(getContext(), R.layout.swimmer_race_results_list_view_footer, null);

        ODCompoundButton btnTimeRace = footer.findViewById(R.id.btnTimeRace);
        btnTimeRace.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
               startTimeRace();
            }
        });

        binding.lstRaces.addFooterView(footer);
    }

    /**
     * Defaults to the expanded panel, as used when the user selects a race.
     */
    private void loadTimeStandardDetails(){
        loadTimeStandardDetails(false);
    }

    /**
     * Each guard (another view current, no race, did-not-finish race, relay team) warns, where it
     * applies, and hides the bar without making a request.
     */
    private void loadTimeStandardDetails(boolean isMinimizeMode){
        if (!(getHostActivity().getCurrentView() instanceof EventRaceResultsFragment)){
            return;
        }

        if (selectedRaceResult == null){
            DialogHelper.displayWarningDialog(getContext(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (selectedRaceResult.isDidNotFinishedRace()) {
            DialogHelper.displayWarningDialog(getContext(), "This race has been suspended!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (!viewModel.swimmerTimeRacesInfo.getSwimmer().isSwimmerObject()) {
            DialogHelper.displayWarningDialog(getContext(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        final Swimmer swimmer = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer();
        Course course = MeetUtils.Companion.courseByCode(currentMeetEvent.getCourseCode());
        Stroke stroke = CacheDataManager.getStrokeByName(currentMeetEvent.getStroke());
        // The name is passed to the cuts view only when exactly one standard is selected;
        // otherwise it is empty.
        final String timeStandardName = (TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1) ? TimeStandardDataManager.getSelectedBestTimeStandardList().get(0).getName() : "";
        TimeStandardDataManager.getTimeStandardDetail(
                TimeStandardDataManager.getSelectedBestTimeStandardList(),
                course.getId(),
                stroke.getId(),
                (viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getGenderId() == 1)
                        ? 1 : 2,
                currentMeetEvent.getDistance(),
                new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onResponse(List<TimeStandardDetail> timeStandardDetails) {

                        if (binding == null) {
                            dismissWaitingScreen();
                            return;
                        }

                        currentTimeStandardDetails = new ArrayList<>();
                        TimeStandardDetail timeStandardDetail;
                        boolean existed = false;
                        for (int i = 0; i < timeStandardDetails.size(); i++){
                            timeStandardDetail = timeStandardDetails.get(i);
                            existed = false;

                            // Relay details are dropped. A detail is also dropped when the
                            // swimmer's age on its age-up date falls outside [ageLow, ageHigh],
                            // where a bound of 0 means no limit. With bounds 11–12 and age 13 it
                            // is dropped; with 0–10 and age 9 it is kept.
                            if (timeStandardDetail.isRelayEvent())
                            {
                                existed = false;
                            }
                            else if ((timeStandardDetail.getAgeLow() > 0
                                    && swimmer.getAgeUpDate(timeStandardDetail.getAgeUpDate()) < timeStandardDetail.getAgeLow())
                                    || (timeStandardDetail.getAgeHigh() > 0
                                    && swimmer.getAgeUpDate(timeStandardDetail.getAgeUpDate()) > timeStandardDetail.getAgeHigh()))
                            {
                                existed = false;
                            }
                            else {
                                existed = true;
                            }

                            if (existed)
                                currentTimeStandardDetails.add(timeStandardDetail);
                        }

                        hasBestTimeCuts = (currentTimeStandardDetails.size() > 0);

                        if (currentTimeStandardDetails !=null && currentTimeStandardDetails.size() > 0) {
                            binding.bestTimeCutsView.showData(getRaceResultBestTimeEvent(),
                                getRaceResultTopTime(), currentTimeStandardDetails, timeStandardName);
                            binding.bestTimeCutsView.setVisibility(View.VISIBLE);

                            binding.lblNoTimeStandards.setVisibility(View.GONE);
                        }
                        else {
                            binding.lblNoTimeStandards.setVisibility(View.VISIBLE);
                            setTextForNoTimeStandardFoundLabel();
                            binding.bestTimeCutsView.setVisibility(View.GONE);
                        }

                        // Minimized mode is used when a race is auto-selected, and expanded mode
                        // when the user picks a race.
                        if (isMinimizeMode) minimizeBestTimeCutsViewWithBar();
                        else showBestTimeCutsViewWithBar();

                        dismissWaitingScreen();
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String message) {
                        // On error the bar is hidden only if the view still exists.
                        if (binding != null) hideBestTimeCutsViewWithBar();
                        dismissWaitingScreen();
                    }
                }
        );

    }

    /**
     * Both objects passed to the cuts view are built from the current event; the top time also
     * uses the highlighted race.
     */
    private SwimmerBestTime getRaceResultBestTimeEvent(){
        return  new SwimmerBestTime(currentMeetEvent);
    }

    private SwimmerTopTime getRaceResultTopTime(){
        SwimmerTopTime topTime = new SwimmerTopTime(currentMeetEvent, selectedRaceResult);
        return topTime;
    }

    @Override
    public boolean handleBackPressed() {
        // While the cuts bar is showing, a back press clears the highlight and hides the bar,
        // returning false; otherwise it returns true.
        if(isDisplayingBestTimeCuts){
            if (adapter != null) {
                adapter.setSelectedRaceNumber(-1);
                adapter.notifyDataSetChanged();
            }

            hideBestTimeCutsViewWithBar();
            return false;
        }
        else {
            return true;
        }
    }

    public void startTimeRace(){
        Intent raceTimingIntent = new Intent(getActivity(), RaceTimingActivity.class);
        RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        if (assignment != null) {

            // Assignments whose heat and lane both equal SCRATCH_HEAT_LANE are scratched and
            // cannot be timed.
            if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE &&
                    assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_scratched_members_cannot_be_timed));
                return;
            }
        }
        else { // assignment == null => no RMEventAssignment

            // do no allow to start time race if team under the current event is empty (no body)
            if (currentMeetEvent.isRelayEvent()) {
                DialogHelper.displayInfoDialog(getActivity(), "Relay Team not found!");
                return;
            }

            // Without an assignment, an individual swimmer is timed with a placeholder assignment
            // set to heat 0 and lane 0 for the current event.
            EventAssignment eventAssignment = new EventAssignment();
            eventAssignment.setLane(0);
            eventAssignment.setHeat(0);
            eventAssignment.setEventTitle(currentMeetEvent.getEventTitle());
            eventAssignment.setEventNumber(currentMeetEvent.getEventNumber());
            assignment = new RMEventAssignment(eventAssignment);
        }

        // A relay needs at least 4 team members before timing starts.
        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()
                && viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getMembers().size() < 4) {
            DialogHelper.displayWarningDialog(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }

        // assume that assignment is selected
        List<RMEventAssignment> eventSelectedAssignments = new ArrayList<>();
        // The single assignment is marked selected. Individual events carry the swimmer's member
        // id, and relays carry 0.
        assignment.setSelected(true);
        if (currentMeetEvent.isIndividualEvent()) {
            assignment.setMemberId(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId());

        } else { // relay: member Id is set to 0
            assignment.setMemberId(0);
        }

        eventSelectedAssignments.add(assignment);

    /// time-race - selected members
        List<UISwimObject> swimmerObjects = new ArrayList<>();
        swimmerObjects.add(new UISwimObject(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer(), assignment));

        Bundle bundle = new Bundle();
        // The timing screen receives the meet, the event, one swimmer object and one assignment,
        // with a count of 1, inside the ACTIVITY_BUNDLE_PARAMETERS bundle.
        bundle.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(
                viewModel.swimmerTimeRacesInfo.getMeet(),
                currentMeetEvent,
                swimmerObjects,
                eventSelectedAssignments,
                1
        ));
        raceTimingIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);

        // Started through the activity, so the result arrives at the activity with
        // RACE_TIMING_REQUEST_CODE rather than at this fragment.
        getActivity().startActivityForResult(raceTimingIntent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    private void setTextForNoTimeStandardFoundLabel(){
        // The label text depends on whether any standard is selected at all.
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), binding.lblNoTimeStandards, TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }

    @Override
    public void onDestroyView() {
        // Nulling the binding is what the async callbacks test to detect that the view is gone.
        binding = null;
        super.onDestroyView();
    }

    /**
     * All view access goes through this binding, which is null from onDestroyView until the next
     * onCreateView.
     */
    private EventRaceResultsFmBinding binding;
}
