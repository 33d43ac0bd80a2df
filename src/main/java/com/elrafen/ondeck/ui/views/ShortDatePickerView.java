/*
 * Shows a month/day/year wheel picker with Cancel and Select buttons and reports the chosen date
 * to a listener. The constructor first builds the month and year label arrays, then inflates the
 * layout, configures the three pickers and seeds them with the current time through
 * setSelectedTime and setValue. Turning the month wheel makes bindDaysList rebuild the day wheel
 * for that month in the year currently shown. Both buttons hide the view, and Select then builds a
 * Date from the wheels and passes it to the listener if one is set.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class ShortDatePickerView extends LinearLayout {
    private String[] MONTHS;
    /**
     * The year wheel and YEARS both hold YEAR_DISTANCE * 2 entries, running from the current year
     * minus 200 to the current year plus 199.
     */
    private final int YEAR_DISTANCE = 200;
    private String[] YEARS;
    private String[] DAYS;
    private NumberPicker pckMonth;
    private NumberPicker pckDay;
    private NumberPicker pckYear;
    /**
     * Only setSelectedTime updates this field, not moving the wheels, so Select reports the wheel
     * positions rather than this value.
     */
    private Date selectedTime = Calendar.getInstance().getTime();

    public interface ShortDatePickerViewListener {
        void onSelectButtonClicked(Date selectedDate);
    }

    private ShortDatePickerViewListener listener;

    public ShortDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before inflation, because inflateContentView hands MONTHS and YEARS to the
        // pickers.
        initPickerValues();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateContentView(inflater);
    }

    protected void inflateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.short_date_picker_view, this);
        pckMonth = view.findViewById(R.id.pckMonth);
        pckMonth.setDisplayedValues(MONTHS);
        pckMonth.setMinValue(0);
        pckMonth.setMaxValue(MONTHS.length - 1);
        pckMonth.setWrapSelectorWheel(true);
        pckMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the year wheel so the day count follows leap years; for example, February
                // gets 29 days only in a leap year.
                bindDaysList(newVal, pckYear.getValue());
            }
        });
        setPickerTextStyle(pckMonth, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckYear = view.findViewById(R.id.pckYear);
        pckYear.setDisplayedValues(YEARS);
        // The wheel's values are real years, not indexes. The range spans exactly YEARS.length
        // values, so value minus min is the position of the matching label.
        pckYear.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - YEAR_DISTANCE);
        pckYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + YEAR_DISTANCE - 1);
        pckYear.setWrapSelectorWheel(false);
        setPickerTextStyle(pckYear, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckDay = view.findViewById(R.id.pckDay);
        // Gives the day wheel labels and a range before setSelectedTime positions it.
        bindDaysList(selectedTime.getMonth(), selectedTime.getYear() + 1900);

        setSelectedTime(Calendar.getInstance().getTime());

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button btnSelect = view.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSelectButtonClicked(getSelectedDate());
                }
            }
        });
    }

    public ShortDatePickerViewListener getListener() {
        return listener;
    }

    public void setListener(ShortDatePickerViewListener listener) {
        this.listener = listener;
    }

    public Date getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(Date selectedTime) {
        if (selectedTime != null) {
            this.selectedTime = selectedTime;
        } else {
            this.selectedTime = Calendar.getInstance().getTime();
        }

        setValue(this.selectedTime);
    }

    private void setPickerTextStyle(NumberPicker picker, Typeface typeface, int colorResourceId) {
        final int count = picker.getChildCount();
        int color = UIHelper.getResourceColor(colorResourceId);
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            try {
                // Uses reflection on NumberPicker's private selector-wheel Paint so the scrolling
                // numbers take the same colour as the edit text. Any exception, including a child
                // that is not an EditText, is caught and printed, and the loop moves on to the
                // next child.
                Field selectorWheelPaintField = picker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                ((EditText) child).setTypeface(typeface, Typeface.BOLD);
                ((EditText) child).setTextColor(color);

                ((EditText) child).setFocusable(false);
                ((EditText) child).setFocusableInTouchMode(false);
                picker.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initPickerValues() {
        MONTHS = getContext().getResources().getStringArray(R.array.months);
        YEARS = new String[YEAR_DISTANCE * 2];
        int startYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_DISTANCE;
        for (int i = 0; i < YEARS.length; i++) {
            YEARS[i] = String.valueOf(startYear + i);
        }
    }


    public void setValue(Date date) {
        if (date == null) {
            return;
        }
        // Date.getYear counts from 1900, and getMonth is zero-based like the month wheel. Year and
        // month are set before the days are rebuilt so that the day range fits that month.
        pckYear.setValue(date.getYear() + 1900);
        pckMonth.setValue(date.getMonth());
        bindDaysList(date.getMonth(), date.getYear() + 1900);
        // getDate is 1-based but the day wheel is 0-based, so the 29th goes to position 28. That
        // position exists only once bindDaysList has built 29 or more entries.
        pckDay.setValue(date.getDate() - 1);
    }

    private void dismiss() {
        this.setVisibility(View.GONE);
    }


    private Date getSelectedDate() {
        Calendar cal = Calendar.getInstance();
        // Position 14 on the day wheel becomes day 15. All three fields are set before getTime
        // computes them, and the time of day is kept from the moment of the call.
        cal.set(Calendar.DAY_OF_MONTH, 1 + pckDay.getValue());
        cal.set(Calendar.YEAR, pckYear.getValue());
        cal.set(Calendar.MONTH, pckMonth.getValue());
        return cal.getTime();
    }

    private void bindDaysList(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // Pinning the day to 1 first stops a lenient roll-over. If today is the 31st, setting the
        // month to February would otherwise spill into March and return March's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int numbersOfDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        DAYS = new String[numbersOfDay];
        for (int i = 0; i < DAYS.length; i++) {
            DAYS[i] = String.valueOf(i + 1);
        }
        // Dropping the max to 0 before swapping the labels keeps the range from ever exceeding a
        // shorter new array. Going from 31 days to 28, the max goes 30, then 0, then 27.
        pckDay.setMaxValue(0);
        pckDay.setDisplayedValues(DAYS);
        pckDay.setMinValue(0);
        pckDay.setMaxValue(DAYS.length - 1);
        pckDay.setWrapSelectorWheel(true);

        setPickerTextStyle(pckDay, UIHelper.defaultAppRegularFont, R.color.primary_black);
    }

}
