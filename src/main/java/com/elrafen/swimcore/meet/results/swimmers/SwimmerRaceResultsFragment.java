/*
 * Shows the race results of one timed swimmer or relay team for a meet event as a sectioned,
 * collapsible list. The user can page between timed swimmers, switch between two result sources,
 * delete checked races, start timing a new race, and view the time-standard cuts for one selected
 * race. All data lives in the activity-scoped view model's swimmerTimeRacesInfo. Each load path
 * first re-points that object's current assignment at the shown swimmer, then rebuilds the list
 * and paging, then fetches the swimmer's assignments asynchronously. That response rebuilds the
 * list again and picks a race for the standards bar at the bottom. The bar can be hidden,
 * minimized to its header or expanded, and its WithBar helpers act only while this fragment is the
 * host's current view.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.SwimmerRaceResultsFmBinding;
import com.elrafen.core.databinding.SwimmerRaceResultsListViewFooterBinding;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RaceTimingActivity;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements the best-time chart callbacks, so taps on a standard and the chart's empty case are
 * answered here with info dialogs.
 */
public class SwimmerRaceResultsFragment extends BaseFragment implements BestTimeChart.InterfaceBestTimeChart {
    /**
     * Set to null in onDestroyView; the asynchronous callbacks below check it before touching any
     * view.
     */
    private SwimmerRaceResultsFmBinding binding;
    /**
     * Scoped to the activity, not the fragment, so swimmerTimeRacesInfo and the
     * time-standard-changed event are shared with the activity's other screens.
     */
    private SwimmerRaceResultsViewModel viewModel;
    /**
     * Index into the timed-swimmer list of the swimmer on screen; goNext and goPrevious keep it
     * between 0 and size - 1.
     */
    private int swimmerIndex;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * Race whose standards the bar shows; null means no race is chosen, and several paths then
     * pick the first finished race.
     */
    private RaceResult selectedRaceResult;
    /**
     * State of the collapse-all toggle; switching the result source resets it to false.
     */
    private boolean isCollapsed;
    /**
     * List position restored after sections are re-collapsed; a header tap sets it, and the
     * collapse-all toggle resets it to 0.
     */
    private int selectedPosition;
    /**
     * Created once by initAdapter and then reset and reused, so its listener and kept lists
     * survive rebuilds.
     */
    private RunmeetSwimmerRaceResultsAdapter adapter;
    /**
     * True when the bar's content is hidden, whether the bar shows only its header or is gone
     * entirely.
     */
    private boolean isBestTimeCutsCollapsed;
    /**
     * Standards from the last lookup that passed the relay and age filter; the chart is drawn from
     * this list.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    /**
     * Whether the last lookup kept at least one standard; decides between the chart and the
     * no-standards label.
     */
    private boolean hasBestTimeCuts;
    /**
     * Whether the standards bar is on screen; handleBackPressed uses it to decide whether a back
     * press only closes the bar.
     */
    private boolean isDisplayingBestTimeCuts;
    /**
     * elapsedRealtime of the last accepted startTimeRace call, used to drop repeat taps.
     */
    private long mLastTimeClick = 0;
    /**
     * Chooses which result source the list groups; the parent-results button sets it true and the
     * coach-results button sets it false.
     */
    private boolean isDisplayingResultsNAA;
    /**
     * Set when results are reloaded after a standard change or after a delete; showData and
     * restoreView clear it.
     */
    private boolean isDataChanged;

    public SwimmerRaceResultsFragment(){
        this.viewName ="SwimmerRaceResultsFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched from the activity's provider, so every fragment of the same activity gets the
        // same view model instance.
        viewModel = ViewModelProviders.of(getActivity()).get(SwimmerRaceResultsViewModel.class);
        // Without this call, onCreateOptionsMenu is never invoked and the settings item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the split-distance dialog; OK only confirms the save, cancel
        // does nothing, and returning true marks the item as handled.
        if (item.getItemId() == R.id.action_menu_settings) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title from resources is a placeholder; onViewCreated replaces it with the swimmer's
        // displayed name.
        displayHomeAsUpEnabled = true;
        binding = SwimmerRaceResultsFmBinding.inflate(inflater, container, false);
        this.title = getResources().getString(R.string.title_header_swimmer_race_results);

        // All listeners are wired before the root view is returned, so they exist before
        // onViewCreated starts the first load.
        initUIControls(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires swimmerTimeRacesInfo and its current swimmer to be set before the view is
        // created.
        this.title = viewModel.swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName();
        // Bound to the view's lifecycle, so it stops with the view; each change of time standards
        // reloads through reloadData and marks the data as changed.
        viewModel.getOnTimeStandardChanged().observe(getViewLifecycleOwner(), onChanged -> {
            reloadData();
        });
        // The first load uses showData, which leaves isDataChanged false.
        showData();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // The footer is added before any adapter is set; its button starts race timing just like
        // btnTimeRace2.
        addFooterView();

        this.animationExecutor = new UIHelper.AnimationExecutor();

        binding.lstRaces.setAnimExecutor(animationExecutor);
        // The list's own pull-to-refresh is disabled; refreshing goes only through
        // swipeRefreshLayout.
        binding.lstRaces.disablePullToRefresh();
        binding.lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int i, long id, boolean b) {
                // Collapsed sections are tracked as the string form of the header id. A tap on a
                // collapsed header removes its id; any other tap adds the id once. The list is
                // then rebuilt with just those ids collapsed and scrolled back to the tapped
                // header.
                selectedPosition = adapter.getHeaderPosition(id);

                //save the collapsed section
                if (binding.lstRaces.isHeaderCollapsed(id)) {
                    adapter.getCollapsedItems().remove(String.valueOf(id));
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(id))) {
                        adapter.getCollapsedItems().add(String.valueOf(id));
                    }
                }

                toggleListView(false, adapter.getCollapsedItems());
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refetches the assignments; while it is refreshing, the current tab
                // choice is kept and a loading progress watcher is shown.
                loadEventAssignments();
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
                // Collapse-all drops per-section state and the saved position before rebuilding.
                // The icon shows collapse_more while all sections are collapsed and collapse_less
                // otherwise.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<>());
                if (isCollapsed) {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the races checked in the adapter for the current swimmer, after a
                // confirm dialog.
                onDeleteSwimmerTimeRace(viewModel.getSwimmer(), adapter.getSelectedItems());
            }
        });

        binding.bestTimeCutsView.setInterfaceBestTimeChart(this);

        binding.btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bar is expanded with no race chosen, the first finished race is picked.
                // That path reloads standards with the bar minimized, so the user sees the header
                // rather than the full chart.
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
            public void onClick(View view) {
                displaySelectTimeStandards();
            }
        });

        // Colors the six characters of "SELECT" green. For example, if the word starts at index
        // 10, the span covers indexes 10 to 15, since the end index 16 is exclusive.
        String message = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        int startIndex = message.indexOf("SELECT");
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)), startIndex, startIndex + 6, 0);
        binding.lblNoTimeStandards.setText(spannableString, TextView.BufferType.SPANNABLE);

        binding.btnParentResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Both tab buttons only set the source flag and then rebuild through
                // onResultsHostChanged.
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
                // Starts timing like the footer button does; startTimeRace's one-second guard
                // covers taps on both buttons.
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
        // Hides the bar when the fragment stops; the helper does nothing unless this fragment is
        // still the host's current view.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Override
    public boolean isMissingData() {
        // Reports missing data when the view model holds no swimmerTimeRacesInfo, which every
        // other method here reads.
        return viewModel.swimmerTimeRacesInfo == null;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // On first display the standards bar starts collapsed, and the tab is chosen from whether
        // an admin collected results.
        isBestTimeCutsCollapsed = true;
        setTabItemsByAssignment();
    }

    /**
     * Rebuilds from the view model without a network fetch. It keeps the current tab (setTabItems
     * rather than setTabItemsByAssignment). If a race was selected, it is re-highlighted and its
     * standards reload expanded; otherwise the first finished race loads minimized.
     */
    private void restoreView(){
        updateTimeRaceInfo();
        setTabItems();
        displaySwimmerTimeRaces();
        setPaging();
        isDataChanged = false;
        if(selectedRaceResult != null){
            if(this.adapter != null){
                adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                adapter.notifyDataSetChanged();
            }

            loadTimeStandardDetails();
        } else displayTheFirstRaceTimeStandard();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // With no data to show, the fragment backs out instead of rebuilding.
        if(viewModel.swimmerTimeRacesInfo == null){
            getHostActivity().onBackPressed();
        } else {
            restoreView();
        }
    }

    /**
     * If there is no assignment, the current tab choice is kept. If an admin collected the
     * results, the flag becomes false and the coach tab is active.
     */
    private void setTabItemsByAssignment(){
        RMEventAssignment assignment = getEventAssignment();
        if(assignment != null)
            isDisplayingResultsNAA = !assignment.getAssignment().isHasResultCollectedByAdmin();
        setTabItems();
    }

    private void setTabItems(){
        // The two tab states are always set as opposites.
        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
    }

    private void updateTimeRaceInfo(){
        // Reads the index stored in the info, then selects the swimmer or relay assignment by the
        // meet event's number, depending on the event type.
        swimmerIndex = viewModel.swimmerTimeRacesInfo.getTimedSwimmerIndex();

        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
            viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getSwimmerAssignment(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
        } else {
            viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getRelayAssignment(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
        }
    }

    /**
     * Order matters: the assignment is resolved before the tabs and list read it, and paging runs
     * before the fetch whose response rebuilds everything again.
     */
    private void loadData(){
        updateTimeRaceInfo();
        setTabItemsByAssignment();
        displaySwimmerTimeRaces();
        setPaging();
        loadEventAssignments();
    }

    /**
     * Initial load; leaves isDataChanged false.
     */
    public void showData() {
        loadData();
        isDataChanged = false;
    }

    /**
     * Reload after a time-standard change; sets isDataChanged so callers can tell results were
     * refreshed.
     */
    public void reloadData() {
        loadData();
        isDataChanged = true;
    }

    /**
     * Hides the bar, returns early for relays, then clears the selection. It highlights the first
     * race in adapter order that is not marked did-not-finish and loads its standards minimized.
     * For example, with races [DNF, R2, R3], R2 is chosen. If the list is empty or every race is
     * DNF, nothing is selected and the bar stays hidden.
     */
    private void displayTheFirstRaceTimeStandard() {
        hideBestTimeCutsViewWithBar();
        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) return;

        // The adapter must already exist, which displaySwimmerTimeRaces ensures on every load
        // path.
        List<RaceResult> raceResultList = adapter.getAllRaceResults();

        selectedRaceResult = null;
        if (raceResultList.size() > 0) {
            for (int i = 0; i < raceResultList.size(); i++) {
                if (!raceResultList.get(i).isDidNotFinishedRace()) {
                    selectedRaceResult = raceResultList.get(i);
                    adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                    adapter.notifyDataSetChanged();
                    loadTimeStandardDetails(true);
                    break;
                }
            }
        }
    }

    private void goNext() {
        List<UISwimObject> timedSwimmers = viewModel.swimmerTimeRacesInfo.getTimedSwimmers();
        // Advances only when not on the last swimmer; with 3 swimmers and index 2, the tap does
        // nothing.
        if (swimmerIndex < timedSwimmers.size() - 1) {
            swimmerIndex++;
            viewModel.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);

            if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getSwimmerAssignment(viewModel.getEventNumber()));
            } else {
                viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getRelayAssignment(viewModel.getEventNumber()));
            }
            // Clears the selection and adapter state so the previous swimmer's highlight and
            // checks do not carry over to the next swimmer.
            selectedRaceResult = null;
            if(adapter != null) adapter.resetData();
            setTabItemsByAssignment();
            displaySwimmerTimeRaces();
            setPaging();

            // Fetches the new swimmer's assignments; the response rebuilds the list and picks the
            // first finished race.
            loadEventAssignments();
        }
    }

    private void goPrevious() {
        // Moves back only when not on the first swimmer; otherwise it mirrors goNext.
        if (swimmerIndex > 0) {
            swimmerIndex--;

            viewModel.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);

            if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getSwimmerAssignment(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            } else {
                viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getRelayAssignment(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            }
            selectedRaceResult = null;
            if(adapter != null) adapter.resetData();
            setTabItemsByAssignment();
            displaySwimmerTimeRaces();
            setPaging();

            loadEventAssignments();
        }
    }

    /**
     * Both buttons are hidden first and then shown by position. With 3 swimmers, index 0 shows
     * only Next, index 1 shows both, index 2 shows only Previous, and a single swimmer shows
     * neither.
     */
    private void setPaging() {
        binding.btnPrevious.setVisibility(View.INVISIBLE);
        binding.btnNext.setVisibility(View.INVISIBLE);
        List<UISwimObject> timedSwimmers = viewModel.swimmerTimeRacesInfo.getTimedSwimmers();
        if (timedSwimmers.size() > 0) {
            if (swimmerIndex > 0) {
                binding.btnPrevious.setVisibility(View.VISIBLE);
            }
            if (swimmerIndex < timedSwimmers.size() - 1) {
                binding.btnNext.setVisibility(View.VISIBLE);
            }

            // When the info has no current swimmer and the index is in range, the info is asked
            // for the swimmer at that index.
            if (viewModel.swimmerTimeRacesInfo.getSwimmer() == null && swimmerIndex < timedSwimmers.size()) {
                viewModel.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);
            }
        }
    }

    public void loadEventAssignments() {
        // Relay teams send member id 0, and individuals without a relay team send an empty team
        // name; both values go to the assignment query.
        int memberId = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer() != null ? viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId() : 0;
        String teamName = viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam() != null ? viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getTeamName() : "";
        // A loading progress watcher is passed only while the swipe refresh is active; otherwise
        // null is passed.
        MeetDataManager.getRunmeetAssignments(viewModel.swimmerTimeRacesInfo.getMeet().getId(), memberId, teamName, new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<RMEventAssignment> response) {
                // Replaces the whole assignment list and re-resolves the current assignment by the
                // view model's event number. This runs before the binding check, so the model is
                // updated even after the view is gone.
                viewModel.swimmerTimeRacesInfo.setAssignments(response);
                if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) {
                    viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getRelayAssignment(viewModel.getEventNumber()));
                } else {
                    viewModel.swimmerTimeRacesInfo.setAssignment(viewModel.swimmerTimeRacesInfo.getSwimmerAssignment(viewModel.getEventNumber()));
                }
                if (binding == null) return;
                // During a pull refresh the user's tab choice is kept; otherwise the tab is
                // recomputed from the freshly loaded assignment.
                if(!binding.swipeRefreshLayout.isRefreshing())
                    setTabItemsByAssignment();
                displaySwimmerTimeRaces();

                // Only individual events load standards here. A previously selected race is
                // re-highlighted and expanded; with no selection, the first finished race loads
                // minimized.
                if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                    if (selectedRaceResult != null) {
                        adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                        adapter.notifyDataSetChanged();
                        loadTimeStandardDetails();
                    } else {
                        displayTheFirstRaceTimeStandard();
                    }
                }
                // Ends the refresh spinner on success; onError does the same after showing the
                // message.
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String errorMessage) {
                // The view may already be destroyed when the request fails, so the dialog and
                // spinner are skipped in that case.
                if (binding == null) return;
                DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }, binding.swipeRefreshLayout.isRefreshing() ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    private void displaySwimmerTimeRaces() {
        if(isDisplayingResultsNAA)
            startGoogleAnalyticsScreenTracking("RunMeetCoachResults");
        else startGoogleAnalyticsScreenTracking("RunMeetParentResults");
        // Swimmers show their full name; relay teams get the prefix "RELAY " before the name.
        binding.txtName.setText(viewModel.swimmerTimeRacesInfo.getSwimmer().isSwimmerObject() ? viewModel.swimmerTimeRacesInfo.getSwimmer().getFullName() : "RELAY " + viewModel.swimmerTimeRacesInfo.getSwimmer().getFullName());

        RMEventAssignment assignment = getEventAssignment();
        // The seed time is shown only when an assignment exists with an entry time value above 0;
        // otherwise "NT" is shown.
        if (assignment != null && assignment.getEntryTimeValue() > 0) {
            binding.txtSeedTime.setText(assignment.getAssignment().getEntryTime());
        } else {
            binding.txtSeedTime.setText("NT");
        }

        // Creates or resets the adapter before it is attached and regrouped, so the old groups are
        // cleared.
        initAdapter();


        binding.lstRaces.setAdapter(adapter);
        // Groups the assignment's races for the chosen result source; the counts below depend on
        // this grouping.
        adapter.groupRaceResults(assignment, isDisplayingResultsNAA);

        binding.lblNoResults.setText(UIHelper.getResourceString(getContext(), isDisplayingResultsNAA ? R.string.label_no_parent_results_found : R.string.label_no_coach_results_found ));
        // Exactly one of the empty-state layout and the list is visible, based on the adapter's
        // item count.
        binding.ltNoResults.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        binding.lstRaces.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        // Relays and swimmers without races have no standards to show, so the bar is removed.
        if ((viewModel.swimmerTimeRacesInfo.getMeetEvent() != null && viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) || adapter.getAllRaceResults().size() == 0) {
            hideBestTimeCutsViewWithBar();
        }
    }

    /**
     * The first call creates the adapter and its listener. Later calls reset its data but keep the
     * header-selected and split-displaying lists: their references are captured before resetData
     * and put back after it.
     */
    private void initAdapter() {
        if (this.adapter == null) {
            this.adapter = new RunmeetSwimmerRaceResultsAdapter(getContext(), viewModel.swimmerTimeRacesInfo.getMeetEvent());
            this.adapter.setListener(new RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult raceResult, boolean isChecked) {
                    // Checking a race for deletion clears the standards selection and highlight,
                    // then shows or hides the action layout for the new checked count.
                    hideBestTimeCutsViewWithBar();
                    selectedRaceResult = null;
                    adapter.setSelectedRaceNumber(-1);
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                }

                @Override
                public void onRaceResultSelected(RaceResult raceResult) {
                    // Selecting a race clears all checks, so checking races and selecting one for
                    // standards never happen at the same time. The selected race's standards then
                    // load expanded.
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();

                    selectedRaceResult = raceResult;
                    loadTimeStandardDetails();
                }
            });
        } else {
            List<String> headerSelectedItems = adapter.getHeaderSelectedItems();
            List<String> splitDisplayingItems = adapter.getSplitDisplayingItems();
            adapter.resetData();
            adapter.setHeaderSelectedItems(headerSelectedItems);
            adapter.setSplitDisplayingItems(splitDisplayingItems);
        }
    }

    /**
     * Regroups with the given collapsed ids and re-attaches the adapter. Animation speed is 0
     * while the collapse steps are applied and is set back to 200 at the end.
     */
    private void toggleListView(boolean isCollapsed, List<String> selectedIds) {
        initAdapter();

        adapter.setCollapsedItems(selectedIds);
        adapter.groupRaceResults(getEventAssignment(), isDisplayingResultsNAA);

        binding.lstRaces.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isCollapsed) {
            // Collapse-all runs 10 ms later, after setAdapter has taken effect. It collapses every
            // section both in the list view and in the adapter.
            new Handler().postDelayed(new Runnable() {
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
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // In the partial case, only sections whose id string is in selectedIds are
                // collapsed; a null list collapses none.
                if (selectedIds != null && selectedIds.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the header position saved by the last header tap, or 0 after
            // collapse-all.
            binding.lstRaces.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    /**
     * The delete action layout expands while at least one race is checked and collapses when none
     * are.
     */
    protected void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(binding.ltAction);
        } else UIHelper.collapse(binding.ltAction);

    }

    private void onDeleteSwimmerTimeRace(UISwimObject uiSwimObject, List<RaceResult> raceResultList) {
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Races", "Are you sure you want to delete selected race(s)?", UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_cancel),new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onOKButtonClicked() {
                // Deletion runs only after the user confirms; cancel leaves the checks in place.
                deleteSwimmerTimeRace(uiSwimObject, raceResultList);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Builds a single entry keyed by member id for swimmers or team name for relays, with the
     * meet, event number and races to delete. It is sent as a one-element list.
     */
    private void deleteSwimmerTimeRace(UISwimObject uiSwimObject, List<RaceResult> raceResultList) {
        List<TimeRaceResultInfo> deletedRaceResults = new ArrayList<>();

        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
        if(uiSwimObject.isSwimmerObject()){
            timeRaceResultInfo.setMemberId(uiSwimObject.getSwimmer().getId());
        } else {
            timeRaceResultInfo.setRelayTeamName(uiSwimObject.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setMeetId(viewModel.swimmerTimeRacesInfo.getMeet().getId());
        timeRaceResultInfo.setEventNumber(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber());
        timeRaceResultInfo.getRaces().addAll(raceResultList);

        deletedRaceResults.add(timeRaceResultInfo);

        MeetDataManager.deleteSwimmerTimeRaceResults(viewModel.swimmerTimeRacesInfo.getMeet().getId(), viewModel.getEventNumber(), viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent(), deletedRaceResults, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(),R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider response) {

                // On success the races are removed locally rather than refetched. The list is
                // rebuilt, all checks are cleared, and the bar and action layout are hidden.
                dismissWaitingScreen();

                RMEventAssignment assignment = getEventAssignment();
                if (assignment != null) {
                    assignment.getAssignment().removeRaces(raceResultList);
                    displaySwimmerTimeRaces();

                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    hideBestTimeCutsViewWithBar();
                    changeSavingStatus();
                    // Marks the data as changed so callers refresh after returning from this
                    // screen.
                    isDataChanged = true;

                    if (selectedRaceResult != null) {
                        for (int i = 0; i < raceResultList.size(); i++) {
                            // A deleted race matches the selected race when race number, heat,
                            // lane and event number all match; the event number is compared
                            // ignoring case. A match clears the selection.
                            if (raceResultList.get(i).getRaceNumber() == selectedRaceResult.getRaceNumber()
                                    && raceResultList.get(i).getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                                    && raceResultList.get(i).getHeat() == selectedRaceResult.getHeat()
                                    && raceResultList.get(i).getLane() == selectedRaceResult.getLane()) {
                                selectedRaceResult = null;
                                break;
                            }
                        }

                        // If the selected race was deleted or none was selected, the first
                        // finished race is picked. Otherwise the surviving selection keeps the bar
                        // minimized.
                        if (selectedRaceResult == null) {
                            displayTheFirstRaceTimeStandard();
                        } else {
                            minimizeBestTimeCutsViewWithBar();
                        }
                    } else {
                        displayTheFirstRaceTimeStandard();
                    }
                }

                // The success message is shown even when no assignment was found to update.
                DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
            }

            @Override
            public void onError(String errorMessage) {
                dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getContext(), errorMessage);
            }
        });
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    private void displaySelectTimeStandards(){
        // Opens the time-standard selection dialog with an empty bundle and the select-standard
        // title.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(),
                new Bundle(),
                UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                TimeStandardsSelectDialog.class);
    }

    /**
     * Shows only the bar's header: the chart, the no-standards label and the action layout are
     * hidden, and the arrow points up.
     */
    private void minimizeBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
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
     * Expands the bar, showing the chart when standards matched and the no-standards label
     * otherwise. The arrow points down and the action layout is hidden.
     */
    private void showBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = false;

            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
            binding.bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
            binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
            setTextForNoTimeStandardFoundLabel();
            binding.ltBestTimeCutsView.setVisibility(View.VISIBLE);
            binding.ltAction.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the whole bar and marks it collapsed, so a later tap on the collapse button expands
     * it again.
     */
    private void hideBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.GONE);
            isDisplayingBestTimeCuts = false;
            isBestTimeCutsCollapsed = true;
        }
    }

    /**
     * Unlike the WithBar variants, this does no current-view check and leaves the bar's own
     * visibility alone; it expands content inside a bar that is already shown.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        binding.bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
        binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * Hides the chart and label but keeps the bar header, with the arrow pointing up.
     */
    private void hideBestTimeCutsView() {
        binding.bestTimeCutsView.setVisibility(View.GONE);
        binding.lblNoTimeStandards.setVisibility(View.GONE);
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Switching the result source resets collapse-all and its icon and clears adapter data. It
     * then regroups for the new source and picks the first finished race.
     */
    private void onResultsHostChanged(){
        isCollapsed = false;
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        if(adapter != null)
            adapter.resetData();
        displaySwimmerTimeRaces();
        displayTheFirstRaceTimeStandard();
    }

    private void addFooterView(){
        SwimmerRaceResultsListViewFooterBinding footerView = SwimmerRaceResultsListViewFooterBinding.inflate(getLayoutInflater(), null, false);
        // The footer is bound only to the list's footer, so its inflated binding is not kept in a
        // field.
        footerView.btnTimeRace.setListener(() -> startTimeRace());
        binding.lstRaces.addFooterView(footerView.getRoot());
    }

    private void loadTimeStandardDetails() {
        loadTimeStandardDetails(false);
    }

    /**
     * Returns quietly when another view is current. A missing race, a did-not-finish race or a
     * relay each show a warning and hide the bar before returning, in that order.
     */
    private void loadTimeStandardDetails(boolean isMinimizeView) {
        if(!(this.getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment))
            return;
        if (selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(getContext(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if(selectedRaceResult.isDidNotFinishedRace()){
            DialogHelper.displayWarningDialog(getContext(), "This race has been suspended!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (!viewModel.swimmerTimeRacesInfo.getSwimmer().isSwimmerObject()) {
            DialogHelper.displayWarningDialog(getContext(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        // Course comes from the event's course code and stroke from the cached stroke list; both
        // ids feed the lookup below.
        Course course = MeetUtils.Companion.courseByCode(viewModel.swimmerTimeRacesInfo.getMeetEvent().getCourseCode());
        Stroke stroke = CacheDataManager.getStrokeByName(viewModel.swimmerTimeRacesInfo.getMeetEvent().getStroke());

        // gender id: anything other than 1 is looked up as 2
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(), course.getId(), stroke.getId(), viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getGenderId() != 1 ? 2 : 1, viewModel.swimmerTimeRacesInfo.getMeetEvent().getDistance(), new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(List<TimeStandardDetail> response) {
                // Keeps non-relay standards whose age range contains the swimmer's age-up age. A
                // bound of 0 or less is open. For example, a range of 11 to 12 keeps age 12 and
                // drops 13, and a range of 0 to 10 keeps age 9.
                currentTimeStandardDetails = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    TimeStandardDetail timeStandardDetail = response.get(i);
                    if (!timeStandardDetail.isRelayEvent()) {
                        int ageUpDate = 0;
                        // The age is computed against each standard's own age-up date, so one
                        // swimmer can qualify by different ages for different standards.
                        if (viewModel.swimmerTimeRacesInfo.getSwimmer().isSwimmerObject())
                            ageUpDate = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getAgeUpDate(timeStandardDetail.getAgeUpDate());
                        else ageUpDate = viewModel.swimmerTimeRacesInfo.getSwimmer().getAge();

                        if ((timeStandardDetail.getAgeLow() <= 0 || ageUpDate >= timeStandardDetail.getAgeLow()) && (timeStandardDetail.getAgeHigh() <= 0 || ageUpDate <= timeStandardDetail.getAgeHigh()))
                            currentTimeStandardDetails.add(timeStandardDetail);
                    }
                }

                // The chart receives the filtered standards and the top time built from the
                // selected race. With no match, the label is shown with text that depends on
                // whether any standard is selected.
                hasBestTimeCuts = currentTimeStandardDetails.size() > 0;
                if (currentTimeStandardDetails.size() > 0) {
                    binding.bestTimeCutsView.showData(currentTimeStandardDetails, getRaceResultTopTime());
                    binding.bestTimeCutsView.setVisibility(View.VISIBLE);
                    binding.lblNoTimeStandards.setVisibility(View.GONE);
                } else {
                    binding.lblNoTimeStandards.setVisibility(View.VISIBLE);
                    setTextForNoTimeStandardFoundLabel();
                    binding.bestTimeCutsView.setVisibility(View.GONE);
                }

                // Callers that pick a race automatically pass true to show only the header; direct
                // race selection expands the bar.
                if (isMinimizeView) minimizeBestTimeCutsViewWithBar();
                else showBestTimeCutsViewWithBar();
                dismissWaitingScreen();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the bar is removed and the waiting screen dismissed, with no message
                // shown.
                hideBestTimeCutsViewWithBar();
                dismissWaitingScreen();
            }
        });
    }

    private SwimmerBestTime getRaceResultBestTimeEvent() {
        return new SwimmerBestTime(viewModel.swimmerTimeRacesInfo.getMeetEvent());
    }

    private SwimmerTopTime getRaceResultTopTime() {
        // Pairs the meet event with the currently selected race; the chart compares this time
        // against each standard.
        return new SwimmerTopTime(viewModel.swimmerTimeRacesInfo.getMeetEvent(), selectedRaceResult);
    }

    @Override
    public boolean handleBackPressed() {
        // A back press while the bar is displayed clears the race highlight and hides the bar,
        // returning false. Otherwise it returns true with no change.
        if (isDisplayingBestTimeCuts) {
            if(adapter != null) {
                adapter.setSelectedRaceNumber(-1);
                adapter.notifyDataSetChanged();
            }
            hideBestTimeCutsViewWithBar();
            return false;
        }

        return true;
    }

    public void startTimeRace() {
        // Drops taps less than 1000 ms after the last accepted one. For example, taps at 5000 and
        // 5600 ms start one race, and a third tap at 6100 ms is accepted again.
        if (SystemClock.elapsedRealtime() - mLastTimeClick < 1000) {
            return;
        }
        mLastTimeClick = SystemClock.elapsedRealtime();

        Intent timeRacingLayout = new Intent(getActivity(), RaceTimingActivity.class);
        RMEventAssignment assignment = this.getEventAssignment();
        if (assignment != null) {
            // An assignment whose heat and lane both equal the scratch value belongs to a
            // scratched entry; timing is refused with a message.
            if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE && assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_scratched_members_cannot_be_timed));
                return;
            }
        } else {
            // Without any assignment, a placeholder is built with heat 0, lane 0 and the event's
            // title and number, so timing can still start.
            EventAssignment eventAssignment = new EventAssignment();
            eventAssignment.setLane(0);
            eventAssignment.setHeat(0);
            eventAssignment.setEventTitle(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventTitle());
            eventAssignment.setEventNumber(viewModel.swimmerTimeRacesInfo.getMeetEvent().getEventNumber());

            assignment = new RMEventAssignment(eventAssignment);
        }

        // Relay timing needs at least four team members; with three, the warning is shown and
        // nothing starts.
        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent() && viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getMembers().size() < 4) {
            DialogHelper.displayWarningDialog(getContext(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }

        List<RMEventAssignment> scratchTypeEventAssignments = new ArrayList<>();
        // The assignment is marked selected and tagged with the member id for individuals, or with
        // member id 0 plus the relay team's id and name for relays.
        assignment.setSelected(true);
        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
            assignment.setMemberId(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId());
        } else {
            assignment.setMemberId(0);
            assignment.setRelayTeamId(viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getId());
            assignment.setTeamName(viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getTeamName());
        }
        scratchTypeEventAssignments.add(assignment);

        List<UISwimObject> timedSwimmers = new ArrayList<>();
        UISwimObject uiSwimObject = new UISwimObject(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer(), assignment);

        timedSwimmers.add(uiSwimObject);

        Bundle bundle = new Bundle();

        UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo = new UITimeRaceAssignmentsInfo(viewModel.swimmerTimeRacesInfo.getMeet(), viewModel.swimmerTimeRacesInfo.getMeetEvent(), timedSwimmers, scratchTypeEventAssignments, 1);
        // The info object travels to the timing activity as a serializable extra under the key
        // "UITimeRaceAssignmentsInfo" inside the parameter bundle.
        bundle.putSerializable("UITimeRaceAssignmentsInfo", timeRaceAssignmentsInfo);

        timeRacingLayout.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        // Started from the activity, so the timing result comes back to the activity under
        // RACE_TIMING_REQUEST_CODE.
        getActivity().startActivityForResult(timeRacingLayout, Constants.RACE_TIMING_REQUEST_CODE);
    }

    /**
     * Returns the info's current assignment and falls back to its no-argument relay or swimmer
     * lookup when none is set. The result can still be null, and callers check for it.
     */
    private RMEventAssignment getEventAssignment() {
        RMEventAssignment eventAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        if (eventAssignment == null) {
            if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) {
                eventAssignment = viewModel.swimmerTimeRacesInfo.getRelayAssignment();
            } else {
                eventAssignment = viewModel.swimmerTimeRacesInfo.getSwimmerAssignment();
            }
        }

        return eventAssignment;
    }

    private void setTextForNoTimeStandardFoundLabel() {
        // The label text differs depending on whether the user has selected any time standard at
        // all.
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), binding.lblNoTimeStandards, TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }

    @Override
    public void noFindTimeStandardDetail() {
        // Called by the chart when it has no standard to show.
        DialogHelper.displayInfoDialog(getActivity(), "There's no time standard");
    }

    @Override
    public void clickTimeStandardDetail(TimeStandardDetail selectedTimeStandardDetail) {
        // Shows the tapped standard's name and designator separated by " | ".
        DialogHelper.displayInfoDialog(getActivity(), selectedTimeStandardDetail.getStandardName() + " | " + selectedTimeStandardDetail.getDesignator());
    }

    @Override
    public void onDestroyView() {
        // Nulling the binding before super makes pending callbacks see the view as gone and skip
        // their UI work.
        binding = null;
        super.onDestroyView();
    }
}
