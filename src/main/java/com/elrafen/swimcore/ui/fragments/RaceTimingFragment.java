/*
 * Runs the timing screen for one meet event: assignments are grouped into heats, each heat's lanes
 * are bound to a paged adapter, and one shared race clock drives every lane that is still racing.
 * Lane callbacks raise a completed-lane counter; when it reaches the adapter's lane total, the
 * clock pauses and the save and next-heat controls appear. Saving first copies each lane's result
 * into its assignment, then sends only assignments holding an unsaved new race to the server, then
 * opens the results screen or moves on. The fields raceIndex, isRaceRunning, totalLaneCompleted
 * and isResultSaved carry the state between heats. The event info must be passed to the
 * constructor, viewFirstShown must build the heats before any lanes are preset, and the listener
 * must be set before a race starts.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.entities.SwimmerAssignment;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.activities.RaceReviewActivity;
import com.elrafen.swimcore.ui.adapters.RaceTimingLanesAdapter;
import com.elrafen.swimcore.ui.views.RunmeetV2LaneView;
import com.elrafen.swimcore.ui.views.RunmeetV2RelayTeamLaneView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment that times the heats of a single event and hands lane results to a host activity and
 * a review screen.
 */
public class RaceTimingFragment extends BaseFragment {
    /**
     * Callbacks to the host: one fires at the very start of each race, and one fires when the
     * cancel button is tapped.
     */
    static public interface RaceTimingFragmentListener {

        public void onRaceStarted();

        public void onCancelClicked();
    }

    /**
     * This listener has no null check: startRace and the cancel button call it directly, so
     * setTimeRaceListener must run before either is used.
     */
    private RaceTimingFragmentListener runMeetTimeRaceFragmentListener;

    private LinearLayout ltComplete;
    private View btnStartRace, btnRaceMore;
    private View ltTime, ltStartHeader, ltRunHeader;
    private TextView txtEventName, txtRaceNumber, txtHeatNumber, txtRaceNumberRun, txtHeatNumberRun;
    private TimeTickerView ttvRaceTime;
    private TextView txtRaceStatus;
    private TimeTickerView ttvRaceTimeSingleRace;
    private View borderResults;
    private View icnRaceStatus;
    private View icnTimeRace;
    private ScrollView scrollMembers;
    private LinearLayout ltMembersOverlay;
    private LinearLayout ltTeamMembers;
    private View leftSpace, rightSpace;
    private RaceTimingLanesAdapter raceTimingLanesAdapter;

    /**
     * Index into heats, heatRaces and laneRaces for the heat on screen; moveToNextHeat increases
     * it, and presetLanesForHeat does nothing once it passes the last heat.
     */
    private int raceIndex = 0;
    /**
     * Starts true so a new heat can be reached without a save prompt; startRace sets it false and
     * a successful server save sets it true again.
     */
    private boolean isResultSaved = true;

    private String nextEventNumber;
    private UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo;
    /**
     * Heat numbers in timing order, ascending with the scratch heat 0 last; heatRaces and
     * laneRaces are parallel lists with one entry per heat.
     */
    private List<Integer> heats;
    private List<List<RMEventAssignment>> heatRaces;
    private List<List<Integer>> laneRaces;
    private List<RaceResult> raceResults;
    /**
     * Unique keys for selected entrants across all heats: the member id as text when it is
     * positive, otherwise the relay team name.
     */
    private List<String> swimIds;
    private int heatNumber;
    private int totalHeat;

    private boolean isRaceRunning;
    private boolean isIndividialTimeRace;
    private ODButton btnMode, btnCancel;
    private ODButton btnSave;
    private ODButton btnReset;
    private ODButton btnRaceReview;

    private int totalLaps, splitDistance;
    private ODCompoundCenterButton btnLap;
    /**
     * Lanes that have reported all their laps in the current race; compared against the adapter's
     * lane total to decide when the race is finished.
     */
    private int totalLaneCompleted;
    private ViewPager viewPager;
    /**
     * Page of the lanes pager now shown; single-lane layout checks and the relay overlay margins
     * read lanes from this page.
     */
    private int currentLapsPage;
    /**
     * Team whose member overlay is open, or empty; a second tap on the same team closes the
     * overlay instead of redrawing it.
     */
    private String displayingRelayTeamName;

    public RaceTimingFragment() {
        super();
        this.viewName = "RaceTimingFragment";
    }

    /**
     * The split distance must be computed before setTotalLaps, because the lap count is the event
     * distance divided by the split distance.
     */
    public RaceTimingFragment(UITimeRaceAssignmentsInfo timeRaceAssignmentsInfo, String nextEventNumber) {
        super();
        this.viewName = "RaceTimingFragment";
        this.timeRaceAssignmentsInfo = timeRaceAssignmentsInfo;
        this.totalHeat = timeRaceAssignmentsInfo.getTotalHeat();
        this.isIndividialTimeRace = !timeRaceAssignmentsInfo.getMeetEvent().isRelayEvent();
        this.nextEventNumber = nextEventNumber;
        this.setTitle("Time Race");
        this.displayHomeAsUpEnabled = true;
        getSplitDistance();
        setTotalLaps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fmView = inflater.inflate(R.layout.race_timing_fm, container, false);
        initUIControls(fmView);
        return fmView;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View parentView) {
        super.initUIControls(parentView);
        viewPager = (ViewPager)parentView.findViewById(R.id.pageLanes);
        // On a page change the header, clock and finish controls are rebuilt for that page's lane
        // count, and every lane is redrawn to match whether the race has started.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentLapsPage = position;
                setBigLapLayout(raceTimingLanesAdapter.getNumberOfLanes(position));
                // The overall clock is shown on a single-lane page, or on any page once the start
                // button is hidden because the race has begun.
                ltTime.setVisibility(raceTimingLanesAdapter.getNumberOfLanes(position) == 1 || btnStartRace.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                // If every lane has already finished, the finish controls take priority; otherwise
                // a single finished lane on this page gets the completed status display.
                if(totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes()){
                    showFinishRaceControls();
                }else if(raceTimingLanesAdapter.getNumberOfLanes(position) == 1 && raceTimingLanesAdapter.getLaneAt(position, 0).isLaneRacesFinished()){
                    displaySingleLaneViewInFinishedMode();
                }
                // The relay member overlay belongs to a lane on the previous page, so it is closed
                // on every page switch.
                if(ltMembersOverlay.getVisibility() == View.VISIBLE)
                    ltMembersOverlay.setVisibility(View.GONE);
                for(int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
                    RunmeetV2LaneView laneView = raceTimingLanesAdapter.getAllLanes().get(j);
                    if(!isIndividialTimeRace){
                        ((RunmeetV2RelayTeamLaneView)laneView).dismissRelayMembersView();
                    }
                    // After the start, lanes still in prepare mode get the full running display
                    // and the others show only lane info; before the start, each lane is drawn
                    // with its first showData flag set to false.
                    if(raceTimingLanesAdapter.isRacesStarted()){
                        if(laneView.isLaneInPrepareMode()){
                            laneView.showData(true, true);
                        }else{
                            laneView.showLaneInfo();
                        }
                    }else
                        laneView.showData(false, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ltTime = parentView.findViewById(R.id.ltTime);
        ltStartHeader = parentView.findViewById(R.id.ltStartHeader);
        ltRunHeader = parentView.findViewById(R.id.ltRunHeader);
        txtEventName = (TextView) parentView.findViewById(R.id.txtEventName);
        txtRaceNumber = (TextView) parentView.findViewById(R.id.txtRaceNumber);
        txtHeatNumber = (TextView) parentView.findViewById(R.id.txtHeatNumber);
        txtRaceNumberRun = (TextView) parentView.findViewById(R.id.txtRaceNumberRun);
        txtHeatNumberRun = (TextView) parentView.findViewById(R.id.txtHeatNumberRun);
        ttvRaceTime = (TimeTickerView) parentView.findViewById(R.id.ttvRaceTime);
        ttvRaceTime.setDigitsWrapContent();

        btnStartRace = parentView.findViewById(R.id.btnStartRace);
        btnStartRace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting clears any open relay overlay, and the review button becomes available
                // for checking the lanes that finish while the race runs.
                startRace();
                hideRelayTeamInfo();
                btnRaceReview.setVisibility(View.VISIBLE);
            }
        });
        btnRaceMore = parentView.findViewById(R.id.btnRaceMore);
        btnRaceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                raceMore();
            }
        });
        btnMode = (ODButton) parentView.findViewById(R.id.btnMode);
        btnCancel = (ODButton) parentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runMeetTimeRaceFragmentListener.onCancelClicked();
            }
        });

        btnReset = (ODButton) parentView.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clock is stopped before resetRace so the same heat can be rebound and run
                // again from zero.
                ttvRaceTime.stopTimer();
                resetRace();
            }
        });

        btnSave = (ODButton) parentView.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: lane results are collected and stamped with the heat, then
                // attached to the matching assignments, and only then does saveToMeetResults find
                // those assignments to send; the results screen opens only after the server
                // answers.
                saveResults(false);
                updateAssignmentRaceResults();
                //stop timer to ensure correct time was saved
                ttvRaceTime.stopTimerNoReset();
                saveToMeetResults(new Runnable() {
                    @Override
                    public void run() {
                        showResults();
                    }
                });
            }
        });
        btnRaceReview = (ODButton) parentView.findViewById(R.id.btnRaceReview);
        btnRaceReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled until onResume re-enables it, so repeated taps start at
                // most one review screen while it is opening.
                btnRaceReview.setEnabled(false);
                showRaceReview();
            }
        });

        // Each tick is copied to the single-lane clock and to every lane whose own race is still
        // running, so finished lanes keep their final time.
        ttvRaceTime.setTimeTickerViewListener(new TimeTickerView.TimeTickerViewListener() {
            @Override
            public void onTick(SplitTime splitTime) {
                ttvRaceTimeSingleRace.setLastSplitTime(splitTime);
                for(int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
                    if(raceTimingLanesAdapter.getAllLanes().get(j).isRaceRunning())
                        (raceTimingLanesAdapter.getAllLanes().get(j)).updateSplitTime(splitTime);
                }
            }
        });
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 25 event has a fixed split of 25 (see getSplitDistance), so the mode cannot be
                // changed.
                if(timeRaceAssignmentsInfo.getMeetEvent().getDistance() == 25){
                    //do nothing if event distance = 25
                    return;
                }
                String courseName = timeRaceAssignmentsInfo.getMeet().isTouchPadEvent() ? timeRaceAssignmentsInfo.getMeet().getCourseName()
                        : timeRaceAssignmentsInfo.getMeetEvent().getCourseCode();
                // Any course name that contains the letter l, in either case, is treated as long
                // course, both here and in getSplitDistance.
                boolean isLongCourse = courseName.toLowerCase().contains("l");
                Constants.SPLIT_DISTANCE_CONFIG splitDistanceConfig = Constants.SPLIT_DISTANCE_CONFIG.from(splitDistance);
                // Split settings are stored per event distance, and every distance above 400 uses
                // the 400 entry; for example, an 800 event reads and writes the "400" key.
                int eventDistance = timeRaceAssignmentsInfo.getMeetEvent().getDistance() > 400 ? 400 : timeRaceAssignmentsInfo.getMeetEvent().getDistance();
                // Moves one step through the course's cycle of split settings; if that step is
                // longer than the capped distance it moves one more step, so a value too long for
                // the event is skipped once.
                Constants.SPLIT_DISTANCE_CONFIG newSplitDistanceConfig = isLongCourse
                        ? splitDistanceConfig.getNextLongCourseValue() : splitDistanceConfig.getNextShortCourseValue();
                if(newSplitDistanceConfig.getValue() > eventDistance){
                    newSplitDistanceConfig = isLongCourse
                            ? newSplitDistanceConfig.getNextLongCourseValue() : newSplitDistanceConfig.getNextShortCourseValue();

                }
                // The stored setting is rewritten for this course and distance, so later races of
                // the same kind open in the chosen mode.
                SplitDistanceConfig modelConfig = ApplicationDataManager.restoreSplitDistanceConfig();
                if(isLongCourse){
                    modelConfig.setLongSplitConfig(String.valueOf(eventDistance), newSplitDistanceConfig);
                }else{
                    modelConfig.setShortSplitConfig(String.valueOf(eventDistance), newSplitDistanceConfig);
                }
                ApplicationDataManager.persistSplitDistanceConfigData(modelConfig);
                // After the split changes, the label, lap count and adapter are refreshed, and the
                // current heat's lanes are rebound so they use the new lap count.
                splitDistance = newSplitDistanceConfig.getValue();
                displayRaceMode();
                setTotalLaps();
                if(raceTimingLanesAdapter != null) {
                    raceTimingLanesAdapter.setTotalLaps(totalLaps);
                    raceTimingLanesAdapter.setSplitDistance(splitDistance);
                }
                presetLanesForHeat();
            }
        });
        ltComplete = (LinearLayout) parentView.findViewById(R.id.ltComplete);
        btnLap = (ODCompoundCenterButton) parentView.findViewById(R.id.btnLap);
        btnLap.setVisibility(View.GONE);
        txtRaceStatus = (TextView) parentView.findViewById(R.id.txtRaceStatus);
        borderResults = parentView.findViewById(R.id.borderResults);
        icnRaceStatus = parentView.findViewById(R.id.icnRaceStatus);
        icnTimeRace = parentView.findViewById(R.id.icnTimeRace);
        ttvRaceTimeSingleRace = (TimeTickerView) parentView.findViewById(R.id.ttvRaceTimeSingleRace);
        ttvRaceTimeSingleRace.setDigitsWrapContent();
        scrollMembers = (ScrollView) parentView.findViewById(R.id.scrollMembers);
        ltMembersOverlay = (LinearLayout) parentView.findViewById(R.id.ltMembersOverlay);
        ltTeamMembers = (LinearLayout) parentView.findViewById(R.id.ltTeamMembers);
        leftSpace = parentView.findViewById(R.id.leftSpace);
        rightSpace = parentView.findViewById(R.id.rightSpace);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Results from an earlier visit are cleared each time the fragment starts; saveResults
        // fills the list again.
        raceResults = new ArrayList<>();
        MEMeetEvent meetEvent = timeRaceAssignmentsInfo == null ? null : this.timeRaceAssignmentsInfo.getMeetEvent();
        if(meetEvent != null){
            txtEventName.setText(String.format("#%s %s", meetEvent.getEventNumber(), meetEvent.getEventTitle()));
        }else{
            txtEventName.setText("");
        }
        displayRaceMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the review button that was disabled when it was tapped, for example on return
        // from the review screen.
        btnRaceReview.setEnabled(true);
    }

    @Override
    public void viewFirstShown(){
        super.viewFirstShown();
        // Heats must be split before presetLanesForHeat, which reads heatRaces and heats at
        // raceIndex.
        splitHeats();
        presetLanesForHeat();
        startGoogleAnalyticsScreenTracking("TimeRace");
    }

    @Override
    public void viewWithSuccessResult(){
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed(){
        // The clock is stopped before leaving so it does not keep running for a screen that is no
        // longer shown; returning true marks the back press as handled.
        ttvRaceTime.stopTimer();
        getMainActivity().back();
        return true;
    }

    private void displayRaceMode(){
        MEMeetEvent meetEvent = timeRaceAssignmentsInfo == null ? null : this.timeRaceAssignmentsInfo.getMeetEvent();
        if(meetEvent != null){
            String courseCode = timeRaceAssignmentsInfo.getMeetEvent().getCourseCode();
            if(courseCode == null)
                courseCode = "";
            // The label uses only the last character of the course code; for example, a code of
            // "SCY" with a split of 25 gives "MODE: Lap on 25 Y", and a split of 0 gives "MODE:
            // Freeform".
            String suffix = courseCode.length() > 0 ? courseCode.substring(courseCode.length() - 1, courseCode.length()) : "";
            btnMode.setText(splitDistance > 0 ? String.format("MODE: Lap on %d %s", splitDistance, suffix) : "MODE: Freeform");
        }else{
            btnMode.setText("MODE: Freeform");
        }
    }

    /**
     * Builds the heat order and each heat's assignment list. Example: selected assignments in
     * heats 3, 1, 2 and 1, plus one in heat 0, give heats [1, 2, 3, 0].
     */
    private void splitHeats(){
        boolean hasScratch = false;
        heats = new ArrayList<Integer>();
        for(RMEventAssignment assignment: timeRaceAssignmentsInfo.getAssignments()){
            int heat = assignment.getHeat();
            // A heat 0 entry only marks that a scratch heat exists; such entries are not checked
            // for selection, so the scratch heat is added even when none of them is selected.
            if(heat == 0){
                hasScratch = true;
                continue;
            }
            // Heats with no selected assignment are left out of the order, so they never get a
            // race.
            if(!assignment.isSelected())
                continue;
            if(!heats.contains(heat)){
                heats.add(heat);
            }
        }
        if(heats.size() > 0){
            Comparator comparator = new Comparator<Integer>() {
                @Override
                public int compare(Integer one, Integer other) {
                    return one - other;
                }
            };
            Collections.sort(heats, comparator);
        }
        // scratch heat (0) goes last
        if(hasScratch){
            heats.add(0);
        }
        swimIds = new ArrayList<String>();
        heatRaces = new ArrayList<List<RMEventAssignment>>();
        laneRaces = new ArrayList<List<Integer>>();
        // Each heat's list keeps every assignment in that heat, selected or not, while laneRaces
        // and swimIds take only selected ones; every assignment is also stamped with the meet id
        // here.
        for(int index = 0 ; index < heats.size(); index++){
            List<RMEventAssignment> races = new ArrayList<RMEventAssignment>();
            List<Integer> lanes = new ArrayList<Integer>();
            for(RMEventAssignment assignment: timeRaceAssignmentsInfo.getAssignments()){
                if(assignment.getHeat() == heats.get(index)){
                    assignment.setMeetId(timeRaceAssignmentsInfo.getMeet().getId());
                    races.add(assignment);
                    if(assignment.isSelected()) {
                        lanes.add(assignment.getLane());
                        String id = assignment.getMemberId() > 0 ? String.valueOf(assignment.getMemberId()) : assignment.getTeamName();
                        if (!swimIds.contains(id)) {
                            swimIds.add(id);
                        }
                    }
                }
            }
            heatRaces.add(races);
            laneRaces.add(lanes);
        }
        // The race count shown as "RACE n OF total" is the number of heats built here, replacing
        // the total passed in with the assignments.
        totalHeat = heatRaces.size();
    }

    private  void presetLanesForHeat(){
        // Past the last heat there is nothing to bind, so the current screen stays as it is.
        if(raceIndex >= heatRaces.size())
            return;
        List<RMEventAssignment> laneAssignments = heatRaces.get(raceIndex);
        if(laneAssignments.size() > 0){
            // Assignments are sorted by lane number in place so the pager lists lanes in pool
            // order.
            Collections.sort(laneAssignments, new Comparator<RMEventAssignment>() {
                @Override
                public int compare(RMEventAssignment one, RMEventAssignment other) {
                    return one.getLane() - other.getLane();
                }
            });
        }
        heatNumber = (int) heats.get(raceIndex);
        txtRaceNumber.setText(String.format("RACE %d OF %d:", (raceIndex+1), totalHeat));
        txtRaceNumberRun.setText(String.format("RACE %d OF %d", (raceIndex+1), totalHeat));
        txtHeatNumber.setText("HEAT " + (heatNumber >= 0 ? String.valueOf(heatNumber) : "SCR"));
        txtHeatNumberRun.setText("HEAT " + (heatNumber >= 0 ? String.valueOf(heatNumber) : "SCR"));

        // Lanes are bound before the layout is set, because setBigLapLayout reads the lane views
        // from the adapter for single-lane pages.
        bindLanes(laneAssignments);
        setBigLapLayout(laneAssignments.size());

    }

    /**
     * Sets the pre-start or running layout, then, for a page with one lane, shows that lane's
     * status: finished and paused lanes both get the completed display, and any other status gets
     * the running clock.
     */
    private void setBigLapLayout(int nLanes){
        ltTime.setVisibility(isRaceRunning ? View.VISIBLE: View.GONE);
        btnStartRace.setVisibility(isRaceRunning ? View.GONE: View.VISIBLE);
        icnTimeRace.setVisibility(View.VISIBLE);
        ltComplete.setVisibility(View.GONE);
        borderResults.setVisibility(View.GONE);
        ttvRaceTime.setVisibility(View.VISIBLE);
        ttvRaceTimeSingleRace.setVisibility(View.GONE);

        if(nLanes == 1){
            RunmeetV2LaneView laneView = raceTimingLanesAdapter.getLaneAt(currentLapsPage, 0);
            if(laneView != null) {
                Constants.RACE_LANE_STATUS status = laneView.getRaceLaneStatus();
                if (status == Constants.RACE_LANE_STATUS.FINISH) {
                    displaySingleLaneViewInFinishedMode();
                } else if (status == Constants.RACE_LANE_STATUS.PAUSE) {
                    displaySingleLaneViewInFinishedMode();
                } else {
                    displaySingleLaneViewInResumeMode();
                }
            }
        }
    }

    /**
     * Returns the current heat to its pre-start state without advancing raceIndex, so the same
     * heat is timed again.
     */
    private void resetRace(){
        prepareTimerForNewRace();
        isRaceRunning = false;
        if(raceTimingLanesAdapter != null)
            raceTimingLanesAdapter.setRacesStarted(false);
        presetLanesForHeat();
    }

    private void startRace() {
        // The host is told first, before any view changes, and this call fails if no listener was
        // set.
        runMeetTimeRaceFragmentListener.onRaceStarted();
        // From here until a server save succeeds, moving to the next heat asks whether to save.
        isResultSaved = false;
        ltStartHeader.setVisibility(View.GONE);
        btnStartRace.setVisibility(View.GONE);
        ltRunHeader.setVisibility(View.VISIBLE);
        ltTime.setVisibility(View.VISIBLE);
        isRaceRunning = true;
        raceTimingLanesAdapter.setRacesStarted(true);
        // Only lanes marked as selected are switched to the running display; the others keep their
        // pre-start view.
        for(int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
            if (raceTimingLanesAdapter.getAllLanes().get(j).isLaneSelected()) {
                raceTimingLanesAdapter.getAllLanes().get(j).showData(true, true);
            }
        }
        // The counter restarts at the start of each race, so completions from a reset or earlier
        // race are not counted.
        totalLaneCompleted = 0;
        ttvRaceTime.startTimer();
        // Analytics events record how many lanes were timed and the split distance in use.
        sendGoogleAnalyticsActionTracking("RunMeet", "time_race_count", String.valueOf(raceTimingLanesAdapter.getAllLanes().size()));
        sendGoogleAnalyticsActionTracking("RunMeet", "time_race_splits", String.valueOf(splitDistance));
    }

    private void showRaceReview(){
        // Only lanes that have finished timing are collected for the review, and their results are
        // set as each assignment's current session race, not added to its race list, so
        // saveToMeetResults does not send them.
        saveResults(true);
        updateCurrentRaceResultsForReview();
        Intent intent = new Intent(getActivity(), RaceReviewActivity.class);
        timeRaceAssignmentsInfo.setCurrentHeatIndex(raceIndex);
        UITimeRaceResultsInfo resultsInfo = new UITimeRaceResultsInfo(timeRaceAssignmentsInfo.getSwimmers(),
                timeRaceAssignmentsInfo.getMeet(),
                timeRaceAssignmentsInfo.getMeetEvent(),
                heatRaces, swimIds, raceIndex);
        Bundle bundle = new Bundle();

        // Both screens receive the same results bundle; the review flag is what separates this one
        // from the screen that showResults opens after a save.
        bundle.putSerializable("UITimeRaceResultsInfo", resultsInfo);
        bundle.putString("NextEventNumber", nextEventNumber);
        bundle.putBoolean("IsInReviewMode", true);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 128);
    }

    private void showResults(){
        Intent intent = new Intent(getActivity(), RaceReviewActivity.class);
        timeRaceAssignmentsInfo.setCurrentHeatIndex(raceIndex);
        UITimeRaceResultsInfo resultsInfo = new UITimeRaceResultsInfo(timeRaceAssignmentsInfo.getSwimmers(),
                timeRaceAssignmentsInfo.getMeet(),
                timeRaceAssignmentsInfo.getMeetEvent(),
                heatRaces, swimIds, raceIndex);
        Bundle bundle = new Bundle();
        bundle.putSerializable("UITimeRaceResultsInfo", resultsInfo);
        bundle.putString("NextEventNumber", nextEventNumber);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
        getActivity().startActivityForResult(intent, 128);
    }


    /**
     * Rebuilds raceResults from the lane views, skipping lanes with no result; with finishedOnly
     * true, lanes that have not finished timing are also skipped.
     */
    private void saveResults(boolean finishedOnly){
        raceResults = new ArrayList<RaceResult>();
        for(int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
           RaceResult raceResult = raceTimingLanesAdapter.getAllLanes().get(j).getRaceResult();
            if (raceResult != null) {
                boolean canSave = true;
                if(finishedOnly &&  !raceTimingLanesAdapter.getAllLanes().get(j).isLaneFinishTiming()){
                    canSave = false;
                }
                if(canSave) {
                    // The heat is stamped here because the assignment matching below uses the
                    // result's heat together with its lane and entrant id.
                    raceResult.setHeat(heatNumber);
                    raceResults.add(raceResult);
                }
            }
        }
    }

    private void updateCurrentRaceResultsForReview(){
        for(RaceResult result: raceResults){
            for(RMEventAssignment assignment : timeRaceAssignmentsInfo.getAssignments()){
                // An assignment matches a result when heat, lane and entrant id are all equal;
                // only the first match is used.
                if(assignment.getHeat() == result.getHeat()
                        && assignment.getLane() == result.getLane()
                        && assignment.getSwimLaneId() == result.getSwimId()){
                    result.setRaceNumber(assignment.getNextAvailableRaceNumber());
                    // This updates the session race only, without touching the race list or the
                    // new-race flag.
                    assignment.getAssignment().setCurrentSessionRace(result);
                    break;
                }
            }
        }
    }

    private void updateAssignmentRaceResults(){
        for(RaceResult result: raceResults){
            for(RMEventAssignment assignment : timeRaceAssignmentsInfo.getAssignments()){
                if(assignment.getHeat() == result.getHeat()
                        && assignment.getLane() == result.getLane()
                        && assignment.getSwimLaneId() == result.getSwimId()
                        && !assignment.isHasNewRace()){
                    result.setRaceNumber(assignment.getNextAvailableRaceNumber());
                    // The result is added to the assignment's race list and flagged, which is how
                    // saveToMeetResults later picks it up.
                    assignment.getAssignment().getRaces().add(result);
                    assignment.setHasNewRace(true);
                    break;
                }
            }
        }
    }

    /**
     * Advances to the next heat and returns the controls to the pre-start state; after the last
     * heat the index passes the end and presetLanesForHeat leaves the screen unchanged.
     */
    public void moveToNextHeat(){
        raceIndex++;
        totalLaneCompleted = 0;
        isRaceRunning = false;
        prepareTimerForNewRace();
        if(raceTimingLanesAdapter != null) {
            raceTimingLanesAdapter.setRacesStarted(false);
        }
        presetLanesForHeat();
    }

    private void raceMore(){
        // When the latest race is already saved, or no race was run, the next heat opens at once;
        // otherwise the user is asked first.
        if(isResultSaved) {
            moveToNextHeat();
        }else{
            DialogHelper.displayConfirmDialog(getActivity(), "Save To Meet Results",
                    "Do you want to save these results?",
                    UIHelper.getResourceString(getContext(), R.string.label_save).toUpperCase(),
                    UIHelper.getResourceString(getContext(),R.string.label_cancel),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // The next heat opens only after the server save succeeds; on an error
                            // the warning dialog shows and the current heat stays.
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

    /**
     * Rounds up so a last partial split still counts as a lap. For example, 100 with a split of 25
     * gives 4, 100 with a split of 75 gives 2, and a split of 0 (freeform) gives 0.
     */
    private void setTotalLaps(){
        if(splitDistance == 0){
            totalLaps = 0;
        }else{
            totalLaps = timeRaceAssignmentsInfo.getMeetEvent().getDistance() / splitDistance;
            if(timeRaceAssignmentsInfo.getMeetEvent().getDistance() % splitDistance > 0){
                totalLaps++;
            }
        }


    }

    /**
     * True when the heat on screen is the last one in the heat list; it decides whether the
     * next-heat button is offered.
     */
    private boolean isFinishRacingAllHeats(){
        return raceIndex == heats.size() - 1;
    }

    private boolean isAllLaneFinshed(){
        return totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes();
    }

    public boolean isResultSaved(){
        return isResultSaved;
    }


    /**
     * Only a page with a single lane shows a stopped status; pages with several lanes leave the
     * status display to each lane view.
     */
    private void stopRacing(){
        if(raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage) == 1){
            displaySingleLaneViewInStopMode();
        }
    }

    private void displaySingleLaneViewInStopMode(){
        txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
        txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        ltComplete.setVisibility(View.GONE);
        ltComplete.setVisibility(View.GONE);
        borderResults.setVisibility(View.GONE);
        ttvRaceTimeSingleRace.setVisibility(View.GONE);
        ltTime.setVisibility(View.GONE);
    }

    private void resumeRacing(){
        // The completed-lane count goes down by one when a lane resumes, so the finish state is
        // not reached until that lane completes again; the save and next-heat buttons shown for
        // the finish are hidden again.
        totalLaneCompleted--;
        ttvRaceTime.resumeTimer();
        btnSave.setVisibility(View.GONE);
        btnRaceMore.setVisibility(View.GONE);
        if(raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage) == 1){
            displaySingleLaneViewInResumeMode();
        }
        ltTime.setVisibility(View.VISIBLE);
    }

    private void displaySingleLaneViewInResumeMode(){
        ltComplete.setVisibility(View.GONE);
        borderResults.setVisibility(View.GONE);
        ttvRaceTimeSingleRace.setVisibility(View.GONE);
        ttvRaceTime.setVisibility(View.VISIBLE);
        icnTimeRace.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when every lane has completed: save becomes available, review is hidden, and the
     * next-heat button appears unless this is the last heat.
     */
    private void showFinishRaceControls(){
        btnSave.setVisibility(View.VISIBLE);
        btnRaceReview.setVisibility(View.GONE);
        ltTime.setVisibility(View.GONE);
        btnRaceMore.setVisibility(isFinishRacingAllHeats() ? View.GONE : View.VISIBLE);

        if(raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage) == 1 && raceTimingLanesAdapter.getLaneAt(currentLapsPage, 0).isLaneRacesFinished()){
            displaySingleLaneViewInFinishedMode();
        }
    }

    private void displaySingleLaneViewInFinishedMode(){
        txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
        txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
        ltComplete.setVisibility(View.GONE);
        ltTime.setVisibility(View.GONE);
        borderResults.setVisibility(View.GONE);
        ttvRaceTimeSingleRace.setVisibility(View.GONE);
        ttvRaceTime.setVisibility(View.GONE);
        icnTimeRace.setVisibility(View.GONE);
    }

    /**
     * Puts the screen into the pre-start state and stops the clock, which stopTimer also resets,
     * unlike stopTimerNoReset.
     */
    private void prepareTimerForNewRace(){
        ltRunHeader.setVisibility(View.GONE);
        ltTime.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnRaceMore.setVisibility(View.GONE);
        ltStartHeader.setVisibility(View.VISIBLE);
        ttvRaceTime.stopTimer();
        btnStartRace.setVisibility(View.VISIBLE);
        icnTimeRace.setVisibility(View.VISIBLE);
    }

    public void setTimeRaceListener(RaceTimingFragmentListener listener){
        runMeetTimeRaceFragmentListener = listener;
    }

    /**
     * Collects the lane results, attaches them to their assignments and sends them; nextAction
     * runs only on a successful server response.
     */
    public void saveTimeRaces(final Runnable nextAction){
        saveResults(false);
        updateAssignmentRaceResults();
        saveToMeetResults(nextAction);
    }

    /**
     * Sends one result record per assignment that holds a new race not yet saved, each carrying
     * just that new race, and then marks those assignments saved once the server answers.
     */
    private void saveToMeetResults(final Runnable nextAction){
        final List<TimeRaceResultInfo> timeRaceResults = new ArrayList<TimeRaceResultInfo>();
        final List<RMEventAssignment> sentAssignments = new ArrayList<RMEventAssignment>();
        for(RMEventAssignment assignment: timeRaceAssignmentsInfo.getAssignments()){
            // Skips assignments with no new race, and those whose new race was already saved, so a
            // later call sends only what is still unsaved.
            if(!assignment.isHasNewRace() || assignment.isNewRaceSaved()){
                continue;
            }
            TimeRaceResultInfo resultInfo = new TimeRaceResultInfo();
            resultInfo.setMeetId(timeRaceAssignmentsInfo.getMeet().getId());
            resultInfo.setRound(timeRaceAssignmentsInfo.getMeetEvent().getRound());
            resultInfo.setTotalLaps(totalLaps);
            // Individual entries carry member id, name and age; relay entries carry only the team
            // name.
            if(assignment.isIndividualAssignment()){
                resultInfo.setMemberId(assignment.getMemberId());
                if(assignment.getAssignment() instanceof SwimmerAssignment){
                    resultInfo.setFirstName(((SwimmerAssignment)assignment.getAssignment()).getFirstName());
                    resultInfo.setLastName(((SwimmerAssignment)assignment.getAssignment()).getLastName());
                }
                UISwimObject swimmer = timeRaceAssignmentsInfo.getSwimmerById(assignment.getMemberId());
                if(swimmer != null){
                    resultInfo.setMemberAge(swimmer.getAge());
                }
            }else{
                resultInfo.setRelayTeamName(assignment.getTeamName());
            }
            resultInfo.setEventNumber(timeRaceAssignmentsInfo.getMeetEvent().getEventNumber());
            resultInfo.setEventNo(timeRaceAssignmentsInfo.getMeetEvent().getEventNo());
            resultInfo.setEntryTimeValue(assignment.getEntryTimeValue());
            resultInfo.setEntryTime(assignment.getAssignment().getEntryTime());
            List<RaceResult> raceList = new ArrayList<RaceResult>();
            RaceResult newRace = assignment.getNewRace();
            newRace.setEntryTimeValue(assignment.getAssignment().getEntryTimeValue());
            newRace.setEntryTimeSplits(assignment.getAssignment().getEntryLapTimes());
            // The admin flag is the inverse of the cached user check, and the recorded date is the
            // device's current time when the save is built.
            newRace.setCollectedByAdmin(!CacheDataManager.isNAAUser());
            newRace.setEventNumber(timeRaceAssignmentsInfo.getMeetEvent().getEventNumber());
            newRace.setRecordedDateValue(Calendar.getInstance().getTime());
            raceList.add(newRace);
            resultInfo.setRaces(raceList);
            timeRaceResults.add(resultInfo);
            // The race is marked saved only once the server answers. If the request fails,
            // these races are sent again on a later save.
            sentAssignments.add(assignment);
            // The assignment keeps the lap count used for this save.
            assignment.setTotalLaps(totalLaps);
        }

        MeetDataManager.saveTimeRaceResults(timeRaceAssignmentsInfo.getMeet().getId(),
                timeRaceAssignmentsInfo.getMeetEvent().getEventNumber(),
                timeRaceAssignmentsInfo.getMeetEvent().isRelayEvent(),
                timeRaceResults, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_saving_results));
            }

            @Override
            public void onResponse(IRequestStatusProvider requestStatusProvider) {
                // Only a successful response marks the batch saved, and it also adds the sent
                // records to the locally held result list before the next action runs.
                isResultSaved = true;
                for(RMEventAssignment sent : sentAssignments){
                    sent.setNewRaceSaved(true);
                }
                MeetDataManager.appendTimeRaceResultInfoList(timeRaceResults);
                RaceTimingFragment.this.dismissWaitingScreen();
                nextAction.run();
            }

            @Override
            public void onError(String message) {
                // On failure the waiting screen closes and the message is shown; the saved flags
                // stay unset and nextAction is not run.
                RaceTimingFragment.this.dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getContext(), message);
            }
        });
    }

    private void bindLanes(List<RMEventAssignment> laneAssignments){
        // The adapter and its listener are created once, using the lap count and split distance at
        // that time; later heats reuse it, and the mode button pushes new values into it.
        if(raceTimingLanesAdapter == null) {
            raceTimingLanesAdapter = new RaceTimingLanesAdapter(getContext(), totalLaps, isIndividialTimeRace, splitDistance);
            raceTimingLanesAdapter.setListener(new RaceTimingLanesAdapter.RaceTimingLanesAdapterListener() {
                @Override
                public void onLapsCompleted(RMEventAssignment lane) {
                    // Each lane that reports all its laps raises the counter; on the completion
                    // that makes it equal to the adapter's lane total, the race is treated as
                    // finished.
                    totalLaneCompleted++;
                    if (totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes()) {
                        // Lanes that are no longer running are redrawn as completed once every
                        // lane is done.
                        for (int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
                            if (!raceTimingLanesAdapter.getAllLanes().get(j).isRaceRunning()) {
                                raceTimingLanesAdapter.getAllLanes().get(j).renderCompletedRace();
                            }
                        }

                        ttvRaceTime.pauseTimer();
                        // The paused overall clock is set to the largest final split among all
                        // lanes, so it shows the slowest finisher's time; for example, finals of
                        // 61000 and 64500 show 64500.
                        int maxSplit = 0;
                        for (int j = 0; j < raceTimingLanesAdapter.getAllLanes().size(); j++) {
                            if (maxSplit < raceTimingLanesAdapter.getAllLanes().get(j).getFinalSplitTime()) {
                                maxSplit = raceTimingLanesAdapter.getAllLanes().get(j).getFinalSplitTime();
                            }
                        }
                        ttvRaceTime.setLastSplitTime(new SplitTime(maxSplit));
                        showFinishRaceControls();
                    } else if (raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage) == 1 && raceTimingLanesAdapter.getLaneAt(currentLapsPage, 0).isLaneRacesFinished()) {
                        displaySingleLaneViewInFinishedMode();
                    }
                    // Review stays available while any lane is still racing and is hidden once all
                    // lanes have completed.
                    btnRaceReview.setVisibility(totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onLapCompleted(RMEventAssignment lane, int lapCompleted) {
                    // The start button is hidden when a lane reports its first lap.
                    if (lapCompleted == 1) {
                        btnStartRace.setVisibility(View.GONE);
                    }
                    btnRaceReview.setVisibility(totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onLapStopped(RMEventAssignment lane, int lapStopped) {
                    btnRaceReview.setVisibility(totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes() ? View.GONE : View.VISIBLE);
                    stopRacing();
                }

                @Override
                public void onLapResumed(RMEventAssignment lane, int lapResumed) {
                    resumeRacing();
                    btnRaceReview.setVisibility(totalLaneCompleted == raceTimingLanesAdapter.getTotalLanes() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onLapUndone(int selectedLap) {
                    raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage);
                }

                @Override
                public void onLaneSelectionChanged(boolean allSelected, RMEventAssignment laneAt) {

                }

                @Override
                public void onSplitDisplaySettingsChanged() {
                    // Split display settings are read again from stored config and applied to
                    // every lane, not only to the lanes on the current page.
                    SplitDistanceConfig splitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig();
                    Constants.SPLIT_DISPLAY_CONFIG config = splitDistanceConfig.getSplitDisplayConfig();
                    for(int index = 0; index < raceTimingLanesAdapter.getAllLanes().size(); index++){
                        raceTimingLanesAdapter.getAllLanes().get(index).updateSplitDisplaySettings(config);
                    }
                }

                // Tapping the info area toggles the relay member overlay: swimmers return false,
                // tapping the team already shown closes it and returns false, and any other team
                // opens it and returns true.
                @Override
                public boolean onLayoutInfoClicked(int laneIndex, int spaces, UISwimObject object) {
                    if(object.isSwimmerObject()){
                        return false;
                    }
                    if(!TextUtils.isEmpty(displayingRelayTeamName)
                            && displayingRelayTeamName.equalsIgnoreCase(object.getRelayTeam().getTeamName())){
                        hideRelayTeamInfo();
                        return false;
                    }
                    showRelayTeamInfo(laneIndex, spaces, object);
                    return true;
                }

                @Override
                public void onKeyUp(KeyEvent event) {
                    processKeyUpEvent(event);
                }
            });
        }
        // Rebinding resets the shown page to the first one, so currentLapsPage matches the pager
        // after a heat change.
        this.raceTimingLanesAdapter.bindLaneData(laneAssignments);
        viewPager.setAdapter(this.raceTimingLanesAdapter);
        this.currentLapsPage = 0;
    }

    /**
     * Reads the stored split for the course and event distance, capped at 400. For example, a 200
     * event reads the "200" entry; with no entry the split is 0 (freeform), and a stored split
     * longer than the event is cut to the event distance.
     */
    private void getSplitDistance(){
        // A 25 event is always timed as one 25 split, without reading stored settings.
        if(timeRaceAssignmentsInfo.getMeetEvent().getDistance() == 25){
            splitDistance = 25;
            return;
        }
        String courseName = timeRaceAssignmentsInfo.getMeet().isTouchPadEvent() ? timeRaceAssignmentsInfo.getMeet().getCourseName()
                : timeRaceAssignmentsInfo.getMeetEvent().getCourseCode();
        if(courseName == null)
            courseName = "";
        int eventDistance = timeRaceAssignmentsInfo.getMeetEvent().getDistance() > 400 ? 400 : timeRaceAssignmentsInfo.getMeetEvent().getDistance();
        Constants.SPLIT_DISTANCE_CONFIG splitDistanceConfig;
        SplitDistanceConfig modelConfig = ApplicationDataManager.restoreSplitDistanceConfig();
        if(courseName.toLowerCase().contains("l")){
            splitDistanceConfig = modelConfig.getLongSplitConfig(String.valueOf(eventDistance));
        }else{
            splitDistanceConfig = modelConfig.getShortSplitConfig(String.valueOf(eventDistance));
        }
        splitDistance = splitDistanceConfig == null ? 0 : splitDistanceConfig.getValue();
        if(splitDistance > timeRaceAssignmentsInfo.getMeetEvent().getDistance())
            splitDistance = timeRaceAssignmentsInfo.getMeetEvent().getDistance();
    }

    /**
     * Clearing the name means the next tap on any team opens its overlay.
     */
    private void hideRelayTeamInfo(){
        displayingRelayTeamName = "";
        ltMembersOverlay.setVisibility(View.GONE);
    }

    /**
     * Fills the overlay with one row per relay member, then places it relative to the tapped lane
     * using the lane's offset passed in as spaces.
     */
    private void showRelayTeamInfo(int laneIndex, int spaces, UISwimObject object){
        displayingRelayTeamName = object.getRelayTeam().getTeamName();
        this.ltTeamMembers.removeAllViews();
        for(int j = 0; j < object.getRelayTeam().getMembers().size(); j++){
            RelayTeamMember member = object.getRelayTeam().getMembers().get(j);
            View itemView = View.inflate(getContext(), R.layout.run_meet_relay_team_member_item, null);
            ImageGroupView swimmerAvatar = (ImageGroupView) itemView.findViewById(R.id.swimmerAvatar);
            swimmerAvatar.setUrl(member.getMember().getImageUrl(), R.color.gray);
            TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtName.setText(member.getMember().getFullName2Lines());
            this.ltTeamMembers.addView(itemView);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollMembers.getLayoutParams();
        // Lane indexes 0 and 1 get a top margin of spaces, plus a bottom margin of 36dp when the
        // page has more than two lanes; other lanes get a 51dp top margin and a bottom margin of
        // spaces.
        if(laneIndex < 2) {
            layoutParams.setMargins(0, spaces, 0,
                    raceTimingLanesAdapter.getNumberOfLanes(currentLapsPage) > 2 ? (int)  UIHelper.dpToPixel(36) : 0);
        }else{
            layoutParams.setMargins(0, (int) UIHelper.dpToPixel(51), 0, spaces);
        }
        scrollMembers.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ltTeamMembers.getLayoutParams();
        if(laneIndex < 2) {
            layoutParams1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }else{
            layoutParams1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        ltTeamMembers.setLayoutParams(layoutParams1);
        // An even lane index shows the right spacer and hides the left one, and an odd index does
        // the opposite.
        leftSpace.setVisibility(laneIndex % 2 == 0 ? View.GONE : View.VISIBLE);
        rightSpace.setVisibility(laneIndex % 2 == 0 ? View.VISIBLE : View.GONE);
        ltMembersOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Key-up events forwarded by the lane adapter: volume up starts the race when none is running
     * and makes the review button available, and any other key is ignored.
     */
    protected  void processKeyUpEvent(KeyEvent event){
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(!isRaceRunning){
                    startRace();
                    btnRaceReview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Stops the clock with the no-reset call used on save, so the time shown stays visible.
     */
    public void stopTheTimer() {
        ttvRaceTime.stopTimerNoReset();
    }

}
