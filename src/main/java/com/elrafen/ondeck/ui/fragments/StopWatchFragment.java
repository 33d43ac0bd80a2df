/*
 * A stopwatch screen built around one ClockView, plus an optional unified bar with a shared
 * running-time ticker, a start button and a reset button. The bar is shown only when the Unified
 * argument is true. initUIControls looks up the views, calls the swInitControls hook, and then
 * wires the unified buttons. Start runs the ticker and clock 1; reset stops the ticker, resets
 * clock 1 and shows both buttons. The public sw* methods are hooks that subclasses override to add
 * clocks or to change which unified buttons appear at each step; the defaults here give the
 * single-clock flow.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.ClockView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public class StopWatchFragment extends BaseFragment {
	
	/**
	 * This is the argument key for unified mode; if the key is absent, unified mode stays off.
	 */
	public static final String UnifiedKey = "Unified";

	protected ClockView clockView1;

	protected boolean isUnifiedMode;
	protected LinearLayout ltUnifiedMode;
	protected Button btnUnifiedStart;
	protected ODIconButton btnUnifiedReset;
	protected TimeTickerView ttvUnifiedRunningTime;

	public StopWatchFragment() {
		super();
		viewName = StopWatchFragment.class.getSimpleName();
	}

	@Override
	public void readArguments() {
		// The arguments bundle must be set before this runs, since it is dereferenced without a
		// check; a missing key yields false, which hides the unified bar.
		isUnifiedMode = getArguments().getBoolean(UnifiedKey, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		displayHomeAsUpEnabled = true;
		
		View rootView = inflater.inflate(R.layout.stop_watch_fm, container, false);
		initUIControls(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Stops the ticker and resets the clocks when the view goes away, then gives subclasses a
		// last teardown hook.
		reset();
		swOnViewDestroyed();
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
	public void viewFirstShown() {
		super.viewFirstShown();
		
	}

	@Override
	public LoginViewListener getListener() {
		// Returns null instead of casting when no listener is attached; a non-null listener must
		// implement LoginViewListener or the cast throws ClassCastException.
		if (super.getListener() == null) {
			return null;
		}
		return (LoginViewListener) super.getListener();
	}

	@Override
	protected void initUIControls(View rootView) {
		super.initUIControls(rootView);

		ltUnifiedMode = (LinearLayout) rootView.findViewById(R.id.ltUnifiedMode);
		clockView1 = (ClockView) rootView.findViewById(R.id.clockView1);
		clockView1.setVolumeKeyTappingEnabled(true);

		clockView1.setListener(new ClockView.ClockViewListener() {
			@Override
			public void onStopButtonClicked(SplitTime lastSplitEntity) {
				// Pauses the shared ticker at the stopped split, then lets the hook decide which
				// unified buttons to show.
				ttvUnifiedRunningTime.setPaused(true);
				ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
				swOnClock1StopButtonClicked(lastSplitEntity);
			}

			@Override
			public void onUndoLapButtonClicked(int remainingClockCount, SplitTime lastSplitEntity) {
				swOnClock1UnlapButtonClicked(remainingClockCount, lastSplitEntity);
			}

			@Override
			public void onKeyUp(KeyEvent keyEvent) {
				// A key release on clock 1 acts as a tap on the unified start button, so it runs
				// the same start logic as a tap.
				btnUnifiedStart.performClick();
			}
		});
		
		// The bar is made visible here and hidden again at the end of this method only when
		// unified mode is off.
		ltUnifiedMode.setVisibility(View.VISIBLE);
		btnUnifiedStart = (Button) rootView.findViewById(R.id.btnUnifiedStart);
		btnUnifiedReset = (ODIconButton) rootView.findViewById(R.id.btnUnifiedReset);
		ttvUnifiedRunningTime = (TimeTickerView) rootView.findViewById(R.id.ttvUnifiedRunningTime);
		ttvUnifiedRunningTime.setDigitsWrapContent();

		// Runs before the unified button listeners are set, so a subclass can look up extra views,
		// such as a second clock, that its hooks will use.
		swInitControls(rootView);
		
		btnUnifiedStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ttvUnifiedRunningTime.startTimer();
				clockView1.start();
				swOnUnifiedStartClicked();
			}
		});

		btnUnifiedReset.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				reset();
			}
		});
		
		if (!isUnifiedMode) 
			ltUnifiedMode.setVisibility(View.GONE);
		
	}
	
	/**
	 * Shared by the reset button and onDestroyView. After a reset, both unified buttons are
	 * visible, so the user can start again.
	 */
	private void reset() {
		ttvUnifiedRunningTime.stopTimer();
		clockView1.reset();
		swOnClocksReset();
		btnUnifiedReset.setVisibility(View.VISIBLE);
		btnUnifiedStart.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * This is the listener type that getListener casts to.
	 */
	public interface LoginViewListener extends BaseFragment.BaseListener {
		void onUserAuthenticated();
	}
	
	//UNIFIED MODE OVERRIDE
	public void swInitControls(View rootView) {
	}
	
	public void swOnClocksReset() {
	}

	public void swOnViewDestroyed() {
	}

	/**
	 * Default single-clock flow: while running, only reset is offered.
	 */
	public void swOnUnifiedStartClicked() {
		btnUnifiedReset.setVisibility(View.VISIBLE);
		btnUnifiedStart.setVisibility(View.GONE);
	}

	public void swOnClock1StopButtonClicked(SplitTime lastSplitEntity) {
		// The reset button is already visible from the start hook, so after a stop both buttons
		// are showing.
		btnUnifiedStart.setVisibility(View.VISIBLE);
	}

	public void swOnClock1UnlapButtonClicked(int remainingClockCount, SplitTime lastSplitEntity) {
		// Undoing a lap resumes the shared ticker from the given split and returns the buttons to
		// the running state, with reset shown and start hidden.
		ttvUnifiedRunningTime.setPaused(false);
		ttvUnifiedRunningTime.setLastSplitTime(lastSplitEntity);
		btnUnifiedReset.setVisibility(View.VISIBLE);
		btnUnifiedStart.setVisibility(View.GONE);
	}
}
