/*
 * Holds one horizontal bar series together with the settings that KHorizontalBarChart and its
 * renderer read. These are a KHorizontalBarSetConfigs object, a value maximum override, the label
 * margin and anchoring, and prefix and postfix symbols kept in its KSymbolValueFormatter.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.elrafen.core.R
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

open class KHorizontalBarSet @JvmOverloads constructor(
    barDatas: List<BarEntry> = ArrayList()
) : BarDataSet(barDatas, "") {

    var isValueLabelTopAnchor: Boolean = false
    /**
     * -1 means unset; the chart then scales to the largest entry.
     */
    var inputMaxXValue: Float
    /**
     * Given in dp; the renderer converts it to pixels.
     */
    var barValueTextMargin: Float = 5f
    var dataCofigs: KHorizontalBarSetConfigs

    init {
        dataCofigs = KHorizontalBarSetConfigs()
        inputMaxXValue = -1f
        // The symbols are read before this formatter is installed, so it starts with an empty
        // prefix and postfix.
        valueFormatter = KSymbolValueFormatter(prefixSymbol, postfixSymbol)
        axisDependency = YAxis.AxisDependency.RIGHT
        valueTextSize = 12f
        valueTypeface = UIHelper.defaultAppRegularFont
    }

    /**
     * Kept in the formatter itself: once valueFormatter is replaced by another type, reads return
     * an empty string and writes are dropped.
     */
    var prefixSymbol: String
        get() = (valueFormatter as? KSymbolValueFormatter)?.prefix ?: ""
        set(value) {
            (valueFormatter as? KSymbolValueFormatter)?.prefix = value
        }

    var postfixSymbol: String
        get() {
            return (valueFormatter as? KSymbolValueFormatter)?.postfix ?: ""
        }
        set(value) {
            (valueFormatter as? KSymbolValueFormatter)?.postfix = value
        }



    override fun getEntryIndex(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * Resolved from the color resource on each read; the renderer uses it for labels moved inside
     * a bar.
     */
    val valueTextColorInverted: Int
        get() {
            return R.color.black.colorResource()
        }

    /**
     * maxLevels feed the chart's value-axis maximum on the next setData.
     */
    fun setMaxs(vararg max: Float) {
        dataCofigs.maxLevels = max.toList()
    }

    fun setMaxs(max: List<Float>) {
        dataCofigs.maxLevels = max
    }

    /**
     * Subtracted from barWidth on every chart invalidate to give the drawn bar width.
     */
    fun setBarSpace(space: Float) {
        dataCofigs.spacingBar = space
    }
}
