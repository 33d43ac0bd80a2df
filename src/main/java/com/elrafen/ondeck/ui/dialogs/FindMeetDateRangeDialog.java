/*
 * Lets the user pick a meet date range, either one of six presets (all, one year, 7, 14, 30 or 90
 * days) or a custom start and end date chosen through a date picker. Each preset's toggle and its
 * label call one shared handler, which clears every toggle, highlights the chosen one and replaces
 * range with the matching DateRange from CacheDataManager. Picking a date switches range to CUSTOM
 * and updates fromDate or toDate, as isSettingFromDate says. Done copies the custom dates into
 * range and hands it to the listener. The range type and both dates survive re-creation through
 * the saved-state bundle.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class FindMeetDateRangeDialog extends BaseDialog {

    private Button btnDone;
    private FindMeetDateRangeDialogListener listener;
    private TextView txtAll, txt1Year, txt14Days, txt7Days, txt30Days, txt90Days, txtStartDate, txtEndDate;
    private ODToggleButton btnAll, btn1Year, btn14Days, btn7Days, btn30Days, btn90Days;
    /**
     * Current selection. Every preset handler and the date picker callback replace it with the
     * DateRange CacheDataManager returns for a type; it is changed in place only when Done writes
     * the custom dates into it.
     */
    private DateRange range;
    /**
     * Both dates start as the moment the dialog object is built. They change only through the
     * constructor's CUSTOM range, the restored bundle or setDate.
     */
    private Date fromDate = Calendar.getInstance().getTime();
    private Date toDate = Calendar.getInstance().getTime();
    /**
     * Records which button opened the date picker, so setDate knows whether the picked day is the
     * start or the end.
     */
    private boolean isSettingFromDate;
    private static final String STATE_RANGE_TYPE = "range_type";
    private static final String STATE_FROM_DATE = "from_date";
    private static final String STATE_TO_DATE = "to_date";

    public FindMeetDateRangeDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (range != null) {
            // Only the enum type is saved, not the DateRange object; onCreateView rebuilds the
            // object from CacheDataManager. Nothing is saved while range is null, so the restore
            // branch in onCreateView will not run after that.
            outState.putSerializable(STATE_RANGE_TYPE, range.getDateRange());
        }
        // The dates are saved even while a preset is selected, so custom dates entered earlier are
        // kept across re-creation.
        outState.putSerializable(STATE_FROM_DATE, fromDate);
        outState.putSerializable(STATE_TO_DATE, toDate);
    }

    /**
     * Only a CUSTOM range seeds fromDate/toDate; a preset range keeps the "now" defaults. A null
     * dateRange throws here. The no-argument constructor leaves range null, and onCreateView then
     * restores it from the saved state.
     */
    public FindMeetDateRangeDialog(DateRange dateRange) {
        range = dateRange;
        if(range.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
            if(range.getFrom() != null)
                fromDate = range.getFrom();
            if (range.getTo() != null)
                toDate = range.getTo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps a range given to the constructor from being overwritten. Restoring
        // happens only for an instance re-created with no arguments, and only when a range type
        // was saved.
        if (range == null && savedInstanceState != null && savedInstanceState.containsKey(STATE_RANGE_TYPE)) {
            range = CacheDataManager.getPracticeDateRangeByType(
                    (Constants.DATE_RANGE) savedInstanceState.getSerializable(STATE_RANGE_TYPE));
            // Each date is restored on its own and keeps its current-time default when its entry
            // is missing or null.
            if (savedInstanceState.getSerializable(STATE_FROM_DATE) != null)
                fromDate = (Date) savedInstanceState.getSerializable(STATE_FROM_DATE);
            if (savedInstanceState.getSerializable(STATE_TO_DATE) != null)
                toDate = (Date) savedInstanceState.getSerializable(STATE_TO_DATE);
        }
        View rootView = inflater.inflate(R.layout.find_meet_date_range_dlg, container, false);
        txtStartDate = rootView.findViewById(R.id.txtStartDate);
        txtEndDate = rootView.findViewById(R.id.txtEndDate);
        txtAll = rootView.findViewById(R.id.txtAll);
        txt1Year = rootView.findViewById(R.id.txt1Year);
        txt14Days = rootView.findViewById(R.id.txt14Days);
        txt7Days = rootView.findViewById(R.id.txt7Days);
        txt30Days = rootView.findViewById(R.id.txt30Days);
        txt90Days = rootView.findViewById(R.id.txt90Days);

        btnAll = rootView.findViewById(R.id.btnAll);
        btn1Year = rootView.findViewById(R.id.btn1Year);
        btn14Days = rootView.findViewById(R.id.btn14Days);
        btn7Days = rootView.findViewById(R.id.btn7Days);
        btn30Days = rootView.findViewById(R.id.btn30Days);
        btn90Days = rootView.findViewById(R.id.btn90Days);
        // Each preset has a label and a toggle, and both are wired to the same handler, so tapping
        // either one selects the preset.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allSelected();
            }
        });
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allSelected();
            }
        });
        txt1Year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneYearSelected();
            }
        });
        btn1Year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneYearSelected();
            }
        });
        txt14Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourteenDaysSelected();
            }
        });
        btn14Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourteenDaysSelected();
            }
        });
        txt7Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sevenDaysSelected();
            }
        });
        btn7Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sevenDaysSelected();
            }
        });
        txt30Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirtyDaysSelected();
            }
        });
        btn30Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirtyDaysSelected();
            }
        });
        txt90Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninetyDaysSelected();
            }
        });
        btn90Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninetyDaysSelected();
            }
        });

        btnDone = rootView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs. For a CUSTOM range the chosen
                // dates are written into range first, so the listener receives them; a preset
                // range is passed on unchanged.
                dismiss();
                if(range.getDateRange() == Constants.DATE_RANGE.CUSTOM) {
                    range.setFrom(fromDate);
                    range.setTo(toDate);
                }
                if(listener != null) {
                    listener.onDoneButtonClicked(range);
                }
            }
        });
        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel passes no range, so choices made in the dialog are not reported.
                dismiss();
                if(listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        rootView.findViewById(R.id.btnStartDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before the picker opens, because the picker callback reads
                // it through setDate. The picker starts at the current fromDate.
                isSettingFromDate = true;
                displayDatePickerDialog(fromDate);
            }
        });
        rootView.findViewById(R.id.btnEndDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSettingFromDate = false;
                displayDatePickerDialog(toDate);
            }
        });
        // Runs after every view is bound, because each handler touches them. CUSTOM, and any type
        // without its own case, goes to customSelected, which also fills the start and end labels.
        switch (range.getDateRange()) {
            case ALL:
                allSelected();
                break;
            case YEAR:
                oneYearSelected();
                break;
            case SEVEN_DAYS:
                sevenDaysSelected();
                break;
            case FOURTEEN_DAYS:
                fourteenDaysSelected();
                break;
            case THIRTY_DAYS:
                thirtyDaysSelected();
                break;
            case NINETY_DAYS:
                ninetyDaysSelected();
                break;
            default:
                customSelected();
                break;
        }
        expandViewByWidth(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "FindMeetDateRangeDialog";
        super.onAttach(activity);
    }

    public FindMeetDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(FindMeetDateRangeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unchecks all six toggles and restores the default label colours: the All label goes back to
     * dark red and the others to black. Each selection method calls it first, and so does the
     * picker callback, which leaves nothing highlighted for a custom range.
     */
    private void resetSelection() {
        btnAll.setChecked(false);
        btn1Year.setChecked(false);
        btn14Days.setChecked(false);
        btn7Days.setChecked(false);
        btn30Days.setChecked(false);
        btn90Days.setChecked(false);
        txt7Days.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txt30Days.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txt90Days.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txtAll.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
        txt1Year.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        txt14Days.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
    }

    /**
     * Unlike the presets, this highlights no toggle. It shows fromDate and toDate in the start and
     * end labels.
     */
    private void customSelected() {
        resetSelection();
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.CUSTOM);
        txtStartDate.setText(Utils.dateToDateTimeString(fromDate));
        txtEndDate.setText(Utils.dateToDateTimeString(toDate));
    }

    /**
     * Each preset handler works in the same order: clear, check its toggle, colour its label
     * green, then swap range for the cached DateRange of that type. Example: tapping the 30-day
     * label checks btn30Days, turns txt30Days green and sets range to the THIRTY_DAYS range.
     */
    private void allSelected() {
        resetSelection();
        btnAll.setChecked(true);
        txtAll.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.ALL);
    }

    private void oneYearSelected() {
        resetSelection();
        btn1Year.setChecked(true);
        txt1Year.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.YEAR);
    }

    private void fourteenDaysSelected() {
        resetSelection();
        btn14Days.setChecked(true);
        txt14Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.FOURTEEN_DAYS);
    }

    private void sevenDaysSelected() {
        resetSelection();
        btn7Days.setChecked(true);
        txt7Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.SEVEN_DAYS);
    }

    private void thirtyDaysSelected() {
        resetSelection();
        btn30Days.setChecked(true);
        txt30Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.THIRTY_DAYS);
    }

    private void ninetyDaysSelected() {
        resetSelection();
        btn90Days.setChecked(true);
        txt90Days.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.NINETY_DAYS);
    }

    /**
     * A start date goes through Utils.getBeginOfDay and an end date through Utils.getEndOfDay
     * before it is stored. Only the label for the edited side is refreshed.
     */
    private void setDate(Date date) {
        if(isSettingFromDate) {
            fromDate = Utils.getBeginOfDay(date);
            txtStartDate.setText(Utils.dateToDateTimeString(fromDate));
        } else {
            toDate = Utils.getEndOfDay(date);
            txtEndDate.setText(Utils.dateToDateTimeString(toDate));
        }
    }

    /**
     * Opens the short date picker at the given date. On select it stores the date, switches range
     * to CUSTOM and clears every preset toggle, so picking either date chooses a custom range.
     */
    private void displayDatePickerDialog(Date date) {
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date date) {
                setDate(date);
                range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.CUSTOM);
                resetSelection();
            }
        }, date);
    }

    /**
     * Reports how the dialog closed: Done passes the selected range, Cancel passes nothing.
     */
    public interface FindMeetDateRangeDialogListener {
        void onDoneButtonClicked(DateRange dateRange);
        void onCancelButtonClicked();
    }
}
