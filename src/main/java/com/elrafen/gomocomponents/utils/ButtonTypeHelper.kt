/*
 * Maps a button-type string to a background color, resolved through ContextCompat into a color
 * value rather than a resource id. Only four exact names get their own color. A null type, a
 * misspelled name, or any other string, including "positive", falls to the positive background.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R

class ButtonTypeHelper {
    companion object {
        fun colorForBgButtonType(context: Context, type: String?): Int {
            // Matching uses case-sensitive string equality, so "Negative" gets the positive color.
            return when (type) {
                "secondaryPositive" -> ContextCompat.getColor(
                    context,
                    R.color.secondaryPositiveBackground
                )
                "tertiaryPositive" -> ContextCompat.getColor(
                    context,
                    R.color.tertiaryPositiveBackground
                )
                "negative" -> ContextCompat.getColor(
                    context,
                    R.color.negativeBackground
                )
                "neutral" -> ContextCompat.getColor(
                    context,
                    R.color.neutralBackground
                )
                else -> ContextCompat.getColor(context, R.color.positiveBackground)
            }
        }
    }
}
