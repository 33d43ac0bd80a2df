/*
 * Turns axis positions into labels by exact float lookup in labelValues, which inputValues fills,
 * overwriting keys already present without clearing the others.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.AxisValueFormatter

class KAxisValuesLabelFormatter : AxisValueFormatter {
    var labelValues: MutableMap<Float, String> = mutableMapOf()
    var defaultNotFound: String = ChartConstants.DEFAULT_EMPTY
    fun inputValues(pairs: List<Pair<Float, String>>) {
        pairs.forEach { value -> this.labelValues[value.first] = value.second }
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Unmapped positions use defaultNotFound, which gives a blank label by default or the raw
        // number, such as "2.5", when it is DEFAULT_FLOAT.
        val findValue = this.labelValues[value] ?: defaultNotFound
        return when(findValue){
            ChartConstants.DEFAULT_FLOAT -> value.toString()
            ChartConstants.DEFAULT_EMPTY -> ""
            else -> findValue
        }
    }

    override fun getDecimalDigits(): Int {
        return 0
    }

}
