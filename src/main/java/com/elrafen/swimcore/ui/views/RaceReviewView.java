/*
 * Shows one meet event's race results in an expandable sticky-header list. Outside review mode the
 * rows come from the event's current assignments; in review mode they come from paged race history
 * fetched through MeetDataManager. showData or reloadSwimmerRaceHistory stores the event data, and
 * every later redraw goes through initAdapter plus a regroup call on RaceReviewAdapter. Header
 * clicks and the toggle button call toggleListView, which rebuilds the adapter and carries over
 * the selection and the expanded splits. Deleting asks for confirmation, sends the delete request,
 * then either reloads the history or rolls back the new races locally, reporting through
 * RaceReviewViewListener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RaceResultHistory;
import com.elrafen.ondeck.entities.RaceResultHistoryCollection;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.RaceReviewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RaceReviewView extends BaseView {
    private ODIconButton btnToggle;
    private ExpandableStickyListHeadersListView lstResults;
    private ViewGroup ltAction;
    /**
     * Set by showData or reloadSwimmerRaceHistory from a serialize-then-deserialize round trip of
     * the caller's object; deleteSwimmerTimeRace and updateRecordedTime change the assignments
     * held here.
     */
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * State of the global collapse toggle. Pull-to-refresh and load-more reset it to false so the
     * button icon matches the freshly expanded list.
     */
    private boolean isCollapsed;
    private View lblNoEvents, lblAll, ltTimeRaceResultsHeader;
    private RaceReviewAdapter adapter;
    private CheckBox chkAll;
    private ODCompoundButton btnNextRace;
    /**
     * Decides whether toggleListView regroups history or current assignments. It reaches the
     * adapter constructor only on the first initAdapter call.
     */
    private boolean isInReviewMode;
    private boolean isFromCurrentSessionOnly;
    private View btnLoadMore;
    private TextView lblRecentEvents;
    /**
     * Page number passed both to getRacesHistory and to getSwimmerRaceResults. showData in review
     * mode sets it to -1, pull-to-refresh sets 0, and load-more adds one.
     */
    private int RACE_REVIEW_PAGE_INDEX = 0;
    private WaitingLayer waitingView;
    /**
     * Marks a load started by pull-to-refresh, so the load callback calls onRefreshCompleted. It
     * is cleared on both success and error.
     */
    private boolean isRefreshing;

    /**
     * Adapter position of the last clicked header, scrolled back to after a non-collapsing
     * rebuild; the toggle button resets it to 0.
     */
    private int selectedPosition;

    public RaceReviewView(Context context) {
        super(context);
    }

    public RaceReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.race_review_view, this);

        lstResults = (ExpandableStickyListHeadersListView) root.findViewById(R.id.lstResults);
        lstResults.disablePullToRefresh();

        // One executor is shared with the list; toggleListView drops its speed to 0 while
        // rebuilding and sets it back to 200.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstResults.setAnimExecutor(animationExecutor);
        lstResults.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            // Restarts paging at page 0 and shows the expanded icon, then loads without forcing a
            // refresh or showing the waiting dialog. isRefreshing tells the load callback to end
            // the refresh.
            @Override
            public void onRefreshStarted() {
                isRefreshing = true;
                RACE_REVIEW_PAGE_INDEX = 0;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                isCollapsed = false;
                loadSwimmerRaceHistory(false, false, false);
            }

            // Header ids are kept as strings, so header 12 is tracked as "12". A collapsed header
            // is removed from the list to expand it; an expanded one is added once, with no
            // duplicates. The list returned by getCollapsedItems is edited in place and passed to
            // the rebuild.
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                selectedPosition = adapter.getHeaderPosition(headerId);
                if (lstResults.isHeaderCollapsed(headerId)) {
                    List<String> headerIds = adapter.getCollapsedItems();
                    headerIds.remove(String.valueOf(headerId));
                    toggleListView(false, headerIds);
                } else {
                    List<String> headerIds = adapter.getCollapsedItems();
                    if (!headerIds.contains(String.valueOf(headerId))) {
                        headerIds.add(String.valueOf(headerId));
                    }
                    toggleListView(false, headerIds);
                }
            }
        });
        lblNoEvents = root.findViewById(R.id.lblNoEvents);
        lblAll = root.findViewById(R.id.lblAll);
        ltTimeRaceResultsHeader = root.findViewById(R.id.ltTimeRaceResultsHeader);
        ltAction = (ViewGroup) root.findViewById(R.id.ltAction);
        // Deletes every item currently selected in the adapter, after the confirmation dialog in
        // onDeleteSwimmerTimeRace.
        ltAction.findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteSwimmerTimeRace(adapter.getSelectedItems());
            }
        });
        btnToggle = (ODIconButton) root.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Passing an empty collapsed-id list means expanding reopens every section that
                // has swimmers. Collapsing shuts all sections regardless of the list.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        chkAll = (CheckBox) root.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is created lazily by initAdapter, so taps before the first data load
                // are ignored.
                if (adapter != null) {
                    setCheckAll(chkAll.isChecked());
                }
            }
        });

        btnNextRace = (ODCompoundButton) root.findViewById(R.id.btnNextRace);
        btnNextRace.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                moveToNextHeat();
            }
        });
        return root;
    }

    @Override
    public void customizeUIControls() {

    }

    public void showData(UITimeRaceResultsInfo timeRaceResultsInfo, boolean isInReviewMode) {
        this.isInReviewMode = isInReviewMode;
        // The next-race button is hidden in review mode and once all heats are finished.
        btnNextRace.setVisibility((isInReviewMode || timeRaceResultsInfo.isFinishAllHeats()) ? GONE : VISIBLE);
        try {
            // If serialization throws, the error is only printed: the stored data and the list
            // stay as they were, while isInReviewMode has already been updated.
            this.timeRaceResultsInfo = (UITimeRaceResultsInfo) Utils.deserializeObject(Utils.serializeObject(timeRaceResultsInfo));
            if (isInReviewMode) {
                // Review mode starts at page -1 and loads for the current session only, forcing a
                // refresh and showing the waiting dialog.
                RACE_REVIEW_PAGE_INDEX = -1;
                loadSwimmerRaceHistory(true, true, true);
            } else {
                displayMeetsResult();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RaceReviewViewListener getListener() {
        return (RaceReviewViewListener) super.getListener();
    }

    public UITimeRaceResultsInfo getTimeRaceResultsInfo() {
        return timeRaceResultsInfo;
    }

    /**
     * The adapter and its listener are created once, with the review flag current at that time.
     * Later calls only call resetData, and callers must then regroup data and set the adapter
     * again.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RaceReviewAdapter(getActivity(), isInReviewMode);
            adapter.setListener(new RaceReviewAdapter.RaceReviewAdapterListener() {
                @Override
                public void onSwimmerSelected(UISwimObject swimmerInfo, RaceResult raceResult) {
                    getListener().dismissTimeStandardView();
                    // An empty string clears the highlighted race in the adapter before the action
                    // bar is updated for the new selection.
                    adapter.setSelectedRace("");
                    adapter.notifyDataSetChanged();
                    getListener().dismissTimeStandardView();

                    changeSavingStatus();
                }

                @Override
                public void onEditingSwimmerRecordedTime(UISwimObject swimmerInfo, RaceResult raceResult) {
                    getListener().onEditingSwimmerRecordedTime(swimmerInfo, raceResult);
                }

                @Override
                public void onRaceResultSelected(UISwimObject swimObjectInfo, RaceResult raceResult) {
                    // Picking a race result drops both header and item selections first, so
                    // changeSavingStatus collapses the action bar before the listener is told.
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                    getListener().onRaceResultSelected(swimObjectInfo, raceResult);
                }
                @Override
                public void onRaceResultDeleted(final RaceReviewAdapter.ItemInfo itemInfo) {
                    getListener().dismissTimeStandardView();
                    // Wraps the single row in a one-element list so it goes through the same
                    // confirm-and-delete path as a multi-select delete.
                    final List<RaceReviewAdapter.ItemInfo> selectedItems = new ArrayList<>();
                    selectedItems.add(itemInfo);
                    onDeleteSwimmerTimeRace(selectedItems);
                }
            });
        } else {
            adapter.resetData();
        }
    }

    private void setCheckAllVisibility() {
        // Select-all is made INVISIBLE, keeping its layout space, when
        // CacheDataManager.isNAAUser() and adapter.isAllResultsCollectedByAdmin() are both true.
        boolean isGuestResultsExisted = CacheDataManager.isNAAUser() && adapter.isAllResultsCollectedByAdmin();
        int visibility = isGuestResultsExisted ? View.INVISIBLE : View.VISIBLE;
        chkAll.setVisibility(visibility);
        lblAll.setVisibility(visibility);
    }

    /**
     * Non-review path: groups the current assignments by race and shows the header and list only
     * when at least one swimmer exists, otherwise lblNoEvents.
     */
    private void displayMeetsResult() {
        initAdapter();
        adapter.groupResultsByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), timeRaceResultsInfo.getAssignments());
        lstResults.setAdapter(adapter);

        changeSavingStatus();

        ltTimeRaceResultsHeader.setVisibility(adapter.getSwimmers().size() > 0 ? View.VISIBLE : View.GONE);
        lstResults.setVisibility(adapter.getSwimmers().size() > 0 ? View.VISIBLE : View.GONE);
        lblNoEvents.setVisibility(adapter.getSwimmers().size() == 0 ? View.VISIBLE : View.GONE);
        setCheckAllVisibility();

        // The time standard is dismissed for relay events or when there are no results;
        // displayRaceTimeStandard is still called afterwards in every case, leaving the final
        // decision to the listener.
        if ((timeRaceResultsInfo.getMeetEvent() != null && timeRaceResultsInfo.getMeetEvent().isRelayEvent())
                || adapter.getAllRaceResults().size() == 0) {
            getListener().dismissTimeStandardView();
        }
        getListener().displayRaceTimeStandard();
    }

    private void toggleListView(final boolean isCollapsed, List<String> collapsedGroupIds) {
        // Selection, header selection and expanded splits are read before initAdapter and written
        // back after it, so a rebuild keeps what the user had checked and opened.
        final List<RaceReviewAdapter.ItemInfo> selectedItems = adapter.getSelectedItems();
        final List<String> headerSelectedItems = adapter.getHeaderSelectedItems();
        final List<String> expandedRaceSplits = adapter.getExpandedRaceSplits();
        if (isInReviewMode) {
            // Review mode regroups the history collection the adapter already holds at the current
            // page, so toggling never refetches from MeetDataManager.
            RaceResultHistoryCollection raceResultHistoryCollection = adapter.getRaceResultHistoryCollection();
            initAdapter();
            adapter.setHeaderSelectedItems(headerSelectedItems);
            adapter.setExpandedRaceSplits(expandedRaceSplits);
            adapter.setSelectedItems(selectedItems);
            adapter.setRaceResultHistoryCollection(raceResultHistoryCollection);
            adapter.groupReviewByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(),
                    raceResultHistoryCollection.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX));
            lstResults.setAdapter(adapter);
        } else {
            initAdapter();
            adapter.setHeaderSelectedItems(headerSelectedItems);
            adapter.setExpandedRaceSplits(expandedRaceSplits);
            adapter.setSelectedItems(selectedItems);
            adapter.groupResultsByRaces(timeRaceResultsInfo
                    .getMeetEvent(), timeRaceResultsInfo.getSwimmers(), timeRaceResultsInfo.getAssignments());
            lstResults.setAdapter(adapter);
        }
        lstResults.setVisibility(adapter.getSwimmers().size() > 0 ? View.VISIBLE : View.GONE);
        lblNoEvents.setVisibility(adapter.getSwimmers().size() == 0 ? View.VISIBLE : View.GONE);

        // Speed 0 makes the collapses done during the rebuild jump straight to their end state
        // instead of animating.
        animationExecutor.setAnimationSpeed(0);
        if (isCollapsed) {
            // The full collapse is posted on a Handler with a 10 ms delay, so it runs after this
            // method and setAdapter have returned. It collapses each section in both the list and
            // the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstResults.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            // A section is collapsed when it has no swimmers or its id string is in
            // collapsedGroupIds. For example, ["3"] collapses section 3 plus any empty section.
            // List and adapter are collapsed together so their state stays in step.
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                if (!adapter.getAllSections().get(i).hasSwimmers()
                        || (collapsedGroupIds != null && collapsedGroupIds.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstResults.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the clicked header; it is 0 after a toggle-button press.
            lstResults.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
        setCheckAllVisibility();
    }

    private void onDeleteSwimmerTimeRace(final List<RaceReviewAdapter.ItemInfo> selectedItems) {
        // Only the OK button proceeds; cancel leaves the selection and the list untouched.
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Results",
                "Are you sure you want to delete selected result(s)?", UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(selectedItems);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });

    }

    private void deleteSwimmerTimeRace(List<RaceReviewAdapter.ItemInfo> selectedItems) {
        // With nothing selected no request is sent and no dialog is shown.
        if (selectedItems.size() == 0) {
            return;
        }
        final List<TimeRaceResultInfo> deletingRacesInfo = new ArrayList<TimeRaceResultInfo>();
        for (int i = 0; i < selectedItems.size(); i++) {
            RaceReviewAdapter.ItemInfo item = selectedItems.get(i);
            // Builds one request entry per selected item, each holding exactly one race. Swimmers
            // are keyed by member id and relays by team name; the event number comes from the
            // assignment and falls back to the race result's when that is empty.
            TimeRaceResultInfo info = new TimeRaceResultInfo();
            info.setMeetId(timeRaceResultsInfo.getMeet().getId());
            if (item.getSwimmer().isSwimmerObject()) {
                info.setMemberId(item.getSwimmer().getId());
            } else {
                info.setRelayTeamName(item.getSwimmer().getRelayTeam().getTeamName());
            }
            String eventNumber = item.getAssignment().getEventNumber();
            if (TextUtils.isEmpty(eventNumber)) {
                eventNumber = item.getRaceResult().getEventNumber();
            }
            info.setEventNumber(eventNumber);
            info.getRaces().add(item.getRaceResult());
            deletingRacesInfo.add(info);
        }

        // The relay flag for the whole request comes from the current meet event, so all entries
        // are sent as the same kind.
        MeetDataManager.deleteTimeRaceResults(timeRaceResultsInfo.getMeet().getId(), timeRaceResultsInfo.getMeetEvent().isRelayEvent(),
                deletingRacesInfo, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        getListener().dismissWaitingMessage();

                        // After a successful delete the entries are dropped through
                        // removeTimeRaceResultInfoList, select-all is cleared and the action bar
                        // is collapsed.
                        MeetDataManager.removeTimeRaceResultInfoList(deletingRacesInfo);

                        chkAll.setChecked(false);
                        UIHelper.collapse(ltAction);
                        if (isInReviewMode) {
                            // Review mode reloads the history for the current session with a
                            // forced refresh and no waiting dialog.
                            loadSwimmerRaceHistory(true, false, true, false);
                        } else {
                            for (TimeRaceResultInfo timeRaceResultInfo : deletingRacesInfo) {
                                for (List<RMEventAssignment> list : timeRaceResultsInfo.getAssignments()) {
                                    for (RMEventAssignment assignment : list) {
                                        // An assignment matches on member id when its id is above
                                        // 0, otherwise on relay team name, and also on event
                                        // number ignoring case. For example, memberId 0 with team
                                        // "A" in event "5" matches an entry with team "A" and
                                        // event "5".
                                        if (((assignment.getMemberId() > 0 && assignment.getMemberId() == timeRaceResultInfo.getMemberId()) || (assignment.getMemberId() <= 0 && assignment.getTeamName().equals(timeRaceResultInfo.getRelayTeamName())))
                                                && assignment.getEventNumber().equalsIgnoreCase(timeRaceResultInfo.getEventNumber())) {
                                            // Only assignments flagged with a new race lose their
                                            // last race and the flag, which puts the assignment
                                            // back to its recorded races.
                                            if (assignment.isHasNewRace()) {
                                                assignment.setHasNewRace(false);
                                                assignment.getAssignment().getRaces().remove(assignment.getAssignment().getRaces().size() - 1);
                                            }
                                        }
                                    }
                                }
                            }

                            // The selected race is cleared before the rebuild so the listener does
                            // not keep pointing at a deleted result.
                            getListener().clearSelectedRace();
                            displayMeetsResult();
                        }

                        DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure the waiting message is closed and the error is shown; the
                        // selection and the list are left as they were for a retry.
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getContext(), errorMessage);
                    }
                });
    }


    /**
     * Needs an adapter, which exists only after data has been shown. The chkAll handler checks for
     * this; other callers must do the same.
     */
    public void setCheckAll(boolean selected) {
        if (selected) {
            adapter.checkAll();
        } else {
            adapter.uncheckAll();
        }
        getListener().dismissTimeStandardView();

        changeSavingStatus();
    }

    private void changeSavingStatus() {
        // The action bar is expanded whenever at least one item is selected and collapsed when
        // none are.
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public void setActionLayoutVisibility(boolean visible) {
        ltAction.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Finds the first assignment, across all lists, whose swim lane id equals the swimmer's id and
     * which has a new race. It marks that assignment's last race as hand-timed and sets its total.
     * The labeled break stops the outer loop as well, so at most one race is changed.
     */
    public void updateRecordedTime(UISwimObject swimmerInfo, int tempRecordedTime) {
        boolean isSelectedItemUpdated = false;
        BREAK:
        for (List<RMEventAssignment> list : timeRaceResultsInfo.getAssignments()) {
            for (RMEventAssignment rmEventAssignment : list) {
                if (rmEventAssignment.getSwimLaneId() == swimmerInfo.getId()
                        && rmEventAssignment.isHasNewRace()) {
                    rmEventAssignment.getAssignment().getRaces().get(rmEventAssignment.getAssignment().getRaces().size() - 1).setHanded(true);
                    rmEventAssignment.getAssignment().getRaces().get(rmEventAssignment.getAssignment().getRaces().size() - 1).setTotal(tempRecordedTime);
                    isSelectedItemUpdated = true;
                    break BREAK;
                }
            }
        }
        if (isSelectedItemUpdated) {
            // The list is rebuilt only when a race changed, keeping the sections the adapter
            // reports as collapsed.
            toggleListView(false, adapter.getCollapsedItems());
        }
    }

    private void moveToNextHeat() {
        getListener().onNextRace();
    }

    /**
     * Besides these callbacks, the view uses the inherited displayWaitingMessage and
     * dismissWaitingMessage. getListener casts whatever listener BaseView holds to this type.
     */
    public interface RaceReviewViewListener extends BaseViewListener {
        void displayRaceTimeStandard();

        void onRaceResultSelected(UISwimObject swimmerInfo, RaceResult raceResult);

        void onNextRace();

        void onEditingSwimmerRecordedTime(UISwimObject swimmerInfo, RaceResult raceResult);

        void dismissTimeStandardView();

        void clearSelectedRace();
    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {

    }

    /**
     * The footer carries the load-more button and the recent-events label that displayWaitingView
     * and dismissWaitingView hide and show. It must be added before either of those is called, or
     * btnLoadMore and lblRecentEvents are still null.
     */
    private void addFooterView() {
        View footerView = View.inflate(getContext(), R.layout.race_review_list_view_footer, null);
        lblRecentEvents = (TextView) footerView.findViewById(R.id.lblRecentEvents);
        btnLoadMore = footerView.findViewById(R.id.btnLoadMore);
        btnLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load-more moves to the next page, resets the toggle to expanded and loads with a
                // forced refresh and the waiting dialog.
                RACE_REVIEW_PAGE_INDEX++;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                isCollapsed = false;
                loadSwimmerRaceHistory(false, true, true);
            }
        });
        initWaitingView(footerView);
        lstResults.addFooterView(footerView);
    }

    private void initWaitingView(View rootView) {
        waitingView = (WaitingLayer) rootView.findViewById(R.id.waitingBackgroundView);
        if (waitingView != null) {
            // Returning true consumes every touch, so views under the overlay get none while it is
            // shown.
            waitingView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//prevent the click for other views
                }
            });
        }
    }

    /**
     * Logs and returns without touching the footer when there is no overlay. Otherwise the overlay
     * is shown and brought to the front only when it was GONE, the text is updated and the overlay
     * started, and the footer controls are hidden while loading.
     */
    private void displayWaitingView(String info) {
        if (waitingView == null) {
            LogUtils.e("waiting layout is null");
            return;
        }

        if (waitingView.getVisibility() == View.GONE) {
            waitingView.setVisibility(View.VISIBLE);
            waitingView.bringToFront();
            waitingView.invalidate();
        }

        waitingView.setSpecificProgressContent(info);
        waitingView.start();
        btnLoadMore.setVisibility(View.GONE);
        lblRecentEvents.setVisibility(View.GONE);
    }

    /**
     * Stops the overlay when there is one, and always shows the footer controls again.
     */
    private void dismissWaitingView() {
        if (waitingView != null) {
            waitingView.stop();
            waitingView.setVisibility(View.GONE);
        }
        btnLoadMore.setVisibility(View.VISIBLE);
        lblRecentEvents.setVisibility(View.VISIBLE);
    }

    private boolean isWaitingScreenDisplayed() {
        return waitingView != null && waitingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only the first call stores the argument, by the same round trip as showData; later calls
     * ignore it and reload using the stored meet. Either way the load forces a refresh and shows
     * no dialog.
     */
    public void reloadSwimmerRaceHistory(UITimeRaceResultsInfo timeRaceResultsInfo, boolean isFromCurrentSessionOnly) {
        if (this.timeRaceResultsInfo == null) {
            try {
                this.timeRaceResultsInfo = (UITimeRaceResultsInfo) Utils.deserializeObject(Utils.serializeObject(timeRaceResultsInfo));
                loadSwimmerRaceHistory(isFromCurrentSessionOnly, true, false, false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            loadSwimmerRaceHistory(isFromCurrentSessionOnly, true, false, false);
        }
    }

    /**
     * The three-argument form always passes true for isLoadEventsInReview.
     */
    private void loadSwimmerRaceHistory(boolean isFromCurrentSessionOnly, boolean isForceRefresh, boolean isShowDialog) {
        loadSwimmerRaceHistory(isFromCurrentSessionOnly, isForceRefresh, isShowDialog, true);
    }

    private void loadSwimmerRaceHistory(final boolean isFromCurrentSessionOnly, boolean isForceRefresh, final boolean isShowDialog, final boolean isLoadEventsInReview) {
        // Stored only for isFromCurrentSessionOnly(); the request itself uses the meet id, fixed
        // true flags, the refresh flag and the current page index.
        this.isFromCurrentSessionOnly = isFromCurrentSessionOnly;
        MeetDataManager.getRacesHistory(timeRaceResultsInfo.getMeet().getId(), true, true, isForceRefresh, RACE_REVIEW_PAGE_INDEX, new BaseDataManager.DataManagerListener<RaceResultHistoryCollection>() {
            @Override
            public void onPrepare() {
                if (isShowDialog) {
                    getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading));
                }
            }

            @Override
            public void onResponse(RaceResultHistoryCollection response) {
                if (isShowDialog) {
                    getListener().dismissWaitingMessage();
                }
                initAdapter();
                // The whole collection is kept on the adapter so toggleListView can regroup
                // another view of it without a new request. Only the current page's results are
                // grouped and counted for visibility.
                adapter.setRaceResultHistoryCollection(response);
                List<RaceResultHistory> swimmerRaceResults = response.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX);
                adapter.groupReviewByRaces(timeRaceResultsInfo.getMeetEvent(),
                        timeRaceResultsInfo.getSwimmers(), swimmerRaceResults);

                lstResults.setAdapter(adapter);
                ltTimeRaceResultsHeader.setVisibility(swimmerRaceResults.size() > 0 ? View.VISIBLE : View.GONE);
                setCheckAllVisibility();
                lstResults.setVisibility(swimmerRaceResults.size() > 0 ? View.VISIBLE : View.GONE);
                lblNoEvents.setVisibility(swimmerRaceResults.size() == 0 ? View.VISIBLE : View.GONE);

                // Ends the pull-to-refresh started in onRefreshStarted; loads started any other
                // way leave the list's refresh state alone.
                if (isRefreshing) {
                    lstResults.onRefreshCompleted();
                    isRefreshing = false;
                }
                getListener().dismissTimeStandardView();
                changeSavingStatus();
                getListener().displayRaceTimeStandard();
            }

            @Override
            public void onError(String errorMessage) {
                if (isShowDialog) {
                    getListener().dismissWaitingMessage();
                }
                // A failed load keeps the previous adapter contents and only shows the warning.
                DialogHelper.displayWarningDialog(getContext(), errorMessage);

                if (isRefreshing) {
                    lstResults.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }

    public boolean isFromCurrentSessionOnly() {
        return isFromCurrentSessionOnly;
    }

    public void setSelectedRace(UISwimObject swimObject, RaceResult raceResult) {
        // Builds the key as eventNumber_raceNumber_memberIdOrTeamName, so event "12", race 3 and
        // member 456 give "12_3_456". A null swimmer or race clears the highlight with "". Needs
        // an adapter, which exists only after data has been shown.
        String selectedRace = "";
        if (swimObject != null && raceResult != null) {
            selectedRace = raceResult.getEventNumber() + "_" + raceResult.getRaceNumber() + "_" + (swimObject.isSwimmerObject() ? swimObject.getSwimmer().getMemberId() : swimObject.getTeamName());
        }
        adapter.setSelectedRace(selectedRace);
        adapter.notifyDataSetChanged();
    }

    public List<RaceReviewAdapter.ItemInfo> getAllRaceResults() {
        // Delegates to the adapter, so it too needs data shown first.
        return adapter.getAllRaceResults();
    }
}
