/*
 * Shows a keypad popup that builds a non-negative number one digit at a time, up to MAX_VALUE. The
 * digit buttons are the container's TextView children whose tag is all digits, and the tag
 * supplies the digit. Digits and delete update value and report onNumberChanged, Done reports
 * onFinishInputting, and the dismiss area resets value to 0 and reports onDismiss. The handlers
 * call the listener directly, so setInputListener must be called before any tap. setLayout places
 * the container using the width captured on the first layout pass.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class FloatingNumberInputView extends BaseView {
    private View ltDismiss;
    private TextView lblDone;

    private FloatingNumberInputViewListener inputListener;
    private int value;
    /**
     * Defaults to 99 and can be changed with presetMaxValue; any entry that would exceed it is
     * refused.
     */
    private int MAX_VALUE = 99;

    private ViewGroup container;
    /**
     * Both stay 0 until the first global layout records the container's measured size.
     */
    protected int width;
    protected int height;
    /**
     * When true, the done label reads ALL while value is 0; otherwise it always reads DONE.
     */
    private boolean isAllowAllButton;

    public FloatingNumberInputView(Context context) {
        super(context);
    }

    public FloatingNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.floating_lane_input_view, this);
        OnClickListener numClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClicked(v);
            }
        };

        container = (ViewGroup) contentView.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView
                    && child.getTag() != null
                    && TextUtils.isDigitsOnly(child.getTag().toString())) {
                child.setOnClickListener(numClickListener);
            }
        }

        lblDone = (TextView) contentView.findViewById(R.id.lblDone);
        lblDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishInputting();
            }
        });

        View btnDelete = contentView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked(v);
            }
        });

        ltDismiss = contentView.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the value without calling onNumberChanged; only onDismiss is reported.
                value = 0;
                inputListener.onDismiss();
            }
        });

        isAllowAllButton = false;
        value = 0;
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only the first layout pass is needed to capture the measured size
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        width = container.getMeasuredWidth();
                        height = container.getMeasuredHeight();
                    }
                });

        return contentView;
    }

    public FloatingNumberInputViewListener getInputListener() {
        return inputListener;
    }

    public void setInputListener(FloatingNumberInputViewListener inputListener) {
        this.inputListener = inputListener;
    }

    public void presetMaxValue(int maxValue) {
        MAX_VALUE = maxValue;
    }

    private void onNumberClicked(View senderBtn) {
        int number = Integer.parseInt(senderBtn.getTag().toString());
        // The digit is appended to the right; with a value of 4, tapping 7 gives 47, and tapping 3
        // next gives 473, which is above 99, so it shows a toast and value stays 47.
        int result = value * 10 + number;
        if (result <= MAX_VALUE) {
            value = result;
            inputListener.onNumberChanged(result);
        } else {
            UIUtil.toast(getContext(), "Invalid number");
        }
        // ALL appears only when value is 0 and isAllowAllButton is true.
        lblDone.setText(value > 0 || !isAllowAllButton ? "DONE" : "ALL");
    }

    private void onDeleteClicked(View senderBtn) {
        // Removes the last digit, so 47 becomes 4 and 4 becomes 0; the listener is notified even
        // when value was already 0.
        if (value >= 10) {
            value = value / 10;
        } else {
            value = 0;
        }

        inputListener.onNumberChanged(value);
        lblDone.setText(value > 0 || !isAllowAllButton ? "DONE" : "ALL");
    }

    private void onFinishInputting() {
        inputListener.onFinishInputting(value);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public void setLayout(int y) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Sets the left margin to the screen width minus the container width, which puts the right
        // edge at the screen edge; with a 1080 px screen and a 300 px container it is 780, and the
        // top margin is y plus 20 px.
        layoutParams.setMargins(UIHelper.getScreenWidth(getContext()) - width, y + 20, 0, 0);
        container.setLayoutParams(layoutParams);
    }

    /**
     * Checks neither MAX_VALUE nor the listener; it only stores the value and updates the label.
     */
    public void setValue(int value) {
        this.value = value;
        lblDone.setText(value > 0 || !isAllowAllButton ? "DONE" : "ALL");
    }

    /**
     * Leaves the label unchanged until the next digit, delete or setValue call.
     */
    public void setAllowAllButton(boolean isAllowAllButton) {
        this.isAllowAllButton = isAllowAllButton;
    }

    public interface FloatingNumberInputViewListener {
        public void onFinishInputting(int num);

        public void onNumberChanged(int newNumber);

        void onDismiss();
    }
}
