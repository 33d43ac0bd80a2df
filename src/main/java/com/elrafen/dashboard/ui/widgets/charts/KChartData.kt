/*
 * Immutable chart item whose value, name and color back the IChartData getters.
 */
package com.elrafen.dashboard.ui.widgets.charts

data class KChartData(
        val chartValue: Float = 0f,
        val chartName: String = "",
        val chartColor: Int = 0) : IChartData {
    /**
     * Takes a Double value with color before name and converts the value to Float for the primary
     * constructor.
     */
    constructor(
            value: Double = 0.0,
            color: Int = 0,
            name: String = ""
    ):this(value.toFloat(),name,color)
    override fun getValue() = chartValue
    override fun getName() = chartName
    override fun getColor() = chartColor
}
