/*
 * A stopwatch panel: Start toggles a TimeTickerView between running and paused, and Lap and Stop
 * presses record split times that Undo can remove again. Two parallel lists hold, for each lap,
 * the cumulative time at the press and the time since the previous lap; only the second list is
 * handed to the adapter for display. After each start, pause or reset, the button states are
 * refreshed on a short delay by enableCommands. While the view is attached, key events arrive
 * through EventBus and, when volume-key tapping is on, are routed to lap or stop; a listener hears
 * about stops, undos and volume-up presses that the view does not handle itself.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.adapters.SplitTimeAdapter;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.SignalEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClockView extends LinearLayout {

    private Button btnStart, btnLap, btnUndoLap;
    private ODIconButton btnReset;

    private TimeTickerView ttvRunningTime;
    private ODTextView txtTotalTime;

    private ListView lstLapsTime;

    /**
     * Cumulative ticker times at each lap press. Index i here pairs with index i in
     * durationSplitTimes, so newLap and onUndoLap always add to or remove from both lists
     * together.
     */
    private List<SplitTime> lapSplitTimes;
    private List<SplitTime> durationSplitTimes;
    private SplitTimeAdapter adapter;
    private ClockViewListener listener;

    public interface ClockViewListener {
        void onStopButtonClicked(SplitTime splitTime);

        void onKeyUp(KeyEvent event);

        void onUndoLapButtonClicked(int displayedLap, SplitTime lastLapSplitTime);
    }

    public ClockView(Context context) {
        super(context);
        init(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Order matters: inflateContentView must run before resetLaps, which writes to txtTotalTime,
     * and the adapter must exist before resetLaps calls bindLapList.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater, attrs);
        adapter = new SplitTimeAdapter(context);
        resetLaps();
    }

    protected void inflateContentView(LayoutInflater inflater, AttributeSet attrs) {
        View view = inflater.inflate(R.layout.clock_view, this);
        btnStart = (Button) view.findViewById(R.id.btnStart);
        btnLap = (Button) view.findViewById(R.id.btnLap);
        btnUndoLap = (Button) view.findViewById(R.id.btnUndoLap);
        btnReset = (ODIconButton) view.findViewById(R.id.btnReset);

        ttvRunningTime = (TimeTickerView) view.findViewById(R.id.ttvRunningTime);
        ttvRunningTime.setDigitsWrapContent();
        // The ticker starts paused, so the first Start press takes the startTimer branch of
        // onStartClick.
        ttvRunningTime.setPaused(true);
        txtTotalTime = (ODTextView) view.findViewById(R.id.txtTotalTime);
        lstLapsTime = (ListView) view.findViewById(R.id.lstLapsTime);

        btnReset.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                resetClock();
            }
        });
        btnStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        btnLap.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                newLap();
            }
        });
        btnUndoLap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUndoLap();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so signal events
        // reach this view only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SignalEntity signalEvent) {
        // Signal events that carry no key event are ignored.
        if (signalEvent.getKeyEvent() != null) {
            processKeyEvent(signalEvent.getKeyEvent());
        }
    }

    /**
     * Both lists are replaced with fresh ones rather than cleared. The total label shows the text
     * of a newly constructed SplitTime.
     */
    private void resetLaps() {
        durationSplitTimes = new ArrayList<>();
        lapSplitTimes = new ArrayList<>();

        bindLapList(durationSplitTimes);
        txtTotalTime.setText(new SplitTime().getTimeString());
    }

    private void bindLapList(final List<SplitTime> laps) {
        adapter.setSplitTimes(laps);
        // The scroll to the last row is posted so it runs after the list has taken the new data.
        // It is skipped for an empty list, where size - 1 would be -1.
        if (laps.size() > 0) {
            lstLapsTime.post(new Runnable() {
                @Override
                public void run() {
                    int selection = laps.size() - 1;
                    lstLapsTime.setSelection(selection);
                }
            });
        }
    }

    public void start() {
        startTimer();
    }

    public void startTimer() {
        ttvRunningTime.startTimer();

        // The running-state buttons (Stop label, Lap enabled, Reset hidden) are applied 10 ms
        // later on this thread's looper, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(false);
            }
        }, 10);
    }

    public void pauseTimer() {
        ttvRunningTime.setPaused(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(true);
            }
        }, 10);
    }

    private void resetClock() {
        ttvRunningTime.stopTimer();
        resetLaps();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enableCommands(true);
            }
        }, 10);
    }

    /**
     * true gives the idle layout (Start label, Lap disabled, Reset shown) and false gives the
     * running layout. In both cases Undo availability is recomputed from the lap count.
     */
    private void enableCommands(boolean enabled) {
        if (enabled) {
            btnStart.setText("Start");
            btnStart.setBackgroundResource(R.drawable.button_center_green_gradient_selector);
            btnLap.setBackgroundColor(UIHelper.getResourceColor(R.color.button_disable_bg));
            btnLap.setEnabled(false);
            btnReset.setVisibility(View.VISIBLE);
        } else {
            btnStart.setText("Stop");
            btnStart.setBackgroundResource(R.drawable.button_center_red_gradient_selector);
            btnLap.setBackgroundResource(R.drawable.button_center_lightblue_gradient_selector);
            btnLap.setEnabled(true);
            btnReset.setVisibility(View.GONE);
        }
        checkUndoLapAvailability();
    }

    private void checkUndoLapAvailability() {
        // Undo is enabled whenever at least one lap exists, whether or not the timer is running.
        if (durationSplitTimes.size() > 0) {
            btnUndoLap.setBackgroundResource(R.drawable.button_center_green_gradient_selector);
            btnUndoLap.setEnabled(true);
        } else {
            btnUndoLap.setBackgroundColor(UIHelper.getResourceColor(R.color.button_disable_bg));
            btnUndoLap.setEnabled(false);
        }
    }

    /**
     * While running, Stop pauses the ticker, records a final lap through newLap and passes that
     * lap's cumulative time to the listener.
     */
    private void onStartClick() {
        if (ttvRunningTime.isPaused()) {
            startTimer();
        } else {
            pauseTimer();
            SplitTime lastLapSplitTime = newLap();
            if (this.listener != null) {
                this.listener.onStopButtonClicked(lastLapSplitTime);
            }
        }
    }

    private void onUndoLap() {
        final int actualLaps = durationSplitTimes.size();
        // With no laps there is nothing to undo, so only the Undo button state is refreshed.
        if (actualLaps < 1) {
            checkUndoLapAvailability();
            return;
        }

        // The last entry of both parallel lists is removed. For example, with 3 laps index 2 goes,
        // and displayedLaps below becomes 2.
        durationSplitTimes.remove(actualLaps - 1);
        lapSplitTimes.remove(actualLaps - 1);

        bindLapList(durationSplitTimes);

        final int displayedLaps = durationSplitTimes.size();
        txtTotalTime.setText(ttvRunningTime.getLastSplitTime().getTimeString());

        // Undoing after a stop resumes timing.
        if (ttvRunningTime.isPaused()) {
            startTimer();
        }

        if (this.listener != null) {
            this.listener.onUndoLapButtonClicked(displayedLaps, ttvRunningTime.getLastSplitTime());
        }
    }

    /**
     * updateLastSplitTime captures the current elapsed time first, so both reads of
     * getLastSplitTime below see this press.
     */
    private SplitTime newLap() {
        ttvRunningTime.updateLastSplitTime();

        SplitTime currentSplitTime = new SplitTime(ttvRunningTime.getLastSplitTime());
        int lapCount = lapSplitTimes.size();
        // The first lap's duration is its cumulative time. Later laps use timeDifferent against
        // the previous cumulative time. For example, presses at 0:30 and 1:15 store 0:30 and 1:15
        // as cumulative times, and if timeDifferent yields the gap, 0:30 and 0:45 as durations.
        SplitTime durationSplitTime = (lapCount < 1) ? currentSplitTime
                : currentSplitTime.timeDifferent(lapSplitTimes.get(lapCount - 1));

        lapSplitTimes.add(currentSplitTime);
        durationSplitTimes.add(durationSplitTime);

        bindLapList(durationSplitTimes);
        // The adapter is set on the list view again on every lap.
        lstLapsTime.setAdapter(adapter);
        checkUndoLapAvailability();

        SplitTime lastLapSplitTime = new SplitTime(ttvRunningTime.getLastSplitTime());
        txtTotalTime.setText(lastLapSplitTime.getTimeString());

        return lastLapSplitTime;
    }

    public void pause() {
        pauseTimer();
    }

    public void reset() {
        resetClock();
    }

    public boolean isRunning() {
        return (ttvRunningTime != null && !ttvRunningTime.isPaused());
    }

    public ClockViewListener getListener() {
        return listener;
    }

    public void setListener(ClockViewListener listener) {
        this.listener = listener;
    }

    private boolean isVolumeKeyTappingEnabled;

    public boolean isVolumeKeyTappingEnabled() {
        return isVolumeKeyTappingEnabled;
    }

    public void setVolumeKeyTappingEnabled(boolean volumeKeyTappingEnabled) {
        isVolumeKeyTappingEnabled = volumeKeyTappingEnabled;
    }

    protected void processKeyEvent(KeyEvent event) {
        // Only ACTION_UP is handled, so a single press acts once. Every handled key vibrates, even
        // one that is not a volume key.
        if (!isVolumeKeyTappingEnabled || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        UIHelper.vibrate(getContext(), 100);
        // Volume down adds a lap only while the timer runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isRunning()) {
                newLap();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume up acts as Stop while running. While stopped, it goes to the listener instead
            // of starting the timer.
            if (isRunning()) {
                onStartClick();
            } else if (listener != null) {
                listener.onKeyUp(event);
            }
        }
    }
}
