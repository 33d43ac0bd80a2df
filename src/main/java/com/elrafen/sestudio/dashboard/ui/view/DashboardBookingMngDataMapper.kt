/*
 * Turns a list of IChartData into MPAndroidChart bar entries, axis labels and colors for a
 * horizontal bar chart. The entries and the labels share getXData, so each label lines up with its
 * pair of bars. Colors follow the data order one-for-one.
 */
package com.elrafen.sestudio.dashboard.ui.view

import com.github.mikephil.charting.data.BarEntry
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KChartMapper
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarSetConfigs
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.utilities.LogUtils

class DashboardBookingMngDataMapper : KChartMapper {
    private val grouping = true

    override fun createBarEntry(
        data: List<IChartData>,
        configs: KHorizontalBarSetConfigs
    ): List<BarEntry> {
        // With barXOffset 1, indexes 0..3 map to x = 1.25, 1.75, 3.25, 3.75.
        return data.mapIndexed { i, d ->
            val x = getXData(i, configs.barXOffset)
            LogUtils.dLog("BAR_DATA ==> x: $x || y: ${d.getValue()}")
            BarEntry(x, d.getValue())
        }
    }

    override fun createAxisValues(
        data: List<IChartData>,
        configs: KHorizontalBarSetConfigs
    ): Map<Float, String> {
        // Gives one label per pair, placed at the midpoint of the two bars and named after the
        // even item. For example, 1.25 and 1.75 give a label at 1.5. With an odd count, the last
        // bar gets no label.
        val xValues = (0 until data.size)
            .map { getXData(it, configs.barXOffset) }
        return xValues
            .mapIndexed { i, xAxis ->
                if (i % 2 == 0 && i + 1 < xValues.size)
                    (xAxis + xValues[i + 1]) / 2f to data[i].getName()
                else null
            }.filterNotNull().toMap()
    }

    override fun getDataColors(
        data: List<IChartData>,
        configs: KHorizontalBarSetConfigs
    ): List<Int> {
        // Each item's color is treated as a resource id and resolved through colorResource.
        return data.map { it.getColor().colorResource() }
    }

    // Shifts even bars right and odd bars left so each pair sits together
    private fun getXData(index: Int, barOffset: Float): Float {
        return if (!grouping) 0f else barOffset * index + 1 + (if (index % 2 != 0) -0.25f else 0.25f)
    }
}
