/*
 * Makes a radio button that starts with a medium font, vertically centered start gravity, no caps
 * and its own button drawable, then lets XML attributes override these. The text color follows the
 * enabled state: updateColorState uses textResColor when the button is enabled and the disabled
 * color otherwise, and it runs whenever textResColor or the enabled state changes. setGravity also
 * adds a small padding on the side that the gravity points to.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMRadioButton : AppCompatRadioButton {
    /**
     * Holds a color resource id rather than a color value, and updateColorState resolves it
     * through ContextCompat.getColor.
     */
    var textResColor = R.color.primaryTextColor
        set(value) {
            field = value
            updateColorState()
        }

    constructor(context: Context) : this(context, null) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColorState()
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)

        val padding = context.resources.getDimensionPixelOffset(R.dimen.gmTinyGap)
        // START and END include the LEFT and RIGHT bits, so END is matched by its full mask first:
        // START alone gives left padding, while END alone or START|END gives right padding.
        if ((gravity and Gravity.END) != Gravity.END && (gravity and Gravity.START) > 0) {
            setPadding(padding, 0, 0, 0)
        }
        else if (gravity and Gravity.END > 0) {
            setPadding(0, 0, padding, 0)
        }
    }

    protected open fun updateColorState() {
        if (isEnabled) {
            setTextColor(ContextCompat.getColor(context, textResColor))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
        }
    }

    /**
     * setCommonAttrs runs first so that XML attributes override its defaults.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        if (attrs == null) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.GMRadioButton)
        val style = a.getString(R.styleable.GMRadioButton_style)
        FontUtils.setFontStyle(context, style, this)
        val indexCount = a.indexCount
        if (indexCount > 0) {
            for (i in 0 until indexCount) {
                val attr = a.getIndex(i)
                if (attr == R.styleable.GMRadioButton_gravity) {
                    FontUtils.setGravity(a.getString(attr) ?: "", this)
                } else if (attr == R.styleable.GMRadioButton_compTextColor) {
                        // A color set here is replaced by the next textResColor change or
                        // setEnabled call.
                        setTextColor(a.getColor(attr, Color.BLACK))

                } else if (attr == R.styleable.GMRadioButton_typeface) {
                    typeface = FontUtils.createFont(context, a.getString(attr))
                }
            }
        }
        a.recycle()
    }

    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        // This goes through the overridden setGravity, which adds the start padding.
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        isAllCaps = false
        setButtonDrawable(ContextCompat.getDrawable(context,R.drawable.radiobutton_selector))
    }
}
