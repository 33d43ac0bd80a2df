/*
 * An EditText that reports focus loss to one optional listener. onFocusChanged calls onBlur each
 * time the focus goes away, and onBlur passes the field to the listener if one is set.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that tells an OnFocusLostListener when it loses the focus.
 */
public class MsEditText extends EditText {

    /**
     * Holds at most one listener; setting another replaces it, and setting null stops the notices.
     */
    private OnFocusLostListener onFocusLostListener;

    public MsEditText(Context context) {
        super(context);
    }

    public MsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFocusLostListener(OnFocusLostListener onFocusLostListener) {
        this.onFocusLostListener = onFocusLostListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The super call runs first, so the platform's own focus handling is done before the
        // listener sees the field.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            onBlur();
        }
    }

    /**
     * Called when the field loses the focus.
     */
    protected void onBlur() {
        // A subclass that overrides onBlur must call super, or the listener is skipped.
        if (onFocusLostListener != null) {
            onFocusLostListener.onFocusLost(this);
        }
    }

    public interface OnFocusLostListener {
        void onFocusLost(MsEditText editText);
    }
}
