/*
 * Implements a number-pad popup for editing a time as minutes, seconds and hundredths.
 * show(SplitTime) loads the three parts and starts editing at minutes. Digit and delete buttons
 * change only the part chosen by editingSection, and Next moves that choice. Each change redraws
 * the label through UIHelper.getTimeAdjustText, which receives the section index. Done packs the
 * parts back into one hundredths count for the listener, and the dismiss area calls onDismiss, so
 * a listener must be set before either is tapped.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TimeAdjustNumPadView extends BaseView{
    private TextView lbl0,lbl1,lbl2, lbl3,lbl4,lbl5,lbl6,lbl7,lbl8,lbl9;
    private View btnDelete, lblDone, lblNext, ltDismiss;
    private TextView lblAdjustedTime;

    /**
     * After any digit entry, minutes and seconds stay below 60 and percentages stay below 100, so
     * each fits the two-digit display.
     */
    private int minutes, seconds, percentages;
    //0 - minutes, 1-seconds, 2- fraction
    private int editingSection;

    private TimeAdjustNumPadViewListener numPadViewListener;

    public TimeAdjustNumPadView(Context context)
    {
        super(context);
    }

    public TimeAdjustNumPadView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public View inflateContentView(final Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_adjust_num_pad_popup_view, this);

        lblDone = view.findViewById(R.id.lblDone);
        lblDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds a total in hundredths of a second: 1 minute, 2 seconds and 5
                        // hundredths gives (1*60+2)*100+5 = 6205.
                        getNumPadViewListener().onTimeChanged(
                                new SplitTime((minutes * 60 + seconds) * 100 + percentages));
                    }
                });
            }
        });

        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(sender);
                    }
                });
            }
        });

        lblNext = view.findViewById(R.id.lblNext);
        lblNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Cycles minutes, seconds, fraction, then back to minutes, and redraws so
                        // the label reflects the new section.
                        editingSection++;
                        if (editingSection > 2) {
                            editingSection = 0;
                        }
                        displayTime();
                    }
                });
            }
        });

        OnClickListener numberListener = new OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onNumberClicked(sender);
                    }
                });
            }
        };

        // Each digit label stores its value as an Integer tag, which onNumberClicked reads back,
        // so one shared listener serves all ten keys.
        lbl1 = (TextView)view.findViewById(R.id.lbl1);
        lbl1.setTag(1);
        lbl1.setOnClickListener(numberListener);


        lbl2 = (TextView)view.findViewById(R.id.lbl2);
        lbl2.setTag(2);
        lbl2.setOnClickListener(numberListener);

        lbl3 = (TextView)view.findViewById(R.id.lbl3);
        lbl3.setTag(3);
        lbl3.setOnClickListener(numberListener);

        lbl4 = (TextView)view.findViewById(R.id.lbl4);
        lbl4.setTag(4);
        lbl4.setOnClickListener(numberListener);

        lbl5 = (TextView)view.findViewById(R.id.lbl5);
        lbl5.setTag(5);
        lbl5.setOnClickListener(numberListener);


        lbl6 = (TextView)view.findViewById(R.id.lbl6);
        lbl6.setTag(6);
        lbl6.setOnClickListener(numberListener);


        lbl7 = (TextView)view.findViewById(R.id.lbl7);
        lbl7.setTag(7);
        lbl7.setOnClickListener(numberListener);


        lbl8 = (TextView)view.findViewById(R.id.lbl8);
        lbl8.setTag(8);
        lbl8.setOnClickListener(numberListener);


        lbl9 = (TextView)view.findViewById(R.id.lbl9);
        lbl9.setTag(9);
        lbl9.setOnClickListener(numberListener);

        lbl0 = (TextView)view.findViewById(R.id.lbl0);
        lbl0.setTag(0);
        lbl0.setOnClickListener(numberListener);
        ltDismiss = view.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, dismissal calls the listener directly rather than
                // going through UIHelper.onRippleControlClicked.
                getNumPadViewListener().onDismiss();
            }
        });

        lblAdjustedTime = (TextView)view.findViewById(R.id.lblAdjustedTime);
        // The placeholder stays until show(SplitTime) supplies real values.
        lblAdjustedTime.setText(UIHelper.getTimeAdjustText("__:__.__", editingSection),
                TextView.BufferType.SPANNABLE );
        return view;
    }
    public void show(SplitTime splitTime) {
        // Resetting to minutes means every opening starts editing the first section, whatever was
        // selected last time.
        editingSection = 0;

        minutes = splitTime.getMinutes();
        seconds = splitTime.getSeconds();
        percentages = splitTime.getPercentages();

        displayTime();
    }

    private void displayTime() {
        // The "00" pattern zero-pads, so 5 minutes, 7 seconds and 3 hundredths show as 05:07.03.
        NumberFormat format = new DecimalFormat("00");
        String time = String.format("%s:%s.%s", format.format(minutes), format.format(seconds), format.format(percentages));
        lblAdjustedTime.setText(UIHelper.getTimeAdjustText(time, editingSection),
                TextView.BufferType.SPANNABLE );
    }

    /**
     * The no-argument show leaves the view unchanged; values arrive only through show(SplitTime).
     */
    @Override
    public void show(){

    }

    @Override
    public void setTitle(String title){}


    public TimeAdjustNumPadViewListener getNumPadViewListener() {
        return numPadViewListener;
    }

    public void setNumPadViewListener(TimeAdjustNumPadViewListener numPadViewListener) {
        this.numPadViewListener = numPadViewListener;
    }

    private void onNumberClicked(View sender) {
        // The tag is unboxed to an int, so every view wired to this handler needs an Integer tag.
        int digit =(int)sender.getTag();
        switch (editingSection)
        {
            case 0://minutes
                // Digits shift in from the right: 4 then 7 gives 47; a further 5 keeps only the 7
                // and makes 75, which is 60 or more, so minutes restart at 5.
                minutes = (minutes < 10 ? minutes: minutes % 10) * 10 + digit;
                if (minutes >= 60) {
                    minutes = digit;
                }
                break;
            case 1://seconds
                // Seconds follow the same shift-and-restart rule as minutes, with the same limit
                // of 60.
                seconds =  (seconds < 10 ? seconds: seconds % 10) * 10 + digit;
                if (seconds >= 60) {
                    seconds = digit;
                }
                break;
            case 2://fraction
                // The fraction has no upper check beyond two digits: 12 followed by 3 becomes 23,
                // and any value up to 99 is accepted.
                if (percentages < 10){
                    percentages = percentages * 10 + digit;
                }
                else{
                    percentages = (percentages % 10) * 10 + digit;
                }
                break;
        }
        displayTime();
    }

    private void onDeleteClicked(View sender) {
        switch (editingSection)
        {
            case 0://minutes
                // Delete drops the rightmost digit: 47 becomes 4, and a single digit becomes 0.
                minutes =  (minutes >= 10 ? (minutes / 10) : 0);

                break;
            case 1://seconds
                // Seconds follow the same digit-dropping rule as minutes.
                seconds =  (seconds >= 10 ? (seconds/10) : 0);
                break;
            case 2://fraction
                // The fraction also drops its rightmost digit, so 23 becomes 2.
                percentages = (percentages >= 10? (percentages/10) : 0);
                break;
        }
        displayTime();
    }

    public void makeDismissBackgroundTransparent() {
        // Clearing the dismiss area's background lets whatever lies behind the popup show through.
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }


    /**
     * Receives the edited time from Done and the dismiss event from the dismiss area.
     */
    public interface TimeAdjustNumPadViewListener {
        void onTimeChanged(SplitTime splitTime);
        void onDismiss();
    }

}
