/*
 * Pairs an optional icon with a GMTextView inside a LinearLayout inflated from a partial layout.
 * Each constructor inflates and attaches the binding before initAttrs, because the styling code
 * writes to the inner views. Defaults are applied first: medium font, primary text color, and
 * start plus vertically centered gravity for the layout. GMTextView XML attributes then restyle
 * the inner text view, not the layout itself.
 */
package com.elrafen.gomocomponents.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialIconTextviewBinding
import com.elrafen.gomocomponents.utils.FontUtils

class GMIconTextView : LinearLayout {

    private var icon: Drawable? = null

    /**
     * The icon view is hidden with GONE when the drawable is null, so it takes no space, and is
     * shown otherwise.
     */
    fun setIcon(value: Drawable?) {
        icon = value
        binding.ivIcon.setImageDrawable(value)
        binding.ivIcon.visibility = if (value != null) View.VISIBLE else View.GONE
    }
    /**
     * Assigned in every constructor; setIcon, the styling methods and the view getters all read
     * it.
     */
    private val binding: PartialIconTextviewBinding

    constructor(context: Context) : super(context) {
        binding = PartialIconTextviewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialIconTextviewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PartialIconTextviewBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    /**
     * Direct access to the inner views for callers that need more than the provided setters.
     */
    val ivIcon: ImageView
        get() = binding.ivIcon

    val textView: GMTextView
        get() = binding.tvText

    @SuppressLint("ResourceAsColor")
    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()

        attrs ?: return

        context.obtainStyledAttributes(attrs, R.styleable.GMTextView).apply {
            // The style attribute is applied before the loop, so text color and size from the loop
            // are set after the font style.
            FontUtils.setFontStyle(context, getString(R.styleable.GMTextView_style), binding.tvText)

            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when (attr) {
                        R.styleable.GMTextView_gravity -> {
                            val gravity = getString(attr) ?: ""
                            // XML gravity aligns text inside the text view; the layout's own
                            // gravity stays as set in setCommonAttrs.
                            FontUtils.setGravity(gravity, binding.tvText)
                        }
                        R.styleable.GMTextView_compTextColor -> {
                            val color = getColor(attr, Color.BLACK)
                            binding.tvText.setTextColor(color)
                        }
                        R.styleable.GMTextView_compTextSize -> {
                            val textSize = getDimensionPixelSize(attr, 0)
                            // Pixel size applied with COMPLEX_UNIT_PX so it is not rescaled.
                            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                        }
                    }
                }
            }

            recycle()
        }
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", binding.tvText)
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    /**
     * A null or empty style leaves the current font untouched.
     */
    fun setStyle(style: String?) {
        if (style == null || style.isEmpty()) {
            return
        }
        FontUtils.setFontStyle(context, style, binding.tvText)
    }
}
