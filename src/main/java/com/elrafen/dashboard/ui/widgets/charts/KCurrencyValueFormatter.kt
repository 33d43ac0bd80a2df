/*
 * Formats currency axis values as prefix, then formatted number, then postfix, passing symbol up
 * to KSymbolValueFormatter. scanValue returns the value unchanged. formatValue either shortens the
 * number with a k or m suffix, floored to one decimal when decimalDigits is 0, or delegates to
 * Utils.formatPOSPrice; it then uppercases the text when allUpperCase is set.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.AxisValueFormatter
import com.elrafen.ondeck.utilities.Utils
import java.math.RoundingMode
import java.text.DecimalFormat

class KCurrencyValueFormatter(symbol: String = "$") : KSymbolValueFormatter(symbol, ""), AxisValueFormatter {
    var symbol = symbol
    var shouldTruncated = true // $12.5k, $1.5m...
    var allUpperCase = true // Always CAPITAL like $5K, $8M..
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return prefix + formatValue(scanValue(value)) + postfix;
    }

    override fun formatValue(value: Float): String {
        var strValue = ""
        if (shouldTruncated) {
            var suffix = ""
            var value = value
            // 12500 gives thousands 12.5 and millions 0.0125, so the suffix is k and the value
            // 12.5; 1560000 gives millions 1.56 and the suffix m; values below 1000, negatives
            // included, get no suffix.
            val thousands = value / 1000
            if (thousands >= 1) {
                value = thousands / 1000
                if (value >= 1) {
                    suffix = "m"
                } else {
                    suffix = "k"
                    value = thousands
                }
            }
            // FLOOR truncates, so 1.56 becomes 1.5 and 12.59 becomes 12.5.
            val deciFormat = DecimalFormat("#.#")
            deciFormat.roundingMode = RoundingMode.FLOOR
            strValue = if (decimalDigits == 0) deciFormat.format(value)
            else value.toString()
            strValue += suffix
        } else {
            strValue = Utils.formatPOSPrice(value.toDouble(), false)
        }
        if (allUpperCase) {
            strValue = strValue.uppercase()
        }
        return strValue
    }

    override fun getDecimalDigits(): Int {
        return 0
    }

    override fun scanValue(value: Float): Float {
        return value
    }
}
