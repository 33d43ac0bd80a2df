/*
 * Makes a toggle button that starts with a medium font and centered gravity, then applies XML
 * attributes for gravity, text color, typeface, caps and side padding. spacePx turns a spacing
 * value into left or right padding according to the current horizontal gravity, and the
 * drawablePadding attribute feeds it from XML. Each constructor ends in initAttrs, which calls
 * setCommonAttrs first so that attributes override the defaults.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatToggleButton
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMToggleButton : AppCompatToggleButton {
    // Space between the text and the side given by the gravity
    var spacePx = 0
        set(value) {
            field = value
            // The mask drops the relative flag, so START counts as LEFT and END as RIGHT, while
            // centered gravity leaves the padding as it was; setPadding also sets the other three
            // sides to 0.
            if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.LEFT) {
                setPadding(value, 0, 0, 0)
            }
            else if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) {
                setPadding(0, 0, value, 0)
            }
        }

    protected open fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        attrs ?: return
        val a = context.obtainStyledAttributes(attrs, R.styleable.GMButton)
        val style = a.getString(R.styleable.GMControl_style)
        FontUtils.setFontStyle(context, style, this)
        val indexCount = a.indexCount
        if (indexCount > 0) {
            for (i in 0 until indexCount) {
                val attr = a.getIndex(i)
                if (attr == R.styleable.GMControl_gravity) {
                    FontUtils.setGravity(a.getString(attr) ?: "", this)
                } else if (attr == R.styleable.GMControl_compTextColor) {
                    setTextColor(a.getColor(attr, Color.BLACK))
                } else if (attr == R.styleable.GMControl_typeface) {
                    typeface = FontUtils.createFont(context, a.getString(attr))
                }
                else if (attr == R.styleable.GMControl_textAllCaps) {
                    isAllCaps = a.getBoolean(attr, false)
                }
                else if (attr == R.styleable.GMControl_defaultSidePadding) {
                    // The default true keeps the padding, and only an explicit false clears all
                    // four sides.
                    if (!a.getBoolean(attr, true)) {
                        setPadding(0, 0, 0, 0)
                    }
                }
                else if (attr == R.styleable.GMControl_drawablePadding) {
                    // The padding side depends on the gravity in effect when this entry is read in
                    // the loop.
                    spacePx = a.getDimensionPixelOffset(attr, 0)
                }
            }
        }

        a.recycle()
    }

    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        // With CENTER, spacePx adds no padding until the gravity changes to a side.
        gravity = Gravity.CENTER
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
}
