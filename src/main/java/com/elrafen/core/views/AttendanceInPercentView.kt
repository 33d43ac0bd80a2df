/*
 * Shows an integer count beside an integer percentage, with the percent sign in its own label,
 * inside an inflated partial layout. Every constructor ends in initLayout, which inflates the
 * binding and then applies optional XML sizes and colors through the same public setters that
 * callers use later.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceInPercentBinding

class AttendanceInPercentView : LinearLayout {
    private lateinit var binding : PartialAttendanceInPercentBinding
    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    fun setInfo(attdInCount: Int, percent: Int) {
        binding.tvCount.text = attdInCount.toString()
        binding.tvPercent.text = percent.toString()
    }

    fun getPrimaryTextSize() : Float {
        return binding.tvCount.textSize
    }
    /**
     * Takes pixels, the unit getPrimaryTextSize returns, and applies one size to both numbers; the
     * percent sign is sized separately by setSubTextSize.
     */
    fun setPrimaryTextSize(size: Float){
        binding.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        binding.tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun getSubTextSize() : Float {
        return binding.tvPercentSign.textSize
    }
    fun setSubTextSize(size: Float){
        binding.tvPercentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }


    fun setInTextColor(color: Int){
        binding.tvCount.setTextColor(color)
    }

    /**
     * Colors the percentage and its sign together; the count is colored only by setInTextColor.
     */
    fun setPercentTextColor(color: Int){
        binding.tvPercentSign.setTextColor(color)
        binding.tvPercent.setTextColor(color)
    }

    private fun initLayout(attrs: AttributeSet?) {
        // Attaching to this view puts the layout's children inside this LinearLayout, and it must
        // run before the styling below, which writes through binding.
        binding = PartialAttendanceInPercentBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val typedArray = this.context.obtainStyledAttributes(
                it,
                R.styleable.AttdInPercentStyleable
            )
            val primaryTextSize = typedArray
                .getDimensionPixelSize(
                    R.styleable.AttdInPercentStyleable_primaryTextSize,
                    0
                )
            // Zero is the fallback for a missing attribute, so a size explicitly set to 0 is
            // ignored as well and the layout's own size stays.
            if (primaryTextSize != 0) {
                setPrimaryTextSize(primaryTextSize.toFloat())
            }
            val subTextSize = typedArray
                .getDimensionPixelSize(
                    R.styleable.AttdInPercentStyleable_subTextSize,
                    0
                )
            if (subTextSize != 0) {
                setSubTextSize(subTextSize.toFloat())
            }

            val inTextColor = typedArray.getColor(
                R.styleable.AttdInPercentStyleable_inTextColor,
                0
            )
            // As with sizes, 0 means unset, so a color of exactly 0 (fully transparent) cannot be
            // applied from XML, only from code.
            if (inTextColor != 0) {
                setInTextColor(inTextColor)
            }

            val percentTextColor = typedArray.getColor(
                R.styleable.AttdInPercentStyleable_percentTextColor, 0
            )
            if (percentTextColor != 0) {
                setPercentTextColor(percentTextColor)
            }
            typedArray.recycle()
        }
    }

}
