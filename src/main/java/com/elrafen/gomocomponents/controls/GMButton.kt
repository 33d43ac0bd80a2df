/*
 * Extends the appcompat button with a button type that chooses both a background drawable and a
 * text color, plus helpers that add resized compound icons. Each constructor runs initAttrs, which
 * applies shared defaults through setCommonAttrs and then reads the GMButton styleable attributes.
 * A buttonType attribute goes through setButtonType, which redraws the background and then
 * recolors the text. Changing useBottomRound re-runs setupBackground and setEnabled re-runs
 * updateColorState, but assigning gmButtonType directly refreshes neither.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.DrawableHelper
import com.elrafen.gomocomponents.utils.FontStyle
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GMButtonType
import com.elrafen.gomocomponents.utils.ImageUtils
import com.elrafen.gomocomponents.utils.UnitConverter

@Suppress("LeakingThis")
open class GMButton : AppCompatButton {
    /**
     * Only the two positive types have bottom-rounded backgrounds. Because the setter redraws at
     * once, changing this after the type is set takes effect without another setButtonType call.
     */
    open var useBottomRound: Boolean = false
        set(value) {
            field = value
            setupBackground()
        }

    /**
     * setupBackground, createBackground and updateColorState all read this value. Assigning it
     * directly changes neither the background nor the text color, so setButtonType is what makes a
     * change visible.
     */
    var gmButtonType: GMButtonType = GMButtonType.UNKNOWN

    constructor(context: Context) : this(context, null) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    open fun setButtonType(buttonType: GMButtonType) {
        gmButtonType = buttonType
        setupBackground()
        updateColorState()
    }

    /**
     * IMPORTANT and LINK show only text, on a transparent background. UNKNOWN keeps whatever
     * background is already there. Every other type takes the result of createBackground, which is
     * null for types it doesn't map.
     */
    open fun setupBackground() {
        when (gmButtonType) {
            GMButtonType.IMPORTANT, GMButtonType.LINK ->
                setBackgroundColor(Color.TRANSPARENT)
            else -> {
                if (gmButtonType != GMButtonType.UNKNOWN) {
                    background = createBackground(gmButtonType)
                }
            }
        }
    }

    /**
     * Keeps the text color in step with the enabled state, since updateColorState switches to the
     * disabled colors whenever isEnabled is false.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // May be called from the super constructor before the field is initialized
        if (gmButtonType != null) {
            updateColorState()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // The small gap between icon and text is added only when there is visible text, so an
        // icon-only button gets no extra spacing; null, empty or all-whitespace text gives a
        // padding of 0.
        val padding = if (text.isNullOrBlank().not()) resources.getDimensionPixelOffset(R.dimen.gmSmallGap) else 0
        compoundDrawablePadding = padding
    }

    /**
     * Resizes the resource to a 30dp square, converted to pixels, and places it on the left or the
     * right. The other three sides are passed as null, so an icon already on the opposite side is
     * removed.
     */
    fun setIcon(@DrawableRes drawableRes: Int, isRightIcon: Boolean = false) {
        val iconSize = UnitConverter.dpToPixel(context, 30)
        val drawable = DrawableHelper.resizeDrawableRes(context, drawableRes, Size(iconSize, iconSize))
        if (isRightIcon) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Places the icon the same way as the resource overload, but resizes the given drawable to a
     * 20dp square.
     */
    fun setIcon(drawable: Drawable?, isRightIcon: Boolean = false) {
        val iconSize = UnitConverter.dpToPixel(context, 20)
        val newDrawable = DrawableHelper.resizeDrawable(context, drawable, Size(iconSize, iconSize))
        if (isRightIcon) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, newDrawable, null)
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(newDrawable, null, null, null)
        }
    }

    @Suppress("unused")
    protected open fun createBackground(buttonType: GMButtonType): Drawable? {
        // NEGATIVE and NEUTRAL always use a single drawable, and any type not listed here yields
        // null.
        return when (buttonType) {
            GMButtonType.POSITIVE -> if (useBottomRound) {
                ContextCompat.getDrawable(context, R.drawable.button_positive_state_bottom_round)
            } else {
                ContextCompat.getDrawable(context, R.drawable.button_positive_state)
            }
            GMButtonType.POSITIVE_SECONDARY -> if (useBottomRound) {
                ContextCompat.getDrawable(context, R.drawable.button_sec_positive_state_bottom_round)
            } else {
                ContextCompat.getDrawable(context, R.drawable.button_sec_positive_state)
            }
            GMButtonType.NEGATIVE -> ContextCompat.getDrawable(context, R.drawable.button_negative_state)
            GMButtonType.NEUTRAL -> ContextCompat.getDrawable(context, R.drawable.button_neutral_state)
            else -> null
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun updateColorState() {
        // Enabled buttons get a text color per type, with white for types not listed, such as
        // UNKNOWN. Disabled buttons use one shared color for the four filled types and another for
        // all the rest.
        if (isEnabled) {
            when (gmButtonType) {
                GMButtonType.IMPORTANT -> setTextColor(ContextCompat.getColor(context, R.color.red))
                GMButtonType.LINK -> setTextColor(ContextCompat.getColor(context, R.color.steelBlue))
                GMButtonType.POSITIVE -> setTextColor(ContextCompat.getColor(context, R.color.positiveTextColor))
                GMButtonType.POSITIVE_SECONDARY -> setTextColor(ContextCompat.getColor(context, R.color.positiveTextColor))
                GMButtonType.NEGATIVE -> setTextColor(ContextCompat.getColor(context, R.color.negativeTextColor))
                GMButtonType.NEUTRAL -> setTextColor(ContextCompat.getColor(context, R.color.neutralTextColor))
                else -> {
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        } else {
            when (gmButtonType) {
                GMButtonType.POSITIVE, GMButtonType.POSITIVE_SECONDARY, GMButtonType.NEGATIVE, GMButtonType.NEUTRAL -> {
                    setTextColor(ContextCompat.getColor(context, R.color.positiveDisableTextColor))
                }
                else -> {
                    setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
                }
            }
        }
    }

    /**
     * setCommonAttrs runs first so the XML attributes read afterwards override its defaults.
     * Attributes apply in the order the TypedArray reports them, and the array is recycled after
     * all of them are read.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        this.setCommonAttrs()
        this.useBottomRound = false
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GMButton)
            // The style is applied before the loop, so a typeface or text color attribute read
            // later can override what it sets.
            FontUtils.setFontStyle(context, typedArray.getString(R.styleable.GMButton_style), this)
            val attrCount = typedArray.indexCount
            if (attrCount > 0) {
                for (i in 0 until typedArray.indexCount) {
                    val attr = typedArray.getIndex(i)
                    when (attr) {
                        R.styleable.GMButton_buttonType -> this.setButtonType(GMButtonType.buttonType(typedArray.getString(attr)))
                        R.styleable.GMButton_gravity -> FontUtils.setGravity(typedArray.getString(attr) ?: "", this)
                        // Replaces the color that updateColorState chose. A later setButtonType or
                        // setEnabled call, including a buttonType attribute that comes after this
                        // one, recolors the text again.
                        R.styleable.GMButton_compTextColor -> this.setTextColor(typedArray.getColor(attr, Color.BLACK))
                        R.styleable.GMButton_typeface -> typeface = FontUtils.createFont(context, typedArray.getString(attr))
                        R.styleable.GMButton_textAllCaps -> isAllCaps = typedArray.getBoolean(attr, false)
                        R.styleable.GMButton_defaultSidePadding -> {
                            // The attribute defaults to true, so only an explicit false removes
                            // the medium side padding that setCommonAttrs set.
                            if (!typedArray.getBoolean(attr, true)) {
                                setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                }
            }
            typedArray.recycle()
        }
    }

    /**
     * Runs before any attribute is read, while gmButtonType is still UNKNOWN, so updateColorState
     * gives white text here if the button is enabled. The foreground is set only from Android M,
     * the first level where View has setForeground.
     */
    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "largeMedium", this)
        this.typeface = FontUtils.createFont(context, FontStyle.Medium.value)
        this.gravity = Gravity.CENTER
        this.minHeight = context.resources.getDimensionPixelOffset(R.dimen.buttonMinHeight)
        this.minWidth = 0
        this.minimumWidth = 0
        this.minimumHeight = context.resources.getDimensionPixelOffset(R.dimen.buttonMinHeight)
        this.isAllCaps = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.foreground = ImageUtils.selectableItemBackground(context)
        }
        updateColorState()
        setPadding(this.resources.getDimensionPixelOffset(R.dimen.gmMediumGap), 0,
                this.resources.getDimensionPixelOffset(R.dimen.gmMediumGap), 0)
    }
}
