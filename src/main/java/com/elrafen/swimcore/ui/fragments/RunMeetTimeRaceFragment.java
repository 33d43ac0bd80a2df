/*
 * Runs a timed race for one meet event heat by heat, then records the times and sends them to the
 * meet results. The constructor takes the event's assignments, picks a lap length from the course
 * code and works out the lap count. When the view is first shown, the selected assignments are
 * grouped into heats and one lane view is laid out per assignment. Start keeps only the selected
 * lanes, and the shared ticker feeds split times to every running lane until all of them finish.
 * Save attaches each lane's result to its assignment, posts the flagged assignments through
 * MeetDataManager, and then either opens the results screen or moves to the next heat.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.TimeRaceResultsActivity;
import com.elrafen.swimcore.ui.views.RunMeetLaneIndividualView;
import com.elrafen.swimcore.ui.views.RunMeetLaneRelayTeamView;
import com.elrafen.swimcore.ui.views.RunMeetLaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment that holds the current heat position (raceIndex), the finished-lane counter and the
 * unsaved-results flag, and keeps them in step with the lane views inside ltLaps.
 */
public class RunMeetTimeRaceFragment extends BaseFragment {
    //region Fields
    private View ltStartHeader, btnStartRace, ltRunHeader, btnRaceMore, ltTime;
    private ODButton btnMode, btnCancel, btnReset, btnSave;
    private TimeTickerView ttvRaceTime;
    private TextView txtEventName, txtRaceNumber, txtHeatNumber, txtRaceNumberRun, txtHeatNumberRun;
    private LinearLayout ltLaps;
    /**
     * Heat number of the heat now shown; saveResults stamps it onto each RaceResult.
     */
    private int heatNumber;
    /**
     * Distinct heats that have at least one selected assignment, in ascending order; raceIndex
     * indexes into it.
     */
    private List<Integer> heats;
    /**
     * Parallel to heats: all assignments of each heat, including unselected ones.
     */
    private List<List<RMEventAssignment>> heatRaces;
    /**
     * Parallel to heats: lane numbers of the selected assignments in each heat.
     */
    private List<List<Integer>> laneRaces;
    /**
     * Collects results across saves until onStart creates a new list; updateAssignmentRaceResults
     * uses isHasNewRace so that an assignment does not take the same result twice.
     */
    private List<RaceResult> raceResults;
    private boolean isRaceRunning;
    /**
     * Counts lanes that have finished all laps; it goes down again when a lap is resumed.
     */
    private int totalLaneCompleted;

    /**
     * Set from the assignments info at first, then replaced by splitHeats with the number of heats
     * that have a selection.
     */
    private int totalHeat;
    private int totalLaps;

    /**
     * Lap length, either 25 or 50; totalLaps is distance divided by this value.
     */
    private int poolLong;
    private int raceIndex;
    /**
     * Number of lane columns that fit the screen width; initUIControls lowers it from 4 to 2.
     */
    private int LANE_PER_SCREEN;

    private RunMeetTimeRaceFragmentListener runMeetTimeRaceFragmentListener;
    /**
     * Starts true, so raceMore can advance before any race has run; pressing Start sets it to
     * false.
     */
    private boolean isResultSaved = true;
    private boolean isIndividialTimeRace;

    private UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo;
    //endregion

    //region Constructors
    public RunMeetTimeRaceFragment() {
        // Defaults are set here so the one-argument constructor can chain to it before it reads
        // the event.
        super();
        this.viewName = "RunMeetTimeRaceFragment";
        isRaceRunning = false;
        raceIndex = 0;
        LANE_PER_SCREEN = 4;
    }

    public RunMeetTimeRaceFragment(UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo) {
        this();
        this.timeRaceAssignmentsInfo = timeRaceAssignmentsInfo;

        this.totalHeat = timeRaceAssignmentsInfo.getTotalHeat();
        this.isIndividialTimeRace = !timeRaceAssignmentsInfo.getMeetEvent().isRelayEvent();
        // Short course events use 25-length laps, otherwise 50
        this.poolLong = timeRaceAssignmentsInfo.getMeetEvent().getCourseCode().toLowerCase().contains("s") ? 25 : 50;

        // Must run after poolLong is set, because it divides by it.
        setTotalLaps();
    }
    //endregion

    //region Overridden Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.run_meet_time_race_fm, container, false);
        initUIControls(mainView);
        return mainView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltLaps = (LinearLayout) view.findViewById(R.id.ltLaps);
        ltTime = view.findViewById(R.id.ltTime);
        ltStartHeader = view.findViewById(R.id.ltStartHeader);
        ltRunHeader = view.findViewById(R.id.ltRunHeader);

        txtEventName = (TextView) view.findViewById(R.id.txtEventName);
        txtRaceNumber = (TextView) view.findViewById(R.id.txtRaceNumber);
        txtHeatNumber = (TextView) view.findViewById(R.id.txtHeatNumber);

        txtRaceNumberRun = (TextView) view.findViewById(R.id.txtRaceNumberRun);
        txtHeatNumberRun = (TextView) view.findViewById(R.id.txtHeatNumberRun);

        ttvRaceTime = (TimeTickerView) view.findViewById(R.id.ttvRaceTime);
        ttvRaceTime.setDigitsWrapContent();
        btnStartRace = view.findViewById(R.id.btnStartRace);
        btnStartRace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared and the listener is notified after startRace returns,
                // whether or not a lane was selected.
                isResultSaved = false;
                startRace();
                runMeetTimeRaceFragmentListener.onRaceStarted();
            }
        });
        btnRaceMore = view.findViewById(R.id.btnRaceMore);
        btnRaceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raceMore();
            }
        });
        btnMode = (ODButton) view.findViewById(R.id.btnMode);
        btnCancel = (ODButton) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runMeetTimeRaceFragmentListener.onCancelClicked();
            }
        });
        btnReset = (ODButton) view.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRace();
            }
        });
        btnSave = (ODButton) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: results are read from the lane views, attached to their
                // assignments, and only then does saveToMeetResults gather the assignments flagged
                // with a new race. The results screen opens only after the user dismisses the
                // success dialog.
                saveResults();
                updateAssignmentRaceResults();
                saveToMeetResults(new Runnable() {
                    @Override
                    public void run() {
                        showResults();
                    }
                });
            }
        });
        ttvRaceTime.setTimeTickerViewListener(new TimeTickerView.TimeTickerViewListener() {
            @Override
            public void onTick(SplitTime splitTime) {
                // Only lanes still running get the split, so finished lanes keep their final time.
                for (int lapIndex = 0; lapIndex < ltLaps.getChildCount(); lapIndex++) {
                    if (ltLaps.getChildAt(lapIndex) instanceof RunMeetLaneView) {
                        if (((RunMeetLaneView) ltLaps.getChildAt(lapIndex)).isRaceRunning()) {
                            ((RunMeetLaneView) ltLaps.getChildAt(lapIndex)).updateSplitTime(splitTime);
                        }
                    }
                }
            }
        });
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle lap length between 25 and 50; 50 only when the event is long enough
                if(poolLong == 25){
                    // 50 is only offered when the event covers at least one 50 length; switching
                    // from 50 back to 25 always succeeds. Example: a 100 event goes from 4 laps at
                    // 25 to 2 laps at 50.
                    if(timeRaceAssignmentsInfo.getMeetEvent().getDistance() >= 50) {
                        poolLong = 50;
                    }
                } else {
                    poolLong = 25;
                }
                // Updates the label, recomputes totalLaps, and pushes the new count to each lane
                // view already on screen.
                displayRaceMode();
                setTotalLaps();
                updateTotalLapsInView();
            }
        });
        // Set after the views are bound, so it overrides the constructor's value of 4 for all
        // layout that follows.
        LANE_PER_SCREEN = 2;
    }
    @Override
    public void onStart() {
        super.onStart();
        // A new list on every onStart, so results from earlier starts are dropped.
        raceResults = new ArrayList<RaceResult>();
        txtEventName.setText(String.format("#%s %s", timeRaceAssignmentsInfo.getMeetEvent().getEventNumber(), timeRaceAssignmentsInfo.getMeetEvent().getEventTitle()));
        displayRaceMode();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // splitHeats must run first because presetLanesForHeat reads heats, heatRaces and
        // laneRaces.
        splitHeats();
        presetLanesForHeat();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // The ticker is stopped before leaving so it does not keep running after this screen is
        // gone; returning true marks the back press as handled.
        ttvRaceTime.stopTimer();
        getMainActivity().back();
        return true;
    }
    //endregion

    //region Common Methods
    private void displayRaceMode() {
        // Takes the last character of the course code as the unit. Example: a code ending in "Y"
        // with poolLong 25 shows "MODE: Lap on 25 Y".
        String meetUnit = timeRaceAssignmentsInfo.getMeetEvent().getCourseCode().substring(
                timeRaceAssignmentsInfo.getMeetEvent().getCourseCode().length() - 1, timeRaceAssignmentsInfo.getMeetEvent().getCourseCode().length());
        btnMode.setText(String.format("MODE: Lap on %d %s", poolLong, meetUnit));
    }

    /**
     * A heat is included only if at least one of its assignments is selected. Each included heat
     * then gets every one of its assignments in heatRaces and only its selected lanes in
     * laneRaces, and all three lists share the same index.
     */
    private void splitHeats() {
        heats = new ArrayList<>();
        for (RMEventAssignment timeRaceAssignment : timeRaceAssignmentsInfo.getAssignments()) {
            if (timeRaceAssignment.isSelected() && !heats.contains(timeRaceAssignment.getHeat())) {
                heats.add(timeRaceAssignment.getHeat());
            }
        }
        if(heats.size() > 0){
            Comparator<Integer> heatComparator = new Comparator<Integer>() {
                @Override
                public int compare(Integer t1, Integer t2) {
                    // Plain subtraction orders the heats ascending, e.g. 3, 1, 2 becomes 1, 2, 3.
                    return t1 - t2;
                }
            };
            Collections.sort(heats,heatComparator);
        }
        heatRaces = new ArrayList<>();
        laneRaces = new ArrayList<>();

        for (int heatIndex = 0; heatIndex < heats.size(); heatIndex ++) {
            List<RMEventAssignment> heatAssignments = new ArrayList<>();
            List<Integer> selectedLanes = new ArrayList<>();
            for (RMEventAssignment timeRaceAssignment : timeRaceAssignmentsInfo.getAssignments()) {
                if (timeRaceAssignment.getHeat() == heats.get(heatIndex)) {
                    heatAssignments.add(timeRaceAssignment);
                    if (timeRaceAssignment.isSelected()) {
                        selectedLanes.add(timeRaceAssignment.getLane());
                    }
                }

            }
            heatRaces.add(heatAssignments);
            laneRaces.add(selectedLanes);
        }

        totalHeat = heatRaces.size();
    }

    private void presetLanesForHeat() {
        // Past the last heat nothing is rebuilt, and the previous lanes stay on screen.
        if(raceIndex >= heatRaces.size()){
            return;
        }
        List<RMEventAssignment> heatAssignments = heatRaces.get(raceIndex);
        List<Integer> selectedLanes = laneRaces.get(raceIndex);

        if(heatAssignments.size() > 0){
            Comparator<RMEventAssignment> rmEventAssignmentComparator = new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment t1, RMEventAssignment t2) {
                    return t1.getLane() - t2.getLane();
                }
            };
            // Sorts in place, so the stored heatRaces list stays in lane order for later heats and
            // for the results screen.
            Collections.sort(heatAssignments, rmEventAssignmentComparator);
        }
        heatNumber = heats.get(raceIndex);
        ltLaps.removeAllViews();
        // Example: on a 1080 px screen with LANE_PER_SCREEN 2, each lane is 540 px; a heat with a
        // single assignment widens it to 1080.
        int laneWidth = UIHelper.getScreenWidth(getContext()) / LANE_PER_SCREEN;
        txtRaceNumber.setText(String.format("RACE %d OF %d:", raceIndex + 1, totalHeat));
        txtRaceNumberRun.setText(String.format("RACE %d OF %d", raceIndex + 1, totalHeat));
        txtHeatNumber.setText(String.format("HEAT %d", heatNumber));
        txtHeatNumberRun.setText(String.format("HEAT %d", heatNumber));

        if (heatAssignments.size() < LANE_PER_SCREEN) {
            laneWidth = UIHelper.getScreenWidth(getContext()) / heatAssignments.size();
        }
        // Selected lanes first, then the remaining ones
        if (selectedLanes.size() > 0) {
            // Selected lanes are shown first with showData(false, true) and unselected lanes after
            // them with showData(false, false). Each lane is followed by a 2 px gray separator.
            for (int laneIndex = 0; laneIndex < heatAssignments.size(); laneIndex++) {
                if (!selectedLanes.contains(heatAssignments.get(laneIndex).getLane())) {
                    continue;
                }
                RunMeetLaneView runMeetLaneView = createLaneView(heatAssignments.get(laneIndex), laneWidth);
                ltLaps.addView(runMeetLaneView);

                runMeetLaneView.showData(false, true);

                ltLaps.addView(createLaneSeparatorView());
            }
        }
        for (int laneIndex = 0; laneIndex < heatAssignments.size(); laneIndex++) {
            // When no lane is selected, this loop adds every assignment of the heat.
            if (selectedLanes.size() > 0 && selectedLanes.contains(heatAssignments.get(laneIndex).getLane())) {
                continue;
            }
            RunMeetLaneView runMeetLaneView = createLaneView(heatAssignments.get(laneIndex), laneWidth);
            ltLaps.addView(runMeetLaneView);

            runMeetLaneView.showData(false, false);

            ltLaps.addView(createLaneSeparatorView());
        }
    }

    /**
     * Relay events use the team view, which also needs the meet id. The lap count is taken from
     * the current totalLaps.
     */
    private RunMeetLaneView createLaneView(RMEventAssignment assignment, int laneWidth) {
        RunMeetLaneView runMeetLaneView;
        if (isIndividialTimeRace) {
            runMeetLaneView = new RunMeetLaneIndividualView(getContext(), assignment);
        } else {
            runMeetLaneView = new RunMeetLaneRelayTeamView(getContext(), timeRaceAssignmentsInfo.getMeet().getId(), assignment);
        }
        runMeetLaneView.setLayoutParams(new LinearLayout.LayoutParams(laneWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        runMeetLaneView.setTotalLaps(totalLaps);

        return runMeetLaneView;
    }

    private View createLaneSeparatorView() {
        View laneSeparatorView = new View(getContext());
        laneSeparatorView.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        laneSeparatorView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        return laneSeparatorView;
    }

    private void resetRace() {
        prepareTimerForNewRace();
        isRaceRunning = false;
        presetLanesForHeat();
    }

    /**
     * Collects the selected lane views before ltLaps is cleared. Those same view objects are then
     * re-added, so each keeps its state, and unselected lanes drop off the screen.
     */
    private void startRace() {
        List<RunMeetLaneView> selectedLaneViews = new ArrayList<RunMeetLaneView>();
        for (int index = 0; index < ltLaps.getChildCount(); index ++) {
            if(ltLaps.getChildAt(index) instanceof RunMeetLaneView) {
                RunMeetLaneView runMeetLaneView = (RunMeetLaneView) ltLaps.getChildAt(index);
                if (runMeetLaneView.isLaneSelected()) {
                    selectedLaneViews.add(runMeetLaneView);
                }
            }
        }
        // With no lane selected the layout is left untouched and the timer never starts.
        if (selectedLaneViews.size() == 0) {
            DialogHelper.displayWarningDialog(getContext(), "Please select a lane to track time!");
            return;
        }
        ltStartHeader.setVisibility(View.GONE);
        btnStartRace.setVisibility(View.GONE);
        ltRunHeader.setVisibility(View.VISIBLE);
        ltTime.setVisibility(View.VISIBLE);

        isRaceRunning = true;

        ltLaps.removeAllViews();
        int totalLaneVisible = selectedLaneViews.size() <= LANE_PER_SCREEN ? selectedLaneViews.size() : LANE_PER_SCREEN;
        // The 2 px taken off each column makes room for the separator after it. Example: 1080 px
        // with 3 selected lanes and LANE_PER_SCREEN 2 gives 1080 / 2 - 2 = 538.
        int laneWidth = UIHelper.getScreenWidth(getContext()) / totalLaneVisible - 2;
        for (int laneIndex = 0; laneIndex < selectedLaneViews.size(); laneIndex++) {
            selectedLaneViews.get(laneIndex).setLayoutParams(new LinearLayout.LayoutParams(laneWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            selectedLaneViews.get(laneIndex).setLaneViewListener(new RunMeetLaneView.RunMeetLaneViewListener() {
                @Override
                public void onLapsCompleted(int swimmerId) {
                    totalLaneCompleted ++;
                    // When the last running lane finishes, the clock is paused rather than
                    // stopped, so a resumed lap can continue from the same time.
                    if (totalLaneCompleted == selectedLaneViews.size()) {
                        ttvRaceTime.pauseTimer();
                        showFinishRaceControls();
                    }
                }

                @Override
                public void onLaneSelectionChanged(boolean isSelected) {

                }

                @Override
                public void onLapCompleted(int swimmerId, int completedLapNumber) {
                    if (completedLapNumber == 1) {
                        btnStartRace.setVisibility(View.GONE);
                    }
                    btnReset.setVisibility(View.GONE);
                }

                @Override
                public void onLapStopped(int swimmerId, int completedLapNumber) {
                    btnReset.setVisibility(View.GONE);
                }

                @Override
                public void onLapResumed(int swimmerId, int resumedLapNumber) {
                    resumeRacing();
                }
            });
            ltLaps.addView(selectedLaneViews.get(laneIndex));
            selectedLaneViews.get(laneIndex).showData(true, true);
            View laneSeparatorView = new View(getContext());
            laneSeparatorView.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            laneSeparatorView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            ltLaps.addView(laneSeparatorView);
        }

        // Reset here, just before the timer starts, so counts from an earlier heat do not carry
        // over.
        totalLaneCompleted = 0;
        ttvRaceTime.startTimer();
    }

    private void showResults() {
        Intent resultIntent = new Intent(getActivity(), TimeRaceResultsActivity.class);
        // The heat index is stored both on the shared info object and in the extras sent to the
        // results activity.
        timeRaceAssignmentsInfo.setCurrentHeatIndex(raceIndex);
        Bundle extras = new Bundle();
        extras.putSerializable("UITimeRaceResultsInfo", new UITimeRaceResultsInfo(
                timeRaceAssignmentsInfo.getSwimmers(), timeRaceAssignmentsInfo.getMeet(),
                timeRaceAssignmentsInfo.getMeetEvent(), heatRaces, new ArrayList<>(), raceIndex));
        resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, extras);
        // Started through the host activity with request code 1, so the result is delivered to the
        // activity and not to this fragment.
        getActivity().startActivityForResult(resultIntent, 1);
    }

    /**
     * During a run ltLaps holds only the selected lanes, so only their results are collected. Each
     * result is tagged with the current heat number.
     */
    private void saveResults() {
        for (int laneIndex = 0; laneIndex < ltLaps.getChildCount(); laneIndex++) {
            if (ltLaps.getChildAt(laneIndex) instanceof RunMeetLaneView) {
                RunMeetLaneView laneView = ((RunMeetLaneView) ltLaps.getChildAt(laneIndex));
                RaceResult raceResult = laneView.getRaceResult();
                raceResult.setHeat(heatNumber);

                raceResults.add(raceResult);
            }
        }
    }

    private void updateAssignmentRaceResults() {
        for (RaceResult raceResult : raceResults) {
            for (RMEventAssignment assignment : timeRaceAssignmentsInfo.getAssignments()) {
                // An assignment matches a result when heat, lane and swim id all agree. Only the
                // first match with no new race yet takes it: the result gets the next race number,
                // is appended to that assignment's races, and the assignment is flagged so it
                // cannot take another result.
                if (assignment.getHeat() == raceResult.getHeat() && assignment.getLane() == raceResult.getLane() &&
                        assignment.getSwimLaneId() == raceResult.getSwimId()) {
                    if(!assignment.isHasNewRace()) {
                        raceResult.setRaceNumber(assignment.getNextAvailableRaceNumber());
                        assignment.getAssignment().getRaces().add(raceResult);
                        assignment.setHasNewRace(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Public so the host can move on after handling results. The heat index goes up before the
     * lanes are rebuilt for the new heat.
     */
    public void moveToNextHeat() {
        raceIndex++;
        isRaceRunning = false;
        prepareTimerForNewRace();
        presetLanesForHeat();
    }

    private void raceMore() {
        // Unsaved results ask the user first. OK saves and moves on only after the save succeeds,
        // while Cancel stays on the current heat.
        if(isResultSaved) {
            moveToNextHeat();
        }
        else {
            DialogHelper.displayConfirmDialog(getActivity(), "Save To Meet Results", "Do you want to save these results?",
                    UIHelper.getResourceString(getContext(), R.string.label_save).toUpperCase(),
                    UIHelper.getResourceString(getContext(), R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            saveTimeRaces(new Runnable() {
                                @Override
                                public void run() {
                                    moveToNextHeat();
                                }
                            });
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        }
    }

    private void setTotalLaps() {
        // Integer division, e.g. 100 / 25 = 4 and 50 / 50 = 1.
        this.totalLaps = timeRaceAssignmentsInfo.getMeetEvent().getDistance() / poolLong;
    }

    private boolean isFinishRacingAllHeats() {
        // True on the last heat, and showFinishRaceControls uses it to hide the race-more button.
        return raceIndex == heats.size() - 1;
    }

    public boolean isResultSaved() {
        return isResultSaved;
    }

    public void setResultSaved(boolean resultSaved) {
        isResultSaved = resultSaved;
    }

    //region UI
    private void resumeRacing() {
        // Undoes the completion counted for this lane, so the finish controls show again only when
        // it completes once more.
        totalLaneCompleted --;
        ttvRaceTime.resumeTimer();
        btnSave.setVisibility(View.GONE);
        btnRaceMore.setVisibility(View.GONE);
    }

    private void showFinishRaceControls() {
        btnSave.setVisibility(View.VISIBLE);
        // Save is always offered once every lane is done. Race-more is shown only while heats
        // remain.
        btnRaceMore.setVisibility(isFinishRacingAllHeats()? View.GONE: View.VISIBLE);
        for (int index = 0; index < ltLaps.getChildCount(); index ++) {
            if(ltLaps.getChildAt(index) instanceof RunMeetLaneView) {
                ((RunMeetLaneView)ltLaps.getChildAt(index)).renderCompletedRace();
            }
        }
    }

    /**
     * Puts the screen back into the pre-start state and stops the ticker. Callers rebuild the
     * lanes afterwards.
     */
    private void prepareTimerForNewRace() {
        ltRunHeader.setVisibility(View.GONE);
        ltTime.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnRaceMore.setVisibility(View.GONE);
        btnReset.setVisibility(View.VISIBLE);
        ltStartHeader.setVisibility(View.VISIBLE);
        btnStartRace.setVisibility(View.VISIBLE);

        ttvRaceTime.setTextColor(getContext(), UIHelper.getResourceColor(R.color.primary_black));
        ttvRaceTime.stopTimer();
        btnStartRace.setVisibility(View.VISIBLE);
    }

    private void updateTotalLapsInView() {
        for (int index = 0; index < ltLaps.getChildCount(); index ++) {
            if(ltLaps.getChildAt(index) instanceof RunMeetLaneView) {
                ((RunMeetLaneView)ltLaps.getChildAt(index)).setTotalLaps(totalLaps);
            }
        }
    }
    //endregion

    //endregion

    public void setTimeRaceListener(RunMeetTimeRaceFragmentListener listener) {
        this.runMeetTimeRaceFragmentListener = listener;
    }

    /**
     * Same order as the Save button: read lanes, attach results to assignments, then post.
     * nextAction runs only after a successful save has been acknowledged.
     */
    public void saveTimeRaces(final Runnable nextAction) {
        saveResults();
        updateAssignmentRaceResults();
        saveToMeetResults(nextAction);
    }

    private void saveToMeetResults(final Runnable nextAction) {
        // One entry per assignment flagged with a new race. An individual entry carries the member
        // id and a relay entry the team name, and each entry sends the assignment's whole race
        // list, not only the newest race.
        List<TimeRaceResultInfo> timeRaceResultInfos = new ArrayList<>();
        for (RMEventAssignment assignment : timeRaceAssignmentsInfo.getAssignments()) {
            if(assignment.isHasNewRace()) {
                TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
                timeRaceResultInfo.setRound(timeRaceAssignmentsInfo.getMeetEvent().getRound());
                if(assignment.isIndividualAssignment()) {
                    timeRaceResultInfo.setMemberId(assignment.getMemberId());
                } else {
                    timeRaceResultInfo.setRelayTeamName(assignment.getName());
                }
                timeRaceResultInfo.setEventNumber(timeRaceAssignmentsInfo.getMeetEvent().getEventNumber());
                List<RaceResult> raceResults = assignment.getAssignment().getRaces();
                timeRaceResultInfo.setRaces(raceResults);

                timeRaceResultInfos.add(timeRaceResultInfo);
            }
        }
        MeetDataManager.saveTimeRaceResults(timeRaceAssignmentsInfo.getMeet().getId(),
                timeRaceAssignmentsInfo.getMeetEvent().getEventNumber(),
                timeRaceAssignmentsInfo.getMeetEvent().isRelayEvent(),
                timeRaceResultInfos,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_saving_results));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider statusProvider) {
                        // The saved flag is set only on success; after onError it stays false, so
                        // raceMore will prompt again.
                        isResultSaved = true;
                        dismissWaitingScreen();
                        DialogHelper.displayInfoDialog(getActivity(), "Save results successfully!", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                nextAction.run();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        dismissWaitingScreen();
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                }
        );
    }

    /**
     * Implemented by the host: notified when Start is pressed and when Cancel is pressed.
     */
    public interface RunMeetTimeRaceFragmentListener {
        void onRaceStarted();
        void onCancelClicked();
    }

}
