/*
 * Drives one timing lane on the run-meet screen: it shows the lane caption, the entry time and a
 * signed delta against it, and hosts a RunmeetV2LaneSplitView that records laps. initUIControls
 * binds the child views and wires the split view's callbacks. Each callback updates the shared
 * raceLaneStatus (PREPARE, RUNNING, PAUSE, FINISH), redraws the delta, and forwards the event with
 * this lane's number to the registered RunmeetV2LaneViewListener. showData then seeds the status
 * and pushes the assignment into the split view, and getRaceResult packs the split view's lap
 * times into a RaceResult. initUIControls must run before any method that touches child views,
 * because those fields stay null until it does.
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

public class RunmeetV2LaneView extends BaseView {
    /**
     * Callbacks raised toward the owning screen; most carry the lane number so one listener can
     * serve many lanes, but onLapUndone and onLaneSelectionChanged do not.
     */
    public interface RunmeetV2LaneViewListener {
        void onLapCompleted(int lane, int lapIndex);
        void onLapUndone(int lapIndex);
        void onLapStopped(int lane, int lapIndex);
        void onLapResumed(int lane, int lapIndex);
        void onLapsCompleted(int lane);
        void onLaneSelectionChanged(boolean isSelected);
        boolean onLayoutInfoClicked(int lane, int positionInPage, UISwimObject swimObject);
        void onSplitDisplaySettingsChanged();
        void onKeyUp(KeyEvent event);
    }
    /**
     * Kept in step with the split view by setIsRaceRunning, which also forwards the flag.
     */
    protected boolean isRaceRunning;
    protected int laneNumber;
    /**
     * Starts true, and the setter below keeps it true, so the disable overlay in
     * setLaneSelectionControlsStatus stays hidden unless a subclass writes the field directly.
     */
    protected boolean isLaneSelected = true;
    protected RMEventAssignment assignment;
    private RunmeetV2LaneViewListener laneViewListener;
    protected boolean isExtended;
    private View emptyView, ltEntryTimeDelta;
    /**
     * Null until showData runs; isLaneInPrepareMode treats null as PREPARE, while showLaneInfo
     * treats it as not PREPARE and shows the split view.
     */
    private Constants.RACE_LANE_STATUS raceLaneStatus;
    private TextView txtDeltaTime, lblEntryTime, txtEntryTime, lblDeltaTime;
    private ODCompoundCenterButton btnTitle;
    protected LinearLayout ltLaneInfo;
    protected int laneIndexInPage;
    protected RunmeetV2LaneSplitView splitView;
    protected int splitDistance, totalLaps;
    public boolean isRaceRunning() {
        return isRaceRunning;
    }
    private View sepEntryTime, icnDeltaTime;
    private View disableBg;

    public boolean isLaneSelected() {
        return isLaneSelected;
    }
    /**
     * Empty hook for subclasses; the title button calls it only while no race is running and the
     * lane is in PREPARE.
     */
    public void onLaneSelectionChanged() {

    }
    // The argument is ignored; the lane always stays selected.
    public void setIsLaneSelected(boolean isLaneSelected) {

        this.isLaneSelected = true;
    }

    /**
     * splitView must already be bound by initUIControls, or this throws.
     */
    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
        splitView.setIsRaceRunning(isRaceRunning);
    }

    public RunmeetV2LaneViewListener getLaneViewListener() {
        return laneViewListener;
    }

    public void setLaneViewListener(RunmeetV2LaneViewListener laneViewListener) {
        this.laneViewListener = laneViewListener;
    }

    /**
     * Leaves assignment null and laneNumber 0 until setAssignment is called.
     */
    public RunmeetV2LaneView(Context context) {
        super(context);
    }

    /**
     * Unlike setAssignment, this dereferences the assignment at once, so it must not be null.
     */
    public RunmeetV2LaneView(Context context, RMEventAssignment assignment) {
        super(context);
        this.assignment = assignment;
        this.laneNumber = this.assignment.getLane();
    }

    public RunmeetV2LaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        return null;
    }

    public void initUIControls(View contentView) {
        ltEntryTimeDelta = contentView.findViewById(R.id.ltEntryTimeDelta);
        emptyView = contentView.findViewById(R.id.emptyView);
        txtDeltaTime = contentView.findViewById(R.id.txtDeltaTime);
        lblEntryTime = contentView.findViewById(R.id.lblEntryTime);
        txtEntryTime = contentView.findViewById(R.id.txtEntryTime);
        lblDeltaTime = contentView.findViewById(R.id.lblDeltaTime);
        sepEntryTime = contentView.findViewById(R.id.sepEntryTime);
        icnDeltaTime = contentView.findViewById(R.id.icnDeltaTime);
        btnTitle = contentView.findViewById(R.id.btnTitle);
        ltLaneInfo = contentView.findViewById(R.id.ltLaneInfo);
        splitView = contentView.findViewById(R.id.splitView);
        disableBg = contentView.findViewById(R.id.disableBg);
        // Title taps are ignored once the lane has left PREPARE or a race is running.
        btnTitle.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (!isRaceRunning() && raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE) {
                    onLaneSelectionChanged();
                }
            }
        });
        // Each callback below updates raceLaneStatus, so the order of the status write and
        // displaySwimmerDeltaTime decides which delta the display picks.
        splitView.setSplitViewListener(new RunmeetV2LaneSplitView.RunmeetV2LaneSplitViewListener() {
            @Override
            public void onLapCompleted(int currentLap) {
                if(getLaneViewListener() != null) {
                    // The listener is told before the delta is redrawn and before the status
                    // becomes RUNNING.
                    getLaneViewListener().onLapCompleted(laneNumber, currentLap);
                }
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING;
            }

            @Override
            public void onLapStopped(int lastLap) {
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                // The listener receives both onLapStopped and onLapsCompleted for a stop, so it
                // treats a stopped lane as done timing.
                setIsRaceRunning(false);
                raceLaneStatus = Constants.RACE_LANE_STATUS.PAUSE;
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onLapStopped(laneNumber, lastLap);
                    getLaneViewListener().onLapsCompleted(laneNumber);
                }
            }

            @Override
            public void onLapResumed(int nextLap) {
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                setIsRaceRunning(true);
                raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING;
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onLapResumed(laneNumber, nextLap);
                }
            }

            @Override
            public void onLapUndone(int undoLap) {
                // RUNNING is set before the redraw, so a lane undone out of FINISH shows the
                // latest lap delta again rather than the whole-race delta.
                raceLaneStatus = Constants.RACE_LANE_STATUS.RUNNING;
                displaySwimmerDeltaTime(splitView.getLatestLapDelta());
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onLapUndone(undoLap);
                }
            }

            @Override
            public void onLapsCompleted() {
                // FINISH is set first, so displaySwimmerDeltaTime reads splitView.getDelta() and
                // the entry-minus-total argument computed below does not reach the screen.
                raceLaneStatus = Constants.RACE_LANE_STATUS.FINISH;
                setIsRaceRunning(false);
                RaceResult raceResult = getRaceResult();
                displaySwimmerDeltaTime(assignment.getEntryTimeValue() - raceResult.getTotal());
                // A race marked did-not-finish shows the neutral "---" instead of a delta.
                if(raceResult.isDidNotFinishedRace()) {
                    resetSwimmerDeltaTime();
                }
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onLapsCompleted(laneNumber);
                }
            }

            @Override
            public void onSplitDisplaySettingsChanged() {
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onSplitDisplaySettingsChanged();
                }
            }

            @Override
            public void onKeyUp(KeyEvent event) {
                if(getLaneViewListener() != null) {
                    getLaneViewListener().onKeyUp(event);
                }
            }
        });

        ltLaneInfo.setVisibility(View.VISIBLE);
        // The tap goes through UIHelper.onRippleControlClicked, which is given the
        // onLaneInfoClicked hook to run.
        ltLaneInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onLaneInfoClicked();
                    }
                });
            }
        });
    }

    /**
     * Arms the split view; showData calls it before prepareStartRace.
     */
    public void startTimeRace(){
        splitView.ready();
    }

    public void onLaneInfoClicked() {

    }

    /**
     * Neutral state: gray "---" with no arrow or label, used for a zero delta and for a
     * did-not-finish race.
     */
    private void resetSwimmerDeltaTime() {
        txtDeltaTime.setText("---");
        txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        icnDeltaTime.setVisibility(View.GONE);
        lblDeltaTime.setVisibility(View.GONE);
    }

    /**
     * Positive delta means faster than entry (green, down arrow), negative means slower (red, up
     * arrow); only the magnitude is printed. The label names the split one-based, e.g.
     * lastDeltaIndex 2 gives "SPLIT 3" when extended and "S3" when compact, and an index below 0
     * gives an empty label.
     */
    private void displaySwimmerDeltaTime(int latestLapDelta) {
        lblEntryTime.setText(isExtended ? "ENTRY TIME:" : "ET:");
        lblDeltaTime.setText(isExtended ? "DELTA:" : "");
        // Without an assignment or a positive entry time there is nothing to compare against, so
        // the whole delta group is hidden.
        if (assignment != null && assignment.getEntryTimeValue() > 0) {
            lblDeltaTime.setVisibility(View.VISIBLE);
            txtDeltaTime.setVisibility(View.VISIBLE);
            icnDeltaTime.setVisibility(View.VISIBLE);
            sepEntryTime.setVisibility(View.VISIBLE);
            int lastDeltaIndex = splitView.getLastDeltaIndex();
            boolean isLaneRacesFinished = isLaneRacesFinished();
            // After FINISH the split view's overall delta wins; otherwise the caller's lap delta
            // is shown, so showData's 0 falls through to the neutral state.
            int delta = isLaneRacesFinished ? splitView.getDelta() : latestLapDelta;
            String splitFormat = "SPLIT %d";
            if (delta > 0) {
                txtDeltaTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
                UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
                lblDeltaTime.setText(lastDeltaIndex >= 0 ? String.format(this.isExtended ? splitFormat : "S%d", lastDeltaIndex + 1) : "");
            } else if (delta < 0) {
                txtDeltaTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
                UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.arrow_up_job_red));
                lblDeltaTime.setText(lastDeltaIndex >= 0 ? String.format(this.isExtended ? splitFormat : "S%d", lastDeltaIndex + 1) : "");
            } else {
                resetSwimmerDeltaTime();
            }
            
        } else {
            lblDeltaTime.setVisibility(View.GONE);
            txtDeltaTime.setVisibility(View.GONE);
            icnDeltaTime.setVisibility(View.GONE);
            sepEntryTime.setVisibility(View.GONE);
        }
    }

    /**
     * The status is set first because showLaneInfo uses it to decide whether the split view is
     * visible. The assignment reaches the split view before prepareSplitsView, and totalLaps
     * should be set beforehand, since prepareStartRace receives it.
     */
    public void showData(boolean isRaceRunning, boolean isLaneSelected) {
        raceLaneStatus = isRaceRunning ? Constants.RACE_LANE_STATUS.RUNNING : Constants.RACE_LANE_STATUS.PREPARE;
        setIsRaceRunning(isRaceRunning);
        setIsLaneSelected(isLaneSelected);
        splitView.setAssignment(assignment);
        splitView.prepareSplitsView();
        showLaneInfo();
        if (isRaceRunning) {
            startTimeRace();
            splitView.prepareStartRace(totalLaps);
        }
        displaySwimmerDeltaTime(0);
    }

    /**
     * The overlay is the inverse of selection: visible only when the lane is deselected.
     */
    protected void setLaneSelectionControlsStatus() {
        btnTitle.setStatus(isLaneSelected);
        this.splitView.setStatus(this.isLaneSelected);
        disableBg.setVisibility(this.isLaneSelected ? View.GONE : View.VISIBLE);
    }

    public void showLaneInfo() {
        // A negative lane number reads "LANE SCR"; lane 4 reads "LANE 4".
        btnTitle.setButtonCaption("LANE " + (this.laneNumber >= 0 ? String.valueOf(this.laneNumber) : "SCR"));
        setLaneSelectionControlsStatus();
        // The split area stays hidden only in PREPARE, so laps are shown once timing has begun.
        if (raceLaneStatus != Constants.RACE_LANE_STATUS.PREPARE) {
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
        // Uses the assignment's preformatted entry-time string; no entry time shows "NT".
        if(assignment != null && assignment.getEntryTimeValue() > 0) {
            txtEntryTime.setText(assignment.getAssignment().getEntryTime());
        } else {
            txtEntryTime.setText("NT");
        }
        splitView.invalidateView(this.raceLaneStatus);
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    public void updateSplitTime(SplitTime lapTime) {
        splitView.updateSplitTime(lapTime);
    }

    public List<SplitTime> getLapSplitTimes(){
        return splitView.getLapSplitTimes();
    }

    /**
     * Stored as well as forwarded, because getRaceResult and showData read it later.
     */
    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
        splitView.setTotalLaps(totalLaps);
    }

    /**
     * Returns null for an empty lane. The stopped flag is copied only when laps were configured,
     * and each split is converted with toPercentages in lap order.
     */
    public RaceResult getRaceResult() {
        if (assignment == null) {
            return null;
        }

        RaceResult raceResult = new RaceResult();
        if (this.totalLaps > 0) {
            raceResult.setStopped(splitView.isStopped());
        }
        raceResult.setSwimId(assignment.getSwimLaneId());
        raceResult.setLane(laneNumber);
        for (int i = 0; i < splitView.getLapSplitTimes().size(); i++) {
            SplitTime time = splitView.getLapSplitTimes().get(i);
            raceResult.getSplits().add(time.toPercentages());
        }
        return raceResult;
    }

    public void renderCompletedRace() {
        splitView.renderCompletedRace();
    }

    /**
     * Label wording changes only at the next delta redraw.
     */
    public void setLaneSize(boolean isExtended) {
        this.isExtended = isExtended;
        splitView.setLaneSize(isExtended);
    }

    /**
     * A null assignment keeps the previous laneNumber.
     */
    public void setAssignment(RMEventAssignment assignment) {
        this.assignment = assignment;
        if (this.assignment != null) {
            laneNumber = this.assignment.getLane();
        }
    }

    public void setLaneViewDisplayingMode(boolean isEmptyLane) {
        emptyView.setVisibility(isEmptyLane ? View.VISIBLE : View.GONE);
    }

    /**
     * The quadrant layout has no room for the entry-time and delta row.
     */
    public void setViewInQuadrant() {
        ltEntryTimeDelta.setVisibility(View.GONE);
        splitView.setViewInQuadrant();
    }

    public Constants.RACE_LANE_STATUS getRaceLaneStatus() {
        return raceLaneStatus;
    }

    public boolean isLaneInPrepareMode() {
        return raceLaneStatus == null || raceLaneStatus == Constants.RACE_LANE_STATUS.PREPARE;
    }

    /**
     * PAUSE and FINISH both count as timing finished, while isLaneRacesFinished accepts FINISH
     * alone.
     */
    public boolean isLaneFinishTiming() {
        return raceLaneStatus != null && (raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH
                || raceLaneStatus == Constants.RACE_LANE_STATUS.PAUSE);
    }

    public boolean isLaneRacesFinished() {
        return raceLaneStatus != null && raceLaneStatus == Constants.RACE_LANE_STATUS.FINISH;
    }

    public void updateSplitDisplaySettings(Constants.SPLIT_DISPLAY_CONFIG splitDisplaySetting) {
        splitView.updateSplitDisplaySettings(splitDisplaySetting);
    }

    public boolean isEmptyLane() {
        return assignment == null;
    }

    public int getFinalSplitTime() {
        return splitView.getFinalSplitTime();
    }

    /**
     * An empty lane reports 0.
     */
    public int getSwimLaneId() {
        if (assignment == null) return 0;
        return assignment.getSwimLaneId();
    }

    public int getLaneInfoTopFloatingPoint() {
        return 0;
    }

    public int getLaneInfoBottomFloatingPoint() {
        return 0;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
        splitView.setSplitDistance(splitDistance);
    }

    /**
     * Lap taps are dropped once the split view reports it has stopped.
     */
    public void onLapButtonClicked() {
        if(!splitView.isStopped()) {
            splitView.onLapButtonClicked();
        }
    }

    public int getLaneIndexInPage() {
        return laneIndexInPage;
    }

    public void setLaneIndexInPage(int laneIndexInPage) {
        this.laneIndexInPage = laneIndexInPage;
    }

    public UISwimObject getSwimObject() {
        // A swim object exists only for relay entries (relay team id above 0), looked up by meet,
        // event number and team name; individual and empty lanes get null.
        if(this.assignment != null && this.assignment.getRelayTeamId() > 0) {
            return new UISwimObject(MeetDataManager.getRelayTeamByName(this.assignment.getMeetId(),
                    this.assignment.getEventNumber(), this.assignment.getTeamName()), this.assignment);
        }

        return null;
    }

    public int getCurrentLap() {
        return splitView.getCurrentLap();
    }
}
