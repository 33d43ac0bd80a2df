/*
 * Holds mutable settings for a horizontal bar set, each defaulted; the axis label count and
 * maximum default to -1 and maxLevels to empty.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.elrafen.core.R

data class KHorizontalBarSetConfigs(
    var isInvertedIfOutRange: Boolean = false,
    var bottomLabelCount: Int = 5,
    var barWidth: Float = 2f,
    var barXOffset: Float = 1f,
    var spacingBar: Float = 0f,
    var xAxisLabelCount:Int = -1,
    var xAxisLabelMax:Float = -1f,
    var maxLevels: List<Float> = emptyList(),
    var primaryBarColor:Int = R.color.primary_black
)
