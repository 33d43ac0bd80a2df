/*
 * Shows a dialog with four NumberPicker wheels for hours, minutes, seconds and percentages, and
 * reports the chosen values to a listener. Every constructor calls initPickerValues, so the label
 * arrays exist before onCreateView uses them to set each wheel's range. onCreateView wires the
 * wheels, the two buttons and the optional title, then applies the preset SplitTime through
 * setValue. Select dismisses the dialog and passes the four wheel indices to the listener; Cancel
 * only dismisses.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class TimePickerDialog extends BaseDialog {
    /**
     * Label arrays indexed by wheel value: HOURS holds "00".."23", MINUTES and SECONDS hold
     * "00".."59", and PERCENTAGES holds "00".."99".
     */
    private String[] HOURS;
    private String[] MINUTES;
    private String[] SECONDS;
    private String[] PERCENTAGES;

    private TimePicker timePicker;
    private NumberPicker pckHours;
    private NumberPicker pckMinutes;
    private NumberPicker pckSeconds;
    private NumberPicker pckPercentages;

    private TimePickerDialogListener listener;
    /**
     * Preset applied at the end of onCreateView; when it is null, every wheel stays at index 0.
     */
    private SplitTime selectedTime;
    private String title;

    /**
     * Leaves listener and selectedTime null; setListener can supply the listener later.
     */
    public TimePickerDialog() {
        initPickerValues();
    }

    public TimePickerDialog(TimePickerDialogListener listener, SplitTime selectedTime) {
        this.listener = listener;
        this.selectedTime = selectedTime;
        initPickerValues();
    }

    public TimePickerDialog(TimePickerDialogListener listener, SplitTime selectedTime, String title) {
        this.listener = listener;
        this.selectedTime = selectedTime;
        this.title = title;
        initPickerValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.time_picker_dlg, container, false);

        timePicker = (TimePicker)baseView.findViewById(R.id.timePicker);

        pckHours = (NumberPicker)baseView.findViewById(R.id.pckHours);
        pckHours.setDisplayedValues(HOURS);
        pckHours.setMinValue(0);
        // The range 0..length-1 maps each index to one label, so the index returned later is the
        // number itself; with wrapping off, scrolling stops at "00" and "23".
        pckHours.setMaxValue(HOURS.length - 1);
        pckHours.setWrapSelectorWheel(false);
        setPickerTextStyle(pckHours, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckMinutes = (NumberPicker)baseView.findViewById(R.id.pckMinutes);
        pckMinutes.setDisplayedValues(MINUTES);
        pckMinutes.setMinValue(0);
        pckMinutes.setMaxValue(MINUTES.length - 1);
        pckMinutes.setWrapSelectorWheel(false);
        setPickerTextStyle(pckMinutes, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckSeconds = (NumberPicker)baseView.findViewById(R.id.pckSeconds);
        pckSeconds.setDisplayedValues(SECONDS);
        pckSeconds.setMinValue(0);
        pckSeconds.setMaxValue(SECONDS.length - 1);
        pckSeconds.setWrapSelectorWheel(false);
        setPickerTextStyle(pckSeconds, UIHelper.defaultAppRegularFont, R.color.primary_black);

        pckPercentages = (NumberPicker)baseView.findViewById(R.id.pckPercentages);
        pckPercentages.setDisplayedValues(PERCENTAGES);
        pckPercentages.setMinValue(0);
        pckPercentages.setMaxValue(PERCENTAGES.length - 1);
        pckPercentages.setWrapSelectorWheel(false);
        setPickerTextStyle(pckPercentages, UIHelper.defaultAppRegularFont, R.color.primary_black);

        baseView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        baseView.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read after dismiss from the picker objects, which the fields
                // still reference.
                dismiss();
                if (listener != null) {
                    // Each argument is a wheel index, e.g. a minutes wheel showing "07" yields 7.
                    listener.onSelectButtonClicked(
                            pckHours.getValue(),
                            pckMinutes.getValue(),
                            pckSeconds.getValue(),
                            pckPercentages.getValue());
                }
            }
        });

        // With a null or empty title, lblTitle keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            TextView lblTitle = (TextView)baseView.findViewById(R.id.lblTitle);
            lblTitle.setText(title);
        }

        setValue(selectedTime);
        expandViewByWidth(baseView);
        return baseView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach so the base class already sees the name during attach.
        dialogName = "TimePickerDialog";
        super.onAttach(activity);
    }

    public TimePickerDialogListener getListener() {
        return listener;
    }

    public void setListener(TimePickerDialogListener listener) {
        this.listener = listener;
    }

    public interface TimePickerDialogListener {
        void onSelectButtonClicked(int hours, int minutes, int seconds, int percentages);
    }

    /**
     * For each child of the picker, recolours the private wheel paint and then styles the child as
     * an EditText. A failure is caught per child and only printed, so the remaining children are
     * still handled. Because the paint is recoloured before the cast, a child that is not an
     * EditText still gets the wheel colour and only skips the text styling.
     */
    private void setPickerTextStyle (NumberPicker numberPicker, Typeface typeface, int textColorId) {
        int count = numberPicker.getChildCount();
        int textColor = UIHelper.getResourceColor(textColorId);
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            try{
                // The wheel paint is private in NumberPicker, so it is recoloured via reflection
                Field f = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                f.setAccessible(true);
                ((Paint)f.get(numberPicker)).setColor(textColor);
                ((EditText)child).setTypeface(typeface, Typeface.BOLD);
                ((EditText)child).setTextColor(textColor);
                ((EditText)child).setFocusable(false);
                ((EditText)child).setFocusableInTouchMode(false);
                // Redraws the wheel so the new paint colour shows.
                numberPicker.invalidate();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * One loop to 100 fills all four arrays; the nested guards limit minutes and seconds to i < 60
     * and hours to i < 24. The "00" pattern pads to two digits, e.g. 5 -> "05" and 42 -> "42".
     */
    private void initPickerValues() {
        DecimalFormat df = new DecimalFormat("00");
        HOURS = new String[24];
        MINUTES = new String[60];
        SECONDS = new String[60];
        PERCENTAGES = new String[100];
        for(int i=0;i<100;i++){
            PERCENTAGES[i] = df.format(i);
            if(i<60) {
                MINUTES[i] = df.format(i);
                SECONDS[i] = df.format(i);
                if(i<24) {
                    HOURS[i] = df.format(i);
                }
            }
        }
    }

    /**
     * Must run after onCreateView has assigned the pickers; a null time leaves them unchanged.
     * timePicker is checked separately because findViewById returns null when the layout has no
     * such view.
     */
    public void setValue(SplitTime time) {
        if (time == null)
            return;
        pckHours.setValue(time.getHours());
        pckMinutes.setValue(time.getMinutes());
        pckSeconds.setValue(time.getSeconds());
        pckPercentages.setValue(time.getPercentages());
        if(timePicker!=null) {
            // The TimePicker mirrors only hours and minutes; seconds and percentages exist only on
            // the wheels.
            timePicker.setCurrentHour(time.getHours());
            timePicker.setCurrentMinute(time.getMinutes());
        }
    }
}
