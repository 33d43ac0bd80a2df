/*
 * Shows a date picker, a time picker or both, chosen by mode, optionally limits the selectable
 * days, and returns the chosen moment through DatePickerDialogListener. Mode, limits and title are
 * read only in onCreateView, so their setters must be called before the dialog is shown.
 * selectedTime seeds both pickers, and getSelectedDate merges the picker values back into it when
 * Select is pressed.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrafen.core.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog that picks a date, a time or both ("date.mode", "time.mode", "both.mode"), optionally
 * bounded by a minimum and maximum date, and reports the choice through DatePickerDialogListener.
 */
public class DatePickerDialog extends BaseDialog {
    public static final String MODE_DATE = "date.mode";
    public static final String MODE_TIME = "time.mode";
    public static final String MODE_BOTH = "both.mode";

    protected DatePickerDialogListener listener;
    /**
     * Defaults to the moment the dialog object was created; the constructor replaces it only with
     * a non-null date.
     */
    protected Date selectedTime = Calendar.getInstance().getTime();
    /**
     * Any value other than the two single modes shows both pickers, because each picker is hidden
     * only for the opposite mode.
     */
    private String mode = MODE_BOTH;
    private Date minDate;
    private Date maxDate;
    private String title;

    private DatePicker datePicker;
    private TimePicker timePicker;

    public DatePickerDialog() {
    }

    public DatePickerDialog(DatePickerDialogListener listener, Date selectedTime) {
        this.listener = listener;
        if (selectedTime != null) {
            this.selectedTime = selectedTime;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.date_picker_dlg, container, false);

        datePicker = baseView.findViewById(R.id.datePicker);
        timePicker = baseView.findViewById(R.id.timePicker);
        datePicker.setVisibility(MODE_TIME.equals(mode) ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(MODE_DATE.equals(mode) ? View.GONE : View.VISIBLE);
        // The maximum is applied first so a minimum after the old maximum is still accepted.
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }

        baseView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        baseView.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener gets the merged
                // date; Cancel only closes and reports nothing.
                dismiss();
                if (listener != null) {
                    listener.onSelectButtonClicked(getSelectedDate());
                }
            }
        });

        // The header keeps its layout visibility unless a non-empty title was set.
        if (!TextUtils.isEmpty(title)) {
            TextView lblTitle = baseView.findViewById(R.id.lblTitle);
            lblTitle.setText(title);
            baseView.findViewById(R.id.ltHeader).setVisibility(View.VISIBLE);
        }

        // Runs after both pickers are looked up, since setValue writes into each of them.
        setValue(selectedTime);
        expandViewByWidth(baseView);
        return baseView;
    }

    @Override
    public void onAttach(Activity activity) {
        // A name already set before attaching is kept; only a missing one gets this default.
        if (dialogName == null) {
            dialogName = "DatePickerDialog";
        }
        super.onAttach(activity);
    }

    public DatePickerDialogListener getListener() {
        return listener;
    }

    public void setListener(DatePickerDialogListener listener) {
        // Can be set after creation as well, since the Select handler reads the field only when
        // clicked.
        this.listener = listener;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setTitleTextView(String title) {
        this.title = title;
    }

    /**
     * Null leaves both pickers at their own defaults. The hour passed on is the 24-hour
     * HOUR_OF_DAY value whichever display format the system uses.
     */
    private void setValue(Date date) {
        if (date == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    /**
     * The picked day at midnight, with the picked time added unless only the date is picked; in
     * "time.mode" the day stays the one the dialog was opened with.
     */
    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedTime);
        if (!MODE_TIME.equals(mode)) {
            c.set(Calendar.YEAR, datePicker.getYear());
            c.set(Calendar.MONTH, datePicker.getMonth());
            c.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        }
        // The time of day is cleared before the picked time is applied, so seconds and
        // milliseconds are always zero. Example, opened at 3 March 14:25:37: date mode picking 5
        // March gives 5 March 00:00:00.000; both mode with 09:10 gives 5 March 09:10:00.000; time
        // mode with 09:10 gives 3 March 09:10:00.000.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (!MODE_DATE.equals(mode)) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return c.getTime();
    }

    public interface DatePickerDialogListener {
        void onSelectButtonClicked(Date selectedDate);
    }
}
