/*
 * Shows either an attendance count or a percentage, one at a time, and switches between them when
 * tapped. The choice is not stored in the view: updateAttendanceSetting reads it from
 * ApplicationDataManager, and the click listener toggles it there before reading it again. setInfo
 * fills both values whichever is visible, so a toggle reveals the other value without another
 * setInfo call.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceInPercentToggleBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants

class ToggleAttendanceCountPercentView : LinearLayout {
    private lateinit var binding : PartialAttendanceInPercentToggleBinding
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

    fun setInfo(attdInCount:Int, percent:Int) {
        binding.tvCount.text = attdInCount.toString()
        binding.tvPercent.text = percent.toString()
    }

    fun getPrimaryTextSize() : Float {
        return binding.tvCount.textSize
    }
    /**
     * Takes pixels, the unit getPrimaryTextSize returns, and applies the same size to both the
     * count and the percentage text.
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

    fun setPercentTextColor(color: Int){
        binding.tvPercentSign.setTextColor(color)
        binding.tvPercent.setTextColor(color)
    }

    private fun initLayout(attrs: AttributeSet?) {
        binding = PartialAttendanceInPercentToggleBinding.inflate(LayoutInflater.from(context), this, true)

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
            // Zero is the fallback when the attribute is missing, so an explicit 0 is ignored too;
            // the same rule applies to the two colors below.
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

        // Must follow inflation because it writes through binding; it sets the starting visibility
        // from the current setting rather than from the layout's defaults.
        updateAttendanceSetting()
        // The toggle runs before the refresh so the view shows the new value. Other instances read
        // the setting only when created or tapped themselves, so they keep their old display until
        // then.
        setOnClickListener {
            ApplicationDataManager.toggleMemberAttendanceDisplaySettingsOnRef()
            updateAttendanceSetting()
        }
    }
    private  fun updateAttendanceSetting(){
        ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef().let {
            // Only the COUNT value shows the count container; every other value shows the percent
            // container, so exactly one of the two is visible.
            if (it == Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT){
                binding.llPercentContainer.visibility = View.GONE
                binding.llCountContainer.visibility = View.VISIBLE
            }
            else{
                binding.llPercentContainer.visibility = View.VISIBLE
                binding.llCountContainer.visibility = View.GONE
            }
        }
    }

}
