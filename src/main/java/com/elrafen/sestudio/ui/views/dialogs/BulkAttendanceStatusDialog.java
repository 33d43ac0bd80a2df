/*
 * Lets the user pick one attendance state from a radio-style list, preselected as PRESENT. The
 * list updates the chosen state as the user taps, and OK passes it to the listener. The listener's
 * return value decides whether the dialog closes; Cancel always closes it.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.sestudio.entities.ClassAttendanceType;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList;

import java.util.List;

public class BulkAttendanceStatusDialog extends BaseDialog {

    /**
     * Defaults to every state from ClassDataManager; setAttendanceTypes has to be called before
     * onCreateView for a custom list to show.
     */
    private List<IAttendanceState> attendanceTypes = ClassDataManager.getAllAttendancesState();
    private BulkAttendanceStatusDialogListener listener;
    private IAttendanceState selectedState = ClassAttendanceType.Type.PRESENT;

    public void setAttendanceTypes(List<IAttendanceState> attendanceTypes) {
        this.attendanceTypes = attendanceTypes;
    }

    public void setListener(BulkAttendanceStatusDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bulk_attendance_status_dlg, container, false);
        KBulkAttendanceStateList statusList = (KBulkAttendanceStateList) contentView.findViewById(R.id.statusList);
        statusList.setSupportedStates(attendanceTypes);
        statusList.setUseAsRadio(true);
        statusList.setSelectedState(selectedState);
        // Keeps selectedState current, so OK always reports the latest tap.
        statusList.setHandler(state -> selectedState = state);

        contentView.findViewById(R.id.btnOK).setOnClickListener(v -> {
            // A listener must be set before OK is pressed; returning false keeps the dialog open,
            // for example so the user can choose again.
            if (listener.onApplyButtonClicked(selectedState)) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        expandViewByWidth(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface BulkAttendanceStatusDialogListener {
        boolean onApplyButtonClicked(IAttendanceState attendanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "AttendanceSettingsDialog";
        super.onAttach(activity);
    }

}
