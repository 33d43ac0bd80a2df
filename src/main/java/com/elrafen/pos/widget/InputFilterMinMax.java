package com.elrafen.pos.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a number within [min, max]; an emptied field
 * and a lone "." or "-" being typed are let through.
 */
public class InputFilterMinMax implements InputFilter {
    private final double min;
    private final double max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Int bounds are widened to double.
     */
    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would be after the edit: the kept start, the new text, then the kept end.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Partial inputs that cannot parse yet. An emptied field passes even when min is above 0.
        if (result.isEmpty() || result.equals(".") || result.equals("-")) {
            // Null keeps the edit as typed.
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // An empty replacement drops the typed text.
        return "";
    }
}
