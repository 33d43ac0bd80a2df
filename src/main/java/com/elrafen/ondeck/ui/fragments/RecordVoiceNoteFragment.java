/*
 * Hosts RecordVoiceNoteView so the user can record a voice note for the calling screen. The note
 * arrives through the constructor and is saved under "voicenote" in instance state. It is restored
 * in onCreateView when the field is null and given to the view in onStart. When the view reports a
 * finished recording, the note is returned to the parent under the same key.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public class RecordVoiceNoteFragment extends BaseFragment implements RecordVoiceNoteView.PracticeVoiceNoteListener{
    private VoiceNoteObject voiceNote;
    private RecordVoiceNoteView recordView;
    /**
     * The note arrives through the constructor rather than arguments, and is kept in the
     * fragment's saved state.
     */
    public RecordVoiceNoteFragment(){
        // The system recreates the fragment with this constructor, which leaves the note null
        // until onCreateView restores it from saved state.
        this(null);
    }
    public RecordVoiceNoteFragment(VoiceNoteObject voiceNote){
        super();
        this.voiceNote = voiceNote;
        this.viewName = "RecordVoiceNoteFragment";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        // A note passed to the constructor wins over a saved one.
        if(voiceNote == null && savedInstanceState != null){
            voiceNote = (VoiceNoteObject) savedInstanceState.getSerializable("voicenote");
        }
        View view = inflater.inflate(R.layout.record_voice_note_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("voicenote", voiceNote);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        recordView = (RecordVoiceNoteView)view.findViewById(R.id.recordView);
        recordView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a note the view is left without data.
        if(voiceNote != null){
            recordView.setVoiceNote(voiceNote);
            recordView.showData();
        }
    }

    @Override
    public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("voicenote", voiceNote);
        // Result code 200 and this fragment's own request code let the parent match the result;
        // the parent reads the note back by the "voicenote" key.
        getMainActivity().backToParent(this.getFragmentCodeRequest(), 200, bundle);
    }

    /**
     * The view's waiting-message requests are ignored here, so no waiting screen is shown.
     */
    @Override
    public void displayWaitingMessage(String message) {
    }

    @Override
    public void dismissWaitingMessage() {
    }
}
