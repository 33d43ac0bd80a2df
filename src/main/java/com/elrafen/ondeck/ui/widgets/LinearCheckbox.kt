/*
 * A horizontal LinearLayout that inflates its own checkbox item layout and mirrors two properties,
 * a label and a pixel font size, onto that layout's name text view, taking initial values from XML
 * attributes when they are given.
 */
package com.elrafen.ondeck.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.LayoutCheckboxHorizontalItemBinding

class LinearCheckbox : LinearLayout {
    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(attrs)
    }

    private lateinit var binding : LayoutCheckboxHorizontalItemBinding

    var text: String = ""
        set(value) {
            field = value
            binding.tvCbName.text = value
        }

    /**
     * The initializer stores the default without running the setter, so the view's text size
     * changes only when fontSize is later assigned.
     */
    var fontSize: Float = resources.getDimension(R.dimen.mediumFontSize)
        set(value) {
            field = value
            binding.tvCbName.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    private fun initLayout(attrs: AttributeSet?) {
        // Inflating comes first because the text and fontSize setters below write through the
        // lateinit binding.
        binding = LayoutCheckboxHorizontalItemBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.LinearCheckboxStyle)
            text = array.getString(R.styleable.LinearCheckboxStyle_text) ?: ""
            fontSize = array.getDimension(R.styleable.LinearCheckboxStyle_fontSize, resources.getDimension(R.dimen.mediumFontSize))

            array.recycle()
        }
    }

}
