package com.elrafen.mainset.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour helpers.
 */
public class ColorUtils {
    /**
     * The colour resource as six hex digits (RRGGBB, no "#" and no alpha), e.g. "1A2B3C".
     */
    public static String hexColorFromColorId(Context context, int colorId) {
        int color = ContextCompat.getColor(context, colorId);
        // Masking with 0xFFFFFF drops the alpha byte; %06X keeps leading zeros, so 0xFF00FF00
        // gives "00FF00".
        return String.format("%06X", 0xFFFFFF & color);
    }
}
