/*
 * Dialog that lets the user pick one attendance state from a radio list and apply it. The
 * constructor preselects the first type, and list taps overwrite selectedState. OK asks the
 * listener and closes only when it returns true; Cancel always closes. setListener must be called
 * before OK is pressed.
 */
package com.elrafen.core.views.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.views.CommonBulkAttendanceStateList;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;

import java.util.List;

public class CommonBulkAttendanceStatusDialog<T extends IAttendanceState> extends BaseDialog {
    private List<T> attendanceTypes;
    private IAttendanceState selectedState;
    private BulkAttendanceStatusDialogListener listener;

    public CommonBulkAttendanceStatusDialog(List<T> attendanceTypes) {
        this.attendanceTypes=attendanceTypes;
        // An empty list fails here, since List.get(0) throws IndexOutOfBoundsException.
        this.selectedState = this.attendanceTypes.get(0);
    }

    public interface BulkAttendanceStatusDialogListener {
        /**
         * Return true to close the dialog, or false to keep it open with the current choice.
         */
        boolean onApplyButtonClicked(IAttendanceState selectedState);
    }

    public void setListener(BulkAttendanceStatusDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View View = inflater.inflate(R.layout.common_bulk_attendance_status_dlg, container, false);
        CommonBulkAttendanceStateList statusList = View.findViewById(R.id.statusList);
        statusList.setSupportedStates(attendanceTypes);
        // Radio mode allows only one state to be selected at a time.
        statusList.setUseAsRadio(true);
        statusList.setSelectedState(selectedState);
        statusList.setHandler(state -> {
            selectedState = state;
        });

        View.findViewById(R.id.btnOK).setOnClickListener(v -> {
            // A listener that was never set causes a NullPointerException here.
            if (listener.onApplyButtonClicked(selectedState)) {
                dismiss();
            }
        });
        View.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        expandViewByWidth(View);
        return View;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "AttendanceSettingsDialog";
        super.onAttach(activity);
    }
}
