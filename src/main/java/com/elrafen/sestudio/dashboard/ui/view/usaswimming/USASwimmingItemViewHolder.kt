/*
 * Plain item row showing a logo and title; a tap hands the bound item to onItemClicked.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASwimmingItemViewHolder(
    val binding:ItemIconTextBinding,
    val onItemClicked: ((item: Any?) -> Any?)?
) : BaseViewHolder<HomeDashboardUSASwimming.DashboardUSASwimmingItem>(binding.root) {
    override fun bind(data: HomeDashboardUSASwimming.DashboardUSASwimmingItem?) {
        data?.let {
            UIHelper.getODImageLoader(context).load(binding.ivIcon, it.logo, 0, null)
            binding.tvText.text = it.title
            // The listener is replaced on each bind, so a recycled row reports its current item.
            // With no callback, a tap does nothing.
            binding.root.setOnClickListener {
                onItemClicked?.invoke(data)
            }
        }
    }
}
