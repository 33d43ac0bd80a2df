/*
 * Shows one swimmer's or relay team's race results for a meet event. The results sit in a
 * collapsible sticky-header list, with paging between assignments, a parent/coach results switch,
 * deletion of checked races, a time-standards panel for the highlighted race, and a launch into
 * race timing. All data hangs off the UISwimmerTimeRacesInfo given to the constructor. loadData
 * and the pull-to-refresh header fetch assignments from MeetDataManager, then regroup the adapter
 * and pick a race whose standards TimeStandardDataManager loads. displayEventRaceResults must run
 * before anything that reads adapter or currentMeetEvent, because it sets both.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.RaceTimingActivity;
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
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.RunmeetSwimmerRaceResultsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BestTimeCutsView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EventRaceResultsFragment extends BaseFragment {

    /**
     * Shared with the list view so header collapse and expand animations can be slowed to 0 while
     * states are restored and reset to 200 afterwards.
     */
    private UIHelper.AnimationExecutor animationExecutor;
    private ExpandableStickyListHeadersListView lstRaces;
    private RunmeetSwimmerRaceResultsAdapter adapter;
    private TextView txtName;
    private TextView txtSeedTime;
    protected ODIconButton btnToggle;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    /**
     * Source of meet, swimmer, assignment list and current assignment; null after Android
     * recreates the fragment through the no-arg constructor, which isMissingData and
     * restoreViewState check.
     */
    private UISwimmerTimeRacesInfo swimmerTimeRacesInfo;
    private MEMeetEvent currentMeetEvent;
    /**
     * Position of the current assignment in swimmerTimeRacesInfo's assignment list; paging keeps
     * it within 0 to size minus one.
     */
    private int eventIndex;
    /**
     * True after the toggle button collapsed every section; reset to false whenever the results
     * tab changes.
     */
    private boolean isCollapsed;
    /**
     * Set while a pull-to-refresh fetch is running so the response skips the progress dialog and
     * tab reset and completes the refresh header.
     */
    private boolean isRefreshing;
    /**
     * List position restored by toggleListView after the adapter is regrouped, so the clicked
     * header stays in view.
     */
    private int selectedPosition;
    private ViewGroup ltAction;
    /**
     * Tracks whether the best time cuts bar is shown; handleBackPressed uses it to decide whether
     * back only closes the panel.
     */
    private boolean isDisplayingBestTimeCuts;
    private ODCompoundButton btnParentResults;
    private ODCompoundButton btnCoachResults;

    /**
     * Set when races were deleted or reloadData ran; read by the host through isDataChanged().
     */
    private boolean isDataChanged;
    private View ltBestTimeCutsView;
    private View btnCollapse;
    private View icnCollapse;
    /**
     * True when only the panel's header bar is visible and its standards content is hidden.
     */
    private boolean isBestTimeCutsCollapsed;
    private BestTimeCutsView bestTimeCutsView;
    private TextView lblNoTimeStandards;
    private TextView lblNoResults;
    private View ltNoResults;
    /**
     * Standards from the last load that match the swimmer's age and are not relay standards.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    /**
     * Race whose standards are shown and which the adapter highlights by race number; null when no
     * race is chosen.
     */
    private RaceResult selectedRaceResult;
    /**
     * Result of the last standards load; decides between the cuts view and the no-standards label
     * when the panel opens.
     */
    private boolean hasBestTimeCuts;
    /**
     * True shows the parent results tab, false the coach results tab; passed to the adapter when
     * grouping results.
     */
    private boolean isDisplayingResultsNAA;

    public EventRaceResultsFragment() {
        viewName = EventRaceResultsFragment.class.getSimpleName();
    }

    /**
     * Android rebuilds fragments with the no-arg constructor, so the info passed here is lost on
     * recreation.
     */
    public EventRaceResultsFragment(UISwimmerTimeRacesInfo swimmerTimeRacesInfo) {
        this();
        this.swimmerTimeRacesInfo = swimmerTimeRacesInfo;
    }

    @Override
    public void onCreate(Bundle savedState){
        super.onCreate(savedState);
        // Required for onCreateOptionsMenu to be called and the settings item to appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; it opens the split distance dialog and returns
        // true to consume the click, other items go to the superclass.
        if (item.getItemId() == R.id.action_menu_settings){
            DialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View parentView = inflater.inflate(R.layout.event_race_results_fm, container, false);
        initUIControls(parentView);
        return parentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);

        // The footer must be added right after lookup, before any adapter is set on the list.
        lstRaces = (ExpandableStickyListHeadersListView) parentView.findViewById(R.id.lstRaces);
        addFooterView();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstRaces.setAnimExecutor(animationExecutor);
        lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                // Marked before the fetch so loadEventAssignments passes no progress watcher and
                // completes the refresh header when done.
                isRefreshing = true;
                loadEventAssignments();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView rootListView, View header, int itemPosition, final long headerId, boolean currentlySticky) {
                // Toggles this header's id, stored as a string, in the adapter's collapsed list:
                // removed if currently collapsed, added once otherwise. The list is then rebuilt
                // with that set.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstRaces.isHeaderCollapsed(headerId))
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                else if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                    adapter.getCollapsedItems().add(String.valueOf(headerId));
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        btnPrevious = (ImageButton) parentView.findViewById(R.id.btnPrevious);
        btnNext = (ImageButton) parentView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        txtName = (TextView) parentView.findViewById(R.id.txtName);
        txtSeedTime = (TextView) parentView.findViewById(R.id.txtSeedTime);
        btnToggle = (ODIconButton) parentView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Collapse-all flips state and starts from an empty collapsed list; when
                // collapsing, toggleListView collapses every section after a short delay, and when
                // expanding nothing is collapsed.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<String>());

                if (isCollapsed)
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                else
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
            }
        });

        ltAction = (ViewGroup) parentView.findViewById(R.id.ltAction);
        ltAction.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the races checked in the adapter, after confirmation, for the current
                // swimmer or relay team.
                onDeleteSwimmerTimeRace(swimmerTimeRacesInfo.getSwimmer(), adapter.getSelectedItems());
            }
        });

        this.bestTimeCutsView = (BestTimeCutsView) parentView.findViewById(R.id.bestTimeCutsView);
        lblNoTimeStandards = (TextView) parentView.findViewById(R.id.lblNoTimeStandards);
        ltBestTimeCutsView = parentView.findViewById(R.id.ltBestTimeCutsView);
        lblNoResults = (TextView) parentView.findViewById(R.id.lblNoResults);
        ltNoResults = parentView.findViewById(R.id.ltNoResults);
        icnCollapse = parentView.findViewById(R.id.icnCollapse);
        btnCollapse = parentView.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-bar show and hide methods only switch the panel content and arrow; the
                // bar itself stays visible. With no race chosen, expanding first picks one.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed){
                    hideBestTimeCutsView();
                } else{
                    if (selectedRaceResult == null)
                        displayTheFirstRaceTimeStandard();
                    else
                        showBestTimeCutsView();
                }
            }
        });
        parentView.findViewById(R.id.btnSelectTimeStandards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displaySelectTimeStandards();
            }
        });
        String lbl = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        // Colors the six characters of the word "SELECT" in the label; the end index is the start
        // plus the word's length.
        int fromIdx = lbl.indexOf("SELECT");
        SpannableString spannableString = new SpannableString(lbl);
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)), fromIdx, fromIdx + 6, 0);
        lblNoTimeStandards.setText(spannableString, TextView.BufferType.SPANNABLE);

        btnParentResults = (ODCompoundButton) parentView.findViewById(R.id.btnParentResults);
        btnParentResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Both tab buttons set the flag first, because onResultsHostChanged reads it to
                // set button states and regroup the list.
                isDisplayingResultsNAA = true;
                onResultsHostChanged();
            }
        });
        btnCoachResults = (ODCompoundButton) parentView.findViewById(R.id.btnCoachResults);
        btnCoachResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                isDisplayingResultsNAA = false;
                onResultsHostChanged();
            }
        });

        // A second time-race button in the layout, besides the one in the list footer; both start
        // the same flow.
        ODCompoundButton btnTimeRace = (ODCompoundButton) parentView.findViewById(R.id.btnTimeRace2);
        btnTimeRace.setListener(new IButtonListener() {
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
        // Hides the panel on stop so it is closed when the view is shown again.
        hideBestTimeCutsViewWithBar();

        super.onStop();
    }

    @Override
    public boolean isMissingData() {
        // True when the fragment was created without data, e.g. after recreation through the
        // no-arg constructor.
        return swimmerTimeRacesInfo == null;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The panel starts collapsed; the tabs start from the current assignment's
        // admin-collection flag.
        isBestTimeCutsCollapsed = true;
        setTabItemsByAssignment();
    }

    /**
     * Rebuilds the screen from data already held, without a network fetch. If a race was
     * highlighted it is re-selected and its standards reloaded in full; otherwise the first
     * finished race is chosen.
     */
    private void restoreView(){
        updateTimeRaceInfo();

        setTabItems();
        displayEventRaceResults();
        setPaging();

        isDataChanged = false;
        if (selectedRaceResult != null) {
            if (adapter != null){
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
        // Without data the view cannot be rebuilt, so the host is sent back instead.
        if (swimmerTimeRacesInfo == null){
            getHostActivity().onBackPressed();
            return;
        }
        restoreView();
    }

    private void setTabItemsByAssignment(){
        RMEventAssignment assignment = swimmerTimeRacesInfo.getAssignment();
        // With an assignment, the parent tab is chosen when results were not collected by an
        // admin, and the coach tab when they were. With no assignment the current tab is kept.
        if (assignment != null){
            isDisplayingResultsNAA = !assignment.getAssignment().isHasResultCollectedByAdmin();
        }
        setTabItems();
    }

    private void setTabItems(){
        btnParentResults.setStatus(isDisplayingResultsNAA);
        btnCoachResults.setStatus(!isDisplayingResultsNAA);
    }

    /**
     * Fetches assignments for the meet, keyed by relay team name when the current assignment has
     * one, otherwise by the swimmer's member id. The other key keeps its default of 0 or the empty
     * string.
     */
    public void loadEventAssignments() {
        String relayTeamName = "";
        int memberId = 0;
        RMEventAssignment selectedEventAssignment = swimmerTimeRacesInfo.getAssignment();
        if (selectedEventAssignment != null && !TextUtils.isEmpty(selectedEventAssignment.getTeamName())){
            relayTeamName = selectedEventAssignment.getTeamName();
        } else {
            memberId = swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId();
        }

        MeetDataManager.getRunmeetAssignments(swimmerTimeRacesInfo.getMeet().getId(), memberId, relayTeamName, new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<RMEventAssignment> response) {
                // Only assignments that have races are kept, so paging never lands on an empty
                // event.
                List<RMEventAssignment> assignmentsWithRaces = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i).getAssignment().hasRaces()){
                        assignmentsWithRaces.add(response.get(i));
                    }
                }
                swimmerTimeRacesInfo.setAssignments(assignmentsWithRaces);
                swimmerTimeRacesInfo.filterAssignments();
                // If the current assignment has no races, the list is repositioned to its first
                // entry; eventIndex is then re-read from the info object below.
                if (swimmerTimeRacesInfo.getAssignment() != null && !swimmerTimeRacesInfo.getAssignment().getAssignment().hasRaces()){
                    if (swimmerTimeRacesInfo.getAssignments().size() > 0) {
                        eventIndex = 0;
                        swimmerTimeRacesInfo.getAssignmentAt(0);
                    }
                }
                if (swimmerTimeRacesInfo.getAssignment() != null){
                    eventIndex = swimmerTimeRacesInfo.getAssignmentIndex();
                    // A pull-to-refresh keeps the tab the user picked; a normal load resets it
                    // from the assignment.
                    if (!isRefreshing)
                        setTabItemsByAssignment();

                    displayEventRaceResults();

                    // A highlighted race survives the reload and gets its standards loaded in
                    // full; otherwise the first finished race is picked and its standards load
                    // minimized.
                    if (selectedRaceResult != null){
                        adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                        adapter.notifyDataSetChanged();
                        loadTimeStandardDetails();
                    } else {
                        displayTheFirstRaceTimeStandard();
                    }
                }

                // Both success and error finish the pull-to-refresh header and clear the flag, so
                // the next fetch shows the progress dialog again.
                if (isRefreshing) {
                    lstRaces.onRefreshCompleted();
                    isRefreshing = false;
                }

            }

            @Override
            public void onError(String message) {
                DialogHelper.displayInfoDialog(getActivity(), message);
                if (isRefreshing) {
                    lstRaces.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        }, !isRefreshing ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)): null);
    }

    private void updateTimeRaceInfo(){
        eventIndex = swimmerTimeRacesInfo.getAssignmentIndex();
    }

    /**
     * Draws the screen from current data right away, then fetches fresh assignments, whose
     * response redraws it.
     */
    private void loadData(){
        updateTimeRaceInfo();

        setTabItemsByAssignment();
        displayEventRaceResults();
        setPaging();
        loadEventAssignments();
    }

    /**
     * Same as showData except it marks the data as changed for the host.
     */
    public void reloadData(){
        loadData();
        isDataChanged = true;
    }

    public void showData(){
        loadData();
        isDataChanged = false;
    }

    /**
     * Picks the first race not marked as not finished and loads its standards with the panel
     * minimized. Example: races 1 (not finished), 2 and 3 choose race 2. Relay events and lists
     * with no finished race leave the panel hidden and selectedRaceResult null.
     */
    private void displayTheFirstRaceTimeStandard(){
        hideBestTimeCutsViewWithBar();
        if (swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()){
            return;
        }

        List<RaceResult> raceResults = adapter.getAllRaceResults();
        selectedRaceResult = null;
        if (raceResults.size() > 0) {
            for (int i = 0; i < raceResults.size(); i++) {
                if (!raceResults.get(i).isDidNotFinishedRace()) {
                    selectedRaceResult = raceResults.get(i);
                    adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                    adapter.notifyDataSetChanged();
                    loadTimeStandardDetails(true);
                    break;
                }
            }
        }
    }

    private void goNext(){
        // Moves only while a later assignment exists; with 3 assignments and eventIndex 2, nothing
        // happens.
        if (eventIndex < swimmerTimeRacesInfo.getAssignments().size() - 1){
            eventIndex++;
            // The returned value is not used; the code below reads the assignment back through
            // getAssignment.
            swimmerTimeRacesInfo.getAssignmentAt(eventIndex);
            // Clears the highlight and adapter state so the new event starts fresh before its
            // first race is chosen.
            selectedRaceResult = null;
            if (adapter != null)
                adapter.resetData();
            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }

    }

    private void goPrevious(){
        // Moves only when eventIndex is above 0; the steps below match goNext.
        if (eventIndex > 0){
            eventIndex--;
            swimmerTimeRacesInfo.getAssignmentAt(eventIndex);
            selectedRaceResult = null;
            if (adapter != null)
                adapter.resetData();
            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }
    }

    private void setPaging(){
        // Buttons are made invisible rather than gone, so the title keeps its place; only
        // individual events get paging.
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);

        if (currentMeetEvent.isIndividualEvent()) {
            if (swimmerTimeRacesInfo.getAssignments().size() > 0) {
                // Example: 3 assignments and eventIndex 1 shows both buttons; eventIndex 0 shows
                // only Next.
                if (eventIndex > 0){
                    btnPrevious.setVisibility(View.VISIBLE);
                }

                if (eventIndex < swimmerTimeRacesInfo.getAssignments().size() - 1){
                    btnNext.setVisibility(View.VISIBLE);
                }

                if (swimmerTimeRacesInfo.getAssignment() == null && eventIndex < swimmerTimeRacesInfo.getAssignments().size()) {
                    swimmerTimeRacesInfo.getSwimmerAtIndex(eventIndex);
                }
            }
        }
    }

    private void displayEventRaceResults(){
        // Dereferences the current assignment, so callers must have one; if the event lookup
        // fails, the previous currentMeetEvent and title stay in place.
        MEMeetEvent currentEvent = MeetDataManager.getEventMeetEventByEventNumber(swimmerTimeRacesInfo.getMeet().getId(), swimmerTimeRacesInfo.getAssignment().getEventNumber());
        if (currentEvent != null){
            this.currentMeetEvent = currentEvent;
            swimmerTimeRacesInfo.setMeetEvent(currentEvent);
            // Title is "#" plus the event number, a space and the event title, or empty when the
            // event has no number.
            txtName.setText(TextUtils.isEmpty(currentEvent.getEventNumber()) ? "" : "#" + currentEvent.getEventNumber() + " " + currentEvent.getEventTitle());
        }

        RMEventAssignment assignment = swimmerTimeRacesInfo.getAssignment();
        // Seed time is formatted for the event's course only when the entry time is above 0; a
        // missing assignment or zero time shows "NT".
        if (assignment != null && assignment.getEntryTimeValue() > 0){
            txtSeedTime.setText(UIHelper.getRaceLapTimeString(assignment.getEntryTimeValue(), this.currentMeetEvent.getShortCourse()));
        } else {
            txtSeedTime.setText("NT");
        }

        // The adapter is reset or created before being set on the list, then grouped with the
        // current tab flag.
        initAdapter();
        lstRaces.setAdapter(adapter);
        adapter.groupRaceResults(swimmerTimeRacesInfo.getAssignment(), isDisplayingResultsNAA);

        lblNoResults.setText(UIHelper.getResourceString(getContext(), isDisplayingResultsNAA ? R.string.label_no_parent_results_found : R.string.label_no_coach_results_found));
        // Exactly one of the empty message and the list is visible, based on the grouped count.
        ltNoResults.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        lstRaces.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        // && binds tighter than ||, so the panel hides for a relay event, or whenever there are no
        // race results at all.
        if (currentEvent != null && currentEvent.isRelayEvent() || adapter.getAllRaceResults().size() == 0)
            hideBestTimeCutsViewWithBar();
    }

    /**
     * Creates the adapter once with the event known at that moment. Later calls reset it but carry
     * over the header selections and the open split rows, which resetData would otherwise clear.
     */
    private void initAdapter(){
        if (adapter == null) {
            adapter = new RunmeetSwimmerRaceResultsAdapter(getContext(), currentMeetEvent);
            adapter.setListener(new RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult selectedRace, boolean isSelected) {
                    hideBestTimeCutsViewWithBar();
                    selectedRaceResult = null;
                    adapter.setSelectedRaceNumber(-1);
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                }

                @Override
                public void onRaceResultSelected(RaceResult rs) {
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                    selectedRaceResult = rs;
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
     * Regroups and re-binds the list, then reapplies collapse state. Collapse-all is posted 10 ms
     * later so it runs after the newly set adapter lays out its sections; otherwise only the
     * sections whose id strings are in collapsedItems collapse, and the list scrolls back to
     * selectedPosition.
     */
    private void toggleListView(boolean collapseAll, List<String> collapsedItems) {
        initAdapter();

        adapter.setCollapsedItems(collapsedItems);
        adapter.groupRaceResults(swimmerTimeRacesInfo.getAssignment(), isDisplayingResultsNAA);
        lstRaces.setAdapter(adapter);
        // Animation is turned off so restoring collapse states does not animate each section.
        animationExecutor.setAnimationSpeed(0);

        if (collapseAll) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++){
                        lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                if (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstRaces.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
    }

    protected void changeSavingStatus() {
        // The action bar with the delete button shows only while at least one race is checked.
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void onDeleteSwimmerTimeRace(final UISwimObject swimObject, final List<RaceResult> selectedSwimmerTimeRaces) {
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Races", "Are you sure you want to delete selected race(s)?", UIHelper.getResourceString(getContext(), R.string.label_yes), UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                deleteSwimmerTimeRace(swimObject, selectedSwimmerTimeRaces);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    /**
     * Sends one delete request holding every checked race, keyed by member id for a swimmer or
     * team name for a relay team, plus event number and meet id.
     */
    private void deleteSwimmerTimeRace(UISwimObject swimObject, final List<RaceResult> selectedSwimmerTimeRaces) {
        List<TimeRaceResultInfo> timeRaceInfos = new ArrayList<TimeRaceResultInfo>();
        TimeRaceResultInfo timeRaceInfo = new TimeRaceResultInfo();
        if (swimObject.isSwimmerObject())
            timeRaceInfo.setMemberId(swimObject.getSwimmer().getId());
        else
            timeRaceInfo.setRelayTeamName(swimObject.getRelayTeam().getTeamName());

        timeRaceInfo.setEventNumber(currentMeetEvent.getEventNumber());
        timeRaceInfo.setMeetId(currentMeetEvent.getMeetId());
        timeRaceInfo.getRaces().addAll(selectedSwimmerTimeRaces);
        timeRaceInfos.add(timeRaceInfo);

        MeetDataManager.deleteSwimmerTimeRaceResults(swimmerTimeRacesInfo.getMeet().getId(), currentMeetEvent.getEventNumber(), currentMeetEvent.isRelayEvent(), timeRaceInfos, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider response) {
                dismissWaitingScreen();

                RMEventAssignment selectedAssignment = swimmerTimeRacesInfo.getAssignment();
                if (selectedAssignment != null) {
                    // On success the races are also removed from the local assignment, so the list
                    // can be redrawn without a fetch.
                    selectedAssignment.getAssignment().removeRaces(selectedSwimmerTimeRaces);
                    displayEventRaceResults();

                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    hideBestTimeCutsViewWithBar();
                    changeSavingStatus();

                    isDataChanged = true;
                    // The highlighted race counts as deleted when race number, event number
                    // (case-insensitive), heat and lane all match a deleted race. In that case a
                    // new first race is chosen; otherwise the panel reopens minimized with its
                    // previous content.
                    if (selectedRaceResult != null){
                        for (int i = 0; i < selectedSwimmerTimeRaces.size(); i++){
                            if (selectedSwimmerTimeRaces.get(i).getRaceNumber() == selectedRaceResult.getRaceNumber()
                                    && selectedSwimmerTimeRaces.get(i).getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                                    && selectedSwimmerTimeRaces.get(i).getHeat() == selectedRaceResult.getHeat()
                                    && selectedSwimmerTimeRaces.get(i).getLane() == selectedRaceResult.getLane()){
                                selectedRaceResult = null;
                                break;
                            }
                        }
                        if (selectedRaceResult == null){
                            displayTheFirstRaceTimeStandard();
                        }else{
                            minimizeBestTimeCutsViewWithBar();
                        }
                    } else{
                        displayTheFirstRaceTimeStandard();
                    }

                }
                DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
            }

            @Override
            public void onError(String message) {
                dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getActivity(), message);
            }
        });
    }

    public boolean isDataChanged(){
        return isDataChanged;
    }

    private void displaySelectTimeStandards() {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(), UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
    }

    private void minimizeBestTimeCutsViewWithBar() {
        // The bar methods act only while this fragment type is the host's current view, so
        // callbacks arriving later do not touch the panel.
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            // Minimized: the bar shows with an up arrow and its content hidden; the delete bar is
            // hidden while the panel is up.
            ltBestTimeCutsView.setVisibility(View.VISIBLE);
            this.isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = true;
            UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
            bestTimeCutsView.setVisibility(View.GONE);
            lblNoTimeStandards.setVisibility(View.GONE);
            ltAction.setVisibility(View.GONE);
        }
    }

    private void showBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            ltBestTimeCutsView.setVisibility(View.VISIBLE);
            this.isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = false;
            UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
            // Open: shows the cuts view when the last load found standards, and the no-standards
            // label otherwise.
            bestTimeCutsView.setVisibility(this.hasBestTimeCuts ? View.VISIBLE : View.GONE);
            lblNoTimeStandards.setVisibility(this.hasBestTimeCuts ? View.GONE : View.VISIBLE);
            setTextForNoTimeStandardFoundLabel();
            ltAction.setVisibility(View.GONE);
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        }
    }

    private void hideBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            // Hiding the bar also marks it collapsed, so btnCollapse next opens it. The delete bar
            // is not restored here.
            ltBestTimeCutsView.setVisibility(View.GONE);
            this.isDisplayingBestTimeCuts = false;
            isBestTimeCutsCollapsed = true;
        }
    }

    /**
     * Switches only the panel content and arrow, leaving the bar's own visibility as it is.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        bestTimeCutsView.setVisibility(this.hasBestTimeCuts ? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(this.hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    private void hideBestTimeCutsView() {
        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Switching tabs expands every section, resets the adapter, regroups with the new flag and
     * picks the first finished race again.
     */
    private void onResultsHostChanged(){
        isCollapsed = false;
        btnCoachResults.setStatus(!isDisplayingResultsNAA);
        btnParentResults.setStatus(isDisplayingResultsNAA);
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);

        if (adapter != null)
            adapter.resetData();

        displayEventRaceResults();
        displayTheFirstRaceTimeStandard();
    }

    private void addFooterView() {
        View footer = View.inflate(getContext(), R.layout.swimmer_race_results_list_view_footer, null);
        ODCompoundButton btnTimeRace = (ODCompoundButton) footer.findViewById(R.id.btnTimeRace);
        btnTimeRace.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                startTimeRace();
            }
        });
        lstRaces.addFooterView(footer);
    }

    private void loadTimeStandardDetails() {
        loadTimeStandardDetails(false);
    }
    /**
     * Loads standards for the highlighted race and opens the panel, minimized when isMinimizing is
     * true. A missing race, a race marked not finished, or a relay team shows a warning and hides
     * the panel instead.
     */
    private void loadTimeStandardDetails(final boolean isMinimizing){
        if (!(getHostActivity().getCurrentView() instanceof EventRaceResultsFragment))
            return;

        if (selectedRaceResult == null){
            DialogHelper.displayWarningDialog(getActivity(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (selectedRaceResult.isDidNotFinishedRace()) {
            DialogHelper.displayWarningDialog(getActivity(), "This race has been suspended!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (!swimmerTimeRacesInfo.getSwimmer().isSwimmerObject()) {
            DialogHelper.displayWarningDialog(getActivity(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        Swimmer s = swimmerTimeRacesInfo.getSwimmer().getSwimmer();
        Course c = CacheDataManager.getCourseByName(currentMeetEvent.getCourse());
        Stroke st = CacheDataManager.getStrokeByName(currentMeetEvent.getStroke());
        // The name is passed to the cuts view only when exactly one standard list is selected;
        // with more or none an empty string goes in.
        final String timeStandardName = TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1 ? TimeStandardDataManager.getSelectedBestTimeStandardList().get(0).getName() : "";
        final Swimmer selectedSwimmer = s;

        // Course and stroke are looked up by the event's names; the gender argument is 1 when the
        // swimmer's gender id is 1 and 2 for any other id.
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(), c.getId(), st.getId(), swimmerTimeRacesInfo.getSwimmer().getSwimmer().getGenderId() != 1 ? 2 : 1, currentMeetEvent.getDistance(), new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
            @Override
            public void onError(String message) {
                hideBestTimeCutsViewWithBar();
                dismissWaitingScreen();
            }

            @Override
            public void onResponse(List<TimeStandardDetail> response) {
                currentTimeStandardDetails = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i).isRelayEvent()) {
                        continue;
                    }
                    TimeStandardDetail tsd = response.get(i);
                    // A bound of 0 means no limit. Example: ageLow 11 and ageHigh 12 drop a
                    // swimmer aged 10 or 13 at the standard's age-up date and keep one aged 11.
                    if (tsd.getAgeLow() > 0 && selectedSwimmer.getAgeUpDate(tsd.getAgeUpDate()) < tsd.getAgeLow()) {
                        continue;
                    }
                    if (tsd.getAgeHigh() > 0 && selectedSwimmer.getAgeUpDate(tsd.getAgeUpDate()) > tsd.getAgeHigh()) {
                        continue;
                    }
                    currentTimeStandardDetails.add(tsd);
                }
                // Stored so later show calls can choose between the cuts view and the no-standards
                // label without reloading.
                hasBestTimeCuts = currentTimeStandardDetails.size() > 0;

                if (currentTimeStandardDetails.size() > 0) {
                    bestTimeCutsView.showData(getRaceResultBestTimeEvent(), getRaceResultTopTime(), currentTimeStandardDetails, timeStandardName);
                    bestTimeCutsView.setVisibility(View.VISIBLE);
                    lblNoTimeStandards.setVisibility(View.GONE);
                } else {
                    lblNoTimeStandards.setVisibility(View.VISIBLE);
                    setTextForNoTimeStandardFoundLabel();
                    bestTimeCutsView.setVisibility(View.GONE);
                }
                if (isMinimizing)
                    minimizeBestTimeCutsViewWithBar();
                else
                    showBestTimeCutsViewWithBar();
                dismissWaitingScreen();
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }
        });
    }

    private SwimmerBestTime getRaceResultBestTimeEvent(){
        return new SwimmerBestTime(currentMeetEvent);
    }

    private SwimmerTopTime getRaceResultTopTime(){
        return new SwimmerTopTime(currentMeetEvent, selectedRaceResult);
    }

    @Override
    public boolean handleBackPressed() {
        // With the panel showing, back clears the highlight, hides the panel and returns false;
        // otherwise it returns true.
        if (isDisplayingBestTimeCuts){
            if (adapter != null) {
                adapter.setSelectedRaceNumber(-1);
                adapter.notifyDataSetChanged();
            }
            hideBestTimeCutsViewWithBar();
            return false;
        }
        else{
            return true;
        }
    }
    /**
     * Opens race timing for the current assignment with it marked selected. The result goes to the
     * host activity's onActivityResult under RACE_TIMING_REQUEST_CODE, because the activity starts
     * it.
     */
    public void startTimeRace(){
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
        RMEventAssignment assignment = swimmerTimeRacesInfo.getAssignment();
        if (assignment != null){
            // An assignment whose heat and lane both equal the scratch constant cannot be timed.
            if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE && assignment.getLane() == Constants.SCRATCH_HEAT_LANE){
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_scratched_swimmers_cannot_be_timed));
                return;
            }
        } else{
            if (currentMeetEvent.isRelayEvent()){
                DialogHelper.displayInfoDialog(getActivity(), "Relay Team not found!");
                return;
            }

            // An individual event with no assignment gets one built with heat 0, lane 0 and the
            // event's title and number.
            EventAssignment ea = new EventAssignment();
            ea.setLane(0);
            ea.setHeat(0);
            ea.setEventTitle(currentMeetEvent.getEventTitle());
            ea.setEventNumber(currentMeetEvent.getEventNumber());

            assignment = new RMEventAssignment(ea);
        }

        if (swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()){
            UISwimObject relaySwim = swimmerTimeRacesInfo.getSwimmer();
            // A relay team needs at least four members before timing starts.
            if (relaySwim.getRelayTeam().getMembers().size() < 4){
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
                return;
            }
        }

        List<RMEventAssignment> useAssignments = new ArrayList<>();
        assignment.setSelected(true);
        // Member id is set for individual events and 0 for relays.
        if (currentMeetEvent.isIndividualEvent())
            assignment.setMemberId(swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId());
        else
            assignment.setMemberId(0);
        useAssignments.add(assignment);
        List<UISwimObject> relaySwims = new ArrayList<>();
        relaySwims.add(new UISwimObject(swimmerTimeRacesInfo.getSwimmer().getSwimmer(), assignment));

        Bundle data = new Bundle();
        // Passes the meet, event, one swim object, one assignment and the number 1 under the key
        // the timing activity reads.
        data.putSerializable("UITimeRaceAssignmentsInfo", new UITimeRaceAssignmentsInfo(swimmerTimeRacesInfo.getMeet(), currentMeetEvent, relaySwims, useAssignments, 1));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, data);
        getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    private void setTextForNoTimeStandardFoundLabel(){
        // The label text depends on whether any standard list is selected at all.
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), lblNoTimeStandards,
                TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }
}
