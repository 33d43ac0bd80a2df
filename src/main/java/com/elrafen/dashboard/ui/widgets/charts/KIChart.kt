/*
 * Declares a chart contract that takes data as varargs or as a nullable list; dataSet is null
 * unless overridden.
 */
package com.elrafen.dashboard.ui.widgets.charts

interface KIChart {
    fun setData(vararg chartData: IChartData)
    fun setData(chartData:List<IChartData>?)

    val dataSet:KHorizontalBarSet? get() = null
}
