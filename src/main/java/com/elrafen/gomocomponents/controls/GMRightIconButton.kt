/*
 * Builds a horizontal button from an inflated layout with a label and one icon, styled once from
 * XML attributes. Each constructor inflates the binding into this view and then reads only the
 * attributes present in XML, so absent ones keep the layout's defaults. After construction,
 * setText, getText and setIcon change the label and the icon directly.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialTextButtonRightIcBinding
import com.elrafen.gomocomponents.utils.FontUtils

class GMRightIconButton : LinearLayout {
    private val binding: PartialTextButtonRightIcBinding

    constructor(context: Context) : super(context) {
        binding =
            PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =
            PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // With no attributes nothing is read, and the layout stays as inflated.
        attrs?.let { _attrs ->
            val a = context.obtainStyledAttributes(_attrs, R.styleable.GMRightIconButton)
            val style = a.getString(R.styleable.GMRightIconButton_style)
            FontUtils.setFontStyle(context, style, binding.tvText)

            val indexCount = a.indexCount
            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    val attr = a.getIndex(i)
                    if (attr == R.styleable.GMRightIconButton_gravity) {
                        FontUtils.setGravity(a.getString(attr) ?: "", binding.tvText)
                    } else if (attr == R.styleable.GMRightIconButton_compTextColor) {
                        val textColor = a.getColor(attr, Color.BLACK)
                        binding.tvText.setTextColor(textColor)
                    } else if (attr == R.styleable.GMRightIconButton_compTextSize) {
                        val textSize = a.getDimensionPixelSize(attr, 0)
                        // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a
                        // second time.
                        binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    } else if (attr == R.styleable.GMRightIconButton_text) {
                        binding.tvText.text = a.getString(attr)
                    } else if (attr == R.styleable.GMRightIconButton_backgroundColor) {
                        val bgColor = a.getColor(attr, Color.WHITE)
                        // This colors the inflated layout's root, which is a child of this view,
                        // and not this view itself.
                        binding.root.setBackgroundColor(bgColor)
                    } else if (attr == R.styleable.GMRightIconButton_iconResource) {
                        val iconRes = a.getResourceId(attr, 0)
                        binding.ivIcon.setImageResource(iconRes)
                    } else if (attr == R.styleable.GMRightIconButton_resource_dimension) {
                        val size =
                            a.getDimensionPixelSize(attr, LayoutParams.WRAP_CONTENT)
                        // The existing params are changed and then set back so that the view lays
                        // out again with the new size.
                        val lp = binding.ivIcon.layoutParams
                        lp.width = size
                        lp.height = size
                        binding.ivIcon.layoutParams = lp
                    }
                }
            }
            a.recycle()
        }
    }

    fun setText(text: CharSequence) {
        binding.tvText.text = text
    }

    fun getText() : String = binding.tvText.text.toString()

    /**
     * The id is passed through unchecked, and the icon's visibility is never changed here.
     */
    fun setIcon(iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }
}
