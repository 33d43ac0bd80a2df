/*
 * Shows a dialog where the user either picks one of a list of predefined date ranges, drawn as
 * radio buttons, or builds a custom range from two date pickers, then reports the result to a
 * listener. setDateRange must be called before the view is built, because rendering and the Done
 * button both read the held range. Tapping an option swaps in the range fetched for that type,
 * while an accepted picked date swaps in the cached CUSTOM range and updates fromDate or toDate.
 * isSettingFromDate carries which bound is being edited from the button click to the picker
 * callback and validateDateValue. The nested subclasses change only which options are listed and
 * how they are labelled.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomDateRangeDialog extends BaseDialog {
    /**
     * onDoneButtonClicked receives the same DateRange instance the dialog holds, after any custom
     * bounds have been copied into it.
     */
    public interface CustomDateRangeDialogListener {
        void onDoneButtonClicked(DateRange range);
        void onCancelButtonClicked();
    }

    /**
     * Adapter for callers that only want a confirmed range: Done forwards to onDidUpdate and
     * Cancel does nothing.
     */
    public static abstract class SimpleOnSelectedDateRangeListener implements CustomDateRangeDialogListener {
        @Override
        public void onDoneButtonClicked(DateRange range) {
            onDidUpdate(range);
        }

        @Override
        public void onCancelButtonClicked() {
        }

        public abstract void onDidUpdate(DateRange range);
    }

    /**
     * Options are rendered in this order, one radio button per row; subclasses and
     * setDisplayingDateRanges replace the array, and it takes effect when renderDateRangesOptions
     * runs during onCreateView.
     */
    protected Constants.DATE_RANGE[] displayingDateRanges = new Constants.DATE_RANGE[] {
            Constants.DATE_RANGE.ALL,
            Constants.DATE_RANGE.ONE_DAY,
            Constants.DATE_RANGE.SEVEN_DAYS,
            Constants.DATE_RANGE.FOURTEEN_DAYS,
            Constants.DATE_RANGE.THIRTY_DAYS,
            Constants.DATE_RANGE.NINETY_DAYS
    };

    public static class SimpleDateRangeDialog extends CustomDateRangeDialog {
        public SimpleDateRangeDialog() {
            // An empty list hides the predefined label and renders no radio buttons, leaving only
            // the start and end pickers.
            this.displayingDateRanges = new Constants.DATE_RANGE[]{
            };
        }

        @Override
        protected String getOptionText(DateRange range, Constants.DATE_RANGE dtRange) {
            // A type with an entry in DateRange's string map is labelled with the second element
            // of its pair; other types fall back to the base rule.
            if (DateRange.getRangeStringMap().containsKey(dtRange)){
                return DateRange.getRangeStringMap().get(dtRange).second;
            }
            else
                return super.getOptionText(range, dtRange);
        }

        @Override
        protected  DateRange getPracticeDateRangeByType(Constants.DATE_RANGE dtRange) {
            return CacheDataManager.getPracticeDateRangeByType(dtRange);
        }
    }

    public static class FriendlyDateRangeDialog extends CustomDateRangeDialog {
        public FriendlyDateRangeDialog() {
            // Mixes calendar-month options with fixed day counts, labelled through the same
            // string-map lookup as SimpleDateRangeDialog.
            this.displayingDateRanges = new Constants.DATE_RANGE[]{
                    Constants.DATE_RANGE.ALL,
                    Constants.DATE_RANGE.ONE_DAY,
                    Constants.DATE_RANGE.SEVEN_DAYS,
                    Constants.DATE_RANGE.THIS_MONTH,
                    Constants.DATE_RANGE.LAST_MONTH,
                    Constants.DATE_RANGE.THIRTY_DAYS,
                    Constants.DATE_RANGE.THREE_MONTH
            };
        }

        @Override
        protected String getOptionText(DateRange range, Constants.DATE_RANGE dtRange) {
            if (DateRange.getRangeStringMap().containsKey(dtRange)){
                return DateRange.getRangeStringMap().get(dtRange).second;
            }
            else
                return super.getOptionText(range, dtRange);
        }

        @Override
        protected  DateRange getPracticeDateRangeByType(Constants.DATE_RANGE dtRange) {
            return CacheDataManager.getPracticeDateRangeByType(dtRange);
        }
    }

    /**
     * Custom bounds; set through the picker, fromDate is moved to the beginning of its day and
     * toDate to the end of its day.
     */
    private Date fromDate = null;
    private Date toDate = null;
    private DateRange range;
    private String titleString = null;
    private String timeZoneString = null;
    /**
     * Upper limit on the custom span in days; validateDateValue skips the span check when it is
     * zero or less.
     */
    private int maxCountOfDays;

    public void setTitleString(String title) {
        titleString = title;
    }
    public void setDateRange(DateRange range){
        this.range = range;
        // Only a CUSTOM range has bounds worth copying, and a null bound leaves any earlier
        // fromDate or toDate in place.
        if(range.getDateRange() == Constants.DATE_RANGE.CUSTOM)
        {
            if(range.getFrom() != null)
                fromDate = range.getFrom();
            if(range.getTo() != null)
                toDate = range.getTo();
        }
    }

    private CustomDateRangeDialogListener listener;

    private TextView lblTimeZone;
    private TextView lblPredefined;
    private TextView txtStartDate;
    private TextView txtEndDate;
    private LinearLayout ltOptions;

    private Button btnDoneCustom;

    private List<RadioButton> radioButtonList;

    private boolean isSettingFromDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.custom_date_range_dlg, container, false);

        TextView dlgTitle = view.findViewById(R.id.titleTextView);
        dlgTitle.setText(titleString != null ? titleString : UIHelper.getResourceString(R.string.label_select_date_range));

        lblTimeZone = view.findViewById(R.id.lblTimeZone);
        lblPredefined = view.findViewById(R.id.lblPredefined);
        txtStartDate = view.findViewById(R.id.txtStartDate);
        txtEndDate = view.findViewById(R.id.txtEndDate);
        ltOptions = view.findViewById(R.id.ltOptions);

        btnDoneCustom = view.findViewById(R.id.btnDoneCustom);
        btnDoneCustom.setOnClickListener(v -> {

            // For CUSTOM both bounds are required; if one is missing, a toast is shown and the
            // dialog stays open. Other types are returned exactly as they were fetched.
            if (range.getDateRange() == Constants.DATE_RANGE.CUSTOM){
                if (fromDate == null || toDate == null){
                    Toast.makeText(getContext(), "Invalid Date Range!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                range.setFrom(fromDate);
                range.setTo(toDate);
            }

            // Dismiss runs before the callback, so the listener is called while the dialog is
            // already closing.
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked(range);
            }
        });
        // Done starts disabled and is enabled only after the user taps an option or finishes a
        // date pick.
        enableApplyButton(false);

        //cancel
        Button btnCancel = (Button) view.findViewById(R.id.btnCancelCustom);
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if( listener != null ) {
                listener.onCancelButtonClicked();
            }
        });

        //Start date
        view.findViewById(R.id.btnStartDate).setOnClickListener(v -> {
            // The picker callback is shared by both buttons, so this flag tells it and
            // validateDateValue which bound is being edited.
            isSettingFromDate = true;
            displayDatePickerDialog(fromDate);
        });

        //End date
        view.findViewById(R.id.btnEndDate).setOnClickListener(v -> {
            isSettingFromDate = false;
            displayDatePickerDialog(toDate);
        });

        showWarningTimeZoneInfo();

        renderDateRangesOptions();

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "CustomDateRangeDialog";
        super.onAttach(activity);
    }

    public CustomDateRangeDialogListener getListener() {
        return listener;
    }

    public void setListener(CustomDateRangeDialogListener listener) {
        this.listener = listener;
    }

    public void setTimeZoneString(String timeZoneString) {
        this.timeZoneString = timeZoneString;
    }

    /**
     * Normalizes the picked day to its start or end according to isSettingFromDate, then shows it
     * in the matching label.
     */
    private void setDate(Date date) {
        if (isSettingFromDate) {
            fromDate = Utils.getBeginOfDay(date);
            txtStartDate.setText(Utils.dateToShortDateSlashString(fromDate, true));

        } else {
            toDate = Utils.getEndOfDay(date);
            txtEndDate.setText(Utils.dateToShortDateSlashString(toDate, true));
        }
    }

    /**
     * Returns 0 when valid, 1 when the bounds would be out of order, and 2 when the span exceeds
     * maxCountOfDays. The pick is normalized the same way setDate does it and then compared with
     * the other bound. Example: toDate is the end of day 10 and the user picks day 12 as the
     * start; the beginning of day 12 comes after toDate, so the result is 1.
     */
    protected int validateDateValue(Date selectedDate) {
        /**
         *      1. From date must <= to Date
         *      2. Difference between from and to date must <= maxCountOfDays.
         */
        Date refDate = isSettingFromDate ? toDate : fromDate;
        Date settingDate = isSettingFromDate ?
                Utils.getBeginOfDay(selectedDate) :
                Utils.getEndOfDay(selectedDate);
        // With no opposite bound yet, any day is accepted.
        if (refDate == null)
            return 0;   // VALID!

        boolean isValid = isSettingFromDate ? refDate.compareTo(settingDate) >= 0 : settingDate.compareTo(refDate) >= 0;
        if (isValid && maxCountOfDays > 0) {
            int dayDiff = Utils.getDayDifferent(refDate, settingDate);
            if (dayDiff > maxCountOfDays) {
                return 2;
            }
        }

        return isValid ? 0 : 1;
    }

    private void displayDatePickerDialog(Date selectedDate) {

        DialogHelper.displayShortDatePickerDialog(getActivity(),
                date -> {
                    int rs = validateDateValue(date);
                    if (rs == 0) {
                        setDate(date);
                        // update selected range
                        range = CacheDataManager.getPracticeDateRangeByType(Constants.DATE_RANGE.CUSTOM);
                        setRadionButtonsStatus();
                    } else {
                        String messageAlert = "Invalid Date Range!";
                        if (rs == 2) {
                            // The limit is shown split into 366-day years: 400 days gives 400/366
                            // = 1 year and 400%366 = 34 days.
                            int maxYears = maxCountOfDays/366;
                            int maxDays = maxCountOfDays%366;
                            messageAlert = String.format("Date range should be in %d years %d days", maxYears, maxDays);
                        }
                        Toast.makeText(getContext(), messageAlert,
                                Toast.LENGTH_SHORT).show();
                    }

                    // This runs after both branches, so Done is enabled after a rejected pick as
                    // well; the Done handler itself checks again that both custom bounds exist.
                    enableApplyButton(true);
                },
                selectedDate
        );
    }

    public void setMaxCountOfDays(int maxCountOfDays) {
    }

    public void setDisplayingDateRanges(Constants.DATE_RANGE[] displayingDateRanges) {
        this.displayingDateRanges = displayingDateRanges;
    }

    protected void renderDateRangesOptions() {
        // Clears the old rows and the button list, so a repeated call does not duplicate options.
        ltOptions.removeAllViews();
        radioButtonList = new ArrayList<>();

        lblPredefined.setVisibility(displayingDateRanges.length > 0 ? View.VISIBLE : View.GONE);

        if (displayingDateRanges.length > 0) {
            int i = 0;
            int count = displayingDateRanges.length;

            LinearLayout rowLayout = null;
            int padding = (int)getResources().getDimension(R.dimen.select_team_side_margin);

            for (Constants.DATE_RANGE dtRange : displayingDateRanges) {
                // Each option gets its own horizontal row inside ltOptions.
                rowLayout = new LinearLayout(getContext());
                rowLayout.setPadding(padding, 0, padding,0);
                ltOptions.addView(rowLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                renderButton(rowLayout, dtRange);

                // Separators go only between rows, so six options get five 1dp gray lines.
                if (i++ < count - 1) {
                    View graySpliter = new View(getContext());
                    graySpliter.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.secondary_light_gray));
                    ltOptions.addView(graySpliter, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) UIHelper.dpToPixel(1)));
                }
            }

            // Each button takes weight 0.5 of its row. For an odd count, a 0.5 filler is added to
            // the last row created, so with seven options the seventh row holds the button plus an
            // empty half.
            if (displayingDateRanges.length % 2 == 1) {
                // add filler view
                View view = new View(getContext());
                LinearLayout.LayoutParams parms =
                        new LinearLayout.LayoutParams(
                                0, getContext().getResources().getDimensionPixelSize(R.dimen.controls_height));

                parms.weight = 0.5f;
                rowLayout.addView(view, parms);
            }

            setRadionButtonsStatus();
        }

        // This reads range even when no options are listed, so range must already be set. A CUSTOM
        // range shows its stored bounds.
        if(range.getDateRange() == Constants.DATE_RANGE.CUSTOM){
            txtStartDate.setText(Utils.dateToShortDateSlashString(fromDate, true));
            txtEndDate.setText(Utils.dateToShortDateSlashString(toDate, true));
        }
    }

    private void showWarningTimeZoneInfo() {
        // The label is hidden when the timezone text is null or empty.
        if (!TextUtils.isEmpty(timeZoneString)) {
            lblTimeZone.setText(String.format("Org timezone: %s", timeZoneString));
            lblTimeZone.setVisibility(View.VISIBLE);
        } else {
            lblTimeZone.setVisibility(View.GONE);
        }
    }

    protected  DateRange getPracticeDateRangeByType(Constants.DATE_RANGE dtRange){
        return CacheDataManager.getPracticeDateRangeByType(dtRange);
    }

    private RadioButton renderButton(LinearLayout rowViewGroup, Constants.DATE_RANGE dtRange) {
        // This local range shadows the field. Each button stores its own fetched DateRange in its
        // tag, which setRadionButtonsStatus reads later.
        DateRange range = getPracticeDateRangeByType(dtRange);
        RadioButton button = new RadioButton(getContext());
        button.setTag(range);
        button.setText(getOptionText(range, dtRange));
        LinearLayout.LayoutParams parms =
                new LinearLayout.LayoutParams(
                        0, getContext().getResources().getDimensionPixelSize(R.dimen.controls_height));

        parms.weight = 0.5f;

        rowViewGroup.addView(button, parms);

        radioButtonList.add(button);

        button.setOnClickListener(v -> {
            // Choosing a predefined option resets both date labels to the prompt text, but the
            // fromDate and toDate fields are not cleared here.
            txtStartDate.setText(UIHelper.getResourceString(getContext(), R.string.label_tap_to_select));
            txtEndDate.setText(UIHelper.getResourceString(getContext(), R.string.label_tap_to_select));
            this.range = range;
            setRadionButtonsStatus();
            enableApplyButton(true);
        });

        return button;
    }

    protected void setRadionButtonsStatus() {
        // Matching is by DATE_RANGE type, not by object identity, so every button whose tag has
        // the held range's type is checked and green, and the rest are unchecked and black.
        for (RadioButton element : radioButtonList) {
            DateRange range = (DateRange) element.getTag();
            element.setTextColor(UIHelper.getResourceColor(getContext(),
                    range.getDateRange() == this.range.getDateRange() ? R.color.primary_green : R.color.primary_black));
            element.setChecked(range.getDateRange() == this.range.getDateRange());
        }
    }

    protected String getOptionText(DateRange range, Constants.DATE_RANGE dtRange) {
        // Prefers the enum's display string and falls back to the fetched range's name when that
        // string is empty.
        return TextUtils.isEmpty(dtRange.getStrShow()) ? range.getName() : dtRange.getStrShow();
    }

    private void enableApplyButton(boolean value){
        btnDoneCustom.setEnabled(value);
    }
}
