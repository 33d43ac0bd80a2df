/*
 * Shows a single-choice list of four date ranges ending now and reports the chosen DateRange to a
 * listener when Done is tapped. onCreateView inflates the layout and wires Done and Cancel.
 * onStart rebuilds the rows each time the dialog starts. Each row builds its own DateRange. The
 * row whose range equals the current dateRange starts checked and green. Tapping a row stores that
 * row's range in dateRange, which Done then passes on. Both buttons dismiss the dialog before they
 * notify the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Calendar;

public class PickNewsDateRangeDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    private PickNewsDateRangeDialog.PickNewsDateRangeDialogListener listener;

    public PickNewsDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(PickNewsDateRangeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the constructor argument, or null after the no-argument constructor. A row tap
     * replaces it, so Done can still pass null if none was given and no row was tapped.
     */
    private DateRange dateRange;

    public PickNewsDateRangeDialog() {
    }

    public PickNewsDateRangeDialog(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.pick_news_date_range_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.ltContainer);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(dateRange);
                }
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        displayDateRanges();
    }

    @Override
    public void onAttach(Activity arg0) {
        dialogName = "PickNewsDateRangeDialog";
        super.onAttach(arg0);
    }

    private void displayDateRanges() {
        // Clearing first keeps a second onStart from adding a duplicate set of rows.
        ltContainer.removeAllViews();

        for (int i = 0; i < DATE_RANGES.values().length; i++) {
            // Rows follow the enum's declaration order, and only the last constant, YEAR, has its
            // bottom divider hidden.
            if (i == DATE_RANGES.values().length - 1) {
                ltContainer.addView(createFilterListItem(DATE_RANGES.values()[i], true));
            } else {
                ltContainer.addView(createFilterListItem(DATE_RANGES.values()[i], false));
            }
        }
    }


    private View createFilterListItem(final DATE_RANGES dateRangeType, boolean removeBottomLines) {
        final View view = View.inflate(getActivity(), R.layout.accounts_filter_list_item, null);
        final RadioButton toggleButton = (RadioButton) view.findViewById(R.id.rdoSelect);
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        // Both ends start at the current time. The switch below moves only the start, except for
        // the default case, which keeps it and marks the range as ignored.
        final DateRange selectedDateRange = new DateRange(Calendar.getInstance().getTime(), Calendar.getInstance().getTime());
        selectedDateRange.setIgnored(false);
        selectedDateRange.setTo(Calendar.getInstance().getTime());

        final Calendar c = Calendar.getInstance();
        switch (dateRangeType) {
            case THIS_MONTH:
                // Goes back one month and then forward one day. From 15 March this gives 16
                // February, so the range runs from 16 February to now. The other two cases work
                // the same way with three months and one year.
                c.add(Calendar.MONTH, -1);
                c.add(Calendar.DAY_OF_YEAR, 1);
                selectedDateRange.setName("This Month");
                selectedDateRange.setFrom(c.getTime());
                break;
            case THREE_MONTHS:
                selectedDateRange.setName("3 months ago");
                c.add(Calendar.MONTH, -3);
                c.add(Calendar.DAY_OF_YEAR, 1);
                selectedDateRange.setFrom(c.getTime());
                break;
            case YEAR:
                selectedDateRange.setName("1 year ago");
                c.add(Calendar.YEAR, -1);
                c.add(Calendar.DAY_OF_YEAR, 1);
                selectedDateRange.setFrom(c.getTime());
                break;
            default:
                selectedDateRange.setName("All Archived");
                selectedDateRange.setIgnored(true);
                break;
        }

        txtTitle.setText(selectedDateRange.getName());
        // Preselection depends entirely on DateRange.equals against the range passed in. With a
        // null dateRange, every row starts unchecked in black.
        if (dateRange != null && dateRange.equals(selectedDateRange)) {
            toggleButton.setChecked(true);
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
        } else {
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this row's freshly built range, then clears every row through
                // resetListItems before checking this one, so only one row shows as selected.
                dateRange = selectedDateRange;

                resetListItems(ltContainer);
                toggleButton.setChecked(true);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }
        };
        toggleButton.setOnClickListener(listener);
        txtTitle.setOnClickListener(listener);

        if (removeBottomLines) {
            view.findViewById(R.id.bottomLine).setVisibility(View.GONE);
        }

        return view;
    }

    private enum DATE_RANGES {
        ALL(0), THIS_MONTH(1), THREE_MONTHS(2), YEAR(3);
        private final int value;

        DATE_RANGES(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Receives the chosen range on Done, or a bare cancel notice on Cancel.
     */
    public interface PickNewsDateRangeDialogListener {
        void onDoneButtonClicked(DateRange dateRange);

        void onCancelButtonClicked();
    }
}
