/*
 * An AppCompatEditText that applies a default font, text color and, on API 29 and later, cursor
 * drawable, then lets the GMTextView XML attributes override font style, gravity, color, size and
 * border. Each constructor routes through initAttrs, which applies the defaults before reading
 * XML, so XML values win.
 */
package com.elrafen.gomocomponents.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

class GMEditText : AppCompatEditText {

    /**
     * True draws the rectangle border background and false removes the background entirely; both
     * cases reset horizontal padding to the small gap and vertical padding to zero.
     */
    var hasBorder: Boolean = false
        set(value) {
            field = value
            background = if (field) {
                ContextCompat.getDrawable(context, R.drawable.rectangle_border)
            } else {
                null
            }
            setStartEndPadding(context.resources.getDimensionPixelOffset(R.dimen.gmSmallGap))
        }

    constructor(context: Context) : super(context) {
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

    @SuppressLint("ResourceAsColor")
    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()

        // Without XML attributes only the defaults remain.
        attrs ?: return

        context.obtainStyledAttributes(attrs, R.styleable.GMTextView).apply {
            FontUtils.setFontStyle(context, getString(R.styleable.GMTextView_style), this@GMEditText)

            if (indexCount > 0) {
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when (attr) {
                        R.styleable.GMTextView_gravity -> {
                            val gravity = getString(attr) ?: ""
                            FontUtils.setGravity(gravity, this@GMEditText)
                        }
                        R.styleable.GMTextView_compTextColor -> {
                            // Falls back to black if the color cannot be resolved.
                            setTextColor(getColor(attr, Color.BLACK))
                        }
                        R.styleable.GMTextView_compTextSize -> {
                            // Read as whole pixels and applied in pixel units, so the dimension is
                            // not scaled a second time.
                            val textSize = getDimensionPixelSize(attr, 0)
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                        }
                        R.styleable.GMTextView_hasBorder -> {
                            hasBorder = this.getBoolean(
                                R.styleable.GMTextView_hasBorder, false)
                        }
                    }
                }
            }

            // Releases the TypedArray; it must not be read after this.
            recycle()
        }
    }

    /**
     * Top and bottom padding are always set to zero.
     */
    fun setStartEndPadding(padding: Int) {
        setPadding(padding, 0, padding, 0)
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        // textCursorDrawable can only be set from API 29 (Q), so older versions keep the theme's
        // cursor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            textCursorDrawable = ContextCompat.getDrawable(context, R.drawable.cursor_color)
        }
    }
}
