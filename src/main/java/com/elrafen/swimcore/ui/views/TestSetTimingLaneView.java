/*
 * Shows one timing lane of a test set: a title button with the lane number, the swimmer's entry
 * time, a delta against that entry time, and a TestSetTimingLaneSplitView that records the lap
 * splits. In this class the child controls are only assigned in initUIControls, so it must run
 * with the inflated layout before showData or any other method that touches them. Split view
 * callbacks come back through an inner listener that moves raceLaneStatus between PREPARE,
 * RUNNING, PAUSE and FINISH, syncs isRaceRunning and refreshes the delta, then forwards the event
 * with the lane number to the TestSetTimingLaneViewListener. getRaceResult packs the recorded
 * splits into a RaceResult.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;

import java.util.List;

public class TestSetTimingLaneView extends BaseView {

    /**
     * Callbacks to the hosting screen; most carry the lane number so one listener can serve
     * several lanes.
     */
    public interface TestSetTimingLaneViewListener {
        void onLapCompleted(int lane, int lapNumb);

        void onLapStopped(int lane, int lapNumber);

        void onLapResumed(int lane, int lapNumber);

        void onLapUndone(int lapNumber);

        void onLapsCompleted(int lane);

        void onLaneSelectionChanged(boolean bSelected);

        void onSplitDisplaySettingsChanged();

        boolean onLayoutInfoClicked(int laneIndexInPage, int laneNumb, UISwimObject swimObject);

        void onKeyUp(KeyEvent event);
    }

    /**
     * Starts true and setIsLaneSelected keeps it true, so setLaneSelectionControlsStatus leaves
     * disableBg hidden.
     */
    protected boolean isLaneSelected = true;
    /**
     * Kept equal to the split view's own flag through setIsRaceRunning.
     */
    protected boolean isRaceRunning;
    protected RMEventAssignment assignment;
    /**
     * Handed to splitView.prepareStartRace when showData starts the race, so setTotalLaps has to
     * be called before that.
     */
    protected int totalLaps;
    protected int splitDistance;

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String s) {

    }

    /**
     * Builds the caption from laneNumber, using "SCR" for a negative lane, so -1 gives "LANE SCR"
     * and 4 gives "LANE 4". The split view is hidden only in PREPARE. The entry time shows "NT"
     * when there is no assignment or its entry time is zero or negative.
     */
    public void showLaneInfo() {
        btnTitle.setButtonCaption("LANE " + (laneNumber >= 0 ? String.valueOf(laneNumber) : "SCR"));
        setLaneSelectionControlsStatus();
        if (raceLaneStatus != Constants.RACE_LANE_STATUS.PREPARE)
            splitView.setVisibility(View.VISIBLE);
        else
            splitView.setVisibility(View.GONE);
        if (assignment != null && assignment.getEntryTimeValue() > 0)
            txtEntryTime.setText(UIHelper.getRaceLapTimeString(assignment.getEntryTimeValue()));
        else
            txtEntryTime.setText("NT");
        splitView.invalidateView(raceLaneStatus);
    }

    public TestSetTimingLaneView(Context context) {
        super(context);
    }

    public TestSetTimingLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The assignment must be non-null here because its lane is read at once.
     */
    public TestSetTimingLaneView(Context context, RMEventAssignment assignment) {
        super(context);
        this.assignment = assignment;
        laneNumber = assignment.getLane();
    }

    /**
     * The status is set before showLaneInfo so the split view's visibility and invalidateView see
     * the new state, and the split view gets the assignment and prepares its splits before it is
     * redrawn. Starting readies the split view and then prepares it with totalLaps. The closing
     * call with 0 resets the delta to "---", or hides it when there is no entry time.
     */
    public void showData(boolean bStartRace, boolean bSelected) {
        this.raceLaneStatus = bStartRace ? Constants.RACE_LANE_STATUS.RUNNING : Constants.RACE_LANE_STATUS.PREPARE;
        setIsRaceRunning(bStartRace);
        setIsLaneSelected(bSelected);
        splitView.setAssignment(assignment);
        splitView.prepareSplitsView();
        showLaneInfo();
        if (bStartRace) {
            startTimeRace();
            splitView.prepareStartRace(totalLaps);
        }
        displaySwimmerDeltaTime(0);
    }

    public boolean isLaneSelected() {
        return isLaneSelected;
    }

    // The lane is always kept selected, whatever is passed in
    public void setIsLaneSelected(boolean bLaneSelected) {
        isLaneSelected = true;
    }

    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    /**
     * Every change is pushed to splitView too, so the two flags never drift apart.
     */
    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
        splitView.setIsRaceRunning(isRaceRunning);
    }

    private TestSetTimingLaneViewListener laneViewListener;

    public TestSetTimingLaneViewListener getLaneViewListener() {
        return laneViewListener;
    }

    public void setLaneViewListener(TestSetTimingLaneViewListener laneViewListener) {
        this.laneViewListener = laneViewListener;
    }

    /**
     * Null until showData runs; isLaneInPrepareMode treats null as PREPARE, while the finish
     * checks treat it as not finished.
     */
    private Constants.RACE_LANE_STATUS raceLaneStatus;
    protected LinearLayout ltLaneInfo;
    protected TestSetTimingLaneSplitView splitView;
    private View ltEntryTimeDelta;
    private View emptyView;
    private ODCompoundCenterButton btnTitle;
    /**
     * Chooses the long labels ("ENTRY TIME:", "DELTA:") and, while the lane is not finished,
     * suppresses the live delta.
     */
    protected boolean isExtended;
    protected int laneNumber;

    private TextView lblEntryTime;
    private TextView lblDeltaTime;
    private TextView txtEntryTime;
    private TextView txtDeltaTime;
    private View sepEntryTime;
    private View icnDeltaTime;


    private View disableBg;

    public void initUIControls(View view) {
        ltEntryTimeDelta = view.findViewById(R.id.ltEntryTimeDelta);
        emptyView = view.findViewById(R.id.emptyView);
        txtDeltaTime = (TextView) view.findViewById(R.id.txtDeltaTime);
        lblEntryTime = (TextView) view.findViewById(R.id.lblEntryTime);
        txtEntryTime = (TextView) view.findViewById(R.id.txtEntryTime);
        lblDeltaTime = (TextView) view.findViewById(R.id.lblDeltaTime);
        sepEntryTime = view.findViewById(R.id.sepEntryTime);
        icnDeltaTime = view.findViewById(R.id.icnDeltaTime);
        btnTitle = (ODCompoundCenterButton) view.findViewById(R.id.btnTitle);
        ltLaneInfo = (LinearLayout) view.findViewById(R.id.ltLaneInfo);
        splitView = (TestSetTimingLaneSplitView) view.findViewById(R.id.splitView);
        disableBg = view.findViewById(R.id.disableBg);
        btnTitle.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Selection can only be toggled before the race starts, while the lane is still
                // preparing.
                if (!isRaceRunning() && raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE)
                    onLaneSelectionChanged();
            }
        });
        splitView.setSplitViewListener(new TestSetTimingLaneSplitView.TestSetTimingLaneSplitViewListener() {
            @Override
            public void onLapStopped(int lapNumber) {
                // A stopped lap pauses the lane, and the host gets both onLapStopped and
                // onLapsCompleted, so a stopped lane is reported as done.
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                setIsRaceRunning(false);
                raceLaneStatus = Constants.RACE_LANE_STATUS.PAUSE;
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapStopped(laneNumber, lapNumber);
                    getLaneViewListener().onLapsCompleted(laneNumber);
                }
            }

            @Override
            public void onLapResumed(int lapNumber) {
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                setIsRaceRunning(true);
                raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING;
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapResumed(laneNumber, lapNumber);
                }
            }

            @Override
            public void onLapCompleted(int lapNumber) {
                // The host is told before the delta refresh, and the lane goes back to RUNNING
                // even if it was paused.
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapCompleted(laneNumber, lapNumber);
                }
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING;
            }

            @Override
            public void onLapUndone(int lapNumber) {
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                if (getLaneViewListener() != null)
                    getLaneViewListener().onLapUndone(lapNumber);
            }

            @Override
            public void onLapsCompleted() {
                // FINISH is set first, so displaySwimmerDeltaTime replaces the passed value with
                // splitView.getDelta(). A race flagged as not finished then falls back to "---".
                raceLaneStatus = Constants.RACE_LANE_STATUS.FINISH;
                setIsRaceRunning(false);
                RaceResult raceResult = getRaceResult();
                displaySwimmerDeltaTime(assignment.getEntryTimeValue() - raceResult.getTotal());
                if (raceResult.isDidNotFinishedRace())
                    resetSwimmerDeltaTime();
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapsCompleted(laneNumber);
                }
            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                if (getLaneViewListener() != null)
                    getLaneViewListener().onSplitDisplaySettingsChanged();
            }

            @Override
            public void onKeyUp(KeyEvent event) {
                if (getLaneViewListener() != null)
                    getLaneViewListener().onKeyUp(event);
            }
        });
        ltLaneInfo.setVisibility(View.VISIBLE);
        ltLaneInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through UIHelper.onRippleControlClicked, which receives
                // onLaneInfoClicked as a Runnable.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onLaneInfoClicked();
                    }
                });
            }
        });
    }

    public void startTimeRace() {
        splitView.ready();
    }

    /**
     * Left empty here, so a plain instance does nothing on a title click.
     */
    public void onLaneSelectionChanged() {

    }

    public void onLaneInfoClicked() {
    }

    /**
     * Shows a gray "---" and hides the arrow and label, but txtDeltaTime itself stays visible.
     */
    private void resetSwimmerDeltaTime() {
        txtDeltaTime.setText("---");
        txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        icnDeltaTime.setVisibility(View.GONE);
        lblDeltaTime.setVisibility(View.GONE);
    }

    /**
     * With no entry time every delta control and the separator are hidden. Otherwise the sign of
     * the delta picks the display: positive is green with a down arrow, negative is dark red with
     * an up arrow, and zero resets to "---". In short mode the label names the split, so a last
     * delta index of 2 gives "S3" and a negative index gives an empty label.
     */
    private void displaySwimmerDeltaTime(int deltaTime) {
        lblEntryTime.setText(isExtended ? "ENTRY TIME:" : "ET:");
        lblDeltaTime.setText(isExtended ? "DELTA:" : "");
        if (assignment == null || assignment.getEntryTimeValue() <= 0) {
            lblDeltaTime.setVisibility(View.GONE);
            txtDeltaTime.setVisibility(View.GONE);
            icnDeltaTime.setVisibility(View.GONE);
            sepEntryTime.setVisibility(View.GONE);
            return;
        }
        lblDeltaTime.setVisibility(View.VISIBLE);
        txtDeltaTime.setVisibility(View.VISIBLE);
        icnDeltaTime.setVisibility(View.VISIBLE);
        sepEntryTime.setVisibility(View.VISIBLE);

        int splitIndex = splitView.getLastDeltaIndex();
        // Once finished, the split view's overall delta wins over the argument. While still
        // running in extended mode the delta is forced to 0, so only "---" shows.
        if (isLaneRacesFinished())
            deltaTime = splitView.getDelta();
        else {
            if(isExtended)
                deltaTime = 0;
        }
        if (deltaTime > 0) {
            // Math.abs drops the sign from the text, leaving colour and arrow to carry it.
            txtDeltaTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
            txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
            lblDeltaTime.setText(isExtended ? "DELTA:" : (splitIndex >= 0 ? String.format("S%d", splitIndex + 1) : ""));
        } else if (deltaTime < 0) {
            txtDeltaTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTime))));
            txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
            UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.arrow_up_job_red));
            lblDeltaTime.setText(isExtended ? "DELTA:" : (splitIndex >= 0 ? String.format("S%d", splitIndex + 1) : ""));
        } else {
            resetSwimmerDeltaTime();
        }
    }

    /**
     * A deselected lane shows disableBg over its controls.
     */
    protected void setLaneSelectionControlsStatus() {
        btnTitle.setStatus(isLaneSelected);
        splitView.setStatus(isLaneSelected);
        disableBg.setVisibility(isLaneSelected ? View.GONE : View.VISIBLE);
    }

    public void updateSplitTime(SplitTime time) {
        splitView.updateSplitTime(time);
    }

    public List<SplitTime> getLapSplitTimes() {
        return splitView.getLapSplitTimes();
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
        splitView.setTotalLaps(totalLaps);
    }

    /**
     * Returns null for an empty lane. Each lap split is converted with toPercentages and added in
     * split view order, alongside the stopped flag, swim lane id and lane number.
     */
    public RaceResult getRaceResult() {
        if (assignment == null)
            return null;
        RaceResult rr = new RaceResult();
        rr.setStopped(splitView.isStopped());
        rr.setSwimId(assignment.getSwimLaneId());
        rr.setLane(laneNumber);
        for (int i = 0; i < splitView.getLapSplitTimes().size(); i++) {
            rr.getSplits().add(splitView.getLapSplitTimes().get(i).toPercentages());
        }
        return rr;
    }

    public void renderCompletedRace() {
        splitView.renderCompletedRace();
    }

    /**
     * Only stored and passed on; the labels change on the next delta refresh.
     */
    public void setLaneSize(boolean isExtended) {
        this.isExtended = isExtended;
        splitView.setLaneSize(isExtended);
    }

    /**
     * A null assignment marks the lane empty but leaves laneNumber as it was.
     */
    public void setAssignment(RMEventAssignment assignment) {
        this.assignment = assignment;
        if(assignment != null)
            laneNumber = assignment.getLane();
    }

    public void setLaneViewDisplayingMode(boolean isDisplayingEmpty) {
        emptyView.setVisibility(isDisplayingEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole entry-time and delta row for the smaller quadrant layout.
     */
    public void setViewInQuadrant() {
        ltEntryTimeDelta.setVisibility(View.GONE);
        splitView.setViewInQuadrant();
    }

    /**
     * Both floating points are 0 in this class.
     */
    public int getLaneInfoTopFloatingPoint(){
        return 0;
    }
    public int getLaneInfoBottomFloatingPoint(){
        return 0;
    }

    public Constants.RACE_LANE_STATUS getRaceLaneStatus(){
        return raceLaneStatus;
    }

    public boolean isLaneInPrepareMode() {
        return raceLaneStatus == null || raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE;
    }

    /**
     * PAUSE counts as finished timing here, but isLaneRacesFinished accepts only FINISH.
     */
    public boolean isLaneFinishTiming(){
        return raceLaneStatus != null &&
                (raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH
                || raceLaneStatus == Constants.RACE_LANE_STATUS.PAUSE);
    }

    public boolean isLaneRacesFinished(){
        return raceLaneStatus != null && raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH;
    }

    public void updateSplitDisplaySettings(Constants.SPLIT_DISPLAY_CONFIG displayConfig) {
        splitView.updateSplitDisplaySettings(displayConfig);
    }

    public boolean isEmptyLane() {
        return assignment == null;
    }

    public int getFinalSplitTime() {
        return splitView.getFinalSplitTime();
    }

    /**
     * Returns 0 for an empty lane instead of failing.
     */
    public int getSwimLaneId() {
        return assignment == null ? 0 : assignment.getSwimLaneId();
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
        splitView.setSplitDistance(splitDistance);
    }

    /**
     * Lap taps are ignored once the split view reports it has stopped.
     */
    public void onLapButtonClicked() {
        if(!splitView.isStopped())
            splitView.onLapButtonClicked();
    }

    protected int laneIndexInPage;
    public int getLaneIndexInPage() {
        return laneIndexInPage;
    }

    public void setLaneIndexInPage(int laneIndexInPage) {
        this.laneIndexInPage = laneIndexInPage;
    }

    /**
     * Only relay assignments, those with a positive relay team id, yield an object; the team is
     * looked up by meet id, event number and team name.
     */
    public UISwimObject getSwimObject() {
        if(assignment == null || assignment.getRelayTeamId() <= 0)
            return null;
        return new UISwimObject(MeetDataManager.getRelayTeamByName(assignment.getMeetId(), assignment.getEventNumber(), assignment.getTeamName()), assignment);
    }

    /**
     * Read straight from the split view, which does the lap counting.
     */
    public int getCurrentLap() {
        return splitView.getCurrentLap();
    }
}
