/*
 * Lets the user edit a time made of minutes, seconds and hundredths on a digit keypad, and hands
 * the result to a listener as a SplitTime. onCreateView wires the buttons, loads the starting time
 * and the best time from the fragment arguments, and shows the time. Each keypad click then
 * changes the one field chosen by editingSection and redraws the label. Done packs the three
 * fields into a single count of hundredths.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.EditEntryTimeDialogBinding;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;

public class EditEntryTimeDialog extends BaseDialog {
    private EditEntryTimeDialogBinding binding;
    public void setListener(EditEntryTimeDialogListener listener) {
        this.listener = listener;
    }
    private EditEntryTimeDialogListener listener;
    /**
     * The digit entry keeps minutes and seconds within 0..59.
     */
    private int minutes;
    private int seconds;
    /**
     * Hundredths of a second, kept within 0..99 by two-digit entry.
     */
    private int percentages;

    /**
     * Read from the BestTime argument. The use-best-time button loads it back into the fields.
     */
    private int bestTime;
    /*
    0 editing minute section
    1 editing seconds section
    2 editing percentages section
     */
    private int editingSection;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditEntryTimeDialogBinding.inflate(inflater, container, false);
        binding.btnDone.setOnClickListener(v -> {
            // Total hundredths of a second: 1:02.50 gives (1*60+2)*100+50 = 6250.
            var time = new SplitTime((minutes * 60 + seconds) * 100 + percentages);
            listener.onEntryTimeChanged(time);
            dismiss();
        });
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnClearTime.setOnClickListener(v -> showTime(new SplitTime(0)));
        // bestTime is assigned after this listener is set, but the lambda reads the field at click
        // time, so it sees the argument value.
        binding.btnUseBestTime.setOnClickListener(v-> showTime(new SplitTime(bestTime)));
        findButtons(binding.ltButtons);
        // Placeholder text, which showTime below replaces with the loaded time.
        var text = "__:__.__";
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText(text, editingSection, R.color.primary_black), TextView.BufferType.SPANNABLE);
        var time = new SplitTime(getArguments().getInt("SplitTime", 0));
        showTime(time);
        bestTime = getArguments().getInt("BestTime", 0);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "EditEntryTimeDialog";
        super.onAttach(activity);
    }


    /**
     * Walks the keypad layout recursively. Untagged ViewGroups are containers to descend into,
     * while any other view, including a tagged ViewGroup, becomes a button routed to
     * onButtonClicked.
     */
    private void findButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup && null == child.getTag()) {
                findButtons((ViewGroup) child);
            } else {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditEntryTimeDialog.this.onButtonClicked(v);
                    }
                });
            }
        }
    }

    private void displayTime(){
        var format = new DecimalFormat("00");
        var text = String.format("%s:%s.%s", format.format(minutes), format.format(seconds), format.format(percentages));
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText(text, editingSection, R.color.primary_black), TextView.BufferType.SPANNABLE);
    }
    private void showTime(SplitTime time){
        // Loading any time, including clear and best time, puts editing back on the minutes
        // section.
        editingSection = 0;
        minutes = time.getMinutes();
        seconds = time.getSeconds();
        percentages = time.getPercentages();
        displayTime();
    }
    /**
     * TextView buttons are digit or next keys, told apart by their tag. Any other view acts as
     * delete.
     */
    private void onButtonClicked(View v) {
        if(v instanceof TextView) onNumberButtonClicked(v);
        else onDeleteButtonClicked(v);
    }

    private void onNumberButtonClicked(View v){
        var tag = v.getTag().toString();
        var value = Integer.parseInt(tag);
        // A negative tag marks the next-section key rather than a digit.
        if(value < 0) {
            onNextButtonClicked(v);
            return;
        }
        switch (editingSection) {
            case 0:
            {
                // Keeps the last digit and appends the new one. A result of 60 or more restarts
                // with just the new digit: 5 then 7 gives 57, then 3 gives 73, which is too large,
                // so 3.
                int m = minutes >= 10 ? minutes % 10 : minutes;
                m = m * 10 + value;
                if(m < 60) minutes = m;
                else minutes = value;
            }

            break;
            case 1:
            {
                int s = seconds >= 10 ? seconds % 10 : seconds;
                s = s * 10 + value;
                if(s < 60) seconds = s;
                else seconds = value;
            }
            break;
            case 2:
                // Hundredths have no 60 cap. The last digit shifts left, so 45 followed by 6 gives
                // 56.
                if(percentages < 10){
                    percentages = percentages * 10 + value;
                }
                else {
                    percentages = (percentages % 10) * 10 + value;
                }
                break;
        }
        displayTime();
    }
    private void onDeleteButtonClicked(View v){
        switch (editingSection) {
            case 0:
            {
                // Delete drops the last digit: 57 becomes 5, and a single digit becomes 0.
                if(minutes >= 10) minutes = minutes / 10;
                else minutes = 0;
            }
            break;
            case 1:
            {
                if(seconds >= 10) seconds = seconds / 10;
                else seconds = 0;
            }
            break;
            case 2:
                if(percentages >= 10){
                    percentages = percentages / 10;
                }
                else {
                    percentages = 0;
                }
                break;
        }
        displayTime();
    }
    private void onNextButtonClicked(View v){
        // Cycles minutes, seconds, hundredths, then back to minutes.
        editingSection++;
        if(editingSection > 2) editingSection = 0;
        displayTime();
    }
    public interface EditEntryTimeDialogListener {
        void onEntryTimeChanged(SplitTime time);
    }
}
