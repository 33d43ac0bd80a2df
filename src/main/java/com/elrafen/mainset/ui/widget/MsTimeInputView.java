/*
 * Edits a duration as digits in one of three colon patterns: MM:SS, HH:MM or HH:MM:SS. Raw digits
 * are typed without separators and spread into the pattern when focus is lost or the value is
 * read. isFormatted then marks the text as formatted, and the next ordinary key press clears it so
 * a fresh value is typed. getSeconds parses the fields as base-60 numbers, and setSeconds writes a
 * value back through FormatterUtil in the current mode.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.math.NumberUtils;

public class MsTimeInputView extends MsEditText {
    public static final char SEPARATOR_CHAR = ':';
    public static final String SEPARATOR = String.valueOf(SEPARATOR_CHAR);

    private boolean isFormatted;
    private Mode mode = Mode.HH_MM;

    public MsTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public MsTimeInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, null);
    }

    public MsTimeInputView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    @Override
    public boolean performClick() {
        requestFocus();
        // Focus and keyboard come first; super.performClick then runs the click listener, which
        // selects all text.
        UIUtil.showKeyboard(this);
        return super.performClick();
    }

    private void init(Context context, AttributeSet attributeSet) {
        isFormatted = false;
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // With the cursor hidden and all text selected on focus and click, new input replaces the
        // whole value.
        setCursorVisible(false);
        setHint(mode.getPattern());
        setSelectAllOnFocus(true);

        //focus handler
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    onBlur();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
    }

    protected void clearText() {
        setText("", BufferType.EDITABLE);
        isFormatted = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter and DPAD center keep a formatted value; any other key clears it and resets the
        // flag, so later keys type normally.
        if(isFormatted && !isConfirmKey(keyCode))
            clearText();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBlur() {
        super.onBlur();
        format(getText());
        // Set here as well because text that already has a colon comes back from format without
        // setFormattedText being called.
        isFormatted = true;
    }

    private String format(CharSequence cs) {
        Logger.trace("Format called");
        String value = cs.toString();
        // Text that already has a colon is kept as is, with no digit redistribution.
        if(value != null && value.contains(SEPARATOR))
            return value;

        return setValue(value);
    }

    // Fills the pattern's digit slots from the right with the input digits;
    // digits left over beyond the pattern are prepended.
    public String setValue(String value) {
        // Empty input becomes a formatted zero duration.
        if(value == null || value.isEmpty())
            return setSeconds(0);

        // Every non-colon character of the pattern becomes '0', so "HH:MM" gives "00:00".
        char[] destination = mode.getPattern().replaceAll("[^:]", "0").toCharArray();
        int i1 = destination.length - 1;
        int i2 = value.length() - 1;

        // Example in HH_MM with "930": slots filled right to left, skipping the colon, give
        // "09:30".
        while (i1 > -1 && i2 > -1) {
            if(destination[i1] != SEPARATOR_CHAR) {
                destination[i1] = value.charAt(i2);
                --i2;
            }
            --i1;
        }
        String result = new String(destination);

        // Example in MM_SS with "12345": "00:00" fills to "23:45" with "1" left over, giving
        // "123:45".
        if(i1 == -1 && i2 > -1)
            result = value.substring(0, i2 + 1) + result;

        return setFormattedText(result);
    }

    public String setSeconds(long seconds) {
        LogUtil.d("MsTimeInputView Set seconds:"+seconds);
        String formatedTime;
        // Each mode passes a different pair of flags to formatElapsedTime; the final branch covers
        // HH_MM_SS.
        if(Mode.HH_MM.equals(mode)) {
            formatedTime = FormatterUtil.formatElapsedTime(seconds, false, true);
        }
        else if (Mode.MM_SS.equals(mode)) {
            formatedTime = FormatterUtil.formatElapsedTime(seconds, true, false);
        } else {
            formatedTime = FormatterUtil.formatElapsedTime(seconds, false, false);
        }

        LogUtil.d("MsTimeInputView Format:  "+formatedTime);
        return setFormattedText(formatedTime);
    }

    public long getSeconds() throws Exception {
        String value = getText().toString();
        // Empty text is formatted too, becoming a zero duration through setValue.
        if(!isFormatted || TextUtils.isEmpty(value) == true || !value.contains(SEPARATOR)) {
            value = format(value);
            isFormatted = true;
        }

        String[] split = value.split(SEPARATOR);

        long seconds = 0;
        int pow = 0;
        // Fields are read right to left with rising powers of 60; "123:45" in MM_SS gives 45 +
        // 123*60 = 7425.
        for(int i = split.length - 1; i > -1; --i) {
            // A non-numeric field counts as 0.
            int number = NumberUtils.toInt(split[i], 0);
            // Only the leftmost field may exceed 59; the message gives the field's 1-based
            // position.
            if(number > 59 && i > 0) {
                throw new Exception("Invalid number at time unit " + (i + 1));
            }
            seconds += number * (long) Math.pow(60, pow++);
        }

        // HH:MM fields are hours and minutes, so the base-60 total is in minutes: "01:30" gives
        // 90, times 60 = 5400 seconds.
        return mode.equals(Mode.HH_MM) ? seconds * 60 : seconds;
    }

    private  String setFormattedText(String value) {
        setText(value, BufferType.EDITABLE);
        isFormatted = true;
        return value;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if(mode == null)
            return;
        this.mode = mode;
        // Clearing drops text in the old pattern and resets isFormatted.
        clearText();
        setHint(mode.getPattern());
    }

    public static enum Mode {
        MM_SS("MM:SS"), HH_MM("HH:MM"), HH_MM_SS("HH:MM:SS");

        private String pattern;

        private Mode(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    /**
     * Keys that leave a formatted value in place in onKeyDown.
     */
    public static final boolean isConfirmKey(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER);
    }
}
