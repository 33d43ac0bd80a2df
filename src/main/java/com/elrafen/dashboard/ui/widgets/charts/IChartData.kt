/*
 * Chart item contract; members default to zero or empty, and assigning tagData throws unless
 * overridden.
 */
package com.elrafen.dashboard.ui.widgets.charts

interface IChartData {
    fun getValue(): Float = 0f
    fun getName(): String = ""
    fun getColor(): Int = 0
    var tagData: Any?
        get() = null
        set(value) {throw NotImplementedError()}

}
