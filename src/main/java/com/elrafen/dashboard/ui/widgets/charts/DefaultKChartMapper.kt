/*
 * Maps chart items to bar entries, axis labels and colors, placing item i at x = i * barWidth +
 * barXOffset so that entries and labels share the same keys.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.data.BarEntry
import com.elrafen.kotlinext.colorResource

class DefaultKChartMapper : KChartMapper {
    override fun createBarEntry(data: List<IChartData>, configs: KHorizontalBarSetConfigs): List<BarEntry> {
        // With barWidth 2 and barXOffset 0.5, items 0, 1 and 2 land at x 0.5, 2.5 and 4.5.
        return data.mapIndexed { index, chartData ->
            BarEntry(index * configs.barWidth + configs.barXOffset, chartData.getValue())
        }
    }

    override fun createAxisValues(data: List<IChartData>, configs: KHorizontalBarSetConfigs): Map<Float, String> {
        return data.mapIndexed { index, chartData ->
            Pair(index*configs.barWidth+configs.barXOffset,chartData.getName())
        }.toMap()
    }

    override fun getDataColors(data: List<IChartData>, configs: KHorizontalBarSetConfigs): List<Int> {
        return data.map{
            it.getColor().colorResource()
        }
    }
}
