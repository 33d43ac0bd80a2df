/*
 * Contract for turning chart items and bar set configs into bar entries, x-keyed axis labels and
 * colors.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.data.BarEntry

interface KChartMapper {
    fun createBarEntry(data:List<IChartData>, configs: KHorizontalBarSetConfigs):List<BarEntry>
    fun createAxisValues(data:List<IChartData>, configs: KHorizontalBarSetConfigs):Map<Float,String>
    fun getDataColors(data: List<IChartData>, configs: KHorizontalBarSetConfigs):List<Int>
}
