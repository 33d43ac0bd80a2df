/*
 * Shows the results of one meet event, lets the user edit recorded times and then save or discard
 * them, and shows time-standard cuts for a selected race in a panel. The results come in through
 * the constructor and are handed to RaceReviewView, whose listener callbacks drive race selection,
 * editing and panel display. Choosing a race starts an asynchronous fetch of time standards, which
 * are filtered by the swimmer's age and by relay type before the chart or a "no standards" label
 * is shown. An edit sets isResultSaved to false, which reveals the save/cancel bar, and saving
 * turns every new, non-stopped race into a record sent to MeetDataManager. The fragment registers
 * on EventBus when its view is created, unregisters in onDestroy, and reloads the list when
 * standard regions change.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.charts.BestTimeChart;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.RaceReviewAdapter;
import com.elrafen.swimcore.ui.views.RaceReviewView;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for both the results list and the best-time chart, so the selection, edit
 * and chart-tap callbacks all arrive here and share the selection and panel fields below.
 */
public class RaceReviewFragment extends BaseFragment implements RaceReviewView.RaceReviewViewListener, BestTimeChart.InterfaceBestTimeChart {
    private RaceReviewView resultsListView;
    private TextView txtEventName;

    private View ltSaveChanges;

    /**
     * The race and its swimmer are set together and cleared together, and a race counts as
     * selected only when both are non-null.
     */
    private RaceResult selectedRaceResult;
    private UISwimObject selectedRaceResultSwimmer;

    private BestTimeChart bestTimeCutsView;
    private View ltBestTimeCutsView, ltNoResults;
    private TextView lblNoTimeStandards;
    private View btnCollapse;
    private View icnCollapse;

    /**
     * Flipped by the collapse button; the minimize method sets it to true and the show method sets
     * it to false.
     */
    private boolean isBestTimeCutsCollapsed;
    /**
     * Recomputed after each standards fetch; it decides whether the chart or the "no standards"
     * label is shown when the panel is reopened without a new fetch.
     */
    private boolean hasBestTimeCuts;
    private boolean isDisplayingBestTimeCuts;
    /**
     * Rebuilt from scratch on each successful fetch, holding only the standards that pass the age
     * and relay filter.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    /**
     * Taken from the list view just before the standards dialog opens, so a later reload in review
     * mode uses the same filter.
     */
    private boolean isFromCurrentSessionOnly;
    /**
     * Starts as true, so the save/cancel bar stays hidden until an edit reports unsaved changes.
     */
    private boolean isResultSaved = true;
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    /**
     * When true, the event title is hidden, reloads use the swimmer's race history, and no race is
     * picked automatically.
     */
    private boolean isInReviewMode;

    /**
     * Sets only the view name; timeRaceResultsInfo is assigned only by the two-argument
     * constructor, and every display path reads it without a null check.
     */
    public RaceReviewFragment() { viewName = "RaceReviewFragment"; }

    /**
     * The second argument becomes isInReviewMode; the results start out marked as saved.
     */
    public RaceReviewFragment(UITimeRaceResultsInfo timeRaceResultsInfo, boolean showOnlySelectedRaceOrEventsRace) {
        viewName = "RaceReviewFragment";
        this.timeRaceResultsInfo = timeRaceResultsInfo;
        this.isResultSaved = true;
        this.isInReviewMode = showOnlySelectedRaceOrEventsRace;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every id looked up in initUIControls, because each
        // lookup result is used without a null check.
        View view = inflater.inflate(R.layout.race_review_fm, container, false);
        initUIControls(view);
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // and onCreateView can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View baseView) {
        super.initUIControls(baseView);

        resultsListView = (RaceReviewView) baseView.findViewById(R.id.resultsListView);
        resultsListView.setListener(this);

        txtEventName = baseView.findViewById(R.id.txtEventName);

        ltSaveChanges = baseView.findViewById(R.id.ltSaveChanges);
        ltSaveChanges.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelMeetResultChanges();
            }
        });
        ltSaveChanges.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveMeetResultChanges();
            }
        });

        bestTimeCutsView = baseView.findViewById(R.id.bestTimeCutsView);
        bestTimeCutsView.setInterfaceBestTimeChart(this);
        lblNoTimeStandards = baseView.findViewById(R.id.lblNoTimeStandards);
        ltBestTimeCutsView = baseView.findViewById(R.id.ltBestTimeCutsView);
        ltNoResults = baseView.findViewById(R.id.ltNoResults);
        icnCollapse = baseView.findViewById(R.id.icnCollapse);
        btnCollapse = baseView.findViewById(R.id.btnCollapse);
        // Collapsing hides only the chart and the label, and the bar stays visible. Expanding with
        // no selected race runs the auto-select path. Otherwise the cached hasBestTimeCuts result
        // is shown again without a new fetch.
        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView();
                } else if (selectedRaceResult == null) {
                    displayRaceTimeStandard();
                } else {
                    showBestTimeCutsView();
                }
            }
        });
        View btnSelectTimeStandards = baseView.findViewById(R.id.btnSelectTimeStandards);
        btnSelectTimeStandards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySelectTimeStandards();
            }
        });

        // Colours the word "SELECT" inside the message. indexOf is case-sensitive, so the resource
        // text must contain that exact uppercase word for the span range to be valid.
        String msg = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        int index = msg.indexOf("SELECT");
        int color = R.color.primary_green;
        SpannableString spanText = new SpannableString(msg);
        spanText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(color)),
                index, index + "SELECT".length(), 0);
        lblNoTimeStandards.setText(spanText, TextView.BufferType.SPANNABLE);

        // Review mode hides the event title; the title text is still set in onStart.
        txtEventName.setVisibility(isInReviewMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title is formatted from timeRaceResultsInfo, so that field must be set before the
        // fragment starts.
        displayMeetEventInfo();

        // Each start reapplies the current saved state, so the save/cancel bar stays hidden until
        // an edit calls setResultSaved(false) and stays visible while edits are unsaved.
        setResultSaved(isResultSaved);

        // The screen name sent to analytics depends on the mode.
        if (isInReviewMode) {
            startGoogleAnalyticsScreenTracking("RaceReview");
        } else {
            startGoogleAnalyticsScreenTracking("RaceResults");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the subscription stays active until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        // The panel is closed before stopping, but only while the host's current view is this
        // fragment, because of the guard inside the hide method.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Subscribe
    public void onEvent(TimeStandardsEventMessage message) {
        // A change of standard regions redraws the list so that the cut markers follow the new
        // selection; the choice between reload methods matches restoreViewState.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            if (isInReviewMode) {
                resultsListView.reloadSwimmerRaceHistory(timeRaceResultsInfo, isFromCurrentSessionOnly);
            } else {
                resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
            }
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // The first display always uses showData, even in review mode.
        resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // On restore, review mode reloads the race history with the filter captured before the
        // standards dialog opened; otherwise the results are redrawn from timeRaceResultsInfo.
        if (isInReviewMode) {
            resultsListView.reloadSwimmerRaceHistory(timeRaceResultsInfo, isFromCurrentSessionOnly);
        } else {
            resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The back press is consumed only while the panel is visible: the selection is cleared in
        // both the fragment and the list, and the panel closes. Returning false lets the host
        // handle back as usual.
        if (ltBestTimeCutsView.getVisibility() == View.VISIBLE) {
            clearSelectedRace();
            resultsListView.setSelectedRace(null, null);
            hideBestTimeCutsViewWithBar();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void displayRaceTimeStandard() {
        // The panel is hidden first, so relay events end here with it closed. If the earlier
        // selection is still in the list, it is selected again and loaded expanded. Outside review
        // mode, the first finished race is picked instead and loaded minimized. In review mode
        // with no valid selection, the panel stays hidden.
        hideBestTimeCutsViewWithBar();
        if (timeRaceResultsInfo.getMeetEvent().isRelayEvent()) {
            return;
        }
        List<RaceReviewAdapter.ItemInfo> allRaceResults = resultsListView.getAllRaceResults();
        if (selectedRaceResult != null && selectedRaceResultSwimmer != null && isSelectedRaceExisted(allRaceResults)) {
            resultsListView.setSelectedRace(selectedRaceResultSwimmer, selectedRaceResult);
            loadTimeStandardDetails(selectedRaceResultSwimmer.getAge());
        } else if (!isInReviewMode) {
            clearSelectedRace();
            // The selection is cleared first so that, if every race is DNF, both fields stay null
            // and nothing is loaded.
            RaceReviewAdapter.ItemInfo itemInfo = getFirstRace(allRaceResults);
            if (itemInfo != null) {
                selectedRaceResult = itemInfo.getRaceResult();
                selectedRaceResultSwimmer = itemInfo.getSwimmer();
            }
            if (selectedRaceResult != null && selectedRaceResultSwimmer != null) {
                resultsListView.setSelectedRace(selectedRaceResultSwimmer, selectedRaceResult);
                loadTimeStandardDetails(selectedRaceResultSwimmer.getAge(), true);
            }
        }
    }

    @Override
    public void clearSelectedRace() {
        selectedRaceResult = null;
        selectedRaceResultSwimmer = null;
    }

    /**
     * Returns the first item whose race is not marked did-not-finish. An empty list or a list of
     * only DNF races gives null.
     */
    public RaceReviewAdapter.ItemInfo getFirstRace(List<RaceReviewAdapter.ItemInfo> itemInfos) {
        if (itemInfos.size() > 0) {
            for (int i = 0; i < itemInfos.size(); i++) {
                if (!itemInfos.get(i).getRaceResult().isDidNotFinishedRace()) {
                    return itemInfos.get(i);
                }
            }
        }
        return null;
    }

    /**
     * A selected race matches an item when the race number, event number (case-insensitive), heat
     * and lane are equal, and also the swimmer id for individual entries or the team name
     * (case-insensitive) for relay entries. For example, race 3 of event "12A" in heat 2, lane 4
     * matches "12a" with the same numbers and the same swimmer id.
     */
    public boolean isSelectedRaceExisted(List<RaceReviewAdapter.ItemInfo> allRaceResults) {
        if (selectedRaceResult == null || selectedRaceResultSwimmer == null) {
            return false;
        }
        for (int i = 0; i < allRaceResults.size(); i++) {
            if (selectedRaceResult.getRaceNumber() == allRaceResults.get(i).getRaceResult().getRaceNumber()
                    && allRaceResults.get(i).getRaceResult().getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                    && selectedRaceResult.getHeat() == allRaceResults.get(i).getRaceResult().getHeat()
                    && selectedRaceResult.getLane() == allRaceResults.get(i).getRaceResult().getLane()
                    && ((allRaceResults.get(i).getSwimmer().isSwimmerObject() && allRaceResults.get(i).getSwimmer().getId() == selectedRaceResultSwimmer.getId())
                    || (!allRaceResults.get(i).getSwimmer().isSwimmerObject() && allRaceResults.get(i).getSwimmer().getTeamName().equalsIgnoreCase(selectedRaceResultSwimmer.getTeamName())))) {
                return true;
            }
        }
        return false;
    }

    private void displayMeetEventInfo() {
        // The event number is used as a string, so event "12" with its title becomes "#12 "
        // followed by the title.
        txtEventName.setText(String.format("#%s %s", timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().getEventTitle()));
    }

    /**
     * timeRaceResultsInfo is replaced only when a save starts, so redrawing from it drops any
     * unsaved edits shown in the list.
     */
    public void cancelMeetResultChanges() {
        resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
        setResultSaved(true);
    }

    public void saveMeetResultChanges() {
        // The list view's current results are adopted before the request runs, so a later cancel
        // redraws these edited results even if the save fails.
        this.timeRaceResultsInfo = resultsListView.getTimeRaceResultsInfo();
        final List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        List<RMEventAssignment> rmEventAssignmentList = new ArrayList<>();
        // Only assignments that have a new race that is not stopped are saved; all others are left
        // out of the request.
        for(List<RMEventAssignment> list : timeRaceResultsInfo.getAssignments()) {
            for (RMEventAssignment rmEventAssignment : list) {
                if (rmEventAssignment.isHasNewRace() && !rmEventAssignment.getNewRace().isStopped()) {
                    rmEventAssignmentList.add(rmEventAssignment);
                }
            }
        }
        for (int i = 0; i < rmEventAssignmentList.size(); i++) {
            RMEventAssignment rmEventAssignment = rmEventAssignmentList.get(i);
            TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
            timeRaceResultInfo.setRound(timeRaceResultsInfo.getMeetEvent().getRound());
            // Individual entries are identified by member id, and relay entries by the assignment
            // name used as the team name.
            if (rmEventAssignment.isIndividualAssignment()) {
                timeRaceResultInfo.setMemberId(rmEventAssignment.getMemberId());
            } else {
                timeRaceResultInfo.setRelayTeamName(rmEventAssignment.getName());
            }
            timeRaceResultInfo.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            timeRaceResultInfo.setRaces(rmEventAssignment.getAssignment().getRaces());
            timeRaceResultInfo.setMeetId(timeRaceResultsInfo.getMeet().getId());
            timeRaceResultInfo.setTotalLaps(rmEventAssignment.getTotalLaps());
            timeRaceResultInfoList.add(timeRaceResultInfo);
        }

        // On success, the historical results are updated with the same list and the save bar is
        // hidden. On error, a warning is shown and isResultSaved stays false, so the bar stays
        // visible for a retry.
        MeetDataManager.saveTimeRaceResults(
                timeRaceResultsInfo.getMeet().getId(),
                timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(), timeRaceResultInfoList,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider status) {
                        dismissWaitingScreen();
                        MeetDataManager.updateHistoricalTimeRaceResults(timeRaceResultInfoList);
                        setResultSaved(true);
                        UIUtil.toast(getContext(), "Save results successfully!");
                    }

                    @Override
                    public void onError(String error) {
                        dismissWaitingScreen();
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                });
    }

    public boolean isResultSaved() {
        return isResultSaved;
    }

    @Override
    public RaceReviewFragmentListener getListener() {
        return (RaceReviewFragmentListener) super.getListener();
    }

    /**
     * Keeps the flag and the save bar's visibility in step; onStart, the edit dialog, save and
     * cancel all go through this method.
     */
    public void setResultSaved(boolean saved) {
        this.isResultSaved = saved;
        ltSaveChanges.setVisibility(saved ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditingSwimmerRecordedTime(final UISwimObject swimmer, final RaceResult result) {
        // The panel is closed first, then the dialog opens with the race's current total time. On
        // OK, the results are marked unsaved and the new time is passed to the list as split
        // percentages.
        dismissTimeStandardView();
        DialogHelper.displayAdjustEntryTimeDialog(getActivity(), getContext().getResources().getString(R.string.label_edit_recorded_time),
                result.getTotal(),
                new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                    @Override
                    public void onOKButtonClicked(SplitTime splitTime, Course course) {
                        setResultSaved(false);
                        resultsListView.updateRecordedTime(swimmer, splitTime.toPercentages());
                    }
                });

    }

    @Override
    public void onNextRace() {
        // Forwarded to the host listener; the fragment itself changes no state here.
        getListener().onNextRace();
    }


    @Override
    public void onRaceResultSelected(UISwimObject selectedRaceResultSwimmer, RaceResult selectedRaceResult) {
        this.selectedRaceResult = selectedRaceResult;
        this.selectedRaceResultSwimmer = selectedRaceResultSwimmer;
        loadTimeStandardDetails(selectedRaceResultSwimmer.getAge());
    }

    @Override
    public void dismissTimeStandardView() {
        // Hides the panel only if it is showing; the hide method also checks that this fragment is
        // the current view.
        if (ltBestTimeCutsView.getVisibility() == View.VISIBLE) {
            hideBestTimeCutsViewWithBar();
        }
    }

    private void displaySelectTimeStandards() {
        // Saved before the dialog opens so that onEvent and restoreViewState can reload with the
        // same filter.
        isFromCurrentSessionOnly = resultsListView.isFromCurrentSessionOnly();
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), new Bundle(), UIHelper.getResourceString(getContext(), R.string.label_select_standard), TimeStandardsSelectDialog.class);
    }

    /**
     * Shows the bar collapsed, with the up arrow and with both the chart and the label hidden;
     * used for the automatic first-race selection.
     */
    private void minimizeBestTimeCutsViewWithBar() {
        // Like the other bar methods, this does nothing unless the host's current view is this
        // fragment, so background instances never change their layout.
        if (!(getHostActivity().getCurrentView() instanceof RaceReviewFragment)) {
            return;
        }
        ltBestTimeCutsView.setVisibility(View.VISIBLE);
        isDisplayingBestTimeCuts = true;
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(icnCollapse,
                UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);
        resultsListView.setActionLayoutVisibility(true);
    }

    /**
     * Opens the bar expanded, with the down arrow, and shows the chart or the label according to
     * the last fetch.
     */
    private void showBestTimeCutsViewWithBar() {
        if (!(getHostActivity().getCurrentView() instanceof RaceReviewFragment)) {
            return;
        }
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        ltBestTimeCutsView.setVisibility(View.VISIBLE);
        isDisplayingBestTimeCuts = true;
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(icnCollapse,
            UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
        bestTimeCutsView.setVisibility(hasBestTimeCuts? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(hasBestTimeCuts? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        resultsListView.setActionLayoutVisibility(true);
    }

    /**
     * Hides only the outer layout. isBestTimeCutsCollapsed is not changed here, because each show
     * method sets its own state.
     */
    private void hideBestTimeCutsViewWithBar() {
        if (!(getHostActivity().getCurrentView() instanceof RaceReviewFragment)) {
            return;
        }
        ltBestTimeCutsView.setVisibility(View.GONE);
        isDisplayingBestTimeCuts = false;
    }

    /**
     * Expands within the visible bar using the cached hasBestTimeCuts; the outer layout's
     * visibility is not changed.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        bestTimeCutsView.setVisibility(hasBestTimeCuts? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(hasBestTimeCuts? View.GONE: View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        UIHelper.setImageBackground(icnCollapse,
                UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * Hides the chart and the label but keeps the bar, and switches the arrow to up.
     */
    private void hideBestTimeCutsView() {
        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);
        UIHelper.setImageBackground(icnCollapse,
                UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Loads in expanded mode by default.
     */
    private void loadTimeStandardDetails(final int age) {
        loadTimeStandardDetails(age, false);
    }

    /**
     * After the current-view check, each guard shows a warning and closes the panel. The checks
     * cover a relay entry, a missing race and an age of zero, in that order. The relay check reads
     * selectedRaceResultSwimmer, so that field must be set before this call.
     */
    private void loadTimeStandardDetails(final int age, final boolean inMinimizeMode) {
        if (!(getHostActivity().getCurrentView() instanceof RaceReviewFragment) ) {
            return;
        }

        if(!selectedRaceResultSwimmer.isSwimmerObject()){
            DialogHelper.displayWarningDialog(getContext(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(getContext(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }
        if (age == 0) {
            DialogHelper.displayWarningDialog(getContext(), "Age is Zero and we cannot get the time standard for that!");
            hideBestTimeCutsViewWithBar();
            return;
        }
        // The event is looked up by the race's own event number and falls back to the fragment's
        // event when the lookup returns null.
        MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(timeRaceResultsInfo.getMeet().getId(), selectedRaceResult.getEventNumber());
        if (meetEvent == null) {
            meetEvent = timeRaceResultsInfo.getMeetEvent();
        }
        Course course = MeetUtils.Companion.courseByCode(meetEvent.getCourseCode());
        Stroke stroke = CacheDataManager.getStrokeByName(meetEvent.getStroke());
        // Gender is sent as 1 for men's events and 2 for all others.
        int genderId = meetEvent.isMen() ? 1 : 2;
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(),
                course.getId(), stroke.getId(), genderId, meetEvent.getDistance(),
                new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onResponse(List<TimeStandardDetail> timeStandardDetails) {
                        currentTimeStandardDetails = new ArrayList<>();
                        // Keep only standards whose age range covers the swimmer and whose relay type matches the event
                        for (int i = 0; i < timeStandardDetails.size(); i++) {
                            TimeStandardDetail timeStandardDetail = timeStandardDetails.get(i);
                            // The swimmer's age as of each standard's age-up date replaces the
                            // passed-in age whenever the entry is an individual swimmer.
                            int dateAge = age;
                            if(selectedRaceResultSwimmer.isSwimmerObject()) {
                                dateAge = selectedRaceResultSwimmer.getSwimmer().getAgeUpDate(timeStandardDetail.getAgeUpDate());
                            }
                            // An age limit of zero or less means that end of the range is open.
                            // For example, with ageLow 11 and ageHigh 12, a swimmer aged 12 is
                            // kept and one aged 13 is dropped; with ageLow 0 and ageHigh 10, any
                            // age up to 10 is kept.
                            if (((timeStandardDetail.getAgeLow()) <= 0 || dateAge >= timeStandardDetail.getAgeLow())
                                    && (timeStandardDetail.getAgeHigh() <= 0 || dateAge <= timeStandardDetail.getAgeHigh())
                                    && timeStandardDetail.isRelayEvent() == timeRaceResultsInfo.getMeetEvent().isRelayEvent()) {
                                currentTimeStandardDetails.add(timeStandardDetail);
                            }
                        }

                        hasBestTimeCuts = currentTimeStandardDetails.size() > 0;
                        if (currentTimeStandardDetails.size() > 0) {
                            // The chart receives the filtered standards plus the top time of the
                            // race that is selected when the response arrives.
                            bestTimeCutsView.showData(currentTimeStandardDetails, getRaceResultTopTime());
                            bestTimeCutsView.setVisibility(View.VISIBLE);
                            lblNoTimeStandards.setVisibility(View.GONE);
                        } else {
                            lblNoTimeStandards.setVisibility(View.VISIBLE);
                            setTextForNoTimeStandardFoundLabel();
                            bestTimeCutsView.setVisibility(View.GONE);
                        }
                        // The chart and label are set before the bar method runs, and that method
                        // sets them again from hasBestTimeCuts.
                        if(inMinimizeMode) {
                            minimizeBestTimeCutsViewWithBar();
                        } else {
                            showBestTimeCutsViewWithBar();
                        }

                        // Dismisses the waiting screen that onPrepare opened.
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String error) {
                        // On failure, the panel closes with no message shown to the user.
                        hideBestTimeCutsViewWithBar();
                        dismissWaitingScreen();
                    }
                });
    }

    private SwimmerBestTime getRaceResultBestTimeEvent() {
        return new SwimmerBestTime(timeRaceResultsInfo.getMeetEvent());
    }

    private SwimmerTopTime getRaceResultTopTime() {
        // Pairs the fragment's event with the currently selected race for the chart.
        return new SwimmerTopTime(timeRaceResultsInfo.getMeetEvent(), selectedRaceResult);
    }

    private void setTextForNoTimeStandardFoundLabel() {
        // The helper receives whether any standard list is selected, so it can choose the text of
        // the "no standards" label.
        com.elrafen.ondeck.ui.helpers.UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), lblNoTimeStandards,
            TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }

    @Override
    public void noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(getActivity(), "There's no time standard filtered for selected cut");
    }

    @Override
    public void clickTimeStandardDetail(TimeStandardDetail timeStandardDetail) {

        // Shows the tapped standard as its name and designator separated by " | ".
        DialogHelper.displayInfoDialog(getActivity(), timeStandardDetail.getStandardName() + " | " + timeStandardDetail.getDesignator());
    }

    /**
     * Hosts implement this to go on to the next race when the list asks for it.
     */
    public interface RaceReviewFragmentListener extends BaseFragment.BaseListener {
        void onNextRace();
    }
}
