/*
 * Shows the notes for one attendance record inside an AttendanceNotesView. The attendance and the
 * notes travel in the fragment arguments: onCreateView reads them and hands them to the view, and
 * onStart then asks the view to show its data. The dialog also acts as the view's
 * BaseViewListener, turning its waiting-message requests into the dialog's own waiting screen.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.views.AttendanceNotesView;
import com.elrafen.ondeck.ui.views.BaseView;

public class AttendanceNotesDialog extends PickBaseDialog implements BaseView.BaseViewListener {
    private AttendanceNotesView attendanceNotesView;
    private TextView lblHeaderTitle;
    private PracticeAttendance currentPracticeAttendance;
    private String swimmerNotes;

    /**
     * onCreateView reads both values from the arguments, so it needs arguments set by the
     * two-argument constructor.
     */
    public AttendanceNotesDialog() {

    }

    /**
     * Both values are kept in the arguments, so a dialog the framework recreates through the
     * empty constructor reads the same attendance and notes in onCreateView.
     */
    public AttendanceNotesDialog(PracticeAttendance practiceAttendance, String notes) {
        Bundle args = new Bundle();
        args.putSerializable("PracticeAttendance", practiceAttendance);
        args.putString("SwimmerNotes", notes);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        currentPracticeAttendance = (PracticeAttendance) getArguments().getSerializable("PracticeAttendance");
        swimmerNotes = getArguments().getString("SwimmerNotes");
        View view = inflater.inflate(R.layout.attendance_notes_dlg, container, false);
        attendanceNotesView = (AttendanceNotesView) view.findViewById(R.id.attendanceNotesView);
        attendanceNotesView.setListener(this);
        attendanceNotesView.setPracticeAttendance(currentPracticeAttendance);
        attendanceNotesView.setSwimmerNotes(swimmerNotes);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio is stopped before dismissing so that playback does not outlive the dialog.
                attendanceNotesView.stopAudio();
                dismiss();
            }
        });

        lblHeaderTitle = (TextView) view.findViewById(R.id.lblHeaderTitle);
        // A record that is not a practice attendance changes both the dialog title and the header
        // label to "Class Notes". A practice attendance keeps the layout's title.
        if(!currentPracticeAttendance.isPracticeAttendance()){
            setTitle("Class Notes");
            lblHeaderTitle.setText("Class Notes");
        }

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onCreateView has given the view its attendance and notes, so showData works
        // with both set.
        attendanceNotesView.showData();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "AttendanceNotesDialog";
        super.onAttach(activity);
    }

    @Override
    public void displayWaitingMessage(String message) {
        // Called by the notes view while it is busy, and shown through the dialog's own waiting
        // screen.
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }
}
