/*
 * Header row for a membership group, showing the group's logo and title in white. The background
 * is chosen once, when the holder is created: a drawable with rounded top corners if the header is
 * the first row, otherwise a solid dark red color.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingHeaderBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASwimmingHeaderViewHolder(
    val binding: DashboardItemUsaSwimmingHeaderBinding,
    isFirst: Boolean
) : BaseViewHolder<HomeDashboardUSASwimming.DashboardUSASwimmingItem>(binding.root) {
    init {
        if (isFirst) {
            binding.root.setBackgroundResource(R.drawable.home_dashboard_usa_swimming_top_radius)
        } else {
            // The color is fixed at creation, so a recycled header keeps the same background even
            // when bound to a different row.
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.red_dark_background))
        }
        binding.iconTextView.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Null data leaves the row as it was. Otherwise the logo and title are loaded, and the icon is
     * made visible on every bind.
     */
    override fun bind(data: HomeDashboardUSASwimming.DashboardUSASwimmingItem?) {
        data?.let {
            UIHelper.getODImageLoader(context).load(binding.iconTextView.ivIcon, it.logo, 0, null)
            binding.iconTextView.textView.text = it.title
            binding.iconTextView.ivIcon.isVisible = true
        }
    }
}
