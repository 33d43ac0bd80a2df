/*
 * Builds one booking payment plan cell by inflating its layout straight into this LinearLayout.
 * isHighlight picks the green-filled background over the plain border. isLeft sets both the font
 * style (smallMedium or smallBold) and the start or end alignment of the text and its container.
 */
package com.elrafen.gomotion.ama.paymentplan.booking

import android.content.Context
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GravityContent
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.GmBookingPaymentPlanCellBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class GMBookingPaymentPlanCellView(val mContext: Context, val mText: SpannableString, val isHighlight: Boolean, val isLeft: Boolean,
                                   val mSubText: SpannableString? = null)
    : LinearLayout(mContext) {
    init {
        val binding = GmBookingPaymentPlanCellBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.background = UIHelper.getDrawable(if(isHighlight) R.drawable.rectangle_green_border_green_fill else R.drawable.rectangle_border)
        binding.tvText.text = mText
        FontUtils.setFontStyle(context, if(isLeft) "smallMedium" else "smallBold", binding.tvText)
        FontUtils.setGravity(if(isLeft) GravityContent.START else GravityContent.END, binding.tvText)
        binding.root.setVerticalGravity(Gravity.CENTER)
        binding.root.setHorizontalGravity(if(isLeft) Gravity.START else Gravity.END)
        // Whitespace-only sub-text counts as blank and hides the row, but the text is still
        // assigned.
        binding.tvSubText.visibility = if(mSubText == null || mSubText.isBlank()) View.GONE else View.VISIBLE
        binding.tvSubText.text = mSubText
    }
}
