/*
 * Turns the model's USA Swimming items into typed rows for a BaseAdapter list and picks a view
 * holder for each row type. A non-membership item becomes one plain item row. A membership item
 * becomes a header row followed by one row per member, and is dropped entirely if it has no
 * members. Only plain item rows receive the click callback, so header and member rows are not
 * tappable through it.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingHeaderBinding
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingMemberBinding

/**
 * Given to each plain item holder, which calls it with the row's DashboardUSASwimmingItem when
 * tapped.
 */
class USASwimmingAdapter(
    context: Context,
    val onItemClicked: ((item: Any?) -> Any?)?
) : BaseAdapter(context) {

    companion object {
        /**
         * View type ids stored in each BaseItem; getViewHolder and onBindViewHolder rely on these
         * values to choose holders.
         */
        const val TYPE_USAS_SWIMMING_ITEM = 1
        const val TYPE_USAS_MEMBERSHIP_HEADER = 2
        const val TYPE_USAS_MEMBERSHIP_MEMBER = 3
    }

    fun setDisplayUSASwimmingItems(swimmingItems: List<HomeDashboardUSASwimming.DashboardUSASwimmingItem>) {
        // Replaces all earlier rows, and notifyDataSetChanged then redraws the whole list.
        items.clear()
        swimmingItems.forEach {
            if (!it.isUSAMemberShip()) {
                items.add(BaseItem(TYPE_USAS_SWIMMING_ITEM, it))
            } else if (it.usaMembers.isNotEmpty()){
                items.add(BaseItem(TYPE_USAS_MEMBERSHIP_HEADER, it))
                for (member in it.usaMembers) {
                    items.add(BaseItem(TYPE_USAS_MEMBERSHIP_MEMBER, member))
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_USAS_SWIMMING_ITEM -> USASwimmingItemViewHolder(
                ItemIconTextBinding.inflate(inflater, parent, false), onItemClicked
            )
            TYPE_USAS_MEMBERSHIP_HEADER -> {
                // The header is treated as first when the list starts with a membership header
                val index = items.indexOfFirst {item-> item.type == TYPE_USAS_MEMBERSHIP_HEADER }
                USASwimmingHeaderViewHolder(
                    DashboardItemUsaSwimmingHeaderBinding.inflate(inflater, parent, false),
                    index == 0
                )
            }
            TYPE_USAS_MEMBERSHIP_MEMBER -> USASwimmingMemberViewHolder(
                DashboardItemUsaSwimmingMemberBinding.inflate(inflater, parent, false)
            )
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Each branch casts the row data to the type setDisplayUSASwimmingItems stored for that
        // row type. Member rows hold a DashboardUSAMember, not their parent item.
        when(holder){
            is USASwimmingItemViewHolder -> {
                val data = items[position].data as HomeDashboardUSASwimming.DashboardUSASwimmingItem
                holder.setData(data)
            }
            is USASwimmingHeaderViewHolder -> {
                val data = items[position].data as HomeDashboardUSASwimming.DashboardUSASwimmingItem
                holder.setData(data)
            }
            is USASwimmingMemberViewHolder -> {
                val data = items[position].data as HomeDashboardUSASwimming.DashboardUSAMember
                holder.setData(data)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
