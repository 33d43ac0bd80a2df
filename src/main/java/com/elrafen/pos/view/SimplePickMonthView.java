/*
 * Shows a grid of month buttons under a year label, with previous and next year buttons and a
 * dismiss area, and reports choices through SimplePickMonthViewListener. Month buttons are the
 * TextView children of container whose tags are digits only. Each tag is the month number starting
 * at 1, used both to handle clicks and to highlight the month of currentDate. Changing the year
 * notifies the listener at once and leaves the view open. Picking a month notifies the listener
 * and then dismisses, which marks dismissWithChanges and calls dismissToolTips on the parent
 * popover.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;

import java.util.Calendar;
import java.util.Date;

public class SimplePickMonthView extends BaseView {

    private TextView lblYear;
    private ViewGroup container;
    private Calendar currentDate = Calendar.getInstance();
    private View ltDismiss;
    private MsPopoverView parentPopoverView;
    /**
     * Null means no dismiss since the last reset; dismiss sets it to true.
     */
    private Boolean dismissWithChanges;
    /**
     * Only the three-argument constructor assigns it, and year changes and month picks call it
     * directly.
     */
    private SimplePickMonthViewListener listener;

    public SimplePickMonthView(Context context) {
        super(context);
    }

    public SimplePickMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePickMonthView(Context context, Date initDate, SimplePickMonthViewListener listener) {
        super(context);
        this.currentDate.setTime(initDate);
        this.listener = listener;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.simple_pick_month_view, this);

        container = (ViewGroup) view.findViewById(R.id.container);
        lblYear = (TextView) view.findViewById(R.id.lblYear);
        view.findViewById(R.id.btnNext).setOnClickListener((v) -> {
            UIHelper.onRippleControlClicked(() -> nextYear());
        });
        view.findViewById(R.id.btnPrevious).setOnClickListener((v) -> {
            UIHelper.onRippleControlClicked(() -> previousYear());
        });
        View.OnClickListener innerListener = (v) -> {
            UIHelper.onRippleControlClicked(() -> onNumberClicked(v));
        };
        // Only TextView children with digit-only tags are month buttons; the tag is the month
        // number starting at 1.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.getTag() != null && TextUtils.isDigitsOnly(child.getTag().toString())) {
                child.setOnClickListener(innerListener);
            }

        }
        ltDismiss = view.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener((v) -> {
            this.dismiss();
        });
        makeDismissBackgroundTransparent();
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        // Refreshes the year label and highlight 100 ms later on the current thread's looper
        // rather than at once.
        new Handler().postDelayed(() -> {
            showSelectedMonth();
        }, 100);
    }

    private void onNumberClicked(View sender) {
        // Tag "3" gives Calendar month 2, because Calendar months start at 0.
        int month = Integer.parseInt(sender.getTag().toString()) - 1;
        // The day is set to 15 first so a shorter target month cannot roll over: from 31 January,
        // setting February directly would land in March under lenient rules.
        this.currentDate.set(Calendar.DATE, 15);
        this.currentDate.set(Calendar.MONTH, month);
        listener.onDateChanged(this.currentDate.getTime());
        dismiss();
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    public boolean isOpening() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * A negative centerX means centre horizontally with no left margin, e.g. doLayout(120, -1)
     * gives margins 0, 120, 0, 0 plus the centering rule; the container's parent must be a
     * RelativeLayout.
     */
    public void doLayout(int y, int centerX) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(centerX >= 0 ? centerX : 0, y, 0, 0);
        if (centerX < 0) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        container.setLayoutParams(params);
    }

    public void setParentPopoverView(MsPopoverView parentPopoverView) {
        this.parentPopoverView = parentPopoverView;
    }

    public boolean isDismissWithChanges() {
        // Null and false both read as false.
        return dismissWithChanges != null && dismissWithChanges;
    }

    public void resetChange() {
        dismissWithChanges = null;
    }

    public void dismiss() {
        // Any dismiss counts as a change, including a tap on the dismiss area without a pick.
        dismissWithChanges = true;
        if (parentPopoverView != null)
            parentPopoverView.dismissToolTips();
    }

    private void nextYear() {
        // Calendar.add keeps the month and pins the day when needed, e.g. 29 February plus one
        // year gives 28 February; the listener hears each step at once while the view stays open.
        this.currentDate.add(Calendar.YEAR, 1);
        showSelectedMonth();
        listener.onDateChanged(this.currentDate.getTime());
    }

    private void previousYear() {
        this.currentDate.add(Calendar.YEAR, -1);
        showSelectedMonth();
        listener.onDateChanged(this.currentDate.getTime());
    }

    private void showSelectedMonth() {
        lblYear.setText(String.valueOf(this.currentDate.get(Calendar.YEAR)));
        // Converted to the numbering starting at 1 that the tags use.
        int selectedMonth = this.currentDate.get(Calendar.MONTH) + 1;

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.getTag() != null && TextUtils.isDigitsOnly(child.getTag().toString())) {
                TextView lblNumber = (TextView) child;
                int number = Integer.parseInt(child.getTag().toString());

                boolean isSelected = selectedMonth == number;
                // The matching month gets the blue button with white text; all others reset to
                // white with black text.
                UIHelper.setImageBackground(child,
                        UIHelper.getDrawable(this.getContext(), isSelected ? R.drawable.rounded_numpad_button_blue : R.drawable.rounded_numpad_button_white));

                lblNumber.setTextColor(UIHelper.getResourceColor(this.getContext(), isSelected ? R.color.primary_white : R.color.primary_black));
            }
        }
    }

    public interface SimplePickMonthViewListener {
        void onDateChanged(Date date);
    }
}
