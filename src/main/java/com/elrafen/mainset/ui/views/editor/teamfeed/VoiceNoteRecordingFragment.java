/*
 * Wraps a RecordVoiceNoteView in a dialog fragment that shows as an activity with up navigation
 * and a Done menu. The record view's header and button row are hidden, so Done clicks its hidden
 * save button instead. When the view finishes a recording, it hands the VoiceNoteObject to the
 * optional result handler, and the fragment then dismisses itself.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public class VoiceNoteRecordingFragment extends BaseDialogFragment {
    private RecordVoiceNoteView recordView;

    /**
     * Stays null when the no-argument constructor is used; the recording is then dropped, but the
     * fragment still closes.
     */
    IHandler<VoiceNoteObject> resultHandler;

    public VoiceNoteRecordingFragment() {
    }

    public VoiceNoteRecordingFragment(IHandler<VoiceNoteObject> resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.done_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            // the record view's own save button is hidden, so trigger it from the menu
            recordView.findViewById(R.id.btnSave).performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_voice_note_fm, container, false);
        recordView = view.findViewById(R.id.recordView);
        View buttonsLayout = recordView.findViewById(R.id.ltButtons);
        // This hides the record view's button row, including the save button that the Done menu
        // clicks.
        buttonsLayout.setVisibility(View.GONE);
        recordView.setListener(new RecordVoiceNoteView.PracticeVoiceNoteListener() {
            @Override
            public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote) {
                if (resultHandler != null) {
                    resultHandler.handle(voiceNote);
                }
                VoiceNoteRecordingFragment.this.dismiss();
            }

            @Override
            public void displayWaitingMessage(String message) {

            }

            @Override
            public void dismissWaitingMessage() {

            }
        });

        // Each view creation starts from a new, empty voice note.
        recordView.setVoiceNote(new VoiceNoteObject());

        View ltHeader = view.findViewById(R.id.ltHeader);
        ltHeader.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getResources().getString(R.string.label_title_record_voice_note));
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
