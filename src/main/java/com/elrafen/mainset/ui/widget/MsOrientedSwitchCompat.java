/*
 * LinearLayout that adopts a SwitchCompat child and a TextView label as they are added. Tapping
 * the label toggles the switch, and a click on the switch goes to the listener given to this
 * layout's setOnClickListener, with the layout as the clicked view. The layout's enabled state is
 * copied to the switch and also gates label taps. Check-state calls go to the adopted switch.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class MsOrientedSwitchCompat extends LinearLayout {
    private SwitchCompat switchCompat;
    private TextView textView;
    private OnClickListener clickListener;

    public MsOrientedSwitchCompat(Context context) throws ClassNotFoundException {
        this(context, null);
    }

    public MsOrientedSwitchCompat(Context context, AttributeSet attrs) throws ClassNotFoundException {
        this(context, attrs, 0);
    }

    public MsOrientedSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) throws ClassNotFoundException {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every ViewGroup.addView overload, including XML inflation, ends up in this one, so
        // children are adopted however they are added.
        super.addView(child, index, params);
        // SwitchCompat is tested first because it is itself a TextView subclass and would
        // otherwise be taken as the label. A later child of either kind replaces the earlier one.
        if (child instanceof SwitchCompat) {
            setSwitch((SwitchCompat) child);
        } else if (child instanceof TextView) {
            setTextView((TextView)child);
        }
    }

    private void setTextView(TextView textView) {
        this.textView = textView;
        if (textView == null) {
            return;
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLabelClick();
            }
        });
    }

    public void onLabelClick() {
        if (switchCompat != null && isEnabled()) {
            // performClick toggles the switch and fires its click listener, so a label tap also
            // reaches onClick and clickListener.
            switchCompat.performClick();
        }
    }

    public void setSwitch(SwitchCompat switchCompat) {
        this.switchCompat = switchCompat;
        if (switchCompat == null) {
            return;
        }
        // Replaces any click listener the switch already had.
        switchCompat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MsOrientedSwitchCompat.this.onClick();
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        // The listener is stored here as well as passed to super, so switch clicks can be
        // forwarded to the same listener.
        this.clickListener = l;
    }

    protected void onClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener onCheckChangeListener) {
        // Needs a SwitchCompat child to have been added first.
        switchCompat.setOnCheckedChangeListener(onCheckChangeListener);
    }

    public boolean isChecked() {
        // Returns false when no switch has been added.
        return switchCompat == null ? false : switchCompat.isChecked();
    }

    public void setChecked(boolean check) {
        if (switchCompat != null) {
            switchCompat.setChecked(check);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (switchCompat != null) {
            switchCompat.setEnabled(enabled);
        }
    }
}
