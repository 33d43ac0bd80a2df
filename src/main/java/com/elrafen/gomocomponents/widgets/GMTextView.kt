/*
 * Text view that applies a default font style, primary text color and start-plus-vertical-center
 * gravity, then lets XML attributes override them. Every constructor goes through initAttrs, which
 * applies the defaults first and then reads the GMTextView styleable attributes. Font and gravity
 * strings are handed to FontUtils, while color and size are applied directly.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

class GMTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        // With no AttributeSet, only the defaults from setCommonAttrs are applied.
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * Sets equal left and right padding and sets top and bottom to 0.
     */
    fun setStartEndPadding(padding: Int) {
        setPadding(padding, 0, padding, 0)
    }

    fun initAttrs(attrs: AttributeSet?) {
        // Defaults go first so the XML values read below can override them.
        setCommonAttrs()
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GMTextView)
            val fontStyleStr = ta.getString(R.styleable.GMTextView_style)
            FontUtils.setFontStyle(context, fontStyleStr, this)
            val attrCount = ta.indexCount
            if (attrCount > 0) {
                // Only attributes actually set in XML are visited, through getIndex, so absent
                // ones keep their defaults.
                for (i in 0..attrCount - 1) {
                    val index = ta.getIndex(i)
                    if (index == R.styleable.GMTextView_gravity) {
                        var gravityX = ta.getString(index)
                        if (gravityX == null) {
                            gravityX = ""
                        }
                        FontUtils.setGravity(gravityX, this)

                    } else if (index == R.styleable.GMTextView_compTextColor) {
                        setTextColor(ta.getColor(index, Color.BLACK))
                    } else if (index == R.styleable.GMTextView_compTextSize) {
                        // The size is read already converted to pixels and set in px, so it is not
                        // scaled a second time.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(index, 0).toFloat())
                    }
                }
            }
            // Returns the TypedArray for reuse, so it must not be read after this.
            ta.recycle()
        }
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    fun setCompTextColor(colorInt : Int){
        setTextColor(colorInt)
    }
}
