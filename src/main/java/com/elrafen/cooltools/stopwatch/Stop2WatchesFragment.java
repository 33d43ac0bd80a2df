/*
 * Two-stopwatch variant of StopWatchFragment: it shows the second clock and a separator, and
 * routes both clocks' stop and undo callbacks to the shared unified timer and its buttons. The
 * unified timer is paused, and its start and reset buttons are shown, only when the clock that
 * stopped finds the other one not running. An undo on either clock resumes it and hides both
 * buttons. The base class's hooks start and reset the second clock together with the first.
 */
package com.elrafen.cooltools.stopwatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.elrafen.ondeck.ui.helpers.SplitTime;

public class Stop2WatchesFragment extends StopWatchFragment {
    public Stop2WatchesFragment() {
        viewName = "Stop2WatchesFragment";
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
    protected void initUIControls(View view) {
        super.initUIControls(view);
    }

    /**
     * Runs from the base initUIControls after clockView1's listener has been set there, so the
     * listener below replaces it and clock 1 stops are handled here instead of by the base
     * listener.
     */
    @Override
    public void swInitControls(View view) {
        binding.clockView2.setVisibility(View.VISIBLE);
        binding.separator.setVisibility(View.VISIBLE);
        binding.clockView1.setListener(new ClockView.ClockViewListener() {
            @Override
            public void onStopButtonClicked(SplitTime time) {
                // Checking the other clock keeps the unified timer running until both clocks have
                // been stopped.
                if(!binding.clockView2.isRunning()) {
                    binding.ttvUnifiedRunningTime.setPaused(true);
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time);
                    binding.btnUnifiedReset.setVisibility(View.VISIBLE);
                    binding.btnUnifiedStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUndoLapButtonClicked(int lapNums, SplitTime time) {
                // ClockView restarts its own timer on undo, so the unified timer resumes too.
                binding.ttvUnifiedRunningTime.setPaused(false);
                binding.ttvUnifiedRunningTime.setLastSplitTime(time);
                binding.btnUnifiedReset.setVisibility(View.GONE);
                binding.btnUnifiedStart.setVisibility(View.GONE);
            }

            // Volume-up while clock 1 is stopped does nothing in this mode, unlike the base
            // listener, which clicks the unified start button.
            @Override
            public void onKeyUp(KeyEvent event) {
            }
        });

        binding.clockView2.setListener(new ClockView.ClockViewListener() {
            @Override
            public void onStopButtonClicked(SplitTime time) {
                if(!binding.clockView1.isRunning()) {
                    binding.ttvUnifiedRunningTime.setPaused(true);
                    binding.ttvUnifiedRunningTime.setLastSplitTime(time);
                    binding.btnUnifiedReset.setVisibility(View.VISIBLE);
                    binding.btnUnifiedStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUndoLapButtonClicked(int lapNums, SplitTime time) {
                binding.ttvUnifiedRunningTime.setPaused(false);
                binding.ttvUnifiedRunningTime.setLastSplitTime(time);
                binding.btnUnifiedReset.setVisibility(View.GONE);
                binding.btnUnifiedStart.setVisibility(View.GONE);
            }

            @Override
            public void onKeyUp(KeyEvent event) {
            }
        });
    }

    @Override
    public void swOnClocksReset() {
        // Called from the base reset after clock 1 and the unified timer have been reset.
        binding.clockView2.reset();
    }

    @Override
    public void swOnViewDestroyed() {
        // The base onDestroyView has already run reset, which resets this clock once through
        // swOnClocksReset; this resets it again.
        binding.clockView2.reset();
    }

    @Override
    public void swOnUnifiedStartClicked()
    {
        // The base click handler has already started the unified timer and clock 1; both unified
        // buttons stay hidden until a stop brings them back.
        binding.clockView2.start();
        binding.btnUnifiedReset.setVisibility(View.GONE);
        binding.btnUnifiedStart.setVisibility(View.GONE);
    }

    @Override
    public void swOnClock1StopButtonClicked(SplitTime time)
    {
        if(!binding.clockView2.isRunning()) {
            binding.ttvUnifiedRunningTime.setPaused(true);
            binding.ttvUnifiedRunningTime.setLastSplitTime(time);
            binding.btnUnifiedReset.setVisibility(View.VISIBLE);
            binding.btnUnifiedStart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void swOnClock1UnlapButtonClicked(int lapNums, SplitTime time) {
        binding.ttvUnifiedRunningTime.setPaused(false);
        binding.ttvUnifiedRunningTime.setLastSplitTime(time);
        binding.btnUnifiedReset.setVisibility(View.GONE);
        binding.btnUnifiedStart.setVisibility(View.GONE);
    }
}
