/*
 * Drives the timing display for one lane in a test set. It shows the elapsed time, a lap button
 * (two copies, used by different layouts), stop and undo controls, and a list of per-lap split
 * times held by an adapter. The host pushes running totals through updateSplitTime while
 * isRaceRunning is set. Each lap press turns that total into a single-lap split by subtracting the
 * splits already stored, writes it at index currentLap, advances the counter and reports to the
 * listener. invalidateView maps a lane status to the prepare, running, pause or finish visuals.
 * setAssignment, setTotalLaps, setLaneSize and setSplitDistance must come before
 * prepareSplitsView, because the adapter is built once from those values and lap handling
 * dereferences it.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.SplitDistanceConfig;
import com.elrafen.ondeck.ui.adapters.TestSetTimingLaneSplitTimesAdapter;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

import java.util.List;

public class TestSetTimingLaneSplitView extends BaseView{

    /**
     * Number of laps expected; 0 means no limit, so the lap button never hides on its own count.
     */
    private int totalLaps;
    /**
     * Set only when stop pauses the lane (splitDistance > 0); while true, lap and stop input is
     * ignored and undo resumes instead.
     */
    private boolean isStopped;

    protected RMEventAssignment assignment;

    private LinearLayout ltComplete;
    private ODCompoundCenterButton btnLap;
    private View icnStopLap;
    private TextView txtTimeElapsed;
    private TestSetTimingLaneSplitTimesAdapter adapter;
    private TestSetTimingLaneSplitViewListener splitViewListener;
    private RecyclerView lstSplitTimes;
    /**
     * Count of laps recorded so far, which is also the adapter index the next split is written to.
     */
    private int currentLap;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Latest running total from the host clock; each lap split is derived from it and it is
     * replaced by the adapter's final time on completion.
     */
    private SplitTime currentSplitTime;
    private boolean isRaceRunning;
    private View btnStop;
    private LinearLayout ltHeader;
    private LinearLayout ltHeaderLess;
    private LinearLayout ltStop;
    /**
     * Chooses the full header over the compact one and enables volume-key control in
     * processKeyEvent.
     */
    private boolean	isExtended;
    private TextView txtRaceStatus;
    private TextView lblDistance;
    private View icnRaceStatus;
    private TextView txtTimeElapsed2;
    private TextView lblDistance2;
    private ODCompoundCenterButton btnLap2;
    private View icnRaceStatus2;
    private View ltLaneTime;
    private View btnUndoLap;
    private View borderResults;
    private View borderResults2;
    private View ltLaneTimeQuadrant;
    /**
     * Set by setViewInQuadrant and never cleared here; it swaps the completion layout and lane
     * time for their quadrant variants.
     */
    private boolean isInQuadrantMode;
    /**
     * 0 makes stop record a final lap and finish the race; a positive value makes stop pause the
     * lane instead.
     */
    private int splitDistance;

    public TestSetTimingLaneSplitView(Context context) {
        super(context);
    }

    public TestSetTimingLaneSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view and wires both lap buttons, stop, undo and the two
     * split-display toggles. Lap and stop taps are dropped unless the race is running and not
     * stopped, so taps before the start or during a pause do nothing.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        //Init controls
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.test_set_timing_lane_split_view, this);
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
        btnLap.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (!isStopped && isRaceRunning){
                    onLapButtonClicked();
                }
            }
        });
        btnLap2.stretchCaptionWrapContent();
        btnLap2.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                if (!isStopped && isRaceRunning){
                    onLapButtonClicked();
                }
            }
        });
        icnStopLap = v.findViewById(R.id.icnStopLap);
        btnStop = v.findViewById(R.id.btnStop);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStopped && isRaceRunning){
                    doOnStopButtonClicked();
                }
            }
        });
        // Undo is not gated on the running flags, because when stopped it is the only control that
        // resumes the lane.
        btnUndoLap = v.findViewById(R.id.btnUndoLap);
        btnUndoLap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOnUndoLapButtonClicked();
            }
        });
        // Both split-display toggles, one per layout, share a single listener so they behave
        // identically.
        View.OnClickListener changeSplitDisplayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSplitDisplaySettings();
            }
        };
        v.findViewById(R.id.btnChangeSplitDisplay).setOnClickListener(changeSplitDisplayListener);
        v.findViewById(R.id.btnChangeSplitDisplay2).setOnClickListener(changeSplitDisplayListener);

        return v;
    }

    @Override
    public void initVariables() {

    }


    @Override
    public void setTitle(String title) {

    }

    /**
     * Clears the stopped flag and restores the lap buttons, but leaves currentLap and the recorded
     * splits untouched.
     */
    @Override
    public void show() {
        isStopped = false;
        ltComplete.setVisibility(View.GONE);
        btnLap.setVisibility(View.VISIBLE);
        btnLap2.setVisibility(View.VISIBLE);
    }

    public void setAssignment(RMEventAssignment assignment) {
        this.assignment = assignment;
    }

    /**
     * Builds the adapter only on the first call; later calls do nothing. The adapter therefore
     * keeps whatever isExtended, assignment and totalLaps held at that moment. The column label
     * reads "DIST." in running display mode and "#" otherwise.
     */
    public void prepareSplitsView() {


        if (adapter == null) {
            SplitDistanceConfig config = ApplicationDataManager.restoreSplitDistanceConfig();
            adapter = new TestSetTimingLaneSplitTimesAdapter(getActivity(), isExtended, assignment, totalLaps);
            adapter.setRunningDisplayMode(config.getSplitDisplayConfig() == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY);
            lblDistance.setText(config.getSplitDisplayConfig() == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
            // The condition is inverted relative to the previous line, but it selects the same
            // label.
            lblDistance2.setText(config.getSplitDisplayConfig() != Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "#" : "DIST.");
            // use a linear layout manager
            lstSplitTimes.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getContext());
            lstSplitTimes.setLayoutManager(layoutManager);
            // Set adapter
            lstSplitTimes.setAdapter(adapter);
            adapter.setSplitDistance(splitDistance);
            adapter.bindSplitTimes();
        }
    }


    /**
     * Highlights the header and lap buttons of the selected lane and greys them out for the
     * others.
     */
    public void setStatus(boolean isSelected) {
        if (isSelected) {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.runmeet_race_timing_splits_header));
            btnLap.setBackgroundColorResourceId(R.color.primary_green);
            btnLap2.setBackgroundColorResourceId(R.color.primary_green);
        }
        else {
            ltHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            ltHeaderLess.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.run_meet_time_race_split_header_unselected));
            btnLap.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
            btnLap2.setBackgroundColorResourceId(R.color.run_meet_time_race_lap_unselected);
        }
    }


    public boolean isRaceRunning() {
        return isRaceRunning;
    }

    public void setIsRaceRunning(boolean isRaceRunning) {
        this.isRaceRunning = isRaceRunning;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public TestSetTimingLaneSplitViewListener getSplitViewListener() {
        return splitViewListener;
    }

    public void setSplitViewListener(TestSetTimingLaneSplitViewListener splitViewListener) {
        this.splitViewListener = splitViewListener;
    }

    /**
     * Gives currentSplitTime an object, so a lap taken before the first updateSplitTime call still
     * has a running total to read.
     */
    public void ready() {
        currentSplitTime = new SplitTime();
    }

	/**
	 * Status values other than these four leave the view unchanged.
	 */
	public void invalidateView(Constants.RACE_LANE_STATUS status) {
		if (status == Constants.RACE_LANE_STATUS.PREPARE) {
			setPrepareView();
		} else if (status == Constants.RACE_LANE_STATUS.FINISH) {
			renderCompletedRace();
		} else if (status == Constants.RACE_LANE_STATUS.RUNNING) {
			setRunningView();
		} else if (status == Constants.RACE_LANE_STATUS.PAUSE) {
			setStopView();
		}
	}

	/**
	 * Resets only the visuals to a fresh start; currentLap and the adapter are reset elsewhere.
	 * Undo is disabled because no lap exists yet.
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
	 * Sets the lap limit and zeroes the lap counter before drawing the prepare state.
	 */
	public void prepareStartRace(int laps) {
		setTotalLaps(laps);
		currentLap = 0;
		setPrepareView();
	}

	/**
	 * Requires the adapter from prepareSplitsView. While laps remain, the caption shows the next
	 * lap; for example, currentLap 2 gives "LAP 3". Once the limit is reached, the lap buttons
	 * hide, the completed status shows and isRaceRunning is cleared.
	 */
	private void setRunningView() {
		setButtonUndoLapStatus(true);
		setBorderResults();
		adapter.notifyDataSetChanged();
		if (totalLaps == 0 || currentLap < totalLaps) {
			//update status
			btnLap.setVisibility(View.VISIBLE);
			btnLap2.setVisibility(View.VISIBLE);
			btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
			btnLap2.setButtonCaption(String.format("LAP %d", currentLap + 1));

		}else {
			btnLap.setVisibility(View.GONE);
			btnLap2.setVisibility(View.GONE);
			displayLayoutComplete();
			isRaceRunning = false;
			UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
			UIHelper.setImageBackground(icnRaceStatus2, UIHelper.getDrawable(getContext(), R.drawable.checked_green));
			txtRaceStatus.setText(UIHelper.getResourceString(getContext(), R.string.label_completed));
			txtRaceStatus.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
			// Called again here because the first call ran while isRaceRunning was still true,
			// which left the border hidden.
			setBorderResults();
		}
	}

	/**
	 * Ignored without an assignment or once the lap limit is reached. Example with totalLaps 4 and
	 * currentLap 3: the split is stored at index 3, currentLap becomes 4, the listener receives
	 * onLapCompleted(4) and then onLapsCompleted, and the race is drawn as complete.
	 */
	public void onLapButtonClicked() {
		if (assignment == null)
			return;
		if ((totalLaps > 0) && (currentLap >= totalLaps))
			return;

		adapter.setSplitTime(currentLap, getLapSplitTime());
		currentLap += 1;
		setRunningView();
		if (getSplitViewListener() != null) {
			getSplitViewListener().onLapCompleted(currentLap);
		}
		if (totalLaps != 0 && currentLap >= totalLaps){
			if (getSplitViewListener() != null) {
				getSplitViewListener().onLapsCompleted();
			}
			renderCompletedRace();
			this.setBorderResults();
		}
		// Keeps the newest split in view.
		lstSplitTimes.scrollToPosition(adapter.getItemCount() - 1);
	}

	/**
	 * Sums every stored split and subtracts the sum from the running total. Example: stored splits
	 * 3000 and 3100 with a running total of 9400 give a new split of 3300. Slots zeroed by undo
	 * add nothing to the sum.
	 */
	private SplitTime getLapSplitTime(){
		int prevLapsTotalTime = 0;
		List<SplitTime>  splitTimes = adapter.getSplitTimes();
		for(SplitTime splitTime : splitTimes){
			prevLapsTotalTime += splitTime.toPercentages();
		}

		return new SplitTime(currentSplitTime.toPercentages() - prevLapsTotalTime);
	}

	/**
	 * Only isRaceRunning gates the update; isStopped does not.
	 */
	public void updateSplitTime(SplitTime time) {
		if (isRaceRunning) {
			currentSplitTime = time;
			txtTimeElapsed.setText(UIHelper.getRaceLapTimeString(time));
			txtTimeElapsed2.setText(UIHelper.getRaceLapTimeString(time));
		}
	}

	/**
	 * Running total as an int; after renderCompletedRace it equals the adapter's final time.
	 */
	public int getFinalSplitTime() {
		return currentSplitTime.toPercentages();
	}

	public List<SplitTime> getLapSplitTimes() {
		return adapter.getSplitTimes();
	}

	/**
	 * Draws the paused state only; callers set the flags themselves.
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
	 * With a positive splitDistance, stop pauses the lane, and a listener must be set here. With
	 * splitDistance 0, stop records the current total as one last lap and finishes the race
	 * whatever totalLaps is; renderCompletedRace then hides any lap button that setRunningView
	 * left showing.
	 */
	private void doOnStopButtonClicked() {
		if (splitDistance > 0) {
			isStopped = true;
			setStopView();
			getSplitViewListener().onLapStopped(currentLap);
		} else {
			adapter.setSplitTime(currentLap, getLapSplitTime());
			currentLap += 1;
			setRunningView();
			if (getSplitViewListener() != null) {
				getSplitViewListener().onLapCompleted(currentLap);
			}
			if (getSplitViewListener() != null) {
				getSplitViewListener().onLapsCompleted();
			}
			renderCompletedRace();
			this.setBorderResults();
		}
		this.lstSplitTimes.scrollToPosition(this.adapter.getItemCount());
	}

	/**
	 * When stopped, undo only resumes the lane. Otherwise it steps currentLap back by one; nothing
	 * happens when no lap is recorded.
	 */
	private void doOnUndoLapButtonClicked() {
		if (isStopped) {
			resumeRacing();
		} else {
			if (currentLap == 0)
				return;
			currentLap = currentLap - 1;

			// With splitDistance 0 the last split is removed. Otherwise the slot is zeroed and the
			// list keeps its length, so the size checks in getLastDelta and getLastDeltaIndex
			// still hold.
			if (splitDistance == 0) {
				adapter.undoSplitTime();
			} else{
				adapter.setSplitTime(this.currentLap, new SplitTime(0));
			}
			adapter.notifyDataSetChanged();
			// Both branches end up showing "LAP currentLap+1", since currentLap 0 also yields "LAP
			// 1".
			if (currentLap > 0) {
				btnLap.setButtonCaption(String.format("LAP %d", currentLap + 1));
				btnLap2.setButtonCaption(String.format("LAP %d", currentLap + 1));
			}
			else {
				btnLap.setButtonCaption("LAP 1");
				btnLap2.setButtonCaption("LAP 1");
			}
			// Undoing a lap after the race finished reopens it. For example, a finished 4-lap race
			// at currentLap 4 goes back to 3, shows "LAP 4" and resumes running.
			if (isRaceRunning)
				getSplitViewListener().onLapUndone(currentLap);
			else {
				this.resumeRacing();
			}
		}
		this.lstSplitTimes.scrollToPosition(adapter.getItemCount());
	}

	public boolean isStopped() {
		return isStopped;
	}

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
		}
		else {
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
	 * A disabled undo button stays visible at reduced opacity.
	 */
	private void setButtonUndoLapStatus(boolean enabled) {
		btnUndoLap.setEnabled(enabled);
		btnUndoLap.setAlpha(enabled ? 1.0f : (float)0.65);
	}

	/**
	 * Returns the lane to running after a pause or a reopened finish and clears the adapter's
	 * completed flag. The listener must be set, because onLapResumed is called unconditionally.
	 */
	private void resumeRacing() {
		if (assignment == null)
			return;
		this.isStopped = false;
		this.isRaceRunning = true;
		btnLap.setVisibility(View.VISIBLE);
		btnLap2.setVisibility(View.VISIBLE);
		ltComplete.setVisibility(View.GONE);
		btnLap.setStatus(true);
		btnLap.setBackgroundColorResourceId(R.color.primary_green);
		btnLap2.setStatus(true);
		btnLap2.setBackgroundColorResourceId(R.color.primary_green);
		UIHelper.setImageBackground(icnStopLap, UIHelper.getDrawable(getContext(), R.drawable.icn_stop_lap_dark_red));
		getSplitViewListener().onLapResumed(currentLap);
		setBorderResults();
		adapter.setRaceCompleted(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The results border shows only while the race is not running.
	 */
	public void setBorderResults() {
		borderResults.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
		borderResults2.setVisibility(isRaceRunning ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * The extended layout adds 30dp side margins to the results border and shows the full header.
	 * The lane time row hides in extended or quadrant mode. Call this before prepareSplitsView so
	 * the adapter receives the right isExtended value.
	 */
	public void setLaneSize(boolean isExtended) {
		this.isExtended = isExtended;
		RelativeLayout.LayoutParams paramsBorderResults = (RelativeLayout.LayoutParams)this.borderResults.getLayoutParams();
		if (isExtended) {
			paramsBorderResults.setMargins((int)UIHelper.dpToPixel(30), 0, (int)UIHelper.dpToPixel(30), 0);
		} else {
			paramsBorderResults.setMargins(0, 0, 0, 0);
		}
		this.borderResults.setLayoutParams(paramsBorderResults);
		ltHeader.setVisibility(isExtended ? View.VISIBLE : View.GONE);
		ltHeaderLess.setVisibility(isExtended ? View.GONE : View.VISIBLE);
		ltLaneTime.setVisibility(isExtended || isInQuadrantMode ? View.GONE : View.VISIBLE);
	}

	public boolean isInQuadrantMode() {
		return isInQuadrantMode;
	}

	/**
	 * Switches to the compact quadrant layout, fixing the compact header at 26dp and the stop row
	 * at 36dp.
	 */
	public void setViewInQuadrant() {
		isInQuadrantMode = true;
		ltLaneTimeQuadrant.setVisibility(View.VISIBLE);
		ltLaneTime.setVisibility(View.GONE);
		LinearLayout.LayoutParams paramsHeaderLess = (LinearLayout.LayoutParams)ltHeaderLess.getLayoutParams();
		paramsHeaderLess.height = (int)UIHelper.dpToPixel(26);
		ltHeaderLess.setLayoutParams(paramsHeaderLess);
		LinearLayout.LayoutParams paramsStop = (LinearLayout.LayoutParams)ltStop.getLayoutParams();
		paramsStop.height = (int)UIHelper.dpToPixel(36);
		ltStop.setLayoutParams(paramsStop);
	}

	/**
	 * In quadrant mode the large completion layout stays hidden and the small status icon appears
	 * in its place.
	 */
	private void displayLayoutComplete() {
		ltComplete.setVisibility(isInQuadrantMode ? View.GONE : View.VISIBLE);
		icnRaceStatus2.setVisibility(isInQuadrantMode ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reads the persisted split-display mode, advances it, saves it and updates the labels. The
	 * adapter's mode is not changed here; updateSplitDisplaySettings does that.
	 */
	private void changeSplitDisplaySettings() {
		SplitDistanceConfig config = ApplicationDataManager.restoreSplitDistanceConfig();
		Constants.SPLIT_DISPLAY_CONFIG newMode = config.getSplitDisplayConfig().getNextValue();
		lblDistance.setText(newMode == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
		lblDistance2.setText(newMode != Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "#" : "DIST.");
		config.setSplitDisplayConfig(newMode);
		ApplicationDataManager.persistSplitDistanceConfigData(config);
		getSplitViewListener().onSplitDisplaySettingsChanged();
	}

	/**
	 * Applies a display mode to the labels and, once it exists, to the adapter.
	 */
	public void updateSplitDisplaySettings(Constants.SPLIT_DISPLAY_CONFIG mode) {
		lblDistance.setText(mode == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "DIST." : "#");
		lblDistance2.setText(mode != Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? "#" : "DIST.");
		if (adapter != null) {
			adapter.setRunningDisplayMode(mode == Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY ? true : false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Entry lap time minus recorded split at the last filled index. For example, an entry of 3200
	 * against a split of 3050 gives 150. Returns 0 when getLastDeltaIndex finds no index.
	 */
	public int getLatestLapDelta() {
		int lastDeltaIndex = getLastDeltaIndex();
		if (lastDeltaIndex >= 0) {
			return assignment.getAssignment().getEntryLapTimeAtIndex(lastDeltaIndex)
					- adapter.getSplitTimes().get(lastDeltaIndex).toPercentages();
		}
		return 0;
	}

	/**
	 * Entry total time minus the sum of all recorded splits. For example, an entry of 12000 with
	 * splits of 3000 and 3100 gives 5900. Requires the adapter and assignment.
	 */
	public int getDelta() {
		int curTime = 0;
		for (int i = 0; i < adapter.getSplitTimes().size(); i++) {
			curTime += adapter.getSplitTimes().get(i).toPercentages();
		}
		return assignment.getAssignment().getEntryTimeValue() - curTime;
	}

	/**
	 * Works only when the entry has as many lap times as there are split slots. It finds the last
	 * nonzero split and compares the cumulative time up to it with the entry's split at that
	 * index. Example: splits [3000, 3100, 0, 0] give index 1 and a total of 6100; an entry split
	 * of 6000 returns -100.
	 */
	public int getLastDelta() {
		if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() == adapter.getSplitTimes().size()) {
			int lastLapIndex = -1;
			for (int i = adapter.getSplitTimes().size() - 1; i >= 0; i--) {
				if (adapter.getSplitTimes().get(i).toPercentages() > 0) {
					lastLapIndex = i;
					break;
				}
			}
			if (lastLapIndex >= 0) {
				int curTime = 0;
				for (int i = 0; i <= lastLapIndex; i++) {
					curTime += adapter.getSplitTimes().get(i).toPercentages();
				}
				return assignment.getAssignment().getEntrySplitTimeAtIndex(lastLapIndex) - curTime;
			}
		}
		return 0;
	}

	/**
	 * Same search as getLastDelta, but it returns -1 when the last nonzero split is the final
	 * slot, or when none is nonzero. With 4 slots, a last filled index of 1 returns 1, and an
	 * index of 3 returns -1.
	 */
	public int getLastDeltaIndex() {
		if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() == adapter.getSplitTimes().size()) {
			for (int i = adapter.getSplitTimes().size() - 1; i >= 0; i--) {
				if (adapter.getSplitTimes().get(i).toPercentages() > 0) {
					return i < adapter.getSplitTimes().size() - 1 ? i : -1;
				}
			}
		}
		return -1;
	}

	public void setSplitDistance(int splitDistance) {
		this.splitDistance = splitDistance;
	}

	public int getCurrentLap() {
		return currentLap;
	}

	/**
	 * Only in the extended layout, on key release: the device vibrates, volume down records a lap
	 * while running, and volume up stops while running. Any other volume-up press goes to the
	 * listener's onKeyUp.
	 */
	@Override
	protected void processKeyEvent(KeyEvent event) {
		if (isExtended) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				UIHelper.vibrate(getContext(), 100);
				if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
					if (!isStopped && isRaceRunning) 
						onLapButtonClicked();
				} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
					if (!isStopped && isRaceRunning) 
						doOnStopButtonClicked();
					else 
						getSplitViewListener().onKeyUp(event);
				}
			}
		}
	}
	
	/**
	 * Lap arguments carry currentLap after the change, so onLapCompleted gets the incremented
	 * count and onLapUndone the decremented one.
	 */
	public interface TestSetTimingLaneSplitViewListener {
        void onLapCompleted(int lap);
        void onLapUndone(int lap);
        void onLapStopped(int lap);
        void onLapResumed(int lap);
        void onLapsCompleted();
        void onSplitDisplaySettingsChanged();
        void onKeyUp(KeyEvent event);
    }


}
