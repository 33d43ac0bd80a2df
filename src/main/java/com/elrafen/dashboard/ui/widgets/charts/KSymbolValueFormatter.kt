/*
 * Turns a chart value into text by joining prefix, formatted value and postfix. Subclasses can
 * override scanValue to change the raw value and formatValue to render it.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

open class KSymbolValueFormatter(var prefix: String = "", var postfix: String = "") :
    ValueFormatter {

    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // scanValue runs before formatValue, so formatting sees the adjusted value.
        return "$prefix${formatValue(scanValue(value))}$postfix"
    }

    open fun formatValue(value: Float): String {
        // toInt truncates toward zero, so 2.9 gives "2" and -2.9 gives "-2".
        return "${value.toInt()}"
    }

    open fun scanValue(value: Float): Float {
        return value
    }
}
