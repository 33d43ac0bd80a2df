/*
 * Shows timing results for one meet event in an expandable sticky-header list. In live mode the
 * rows are grouped from the event's assignments, and in review mode they come from a paged
 * race-history collection fetched through MeetDataManager. showData is the entry point: it stores
 * a serialization round trip of the given data, then either groups the assignments directly or
 * requests history, and both paths end by binding a TestSetTimingResultsAdapter to the list.
 * Header taps, the collapse toggle and recorded-time updates rebuild the adapter through
 * toggleListView, which carries checked items, expanded splits and collapsed headers across the
 * rebuild. Deletions go through a confirm dialog, a MeetDataManager request, local cleanup and a
 * redisplay, and host-screen work is delegated to TestSetTimingResultsViewListener.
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
import com.elrafen.ondeck.ui.adapters.TestSetTimingResultsAdapter;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TestSetTimingResultsView extends BaseView {

    private TestSetTimingResultsAdapter adapter;
    private ExpandableStickyListHeadersListView lstResults;
    /**
     * True from the start of a pull-to-refresh until the history request answers or fails, so
     * onRefreshCompleted is called once per refresh.
     */
    private boolean isRefreshing = false;
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private boolean isFromCurrentSessionOnly;
    private TextView lblRecentEvents;
    private ViewGroup ltAction;
    private CheckBox chkAll;
    private View lblAll;
    private View ltTimeRaceResultsHeader;
    private View lblNoEvents;
    private View btnLoadMore;
    /**
     * History page passed both to getRacesHistory and to getSwimmerRaceResults. Refresh resets it
     * to 0, review-mode showData sets it to -1, and load-more adds one to it.
     */
    private int RACE_REVIEW_PAGE_INDEX = 0;
    private UIHelper.AnimationExecutor animationExecutor;
    private ODIconButton btnToggle;
    /**
     * Whole-list collapse state flipped by btnToggle. Refresh and load-more reset it to false and
     * put back the expanded icon, because those paths rebuild the list fully expanded.
     */
    private boolean isCollapsed;
    /**
     * List position restored by a non-collapsing rebuild in toggleListView. A header tap sets it
     * to that header's position, and the toggle button resets it to 0.
     */
    private int selectedPosition;
    private ODCompoundButton btnNextRace;
    /**
     * Picks between history grouping and assignment grouping in toggleListView and after deletes.
     * It reaches the adapter constructor only on the first initAdapter call.
     */
    private boolean isInReviewMode;

    public TestSetTimingResultsView(Context context) {
        super(context);
    }

    public TestSetTimingResultsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.test_set_timing_results_view, this);
        lstResults = (ExpandableStickyListHeadersListView)rootView.findViewById(R.id.lstResults);
        lstResults.disablePullToRefresh();
        // The executor is shared with the list so toggleListView can drop the animation speed to 0
        // while it rebuilds, then restore it to 200.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstResults.setAnimExecutor(animationExecutor);
        lstResults.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                // Refresh starts again from page 0 with everything expanded, and loads
                // all-session, non-latest history without the waiting message.
                isRefreshing = true;
                RACE_REVIEW_PAGE_INDEX = 0;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                isCollapsed = false;
                loadSwimmerRaceHistory(false, false, false);
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Saved so the rebuild scrolls back to the tapped header.
                selectedPosition = adapter.getHeaderPosition(headerId);
                // A tap flips one header. A collapsed header's id is removed from the collapsed
                // list so it reopens; otherwise the id is added, once only, so duplicates never
                // build up. Ids are compared as String.valueOf(headerId).
                if (lstResults.isHeaderCollapsed(headerId)) {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    collapsedItems.remove(String.valueOf(headerId));
                    toggleListView(false, collapsedItems);
                } else {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    if (!collapsedItems.contains(String.valueOf(headerId))) {
                        collapsedItems.add(String.valueOf(headerId));
                    }
                    toggleListView(false, collapsedItems);
                }
            }
        });
        lblNoEvents = rootView.findViewById(R.id.lblNoEvents);
        lblAll = rootView.findViewById(R.id.lblAll);
        ltTimeRaceResultsHeader = rootView.findViewById(R.id.ltTimeRaceResultsHeader);
        ltAction = (ViewGroup)rootView.findViewById(R.id.ltAction);
        View btnDelete = ltAction.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every currently checked item, but only after the confirm dialog.
                onDeleteSwimmerTimeRace(adapter.getSelectedItems());
            }
        });

        btnToggle = (ODIconButton)rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flips the global state and rebuilds with an empty collapsed list, so headers
                // collapsed one by one are forgotten. True collapses every section; false reopens
                // all sections that have swimmers.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if(isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                }
                else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        chkAll = (CheckBox)rootView.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after the first display, so Select All before any data
                // does nothing.
                if(adapter != null)
                    setCheckAll(chkAll.isChecked());
            }
        });

        btnNextRace = (ODCompoundButton)rootView.findViewById(R.id.btnNextRace);
        btnNextRace.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                moveToNextHeat();
            }
        });

        return rootView;
    }

    public void showData(UITimeRaceResultsInfo data, boolean isInReviewMode) {
        this.isInReviewMode = isInReviewMode;
        // Next race is offered only in live mode while heats remain.
        btnNextRace.setVisibility(isInReviewMode || data.isFinishAllHeats() ? View.GONE : View.VISIBLE);
        try {
            byte[] serializeDataSet = Utils.serializeObject(data);
            this.timeRaceResultsInfo = (UITimeRaceResultsInfo)Utils.deserializeObject(serializeDataSet);
            if(isInReviewMode) {
                // Review mode begins at page -1 and loads the latest run of the current session
                // with the loading message shown.
                RACE_REVIEW_PAGE_INDEX = -1;
                loadSwimmerRaceHistory(true, true, true);
            }
            else {
                displayMeetsResult();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void setTitle(String s) {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void show() {

    }

    @Override
    public TestSetTimingResultsViewListener getListener() {
        // The listener set on BaseView must implement TestSetTimingResultsViewListener, otherwise
        // this cast throws ClassCastException.
        return (TestSetTimingResultsViewListener)super.getListener();
    }

    public void restoreInstantState() {

    }

    public UITimeRaceResultsInfo getTimeRaceResultsInfo() {
        return timeRaceResultsInfo;
    }

    /**
     * Builds the adapter and wires its callbacks on the first call only. Later calls just
     * resetData, so the listener and the review flag given at construction are kept.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new TestSetTimingResultsAdapter(getActivity(), isInReviewMode);
            adapter.setListener(new TestSetTimingResultsAdapter.TestSetTimingResultsAdapterListener() {
                @Override
                public void onSwimmerSelected(UISwimObject swimObject, RaceResult selectedRace) {
                    // Picking a swimmer clears the highlighted race and updates the action bar to
                    // match the checked items.
                    getListener().dismissTimeStandardView();
                    adapter.setSelectedRace("");
                    adapter.notifyDataSetChanged();
                    getListener().dismissTimeStandardView();
                    changeSavingStatus();
                }

                @Override
                public void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult selectedRace) {
                    getListener().onEditingSwimmerRecordedTime(swimObject, selectedRace);
                }

                @Override
                public void onRaceResultSelected(UISwimObject swimObject, RaceResult selectedRace) {
                    // Selecting a race clears all checked rows first, so the delete bar collapses
                    // before the host handles the selection.
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                    getListener().onRaceResultSelected(swimObject, selectedRace);
                }

                @Override
                public void onRaceResultDeleted(TestSetTimingResultsAdapter.ItemInfo info) {
                    // A single-row delete is wrapped in a list so it takes the same
                    // confirm-and-delete path as the bulk delete button.
                    getListener().dismissTimeStandardView();
                    List<TestSetTimingResultsAdapter.ItemInfo> itemInfoList = new ArrayList<>();
                    itemInfoList.add(info);
                    onDeleteSwimmerTimeRace(itemInfoList);
                }
            });
        } else
            adapter.resetData();
    }

    /**
     * For NAA users whose results were all collected by an admin, Select All is hidden. INVISIBLE
     * keeps its space in the header row.
     */
    private void setCheckAllVisibility() {
        boolean shouldHideCheckAll = false;
        if(CacheDataManager.isNAAUser() && adapter.isAllResultsCollectedByAdmin())
            shouldHideCheckAll = true;

        chkAll.setVisibility(shouldHideCheckAll ? View.INVISIBLE : View.VISIBLE);
        lblAll.setVisibility(shouldHideCheckAll? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Live-mode display: groups the stored assignments by race, binds the adapter, and shows
     * either the list and its header or the empty label, depending on the swimmer count.
     */
    private void displayMeetsResult() {
        initAdapter();
        adapter.groupResultsByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), timeRaceResultsInfo.getAssignments());
        lstResults.setAdapter(adapter);
        changeSavingStatus();

        ltTimeRaceResultsHeader.setVisibility(adapter.getSwimmers().size() > 0 ? View.VISIBLE
                : View.GONE);
        lstResults.setVisibility(adapter.getSwimmers().size() > 0? View.VISIBLE : View.GONE);

        lblNoEvents.setVisibility(adapter.getSwimmers().size() == 0 ? View.VISIBLE : View.GONE);
        setCheckAllVisibility();

        // Because && binds tighter than ||, the view is dismissed for a relay event (when an event
        // exists) or when there are no race results at all. displayRaceTimeStandard is still
        // called afterwards in every case.
        if (timeRaceResultsInfo.getMeetEvent() != null && timeRaceResultsInfo.getMeetEvent().isRelayEvent() || adapter.getAllRaceResults().size() == 0)
            getListener().dismissTimeStandardView();

        getListener().displayRaceTimeStandard();
    }

    /**
     * Rebuilds the adapter while keeping the user's state. The checked items, checked headers and
     * expanded splits are read before initAdapter resets the adapter, then handed back, so they
     * survive the rebuild.
     */
    private void toggleListView(final boolean collapse, final List<String> collapsedItem) {
        List<TestSetTimingResultsAdapter.ItemInfo> selectedItems = adapter.getSelectedItems();
        List<String> headerSelectedItems = adapter.getHeaderSelectedItems();
        List<String> raceExpandedIndex = adapter.getExpandedRaceSplits();

        if(isInReviewMode) {
            // The history collection is also carried over, so review mode regroups the same page
            // without a new request.
            RaceResultHistoryCollection historyCollection = adapter.getRaceResultHistoryCollection();
            initAdapter();
            adapter.setHeaderSelectedItems(headerSelectedItems);
            adapter.setExpandedRaceSplits(raceExpandedIndex);
            adapter.setSelectedItems(selectedItems);
            adapter.setRaceResultHistoryCollection(historyCollection);
            adapter.groupReviewByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), historyCollection.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX));
            lstResults.setAdapter(adapter);
        }
        else {
            initAdapter();
            adapter.setHeaderSelectedItems(headerSelectedItems);
            adapter.setExpandedRaceSplits(raceExpandedIndex);
            adapter.setSelectedItems(selectedItems);
            adapter.groupResultsByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), timeRaceResultsInfo.getAssignments());
            lstResults.setAdapter(adapter);
        }
        lstResults.setVisibility(adapter.getSwimmers().size() > 0? View.VISIBLE : View.GONE);
        lblNoEvents.setVisibility(adapter.getSwimmers().size() == 0 ? View.VISIBLE : View.GONE);

        // Speed 0 keeps the collapses done during the rebuild from animating.
        animationExecutor.setAnimationSpeed(0);
        if(collapse) {
            // Collapsing everything is posted 10 ms later, after the list has taken the new
            // adapter. Both the list's sections and the adapter's own state are collapsed.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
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
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                TestSetTimingResultsAdapter.HeaderInfo section = adapter.getAllSections().get(i);
                // Sections without swimmers are always collapsed, as are ids found in
                // collapsedItem. The list and the adapter are collapsed together so their states
                // stay in step.
                if (!section.hasSwimmers() || (collapsedItem != null && collapsedItem.contains(String.valueOf(section.getId())))) {
                    lstResults.collapse(section.getId());
                    adapter.collapse(section.getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstResults.setSelection(selectedPosition);
        }
        animationExecutor.setAnimationSpeed(200);
        setCheckAllVisibility();
    }

    private void onDeleteSwimmerTimeRace(final List<TestSetTimingResultsAdapter.ItemInfo> deletedItems) {
        // Cancel leaves the selection and the data untouched.
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Results",
                "Are you sure you want to delete selected result(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(deletedItems);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }


    private void deleteSwimmerTimeRace(List<TestSetTimingResultsAdapter.ItemInfo> deletedItems) {
        // An empty selection sends no request.
        if(deletedItems.size() == 0)
            return;
        final List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        // One TimeRaceResultInfo per deleted row, holding a single race. Swimmers are keyed by
        // member id and relays by team name. The event number comes from the assignment, or from
        // the race result when the assignment's is empty.
        for(final TestSetTimingResultsAdapter.ItemInfo item : deletedItems) {
            TimeRaceResultInfo resultInfo = new TimeRaceResultInfo();
            resultInfo.setMeetId(timeRaceResultsInfo.getMeet().getId());
            if(item.getSwimmer().isSwimmerObject())
                resultInfo.setMemberId(item.getSwimmer().getId());
            else
                resultInfo.setRelayTeamName(item.getSwimmer().getRelayTeam().getTeamName());

            String eventNumber = item.getAssignment().getEventNumber();
            if(TextUtils.isEmpty(eventNumber))
                eventNumber = item.getRaceResult().getEventNumber();

            resultInfo.setEventNumber(eventNumber);
            resultInfo.getRaces().add(item.getRaceResult());

            timeRaceResultInfoList.add(resultInfo);
        }

        // onPrepare shows the saving message. A success removes the results from the local cache,
        // unchecks Select All and collapses the action bar before redisplaying.
        MeetDataManager.deleteTimeRaceResults(timeRaceResultsInfo.getMeet().getId(), timeRaceResultsInfo.getMeetEvent().isRelayEvent(), timeRaceResultInfoList, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider iRequestStatusProvider) {
                getListener().dismissWaitingMessage();
                MeetDataManager.removeTimeRaceResultInfoList(timeRaceResultInfoList);

                chkAll.setChecked(false);
                UIHelper.collapse(ltAction);

                if(isInReviewMode) {
                    // Review mode reloads the current session's latest run from the server,
                    // bypassing the cached overload, so deleted rows drop out of the history.
                    loadSwimmerRaceHistory(true, false, true, false);
                }
                else {
                    // Drop the locally added race of each assignment whose result was deleted
                    for (TimeRaceResultInfo deletedItem : timeRaceResultInfoList) {
                        Iterator<List<RMEventAssignment>> iterator = timeRaceResultsInfo.getAssignments().iterator();
                        while (iterator.hasNext()) {
                            for (RMEventAssignment assignment : iterator.next()) {
                                // A positive member id matches on id, otherwise the relay team
                                // name is compared; the event number must also match, ignoring
                                // case. The iterator is used only to walk the assignment groups.
                                if ((assignment.getMemberId() > 0 && assignment.getMemberId() == deletedItem.getMemberId()
                                        || (assignment.getMemberId() <= 0 && assignment.getTeamName().equals(deletedItem.getRelayTeamName())))
                                        && assignment.getEventNumber().equalsIgnoreCase(deletedItem.getEventNumber())) {
                                    // Only an assignment flagged with a locally added race loses
                                    // its last race. The flag is cleared first, so a second
                                    // matching deleted item cannot remove another race from it.
                                    if (assignment.isHasNewRace()) {
                                        assignment.setHasNewRace(false);
                                        assignment.getAssignment().getRaces().remove(assignment.getAssignment().getRaces().size() - 1);
                                    }
                                }
                            }
                        }
                    }

                    // The host's selected race is cleared before the list is rebuilt from the
                    // changed assignments.
                    getListener().clearSelectedRace();
                    displayMeetsResult();
                }

                // The success dialog is shown in both modes.
                DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
            }

            @Override
            public void onError(String message) {
                // On failure the local data and the checked rows are left as they were, so the
                // user can retry.
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getContext(), message);
            }
        });
    }

    /**
     * Needs a built adapter; the Select All handler checks for null before calling.
     */
    public void setCheckAll(boolean isChecked){
        if(isChecked) {
            adapter.checkAll();
        }
        else {
            adapter.uncheckAll();
        }
        getListener().dismissTimeStandardView();
        changeSavingStatus();
    }

    /**
     * The delete bar stays expanded while at least one row is checked.
     */
    private void changeSavingStatus() {
        if(adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    public void setActionLayoutVisibility(boolean hide){
        // Sets visibility directly, outside the expand/collapse animation used by
        // changeSavingStatus.
        ltAction.setVisibility(hide?GONE:VISIBLE);
    }

    /**
     * Finds the first assignment, across all groups, whose lane id equals the swim object's id and
     * that has a locally added race. It marks that race as handed and sets its total to
     * criticalTime. The found flag stops both loops at the first match.
     */
    public void updateRecordedTime(final UISwimObject swimObject, int criticalTime) {
        boolean found = false;
        for(List<RMEventAssignment> list : timeRaceResultsInfo.getAssignments()) {
            for(RMEventAssignment assignment: list) {
                if(assignment.getSwimLaneId() == swimObject.getId() && assignment.isHasNewRace()) {
                    // The last race is the one added locally, so this relies on hasNewRace meaning
                    // the race list is not empty.
                    assignment.getAssignment().getRaces().get(assignment.getAssignment().getRaces().size() -1).setHanded(true);
                    assignment.getAssignment().getRaces().get(assignment.getAssignment().getRaces().size() -1).setTotal(criticalTime);
                    found = true;
                    break;
                }
            }

            if(found)
                break;
        }

        // The list is rebuilt only when a match was found, keeping headers the user collapsed.
        if(found)
            toggleListView(false, adapter.getCollapsedItems());
    }

    private void moveToNextHeat() {
        getListener().onNextRace();
    }

    /**
     * Footer holding the recent-events label, the load-more button and the waiting layer. It must
     * be added before displayWaitingView or dismissWaitingView, which use its controls.
     */
    private void addFooterView() {
        View footerView = View.inflate(getContext(), R.layout.test_set_timing_results_list_view_footer, null);
        lblRecentEvents = (TextView)footerView.findViewById(R.id.lblRecentEvents);
        btnLoadMore = footerView.findViewById(R.id.btnLoadMore);
        btnLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load more moves to the next page, resets the list to expanded, and loads the
                // latest run from all sessions with the loading message.
                RACE_REVIEW_PAGE_INDEX++;
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                isCollapsed = false;
                loadSwimmerRaceHistory(false, true, true);
            }
        });
        initWaitingView(footerView);
        lstResults.addFooterView(footerView);
    }

    private WaitingLayer waitingView;

    private void initWaitingView(View view) {
        waitingView = (WaitingLayer) view.findViewById(R.id.waitingBackgroundView);
        if(waitingView != null)
            waitingView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
    }

    private void displayWaitingView(String message) {
        // Without a layer there is nothing to show, so only an error is logged.
        if(waitingView == null) {
            LogUtils.e("waiting layout is null");
            return;
        }

        // Visibility and z-order change only on the first show, while the message and start are
        // applied on every call.
        if(waitingView.getVisibility() == View.GONE) {
            waitingView.setVisibility(View.VISIBLE);
            waitingView.bringToFront();
            waitingView.invalidate();
        }

        waitingView.setSpecificProgressContent(message);
        waitingView.start();

        // The footer controls are hidden while loading so load-more cannot be pressed twice.
        btnLoadMore.setVisibility(View.GONE);
        lblRecentEvents.setVisibility(View.GONE);
    }

    private void dismissWaitingView() {
        if(waitingView != null)  {
            waitingView.stop();
            waitingView.setVisibility(View.GONE);
        }

        // Footer controls come back even when no waiting layer exists.
        btnLoadMore.setVisibility(View.VISIBLE);
        lblRecentEvents.setVisibility(View.VISIBLE);
    }

    private boolean isWaitingScreenDisplayed() {
        return waitingView != null && waitingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores a serialization round trip of the data set only when nothing is stored yet, then
     * loads the latest run without the message, bypassing the cached overload. A serialization
     * failure skips the load.
     */
    public void reloadSwimmerRaceHistory(UITimeRaceResultsInfo dataSet, boolean isCurrentSession) {
        if(timeRaceResultsInfo == null ) {
            try {
                byte[] serializeDataSet = Utils.serializeObject(dataSet);
                this.timeRaceResultsInfo = (UITimeRaceResultsInfo) Utils.deserializeObject(serializeDataSet);
                loadSwimmerRaceHistory(isCurrentSession, true, false, false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else {
            loadSwimmerRaceHistory(isCurrentSession, true, false, false);
        }
    }

    private void loadSwimmerRaceHistory(boolean isFromCurrentSessionOnly, boolean isLatestRun, final boolean needsDisplayingIndicator) {
        // Defaults cached to true.
        loadSwimmerRaceHistory(isFromCurrentSessionOnly, isLatestRun, needsDisplayingIndicator, true);
    }

    private void loadSwimmerRaceHistory(boolean isFromCurrentSessionOnly, boolean isLatestRun, final boolean needsDisplayingIndicator, boolean cached) {
        // Kept for the isFromCurrentSessionOnly getter.
        this.isFromCurrentSessionOnly = isFromCurrentSessionOnly;
        MeetDataManager.getRacesHistory(timeRaceResultsInfo.getMeet().getId(), true, true, isLatestRun, RACE_REVIEW_PAGE_INDEX, new BaseDataManager.DataManagerListener<RaceResultHistoryCollection>() {
            @Override
            public void onPrepare() {
                if(needsDisplayingIndicator)
                    getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading));
            }

            @Override
            public void onResponse(RaceResultHistoryCollection data) {

                if(needsDisplayingIndicator)
                    getListener().dismissWaitingMessage();
                // Each response replaces the adapter's history collection and regroups the current
                // page. Visibility follows that page's entry count, not the swimmer count.
                initAdapter();
                adapter.setRaceResultHistoryCollection(data);
                List<RaceResultHistory> swimmerRaceHistories = data.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX);
                adapter.groupReviewByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), swimmerRaceHistories);
                lstResults.setAdapter(adapter);

                ltTimeRaceResultsHeader.setVisibility(swimmerRaceHistories.size() > 0 ? View.VISIBLE
                        : View.GONE);
                setCheckAllVisibility();

                lstResults.setVisibility(swimmerRaceHistories.size() > 0 ? View.VISIBLE
                        : View.GONE);
                lblNoEvents.setVisibility(swimmerRaceHistories.size() == 0 ? View.VISIBLE
                        : View.GONE);

                // Ends the pull-to-refresh only when this load came from one.
                if(isRefreshing) {
                    lstResults.onRefreshCompleted();
                    isRefreshing = false;
                }

                // The time standard is dismissed, then the host is asked to show it again for the
                // new data.
                getListener().dismissTimeStandardView();
                changeSavingStatus();
                getListener().displayRaceTimeStandard();
            }

            @Override
            public void onError(String message) {
                if(needsDisplayingIndicator)
                    getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getContext(), message);

                // A failed load still ends a running refresh, so the list is not left in
                // refreshing state.
                if(isRefreshing) {
                    lstResults.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }

    public boolean isFromCurrentSessionOnly() {
        return isFromCurrentSessionOnly;
    }

    public void setSelectedRace(UISwimObject swimObject, RaceResult selectedRace) {
        // An empty key clears the highlight. Otherwise the key is event_race_member, or
        // event_race_team for relays; for example event "5", race 2 and member 1234 give
        // "5_2_1234". It needs a built adapter.
        String selectedRaceId = "";
        if(swimObject != null && selectedRace != null) {
            selectedRaceId = String.format("%s_%s_%s", selectedRace.getEventNumber(), selectedRace.getRaceNumber(), (swimObject.isSwimmerObject() ? swimObject.getSwimmer().getMemberId() : swimObject.getTeamName()));
        }

        adapter.setSelectedRace(selectedRaceId);
        adapter.notifyDataSetChanged();
    }

    public List<TestSetTimingResultsAdapter.ItemInfo> getAllRaceResults() {
        // Needs a built adapter, so it is valid only after data has been displayed.
        return adapter.getAllRaceResults();
    }

    /**
     * Callbacks the hosting screen implements for selection, editing, clearing, heat advance and
     * showing or dismissing the time standard view.
     */
    public interface TestSetTimingResultsViewListener extends BaseViewListener {
        void onRaceResultSelected(UISwimObject swimObject, RaceResult selectedRace);
        void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult selectedRace);
        void clearSelectedRace();
        void onNextRace();
        void displayRaceTimeStandard();
        void dismissTimeStandardView();
    }
}
