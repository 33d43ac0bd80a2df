/*
 * Builds a clickable bordered button from an inflated layout that holds an icon view and a text
 * view, with the text view inside a LinearLayout. Each constructor inflates the binding before
 * calling initAttrs, which puts a default tinted and stroked background on the root through
 * setupCommonAttr and then reads the GMButton styleable attributes into the icon, the text and the
 * background. Setting either color re-tints the current buttonDrawable, or the positive-state
 * drawable when none is set, and stores the result back in buttonDrawable, which puts it on the
 * root.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialCenterAlignBorderButtonBinding
import com.elrafen.gomocomponents.utils.ButtonTypeHelper
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.ImageUtils

open class GMCenterAlignBorderButton : FrameLayout {
    /**
     * Inflated in every constructor before initAttrs, because initAttrs and setupCommonAttr reach
     * the icon, the text view and the root through it.
     */
    private val binding: PartialCenterAlignBorderButtonBinding
    constructor(context: Context): super(context) {
        binding = PartialCenterAlignBorderButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialCenterAlignBorderButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PartialCenterAlignBorderButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
    }

    fun setIconTint(@ColorInt color: Int) {
        ImageUtils.setImageViewTint(binding.ivIcon, color)
    }

    /**
     * Neither this setter nor the textColor setter stores its value, so both getters keep
     * returning 0 and only the views change.
     */
    @Suppress("unused")
    var iconRes: Int = 0
        set(value) {
            binding.ivIcon.setImageResource(value)
        }
    @Suppress("unused")
    var textColor: Int = 0
        set(value) {
            binding.textView.setTextColor(value)
        }

    /**
     * Both color setters store their value first and then re-tint with the pair, so the other
     * color is applied again as well. A value of 0 leaves that part of the drawable as it is.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var buttonBgColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, buttonBorderColor)
        }

    @Suppress("MemberVisibilityCanBePrivate")
    var buttonBorderColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(buttonBgColor, buttonBorderColor)
        }

    /**
     * The gap is in pixels and becomes the text view's start margin. The cast needs the text
     * view's parent to be a LinearLayout, or it throws ClassCastException.
     */
    fun setSpace(space: Int) {
        val textView = binding.textView
        val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = space
        textView.layoutParams = layoutParams
    }

    /**
     * Assigning this replaces the root's background. The color setters write their tinted result
     * back here, so each later tint builds on the earlier one.
     */
    var buttonDrawable: Drawable? = null
        set(value) {
            field = value
            binding.root.background = buttonDrawable
        }
    /**
     * Passes the state on to the inflated root, which is the view that carries the background
     * drawable.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.isEnabled = enabled
    }

    private fun setBackgroundColor(@ColorInt bgColor: Int, @ColorInt borderColor: Int) {
        // For example, setting only bgColor on a new view tints the fallback drawable and stores
        // it, so a border color set later is stroked onto that already tinted copy.
        var outDrawable = this.buttonDrawable ?: ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        // 0 means no color set; opaque colors are negative ints
        if (bgColor != 0) {
            outDrawable = ImageUtils.setDrawableSolidTint(outDrawable!!, bgColor)
        }
        if (borderColor != 0) {
            outDrawable = ImageUtils.setDrawableStrokeTint(outDrawable!!, borderColor, 2f)
        }
        buttonDrawable = outDrawable
    }

    /**
     * Attributes apply in TypedArray order. A backgroundResource read after a color replaces the
     * tinted drawable, while colors read after it tint the new one.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        this.setupCommonAttr()
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GMButton)
            FontUtils.setFontStyle(context, typedArray.getString(R.styleable.GMButton_style), binding.textView)
            val attrCount = typedArray.indexCount
            if (attrCount > 0) {
                (0 until typedArray.indexCount).forEach { i ->
                    val attr = typedArray.getIndex(i)
                    when (attr) {
                        // Here buttonType only picks a background color through ButtonTypeHelper.
                        // Unlike GMButton, it doesn't change the text color.
                        R.styleable.GMButton_buttonType -> buttonBgColor = ButtonTypeHelper.colorForBgButtonType(context, typedArray.getString(attr))
                        R.styleable.GMButton_gravity -> FontUtils.setGravity(typedArray.getString(attr) ?: "", binding.textView)
                        R.styleable.GMButton_compTextColor -> binding.textView.setTextColor(typedArray.getColor(attr, Color.BLACK))
                        R.styleable.GMButton_iconResource -> binding.ivIcon.setImageResource(typedArray.getResourceId(attr, 0))
                        R.styleable.GMButton_text -> binding.textView.text = typedArray.getString(attr)
                        R.styleable.GMButton_tint -> setIconTint(typedArray.getColor(attr, Color.BLACK))
                        R.styleable.GMButton_backgroundColor -> buttonBgColor = typedArray.getColor(attr, Color.BLACK)
                        R.styleable.GMButton_borderColor -> buttonBorderColor = typedArray.getColor(attr, Color.BLACK)
                        R.styleable.GMButton_textAllCaps -> binding.textView.isAllCaps = typedArray.getBoolean(attr, false)
                        R.styleable.GMButton_spacing -> setSpace(typedArray.getDimensionPixelOffset(attr, 0))
                        R.styleable.GMButton_backgroundResource -> buttonDrawable = typedArray.getDrawable(attr)
                    }
                }
            }
            typedArray.recycle()
        }
    }

    private fun setupCommonAttr() {
        // The default background goes straight onto the root and leaves buttonDrawable null. A
        // later color attribute therefore tints a fresh positive-state drawable, not this gray,
        // bordered one.
        val drawable = ContextCompat.getDrawable(context, R.drawable.button_positive_state)
        val solidDrawable = ImageUtils.setDrawableSolidTint(drawable!!, ContextCompat.getColor(context, R.color.viewBackgroundColor))
        val strokeDrawable = ImageUtils.setDrawableStrokeTint(solidDrawable!!, ContextCompat.getColor(context, R.color.borderColor), 2f)
        binding.root.background = strokeDrawable
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            this.foreground = ImageUtils.selectableItemBackground(context)
        }
        // Lets the frame itself receive taps and show the ripple foreground.
        this.isClickable = true
        FontUtils.setFontStyle(context, "largeMedium", binding.textView)
    }
}
