/*
 * Lets the user pick a From year and a To year, where 0 stands for "All" (the bound is ignored),
 * and reports them as a DateRange. Each year button opens a number picker through DialogHelper.
 * isSettingFromYear records which button opened it, so the shared setYear callback updates the
 * matching field and caption. Done rejects a range where both bounds are set and From is after To,
 * while Cancel reports the cancellation. Without a DateRange, both years default to the current
 * year.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

import java.util.Calendar;

public class TimeStandardsDateRangeDialog extends BaseDialog {

    private TimeStandardsDateRangeDialogListener listener;
    private ODCompoundButton btnFromYear;
    private ODCompoundButton btnToYear;
    private Button btnDone;

    private int fromYear = Calendar.getInstance().get(Calendar.YEAR);
    private int toYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Set by a year button just before the picker opens, and read by setYear when the picker
     * returns a number.
     */
    private boolean isSettingFromYear;

    public TimeStandardsDateRangeDialog() {
    }

    public TimeStandardsDateRangeDialog(DateRange dateRange) {
        // An ignored bound is stored as 0, and onStart shows it as the "All" label.
        fromYear = dateRange.isFromYearIgnored() ? 0 : dateRange.getFromYear();
        toYear = dateRange.isToYearIgnored() ? 0 : dateRange.getToYear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.time_standards_date_range_dlg, container, false);

        btnFromYear = ((ODCompoundButton)baseView.findViewById(R.id.btnFromYear));
        btnFromYear.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isSettingFromYear = true;
                // The From picker is bounded by the current year minus 14 and by toYear, or by the
                // current year plus 14 when toYear is 0, so From cannot be chosen past a set To.
                displayYearPickerDialog(0, toYear, fromYear);
            }
        });

        btnToYear = ((ODCompoundButton)baseView.findViewById(R.id.btnToYear));
        btnToYear.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                isSettingFromYear = false;
                // The To picker's lower bound is fromYear, or the current year minus 14 when
                // fromYear is 0; its upper bound is the current year plus 14.
                displayYearPickerDialog(fromYear, 0, toYear);
            }
        });

        btnDone = (Button)baseView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check applies only when both bounds are non-zero. Equal years pass, and a
                // set From with To at 0 passes because 0 means unbounded.
                if (fromYear > 0 && toYear > 0 && fromYear > toYear) {
                    DialogHelper.displayWarningDialog(getActivity(), "To must be larger than From");
                    return;
                }
                dismiss();
                // A 0 passes straight into DateRange for an "All" bound.
                DateRange range = new DateRange(fromYear, toYear);
                if (listener != null)
                    listener.onDoneButtonClicked(range);
            }
        });

        baseView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onCancelButtonClicked();            }
        });

        expandViewByWidth(baseView);
        return baseView;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "TimeStandardsDateRangeDialog";
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Captions are refreshed each time the dialog starts; 0 shows the "All" label instead of a
        // number.
        btnFromYear.setButtonCaption(fromYear == 0 ? UIHelper.getResourceString(getContext(), R.string.label_all) : String.valueOf(fromYear));
        btnToYear.setButtonCaption(toYear == 0 ? UIHelper.getResourceString(getContext(), R.string.label_all) : String.valueOf(toYear));
    }

    public TimeStandardsDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardsDateRangeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the picked year in the field chosen by isSettingFromYear and updates only that
     * button's caption.
     */
    private void setYear(int year) {
        if (isSettingFromYear) {
            fromYear = year;
            btnFromYear.setButtonCaption(year == 0 ? UIHelper.getResourceString(getContext(), R.string.label_all) : String.valueOf(year));
        } else {
            toYear = year;
            btnToYear.setButtonCaption(year == 0 ? UIHelper.getResourceString(getContext(), R.string.label_all) : String.valueOf(year));
        }
    }

    private void displayYearPickerDialog(int minimumYear, int maximumYear, int currentYear) {
        DialogHelper.displayPickNumbersDialog(getActivity(), true, currentYear,
                minimumYear <= 0 ? Calendar.getInstance().get(Calendar.YEAR) - 14 : minimumYear,
                maximumYear <= 0 ? Calendar.getInstance().get(Calendar.YEAR) + 14 : maximumYear,
                new PickNumbersDialog.PickNumbersListener() {
            @Override
            public void onDoneButtonClicked(int number) {
                setYear(number);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    public interface TimeStandardsDateRangeDialogListener {
        void onDoneButtonClicked(DateRange dateRange);
        void onCancelButtonClicked();
    }
}
