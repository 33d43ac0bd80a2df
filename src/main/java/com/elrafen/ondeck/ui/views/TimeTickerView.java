/*
 * Adds a running clock to TimeView: a java.util.Timer fires in the background, and each tick
 * updates a private runningSplitTime, copies it into the inherited lastSplitTime, notifies an
 * optional listener and redraws. Three start methods choose the mode. Two count down or up by one
 * second per second, and the third runs a 10 ms tick that sets the time from the nested
 * StopWatch's elapsed milliseconds. Pausing only sets a volatile flag that each tick checks, so
 * the timer keeps firing but changes nothing. stopTimer cancels the timer and zeroes both times,
 * while stopTimerNoReset cancels it and keeps them. Calling a start method while a timer exists
 * creates no second timer.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTickerView extends TimeView {

    /**
     * Receives the displayed time after each counted tick; every call in this class runs from code
     * posted through the handler.
     */
    public interface TimeTickerViewListener {
        void onTick(SplitTime currentTime);
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view; each tick's listener call and redraw go through it.
     */
    private final Handler handler = new Handler();
    /**
     * Incremented by each counted startTimer tick and set back to zero by stopTimer.
     */
    private int counter;
    /**
     * Set together with timerTask while a timer runs; the start methods treat that pair as already
     * running, and posted runnables treat a null timer as stopped.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Volatile because startTimer's task reads it on the Timer thread while UI calls set it.
     */
    protected volatile boolean isPaused;

    /**
     * This constructor creates the split times and stopwatch, as the attribute constructor does.
     */
    public TimeTickerView(Context context) {
        super(context);
        this.lastSplitTime = new SplitTime();
        this.runningSplitTime = new SplitTime();
        this.stopWatch = new StopWatch();
    }

    public TimeTickerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // TimeView's constructor has already made a lastSplitTime and run inflateContentView; this
        // replaces it, and inflateContentView must not use runningSplitTime or stopWatch because
        // they are only assigned here.
        this.lastSplitTime = new SplitTime();
        this.runningSplitTime = new SplitTime();
        this.stopWatch = new StopWatch();
    }

    /**
     * The value the ticks count from; each tick copies it into lastSplitTime, so a change made
     * only to lastSplitTime is overwritten on the next tick.
     */
    private SplitTime runningSplitTime;
    /**
     * Runs from TimeView's constructor, before this class's fields are assigned; it binds the same
     * views as the base method but names the layout directly instead of calling getViewResourceId.
     */
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs)
    {
        View rootView = inflater.inflate(R.layout.time_ticker_view, this);
        this.txtSeconds = (TextView) rootView.findViewById(R.id.txtSeconds);
        this.txtHours = (TextView) rootView.findViewById(R.id.txtHours);
        this.txtMinutes = (TextView) rootView.findViewById(R.id.txtMinutes);
        this.txtPercentages = (TextView) rootView.findViewById(R.id.txtPercentages);
        this.txtHSeparator = (TextView) rootView.findViewById(R.id.txtHSeparator);
        this.txtMSeparator = (TextView) rootView.findViewById(R.id.txtMSeparator);
        this.txtSSeparator = (TextView) rootView.findViewById(R.id.txtSSeparator);
        this.container = (LinearLayout)rootView.findViewById(R.id.container);
        setStyle(context, attrs, rootView);
        setViewAttributes(context, attrs, rootView);
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Copies the running time into the displayed one and redraws, for example after
     * stopTimerNoReset.
     */
    public void updateLastSplitTime()
    {
        updateLastSplitTime(this.runningSplitTime);
    }

    public void startReverseTimer()
    {
        isPaused = false;
        // An existing timer makes this a resume; the direction of that timer is not changed.
        if (timer != null && timerTask != null)
        {
            return;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Counting and redrawing run on the handler's thread, and the checks there drop
                // ticks posted after the timer was cleared or while paused.
                handler.post(new Runnable() {
                    public void run() {
                        if (timer == null) {
                            return;
                        }

                        if (isPaused) {
                            return;
                        }

                        runningSplitTime.subtractSecondsBy(1);
                        lastSplitTime.setTime(runningSplitTime);
                        if (getTimeTickerViewListener() != null)
                        {
                            getTimeTickerViewListener().onTick(lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch");
        // First tick one second after the start, then one per second; from a set time of 90
        // seconds, three ticks show 87.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void startTimerInSecond() {
        isPaused = false;
        if (timer != null && timerTask != null)
        {
            return;
        }

        // Same flow as startReverseTimer, except that each tick adds a second instead of
        // subtracting one.
        timerTask =  new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (timer == null) {
                            return;
                        }

                        if (isPaused) {
                            return;
                        }

                        runningSplitTime.addSecondsBy(1);
                        lastSplitTime.setTime(runningSplitTime);
                        if (getTimeTickerViewListener() != null) {
                            getTimeTickerViewListener().onTick(lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch");
        timer.schedule(timerTask, 1000, 1000);
    }

    private StopWatch stopWatch;
    public void startTimer() {
        isPaused = false;
        // StopWatch.start keeps an earlier start time, so after a pause or stopTimerNoReset the
        // elapsed time still counts from the first start; only the new StopWatch made by stopTimer
        // restarts it.
        stopWatch.start();
        if (timer != null && timerTask != null)
        {
            return;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Unlike the second-based modes, these checks and the time update run on the Timer
                // thread; only the listener call and the redraw are posted.
                if (timer == null) {
                    return;
                }

                if (isPaused) {
                    return;
                }

                counter++;
                // Elapsed milliseconds divided by 10 become the total, so 12,345 ms gives 1,234;
                // the int cast overflows only after about 248 days.
                runningSplitTime.setTotalPercentages((int)(stopWatch.getElapsedTime() / 10));
                lastSplitTime.setTime(runningSplitTime);
                handler.post(new Runnable() {
                    public void run() {
                        if (getTimeTickerViewListener() != null) {
                            getTimeTickerViewListener().onTick(lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch_" + Utils.getRandomInt());
        // Ticks every 10 ms after a 10 ms delay; the thread name carries a random suffix.
        timer.schedule(timerTask, 10, 10);
    }

    /**
     * Measures wall-clock time with System.currentTimeMillis; a zero startTime means not yet
     * started.
     */
    public static class StopWatch {
        private long startTime = 0;
        private long stopTime = 0;
        private boolean running = false;

        public void start() {
            // Only the first start records the time, so calling start after stop measures again
            // from the original start.
            if (this.startTime == 0)
            {
                this.startTime = System.currentTimeMillis();
            }
            this.running = true;
        }

        //stop watch
        public void stop() {
            this.stopTime = System.currentTimeMillis();
            this.running = false;
        }

        //elapsed time in milliseconds
        public long getElapsedTime() {
            long elapsed;
            // A watch started at 1,000 and stopped at 3,500 gives 2,500 ms; while running, the
            // current time takes the place of stopTime.
            if (running) {
                elapsed = (System.currentTimeMillis() - startTime);
            } else {
                elapsed = (stopTime - startTime);
            }
            return elapsed;
        }

        //elapsed time in seconds
        public long getElapsedTimeSecs() {
            // Same as getElapsedTime, but integer-divided by 1,000, so 2,500 ms gives 2.
            long elapsed;
            if (running) {
                elapsed = ((System.currentTimeMillis() - startTime) / 1000);
            } else {
                elapsed = ((stopTime - startTime) / 1000);
            }
            return elapsed;
        }

   }

    private void resetStopWatch()
    {
        this.stopWatch = new StopWatch();
    }
    /**
     * Cancels the task and the timer, zeroes both times and redraws, then swaps in a new StopWatch
     * so that the next startTimer records a fresh start time.
     */
    public void stopTimer() {
        stopWatch.stop();
        isPaused = true;
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        this.runningSplitTime.reset();
        this.lastSplitTime.reset();
        this.counter = 0;
        displayTime();
        resetStopWatch();
    }

    /**
     * Keeps both times, the pause flag and the StopWatch; a later start call builds a new timer
     * because both references are null, and it continues from the kept runningSplitTime.
     */
    public void stopTimerNoReset()
    {
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        displayTime();
    }

    /**
     * Only the flag changes; an existing timer resumes counting on its next tick, and without a
     * timer nothing ticks.
     */
    public void resumeTimer() {
        setPaused(false);
        displayTime();
    }

    public void pauseTimer() {
        setPaused(true);
        displayTime();
    }

    @Override
    public void setTime(int secondValue) {
        super.setTime(secondValue);
        // Mirrors the base setTime, so 90 seconds becomes 9,000, and the running time takes the
        // same value so that ticks continue from it.
        SplitTime value = new SplitTime(secondValue *100);
        this.runningSplitTime.setTime(value);
    }

    @Override
    public void setTime(SplitTime time){
        super.setTime(time);
        this.runningSplitTime.setTime(time);
    }

    @Override
    public void appendTime(SplitTime time) {
        super.appendTime(time);
        // The running time uses SplitTime.appendTime, while the base method overwrites the
        // displayed time with setTime.
        this.runningSplitTime.appendTime(time);
    }

    @Override
    public void reset() {
        super.reset();
        this.runningSplitTime.reset();
    }

    private TimeTickerViewListener timeTickerViewListener;
    public TimeTickerViewListener getTimeTickerViewListener() {
        return timeTickerViewListener;
    }

    public void setTimeTickerViewListener(TimeTickerViewListener timeTickerViewListener) {
        this.timeTickerViewListener = timeTickerViewListener;
    }
}
