/*
 * Shows one swimmer's or relay team's recorded race results for a single meet event. The user can
 * page between timed swimmers, switch between two result tabs, delete checked races, start timing
 * a new race, and view time standards for a selected race. Data lives in the shared
 * swimmerTimeRacesInfo: loadData or the paging methods pick the current assignment,
 * displaySwimmerTimeRaces rebuilds the adapter from it, and loadEventAssignments refetches
 * assignments and then picks a race for the standards panel. Highlighting a race goes through the
 * adapter listener into loadTimeStandardDetails, which filters the fetched standards by age and
 * opens the BestTimeChart panel either fully or as a collapsed bar. The fields selectedRaceResult,
 * isDisplayingResultsNAA and the panel flags are shared by these paths, and most panel changes
 * take effect only while this fragment is the host activity's current view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.RunmeetSwimmerRaceResultsAdapter;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements BestTimeChart.InterfaceBestTimeChart so the chart can report taps back through
 * clickTimeStandardDetail and noFindTimeStandardDetail.
 */
public class SwimmerRaceResultsFragment extends BaseFragment implements BestTimeChart.InterfaceBestTimeChart {
    /**
     * Minimum gap in milliseconds between two accepted startTimeRace calls; both timing buttons
     * share it.
     */
    private final long DOUBLE_CLICK_LIMIT_TIME = 1000;
    /**
     * SystemClock.elapsedRealtime value of the last accepted timing tap; 0 until the first one.
     */
    private long mLastTimeClick = 0;
    /**
     * True when the toggle button has collapsed every section of the race list;
     * onResultsHostChanged resets it to false.
     */
    private boolean isCollapsed;
    /**
     * List position restored after a header click rebuilds the list; the toggle button resets it
     * to 0.
     */
    private int selectedPosition;
    private ImageButton btnPrevious;
    private TextView txtName, lblNoResults, lblNoTimeStandards;
    private TextView txtSeedTime;
    private RunmeetSwimmerRaceResultsAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;
    private ExpandableStickyListHeadersListView lstRaces;
    private ViewGroup ltAction;
    protected ODIconButton btnToggle;
    private ImageButton btnNext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View icnCollapse, btnCollapse;
    /**
     * Panel state. isBestTimeCutsCollapsed means only the bar, or nothing, is shown.
     * isDisplayingBestTimeCuts means the panel layout is visible, so a back press closes it.
     * hasBestTimeCuts records whether the last age filter kept any standard.
     */
    private boolean isBestTimeCutsCollapsed, isDisplayingBestTimeCuts, hasBestTimeCuts;
    private View ltBestTimeCutsView, ltNoResults;
    /**
     * Set true by reloadData and after a successful delete, and false by showData and restoreView;
     * callers read it through isDataChanged().
     */
    private boolean isDataChanged;
    private BestTimeChart bestTimeCutsView;
    /**
     * Standards left after the age filter for the highlighted race.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    private UISwimmerTimeRacesInfo swimmerTimeRacesInfo;
    /**
     * Position of the current swimmer among swimmerTimeRacesInfo's timed swimmers, kept between 0
     * and size minus 1 by goNext and goPrevious.
     */
    private int swimmerIndex;
    /**
     * Race whose standards the panel shows; null when none is highlighted. Adapter rows are
     * matched to it by race number.
     */
    private RaceResult selectedRaceResult;

    private ODCompoundButton btnCoachResults, btnParentResults;
    /**
     * True selects the btnParentResults tab and false the btnCoachResults tab; passed to
     * adapter.groupRaceResults to choose which results are listed.
     */
    private boolean isDisplayingResultsNAA;

    /**
     * The no-arg constructor leaves swimmerTimeRacesInfo null, so isMissingData reports true and
     * restoreViewState backs out of the screen.
     */
    public SwimmerRaceResultsFragment() {
        super();
        this.viewName = SwimmerRaceResultsFragment.class.getSimpleName();
    }

    /**
     * Keeps the caller's UISwimmerTimeRacesInfo; the fragment reads and updates this object in
     * place while paging and reloading.
     */
    public SwimmerRaceResultsFragment(UISwimmerTimeRacesInfo swimmerTimeRacesInfo) {
        super();
        this.viewName = SwimmerRaceResultsFragment.class.getSimpleName();
        this.swimmerTimeRacesInfo = swimmerTimeRacesInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the run meet menu appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here: it opens the split distance dialog and returns
        // true to consume the click. Other items go to the superclass.
        if (item.getItemId() == R.id.action_menu_settings) {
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
        this.displayHomeAsUpEnabled = true;
        View root = inflater.inflate(R.layout.swimmer_race_results_fm, container, false);
        title = getResources().getString(R.string.title_header_swimmer_race_results);
        initUIControls(root);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);
        lstRaces = (ExpandableStickyListHeadersListView) root.findViewById(R.id.lstRaces);
        // The footer with the time race button is attached right after the list is found, before
        // displaySwimmerTimeRaces sets any adapter on it.
        addFooterView();
        animationExecutor = new UIHelper.AnimationExecutor();
        // The list's collapse and expand animations run through this executor; toggleListView sets
        // its speed to 0 while rebuilding and back to 200 afterwards.
        lstRaces.setAnimExecutor(animationExecutor);
        lstRaces.disablePullToRefresh();
        lstRaces.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Collapsed headers are tracked as String.valueOf(headerId). Clicking a collapsed
                // header removes its id so it expands, and clicking an open one adds the id once,
                // so the list never holds duplicates. toggleListView then rebuilds with that set
                // and scrolls back to the clicked header's position.
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstRaces.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                } else {
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
        btnPrevious = root.findViewById(R.id.btnPrevious);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh refetches the assignments. loadEventAssignments then passes a progress
        // watcher and skips re-choosing the result tab, so the user's current tab is kept.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEventAssignments();
            }
        });
        btnNext = root.findViewById(R.id.btnNext);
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
        txtName = root.findViewById(R.id.txtName);
        txtSeedTime = root.findViewById(R.id.txtSeedTime);
        btnToggle = root.findViewById(R.id.btnToggle);
        // Flips the collapse-all state, forgets individual header collapses and the saved
        // position, and rebuilds the list. The icon becomes collapse-more when everything is
        // collapsed and collapse-less otherwise.
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });
        ltAction = root.findViewById(R.id.ltAction);
        // Deletes the races the user checked in the adapter for the current swimmer, after a
        // confirmation dialog.
        ltAction.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteSwimmerTimeRace(swimmerTimeRacesInfo.getSwimmer(), adapter.getSelectedItems());
            }
        });
        bestTimeCutsView = root.findViewById(R.id.bestTimeCutsView);
        // The chart reports taps back through clickTimeStandardDetail and noFindTimeStandardDetail
        // below.
        bestTimeCutsView.setInterfaceBestTimeChart((BestTimeChart.InterfaceBestTimeChart) this);
        lblNoTimeStandards = root.findViewById(R.id.lblNoTimeStandards);
        ltBestTimeCutsView = root.findViewById(R.id.ltBestTimeCutsView);
        lblNoResults = root.findViewById(R.id.lblNoResults);
        ltNoResults = root.findViewById(R.id.ltNoResults);
        icnCollapse = root.findViewById(R.id.icnCollapse);
        btnCollapse = root.findViewById(R.id.btnCollapse);
        // Toggles the standards panel. Collapsing hides the chart and label. Expanding with no
        // race highlighted picks the first finished race, which opens only as a bar. Expanding
        // with a race highlighted shows that race's standards.
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView();
                } else if (selectedRaceResult == null) {
                    displayTheFirstRaceTimeStandard();
                } else {
                    showBestTimeCutsView();
                }
            }
        });
        root.findViewById(R.id.btnSelectTimeStandards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySelectTimeStandards();
            }
        });
        String _s = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        // Colors green the six characters that start at the word SELECT in the resource string,
        // matching the length passed to setSpan.
        int startIndex = _s.indexOf("SELECT");
        SpannableString txtContent = new SpannableString(_s);
        txtContent.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green)), startIndex, startIndex + 6, 0);
        lblNoTimeStandards.setText(txtContent, TextView.BufferType.SPANNABLE);

        // The two result tabs set isDisplayingResultsNAA, true for btnParentResults and false for
        // btnCoachResults, and onResultsHostChanged rebuilds the list for that choice.
        btnParentResults = root.findViewById(R.id.btnParentResults);
        btnParentResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                isDisplayingResultsNAA = true;
                onResultsHostChanged();
            }
        });
        btnCoachResults = root.findViewById(R.id.btnCoachResults);
        btnCoachResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                isDisplayingResultsNAA = false;
                onResultsHostChanged();
            }
        });

        // This button and the list footer button both call startTimeRace, so the one-second guard
        // covers taps on either.
        ODCompoundButton btn2 = root.findViewById(R.id.btnTimeRace2);
        btn2.setListener(new IButtonListener() {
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
        // Closes the standards panel when the fragment stops, so it is closed when the screen is
        // shown again; the call does nothing unless this fragment is still the host's current
        // view.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Override
    public boolean isMissingData() {
        return swimmerTimeRacesInfo == null;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // The standards panel starts collapsed, and the initial tab follows the event assignment.
        isBestTimeCutsCollapsed = true;
        setTabItemsByAssignment();

    }

    /**
     * Rebuilds the screen from data already in swimmerTimeRacesInfo without fetching assignments.
     * It then restores the highlighted race and its fully opened standards or, with none, picks
     * the first finished race.
     */
    private void restoreView() {
        updateTimeRaceInfo();
        setTabItems();
        displaySwimmerTimeRaces();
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
        // Without data, for example after the no-arg constructor, there is nothing to show, so the
        // screen is left through the host's back action.
        if (swimmerTimeRacesInfo == null) {
            this.getHostActivity().onBackPressed();
            return;
        }
        restoreView();
    }

    /**
     * When an assignment exists, the coach tab is chosen if its results were collected by an
     * admin, and the parent tab otherwise. With no assignment, the previous tab choice is kept.
     */
    private void setTabItemsByAssignment() {
        RMEventAssignment assignment = getEventAssignment();
        if (assignment != null) {
            isDisplayingResultsNAA = !assignment.getAssignment().isHasResultCollectedByAdmin();
        }
        setTabItems();
    }

    private void setTabItems() {
        btnParentResults.setStatus(isDisplayingResultsNAA);
        btnCoachResults.setStatus(!isDisplayingResultsNAA);
    }

    /**
     * Syncs swimmerIndex from the info object and sets the current assignment for the event
     * number. Individual events look in the swimmer assignments and other events in the relay
     * assignments.
     */
    private void updateTimeRaceInfo() {
        swimmerIndex = swimmerTimeRacesInfo.getTimedSwimmerIndex();
        if (swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
            swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getSwimmerAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
        } else {
            swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getRelayAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
        }
    }

    /**
     * Full load: picks the assignment and tab, shows the results already held at once, sets
     * paging, then fetches fresh assignments from the server and redisplays them.
     */
    private void loadData() {
        updateTimeRaceInfo();
        setTabItemsByAssignment();
        displaySwimmerTimeRaces();
        setPaging();
        loadEventAssignments();
    }

    /**
     * showData and reloadData run the same load and differ only in the isDataChanged value they
     * leave behind, false and true.
     */
    public void showData() {
        loadData();
        isDataChanged = false;
    }

    public void reloadData() {
        loadData();
        isDataChanged = true;
    }

    /**
     * Picks the first race in adapter order that is not marked did-not-finish, highlights it, and
     * loads its standards as a collapsed bar. Relay events return right after the panel is hidden;
     * a list with no finished race leaves selectedRaceResult null. For races in the order [DNF,
     * race 2, race 3], race 2 is chosen.
     */
    private void displayTheFirstRaceTimeStandard() {
        hideBestTimeCutsViewWithBar();
        if (swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) {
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

    /**
     * Moves to the next timed swimmer if one exists, resets the highlighted race and the adapter
     * state, then redisplays and refetches assignments for that swimmer. With 3 timed swimmers and
     * index 2, nothing happens.
     */
    private void goNext() {
        List<UISwimObject> timedSwimmers = swimmerTimeRacesInfo.getTimedSwimmers();
        if (swimmerIndex < timedSwimmers.size() - 1) {
            swimmerIndex++;
            swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);
            if (swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getSwimmerAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            } else {
                swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getRelayAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            }
            selectedRaceResult = null;
            if (adapter != null) adapter.resetData();
            setTabItemsByAssignment();
            displaySwimmerTimeRaces();
            setPaging();
            loadEventAssignments();
        }
    }

    /**
     * Mirror of goNext for the previous swimmer; at index 0 nothing happens.
     */
    private void goPrevious() {
        if (swimmerIndex > 0) {
            swimmerIndex--;
            swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);
            if (swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getSwimmerAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            } else {
                swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getRelayAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
            }
            selectedRaceResult = null;
            if (adapter != null) adapter.resetData();
            setTabItemsByAssignment();
            displaySwimmerTimeRaces();
            setPaging();
            loadEventAssignments();
        }
    }

    /**
     * Both arrows are hidden first, and each is shown only when a swimmer exists on that side.
     * With 3 timed swimmers, index 0 shows only Next, index 1 shows both, and index 2 shows only
     * Previous; an empty list leaves both hidden.
     */
    private void setPaging() {
        btnPrevious.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        List<UISwimObject> timedSwimmers = swimmerTimeRacesInfo.getTimedSwimmers();
        if (timedSwimmers.size() > 0) {
            if (swimmerIndex > 0) {
                btnPrevious.setVisibility(View.VISIBLE);
            }
            if (swimmerIndex < timedSwimmers.size() - 1) {
                btnNext.setVisibility(View.VISIBLE);
            }
            // When no current swimmer is set yet, fetches the one at swimmerIndex, guarded against
            // an index past the end.
            if (swimmerTimeRacesInfo.getSwimmer() == null && swimmerIndex < timedSwimmers.size())
                swimmerTimeRacesInfo.getTimedSwimmerAtIndex(swimmerIndex);
        }
    }

    /**
     * Fetches the meet's assignments for this swimmer's member id or relay team name. Each
     * defaults, to 0 and an empty name, when the swimmer or team object is absent. A progress
     * watcher is passed only when pull to refresh started the call.
     */
    public void loadEventAssignments() {
        int memberId = 0;
        String teamName = "";
        if (swimmerTimeRacesInfo.getSwimmer().getSwimmer() != null) {
            memberId = swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId();
        }
        if (swimmerTimeRacesInfo.getSwimmer().getRelayTeam() != null) {
            teamName = swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getTeamName();
        }
        MeetDataManager.getRunmeetAssignments(swimmerTimeRacesInfo.getMeet().getId(),
                memberId,
                teamName, new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(List<RMEventAssignment> assignments) {
                        // Stores the fresh assignments and re-picks this event's assignment, using
                        // the relay lookup for relay events and the swimmer lookup otherwise.
                        swimmerTimeRacesInfo.setAssignments(assignments);
                        if (swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) {
                            swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getRelayAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
                        } else {
                            swimmerTimeRacesInfo.setAssignment(swimmerTimeRacesInfo.getSwimmerAssignment(swimmerTimeRacesInfo.getMeetEvent().getEventNumber()));
                        }
                        // During a pull to refresh the tab stays as the user chose it; on other
                        // loads it follows the assignment.
                        if (!swipeRefreshLayout.isRefreshing())
                            setTabItemsByAssignment();
                        displaySwimmerTimeRaces();
                        // For individual events, a highlighted race keeps its highlight and
                        // reloads its standards fully opened. With none, the first finished race
                        // is picked and opened as a bar.
                        if (swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
                            if (selectedRaceResult != null) {
                                adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                                adapter.notifyDataSetChanged();
                                loadTimeStandardDetails();
                            } else {
                                displayTheFirstRaceTimeStandard();
                            }
                        }
                        // Ends the refresh spinner; the error path does the same.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayInfoDialog(getActivity(), errorMessage);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                swipeRefreshLayout.isRefreshing() ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    /**
     * Rebuilds the whole list: the header name (prefixed with RELAY for non-swimmer objects), the
     * seed time, the adapter grouping for the current tab, and the empty-state label. The label's
     * text is chosen by the same tab flag.
     */
    private void displaySwimmerTimeRaces() {
        if (isDisplayingResultsNAA) {
            startGoogleAnalyticsScreenTracking("RunMeetCoachResults");
        } else {
            startGoogleAnalyticsScreenTracking("RunMeetParentResults");
        }
        txtName.setText(swimmerTimeRacesInfo.getSwimmer().isSwimmerObject() ? swimmerTimeRacesInfo.getSwimmer().getFullName() : "RELAY " + swimmerTimeRacesInfo.getSwimmer().getFullName());
        RMEventAssignment assignment = getEventAssignment();
        // The seed time comes from the assignment's entry time when its numeric value is positive.
        // No assignment, or a value of 0 or less, shows NT.
        if (assignment != null && assignment.getEntryTimeValue() > 0) {
            txtSeedTime.setText(assignment.getAssignment().getEntryTime());
        } else {
            txtSeedTime.setText("NT");
        }
        initAdapter();
        lstRaces.setAdapter(adapter);
        adapter.groupRaceResults(assignment, isDisplayingResultsNAA);
        lblNoResults.setText(UIHelper.getResourceString(getContext(), isDisplayingResultsNAA ? R.string.label_no_parent_results_found : R.string.label_no_coach_results_found));
        ltNoResults.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        lstRaces.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        // Operator precedence groups this as (event present and relay) or (no race results), so
        // the panel is hidden for relay events and for empty lists.
        if (swimmerTimeRacesInfo.getMeetEvent() != null && swimmerTimeRacesInfo.getMeetEvent().isRelayEvent() || adapter.getAllRaceResults().size() == 0)
            hideBestTimeCutsViewWithBar();
    }

    /**
     * Creates the adapter once, with its selection listener. On later calls it keeps the adapter,
     * saves the header-selected and split-displaying lists before resetData and sets them back
     * after, so those two selections survive a rebuild.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RunmeetSwimmerRaceResultsAdapter(getContext(), swimmerTimeRacesInfo.getMeetEvent());
            adapter.setListener(new RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult raceResult, boolean checked) {
                    hideBestTimeCutsViewWithBar();
                    selectedRaceResult = null;
                    adapter.setSelectedRaceNumber(-1);
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                }

                @Override
                public void onRaceResultSelected(RaceResult raceResult) {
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
     * Reapplies collapse state after regrouping. In the collapse-all case, the work is posted
     * through a Handler to run 10 ms later, after setAdapter has run, and it collapses every
     * section in both the list and the adapter. Otherwise only sections whose id is in
     * collapsedItems are collapsed, and the list scrolls to selectedPosition.
     */
    private void toggleListView(boolean isCollapse, List<String> collapsedItems) {
        initAdapter();
        adapter.setCollapsedItems(collapsedItems);
        adapter.groupRaceResults(getEventAssignment(), isDisplayingResultsNAA);
        lstRaces.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (isCollapse) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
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

    /**
     * Shows the delete action bar while at least one race is checked and hides it when none is.
     */
    protected void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Asks for confirmation; only the OK button goes on to deleteSwimmerTimeRace.
     */
    private void onDeleteSwimmerTimeRace(final UISwimObject swimmer, final List<RaceResult> raceResults) {
        DialogHelper.displayConfirmDialog(getActivity(),
                "Delete Races",
                "Are you sure you want to delete selected race(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(swimmer, raceResults);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    /**
     * Sends a single TimeRaceResultInfo, keyed by member id for swimmers or by relay team name for
     * relays, with the meet, the event number and all checked races.
     */
    private void deleteSwimmerTimeRace(UISwimObject swimmer, final List<RaceResult> raceResults) {
        List<TimeRaceResultInfo> timeRaceResultInfos = new ArrayList<>();
        TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
        if (swimmer.isSwimmerObject()) {
            timeRaceResultInfo.setMemberId(swimmer.getSwimmer().getId());
        } else {
            timeRaceResultInfo.setRelayTeamName(swimmer.getRelayTeam().getTeamName());
        }
        timeRaceResultInfo.setMeetId(swimmerTimeRacesInfo.getMeet().getId());
        timeRaceResultInfo.setEventNumber(swimmerTimeRacesInfo.getMeetEvent().getEventNumber());
        timeRaceResultInfo.getRaces().addAll(raceResults);
        timeRaceResultInfos.add(timeRaceResultInfo);

        MeetDataManager.deleteSwimmerTimeRaceResults(swimmerTimeRacesInfo.getMeet().getId(),
                swimmerTimeRacesInfo.getMeetEvent().getEventNumber(),
                swimmerTimeRacesInfo.getMeetEvent().isRelayEvent(),
                timeRaceResultInfos,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider statusProvider) {
                        // On success, the deleted races are removed from the local assignment, and
                        // the list, the selections and the delete bar are cleared. The panel is
                        // hidden before deciding what to show next. The success dialog appears
                        // even when no assignment was found.
                        dismissWaitingScreen();
                        RMEventAssignment assignment = getEventAssignment();
                        if (assignment != null) {
                            assignment.getAssignment().removeRaces(raceResults);
                            displaySwimmerTimeRaces();
                            adapter.getHeaderSelectedItems().clear();
                            adapter.getSelectedItems().clear();
                            adapter.notifyDataSetChanged();
                            hideBestTimeCutsViewWithBar();
                            changeSavingStatus();
                            isDataChanged = true;
                            if (selectedRaceResult != null) {
                                for (int j = 0; j < raceResults.size(); j++) {
                                    // A deleted race matches the highlighted one when race number,
                                    // event number (compared ignoring case), heat and lane are all
                                    // equal; a match clears selectedRaceResult.
                                    if (raceResults.get(j).getRaceNumber() == selectedRaceResult.getRaceNumber()
                                            && raceResults.get(j).getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                                            && raceResults.get(j).getHeat() == selectedRaceResult.getHeat()
                                            && raceResults.get(j).getLane() == selectedRaceResult.getLane()
                                    ) {
                                        selectedRaceResult = null;
                                        break;
                                    }
                                }
                                // If the highlighted race was deleted, the first remaining
                                // finished race is picked; if it survived, the panel comes back as
                                // a collapsed bar.
                                if (selectedRaceResult == null) {
                                    displayTheFirstRaceTimeStandard();
                                } else {
                                    minimizeBestTimeCutsViewWithBar();
                                }
                            } else {
                                displayTheFirstRaceTimeStandard();
                            }
                        }
                        DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissWaitingScreen();
                        DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                    }
                });
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    /**
     * Opens the time standards selection dialog through the core navigation helper with an empty
     * Bundle.
     */
    private void displaySelectTimeStandards() {
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), new Bundle(), UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
    }

    /**
     * Shows only the panel's bar, with an up arrow. The chart, the no-standards label and the
     * delete bar are hidden, and the panel still counts as open for back presses.
     */
    private void minimizeBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
            ltBestTimeCutsView.setVisibility(View.VISIBLE);
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = true;
            UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
            bestTimeCutsView.setVisibility(View.GONE);
            lblNoTimeStandards.setVisibility(View.GONE);
            ltAction.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the panel fully, with a down arrow. It shows the chart when the last filter kept
     * standards and the no-standards label otherwise, and it hides the delete bar.
     */
    private void showBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = false;
            UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
            bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
            lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
            setTextForNoTimeStandardFoundLabel();
            ltBestTimeCutsView.setVisibility(View.VISIBLE);
            ltAction.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole panel and marks it closed and collapsed. Like the other WithBar methods, it
     * changes nothing unless this fragment is the host's current view.
     */
    private void hideBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment) {
            ltBestTimeCutsView.setVisibility(View.GONE);
            isDisplayingBestTimeCuts = false;
            isBestTimeCutsCollapsed = true;
        }
    }

    /**
     * Expands the panel content without the current-view check and without changing the visibility
     * of the outer panel layout.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * Collapses the panel content to its bar; the outer layout stays visible.
     */
    private void hideBestTimeCutsView() {
        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Called by either tab. It clears the collapse-all state and its icon, resets the adapter,
     * rebuilds the list for the chosen tab, and selects the first finished race.
     */
    private void onResultsHostChanged() {
        isCollapsed = false;
        btnCoachResults.setStatus(!isDisplayingResultsNAA);
        btnParentResults.setStatus(isDisplayingResultsNAA);
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        if (adapter != null) adapter.resetData();
        displaySwimmerTimeRaces();
        displayTheFirstRaceTimeStandard();
    }

    private void addFooterView() {
        View footerView = View.inflate(getContext(), R.layout.swimmer_race_results_list_view_footer, null);
        ODCompoundButton btnTimeRace = footerView.findViewById(R.id.btnTimeRace);
        btnTimeRace.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                startTimeRace();
            }
        });
        lstRaces.addFooterView(footerView);
    }

    private void loadTimeStandardDetails() {
        loadTimeStandardDetails(false);
    }

    /**
     * Returns at once unless this fragment is the current view. It warns and hides the panel when
     * no race is highlighted, when the race did not finish, or when the swimmer is a relay team.
     * Otherwise it fetches standards from the selected standard lists for the event's course,
     * stroke, distance and gender.
     */
    private void loadTimeStandardDetails(final boolean minimizeBestTimeCutsViewWithBar) {
        if (!(getHostActivity().getCurrentView() instanceof SwimmerRaceResultsFragment)) return;
        if (selectedRaceResult == null) {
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
        Course course = CacheDataManager.getCourseByName(swimmerTimeRacesInfo.getMeetEvent().getCourse());
        Stroke stroke = CacheDataManager.getStrokeByName(swimmerTimeRacesInfo.getMeetEvent().getStroke());
        // Gender id 1 is sent as 1, and any other id as 2.
        int gender = swimmerTimeRacesInfo.getSwimmer().getSwimmer().getGenderId() == 1 ? 1 : 2;
        int distance = swimmerTimeRacesInfo.getMeetEvent().getDistance();
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(),
                course.getId(),
                stroke.getId(),
                gender,
                distance,
                new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onResponse(List<TimeStandardDetail> timeStandards) {
                        //filter by age
                        currentTimeStandardDetails = new ArrayList<>();
                        for (int i = 0; i < timeStandards.size(); i++) {
                            TimeStandardDetail timeStandard = timeStandards.get(i);
                            // Relay standards are skipped, and the swimmer's age is computed
                            // against each standard's own age-up date.
                            if (timeStandard.isRelayEvent()) continue;
                            int age;
                            if (swimmerTimeRacesInfo.getSwimmer().isSwimmerObject()) {
                                age = swimmerTimeRacesInfo.getSwimmer().getSwimmer().getAgeUpDate(timeStandard.getAgeUpDate());
                            } else {
                                age = swimmerTimeRacesInfo.getSwimmer().getAge();
                            }
                            // A bound of 0 or less means no limit on that side. For age 12, an
                            // 11-12 standard is kept, a 13-14 standard is dropped by its lower
                            // bound, and a 0-10 standard is dropped by its upper bound; a 0-0
                            // standard keeps every age.
                            if ((timeStandard.getAgeLow() <= 0 || age >= timeStandard.getAgeLow())
                                    && (timeStandard.getAgeHigh() <= 0 || age <= timeStandard.getAgeHigh())) {
                                currentTimeStandardDetails.add(timeStandard);
                            }
                        }
                        hasBestTimeCuts = currentTimeStandardDetails.size() > 0;
                        if (currentTimeStandardDetails.size() > 0) {
                            // The chart compares the kept standards with a SwimmerTopTime built
                            // from the event and the highlighted race.
                            bestTimeCutsView.showData(currentTimeStandardDetails, getRaceResultTopTime());
                            bestTimeCutsView.setVisibility(View.VISIBLE);
                            lblNoTimeStandards.setVisibility(View.GONE);
                        } else {
                            lblNoTimeStandards.setVisibility(View.VISIBLE);
                            setTextForNoTimeStandardFoundLabel();
                            bestTimeCutsView.setVisibility(View.GONE);
                        }
                        // The caller's flag decides whether the panel opens as a bar or fully.
                        if (minimizeBestTimeCutsViewWithBar) {
                            minimizeBestTimeCutsViewWithBar();
                        } else {
                            showBestTimeCutsViewWithBar();
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed fetch hides the panel without showing the error message.
                        hideBestTimeCutsViewWithBar();
                        dismissWaitingScreen();
                    }
                });
    }

    private SwimmerBestTime getRaceResultBestTimeEvent() {
        return new SwimmerBestTime(swimmerTimeRacesInfo.getMeetEvent());
    }

    private SwimmerTopTime getRaceResultTopTime() {
        return new SwimmerTopTime(swimmerTimeRacesInfo.getMeetEvent(), selectedRaceResult);
    }

    @Override
    public boolean handleBackPressed() {
        if (isDisplayingBestTimeCuts) {
            if (adapter != null) {
                adapter.setSelectedRaceNumber(-1);
                adapter.notifyDataSetChanged();
            }
            hideBestTimeCutsViewWithBar();
            return false;
        }
        return true;
    }

    /**
     * Opens race timing for the current swimmer or team. A tap within 1000 ms of the last accepted
     * one is ignored: taps at 5000 ms and 5600 ms are 600 ms apart, so the second is dropped.
     */
    public void startTimeRace() {
        if ((SystemClock.elapsedRealtime() - mLastTimeClick) < DOUBLE_CLICK_LIMIT_TIME) {
            return;
        }
        mLastTimeClick = SystemClock.elapsedRealtime();
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);
        RMEventAssignment assignmentLane = getEventAssignment();
        if (assignmentLane != null) {
            // An assignment whose heat and lane both equal Constants.SCRATCH_HEAT_LANE is
            // scratched and cannot be timed.
            if (assignmentLane.getHeat() == Constants.SCRATCH_HEAT_LANE && assignmentLane.getLane() == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_scratched_swimmers_cannot_be_timed));
                return;
            }
        } else {
            // Without an assignment, a placeholder with heat 0 and lane 0 is built from the meet
            // event's title and number.
            EventAssignment assignment = new EventAssignment();
            assignment.setLane(0);
            assignment.setHeat(0);
            assignment.setEventTitle(swimmerTimeRacesInfo.getMeetEvent().getEventTitle());
            assignment.setEventNumber(swimmerTimeRacesInfo.getMeetEvent().getEventNumber());
            assignmentLane = new RMEventAssignment(assignment);
        }
        // Relay events need at least four team members; for a team of three, a warning is shown
        // and timing does not start.
        if (swimmerTimeRacesInfo.getMeetEvent().isRelayEvent() && swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getMembers().size() < 4) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }
        List<RMEventAssignment> rmEventAssignments = new ArrayList<>();
        // The single assignment is marked selected and tied to the swimmer's member id, or for
        // relays to member id 0 plus the team's id and name.
        assignmentLane.setSelected(true);
        if (swimmerTimeRacesInfo.getMeetEvent().isIndividualEvent()) {
            assignmentLane.setMemberId(swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId());
        } else {
            assignmentLane.setMemberId(0);
            assignmentLane.setRelayTeamId(swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getId());
            assignmentLane.setTeamName(swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getTeamName());
        }
        rmEventAssignments.add(assignmentLane);
        List<UISwimObject> swimmers = new ArrayList<>();
        swimmers.add(new UISwimObject(swimmerTimeRacesInfo.getSwimmer().getSwimmer(), assignmentLane));
        Bundle parameters = new Bundle();
        parameters.putSerializable("UITimeRaceAssignmentsInfo",
                new UITimeRaceAssignmentsInfo(swimmerTimeRacesInfo.getMeet(),
                        swimmerTimeRacesInfo.getMeetEvent(),
                        swimmers,
                        rmEventAssignments,
                        1));
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, parameters);
        // Started through the host activity, so the result for RACE_TIMING_REQUEST_CODE arrives in
        // that activity's onActivityResult rather than in this fragment.
        getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    /**
     * Prefers the assignment set on the info object, and otherwise falls back to its relay or
     * swimmer assignment depending on the event type.
     */
    private RMEventAssignment getEventAssignment() {
        RMEventAssignment assignment = swimmerTimeRacesInfo.getAssignment();
        if (assignment == null) {
            assignment = swimmerTimeRacesInfo.getMeetEvent().isRelayEvent() ? swimmerTimeRacesInfo.getRelayAssignment() : swimmerTimeRacesInfo.getSwimmerAssignment();
        }
        return assignment;
    }

    private void setTextForNoTimeStandardFoundLabel() {
        // The label text depends on whether any time standard list is currently selected.
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), lblNoTimeStandards, TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }

    //implement InterfaceBestTimeChart
    @Override
    public void clickTimeStandardDetail(TimeStandardDetail timeStandardDetail) {
        // Shows the tapped standard as its name and designator separated by " | ".
        DialogHelper.displayInfoDialog(getActivity(), timeStandardDetail.getStandardName() + " | " + timeStandardDetail.getDesignator());
    }

    @Override
    public void noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(getActivity(), "There's no time standard");
    }
}
