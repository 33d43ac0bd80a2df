/*
 * Wraps an inflated layout, holding one text view and four optional icons (one per side), in a
 * LinearLayout configured from XML attributes. The text view switches between a base color and a
 * selected color through setStatus, and changing the text after its first assignment switches it
 * to the selected color. The background comes from buttonDrawable, or a default drawable when that
 * is unset. It is tinted by buttonBgColor and buttonBorderColor, whose setters each rebuild it
 * through setBackgroundColor.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialCompoundTextButtonBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMCompoundIconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before currentTextColor and the init block, which both read binding; Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    protected val binding: PartialCompoundTextButtonBinding =
        PartialCompoundTextButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as the inflated text view's own color and is replaced by compTextColor. setStatus
     * restores it when unselected and falls back to it when selectedTextColor is 0.
     */
    private var currentTextColor: Int = binding.tvText.currentTextColor
    protected var selectedTextColor: Int = 0

    var text: String
        get() = binding.tvText.text.toString()
        set(value) {
            // The first assignment only sets the text; later ones that change it mark the button
            // selected. For example, setting "A" then "B" colors "B" with the selected color,
            // while setting "A" twice leaves the color alone.
            if (count > 0 && value != binding.tvText.text.toString()) {
                setStatus(true)
            }
            binding.tvText.text = value
            count++
        }
    var buttonDrawable:Drawable? = null
        set(value) {
            field = value
            // Sets the inflated root's background directly; setBackgroundColor also ends by
            // assigning here.
            binding.root.background = value
        }
    var buttonBgColor:Int = 0
        set(value) {
            field = value
            // Passes the current border color along, so changing one tint keeps the other.
            setBackgroundColor(field, buttonBorderColor)
        }
    var buttonBorderColor:Int = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, field)
        }
    private var count:Int = 0

    init {
        initAttrs(context, attrs)
    }

    protected open fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs!=null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.GMCompoundIconButton)
            val fontStyle = attributes.getString(R.styleable.GMCompoundIconButton_style)
            FontUtils.setFontStyle(context, fontStyle, binding.tvText)
            for (index in 0 until attributes.indexCount) {
                val subIndex = attributes.getIndex(index)
                if (subIndex == R.styleable.GMCompoundIconButton_gravity) {
                    FontUtils.setGravity(attributes.getString(subIndex)?: "", binding.tvText)
                } else if (subIndex == R.styleable.GMCompoundIconButton_compTextColor) {
                    currentTextColor = attributes.getColor(subIndex, Color.BLACK)
                    binding.tvText.setTextColor(currentTextColor)
                } else if (subIndex == R.styleable.GMCompoundIconButton_compTextSize) {
                    // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not
                    // scaled again.
                    binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(subIndex, 0).toFloat())
                } else if (subIndex == R.styleable.GMCompoundIconButton_text) {
                    binding.tvText.text = attributes.getString(subIndex)
                } else if(subIndex == R.styleable.GMCompoundIconButton_backgroundColor) {
                    binding.ctlMain.setBackgroundColor(attributes.getColor(subIndex, Color.WHITE))
                } else if(subIndex == R.styleable.GMCompoundIconButton_leftIconResource) {
                    // A missing resource yields 0, which hides the icon.
                    setLeftIcon(attributes.getResourceId(subIndex, 0))
                } else if(subIndex == R.styleable.GMCompoundIconButton_rightIconResource) {
                    setRightIcon(attributes.getResourceId(subIndex, 0))
                }else if(subIndex == R.styleable.GMCompoundIconButton_topIconResource) {
                    setTopIcon(attributes.getResourceId(subIndex, 0))
                } else if(subIndex == R.styleable.GMCompoundIconButton_bottomIconResource) {
                    setBottomIcon(attributes.getResourceId(subIndex, 0))
                } else if(subIndex == R.styleable.GMCompoundIconButton_selectedTextColor) {
                    selectedTextColor = attributes.getColor(subIndex, Color.BLUE)
                } else if(subIndex == R.styleable.GMCompoundIconButton_backgroundResource) {
                    binding.ctlMain.background = attributes.getDrawable(subIndex)
                } else if(subIndex == R.styleable.GMCompoundIconButton_gravity) {
                    FontUtils.setGravity(attributes.getString(subIndex)?: "", binding.tvText)
                } else if(subIndex == R.styleable.GMCompoundIconButton_backgroundColor) {
                    buttonBgColor = attributes.getColor(subIndex, -0x1000000)
                } else if(subIndex == R.styleable.GMCompoundIconButton_textAllCaps) {
                    binding.tvText.isAllCaps = attributes.getBoolean(subIndex, false)
                }
            }
            attributes.recycle()
        }
    }

    fun setLeftIcon(iconRes: Int) {
        // Ids of 0 or below hide the image view and leave its last image in place.
        if (iconRes > 0) {
            binding.ivLeftIcon.setImageResource(iconRes)
        }
        binding.ivLeftIcon.visibility = if (iconRes > 0) View.VISIBLE else View.GONE
    }

    fun setRightIcon(iconRes: Int) {
        if (iconRes > 0) {
            binding.ivRightIcon.setImageResource(iconRes)
        }
        binding.ivRightIcon.visibility = if (iconRes > 0) View.VISIBLE else View.GONE
    }

    fun setTopIcon(iconRes: Int) {
        if (iconRes > 0) {
            binding.ivTopIcon.setImageResource(iconRes)
        }
        binding.ivTopIcon.visibility = if (iconRes > 0) View.VISIBLE else View.GONE
    }

    fun setBottomIcon(iconRes: Int) {
        if (iconRes > 0) {
            binding.ivBottomIcon.setImageResource(iconRes)
        }
        binding.ivBottomIcon.visibility = if (iconRes > 0) View.VISIBLE else View.GONE
    }

    fun setStatus(isSelected: Boolean) {
        if (isSelected) {
            // A selectedTextColor of 0 counts as unset, so the base color is used instead.
            binding.tvText.setCompTextColor(if (this.selectedTextColor != 0) this.selectedTextColor else currentTextColor)
        } else {
            binding.tvText.setCompTextColor(currentTextColor)
        }
    }

    /**
     * Falls back to the button_positive_state drawable when no buttonDrawable is set. A color
     * of 0 counts as unset and leaves the drawable untinted.
     */
    fun setBackgroundColor(bgColor: Int, borderColor: Int) {
        // The result is stored back in buttonDrawable, so the next call starts from this already
        // tinted drawable rather than the untinted one.
        var drawable: Drawable? = buttonDrawable ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        if (bgColor != 0) {
            drawable = ImageUtils.setDrawableSolidTint(drawable!!, bgColor)
        }
        if (borderColor != 0) {
            drawable = ImageUtils.setDrawableStrokeTint(drawable!!,borderColor,2f)
        }
        // Goes through the buttonDrawable setter, which also applies the drawable as the root
        // background.
        buttonDrawable = drawable
    }
}
