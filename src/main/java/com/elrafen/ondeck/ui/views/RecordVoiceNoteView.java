/*
 * Records one voice note to a new cache file, lets the user play it back or drop it, and hands the
 * result to the listener on save or cancel. The record button toggles recordAudio. That method
 * either stops the running recording and stores its length on the voiceNote, or starts a new
 * recording after the activity's permission check, asking first when a kept file would be
 * replaced. A permission result arriving through onEvent also starts recording. currentAudioFile
 * marks whether a take is kept: save, play and delete all depend on it being non-empty. Playback
 * drives two tickers and a one-second Timer whose task moves the seek bar on the UI thread until
 * the stored duration runs out. setVoiceNote must be called before the buttons are used, because
 * stopping, saving, cancelling and playing all read or write that object.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RecordVoiceNoteView extends BaseView {
    /**
     * Receives the voiceNote on both save and cancel; after a cancel its path is empty and its
     * duration zero, which is how the two outcomes can be told apart.
     */
    public interface PracticeVoiceNoteListener extends BaseViewListener {
        void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote);
    }

    private ImageButton btnRecordAudio;
    private ImageButton btnPlayAudio;
    private ImageButton btnDeleteAudio;
    private TimeTickerView ttvRecordTime;
    private TimeTickerView ttvStartTime;
    private TimeTickerView ttvEndTime;
    private RelativeLayout ltPlayingBar;
    /**
     * Target object supplied by setVoiceNote; it receives the recorded duration and, on save, the
     * file path, and is the object passed back to the listener.
     */
    private VoiceNoteObject voiceNote;
    private TextView txtDescription;
    private TextView txtRecording;
    private AudioHelper audioHelper;
    /**
     * True from startRecording until the stop branch of recordAudio; save and cancel check it so
     * they can stop a running recording first.
     */
    private boolean isRecording = false;
    /**
     * Absolute path of the latest kept recording; null or empty means there is nothing to save,
     * play or delete. Each new recording gets a fresh path from Utils.
     */
    private String currentAudioFile;
    /**
     * Playback ticker, created anew for every play and cancelled either on stop or when the
     * countdown reaches zero.
     */
    private Timer timer;
    /**
     * Toggled at the end of playAudio and also cleared by the timer task when playback runs out.
     */
    private boolean isPlaying;
    /**
     * Seconds of playback left, counted down once per timer tick from the voiceNote's stored
     * duration.
     */
    private int audioDuration;
    private SeekBar playBar;

    public RecordVoiceNoteView(Context context) {
        super(context);
    }

    public RecordVoiceNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public RecordVoiceNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        audioHelper = new AudioHelper();
    }

    @Override
    public void setTitle(String vtitle) {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.record_voice_note_view, this);
        ltPlayingBar = (RelativeLayout)view.findViewById(R.id.ltPlayingBar);
        txtRecording = (TextView)view.findViewById(R.id.txtRecording);
        txtDescription = (TextView)view.findViewById(R.id.txtDescription);
        btnDeleteAudio = (ImageButton)view.findViewById(R.id.btnDelete);
        // Play and delete start disabled because no recording exists yet; the stop branch of
        // recordAudio enables them.
        btnDeleteAudio.setEnabled(false);
        btnDeleteAudio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteAudio();
            }
        });

        btnPlayAudio = (ImageButton)view.findViewById(R.id.btnPlay);
        btnPlayAudio.setEnabled(false);
        btnPlayAudio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        btnRecordAudio = (ImageButton)view.findViewById(R.id.btnRecord);
        btnRecordAudio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                recordAudio();
            }
        });

        // The recording ticker and the two playback tickers below share one display setup:
        // content-wrapped digits, hours always shown and percentages hidden.
        ttvRecordTime = (TimeTickerView)view.findViewById(R.id.ttvRecordTime);
        ttvRecordTime.setDigitsWrapContent();
        ttvRecordTime.setForceShowHour(true);
        ttvRecordTime.setHidePercentages(true);

        ttvStartTime = (TimeTickerView)view.findViewById(R.id.ttvStartTime);
        ttvStartTime.setDigitsWrapContent();
        ttvStartTime.setForceShowHour(true);
        ttvStartTime.setHidePercentages(true);


        ttvEndTime = (TimeTickerView)view.findViewById(R.id.ttvEndTime);
        ttvEndTime.setDigitsWrapContent();
        ttvEndTime.setForceShowHour(true);
        ttvEndTime.setHidePercentages(true);

        View btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving without a take only shows a warning; the listener is not called.
                if (TextUtils.isEmpty(currentAudioFile)){
                    DialogHelper.displayWarningDialog(MainActivity.getInstance(), "No audio recorded!");
                    return;
                }

                // Clicking record while recording runs the stop branch of recordAudio, which
                // writes the duration onto voiceNote, so the saved object carries both its path
                // and its length.
                if (isRecording){
                    btnRecordAudio.performClick();
                }
                voiceNote.setVoiceNoteLocalFilePath(currentAudioFile);
                if (getListener() != null){
                    getListener().onFinishRecordingVoiceNote(voiceNote);
                }
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A running recording is stopped before the note is cleared. Cancel then reports
                // through the same callback as save, with an empty path and zero duration.
                if (isRecording){
                    btnRecordAudio.performClick();
                }
                voiceNote.setVoiceNoteLocalFilePath("");
                voiceNote.setVoiceNoteDuration(0);
                if (getListener() != null){
                    getListener().onFinishRecordingVoiceNote(voiceNote);
                }
            }
        });

        playBar = (SeekBar)view.findViewById(R.id.playBar);

        return view;
    }

    @Override
    public void showData() {

    }

    @Override
    public void show() {
        // The recording ticker is reset every time the view is shown.
        resetRecordTime();
    }

    public VoiceNoteObject getVoiceNote() {
        return voiceNote;
    }

    public void setVoiceNote(VoiceNoteObject voiceNote) {
        this.voiceNote = voiceNote;
    }

    @Override
    public PracticeVoiceNoteListener getListener(){
        // The cast requires the listener set on the base view to implement
        // PracticeVoiceNoteListener.
        return (PracticeVoiceNoteListener)super.getListener();
    }

    private void resetRecordTime(){
        ttvRecordTime.reset();
    }

    @Override
    public void onEvent(SignalEntity signalEntity){
        // Handles a permission outcome. When allowed, recording begins at once without the replace
        // prompt used in recordAudio; when refused, a short toast points to the app settings.
        if (signalEntity.isPermissionAllowed()){
            //Allow record audio
            startRecording();
        }else{
            Toast.makeText(getContext(), "Can not record audio. Please turn on your Microphone permission in the App Settings!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the panel to recording mode by hiding the playback bar, showing and restarting the
     * ticker, and picking a new cache file path. The path is stored before recordM4a runs, so save
     * and play refer to the file being written.
     */
    private void startRecording(){
        isRecording = true;
        ltPlayingBar.setVisibility(GONE);
        ttvRecordTime.setVisibility(VISIBLE);
        txtRecording.setVisibility(VISIBLE);
        resetRecordTime();
        currentAudioFile = Utils.getExternalCacheAudioFilePath(getContext()).getAbsolutePath();
        ttvRecordTime.startTimer();
        audioHelper.recordM4a(currentAudioFile);
        txtDescription.setText(getContext().getString(R.string.label_tap_to_pause));
        btnRecordAudio.setImageResource(R.drawable.voice_red_pause_icon);
    }

    /**
     * Toggle for the record button. When recording it stops and enables play and delete. Otherwise
     * it returns without recording when the activity's permission check fails.
     */
    private void recordAudio(){
        if (isRecording == true){
            audioHelper.stopRecordingM4a();
            txtRecording.setVisibility(GONE);
            // The duration in whole seconds is taken from the ticker's last split before the
            // ticker is stopped.
            voiceNote.setVoiceNoteDuration(ttvRecordTime.getLastSplitTime().getTimeInSeconds());
            ttvRecordTime.stopTimer();
            txtDescription.setText(getContext().getString(R.string.label_tap_to_record));
            btnRecordAudio.setImageResource(R.drawable.voice_record_icon);
            btnPlayAudio.setEnabled(true);
            btnPlayAudio.setImageResource(R.drawable.voice_play);
            btnDeleteAudio.setEnabled(true);
            btnDeleteAudio.setImageResource(R.drawable.voice_delete);
            isRecording = false;
        }else{
            if (getActivity().checkAudioRecordPermission() == false){
                return;
            }
            // With no kept take, recording starts immediately; otherwise the user must confirm the
            // replacement, and cancelling keeps the old take.
            if (TextUtils.isEmpty(currentAudioFile)) {
                startRecording();
            }else{
                DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                        getResources().getString(R.string.label_current_voice_note),
                        getResources().getString(R.string.message_confirm_replace_voice_note),
                        getResources().getString(R.string.label_replace),
                        getResources().getString(R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                startRecording();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }
        }
    }

    /**
     * Does nothing when there is no take. On confirmation only the path reference is cleared and
     * play and delete are greyed out; the voiceNote's duration is left as it was.
     */
    private void deleteAudio(){
        if (TextUtils.isEmpty(currentAudioFile)){
            return;
        }
        DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                getResources().getString(R.string.label_delete_voice_note),
                getResources().getString(R.string.message_confirm_delete_record),
                getResources().getString(R.string.label_delete),
                getResources().getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        currentAudioFile = null;
                        btnPlayAudio.setEnabled(false);
                        btnPlayAudio.setImageResource(R.drawable.voice_play_grey);
                        btnDeleteAudio.setEnabled(false);
                        btnDeleteAudio.setImageResource(R.drawable.voice_delete_grey);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });


    }

    /**
     * Toggle for the play button. It always swaps the recording ticker for the playback bar, then
     * either stops or starts playback, and finally flips isPlaying.
     */
    private void playAudio(){
        ltPlayingBar.setVisibility(VISIBLE);
        ttvRecordTime.setVisibility(GONE);
        if (isPlaying == true){
            audioHelper.stopPlaying();
            ttvStartTime.stopTimer();
            ttvEndTime.stopTimer();
            btnPlayAudio.setImageResource(R.drawable.voice_play);
            // Stopping resets audioDuration to the full stored length, so the next play counts
            // down from the start.
            audioDuration = voiceNote.getVoiceNoteDuration();
            if (timer != null){
                timer.cancel();
                timer.purge();
                playBar.setMax(100);
                playBar.setProgress(0);
            }

        }else{
            audioHelper.play(currentAudioFile);
            audioDuration = voiceNote.getVoiceNoteDuration();
            // The start ticker counts down from the full duration while the end ticker counts up
            // from zero, so together they show time left and time played.
            ttvStartTime.setTime(audioDuration);
            ttvStartTime.startReverseTimer();
            ttvEndTime.reset();
            ttvEndTime.startTimer();

            // Runs on the Timer's own thread: audioDuration is decremented there and the UI
            // changes are posted to the main thread. With a 5 s note, ticks at 1 to 5 s bring
            // audioDuration to 4, 3, 2, 1, 0 and progress to 20, 40, 60, 80, 100. At 0 the tickers
            // stop and the end ticker is set to 5.
            TimerTask playTimerTask = new TimerTask() {
                @Override
                public void run() {
                    audioDuration -= 1;
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playBar.setMax(100);
                            // Percent played: with a 10 s note and 7 s left this gives
                            // (10-7)*100/10 = 30. A stored duration of 0 is treated as 1 here.
                            playBar.setProgress((voiceNote.getVoiceNoteDuration() - audioDuration)*100 / Math.max(1, voiceNote.getVoiceNoteDuration()));
                            // Clearing isPlaying here means the next click starts a new playback
                            // instead of running the stop branch.
                            if (audioDuration <= 0){
                                ttvStartTime.stopTimer();
                                ttvEndTime.stopTimer();
                                ttvEndTime.setTime(voiceNote.getVoiceNoteDuration());
                                timer.cancel();
                                timer.purge();
                                isPlaying = false;
                                playBar.setMax(100);
                                playBar.setProgress(100);
                                btnPlayAudio.setImageResource(R.drawable.voice_play);
                            }
                        }
                    });
                }
            };
            timer = new Timer("VoiceNote");
            // The first tick comes after one second and then every second, matching the
            // whole-second duration.
            timer.schedule(playTimerTask, 1000, 1000);

            playBar.setMax(100);
            playBar.setProgress(0);
            btnPlayAudio.setImageResource(R.drawable.voice_stop_icon);
        }
        // Runs after either branch, so isPlaying is true only after the play branch has started
        // audio.
        isPlaying = !isPlaying;
    }
}
