/*
 * Builds a checkbox whose defaults (large font style, centered gravity, the regular button
 * drawable, no all-caps) are applied before any XML attributes, so the attributes override them.
 * Text color follows the enabled state, because both the textResColor setter and setEnabled lead
 * into updateColorState. Gravity changes feed spacePx, whose setter turns the gap into padding on
 * the start or end side.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMCheckBox : AppCompatCheckBox{
    /**
     * A stored 0 reads back as primaryTextColor, so ContextCompat.getColor never receives resource
     * id 0; each assignment repaints the text at once.
     */
    var textResColor: Int = R.color.primaryTextColor
        get() = if (field == 0) R.color.primaryTextColor else field
        set(value) {
            field = value
            updateColorState()
        }

    var useDarkBg: Boolean = false
        set(value) {
            field = value
            // True picks the dark-background selector and false the regular one, replacing the
            // whole button drawable either way.
            buttonDrawable = if (value)
                    ContextCompat.getDrawable(context, R.drawable.checkbox_selector_dark_bg)
            else
                ContextCompat.getDrawable(context, R.drawable.checkbox_selector)
        }

    var spacePx:Int = 0
        set(value) {
            field = value
            // These are bitwise tests: a gravity sharing any bit with START gets the gap as left
            // padding, and that check runs before END; a gravity sharing no bit with either leaves
            // the padding as it was. Whichever branch runs, it also sets the other three sides to
            // 0.
            if ((gravity and Gravity.START) > 0) {
                setPadding(spacePx,0, 0, 0)
            } else if ((gravity and Gravity.END) > 0) {
                setPadding(0, 0, spacePx, 0)
            }
        }

    constructor(context: Context): this(context,null){
        initAttrs(null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        initAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        initAttrs(attrs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColorState()
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        // A spacing of 0 or less is replaced by the gmTinyGap dimension; assigning spacePx, even
        // to the same value, reapplies the padding for the new gravity.
        spacePx = if (spacePx <=0) context.resources.getDimensionPixelOffset(R.dimen.gmTinyGap) else spacePx
    }

    protected open fun updateColorState() {
        if (isEnabled) {
            setTextColor(ContextCompat.getColor(context, textResColor))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
        }
    }

    protected open fun initAttrs(attrs: AttributeSet?) {
        // Defaults go first so any attribute read in the loop below can override them.
        setCommonAttrs()
        if (attrs!=null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.GMCheckBox)
            val fontStyle = attributes.getString(R.styleable.GMCheckBox_style)
            FontUtils.setFontStyle(context, fontStyle, this)
            for (index in 0 until attributes.indexCount) {
                val subIndex = attributes.getIndex(index)
                if (subIndex == R.styleable.GMCheckBox_gravity) {
                    FontUtils.setGravity(attributes.getString(subIndex) ?: "", this)
                } else if (subIndex == R.styleable.GMCheckBox_compTextColor) {
                    textResColor = attributes.getResourceId(subIndex, R.color.primaryTextColor)
                } else if(subIndex == R.styleable.GMCheckBox_typeface) {
                    typeface = FontUtils.createFont(context, attributes.getString(subIndex))
                } else if(subIndex == R.styleable.GMCheckBox_useDarkBG) {
                    useDarkBg = attributes.getBoolean(subIndex, false)
                } else if (subIndex == R.styleable.GMCheckBox_drawablePadding) {
                    spacePx = attributes.getDimensionPixelOffset(subIndex, 0)
                }
            }
            attributes.recycle()
        }
    }

    protected open fun setCommonAttrs(){
        FontUtils.setFontStyle(context, "large", this)
        gravity = Gravity.CENTER
        isAllCaps = false
        useDarkBg= false
    }
}
