/*
 * Keeps one lane's lap timer: a list of per-lap split times sized by the lap count, a counter of
 * laps recorded, and lap, stop and undo buttons. The host feeds the running elapsed time through
 * updateSplitTime. Each lap press stores the time since the laps already recorded into the next
 * slot, advances the counter and redraws the list through an adapter created on first use. Stop
 * blocks further lap and stop presses. Undo either lifts a stop or removes the last recorded lap,
 * and resumes the race when that reopens a finished one. Changes are reported through
 * RunMeetLaneSplitViewListener, and lapSplitTimes exists only after initVariables has run, so
 * setTotalLaps and prepareStartRace depend on that.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.RunMeetLaneSplitTimesAdapter;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.List;

public class RunMeetLaneSplitView extends BaseView {
    private RecyclerView lstSplitTimes;
    private RecyclerView.LayoutManager layoutManager;
    private RunMeetLaneSplitTimesAdapter adapter;

    private LinearLayout ltHeader;
    private ODCompoundCenterButton btnLap;
    private View btnStop, btnUndoLap;
    private LinearLayout ltStop;

    private RunMeetLaneSplitViewListener splitViewListener;

    /**
     * One entry per lap, in swim order. Each recorded entry holds that lap's own time rather than
     * a running total, and entries at or past currentLap are placeholders.
     */
    private List<SplitTime> lapSplitTimes;

    /**
     * Number of laps recorded so far, which is also the index of the slot the next lap press
     * fills; it ranges from 0 to the list size.
     */
    private int currentLap;

    private int totalLaps;

    private TextView txtTimeElapsed;

    /**
     * While this is false, updateSplitTime ignores incoming times, so the elapsed clock freezes.
     * It is cleared when the last lap is recorded and set again by resumeRacing.
     */
    private boolean isRaceRunning;

    private LinearLayout ltComplete;
    private TextView txtRaceStatus;
    private View icnRaceStatus;

    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
    }

    /**
     * Set by the stop button and cleared by show and resumeRacing. While set, lap and stop presses
     * are ignored, and undo resumes the race instead of removing a lap.
     */
    private boolean isStopped;

    public int getTotalLaps() {
        return totalLaps;
    }

    /**
     * Rebuilds the split list from scratch with one fresh SplitTime per lap, discarding any
     * recorded laps. A count of zero or less leaves the list empty, so every lap press is
     * rejected. It does not reset currentLap or rebind the adapter.
     */
    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
        lapSplitTimes.clear();
        for (int i = 0; i < totalLaps; i++) {
            lapSplitTimes.add(new SplitTime());
        }
    }

    private SplitTime currentSplitTime;

    public RunMeetLaneSplitViewListener getSplitViewListener() {
        return splitViewListener;
    }

    public void setSplitViewListener(RunMeetLaneSplitViewListener splitViewListener) {
        this.splitViewListener = splitViewListener;
    }

    public RunMeetLaneSplitView(Context context) {
        super(context);
    }

    public RunMeetLaneSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.run_meet_lane_split_view,  this);
        ltComplete = rootView.findViewById(R.id.ltComplete);

        btnLap = rootView.findViewById(R.id.btnLap);
        btnLap.setButtonCaptionBold();
        lstSplitTimes  = rootView.findViewById(R.id.lstSplitTimes);
        ltHeader = rootView.findViewById(R.id.ltHeader);
        ltStop = rootView.findViewById(R.id.ltStop);
        txtTimeElapsed = rootView.findViewById(R.id.txtTimeElapsed);
        txtRaceStatus = rootView.findViewById(R.id.txtRaceStatus);
        icnRaceStatus = rootView.findViewById(R.id.icnRaceStatus);

        btnLap.stretchCaptionWrapContent();
        btnLap.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (!isStopped) {
                    onLapButtonClicked();
                }
            }
        });

        btnStop = rootView.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new OnClickListener() {
                        @Override
            public void onClick(View v) {
                if (!isStopped) {
                    onStopButtonClicked();
                }
            }
        });

        btnUndoLap = rootView.findViewById(R.id.btnUndoLap);
        btnUndoLap.setOnClickListener(new OnClickListener() {
                        @Override
            public void onClick(View v) {
                onUndoLapButtonClicked();
            }
        });

        return rootView;
    }

    /**
     * Clears the stop flag so lap and stop presses work again, and swaps the completed panel back
     * for the lap button.
     */
    @Override
    public void show() {
        isStopped = false;
        ltComplete.setVisibility(GONE);
        btnLap.setVisibility(VISIBLE);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void initVariables() {
        lapSplitTimes = new ArrayList<>();
    }

    /**
     * The adapter and layout manager are created only on the first call and reused afterwards.
     * Every call rebinds the current list and lap count, so the rows show the latest recorded
     * laps.
     */
    public void displaySplitTimes() {
        if (adapter == null) {
            adapter = new RunMeetLaneSplitTimesAdapter(getActivity());
            lstSplitTimes.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(getContext());
            lstSplitTimes.setLayoutManager(layoutManager);

            lstSplitTimes.setAdapter(adapter);
        }
        adapter.bindSplitTimes(lapSplitTimes, currentLap);
    }

    public void setStatus(boolean selected) {

        if (selected) {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_selected));
            btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_pending);
        } else {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
        }
    }

    /**
     * Resets the lane for a new start: a fresh list of laneLaps entries, the lap counter at zero,
     * the lap button showing LAP, the stop button red and the clock text zeroed. Undo is disabled
     * because nothing has been recorded yet.
     */
    public void prepareStartRace(int laneLaps) {
        setTotalLaps(laneLaps);
        btnLap.setVisibility(VISIBLE);
        ltComplete.setVisibility(GONE);
        currentLap = 0;
        btnLap.setStatus(true);
        btnLap.hideLeftIcon();
        ltStop.setVisibility(VISIBLE);

        txtTimeElapsed.setText("00:00.00");

        btnLap.setButtonCaption("LAP");

        btnStop.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
        btnLap.setBackgroundColorResourceId(R.color.primary_green);

        setButtonUndoLapStatus(false);
    }

    private void onLapButtonClicked() {
        // Rejects presses once every slot is filled, since set at that index would throw
        // IndexOutOfBoundsException.
        if (currentLap >= lapSplitTimes.size())
            return;

        setButtonUndoLapStatus(true);

        lapSplitTimes.set(currentLap, getLapSplitTime());

        currentLap++;
        if (getSplitViewListener() != null) {
            // The listener receives the count of completed laps, so the first press reports 1.
            getSplitViewListener().onLapCompleted(currentLap);
        }
        displaySplitTimes();

        // With laps remaining, the caption names the next lap: after the first of four laps
        // currentLap is 1 and the caption becomes LAP 2. After the last lap, the completed panel
        // replaces the lap button and clock updates stop being accepted.
        if (currentLap < getTotalLaps()) {
            btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
        } else {
            btnLap.setVisibility(GONE);
            ltComplete.setVisibility(VISIBLE);
            isRaceRunning = false;
            displaySplitTimes();
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));

            if (getSplitViewListener() != null) {
                getSplitViewListener().onLapsCompleted();
            }
        }
    }

    /**
     * Subtracts the sum of every entry in the list, recorded or not, from the latest elapsed time.
     * For example, with 3000 and 3200 recorded and the rest zero, an elapsed value of 9500 gives a
     * lap split of 3300. It reads currentSplitTime, so updateSplitTime must have supplied a time
     * before the first lap.
     */
    private SplitTime getLapSplitTime() {
        int lastSplitInPercentages = 0;
        for (SplitTime splitTime : lapSplitTimes) {
            lastSplitInPercentages += splitTime.toPercentages();
        }
        return new SplitTime(currentSplitTime.toPercentages() - lastSplitInPercentages);
    }

    /**
     * The time is kept as the basis for the next lap split, and shown, only while the race is
     * running; after a stop or finish, later ticks change nothing.
     */
    public void updateSplitTime(SplitTime splitTime) {
        if (isRaceRunning) {
            currentSplitTime = splitTime;
            txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(splitTime));
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter the view's
     * recorded laps.
     */
    public List<SplitTime> getLapSplitTimes() {
        return lapSplitTimes;
    }

    /**
     * Enables undo so the stop can be lifted, greys the buttons and reports how many laps were
     * done. It leaves isRaceRunning alone; RunMeetLaneView's listener clears it through
     * setIsRaceRunning. A listener must be set before stop is pressed.
     */
    private void onStopButtonClicked() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "time_race_stop");
        setButtonUndoLapStatus(true);

        isStopped = true;

        btnStop.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_stopped_state));
        txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
        txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        btnLap.setBackgroundColorResourceId(R.color.run_meet_stopped_state);

        getSplitViewListener().onLapStopped(currentLap);
    }

    /**
     * Undo has two meanings: while stopped, it only lifts the stop; otherwise it drops the last
     * recorded lap and resets its slot to SplitTime(0). For example, with all four laps recorded,
     * undo sets currentLap to 3, clears slot 3, relabels the button LAP 4 and resumes the race,
     * since finishing had cleared isRaceRunning. With no laps recorded and no stop, it does
     * nothing.
     */
    private void onUndoLapButtonClicked() {
        if (isStopped) {
            resumeRacing();
        } else if (currentLap != 0) {
            currentLap--;
            lapSplitTimes.set(currentLap, new SplitTime(0));
            displaySplitTimes();
            if (currentLap > 0) {
                btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
            } else {
                btnLap.setButtonCaption("LAP");
            }
            if (!isRaceRunning) {
                resumeRacing();
            }
        }
    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * The completed panel shows Stopped or Completed according to the stop flag, and the adapter
     * switches to completed mode. The adapter is created by displaySplitTimes, which must have run
     * first.
     */
    public void renderCompletedRace() {
        btnLap.setVisibility(GONE);
        ltComplete.setVisibility(VISIBLE);
        if (isStopped) {
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_stopped));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.icn_laps_stopped));
        } else {
            txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
        }
        btnStop.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_stopped_state));
        adapter.setRaceCompleted(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The lap counts passed are the number of laps recorded at that moment.
     */
    public interface RunMeetLaneSplitViewListener {
        void onLapCompleted(int currentLap);

        void onLapStopped(int numberOfCompletedLaps);

        void onLapResumed(int numberOfCompletedLaps);

        void onLapsCompleted();
    }

    /**
     * A disabled undo button stays visible but is dimmed to 65% opacity.
     */
    private void setButtonUndoLapStatus(boolean isReverse) {
        btnUndoLap.setEnabled(isReverse);
        btnUndoLap.setAlpha(isReverse ? 1.0f : 0.65f);
    }

    /**
     * Restores the running state after a stop or a reopened finish: both flags, the lap button and
     * its colours. It then reports the recorded lap count and takes the adapter out of completed
     * mode. It needs a listener and an adapter to exist.
     */
    private void resumeRacing() {
        isStopped = false;
        isRaceRunning = true;

        btnLap.setVisibility(VISIBLE);
        ltComplete.setVisibility(GONE);
        btnLap.setStatus(true);

        btnLap.setBackgroundColorResourceId(R.color.primary_green);
        btnStop.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
        getSplitViewListener().onLapResumed(currentLap);
        adapter.setRaceCompleted(false);
        adapter.notifyDataSetChanged();
    }
}
