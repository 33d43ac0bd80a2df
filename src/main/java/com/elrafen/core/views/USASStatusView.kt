/*
 * Shows a registration status as a small icon beside a text label. Each constructor inflates the
 * icon-and-text layout into this view through initLayout, which fixes the icon size, text spacing,
 * font and a default secondary text color. setUSASStatus then swaps in the icon, text color and
 * text, taking each from the resource ids carried by the status.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.elrafen.core.R
import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASStatusView : LinearLayout {
	/**
	 * Assigned in initLayout, which every constructor calls, so it is set before setUSASStatus can
	 * use it.
	 */
	private lateinit var binding: ItemIconTextBinding

	constructor(context: Context) : super(context, null) {
		initLayout(null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initLayout(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initLayout(attrs)
	}

	fun setUSASStatus(regStatus: USASRegStatus) {
		UIHelper.setImageBackground(binding.ivIcon, UIHelper.getDrawable(context, regStatus.drawableId))
		// Replaces the default secondary text color set in initLayout.
		binding.tvText.setCompTextColor(UIHelper.getResourceColor(regStatus.colorId))
		binding.tvText.text = UIHelper.getResourceString(regStatus.resourceId)
	}

	private fun initLayout(attrs: AttributeSet?) {
		// Passing true attaches the inflated views straight to this layout.
		binding = ItemIconTextBinding.inflate(LayoutInflater.from(context), this, true).apply {
			root.setPadding(0, 0, 0, 0)
			// The icon is square, using the same pixel size for both width and height.
			val widthHeight = context.resources.getDimensionPixelOffset(R.dimen.member_detail_header_icon_size)
			ivIcon.layoutParams = LayoutParams(widthHeight, widthHeight).apply {
				gravity = Gravity.CENTER_VERTICAL
			}

			FontUtils.setFontStyle(context, "small", tvText)
			tvText.setTextColor(ContextCompat.getColor(context, R.color.secondTextColor))
			tvText.layoutParams = LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
			).apply {
				// Sets the gap between the icon and the text.
				marginStart = context.resources.getDimensionPixelOffset(R.dimen.gmIconTextSpace)
				gravity = Gravity.CENTER_VERTICAL
			}
		}
	}
}
