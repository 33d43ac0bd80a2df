/*
 * Shows a practice attendance's text note, voice note and member note, and plays the voice note
 * with a seek bar and two time tickers. showData reads the attendance and the member note, so
 * setPracticeAttendance must be called before it. The play button picks pause, resume or play from
 * the AudioHelper's state, and playAudio loads from a local file or downloads from a URL. Playback
 * UI starts only when the helper reports the stream ready: the listener records the duration,
 * starts the tickers and starts a one-second Timer. The timer thread and the UI thread share
 * audioDuration, the seconds still to play, which pause, stop and the countdown each reset or
 * adjust.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceNotesView extends BaseView {
    private View ltSwimmerNotes;
    private View separator;
    private View ltTextNotes;
    private View ltVoiceNotes;
    private TextView txtSwimmerNotes;
    private TextView lblSwimmerNoteTitle;
    private TextView lblVoiceNoteDuration;
    private TextView txtTextNotes;
    private AudioHelper audioHelper;
    private View btnPlayAudio;
    private SeekBar playBar;
    private TimeTickerView ttvStartTime;
    private TimeTickerView ttvEndTime;
    /**
     * Seconds left in the current playback. It is set to the full length on stream ready and on
     * stop, to the remaining time on pause, and decremented once per tick on the timer thread.
     */
    private int audioDuration;
    private PracticeAttendance practiceAttendance;
    private String swimmerNote;
    /**
     * Replaced by each startTimerTask call; cancelled on pause, on stop and when the countdown
     * reaches zero.
     */
    private Timer timer;

    public AttendanceNotesView(Context context) {
        super(context);
    }

    public AttendanceNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttendanceNotesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.attendance_notes_view, this);

        lblSwimmerNoteTitle = rootView.findViewById(R.id.lblSwimmerNoteTitle);
        // Default title; showData may replace it for non-practice attendances in the studio
        // module.
        lblSwimmerNoteTitle.setText(UIHelper.getResourceString(getContext(), R.string.label_member_note_semicolon));
        ltSwimmerNotes = rootView.findViewById(R.id.ltSwimmerNotes);
        ltTextNotes = rootView.findViewById(R.id.ltTextNotes);
        ltVoiceNotes = rootView.findViewById(R.id.ltVoiceNotes);
        separator = rootView.findViewById(R.id.separator);

        txtSwimmerNotes = rootView.findViewById(R.id.txtSwimmerNotes);
        // Lets a long note scroll inside the TextView's fixed height.
        txtSwimmerNotes.setMovementMethod(new ScrollingMovementMethod());

        lblVoiceNoteDuration = rootView.findViewById(R.id.lblVoiceNoteDuration);

        txtTextNotes = rootView.findViewById(R.id.txtTextNotes);
        txtTextNotes.setMovementMethod(new ScrollingMovementMethod());

        btnPlayAudio = rootView.findViewById(R.id.btnPlay);
        // The playing check comes before the paused check; any other state starts playback from
        // the beginning. audioHelper is created in initVariables, so that must have run before the
        // first click.
        btnPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioHelper.isPlaying()) {
                    pauseAudio();
                } else if (audioHelper.isPaused()) {
                    resumeAudio();
                } else {
                    playAudio();
                }
            }
        });

        // The start ticker counts the remaining time down, and the end ticker counts the elapsed
        // time up; both always show hours.
        ttvStartTime = rootView.findViewById(R.id.ttvStartTime);
        ttvStartTime.setDigitsWrapContent();
        ttvStartTime.setForceShowHour(true);
        ttvStartTime.setHidePercentages(true);

        ttvEndTime = rootView.findViewById(R.id.ttvEndTime);
        ttvEndTime.setDigitsWrapContent();
        ttvEndTime.setForceShowHour(true);
        ttvEndTime.setHidePercentages(true);

        playBar = rootView.findViewById(R.id.playBar);

        return rootView;
    }

    @Override
    public void showData() {
        // Sections are only switched on here, never hidden, so a later call with emptier data
        // leaves earlier sections visible.
        if (!TextUtils.isEmpty(practiceAttendance.getNote())) {
            ltTextNotes.setVisibility(View.VISIBLE);
            txtTextNotes.setText(practiceAttendance.getNote());
        }

        // Either source is enough, matching the two sources playAudio can use.
        if (!TextUtils.isEmpty(practiceAttendance.getVoiceNoteURL())
                || !TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())) {
            ltVoiceNotes.setVisibility(View.VISIBLE);
        }

        // The separator appears only together with the member note.
        if (!TextUtils.isEmpty(swimmerNote)) {
            ltSwimmerNotes.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            txtSwimmerNotes.setText(swimmerNote);
        }

        if (Constants.isSeStudioModule() && !practiceAttendance.isPracticeAttendance())
            lblSwimmerNoteTitle.setText("Student Note:");
    }

    /**
     * The first tick comes after delay milliseconds and then repeats every 1000 ms on the Timer's
     * own thread. UI changes therefore go through the current activity's runOnUiThread. Each call
     * creates a new Timer.
     */
    private void startTimerTask(int delay) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the timer thread before the UI update is posted, so the posted
                // progress already counts this second.
                audioDuration--;
                CoreAppService.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playBar.setMax(100);
                        // Progress is percent of the full note: elapsed seconds times 100 divided
                        // by the total. With a 40 second note and 30 seconds left, that is 10 *
                        // 100 / 40 = 25. A stored duration of 0 is treated as 1 here.
                        playBar.setProgress((practiceAttendance.getVoiceNoteDuration() - audioDuration) * 100 / Math.max(1, practiceAttendance.getVoiceNoteDuration()));

                        // At zero, both tickers stop, the end ticker is pinned to the full length,
                        // the timer cancels itself, the bar is filled and the play icon returns.
                        if (audioDuration <= 0) {
                            ttvStartTime.stopTimer();
                            ttvEndTime.stopTimer();
                            ttvEndTime.setTime(practiceAttendance.getVoiceNoteDuration());
                            timer.cancel();
                            timer.purge();
                            playBar.setMax(100);
                            playBar.setProgress(100);
                            UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(R.drawable.voice_play));
                        }
                    }
                });
            }
        };
        timer = new Timer("VoiceNote");
        timer.schedule(timerTask, delay, 1000);
    }

    /**
     * The remaining time is recomputed from the player's paused position rather than from the tick
     * count, so the bar and countdown match the audio. For example, a 60 second note paused at 15
     * seconds gives audioDuration 45 and progress 15 * 100 / 60 = 25.
     */
    public void pauseAudio() {
        audioHelper.pausePlaying();
        ttvStartTime.pauseTimer();
        ttvEndTime.pauseTimer();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        audioDuration = practiceAttendance.getVoiceNoteDuration() - audioHelper.getPausedPositionInSeconds();
        playBar.setMax(100);
        playBar.setProgress(audioHelper.getPausedPositionInSeconds() * 100 / practiceAttendance.getVoiceNoteDuration());
    }

    private void resumeAudio() {
        // The timer restarts with a one-second delay, so the first decrement comes a full second
        // after resuming.
        audioHelper.resumePlaying();
        ttvStartTime.startReverseTimer();
        ttvEndTime.startTimerInSecond();
        startTimerTask(1000);
        UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_pause_icon));
    }

    public void stopAudio() {
        // Acts only when the helper is not already stopped. The bar is reset only if a timer was
        // ever created.
        if (!audioHelper.isStopped()) {
            audioHelper.stopPlaying();
            ttvStartTime.stopTimer();
            ttvEndTime.stopTimer();
            UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));

            // Reset to the full length so the next playback counts down from the start.
            audioDuration = practiceAttendance.getVoiceNoteDuration();

            if (timer != null) {
                timer.cancel();
                timer.purge();
                playBar.setMax(100);
                playBar.setProgress(0);
            }
        }
    }

    /**
     * A local file takes priority over the URL; a download is saved to a path keyed by the
     * attendance id. With neither set, nothing happens. The tickers and timer start later, in
     * onStreamReady, not here.
     */
    private void playAudio() {
        if (!TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())) {
            audioHelper.play(practiceAttendance.getVoiceNoteLocalFilePath());
        } else if (!TextUtils.isEmpty(practiceAttendance.getVoiceNoteURL())) {
            audioHelper.downloadAndPlayAudio(URLConfiguration.Companion.getVoiceNoteUrl(practiceAttendance.getVoiceNoteURL()),
                    Utils.getPracticeVoiceNoteFilePath(getContext(), practiceAttendance.getId()));
        }
    }

    @Override
    public void initVariables() {
        // The helper's callbacks drive the loading dialog, the tickers, the bar and the button
        // icon.
        audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onPreparePlaying() {
                getActivity().displayWaitingDialog(UIHelper.getResourceString(getContext(),
                                                                              R.string.message_loading));
            }

            @Override
            public void onStreamReady(int duration) {
                getActivity().dismissWaitingDialog();
                //update to practiceAttendance
                practiceAttendance.setVoiceNoteDuration(duration);
                ttvEndTime.setVisibility(View.VISIBLE);
                ttvStartTime.setVisibility(View.VISIBLE);
                audioDuration = practiceAttendance.getVoiceNoteDuration();
                // The label shows the note's full length, while the tickers track playback.
                lblVoiceNoteDuration.setText(UIHelper.getRaceLapTimeString(audioDuration));
                ttvStartTime.setTime(audioDuration);
                ttvStartTime.startReverseTimer();
                ttvEndTime.reset();
                ttvEndTime.startTimerInSecond();
                // Started one second after the stream is ready, in step with the tickers started
                // just above.
                startTimerTask(1000);
                playBar.setMax(100);
                playBar.setProgress(0);
                UIHelper.setImageBackground(btnPlayAudio,
                        UIHelper.getDrawable(getContext(), R.drawable.voice_pause_icon));
            }

            @Override
            public void onPlayError() {
                getActivity().dismissWaitingDialog();
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
            }

            @Override
            public void onStopPlaying() {
                UIHelper.setImageBackground(btnPlayAudio,
                        UIHelper.getDrawable(getContext(), R.drawable.voice_play));
            }

            @Override
            public void onPausePlaying() {
                UIHelper.setImageBackground(btnPlayAudio,
                        UIHelper.getDrawable(getContext(), R.drawable.voice_play));
            }
        });
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public void setPracticeAttendance(PracticeAttendance participant) {
        this.practiceAttendance = participant;
    }

    public void setSwimmerNotes(String note) {
        this.swimmerNote = note;
    }
}
