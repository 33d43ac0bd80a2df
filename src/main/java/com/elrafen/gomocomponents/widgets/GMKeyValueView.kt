/*
 * Shows a key on the left and a value on the right, inflated from a partial layout whose binding
 * is created before initAttrs runs. Property setters push values straight into the two text views
 * or the layout's padding, and style picks the value's alignment. XML may supply a font style for
 * the key and a uniform padding.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialKeyValueViewBinding
import com.elrafen.gomocomponents.utils.FontUtils

/**
 * Custom Key-Value view has 2 type of alignments for the value:
 * 1. Far: value aligned to the end, far from the key.
 * 2. Near: value aligned to the start, near the key.
 */
class GMKeyValueView : LinearLayout {


    private val binding: PartialKeyValueViewBinding
    /**
     * The setter writes into the key view; a Spannable allows styled spans within the key.
     */
    var leftText: Spannable? = null
        set(value) {
            binding.tvLeft.text = value
        }
    var rightText: String? = null
        set(value) {
            binding.tvRight.text = value
        }

    /**
     * Applies the same value to all four sides.
     */
    var padding: Int = 0
        set(value) {
            setPadding(value, value, value, value)
        }

    var style: String? = null
        set(value) {
            // Only an exact "far" aligns the value to the end; null, "near" or any other string
            // aligns it to the start.
            if (value == STYLE_FAR) {
                binding.tvRight.textAlignment = TEXT_ALIGNMENT_TEXT_END
            } else {
                binding.tvRight.textAlignment = TEXT_ALIGNMENT_TEXT_START
            }
        }

    constructor(context: Context) : super(context) {
        binding = PartialKeyValueViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialKeyValueViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PartialKeyValueViewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    fun initAttrs(attrs: AttributeSet?) {
        // No defaults are applied here, so without XML the inflated layout's own styling stays.
        attrs ?: return

        context.obtainStyledAttributes(attrs, R.styleable.GMKeyValueStyle).apply {
            FontUtils.setFontStyle(context, getString(R.styleable.GMKeyValueStyle_style), binding.tvLeft)

            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when (attr) {
                        R.styleable.GMKeyValueStyle_padding -> {
                            // Goes through the padding setter, so an XML value of 8 pixels pads
                            // every side by 8.
                            val pad = getDimensionPixelOffset(R.styleable.GMKeyValueStyle_padding, 0)
                            padding = pad
                        }
                    }
                }
            }

            recycle()
        }
    }

    /**
     * Passes the value unchanged to the key view's setCompTextColor.
     */
    fun setLeftTextColor(colorId: Int) {
        binding.tvLeft.setCompTextColor(colorId)
    }

    /**
     * Values compared by the style setter.
     */
    companion object {
        const val STYLE_FAR = "far"
        const val STYLE_NEAR = "near"
    }
}
