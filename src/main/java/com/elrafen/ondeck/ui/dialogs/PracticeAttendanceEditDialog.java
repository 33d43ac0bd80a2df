/*
 * Edits one practice attendance entry in a dialog. The embedded edit view can record a voice note,
 * and Done, Cancel and a confirmed Delete each close the dialog before telling the listener. The
 * practice passed to the constructor is shown in onStart, and Done also saves the chosen distance
 * unit as the user's preference. The public setters act on views that exist only after
 * onCreateView, so they must not be called before the dialog's view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;

import java.util.Date;

public class PracticeAttendanceEditDialog extends PickBaseDialog {
    private PracticeAttendanceEditView practiceView;
    private PracticeAttendanceEditDialogListener listener;
    /**
     * Set through the two-argument constructor and shown in onStart. When null, the view is left
     * to be filled through setPractice.
     */
    private PracticeAttendance currentPracticeAttendance;
    private boolean canDelete;
    private View btnDelete;

    public PracticeAttendanceEditDialog() { }

    public PracticeAttendanceEditDialog(PracticeAttendance practice, boolean canDelete) {
        this.currentPracticeAttendance = practice;
        this.canDelete = canDelete;
    }

    public PracticeAttendanceEditDialogListener getListener() {
        return listener;
    }

    public void setListener(PracticeAttendanceEditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_edit_dlg, container, false);
        
        practiceView = view.findViewById(R.id.practiceView);
        practiceView.setListener(new PracticeAttendanceEditView.PracticeAttendanceEditViewListener() {
            @Override
            public void onRecordButtonClicked() {
                // The recorder gets the attendance currently in the view. When recording finishes,
                // the note's file path and duration are copied onto that object and the view is
                // redrawn.
                DialogHelper.displayRecordVoiceNoteDialog(getActivity(), practiceView.getPracticeAttendance(), new RecordVoiceNoteDialog.PracticeVoiceNoteDialogListener() {
                    @Override
                    public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote) {
                        PracticeAttendance attendance = practiceView.getPracticeAttendance();
                        attendance.setVoiceNoteLocalFilePath(voiceNote.getVoiceNoteLocalFilePath());
                        attendance.setVoiceNoteDuration(voiceNote.getVoiceNoteDuration());
                        practiceView.updatePracticeVoiceNote(attendance);
                        practiceView.showData();
                    }
                });
            }
        });

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the value on preference
                ApplicationDataManager.setUserAttendanceDistanceSettingsOnRef("m"
                        .equalsIgnoreCase(practiceView.getPracticeAttendance().getDistanceType()) ? Constants.ATTENDANCE_DISTANCE_SETTINGS.METER
                        : Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD);
                
                // The dialog closes before the listener runs, and the listener receives the view's
                // current attendance object, including any edits.
                dismiss();
                if (listener != null) listener.onDoneButtonClicked(practiceView.getPracticeAttendance());
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) listener.onCancelButtonClicked();
            }
        });

        btnDelete = view.findViewById(R.id.btnDelete);
        // Delete is shown only when canDelete is true, and canDelete is false when the no-argument
        // constructor was used.
        if(canDelete)
            btnDelete.setVisibility(View.VISIBLE);
        else
            btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting needs confirmation. Cancelling the confirmation leaves the edit dialog
                // open and changes nothing.
                DialogHelper.displayConfirmDialog(getActivity(), getResources().getString(R.string.message_confirm_delete_practice), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        dismiss();
                        if (listener != null) listener.onDeleteButtonClicked(practiceView.getPracticeAttendance());
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        expandViewByWidth(view, 10, 10);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateView has bound practiceView.
        if (currentPracticeAttendance != null) {
            practiceView.setPracticeAttendance(currentPracticeAttendance);
            practiceView.showData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Sets the inherited dialogName before passing control to the base attach step.
        this.dialogName = PracticeAttendanceEditDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    /**
     * practiceView is null until onCreateView has run, so this must be called after the view
     * exists.
     */
    public void setPractice(PracticeAttendance practice) {
        practiceView.setPracticeAttendance(practice);
        practiceView.showData();
    }

    public void setPracticeDate(Date date) {
        practiceView.setPracticeDate(date);
    }

    public void disableDeletePractice() {
        // btnDelete is bound in onCreateView, so calling this earlier fails.
        btnDelete.setVisibility(View.GONE);
    }

    public interface PracticeAttendanceEditDialogListener {
        void onDoneButtonClicked(PracticeAttendance currentPracticeAttendance);
        void onCancelButtonClicked();
        void onDeleteButtonClicked(PracticeAttendance currentPracticeAttendance);
    }
}
