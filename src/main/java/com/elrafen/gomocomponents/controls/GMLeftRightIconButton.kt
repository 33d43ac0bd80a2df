/*
 * Builds a horizontal button from an inflated layout that has a label between two optional icons,
 * styled from XML attributes and changed later through setters. Each constructor inflates the
 * binding into this layout before calling initAttrs, so the views exist when attributes are
 * applied. initAttrs records the label's starting color, and setStatus switches between that color
 * and selectedTextColor; setText counts its calls so that only a changed text after the first call
 * switches to the selected color. The background color, border color and buttonDrawable setters
 * all lead to setBackgroundColor, which tints a drawable and stores it back in buttonDrawable,
 * whose setter shows it on the root view.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialTextButtonWithLeftRightIconBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMLeftRightIconButton : LinearLayout {
    /**
     * Protected so that subclasses overriding initAttrs can reach the inflated views.
     */
    protected val binding: PartialTextButtonWithLeftRightIconBinding

    /**
     * Stays 0 unless the selectedTextColor attribute is read, and setStatus reads 0 as no selected
     * color.
     */
    protected var selectedTextColor = 0
    /**
     * Setting either color repaints with both current values, so a border or background color set
     * earlier is kept.
     */
    var buttonBgColor = 0
        set(value) {
            field = value
            setBackgroundColor(value, buttonBorderColor)
        }
    var buttonBorderColor = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, value)
        }
    /**
     * Null clears the root background, and the next setBackgroundColor call then starts from the
     * button_positive_state resource.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.root.background = value
        }

    /**
     * The color restored by setStatus(false).
     */
    private var currentTextColor = 0
    /**
     * Counts setText calls so that the first call never changes the color.
     */
    private var count = 0

    constructor(context: Context) : super(context) {
        // The third argument true attaches the inflated views to this layout before initAttrs
        // styles them.
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PartialTextButtonWithLeftRightIconBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initAttrs(context, attrs)
    }

    protected open fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without attributes nothing is styled, and currentTextColor stays the label's own color,
        // which setStatus(false) restores.
        currentTextColor = binding.tvText.currentTextColor
        if (attrs == null) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.GMLeftRightIconButton)
        val style = a.getString(R.styleable.GMLeftRightIconButton_style)
        FontUtils.setFontStyle(context, style, binding.tvText)

        // Only the attributes actually set in XML are visited, so missing ones keep the layout's
        // own values rather than these getters' fallbacks.
        val indexCount = a.indexCount
        if (indexCount > 0) {
            for (i in 0 until indexCount) {
                val attr = a.getIndex(i)
                if (attr == R.styleable.GMLeftRightIconButton_gravity) {
                    FontUtils.setGravity(a.getString(attr) ?: "", binding.tvText)
                } else if (attr == R.styleable.GMLeftRightIconButton_compTextColor) {
                    // Also stored, so setStatus(false) returns to this color and not to the
                    // layout's color.
                    currentTextColor = a.getColor(attr, Color.BLACK)
                    binding.tvText.setTextColor(currentTextColor)
                } else if (attr == R.styleable.GMLeftRightIconButton_compTextSize) {
                    // The size is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from
                    // scaling it a second time as sp.
                    val textSize = a.getDimensionPixelSize(attr, 0)
                    binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                } else if (attr == R.styleable.GMLeftRightIconButton_text) {
                    binding.tvText.text = a.getString(attr)
                } else if (attr == R.styleable.GMLeftRightIconButton_backgroundColor) {
                    val bgColor = a.getColor(attr, Color.WHITE)
                    binding.ctlMain.setBackgroundColor(bgColor)
                } else if (attr == R.styleable.GMLeftRightIconButton_leftIconResource) {
                    // A missing resource falls back to id 0, which hides the icon.
                    setLeftIcon(a.getResourceId(attr, 0))
                } else if (attr == R.styleable.GMLeftRightIconButton_rightIconResource) {
                    setRightIcon(a.getResourceId(attr, 0))
                } else if (attr == R.styleable.GMLeftRightIconButton_selectedTextColor) {
                    selectedTextColor = a.getColor(attr, Color.BLUE)
                } else if (attr == R.styleable.GMLeftRightIconButton_backgroundResource) {
                    // This drawable goes on ctlMain, while buttonDrawable goes on the root view.
                    binding.ctlMain.background = a.getDrawable(attr)
                } else if (attr == R.styleable.GMLeftRightIconButton_gravity) {
                    FontUtils.setGravity(a.getString(attr) ?: "", binding.tvText)
                } else if (attr == R.styleable.GMLeftRightIconButton_backgroundColor){
                    buttonBgColor = a.getColor(attr, Color.BLACK)
                } else if (attr == R.styleable.GMLeftRightIconButton_textAllCaps) {
                    binding.tvText.isAllCaps = a.getBoolean(attr, false)
                }
            }
        }
        a.recycle()
    }

    // After the first text is set, a changed text is shown in the selected color
    fun setText(text: String) {
        // For example, setText("A") followed by setText("B") selects the label, while setText("A")
        // twice does not; no later setText call ever calls setStatus(false).
        if (count > 0 && text != binding.tvText.text.toString()) {
            setStatus(true)
        }
        binding.tvText.text = text
        count++
    }

    fun getText() : String = binding.tvText.text.toString()

    fun setLeftIcon(iconRes: Int) {
        // An id of 0 or less loads nothing and hides the icon, and the image set before stays in
        // the hidden view.
        if (iconRes > 0) {
            binding.ivLeftIcon.setImageResource(iconRes)
        }
        binding.ivLeftIcon.isVisible = iconRes > 0
    }

    fun setRightIcon(iconRes: Int) {
        if (iconRes > 0) {
            binding.ivRightIcon.setImageResource(iconRes)
        }
        binding.ivRightIcon.isVisible = iconRes > 0
    }

    fun setStatus(isSelected: Boolean) {
        // A selected color of 0 was not given, so the label keeps its unselected color.
        binding.tvText.setCompTextColor(if(isSelected && selectedTextColor != 0) selectedTextColor else currentTextColor)
    }

    fun setBackgroundColor(bgColor: Int, borderColor: Int){
        // Starts from buttonDrawable when one is set, otherwise from the button_positive_state
        // resource.
        var drawable = buttonDrawable ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        // 0 means no color set; opaque colors are negative Ints such as Color.BLACK.
        if (bgColor != 0) {
            drawable = ImageUtils.setDrawableSolidTint(drawable!!, bgColor)
        }
        if (borderColor != 0) {
            // The stroke tint is applied to whatever the solid tint returned, so both tints end up
            // on one drawable.
            drawable = ImageUtils.setDrawableStrokeTint(drawable!!, borderColor, 2f)
        }

        // Passing through the buttonDrawable setter puts the result on the root view.
        buttonDrawable = drawable
    }
}
