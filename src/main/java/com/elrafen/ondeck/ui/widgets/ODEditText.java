/*
 * Extends AppCompatEditText with the app's regular font, optional typeface and gravity taken from
 * ODControl attributes, and a hint rewritten through OnDeckResources.changeImpl. Only the
 * two-argument constructor runs inflateContentView. An optional ODEditTextListener is offered
 * pre-IME key events first and is told of each editor action after the default handling. setValue
 * and setOriginalValue record a baseline text that hasChanged compares against.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODEditText extends AppCompatEditText {

    public interface ODEditTextListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
        void onEditorAction(int actionCode);
    }

    private ODEditTextListener listener;
    private CharSequence originalValue;

    public ODEditText(Context context) {
        super(context);
    }

    public ODEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        // Font and gravity defaults are set first, so attribute values override them and unknown
        // attribute strings leave the defaults in place.
        setTypeface(UIHelper.defaultAppRegularFont);
        setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODControl);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_typeface)
            {
                String typeface = a.getString(attr);
                // The names are distinct, so at most one branch matches; "bold_light" and "bold"
                // give the same font, and so do "italic_light" and "italic".
                if (typeface.equalsIgnoreCase("bold_light"))
                    setTypeface(UIHelper.defaultAppBoldFont);
                if (typeface.equalsIgnoreCase("italic_light"))
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                if (typeface.equalsIgnoreCase("light"))
                    setTypeface(UIHelper.defaultAppRegularFont);

                if (typeface.equalsIgnoreCase("bold"))
                    setTypeface(UIHelper.defaultAppBoldFont);
                if (typeface.equalsIgnoreCase("italic"))
                    setTypeface(UIHelper.defaultAppRegularItalicFont);


            }
            else if (attr == R.styleable.ODControl_gravity)
            {
                String gravity = a.getString(attr);
                if (gravity.equalsIgnoreCase("center_vertical"))
                    setGravity(Gravity.CENTER_VERTICAL);
                else if (gravity.equalsIgnoreCase("center_horizontal"))
                    setGravity(Gravity.CENTER_HORIZONTAL);
                else if (gravity.equalsIgnoreCase("center"))
                    setGravity(Gravity.CENTER);
                else if (gravity.equalsIgnoreCase("left"))
                    setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                else if (gravity.equalsIgnoreCase("right"))
                    setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                else if (gravity.equalsIgnoreCase("top|left"))
                    setGravity(Gravity.START|Gravity.TOP);
            }

        }
        a.recycle();
        // The hint is rewritten only when changeImpl returns non-null, so a null result keeps the
        // existing hint.
        String value = getHint() == null ? null : getHint().toString();
        value = OnDeckResources.changeImpl(value);
        if (value != null) {
            setHint(value);
        }
    }

    public void setNextControlNavigation(final TextView destination) {
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE, NEXT, GO or an Enter key moves focus to the destination and consumes the
                // action; any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    destination.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    public ODEditTextListener getListener() {
        return listener;
    }

    public void setListener(ODEditTextListener listener) {
        this.listener = listener;
    }

    public void setTapEnable(boolean isEnabled) {
        // A disabled field is shown at half opacity.
        setAlpha(isEnabled ? 1f : 0.5f);
        setEnabled(isEnabled);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is asked first; if it returns true, the superclass dispatch is skipped.
        boolean isHandled = listener != null && listener.onKeyPreIme(keyCode, event);
        return isHandled || super.dispatchKeyEvent(event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The default editor action runs before the listener is notified.
        super.onEditorAction(actionCode);

        if (listener != null)
            listener.onEditorAction(actionCode);
    }

    public void setOriginalValue(CharSequence originalValue) {
        this.originalValue = originalValue;
    }

    public void setValue(CharSequence value, Boolean isOrginal) {
        setText(value);
        // isOrginal is unboxed, so it must not be null.
        if (isOrginal)
            setOriginalValue(value);
    }

    public boolean hasChanged() {
        // Returns false until a baseline exists; otherwise it compares the baseline with the
        // current text as a String, so a baseline of "abc" and a current text of "abd" returns
        // true.
        if (this.originalValue == null) {
            return false;
        }
        return !originalValue.equals(getText().toString());
    }
}
