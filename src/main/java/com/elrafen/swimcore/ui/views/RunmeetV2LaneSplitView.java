/*
 * A lap-timing view for one race lane. It inflates its layout, wires the lap, stop and undo
 * buttons and the volume keys, stores each lap's split in a RecyclerView adapter and reports lap
 * events to a listener. A caller sets the assignment, lap count and split distance, then calls
 * prepareSplitsView to build the adapter once and ready to create the starting time. While the
 * race runs, it feeds elapsed time through updateSplitTime. Each lap split is the elapsed time
 * minus the sum of the splits already stored. The flags currentLap, isRaceRunning and isStopped
 * are shared by every input handler and decide which ones act. The adapter must exist before
 * invalidateView with RUNNING, any lap, stop or undo action, or the delta methods, because none of
 * these checks it for null.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.RACE_LANE_STATUS;
import com.elrafen.ondeck.entities.Constants.SPLIT_DISPLAY_CONFIG;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.RunmeetV2LaneSplitTimesAdapter;

import java.util.List;

import static com.elrafen.ondeck.entities.Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY;

public class RunmeetV2LaneSplitView extends BaseView {
    private ODCompoundCenterButton btnLap, btnLap2;
    private View btnStop, icnStopLap, btnUndoLap;
    private RecyclerView lstSplitTimes;
    private LinearLayout ltHeader, ltHeaderLess, ltComplete, ltStop;
    private TextView lblDistance, txtTimeElapsed, txtRaceStatus, lblDistance2, txtTimeElapsed2;
    private View icnRaceStatus, icnRaceStatus2, borderResults2;
    private View borderResults;
    private View ltLaneTime, ltLaneTimeQuadrant;

    /**
     * Number of laps recorded so far. It is also the adapter index where the next split is
     * written, and the lap buttons show currentLap + 1.
     */
    private int currentLap;
    /**
     * Zero means there is no fixed lap count. The lap button then never finishes the race, and
     * only the stop path completes it.
     */
    private int totalLaps;
    /**
     * Lap and stop input from the buttons and volume keys is ignored unless this is true and
     * isStopped is false.
     */
    private boolean isRaceRunning;
    private boolean isStopped;
    /**
     * Latest elapsed race time, set by ready or updateSplitTime. getLapSplitTime reads it, so it
     * must be set before the first lap.
     */
    private SplitTime currentSplitTime;
    protected RMEventAssignment assignment;
    /**
     * Zero switches stop to record a final split and complete the race, and switches undo to
     * remove the last split instead of zeroing it.
     */
    private int splitDistance;
    private LinearLayoutManager layoutManager;
    private RunmeetV2LaneSplitTimesAdapter adapter;
    /**
     * Passed to the adapter only when it is created. It also turns on volume-key timing in
     * processKeyEvent.
     */
    private boolean isExtended;
    private boolean isInQuadrantMode;
    SPLIT_DISPLAY_CONFIG currentDisplayConfig;
    private RunmeetV2LaneSplitViewListener splitViewListener;



    //region Constructors


    public RunmeetV2LaneSplitView(Context context) {
        super(context);
    }

    public RunmeetV2LaneSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    //endregion

    //region Init Methods

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout to this view and returns it, so the
        // lookups below search the inflated children.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.runmeet_v2_lane_split_view, this);

        ltComplete = v.findViewById(R.id.ltComplete);
        btnLap = v.findViewById(R.id.btnLap);
        btnLap.setButtonCaptionBold();
        btnLap2 = v.findViewById(R.id.btnLap2);
        btnLap2.setButtonCaptionBold();

        lstSplitTimes = v.findViewById(R.id.lstSplitTimes);
        ltHeader = v.findViewById(R.id.ltHeader);
        ltHeaderLess = v.findViewById(R.id.ltHeaderLess);
        ltStop = v.findViewById(R.id.ltStop);
        lblDistance = v.findViewById(R.id.lblDistance);
        lblDistance2 = v.findViewById(R.id.lblDistance2);
        txtTimeElapsed = v.findViewById(R.id.txtTimeElapsed);
        txtTimeElapsed2 = v.findViewById(R.id.txtTimeElapsed2);
        txtRaceStatus = v.findViewById(R.id.txtRaceStatus);
        borderResults2 = v.findViewById(R.id.borderResults2);

        borderResults = v.findViewById(R.id.borderResults);
        icnRaceStatus = v.findViewById(R.id.icnRaceStatus);
        icnRaceStatus2 = v.findViewById(R.id.icnRaceStatus2);
        ltLaneTime = v.findViewById(R.id.ltLaneTime);
        ltLaneTimeQuadrant = v.findViewById(R.id.ltLaneTimeQuadrant);

        btnLap.stretchCaptionWrapContent();
        // Both lap buttons share one guard: taps do nothing while stopped or after the race stops
        // running.
        btnLap.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (isStopped || !isRaceRunning) {
                    return;
                }
                onLapButtonClicked();
            }
        });
        btnLap2.stretchCaptionWrapContent();
        btnLap2.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (isStopped || !isRaceRunning) {
                    return;
                }
                onLapButtonClicked();
            }
        });

        icnStopLap = v.findViewById(R.id.icnStopLap);

        btnStop = v.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStopped || !isRaceRunning) {
                    return;
                }
                onStopButtonClicked();
            }
        });

        btnUndoLap = v.findViewById(R.id.btnUndoLap);
        // Undo has no running guard here. It relies on its enabled state from
        // setButtonUndoLapStatus and on the checks inside onUndoLapButtonClicked.
        btnUndoLap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndoLapButtonClicked();
            }
        });

        // One listener serves both header variants, so either header cycles the same display
        // setting.
        OnClickListener changeSplitDisplayListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSplitDisplaySettings();
            }
        };
        v.findViewById(R.id.btnChangeSplitDisplay).setOnClickListener(changeSplitDisplayListener);
        v.findViewById(R.id.btnChangeSplitDisplay2).setOnClickListener(changeSplitDisplayListener);

        return v;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        // Only the stopped flag and the lap controls are reset. currentLap, isRaceRunning and the
        // stored splits keep their values.
        isStopped = false;
        ltComplete.setVisibility(View.GONE);
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);

    }

    @Override
    public void initVariables() {
        // Starts from the persisted split display setting, which prepareSplitsView then applies to
        // the new adapter and labels.
        currentDisplayConfig = ApplicationDataManager.restoreSplitDistanceConfig().getSplitDisplayConfig();
    }

    //endregion

    //region Manage Split times

    public void setAssignment(RMEventAssignment entry) {
        assignment = entry;
    }

    /**
     * Builds the adapter only on the first call, and later calls do nothing. isExtended,
     * assignment, totalLaps and splitDistance must therefore be set first, or the adapter keeps
     * the older values.
     */
    public void prepareSplitsView() {
        if (adapter == null) {
            adapter = new RunmeetV2LaneSplitTimesAdapter(getActivity(), isExtended, assignment, totalLaps);
            adapter.setRunningDisplayMode(currentDisplayConfig == RUNNING_DISPLAY);
            lblDistance.setText(currentDisplayConfig == RUNNING_DISPLAY ? "DIST." : "#");
            lblDistance2.setText(currentDisplayConfig == RUNNING_DISPLAY ? "DIST." : "#");

            lstSplitTimes.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(getContext());
            lstSplitTimes.setLayoutManager(layoutManager);

            lstSplitTimes.setAdapter(adapter);
            adapter.setSplitDistance(splitDistance);
            adapter.bindSplitTimes();
        }
    }

    public void setStatus(boolean isActive) {
        if (isActive) {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            btnLap.setBackgroundColorResourceId(R.color.primary_green);
            btnLap2.setBackgroundColorResourceId(R.color.primary_green);

        } else {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
            btnLap2.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);

        }
    }

    //endregion

    //region Properties

    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    public void setIsRaceRunning(boolean running) {
        isRaceRunning = running;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int count) {
        totalLaps = count;
    }

    public RunmeetV2LaneSplitViewListener getSplitViewListener() {
        return splitViewListener;
    }

    public void setSplitViewListener(RunmeetV2LaneSplitViewListener listener) {
        this.splitViewListener = listener;
    }

    //endregion

    //region Start lap

    public void ready() {
        this.currentSplitTime = new SplitTime();
    }

    /**
     * The RUNNING branch calls notifyDataSetChanged directly, so prepareSplitsView must have run
     * before the view is invalidated as running.
     */
    public void invalidateView(RACE_LANE_STATUS status){
        if (status == RACE_LANE_STATUS.PREPARE) {
            setPrepareView();
        } else if (status == RACE_LANE_STATUS.FINISH) {
            renderCompletedRace();
        } else if (status == RACE_LANE_STATUS.RUNNING) {
            setRunningView();
            adapter.notifyDataSetChanged();
        } else if (status == RACE_LANE_STATUS.PAUSE) {
            setStopView();
        }
    }

    /**
     * Resets the timer text, the lap captions and the stop icon, and disables undo. The splits
     * stored in the adapter are not cleared here.
     */
    private void setPrepareView() {

        txtTimeElapsed.setText("00:00.00");
        txtTimeElapsed2.setText("00:00.00");
        btnLap.setButtonCaption("LAP 1");
        btnLap2.setButtonCaption("LAP 1");
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
        ltComplete.setVisibility(View.GONE);
        btnLap.setStatus(true);
        btnLap.hideLeftIcon();
        ltStop.setVisibility(View.VISIBLE);
        btnLap.setBackgroundColorResourceId(R.color.primary_green);
        btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_red));
        setButtonUndoLapStatus(false);
    }

    /**
     * Restarts lap counting at zero. The column shows "DIST." only in running display mode with a
     * fixed lap count, otherwise "#".
     */
    public void prepareStartRace(int totalLaps) {
        lblDistance.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps > 0 ? "DIST." : "#");
        lblDistance2.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps > 0 ? "DIST." : "#");
        setTotalLaps(totalLaps);
        currentLap = 0;
        setPrepareView();
    }

    /**
     * Called after each lap change. With totalLaps 4 and currentLap 4, it hides the lap buttons,
     * marks the lane completed and clears isRaceRunning, which blocks further lap input. With
     * currentLap 2, it captions the buttons "LAP 3".
     */
    private void setRunningView() {
        setButtonUndoLapStatus(true);
        setBorderResults();

        if (totalLaps != 0 && currentLap >= totalLaps) {
            btnLap.setVisibility(View.GONE);
            btnLap2.setVisibility(View.GONE);
            displayLayoutComplete();

            isRaceRunning = false;
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            // Called again because isRaceRunning just became false, so the results border now
            // shows.
            setBorderResults();
        } else {
            btnLap.setVisibility(View.VISIBLE);
            btnLap.setButtonCaption(String.format("LAP %d", (currentLap + 1)));
            btnLap2.setVisibility(View.VISIBLE);
            btnLap2.setButtonCaption(String.format("LAP %d", (currentLap + 1)));
        }
    }

    //endregion

    //region Lap actions

    public void onLapButtonClicked() {
        if (assignment == null) {
            return;
        }
        if (totalLaps > 0 && currentLap >= totalLaps) {
            return;
        }

        // Stores the split at the current index before the increment, so lap 1 lands at adapter
        // position 0.
        adapter.setSplitTime(currentLap, getLapSplitTime());
        currentLap++;
        setRunningView();
        // Refreshes the rows around the new index, including the one just filled, instead of
        // rebinding the whole list.
        adapter.notifyItemChanged(currentLap);
        if ((currentLap - 1) >= 0){
            adapter.notifyItemChanged((currentLap - 1));
        }
        if ((currentLap + 1) < adapter.getItemCount()){
            adapter.notifyItemChanged(currentLap + 1);
        }

        //Notify to the view
        if (getSplitViewListener() != null) {
            getSplitViewListener().onLapCompleted(currentLap);
        }

        // Completion check after the listener has been told about the lap, so onLapCompleted
        // always comes before onLapsCompleted.
        if (totalLaps != 0 && currentLap >= totalLaps) {
            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapsCompleted();
            }
            renderCompletedRace();
            setBorderResults();
        }
        // Scrolls immediately if more than 5000 ms have passed since the last immediate scroll.
        // Otherwise the scroll is posted with a delay equal to the time since that scroll: a lap
        // 2000 ms later scrolls after 2000 ms.
        long nowTime = System.currentTimeMillis();
        if(nowTime - lastLapTimePushed > 5000){//scroll at once at most every 5s, otherwise delay it
            lastLapTimePushed = nowTime;
            lstSplitTimes.scrollToPosition(currentLap - 1);
        } else {
            lapTimePushedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads currentLap when the runnable runs, so a delayed scroll goes to the
                    // latest lap at that time.
                    lstSplitTimes.scrollToPosition(currentLap - 1);
                }
            }, (nowTime - lastLapTimePushed));
        }
    }
    /**
     * Time of the last immediate scroll in milliseconds. Delayed scrolls do not update it.
     */
    private long lastLapTimePushed = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view.
     */
    private Handler lapTimePushedHandler = new Handler();

    /**
     * Sums toPercentages over every split in the adapter and subtracts the sum from the current
     * elapsed time. For example, elapsed 9000 with stored splits 3000 and 2900 gives 3100. Zeroed
     * slots add nothing.
     */
    private SplitTime getLapSplitTime() {
        int previousLapsTime = 0;
        for(SplitTime splitTime: adapter.getSplitTimes()){
            previousLapsTime += splitTime.toPercentages();
        }
        SplitTime finalSplitTime = new SplitTime(currentSplitTime.toPercentages() - previousLapsTime);//current time minus previous laps

        return finalSplitTime;
    }

    /**
     * Ignored once isRaceRunning is false, so the timer text freezes when setRunningView ends the
     * race.
     */
    public void updateSplitTime(SplitTime splitTime) {
        if (isRaceRunning) {
            currentSplitTime = splitTime;
            txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(splitTime));
            txtTimeElapsed2.setText(UIHelper.getRaceLapTimeString(splitTime));
        }
    }

    public int getFinalSplitTime() {
        return currentSplitTime.toPercentages();
    }

    public List<SplitTime> getLapSplitTimes() {
        return adapter.getSplitTimes();
    }

    /**
     * Keeps undo enabled so a stop can be reverted through resumeRacing.
     */
    private void setStopView() {
        setButtonUndoLapStatus(true);
        UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_gray));
        txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
        txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        displayLayoutComplete();

        btnLap.setVisibility(View.GONE);
        btnLap.setBackgroundColorResourceId(R.color.run_meet_stopped_state);
        btnLap2.setVisibility(View.GONE);
        btnLap2.setBackgroundColorResourceId(R.color.run_meet_stopped_state);
        setBorderResults();
    }

    /**
     * With a split distance set, stop only marks the lane stopped and tells the listener, which
     * must not be null. Otherwise the current time becomes a final lap and the race completes,
     * whatever totalLaps is.
     */
    private void onStopButtonClicked() {
        if (splitDistance > 0) {
            isStopped = true;
            setStopView();
            getSplitViewListener().onLapStopped(currentLap);
        } else {
            adapter.setSplitTime(currentLap, getLapSplitTime());
            currentLap++;
            setRunningView();
            adapter.notifyDataSetChanged();
            //Notify to the view
            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapCompleted(currentLap);
            }
            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapsCompleted();
            }
            renderCompletedRace();
            setBorderResults();
        }
        // Scrolls to the last recorded row, clamped to 0 when no lap exists.
        int pos = currentLap > 0 ? currentLap - 1 : 0;
        lstSplitTimes.scrollToPosition(pos);
    }

    /**
     * When stopped, undo only resumes timing and keeps every split. Otherwise it steps back one
     * lap and does nothing at lap 0. It expects a listener to be set.
     */
    private void onUndoLapButtonClicked() {
        int pos = 0;
        if (isStopped) {
            resumeRacing();
            getSplitViewListener().onLapUndone(currentLap);
        } else {
            if (currentLap == 0)
                return;
            currentLap--;

            // With no split distance the last split is removed. Otherwise the slot is zeroed, so
            // getLapSplitTime sums only the remaining splits for the next lap.
            if (splitDistance == 0) {
                adapter.undoSplitTime();
            } else {
                adapter.setSplitTime(currentLap, new SplitTime(0));
            }

            adapter.notifyItemChanged(currentLap);
            if ((currentLap -1) >= 0){
                adapter.notifyItemChanged((currentLap - 1));
            }
            if ((currentLap + 1) < adapter.getItemCount()){
                adapter.notifyItemChanged(currentLap + 1);
            }

            // After an undo to currentLap 2, the buttons read "LAP 3". At currentLap 0 they read
            // "LAP 1".
            if (currentLap > 0) {
                btnLap.setButtonCaption(String.format("LAP %d", (currentLap + 1)));
                btnLap2.setButtonCaption(String.format("LAP %d", (currentLap + 1)));
            } else {
                btnLap.setButtonCaption("LAP 1");
                btnLap2.setButtonCaption("LAP 1");
            }
            // Undoing the final lap of a completed race, where isRaceRunning was cleared, restarts
            // timing so the lap can be taken again.
            if (!isRaceRunning) {
                resumeRacing();
            }
            getSplitViewListener().onLapUndone(currentLap);
        }

        pos = currentLap > 0 ? currentLap - 1 : 0;
        lstSplitTimes.scrollToPosition(pos);
    }

    public boolean isStopped() {
        return isStopped;
    }


    /**
     * The shown time is replaced by the adapter's final time, so the header matches the recorded
     * splits rather than the last clock tick.
     */
    public void renderCompletedRace() {
        if (assignment == null)
            return;

        btnLap.setVisibility(View.GONE);
        btnLap2.setVisibility(View.GONE);
        displayLayoutComplete();
        if (isStopped) {
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        } else {
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
            UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
        }
        UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_gray));

        adapter.setRaceCompleted(true);
        adapter.notifyDataSetChanged();
        currentSplitTime = new SplitTime(adapter.getFinalTime());
        txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(currentSplitTime));
        txtTimeElapsed2.setText(UIHelper.getRaceLapTimeString(currentSplitTime));
    }

    /**
     * A disabled undo stays visible at 65% opacity.
     */
    private void setButtonUndoLapStatus(boolean enabled){
        btnUndoLap.setEnabled(enabled);
        btnUndoLap.setAlpha(enabled? 1: 0.65f);
    }

    /**
     * Clears both the stopped and the completed states, shows the lap controls again and tells the
     * adapter the race is no longer complete.
     */
    private void resumeRacing() {
        if (assignment == null) {
            return;
        }
        isStopped = false;
        isRaceRunning = true;
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
        ltComplete.setVisibility(View.GONE);
        btnLap.setStatus(true);
        btnLap.setBackgroundColorResourceId(R.color.primary_green);
        btnLap2.setStatus(true);
        btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_red));
        //Notify to the view
        getSplitViewListener().onLapResumed(currentLap);
        setBorderResults();
        adapter.setRaceCompleted(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The results border shows only when the race is not running.
     */
    public void setBorderResults() {
        borderResults.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
        borderResults2.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Extended lanes get 30 dp side margins on the border and the full header. ltLaneTime stays
     * hidden if quadrant mode was set first.
     */
    public void setLaneSize(boolean isExtended) {
        this.isExtended = isExtended;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) borderResults.getLayoutParams();
        if (isExtended) {
            params.setMargins((int) UIHelper.dpToPixel(30), 0, (int) UIHelper.dpToPixel(30), 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        borderResults.setLayoutParams(params);
        ltHeader.setVisibility(isExtended ? View.VISIBLE : View.GONE);
        ltHeaderLess.setVisibility(isExtended ? View.GONE : View.VISIBLE);
        ltLaneTime.setVisibility(isInQuadrantMode ? View.GONE : View.VISIBLE);
    }

    public boolean isInQuadrantMode() {
        return isInQuadrantMode;
    }

    /**
     * Switches to the compact quadrant layout and shrinks the header and stop rows. No method here
     * clears isInQuadrantMode.
     */
    public void setViewInQuadrant() {
        this.isInQuadrantMode = true;
        ltLaneTimeQuadrant.setVisibility(VISIBLE);
        ltLaneTime.setVisibility(GONE);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ltHeaderLess.getLayoutParams();
        params1.height = (int) UIHelper.dpToPixel(26);
        ltHeaderLess.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ltStop.getLayoutParams();
        params2.height = (int) UIHelper.dpToPixel(36);
        ltStop.setLayoutParams(params2);



    }

    /**
     * In quadrant mode the small status icon replaces the completion layout.
     */
    private void displayLayoutComplete() {
        ltComplete.setVisibility(isInQuadrantMode ? View.GONE : View.VISIBLE);
        icnRaceStatus2.setVisibility(isInQuadrantMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves to the next display setting and updates the labels and the adapter. The label shows
     * "DIST." only when totalLaps is positive.
     */
    private void changeSplitDisplaySettings(){
        currentDisplayConfig = currentDisplayConfig.getNextValue();
        lblDistance.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps> 0 ? "DIST." : "#");
        lblDistance2.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps > 0 ? "DIST." : "#");
        if(adapter != null) {
            adapter.setRunningDisplayMode(currentDisplayConfig == RUNNING_DISPLAY);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The parameter shadows the field, so currentDisplayConfig is left unchanged, and the next
     * header tap cycles from the stored value.
     */
    public void updateSplitDisplaySettings(Constants.SPLIT_DISPLAY_CONFIG currentDisplayConfig){
        lblDistance.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps> 0 ? "DIST." : "#");
        lblDistance2.setText(currentDisplayConfig == RUNNING_DISPLAY && totalLaps > 0 ? "DIST." : "#");
        if(adapter != null) {
            adapter.setRunningDisplayMode(currentDisplayConfig == RUNNING_DISPLAY);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry lap time minus the recorded split at the last delta index. An entry of 3000 with a
     * split of 2900 gives 100, and no index gives 0.
     */
    public int getLatestLapDelta(){
        int lastDeltaIndex = getLastDeltaIndex();
        if (lastDeltaIndex >= 0) {
            return assignment.getAssignment().getEntryLapTimeAtIndex(lastDeltaIndex) - adapter.getSplitTimes().get(lastDeltaIndex).toPercentages();
        }
        return 0;
    }

    /**
     * Entry total minus the sum of all recorded splits. With entry 12000 and splits 3000 and 2900,
     * the result is 6100.
     */
    public int getDelta() {
        int currentLapTime = 0;
        for (int i = 0; i < adapter.getSplitTimes().size(); i++) {
            currentLapTime += adapter.getSplitTimes().get(i).toPercentages();
        }

        return assignment.getAssignment().getEntryTimeValue() - currentLapTime;
    }

    /**
     * Returns 0 unless there are as many entry lap times as splits. It sums both series up to, but
     * not including, the last slot and stops at the first zero split. Splits [3000, 2900, 0, 0]
     * against entries [2950, 2950, 3000, 3000] give 5900 - 5900 = 0.
     */
    public int getCurrentRaceDeltaTime() {
        if (assignment == null || assignment.getAssignment().getEntryLapTimes().size() != adapter.getSplitTimes().size()){
            return 0;
        }

        int totalCurrentLapTime = 0;
        int totalLapTime = 0;
        for (int i = 0; i < adapter.getSplitTimes().size() - 1; i++) {
            if( adapter.getSplitTimes().get(i).toPercentages() == 0)
                break;
            totalCurrentLapTime += adapter.getSplitTimes().get(i).toPercentages();
            totalLapTime += assignment.getAssignment().getEntryLapTimes().get(i);
        }

        return  (totalLapTime - totalCurrentLapTime);
    }

    /**
     * Scans from the end for the last nonzero split and returns its index only if it is not the
     * final slot. For four slots with splits [a, b, 0, 0] it returns 1. All zeros, a filled final
     * slot or mismatched sizes give -1.
     */
    public int getLastDeltaIndex() {
        if (assignment == null || assignment.getAssignment().getEntryLapTimes().size() != adapter.getSplitTimes().size()){
            return -1;
        }

        for (int i = adapter.getSplitTimes().size() - 1; i >= 0; i--) {
            if( adapter.getSplitTimes().get(i).toPercentages() > 0) {
                if (i < adapter.getSplitTimes().size() - 1) {
                    return i;
                } else {
                    return -1;
                }
            }
        }
        return -1;
    }
    //endregion

    //region Miscellaneous


    public void setSplitDistance(int distance) {
        splitDistance = distance;
    }

    public int getCurrentLap() {
        return currentLap;
    }

    /**
     * Acts only in the extended layout. On key release it vibrates for 100 ms, then volume down
     * takes a lap and volume up stops. When the lane is not running, volume up is passed to the
     * listener instead.
     */
    @Override
    protected void processKeyEvent(KeyEvent event) {
        if(!isExtended)
        {
            return;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            UIHelper.vibrate(getContext(), 100);
            if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
            {
                if (isStopped || !isRaceRunning) {
                    return;
                }
                onLapButtonClicked();
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            {
                if (isStopped || !isRaceRunning) {
                    getSplitViewListener().onKeyUp(event);
                    return;
                }
                onStopButtonClicked();
            }
        }
    }
    //endregion

    public interface RunmeetV2LaneSplitViewListener {
        void onSplitDisplaySettingsChanged();

        void onLapCompleted(int lap);

        void onLapStopped(int lap);

        void onLapUndone(int lap);

        void onLapsCompleted();

        void onLapResumed(int lap);

        void onKeyUp(KeyEvent event);
    }
}
