/*
 * Single-line decimal number field whose input filter refuses zero-valued text in some positions,
 * plus readers that return the text as a long, int or double. Each reader strips separators in its
 * own way and yields 0 when the text is empty or will not parse. allowZero is false by default and
 * relaxes the filter once it is set.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.math.NumberUtils;

import java.util.Locale;

public class MsNumberEditText extends MsEditText {

    private boolean allowZero;

    public MsNumberEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MsNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // setFilters replaces any earlier filters, including a maxLength filter set from XML.
        setFilters(new InputFilter[]{getInputFilter()});
    }

    protected InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // toLong yields 0 for text it cannot parse, so an empty field, "2.5" or "-" all
                // count as 0 here, the same as a lone "0".
                long total = NumberUtils.toLong(dest.toString());
                long newValue = NumberUtils.toLong(source.toString());

                boolean newValueisNegative = newValue < 0 || (newValue == 0 && !allowZero);

                // A zero or negative piece inserted at the start is dropped: typing "0" into an
                // empty field with allowZero false gives dstart 0 and newValue 0. A deletion has
                // an empty source, so returning "" still removes the characters.
                if (start == dstart && newValueisNegative) {
                    return "";
                }

                // Elsewhere the piece is dropped only when the current value is 0 or unparseable;
                // with "5" present, typing "0" gives total 5 and is kept, producing "50".
                if (total <= 0 && newValueisNegative) {
                    return "";
                }

                return source;
            }
        };
    }

    public void setValue(Number value) {
        setText(String.valueOf(value));
    }

    public void setValue(String value) {
        setText(value);
    }

    public void setValue(Number value, boolean isPrice) {
        if (!isPrice) {
            setValue(value);
        } else {
            // Locale.US fixes the separators, so 1234.5 becomes "1,234.50" whatever the device
            // locale.
            setText(String.format(Locale.US, "%,.2f", value));
        }
    }

    @Override
    public boolean performClick() {
        requestFocus();
        UIUtil.showKeyboard(this);
        return super.performClick();
    }

    public long getValue() {
        Editable value = getText();
        long result = 0;

        if (value != null && value.length() >= 1) {
            String strvalue = value.toString();

            // Commas and periods are both removed, so "1,234" gives 1234 and "1,234.50" gives
            // 123450.
            strvalue = strvalue.replaceAll("[,.]", "");

            // Overflow or leftover non-digits make parseLong throw, and the catch leaves result at
            // 0.
            try {
                result = Long.parseLong(strvalue);
            } catch (Throwable err) {

            }
        }

        return result;
    }

    public int getIntegerValue() {
        Editable value = getText();
        int result = 0;

        if (value != null && value.length() >= 1) {
            String strvalue = value.toString();

            // The text is cut at the first comma, then at the first period: "1,234.50" gives 1 and
            // "12.9" gives 12.
            int i = strvalue.indexOf(",");
            if (i >= 0) {
                strvalue = strvalue.substring(0, i);
            }

            i = strvalue.indexOf(".");
            if (i >= 0) {
                strvalue = strvalue.substring(0, i);
            }

            try {
                result = Integer.parseInt(strvalue);
            } catch (Throwable err) {

            }
        }

        return result;
    }

    public double getDoubleValue() {
        Editable value = getText();
        double result = 0.0;

        if (value != null && value.length() >= 1) {
            String strvalue = value.toString();

            // Only commas are removed and the period stays as the decimal point, so "1,234.50"
            // parses to 1234.5; unparseable text leaves 0.0.
            strvalue = strvalue.replace(",", "");

            try {
                result = Double.parseDouble(strvalue);
            } catch (Throwable err) {

            }
        }

        return result;
    }

    /**
     * Allow to input zero.
     * @param value - true to allow to input zero value, false otherwise.
     */
    public void setAllowZero(boolean value){
        this.allowZero = value;
    }
}
