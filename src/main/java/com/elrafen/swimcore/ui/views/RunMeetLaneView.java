/*
 * Presents one lane of a timed race: a title button that toggles lane selection before the race,
 * the swimmer's entry time, a delta against that entry after finishing, and an embedded
 * RunMeetLaneSplitView that does the lap timing. Controls are bound in initUIControls rather than
 * in inflateContentView, so that call must come before showData or any method that reaches the
 * split view. Events from the split view are forwarded to a RunMeetLaneViewListener with the lane
 * number added, and each event moves raceLaneStatus between PREPARE, RUNNING, PAUSE and FINISH. A
 * RaceResult is built on demand from the split view's lap list.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;

import java.util.List;

public class RunMeetLaneView extends BaseView {
    public interface RunMeetLaneViewListener {

        void onLaneSelectionChanged(boolean selected);

        void onLapCompleted(int laneNumber, int lapNumber);

        void onLapStopped(int laneNumber, int numberOfCompletedLaps);

        void onLapResumed(int laneNumber, int numberOfCompletedLaps);

        void onLapsCompleted(int laneNumber);
    }

    /**
     * Selection can change only in PREPARE; the other states follow showData and the split view's
     * lap, stop, resume and finish events.
     */
    private enum RACE_LANE_STATUS {
        PREPARE,
        RUNNING,
        PAUSE,
        FINISH
    }


    private TextView txtDeltaTime, txtEntryTime;
    private View icnDeltaTime;
    private ODCompoundCenterButton btnTitle;
    protected LinearLayout ltLaneInfo;
    private RunMeetLaneSplitView splitView;
    private boolean isLaneSelected;
    private boolean isRaceRunning;
    /**
     * Source of the lane number, entry time and swim id. Of the constructors, only the one taking
     * an RMEventAssignment sets it; the others leave it null and laneNumber at 0.
     */
    protected RMEventAssignment assignment;
    private int laneNumber;
    private View disableBg;
    private int totalLaps;

    private RunMeetLaneViewListener laneViewListener;

    private RACE_LANE_STATUS raceLaneStatus;

    /**
     * Shows the lane data and prepares the split view for the given race state.
     *
     * @param isRaceRunning whether the race is currently running
     * @param isSelected    whether the lane is selected
     */
    public void showData(boolean isRaceRunning, boolean isSelected) {
        btnTitle.setButtonCaption("LANE " + laneNumber);
        // Called before the race branch so the split list has an adapter, which
        // renderCompletedRace and resuming later rely on.
        splitView.displaySplitTimes();
        setIsRaceRunning(isRaceRunning);
        setIsLaneSelected(isSelected);

        setLaneSelectionControlsStatus();

        // totalLaps must already be set through setTotalLaps, because prepareStartRace rebuilds
        // the split list from it. startTimeRace is an empty hook in this class.
        if (isRaceRunning) {
            splitView.setVisibility(VISIBLE);
            startTimeRace();
            splitView.prepareStartRace(totalLaps);
            raceLaneStatus = RACE_LANE_STATUS.RUNNING;
        } else {
            raceLaneStatus = RACE_LANE_STATUS.PREPARE;
            // INVISIBLE rather than GONE keeps the split area's space in the layout before the
            // race.
            splitView.setVisibility(INVISIBLE);
        }

        // A missing assignment or a non-positive entry time shows NT.
        if (assignment != null && assignment.getEntryTimeValue() > 0) {
            txtEntryTime.setText(UIHelper.getRaceLapTimeString(assignment.getEntryTimeValue()));
        } else {
            txtEntryTime.setText("NT");
        }
    }

    public boolean isLaneSelected() {
        return isLaneSelected;
    }

    public void setIsLaneSelected(boolean laneSelected) {
        isLaneSelected = laneSelected;
    }

    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    /**
     * Keeps the split view's flag in step, so clock updates are accepted or ignored in line with
     * this lane's state.
     */
    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
        splitView.setIsRaceRunning(isRaceRunning);
    }

    public RunMeetLaneViewListener getLaneViewListener() {
        return laneViewListener;
    }

    public void setLaneViewListener(RunMeetLaneViewListener laneViewListener) {
        this.laneViewListener = laneViewListener;
    }

    public RunMeetLaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunMeetLaneView(Context context) {
        super(context);
    }

    public RunMeetLaneView(Context context, RMEventAssignment runMeetLaneTime) {
        super(context);
        this.assignment = runMeetLaneTime;
        this.laneNumber = assignment.getLane();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Returns null: this view inflates nothing itself and expects initUIControls to bind
        // controls from an existing root.
        return null;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
    }

    public void initUIControls(View rootView) {
        txtDeltaTime = rootView.findViewById(R.id.txtDeltaTime);
        txtEntryTime = rootView.findViewById(R.id.txtEntryTime);
        icnDeltaTime = rootView.findViewById(R.id.icnDeltaTime);
        btnTitle = rootView.findViewById(R.id.btnTitle);
        ltLaneInfo = rootView.findViewById(R.id.ltLaneInfo);
        splitView = rootView.findViewById(R.id.splitView);
        disableBg = rootView.findViewById(R.id.disableBg);

        btnTitle.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Taps toggle selection only before the race; once the lane is running, paused or
                // finished, they are ignored.
                if (!isRaceRunning() && RunMeetLaneView.this.raceLaneStatus == RACE_LANE_STATUS.PREPARE) {
                    onLaneSelectionChanged();
                }
            }
        });

        splitView.setSplitViewListener(new RunMeetLaneSplitView.RunMeetLaneSplitViewListener() {
            @Override
            public void onLapCompleted(int currentLap) {
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapCompleted(laneNumber, currentLap);
                }
                RunMeetLaneView.this.raceLaneStatus = RACE_LANE_STATUS.RUNNING;
            }

            @Override
            public void onLapStopped(int numberOfCompletedLaps) {
                resetSwimmerDeltaTime();
                // A stop halts clock updates and clears the delta. The host is told first that the
                // lane finished and then that it stopped.
                setIsRaceRunning(false);
                RunMeetLaneView.this.raceLaneStatus = RACE_LANE_STATUS.PAUSE;
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapsCompleted(laneNumber);
                    getLaneViewListener().onLapStopped(laneNumber, numberOfCompletedLaps);
                }
            }

            @Override
            public void onLapResumed(int numberOfCompletedLaps) {
                resetSwimmerDeltaTime();
                // Resuming after a stop, or after undoing past the finish, turns clock updates
                // back on and clears the delta, since the finish no longer stands.
                setIsRaceRunning(true);
                RunMeetLaneView.this.raceLaneStatus = RACE_LANE_STATUS.RUNNING;
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapResumed(laneNumber, numberOfCompletedLaps);
                }
            }

            @Override
            public void onLapsCompleted() {
                RunMeetLaneView.this.raceLaneStatus = RACE_LANE_STATUS.FINISH;
                // The delta is computed only at finish, from the full split list.
                displaySwimmerDeltaTime();
                if (getLaneViewListener() != null) {
                    getLaneViewListener().onLapsCompleted(laneNumber);
                }
            }
        });

        ltLaneInfo.setVisibility(VISIBLE);
        ltLaneInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through UIHelper.onRippleControlClicked, which runs
                // onLaneInfoClicked; that hook is empty in this class.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onLaneInfoClicked();
                    }
                });
            }
        });
    }

    public void onLaneInfoClicked() {
    }

    private void resetSwimmerDeltaTime() {
        txtDeltaTime.setText("---");
        txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        icnDeltaTime.setVisibility(GONE);
    }

    public void startTimeRace() {

    }

    /**
     * Computes entry minus result total. For example, entry 6000 and total 5800 give 200, shown
     * with a minus sign in green with a down arrow. A total of 6300 gives -300, shown with a plus
     * sign in red with an up arrow, and equal times show 0.00. Without an entry time, or when the
     * result is marked did-not-finish, the delta goes back to ---.
     */
    private void displaySwimmerDeltaTime() {
        RaceResult result = getRaceResult();
        if (assignment.getEntryTimeValue() > 0) {
            int deltaTimeValueInMillis = assignment.getEntryTimeValue() - result.getTotal();
            if (deltaTimeValueInMillis > 0) {
                txtDeltaTime.setText(String.format("-%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTimeValueInMillis)))));

                txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
                UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.icn_delta_down_green));
            } else if (deltaTimeValueInMillis < 0) {
                txtDeltaTime.setText(String.format("+%s", UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(deltaTimeValueInMillis)))));
                txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
                UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.icn_delta_up_red));
            } else {
                txtDeltaTime.setText("0.00");
                txtDeltaTime.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
                UIHelper.setImageBackground(icnDeltaTime, UIHelper.getDrawable(getContext(), R.drawable.icn_delta_down_green));
            }
            icnDeltaTime.setVisibility(VISIBLE);
        } else {
            resetSwimmerDeltaTime();
        }
        if (result.isDidNotFinishedRace()) {
            resetSwimmerDeltaTime();
        }
    }

    /**
     * Flips selection, restyles the title, split header and overlay, then tells the host the new
     * state.
     */
    public void onLaneSelectionChanged() {

        isLaneSelected = !isLaneSelected;
        setLaneSelectionControlsStatus();

        if (getLaneViewListener() != null) {
            getLaneViewListener().onLaneSelectionChanged(isLaneSelected);
        }
    }

    protected void setLaneSelectionControlsStatus() {
        btnTitle.setStatus(isLaneSelected);
        splitView.setStatus(isLaneSelected);
        // The disabling overlay covers unselected lanes.
        disableBg.setVisibility(isLaneSelected ? GONE : VISIBLE);
    }

    public void updateSplitTime(SplitTime splitTime) {
        splitView.updateSplitTime(splitTime);
    }

    public List<SplitTime> getLapSplitTimes() {
        return splitView.getLapSplitTimes();
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
        splitView.setTotalLaps(totalLaps);
    }

    /**
     * Builds a fresh result on each call: the stop flag, swim id, lane, and one toPercentages
     * value per lap in order, including laps not yet recorded. It dereferences assignment, so it
     * needs a lane built with the assignment constructor.
     */
    public RaceResult getRaceResult() {
        RaceResult raceResult = new RaceResult();
        raceResult.setStopped(splitView.isStopped());
        raceResult.setSwimId(assignment.getSwimLaneId());
        raceResult.setLane(laneNumber);
        for (int i = 0; i < splitView.getLapSplitTimes().size(); i++) {
            raceResult.getSplits().add(splitView.getLapSplitTimes().get(i).toPercentages());
        }
        return raceResult;
    }

    public void renderCompletedRace(){
        splitView.renderCompletedRace();
    }
}
