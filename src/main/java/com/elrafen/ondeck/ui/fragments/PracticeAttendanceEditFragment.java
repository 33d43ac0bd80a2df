/*
 * Edits an existing practice attendance or sets up a new one. The attendance from the arguments is
 * copied, the copy is shown in PracticeAttendanceEditView on start, and Done saves the chosen
 * distance unit as the user's preference and returns the view's attendance to the parent. A
 * practice with an id above zero is existing: the bottom button reads Delete and, after
 * confirmation, deletes through AttendanceDataManager and opens the attendances view. With id zero
 * the button reads Cancel and simply goes back. Voice-note results copy the file path and duration
 * into the held copy.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public class PracticeAttendanceEditFragment extends BaseFragment {
    public static final String PracticeAttendanceKey = "PracticeAttendance";
    private PracticeAttendanceEditView practiceView;
    private PracticeAttendance practiceAttendance;
    private ODButton btnDelete;

    public PracticeAttendanceEditFragment(){
        // viewName follows the class's simple name.
        this.viewName = this.getClass().getSimpleName();
    }

    @Override
    public void readArguments() {
        // The attendance must be present in the arguments, because it is dereferenced without a
        // null check.
        PracticeAttendance attendance = BundleCompat.Companion.getSerializable(
                getArguments(), PracticeAttendanceKey, PracticeAttendance.class);
        // Edits go to the copy from dolly(). The date, start date and end date are then copied
        // across explicitly, so the copy carries the same times as the argument.
        practiceAttendance = attendance.dolly();
        practiceAttendance.setDate(attendance.getDate());
        practiceAttendance.setStartDate(attendance.getStartDate());
        practiceAttendance.setEndDate(attendance.getEndDate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.label_edit_practice_title));
        // This static flag is shared by all instances and is reset on each creation, so an earlier
        // edit screen's time zone choice does not carry over.
        PracticeAttendanceEditView.isSelectingLocalTimeZone = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_edit_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        practiceView = (PracticeAttendanceEditView)view.findViewById(R.id.practiceView);
        view.findViewById(R.id.btnDone).setOnClickListener((clickedView)->{
            // A distance type of "m" in any case maps to METER; any other value, null included,
            // maps to YARD.
            ApplicationDataManager.setUserAttendanceDistanceSettingsOnRef("m".equalsIgnoreCase(practiceView.getPracticeAttendance().getDistanceType()) ? Constants.ATTENDANCE_DISTANCE_SETTINGS.METER : Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PracticeAttendanceKey,practiceView.getPracticeAttendance());
            getMainActivity().backToParent(Constants.PRACTICE_EDIT_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, bundle);
        });
        btnDelete = (ODButton)view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener((clickedView)->{
            // An id above zero means the practice is already stored, so the button deletes it
            // after confirmation; otherwise it just leaves the screen.
            if(practiceAttendance.getId() > 0) {
                DialogHelper.displayConfirmDialog(getActivity(), getResources().getString(R.string.label_confirm), getResources().getString(R.string.message_confirm_delete_practice), getResources().getString(R.string.label_delete), getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancelButtonClicked() {
                    }

                    @Override
                    public void onOKButtonClicked() {
                        deletePractice(practiceAttendance);
                    }
                });
            }
            else{
                getMainActivity().backToParent();
            }
        });
    }

    @Override
    protected void handleViewFirstShow() {
        super.handleViewFirstShow();
        // The preference maps to "m" for METER and to "y" for anything else.
        if(practiceAttendance.getId() == 0){ // If it's a new practice -> use the user's distance settings.
            Constants.ATTENDANCE_DISTANCE_SETTINGS userAttendanceDistanceSettings = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();
            practiceAttendance.setDistanceType(userAttendanceDistanceSettings == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m" :"y");
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The guard stops the button text and view setup when readArguments produced no
        // attendance.
        if(practiceAttendance == null) return;
        if(practiceAttendance.getId() > 0){ // have ID -> editing practice
            btnDelete.setText(getString(R.string.label_delete));
        }
        else{ // there is no ID yet -> adding a new practice
            btnDelete.setText(getString(R.string.label_cancel));
        }

        practiceView.setPracticeAttendance(practiceAttendance);
        practiceView.showData();
    }
    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Only voice-note results are handled, and a missing result bundle is ignored.
        if(getFragmentCodeRequest() == Constants.PRACTICE_VOICE_NOTE_REQUEST_CODE){
            if(getMainActivity().getResultBundle() == null)
                return;
            PracticeAttendance practiceAttendanceWithVoiceNote = BundleCompat.Companion.getSerializable(getMainActivity().getResultBundle(), "voicenote", PracticeAttendance.class);
            if(practiceAttendanceWithVoiceNote != null){
                // Only the file path and duration are taken from the returned object; its other
                // fields are dropped.
                practiceAttendance.setVoiceNoteLocalFilePath(practiceAttendanceWithVoiceNote.getVoiceNoteLocalFilePath());
                practiceAttendance.setVoiceNoteDuration(practiceAttendanceWithVoiceNote.getVoiceNoteDuration());
            }
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    private void deletePractice(PracticeAttendance practiceAttendance){
        // The progress watcher shows the deleting message while the request runs.
        AttendanceDataManager.deletePractice(practiceAttendance, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Boolean result) {
                // A false result does nothing and leaves the user on this screen; errors are shown
                // in a warning dialog.
                if(result){
                    finishDeletingPractice();
                }
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, this.getDefaultProgressWatcher(getString(R.string.message_deleting_practice_attendance)));
    }
    private void finishDeletingPractice(){
        // After deletion the attendances view opens, instead of returning to the parent screen.
        getMainActivity().showAttendancesView(null);
    }
    @Override
    public boolean handleBackPressed(){
        getMainActivity().backToParent();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
