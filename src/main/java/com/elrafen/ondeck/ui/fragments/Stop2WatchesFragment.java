/*
 * A two-clock version of the stopwatch screen. It reuses the base fragment's unified controls and
 * sw* hooks, adds a second ClockView, and starts and resets that clock together with the first.
 * After a stop, the unified ticker is paused and the unified start and reset buttons are shown
 * only when neither clock is still running. An undo-lap on either clock unpauses the ticker and
 * hides both buttons. The base initUIControls calls swInitControls before it wires the unified
 * buttons, so clockView2 is already set when any hook here uses it.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.ClockView;

public class Stop2WatchesFragment extends StopWatchFragment {
	private ClockView clockView2;

	public Stop2WatchesFragment() {
		super();
		// Replaces the name set by the StopWatchFragment constructor, which runs first.
		viewName = Stop2WatchesFragment.class.getSimpleName();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		displayHomeAsUpEnabled = true;
		
		// This layout must still hold every id the base initUIControls looks up (clockView1,
		// ltUnifiedMode and the unified buttons and ticker), as well as clockView2.
		View rootView = inflater.inflate(R.layout.stop_watch_2_fm, container, false);
		initUIControls(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	@Override
	public void onStop() {
		super.onStop();

	}


	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);
	}

	@Override
	public void swInitControls(View rootView) {
		clockView1.setListener(new ClockView.ClockViewListener() {
			@Override
			public void onStopButtonClicked(SplitTime lastSplitEntity) {
				// Only the last clock to stop ends the unified run; while clock 2 is still going,
				// the ticker keeps running and the buttons stay hidden.
				if(!clockView2.isRunning()){
					ttvUnifiedRunningTime.setPaused(true);
					ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
					btnUnifiedReset.setVisibility(View.VISIBLE);
					btnUnifiedStart.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onUndoLapButtonClicked(int remainingClockCount, SplitTime lastSplitEntity) {
				ttvUnifiedRunningTime.setPaused(false);
				ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
				btnUnifiedReset.setVisibility(View.GONE);
				btnUnifiedStart.setVisibility(View.GONE);
			}

			@Override
			public void onKeyUp(KeyEvent keyEvent) {
			}
		});

		clockView2 = (ClockView) rootView.findViewById(R.id.clockView2);
		clockView2.setListener(new ClockView.ClockViewListener() {
			@Override
			public void onStopButtonClicked(SplitTime lastSplitEntity) {
				// This is the mirror of clock 1's check: clock 2 stopping pauses the unified run
				// only when clock 1 has already stopped.
				if(!clockView1.isRunning()){
					ttvUnifiedRunningTime.setPaused(true);
					ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
					btnUnifiedReset.setVisibility(View.VISIBLE);
					btnUnifiedStart.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onUndoLapButtonClicked(int remainingClockCount, SplitTime lastSplitEntity) {
				ttvUnifiedRunningTime.setPaused(false);
				ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
				btnUnifiedReset.setVisibility(View.GONE);
				btnUnifiedStart.setVisibility(View.GONE);
			}

			@Override
			public void onKeyUp(KeyEvent keyEvent) {
			}
		});
	}

	@Override
	public void swOnClocksReset() {
		// The base reset() has already stopped the ticker and reset clockView1 before calling
		// this.
		clockView2.reset();
	}

	@Override
	public void swOnViewDestroyed() {
		// The base onDestroyView calls reset() first, and reset() already runs swOnClocksReset, so
		// clock 2 is reset twice on teardown.
		clockView2.reset();
	}

	@Override
	public void swOnUnifiedStartClicked() {
		// Runs after the base click handler has started the ticker and clockView1, so one tap
		// starts both clocks. Unlike the base hook, it hides the reset button as well as the start
		// button until a stop.
		clockView2.start();
		btnUnifiedReset.setVisibility(View.GONE);
		btnUnifiedStart.setVisibility(View.GONE);
	}

	@Override
	public void swOnClock1StopButtonClicked(SplitTime lastSplitEntity) {
		// Same rule as the listener above: the unified buttons come back only when clock 2 is not
		// running either.
		if(!clockView2.isRunning()){
			ttvUnifiedRunningTime.setPaused(true);
			ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
			btnUnifiedReset.setVisibility(View.VISIBLE);
			btnUnifiedStart.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void swOnClock1UnlapButtonClicked(int remainingClockCount, SplitTime lastSplitEntity) {
		ttvUnifiedRunningTime.setPaused(false);
		ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
		btnUnifiedReset.setVisibility(View.GONE);
		btnUnifiedStart.setVisibility(View.GONE);
	}
}
