/*
 * Shows the timed results of one meet event in a results list view, lets the user edit recorded
 * times and then save or discard them, and shows a collapsible panel of time-standard cuts for one
 * selected race. onCreateView inflates and wires the controls and registers with EventBus. onStart
 * shows the event title and hides the save bar, and viewFirstShown hands the data to the list
 * view. From then on the list view calls back through the listener methods to select races, ask
 * for standards or edit times. The selected race and swimmer are shared state, read by the
 * collapse toggle, the back handler and loadTimeStandardDetails. Saving collects the changed
 * assignments and sends them through MeetDataManager, and the save bar is shown only while
 * isResultSaved is false.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.R;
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
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.TestSetTimingResultsAdapter;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.TimeStandardsSelectDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BestTimeCutsView;
import com.elrafen.swimcore.ui.views.TestSetTimingResultsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the results list view's listener, so the list view reaches these methods for selection,
 * editing, waiting screens and moving to the next race.
 */
public class TestSetTimingResultsFragment extends BaseFragment implements TestSetTimingResultsView.TestSetTimingResultsViewListener {
    /**
     * Event, meet and assignment data being shown; after a save it holds the object taken from the
     * list view, so later cancels and reloads redisplay that version.
     */
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private TestSetTimingResultsView resultsListView;
    private TextView txtEventName;
    private View ltSaveChanges;
    /**
     * False while edits are waiting to be saved; setResultSaved keeps the save/cancel bar in step
     * with it.
     */
    private boolean isResultSaved;
    /**
     * In review mode the event name is hidden, reloads go through the swimmer race history, and no
     * race is selected automatically.
     */
    private boolean isInReviewMode;

    private BestTimeCutsView bestTimeCutsView;
    private View ltBestTimeCutsView;
    private View icnCollapse;
    private View btnCollapse;

    private View ltNoResults;
    private TextView lblNoTimeStandards;

    /**
     * Selected race and its swimmer are always set and cleared together; isSelectedRaceExisted and
     * loadTimeStandardDetails rely on both.
     */
    private RaceResult selectedRaceResult;
    private UISwimObject selectedRaceResultSwimmer;
    /**
     * Standards left after the age filter in loadTimeStandardDetails, rebuilt on each successful
     * load.
     */
    private List<TimeStandardDetail> currentTimeStandardDetails;
    private boolean isDisplayingBestTimeCuts;
    /**
     * Toggled by the collapse button and set by the minimize and expand helpers; true means only
     * the panel's bar is visible.
     */
    private boolean isBestTimeCutsCollapsed;
    /**
     * Decides whether the panel shows the cuts view or the no-standards label.
     */
    private boolean hasBestTimeCuts;
    /**
     * Session filter read from the list view when the standards dialog opens, then reused for
     * review-mode reloads.
     */
    private boolean isFromCurrentSessionOnly;

    /**
     * Leaves timeRaceResultsInfo null and review mode off; every display path reads
     * timeRaceResultsInfo, so it is usable only once the info has been set.
     */
    public TestSetTimingResultsFragment() {
        super();
        viewName = TestSetTimingResultsFragment.class.getSimpleName();
    }

    /**
     * isResultSaved starts false here, but onStart sets it back to true before the user can edit.
     */
    public TestSetTimingResultsFragment(UITimeRaceResultsInfo timeRaceResultsInfo, boolean isInReviewMode) {
        super();
        viewName = TestSetTimingResultsFragment.class.getSimpleName();
        this.timeRaceResultsInfo = timeRaceResultsInfo;
        this.isResultSaved = false;
        this.isInReviewMode = isInReviewMode;
    }

    /**
     * The isRegistered check avoids registering twice when the view is recreated, because the
     * registration lasts until onDestroy.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_set_timing_results_fm, container, false);
        initUIControls(view);

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Wires the results list, the save and cancel buttons, the collapse toggle and the standards
     * selector, and colours part of the no-standards label.
     */
    protected void initUIControls(View view) {
        super.initUIControls(view);

        resultsListView = view.findViewById(R.id.resultsListView);
        resultsListView.setListener(this);
        txtEventName = view.findViewById(R.id.txtEventName);

        ltSaveChanges = view.findViewById(R.id.ltSaveChanges);
        ltSaveChanges.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMeetResultChanges();
            }
        });
        ltSaveChanges.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMeetResultChanges();
            }
        });

        //Best time cuts view
        bestTimeCutsView = view.findViewById(R.id.bestTimeCutsView);
        lblNoTimeStandards = view.findViewById(R.id.lblNoTimeStandards);
        ltBestTimeCutsView = view.findViewById(R.id.ltBestTimeCutsView);
        ltNoResults = view.findViewById(R.id.ltNoResults);
        icnCollapse = view.findViewById(R.id.icnCollapse);
        btnCollapse = view.findViewById(R.id.btnCollapse);

        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing only hides the panel's content and keeps the bar, so the user can
                // expand it again.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView();
                } else {
                    // With no race selected, expanding runs the automatic selection instead, which
                    // loads standards for the first finished race.
                    if (selectedRaceResult == null)
                        displayRaceTimeStandard();
                    else
                        showBestTimeCutsView();
                }
            }
        });

        view.findViewById(R.id.btnSelectTimeStandards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySelectTimeStandards();
            }
        });
        // Colours the six characters of the word SELECT in the label green; the span runs from the
        // index of "SELECT" to that index plus six.
        String lblNoTimeStandardsFoundText = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        int selectStartPosition = lblNoTimeStandardsFoundText.indexOf("SELECT");
        SpannableString spannableString = new SpannableString(lblNoTimeStandardsFoundText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green));
        spannableString.setSpan(colorSpan, selectStartPosition, selectStartPosition + 6, 0);
        lblNoTimeStandards.setText(spannableString, TextView.BufferType.SPANNABLE);

        //hide event information in review mode
        txtEventName.setVisibility(isInReviewMode ? View.GONE : View.VISIBLE);
    }

    /**
     * The save bar is hidden on each start, and the tracked screen name depends on whether the
     * fragment is in review mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        displayMeetEventInfo();
        setResultSaved(true);
        if (isInReviewMode)
            startGoogleAnalyticsScreenTracking("RaceReview");
        else
            startGoogleAnalyticsScreenTracking("RaceResults");
    }

    @Override
    public void onStop() {
        // Closes the standards panel before stopping; the hide acts only while the host's current
        // view is this fragment.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Hands the data to the list view the first time the view is shown.
        resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        if (isInReviewMode)
            resultsListView.reloadSwimmerRaceHistory(timeRaceResultsInfo, isFromCurrentSessionOnly);
        else
            resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView but removal happens in onDestroy, so if the view is
        // created again without the fragment being destroyed, the existing registration is kept.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to the "STANDARD_REGIONS_CHANGED" message and reloads the list the same way
     * restoreViewState does, so the rows pick up the new standards.
     */
    @Subscribe
    public void onEvent(TimeStandardsEventMessage event) {
        if (event.isMe("STANDARD_REGIONS_CHANGED")) {
            if (isInReviewMode)
                resultsListView.reloadSwimmerRaceHistory(timeRaceResultsInfo, isFromCurrentSessionOnly);
            else
                resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
        }
    }

    /**
     * Returns true to consume the back press when the standards panel is open, clearing the
     * selection in both the fragment and the list; false lets the host handle back.
     */
    public boolean handleBackPressed() {
        if (ltBestTimeCutsView.getVisibility() == View.VISIBLE) {
            clearSelectedRace();
            resultsListView.setSelectedRace(null, null);
            hideBestTimeCutsViewWithBar();
            return true;
        }
        return false;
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
     * Hides the panel first, and does nothing more for relay events. A selection still present in
     * the list is reselected and its standards load expanded. Otherwise, outside review mode, the
     * first finished race is selected and its standards load with only the bar shown.
     */
    @Override
    public void displayRaceTimeStandard() {
        hideBestTimeCutsViewWithBar();
        if (timeRaceResultsInfo.getMeetEvent().isRelayEvent()) {
            return;
        }
        List<TestSetTimingResultsAdapter.ItemInfo> raceResults = resultsListView.getAllRaceResults();
        // The selection is kept only if a row with the same race, heat, lane and swimmer or team
        // is still in the reloaded list.
        if (selectedRaceResult != null
                && selectedRaceResultSwimmer != null
                && isSelectedRaceExisted(raceResults)) {
            //reload best time cut only
            //does not change selected
            resultsListView.setSelectedRace(selectedRaceResultSwimmer, selectedRaceResult);
            loadTimeStandardDetails(selectedRaceResultSwimmer.getAge());
        } else {
            // In review mode a lost selection is not replaced, so the panel stays hidden.
            if (isInReviewMode)
                return;

            clearSelectedRace();
            // For rows [DNF, A, B] this picks A; an empty or all-DNF list selects nothing and
            // loads nothing.
            TestSetTimingResultsAdapter.ItemInfo firstRace = getFirstRace(raceResults);
            if (firstRace != null) {
                selectedRaceResult = firstRace.getRaceResult();
                selectedRaceResultSwimmer = firstRace.getSwimmer();
            }

            if (selectedRaceResult != null && selectedRaceResultSwimmer != null) {
                //Set selected best time cuts
                resultsListView.setSelectedRace(selectedRaceResultSwimmer, selectedRaceResult);

                //Load data for best time cuts
                loadTimeStandardDetails(selectedRaceResultSwimmer.getAge(), true);
            }
        }
    }

    public void clearSelectedRace() {
        selectedRaceResult = null;
        selectedRaceResultSwimmer = null;
    }


    /**
     * Returns the first row whose race is not marked did-not-finish, or null when the list is
     * empty or every race is a DNF.
     */
    public TestSetTimingResultsAdapter.ItemInfo getFirstRace(List<TestSetTimingResultsAdapter.ItemInfo> raceResults) {
        if (raceResults.size() > 0) {
            for (int i = 0; i < raceResults.size(); i++) {
                if (!raceResults.get(i).getRaceResult().isDidNotFinishedRace()) {
                    return raceResults.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Compares by field values, not references: race number, event number ignoring case, heat and
     * lane, then swimmer id for swimmer rows or team name for other rows. Returns false when
     * nothing is selected.
     */
    public boolean isSelectedRaceExisted(List<TestSetTimingResultsAdapter.ItemInfo> raceResults) {
        if (selectedRaceResult != null && selectedRaceResultSwimmer != null) {
            for (int i = 0; i < raceResults.size(); i++) {
                if (raceResults.get(i).getRaceResult().getRaceNumber() == selectedRaceResult.getRaceNumber()
                        && raceResults.get(i).getRaceResult().getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber())
                        && raceResults.get(i).getRaceResult().getHeat() == selectedRaceResult.getHeat()
                        && raceResults.get(i).getRaceResult().getLane() == selectedRaceResult.getLane()
                        && ((raceResults.get(i).getSwimmer().isSwimmerObject() && raceResults.get(i).getSwimmer().getId() == selectedRaceResultSwimmer.getId())
                        || (!raceResults.get(i).getSwimmer().isSwimmerObject()
                        && raceResults.get(i).getSwimmer().getTeamName().equalsIgnoreCase(selectedRaceResultSwimmer.getTeamName())))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Event 12 titled "Boys 100 Free" shows as "#12 Boys 100 Free".
     */
    private void displayMeetEventInfo() {
        txtEventName.setText(String.format("#%s %s",
                timeRaceResultsInfo.getMeetEvent().getEventNumber(), timeRaceResultsInfo.getMeetEvent().getEventTitle()));
    }

    /**
     * Redisplays the stored results, dropping the list view's edits, and hides the save bar.
     */
    public void cancelMeetResultChanges() {
        resultsListView.showData(timeRaceResultsInfo, isInReviewMode);
        setResultSaved(true);
    }

    /**
     * Takes the edited results from the list view and builds one TimeRaceResultInfo per changed
     * assignment. All of them are sent in a single save for this meet and event.
     */
    public void saveMeetResultChanges() {
        timeRaceResultsInfo = resultsListView.getTimeRaceResultsInfo();

        List<TimeRaceResultInfo> timeRaceResultInfos = new ArrayList<>();
        List<RMEventAssignment> changedAssignments = new ArrayList<>();

        // add is hasNewRace Assignment
        List<List<RMEventAssignment>> rmAssignments = timeRaceResultsInfo.getAssignments();

        for (List<RMEventAssignment> heatList : rmAssignments) {

            for (RMEventAssignment assignment : heatList) {

                // An assignment counts as changed only if it has a new race and that race is not
                // stopped.
                if (assignment.isHasNewRace() && !assignment.getNewRace().isStopped()) {
                    changedAssignments.add(assignment);
                }
            }
        }

        for (int i = 0; i < changedAssignments.size(); i++) {
            RMEventAssignment assignment = changedAssignments.get(i);

            TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();

            timeRaceResultInfo.setRound(timeRaceResultsInfo.getMeetEvent().getRound());

            // Individual assignments are keyed by member id, and other assignments by their name
            // as the relay team name.
            if (assignment.isIndividualAssignment()) {
                timeRaceResultInfo.setMemberId(assignment.getMemberId());
            } else {
                timeRaceResultInfo.setRelayTeamName(assignment.getName());
            }
            timeRaceResultInfo.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            // The races come from the assignment's own assignment object, not from its new race.
            timeRaceResultInfo.setRaces(assignment.getAssignment().getRaces());
            timeRaceResultInfos.add(timeRaceResultInfo);
        }

        //save current version
        MeetDataManager.saveTimeRaceResults(timeRaceResultsInfo.getMeet().getId(),
                timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(),
                timeRaceResultInfos,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {

                    // The saved flag is set only on success; after an error the save bar stays
                    // visible so the user can save again.
                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        dismissWaitingScreen();
                        setResultSaved(true);
                        DialogHelper.displayInfoDialog(getActivity(), "Save results successfully!");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissWaitingScreen();
                        DialogHelper.displayWarningDialog(getActivity(), errorMessage);
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_saving_data));
                    }
                });
    }

    public boolean isResultSaved() {
        return this.isResultSaved;
    }

    /**
     * Casts the base listener, so the host must implement TestSetTimingResultsFragmentListener or
     * the call throws ClassCastException.
     */
    @Override
    public TestSetTimingResultsFragmentListener getListener() {
        return (TestSetTimingResultsFragmentListener) super.getListener();
    }

    /**
     * Needs ltSaveChanges, so it can be called only after initUIControls has run.
     */
    public void setResultSaved(boolean resultSaved) {
        this.isResultSaved = resultSaved;
        ltSaveChanges.setVisibility(isResultSaved ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditingSwimmerRecordedTime(final UISwimObject swimmer, RaceResult raceResult) {
        dismissTimeStandardView();
        DialogHelper.displayAdjustEntryTimeDialog(getActivity(),
                getContext().getResources().getString(R.string.label_edit_recorded_time),
                raceResult.getTotal(),
                new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                    @Override
                    public void onOKButtonClicked(SplitTime adjustableTime, Course course) {
                        setResultSaved(false);
                        resultsListView.updateRecordedTime(swimmer, adjustableTime.toPercentages());
                    }
                });
    }

    @Override
    public void onNextRace() {
        getListener().onNextRace();
    }

    /**
     * Records the selection before loading, since loadTimeStandardDetails reads both fields;
     * standards open expanded.
     */
    @Override
    public void onRaceResultSelected(UISwimObject swimmer, RaceResult raceResult) {
        selectedRaceResult = raceResult;
        selectedRaceResultSwimmer = swimmer;
        loadTimeStandardDetails(swimmer.getAge());
    }

    /**
     * Closes the panel only if it is open; the hide helper itself still requires this fragment to
     * be the host's current view.
     */
    @Override
    public void dismissTimeStandardView() {
        if (ltBestTimeCutsView.getVisibility() == View.VISIBLE) {
            hideBestTimeCutsViewWithBar();
        }
    }

    /**
     * Captures the session filter first, so later reloads in onEvent and restoreViewState use the
     * filter in effect when the dialog opened.
     */
    private void displaySelectTimeStandards() {
        isFromCurrentSessionOnly = resultsListView.isFromCurrentSessionOnly();
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), new Bundle(),
                        UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                        TimeStandardsSelectDialog.class);
    }

    /**
     * Lets the host react when the list asks to move on to the next race.
     */
    public interface TestSetTimingResultsFragmentListener extends BaseListener {
        void onNextRace();
    }

    /**
     * Shows the panel as a bar only: content hidden, up arrow, collapsed flag set. Like the other
     * helpers with a bar, it does nothing unless this fragment is the host's current view.
     */
    private void minimizeBestTimeCutsViewWithBar() {
        if(!(getHostActivity().getCurrentView() instanceof  TestSetTimingResultsFragment))
            return;

        ltBestTimeCutsView.setVisibility(View.VISIBLE);
        isDisplayingBestTimeCuts = true;
        isBestTimeCutsCollapsed = true;

        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));

        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);

        resultsListView.setActionLayoutVisibility(true);
    }

    /**
     * Opens the panel expanded with a down arrow, showing either the cuts view or the no-standards
     * label depending on hasBestTimeCuts.
     */
    private void showBestTimeCutsViewWithBar() {
        if (!(getHostActivity().getCurrentView() instanceof TestSetTimingResultsFragment))
            return;
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        ltBestTimeCutsView.setVisibility(View.VISIBLE);
        isDisplayingBestTimeCuts = true;
        isBestTimeCutsCollapsed = false;

        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));

        bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();

        resultsListView.setActionLayoutVisibility(true);
    }

    /**
     * Hides the whole panel, bar included, and leaves the collapsed flag unchanged.
     */
    private void hideBestTimeCutsViewWithBar() {
        if(!(getHostActivity().getCurrentView() instanceof  TestSetTimingResultsFragment))
            return;

        ltBestTimeCutsView.setVisibility(View.GONE);
        isDisplayingBestTimeCuts = false;
    }

    /**
     * Expands content inside a panel that is already visible; used by the collapse toggle, so it
     * skips the current-view check.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "");
        bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
        lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    /**
     * Hides only the content and flips the arrow up; the bar stays so the panel can be expanded
     * again.
     */
    private void hideBestTimeCutsView() {

        bestTimeCutsView.setVisibility(View.GONE);
        lblNoTimeStandards.setVisibility(View.GONE);
        UIHelper.setImageBackground(icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }

    /**
     * Loads standards with the panel expanded.
     */
    private void loadTimeStandardDetails(int age) {
        loadTimeStandardDetails(age, false);
    }

    /**
     * Stops with a warning and hides the panel for non-swimmer rows, a missing race result or an
     * age of zero. It then uses the race's own meet event, falling back to this screen's event,
     * and requests standards for its course, stroke, gender and distance.
     */
    private void loadTimeStandardDetails(final int age, final boolean inMinimizeMode) {
        if(!(getHostActivity().getCurrentView() instanceof  TestSetTimingResultsFragment))
            return;

        if (!selectedRaceResultSwimmer.isSwimmerObject()) {
            DialogHelper.displayWarningDialog(getActivity(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }
        if (selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(getActivity(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }
        if (age == 0) {
            DialogHelper.displayWarningDialog(getActivity(), "Age is Zero and we cannot get the time standard for that!");
            hideBestTimeCutsViewWithBar();
            return;
        }
        MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(timeRaceResultsInfo.getMeet().getId(), selectedRaceResult.getEventNumber());
        if (meetEvent == null) meetEvent = timeRaceResultsInfo.getMeetEvent();

        Course course = CacheDataManager.getCourseByName(meetEvent.getCourse());
        Stroke stroke = CacheDataManager.getStrokeByName(meetEvent.getStroke());
        String displayName = "";
        // A standard name is preselected only when exactly one standard list is selected;
        // otherwise it stays empty.
        if (TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1) {
            displayName = TimeStandardDataManager.getSelectedBestTimeStandardList().get(0).getName();
        }
        final String preSelectedTimeStandardName = displayName;
        // Men's events use flag 1 and every other event uses 2.
        int genderFlag = meetEvent.isMen() ? 1 : 2;
        TimeStandardDataManager.getTimeStandardDetail(
                TimeStandardDataManager.getSelectedBestTimeStandardList(),
                course.getId(),
                stroke.getId(),
                genderFlag,
                meetEvent.getDistance(),
                new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
                    @Override
                    public void onResponse(List<TimeStandardDetail> response) {
                        currentTimeStandardDetails = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            TimeStandardDetail timeStandard = response.get(i);

                            // Each standard is checked against the swimmer's age on that
                            // standard's age-up date. A bound of zero means no limit: with ageLow
                            // 11 and ageHigh 12, an age of 13 is skipped, and with 0 and 10 an age
                            // of 9 is kept.
                            int ageUpdate = age;
                            if (selectedRaceResultSwimmer.isSwimmerObject()) {
                                ageUpdate = selectedRaceResultSwimmer.getSwimmer().getAgeUpDate(timeStandard.getAgeUpDate());
                            }

                            if (timeStandard.getAgeLow() > 0 && ageUpdate < timeStandard.getAgeLow()) {
                                continue;
                            }
                            if (timeStandard.getAgeHigh() > 0 && ageUpdate > timeStandard.getAgeHigh()) {
                                continue;
                            }

                            currentTimeStandardDetails.add(timeStandard);
                        }

                        hasBestTimeCuts = currentTimeStandardDetails.size() > 0;
                        if (currentTimeStandardDetails.size() > 0) {
                            bestTimeCutsView.showData(getRaceResultBestTimeEvent(), getRaceResultTopTime(), currentTimeStandardDetails, preSelectedTimeStandardName);
                            bestTimeCutsView.setVisibility(View.VISIBLE);
                            lblNoTimeStandards.setVisibility(View.GONE);
                        } else {
                            lblNoTimeStandards.setVisibility(View.VISIBLE);
                            setTextForNoTimeStandardFoundLabel();
                            bestTimeCutsView.setVisibility(View.GONE);
                        }

                        // inMinimizeMode comes from the automatic first-race selection, which
                        // shows only the bar; user selections open the panel fully.
                        if(inMinimizeMode)
                            minimizeBestTimeCutsViewWithBar();
                        else
                            showBestTimeCutsViewWithBar();
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On failure the panel is hidden without a message, and the waiting screen
                        // is removed.
                        hideBestTimeCutsViewWithBar();
                        dismissWaitingScreen();
                    }

                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_loading_data));
                    }
                }
        );
    }

    /**
     * Built from this screen's meet event alone, not from the selected race.
     */
    private SwimmerBestTime getRaceResultBestTimeEvent() {
        SwimmerBestTime eventBestTime = new SwimmerBestTime(timeRaceResultsInfo.getMeetEvent());
        return eventBestTime;
    }

    /**
     * Combines this screen's meet event with the selected race's result for the cuts view.
     */
    private SwimmerTopTime getRaceResultTopTime() {
        SwimmerTopTime swimmerTopTime = new SwimmerTopTime(timeRaceResultsInfo.getMeetEvent(), selectedRaceResult);
        return swimmerTopTime;
    }

    /**
     * Label text depends on whether any standard list is selected, so it tells "none selected"
     * apart from "none matching".
     */
    private void setTextForNoTimeStandardFoundLabel() {
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(), lblNoTimeStandards,
                TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }
}
