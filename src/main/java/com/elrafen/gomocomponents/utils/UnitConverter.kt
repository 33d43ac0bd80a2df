package com.elrafen.gomocomponents.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent sizes to screen pixels.
 */
class UnitConverter {
    companion object {
        /**
         * Pixels for the given dp on this screen, rounded: 10 dp is 10 px at mdpi, 30 px at xxhdpi.
         */
        fun dpToPixel(context: Context, dp: Int): Int {
            // Rounds to the nearest pixel: 1 dp at hdpi (1.5x) is 1.5 px, which becomes 2.
            return Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
            )
        }
    }
}
