/*
 * Makes the history button in the attendance setting dialog open the attendance history legends
 * dialog on the target fragment's activity. The legends dialog's apply callback is left empty, so
 * closing it triggers nothing here.
 */
package com.elrafen.ondeck.viewProviders;

import android.view.View;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.dialogs.AttendanceHistoryLegendsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;

public class AttendanceSettingDialogProvider extends BaseAttendanceSettingDialogProvider{

    @Override
    public void onInitComponent(View view) {
        view.findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target fragment there is no activity to host the legends dialog, so the
                // click is ignored.
                if (getTargetFragment() == null)
                    return;
                DialogHelper.displayAttendanceHistoryLegendsDialog(getTargetFragment().getActivity(), new AttendanceHistoryLegendsDialog.AttendanceHistoryLegendsDialogListener() {
                    @Override
                    public void onApplyButtonClicked() {

                    }
                });
            }
        });
    }
}
