/*
 * Sets up an image button with no background, a selectable-item foreground on API 23 and above,
 * and its image taken from the iconResource attribute of the GMButton styleable. Any other
 * attribute in that styleable is ignored.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.ImageUtils

class GMImageButton: AppCompatImageButton {
	constructor(context: Context): this(context, null){
		initAttrs(null)
	}
	constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
		initAttrs(attrs)
	}
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
		initAttrs(attrs)
	}

	private fun initAttrs(attrs:AttributeSet?){
		// Clears the inherited background; below API 23 no foreground is set in its place, so no
		// touch feedback is added.
		background = null
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			foreground = ImageUtils.selectableItemBackground(context)
		}
		if (attrs != null) {
			val attributes = context.obtainStyledAttributes(attrs, R.styleable.GMButton)
			for (i in 0 until attributes.indexCount) {
				val index = attributes.getIndex(i)
				when (index) {
					R.styleable.GMButton_iconResource -> {
						setImageDrawable(attributes.getDrawable(index))
					}
				}
			}
			attributes.recycle()
		}
	}
}
