/*
 * Stopwatch widget that inflates a clock layout with start/stop, lap, undo-lap and reset buttons
 * around a running-time view. It keeps two parallel lap lists: the raw split readings and the
 * per-lap durations shown in the list. Button clicks all go through onStartClick, newLap,
 * onUndoLap and resetClock, and so do volume-key signals received over the default EventBus while
 * the view is attached to a window. Those methods update the lists, the total-time text and the
 * button states. A ClockViewListener, if set, is told when the clock stops, when a lap is undone
 * and when volume-up arrives while the clock is stopped.
 */
package com.elrafen.cooltools.stopwatch;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.databinding.ClockViewBinding;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.SignalEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClockView extends LinearLayout {
    /**
     * Callbacks to the host; every call site checks for a null listener first, so none is
     * required.
     */
    public interface ClockViewListener {
        void onStopButtonClicked(SplitTime time);
        void onUndoLapButtonClicked(int lapNums, SplitTime time);
        void onKeyUp(KeyEvent event);
    }

    private ClockViewBinding binding;
    private SplitTimeAdapter adapter;
    /**
     * Per-lap durations, the list handed to the adapter; always the same size as lapSplitTimes
     * because newLap, onUndoLap and resetLaps change both together.
     */
    private List<SplitTime> durationSplitTimes;
    /**
     * Cumulative split readings taken from the running-time view at each lap, used as the baseline
     * for the next lap's duration.
     */
    private List<SplitTime> lapSplitTimes;
    private ClockViewListener listener;
    /**
     * Off by default; while false, processKeyEvent ignores every key signal.
     */
    private boolean isVolumeKeyTappingEnabled;

    public ClockView(Context context) {
        super(context);
        init(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflation must come before resetLaps, which writes to binding.txtTotalTime, and the adapter
     * must exist before resetLaps hands it a list.
     */
    private void init(final Context c, AttributeSet attrs) {
        LayoutInflater inflater =
                (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, attrs);

        adapter = new SplitTimeAdapter(c);
        resetLaps();
    }

    protected void inflateContentView(LayoutInflater inflater, AttributeSet attrs) {
        binding = ClockViewBinding.inflate(inflater, this, true);

        binding.ttvRunningTime.setDigitsWrapContent();
        // Starts paused, so the first Start click goes to startTimer in onStartClick.
        binding.ttvRunningTime.setPaused(true);

        binding.btnReset.setOnClickListener(view -> resetClock());

        binding.btnStart.setOnClickListener(view -> onStartClick());

        binding.btnLap.setOnClickListener(view -> newLap());

        binding.btnUndoLap.setOnClickListener(view -> onUndoLap());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so key signals only arrive while attached and
        // the bus drops its reference on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SignalEntity signal) {
        // Signals without a key event are ignored.
        if(signal.getKeyEvent() != null) {
            processKeyEvent(signal.getKeyEvent());
        }
    }

    /**
     * Replaces both lists with fresh ones rather than clearing them, and shows the time string of
     * a new, empty SplitTime as the total.
     */
    private void resetLaps() {
        durationSplitTimes = new ArrayList<>();
        lapSplitTimes = new ArrayList<>();
        bindLapList(durationSplitTimes);
        binding.txtTotalTime.setText(new SplitTime().getTimeString());
    }

    /**
     * The scroll is posted to the list's queue so it runs after the adapter change has been
     * handled; the runnable keeps the list it was given, and an empty list skips the scroll.
     */
    private void bindLapList(final List<SplitTime> laps) {
        adapter.setSplitTimes(laps);
        if(laps.size() > 0) {
            binding.lstLapsTime.post(new Runnable() {
                @Override
                public void run() {
                    int lastIndex = laps.size() - 1;
                    binding.lstLapsTime.scrollToPosition(lastIndex);
                }
            });
        }
    }

    public void start() {
        startTimer();
    }

    /**
     * The button swap to the running state is posted 10 ms later on a Handler bound to the calling
     * thread's looper, so it runs after the current click handling has returned.
     */
    public void startTimer() {
        binding.ttvRunningTime.startTimer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(false);
            }
        }, 10);
    }

    /**
     * Same deferred pattern as startTimer, switching the buttons back to the stopped state.
     */
    public void pauseTimer() {
        binding.ttvRunningTime.setPaused(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(true);
            }
        }, 10);
    }

    /**
     * Stops the timer, drops all laps and returns the buttons to the stopped state.
     */
    private void resetClock() {
        binding.ttvRunningTime.stopTimer();
        resetLaps();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(true);
            }
        }, 10);
    }

    /**
     * isStart true means the clock is stopped and offers Start: lap disabled, reset shown; false
     * means running: the button reads Stop, lap is enabled and reset hidden. Undo-lap is
     * re-checked in both cases.
     */
    private void enableCommands(boolean isStart) {
        if(isStart) {
            binding.btnStart.setText("Start");
            binding.btnStart.setBackgroundResource(R.drawable.button_positive_state);
            binding.btnLap.setEnabled(false);
            binding.btnReset.setVisibility(VISIBLE);
        } else {
            binding.btnStart.setText("Stop");
            binding.btnStart.setBackgroundResource(R.drawable.button_center_red_gradient_selector);
            binding.btnLap.setEnabled(true);
            binding.btnReset.setVisibility(GONE);
        }
        checkUndoLapAvailability();
    }

    private void checkUndoLapAvailability(){
        binding.btnUndoLap.setEnabled(durationSplitTimes.size()>0);
    }

    /**
     * Toggles: a paused clock starts; a running one pauses and records a final lap, whose total is
     * passed to the listener.
     */
    private void onStartClick()
    {
        if(binding.ttvRunningTime.isPaused())
            startTimer();
        else
        {
            pauseTimer();
            SplitTime splitTime = newLap();
            // Notify the listener that the clock stopped
            if(listener != null)
                listener.onStopButtonClicked(splitTime);
        }
    }


    private void onUndoLap()
    {
        // With no laps there is nothing to undo; the button is only disabled again.
        int currentLapCount = durationSplitTimes.size();
        if(currentLapCount < 1){
            checkUndoLapAvailability();
            return;
        }
        // Both lists share indices, so removing the last entry of each keeps them aligned.
        durationSplitTimes.remove(currentLapCount-1);
        lapSplitTimes.remove(currentLapCount-1);

        bindLapList(durationSplitTimes);

        int lapCount = durationSplitTimes.size();
        // The total shows the running view's last split reading, not a value rebuilt from the
        // remaining laps.
        binding.txtTotalTime.setText(binding.ttvRunningTime.getLastSplitTime().getTimeString());

        // Undoing while stopped restarts the clock, so the lap recorded by a stop can be removed
        // and timing continues.
        if(binding.ttvRunningTime.isPaused())
            startTimer();
        if(listener!=null)
            listener.onUndoLapButtonClicked(lapCount, binding.ttvRunningTime.getLastSplitTime());
    }

    /**
     * Refreshes the view's split reading, stores it and derives the lap duration; e.g. readings
     * 0:30 then 1:10 give a first duration of 0:30 (the reading itself) and a second of
     * 1:10.timeDifferent(0:30).
     */
    private SplitTime newLap() {
        binding.ttvRunningTime.updateLastSplitTime();

        SplitTime lapTime = new SplitTime(binding.ttvRunningTime.getLastSplitTime());

        SplitTime durationTime = lapTime;

        int lastLapTimeIndex = lapSplitTimes.size();
        if(lastLapTimeIndex >= 1) {
            durationTime = lapTime.timeDifferent(lapSplitTimes.get(lastLapTimeIndex-1));
        }

        lapSplitTimes.add(lapTime);
        durationSplitTimes.add(durationTime);
        bindLapList(durationSplitTimes);

        // The adapter is set on the list at every lap, after both lists have been updated.
        binding.lstLapsTime.setAdapter(adapter);
        checkUndoLapAvailability();
        // A new object built from the same reading as lapTime, shown as the total and returned to
        // onStartClick for the listener.
        SplitTime newTime = new SplitTime(binding.ttvRunningTime.getLastSplitTime());
        binding.txtTotalTime.setText(newTime.getTimeString());
        return newTime;
    }

    public void pause() {
        pauseTimer();
    }

    public void reset() {
        resetClock();
    }

    public boolean isRunning() {
        // False when the running view isn't bound, as well as when it is paused.
        return binding.ttvRunningTime != null && !binding.ttvRunningTime.isPaused();
    }

    public ClockViewListener getListener() {
        return listener;
    }

    public void setListener(ClockViewListener listener) {
        this.listener = listener;
    }

    public boolean isVolumeKeyTappingEnabled() {
        return isVolumeKeyTappingEnabled;
    }

    public void setVolumeKeyTappingEnabled(boolean volumeKeyTappingEnabled) {
        isVolumeKeyTappingEnabled = volumeKeyTappingEnabled;
    }

    /**
     * Only key releases count, and each one vibrates for 100 ms before the key code is checked, so
     * any released key vibrates. Volume down records a lap while running; volume up stops a
     * running clock (which also records a lap) or, when stopped, goes to the listener.
     */
    protected void processKeyEvent(KeyEvent event) {
        if(isVolumeKeyTappingEnabled
                && event.getAction() == KeyEvent.ACTION_UP)
        {
            UIHelper.vibrate(getContext(), 100);
            if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
            { // Volume Down
                if(isRunning())
                    newLap();
            }
            else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            { // Volume UP
                if(isRunning())
                    onStartClick();
                else if(listener != null)
                {
                    listener.onKeyUp(event);
                }
            }
        }
    }
}
