/*
 * Fragment hosting one ClockView with an optional unified timer panel, shown only when the
 * UnifiedKey argument is true. initUIControls wires clock 1's callbacks to the unified timer and
 * buttons, then calls the sw* hooks. Here those hooks are no-ops or simple button toggles, and
 * Stop2WatchesFragment overrides them to drive a second clock. The unified start button starts the
 * unified timer and clock 1. Unified reset and view destruction stop everything and show both
 * unified buttons again.
 */
package com.elrafen.cooltools.stopwatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.databinding.StopWatchFmBinding;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.SplitTime;

public class StopWatchFragment extends BaseFragment {

    public interface LoginViewListener extends BaseFragment.BaseListener {
        void onUserAuthenticated();
    }

    public static final String UnifiedKey = "Unified";
    protected boolean isUnifiedMode;
    protected StopWatchFmBinding binding;
    public StopWatchFragment() {
        viewName = "StopWatchFragment";
    }

    @Override
    public void readArguments() {
        // A missing key yields false, so the unified panel is hidden by default.
        Bundle b = getArguments();
        isUnifiedMode = b.getBoolean(UnifiedKey, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        // Kept in a field because initUIControls, the listeners and the subclass hooks all read it
        // after this method returns.
        binding = StopWatchFmBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the unified timer and resets clock 1 as the view goes away; the subclass hook then
        // runs its own cleanup.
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
        // A non-null stored listener must implement LoginViewListener or the cast throws
        // ClassCastException.
        if(super.getListener() == null) {
            return null;
        }
        return (LoginViewListener) super.getListener();
    }


    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        binding.btnUnifiedStart.setAllCaps(true);
        // Only clock 1 reacts to volume keys; the flag is off by default in ClockView.
        binding.clockView1.setVolumeKeyTappingEnabled(true);

        binding.clockView1.setListener(new ClockView.ClockViewListener() {
            @Override
            public void onStopButtonClicked(SplitTime time) {
                // Any stop of clock 1 pauses the unified timer at clock 1's total before the hook
                // runs.
                binding.ttvUnifiedRunningTime.setPaused(true);
                binding.ttvUnifiedRunningTime.setLastSplitTime(time);
                swOnClock1StopButtonClicked(time);
            }

            @Override
            public void onUndoLapButtonClicked(int lapNums, SplitTime time) {
                swOnClock1UnlapButtonClicked(lapNums, time);
            }

            @Override
            public void onKeyUp(KeyEvent event) {
                // Volume-up while clock 1 is stopped acts as a tap on the unified start button.
                binding.btnUnifiedStart.performClick();
            }
        });
        binding.ltUnifiedMode.setVisibility(View.VISIBLE);
        binding.ttvUnifiedRunningTime.setDigitsWrapContent();

        // The hook runs after clock 1's listener is set, so a subclass may replace that listener.
        swInitControls(view);

        binding.btnUnifiedStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                binding.ttvUnifiedRunningTime.startTimer();
                binding.clockView1.start();
                swOnUnifiedStartClicked();
            }
        });

        binding.btnUnifiedReset.setOnClickListener(vw -> {
            reset();
        });

        // The panel is shown first and hidden afterwards, so all its wiring is done in either
        // mode.
        if (!isUnifiedMode) {
            binding.ltUnifiedMode.setVisibility(View.GONE);
        }
    }

    /**
     * Both unified buttons end visible, ready for a new run.
     */
    private void reset()
    {
        binding.ttvUnifiedRunningTime.stopTimer();
        binding.clockView1.reset();
        swOnClocksReset();
        binding.btnUnifiedReset.setVisibility(View.VISIBLE);
        binding.btnUnifiedStart.setVisibility(View.VISIBLE);
    }

    public void swInitControls(View view)
    {

    }

    public void swOnClocksReset()
    {

    }
    public void swOnViewDestroyed()
    {

    }

    /**
     * Default after a unified start: start hidden, reset kept visible.
     */
    public void swOnUnifiedStartClicked() {
        binding.btnUnifiedReset.setVisibility(View.VISIBLE);
        binding.btnUnifiedStart.setVisibility(View.GONE);
    }

    public void swOnClock1StopButtonClicked(SplitTime time)
    {
        binding.btnUnifiedStart.setVisibility(View.VISIBLE);
    }

    /**
     * An undo restarts clock 1, so the unified timer is unpaused with clock 1's last split set on
     * it.
     */
    public void swOnClock1UnlapButtonClicked(int lapNums, SplitTime time)
    {
        binding.ttvUnifiedRunningTime.setPaused(false);
        binding.ttvUnifiedRunningTime.setLastSplitTime(time);
        binding.btnUnifiedReset.setVisibility(View.VISIBLE);
        binding.btnUnifiedStart.setVisibility(View.GONE);
    }
}
