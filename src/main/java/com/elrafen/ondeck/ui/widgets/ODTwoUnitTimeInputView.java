/*
 * Stores a duration typed as bare digits, shows it as a zero-padded "HH:MM" string, and reads it
 * back as minutes. Typed digits stay raw until onFocusLost runs, which happens on focus loss, on
 * release of the back key ahead of the input method, or on the Done action; onFocusLost formats
 * the text and then notifies the listener. The isFormatted flag links these steps: formatted text
 * raises it, the next typing key clears the field and lowers it, and getValue formats first
 * whenever it is down.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

public class ODTwoUnitTimeInputView extends EditText {
    private static final String SEPARATOR = ":";

    private boolean isFormatted;

    private ODTwoUnitTimeInputViewListener listener;

    public ODTwoUnitTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public ODTwoUnitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public ODTwoUnitTimeInputView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        isFormatted = false;

        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setCursorVisible(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than Enter or D-pad centre wipes the formatted text before the superclass
        // handles it, so that key becomes the first digit of a fresh entry instead of being
        // appended after the separator.
        if (isFormatted && !isConfirmKey(keyCode)) {
            setText("", TextView.BufferType.EDITABLE);
            isFormatted = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (!focused) {
            onFocusLost();
        }
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key is seen here before the input method consumes it, so closing the keyboard
        // formats the value just as losing focus does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onFocusLost();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            onFocusLost();
        }
    }

    protected void onFocusLost() {
        format(getText());

        if (listener != null) {
            listener.onFocusLost();
        }
    }

    private void format(CharSequence content) {
        String text = content.toString();
        // Empty text stays empty, and text that already holds the separator is treated as
        // formatted, so repeated calls don't reformat "01:30".
        if (text.isEmpty() || text.contains(SEPARATOR)) {
            return;
        }

        setValue(text);
    }

    /**
     * The last two characters are minutes and any before them are hours, and whole hours are then
     * carried out of the minutes. "130" gives index 1, minutes 30, hours 1, so "01:30". "75" gives
     * index 0 and minutes 75, carried to "01:15". "5" gives max(-1, 0) = 0, so "00:05". A part
     * that doesn't parse counts as 0, and null or empty input leaves the text unchanged.
     */
    public void setValue(String value) {
        if (value == null || value.isEmpty()) {
            return;
        }

        int len = value.length();
        int indexOfSeparator = Math.max(len - 2, 0);
        int mins = NumberUtils.toInt(value.substring(indexOfSeparator, len), 0);
        int hrs = indexOfSeparator == 0 ? 0 : NumberUtils.toInt(value.substring(0, indexOfSeparator), 0);

        hrs += mins / 60;
        mins = mins % 60;

        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%02d", hrs))
                .append(SEPARATOR)
                .append(String.format("%02d", mins));

        setFormattedText(sb.toString());
    }

    /**
     * A count of 125 splits into 2 hours and 5 minutes, shown as "02:05". Zero or a negative count
     * sets empty text but still marks the field as formatted.
     */
    public void setValue(long mins) {
        long hrs = 0;
        String value = "";
        if (mins > 0) {
            if (mins >= 60) {
                hrs = mins / 60;
                mins = mins - hrs * 60;
            }
            StringBuilder sb = new StringBuilder(5);
            Formatter formatter = new Formatter(sb, Locale.getDefault());
            value = formatter.format("%1$02d:%2$02d", hrs, mins).toString();
        }

        setFormattedText(value);
    }

    public long getValue() {
        String value = getText().toString();
        if (!isFormatted) {
            format(value);
            value = getText().toString();
        }

        if (value.isEmpty()) {
            return 0;
        }

        if (value.contains(SEPARATOR)) {
            String[] segments = value.split(SEPARATOR);
            long duration = 0;
            // Segments are weighted by powers of 60 from the right, so "01:30" gives 30 + 1 × 60 =
            // 90. Because unformatted text is formatted first, typed "130" is also read as 90.
            for (int i = segments.length - 1, j = 0; i >= 0; --i, ++j) {
                duration += NumberUtils.toInt(segments[i], 0) * Math.pow(60, j);
            }
            return duration;
        }

        return NumberUtils.toLong(value, 0);
    }

    private void setFormattedText(String text) {
        setText(text, TextView.BufferType.EDITABLE);
        isFormatted = true;
    }

    public void setListener(ODTwoUnitTimeInputViewListener listener) {
        this.listener = listener;
    }

    public interface ODTwoUnitTimeInputViewListener {
        void onFocusLost();
    }

    /**
     * Enter and D-pad centre confirm rather than type, so onKeyDown leaves formatted text in place
     * for them.
     */
    public static final boolean isConfirmKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }
        return false;
    }
}
