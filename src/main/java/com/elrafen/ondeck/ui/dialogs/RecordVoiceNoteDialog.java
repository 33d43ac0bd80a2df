/*
 * Hosts a RecordVoiceNoteView in a dialog and passes the finished recording to a listener.
 * onCreateView inflates the layout and registers the dialog as the view's listener. A voice note
 * given to the constructor is loaded into the view in onStart. When the view reports a finished
 * recording, the dialog forwards it and dismisses itself.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public class RecordVoiceNoteDialog extends BaseDialog implements RecordVoiceNoteView.PracticeVoiceNoteListener {
    public interface PracticeVoiceNoteDialogListener
    {
        void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote);
    }

    private RecordVoiceNoteView recordView;
    private VoiceNoteObject voiceNote;
    private PracticeVoiceNoteDialogListener listener;

    public RecordVoiceNoteDialog() {
    }

    public RecordVoiceNoteDialog(VoiceNoteObject voiceNote)
    {
        this.voiceNote = voiceNote;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_voice_note_dlg, container, false);
        recordView = (RecordVoiceNoteView) view.findViewById(R.id.recordView);
        recordView.setListener(this);
        // The margins come from string resources parsed as integers, so a non-numeric value throws
        // NumberFormatException. Each value is used for both sides of its axis.
        int marginLeft = Integer.parseInt(getString(R.string.voice_note_record_dialog_margin_left));
        int marginTop = Integer.parseInt(getString(R.string.voice_note_record_dialog_margin_top));
        expandViewByWidth(view, marginLeft, marginLeft);
        expandViewByHeight(view, marginTop, marginTop);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A note from the constructor can be shown only here, once recordView exists.
        if (voiceNote != null)
        {
            recordView.setVoiceNote(voiceNote);
            recordView.showData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "RecordVoiceNoteDialog";
        super.onAttach(activity);
    }

    public PracticeVoiceNoteDialogListener getListener() {
        return listener;
    }

    public void setListener(PracticeVoiceNoteDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Calls recordView directly, so it works only after onCreateView has run; called earlier, it
     * throws NullPointerException.
     */
    public void setVoiceNote(VoiceNoteObject voiceNote)
    {
        this.voiceNote = voiceNote;
        recordView.setVoiceNote(voiceNote);
        recordView.showData();
    }

    /**
     * This dialog shows no waiting message, so both waiting callbacks from the view do nothing.
     */
    @Override
    public void dismissWaitingMessage() {

    }

    @Override
    public void displayWaitingMessage(String message) {

    }

    /**
     * Dismisses even when no listener is set, in which case the recording is not passed on.
     */
    @Override
    public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote) {
        if (listener != null) {
            listener.onFinishRecordingVoiceNote(voiceNote);
        }

        dismiss();
    }
}
