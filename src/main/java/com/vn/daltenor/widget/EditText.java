/*
 * Edit field that calls hide on an attached ICollapseAble while it holds focus and calls show once
 * focus leaves. It also takes over the back key while the input method is up to hide the keyboard
 * and drop focus.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICollapseAble;

public class EditText extends AppCompatEditText {
    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; every use checks it for null, so the field works without one.
     */
    ICollapseAble collapseAble;

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (collapseAble != null) {
                collapseAble.hide();
            }
        } else {
            if (collapseAble != null) {
                collapseAble.show();
            }
        }
    }

    public void setCollapseAble(ICollapseAble collapseAble) {
        this.collapseAble = collapseAble;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Handled before the input method sees the key, and returning true consumes it, so this
        // back press reaches neither the keyboard nor the activity. clearFocus also passes through
        // onFocusChanged, which calls show as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIUtil.hideSoftKeyboard(this);
            clearFocus();
            if (collapseAble != null) {
                collapseAble.show();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
