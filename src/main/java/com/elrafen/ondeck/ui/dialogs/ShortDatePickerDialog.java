/*
 * A DatePickerDialog that takes a listener and an optional starting date, and sets its own dialog
 * name on attach.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;

import java.util.Date;

public class ShortDatePickerDialog extends DatePickerDialog {

    public ShortDatePickerDialog() {
    }
    public ShortDatePickerDialog(DatePickerDialogListener listener) {
        this.listener = listener;
    }
    public ShortDatePickerDialog(DatePickerDialogListener listener, Date defaultDate) {
        this.listener = listener;
        // A null date leaves the base class's selectedTime unchanged.
        if (defaultDate != null) {
            selectedTime = defaultDate;
        }
    }

    @Override
    public void setMode(String mode) {
        super.setMode(mode);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "ShortDatePickerDialog";
        super.onAttach(activity);
    }
}
