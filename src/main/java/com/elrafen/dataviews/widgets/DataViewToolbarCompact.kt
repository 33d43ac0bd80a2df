/*
 * Static helpers that put a total-count label on a DataViewToolbar. setupTotalText builds a
 * styled, centered GMTextView and appends it to a container looked up inside the toolbar,
 * returning null when no view with that id exists. setTotalText then fills the returned TextView
 * with the count followed by an uppercased plural title. hideViewIds hides each listed toolbar
 * child through UIHelper.setGoneView.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.GravityContent
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

class DataViewToolbarCompact {

    companion object {
        /**
         * JvmOverloads lets Java callers omit the trailing parentId and smallStyle defaults.
         */
        @JvmOverloads
        fun setupTotalText(context: Context, toolbar: DataViewToolbar, parentId: Int = R.id.vContainerCustom, smallStyle: String = "heading4"): TextView? {
            val vContainerCustom = toolbar.findViewById<ViewGroup>(parentId)
            return vContainerCustom?.let {
                val tvTotal = GMTextView(context)
                tvTotal.setCompTextColor(UIHelper.getResourceColor(R.color.secondary_gray))

                FontUtils.setFontStyle(context, smallStyle, tvTotal)
                FontUtils.setGravity(GravityContent.CENTER, tvTotal)
                tvTotal.gravity = Gravity.CENTER
                vContainerCustom.addView(tvTotal)
                tvTotal
            }
        }

        /**
         * The count replaces the leading %s and is passed with a color span and a relative size
         * span, 1.3 by default; with a null textView the string is still built but never assigned.
         */
        fun setTotalText(textView: TextView?, total: Int, pluralId: Int, textCountColor: Int = R.color.blue_ocean, textSizeSpan: Float = 1.3f) {
            val titleData = UIHelper.getQuantityResourceString(pluralId, total)
            val colorHighlight = UIHelper.getResourceColor(textCountColor)
            textView?.text = UIHelper.formatSpannableString(
                "%s " + titleData.uppercase(Locale.ROOT),
                total.toString(),
                arrayOf(ForegroundColorSpan(colorHighlight), RelativeSizeSpan(textSizeSpan.toFloat()))
            )
        }

        fun hideViewIds(toolbar: DataViewToolbar, vararg ids: Int) {
            ids.forEach {
                UIHelper.setGoneView(toolbar.findViewById(it), true)
            }
        }
    }
}
