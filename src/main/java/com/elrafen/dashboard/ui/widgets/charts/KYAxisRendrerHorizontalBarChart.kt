/*
 * Draws the value-axis labels of a horizontal bar chart. A label at x position 0 is drawn gray
 * through drawZeroLabel, and the others use the axis text color. After the loop, an optional
 * startLabel is drawn near the first position with its own paint. The shared mAxisLabelPaint gets
 * the axis typeface and size again on each pass.
 */
package com.elrafen.dashboard.ui.widgets.charts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class KYAxisRendrerHorizontalBarChart(viewPortHandler: ViewPortHandler, axis:YAxis, tranformer:Transformer) :
    YAxisRendererHorizontalBarChart(viewPortHandler, axis, tranformer) {

    /**
     * textSize is in sp and becomes pixels when drawn; zeroLeftMargin moves the text to the right.
     */
    class StartLabel(var text: String = "", var color:Int = 0, var textSize:Float=12f, var typeFace: Typeface? = Typeface.SERIF, var zeroLeftMargin:Float = 0f)

    /**
     * A null value or empty text means no start label is drawn.
     */
    var startLabel: StartLabel? = null

    override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = mYAxis.textSize

        val from = 0
        val to = mYAxis.mEntryCount


        for (i in from until to) {
            val text = mYAxis.getFormattedLabel(i)

            // Stops before the top entry (and skips the start label) when the top label is disabled
            if (!mYAxis.isDrawTopYLabelEntryEnabled && i >= mYAxis.mEntryCount - 1)
                return
            // positions holds x,y pairs, so the x of entry i is at index i*2.
            val x = positions!![i * 2]
            // Only an x of exactly 0f gets the gray zero styling.
            if (x == 0f)
                drawZeroLabel(c, text, fixedPosition, x, offset)
            else {
                // The color is set again for each label, so the gray set by drawZeroLabel applies
                // to that label only.
                mAxisLabelPaint.color = mYAxis.textColor
                c!!.drawText(text, x, fixedPosition - offset, mAxisLabelPaint)
            }
        }
        // y is already fixedPosition - offset, and drawStartLabel subtracts offset again. With
        // fixedPosition 100 and offset 10, labels sit at 90 and the start label at 80.
        drawStartLabel(c, positions!![0], fixedPosition - offset, offset)
    }

    fun drawStartLabel(c: Canvas?, x:Float, y:Float, offset: Float){
        startLabel?.let {
            if (it.text.isNotEmpty()){
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.color = it.color
                    this.typeface = it.typeFace
                    this.textSize = UIHelper.spToPixel(it.textSize.toInt())
                }

                // The text starts 10dp left of x, then moves right by zeroLeftMargin.
                c!!.drawText(it.text, x-Utils.convertDpToPixel(10f)+(startLabel?.zeroLeftMargin ?: 0f), y - offset, paint)
            }
        }
    }

    fun drawZeroLabel(c: Canvas?, text:String, fixedPosition:Float, position:Float, offset: Float){
        mAxisLabelPaint.color = UIHelper.getResourceColor(R.color.secondary_gray)

        c!!.drawText(text, position, fixedPosition - offset, mAxisLabelPaint)
    }
}
