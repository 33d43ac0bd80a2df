/*
 * Changes where each bar's value label is drawn when the chart's first data set is a
 * KHorizontalBarSet. The set is captured once when the renderer is built. With a top anchor, the
 * label goes above the bar's top-left corner; otherwise isInvertedIfOutRange moves an overflowing
 * label inside the bar in an inverted color.
 */
package com.elrafen.dashboard.ui.widgets.charts

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class KHorizontalBarChartRender(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : HorizontalBarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * The chart's constructors create this renderer after installing their set, so this one-time
     * read finds it.
     */
    val dataSet: KHorizontalBarSet? = chart_data_set()

    override fun drawValue(c: Canvas?, valueText: String?, x: Float, y: Float, color: Int) {
        if (chart == null) return
        if (dataSet == null) return

        val buffer = mBarBuffers[0]
        // Looks up the entry at the label position; with no entry, or one the set does not
        // contain, no label is drawn.
        val entry = chart?.getEntryByTouchPoint(x, y) as? BarEntry ?: return
        // barValueTextMargin is in dp and is converted to pixels here.
        val margin = Utils.convertDpToPixel(dataSet!!.barValueTextMargin)
        val entryIndex = dataSet!!.getEntryIndex(entry)
        if (entryIndex == -1) return
        // Each bar takes four floats in the buffer (left, top, right, bottom), so entry 2 starts
        // at index 8.
        val pos = entryIndex * 4
        val valueTextWidth = Utils.calcTextWidth(mValuePaint, valueText ?: "10")
        val valueOriginalTextColor = dataSet!!.getValueTextColor(entryIndex)

        var drawXPos = x
        var drawYPos = y
        var drawColor = valueOriginalTextColor
        val isInvertedIfOutRange = dataSet!!.dataCofigs.isInvertedIfOutRange

        if (dataSet?.isValueLabelTopAnchor == true) {
            drawYPos = buffer.buffer[pos + 1] - margin
            drawXPos = buffer.buffer[pos + 0] + margin
        } else if (isInvertedIfOutRange) {
            // Draw the label inside the bar when it would overflow the right edge
            val rightViewportSize = mViewPortHandler.contentRight()
            // For example, with the content's right edge at 1000, a bar ending at 950 and a label
            // 80 wide, 1030 overflows, so the label starts at 920 minus the margin.
            if (buffer.buffer[pos + 2] + valueTextWidth > rightViewportSize) {
                drawXPos = rightViewportSize - valueTextWidth - margin
                drawColor = reverseColor(valueOriginalTextColor)
            }
        }

        super.drawValue(c, valueText, drawXPos, drawYPos, drawColor)
    }

    private fun reverseColor(color: Int): Int {
        return dataSet?.valueTextColorInverted ?: 0
    }

    private fun chart_data_set(): KHorizontalBarSet? =
        chart?.data?.getDataSetByIndex(0) as? KHorizontalBarSet

    private val chart: KHorizontalBarChart?
        get() = mChart as? KHorizontalBarChart
}
