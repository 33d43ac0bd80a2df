/*
 * Shows bookings grouped under member headers, where each header can hide its member's bookings.
 * The full list given to submit is kept in _items, and the displayed items list is rebuilt from it
 * by notifySectionChanged, which drops the bookings of collapsed members. Header taps report the
 * member id and its current collapsed flag through onSectionCollapsed; a section only opens or
 * closes once that flag is changed on the header data and notifySectionChanged is called again.
 * Booking rows forward their clicks through onBookingViewClicked.
 */
package com.elrafen.gomotion.booking.bookinglists

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.databinding.MemberBookingItemBinding
import com.elrafen.gomotion.databinding.MemberHeaderGroupEventsItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingsAdapter(context: Context) : BaseAdapter(context) {
    var onBookingViewClicked: ((Int, Booking) -> Unit)? = null
    var onSectionCollapsed: ((Long, Boolean) -> Unit)? = null

    private val _items: MutableList<BaseItem> = mutableListOf()

    /**
     * True when no header is expanded, which includes a list with no headers; isHeader is checked
     * because isExpanded is also true for non-header items.
     */
    fun isCollapsedAll(): Boolean = items.none { it.isHeader() && it.isExpanded() }

    fun submit(list: List<BaseItem>) {
        _items.clear()
        _items.addAll(list)
        notifySectionChanged()
    }

    fun notifySectionChanged(){
        items.clear()
        items.addAll(filterCollapsed(_items))
        notifyDataSetChanged()
    }

    // Drops the bookings of members whose header section is collapsed
    private fun filterCollapsed(items: List<BaseItem>): List<BaseItem>{
        // Ids are compared as they come from the header data; a header without data maps to 0.
        val collapsedItemIds = items
            .filter { (it.data as? MemberHeadBookingDetail)?.collapsed == true }
            .map { (it.data as? MemberHeadBookingDetail)?.id ?: 0L }

        // Items of type 0 are always kept, so a collapsed member keeps its header; other items
        // stay unless they are a Booking of a collapsed member. Example: headers for members 5
        // (collapsed) and 7 (open) leave both headers and only member 7's bookings.
        return items
            .filter { it.type == 0 || (it.data as? Booking)?.memberId !in collapsedItemIds }
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 0) {
            val binding = MemberHeaderGroupEventsItemBinding.inflate(inflater, parent, false)
            val viewHolder = HeaderGroupHolder(binding)
            // Callbacks are copied when a holder is created, so they have to be assigned on the
            // adapter before the first rows are built.
            viewHolder.onSectionCollapse = onSectionCollapsed
            viewHolder
        } else {
            val binding = MemberBookingItemBinding.inflate(inflater, parent, false)
            val viewHolder = MemberBookingItemViewHolder(binding)
            viewHolder.onBookingClicked = onBookingViewClicked
            viewHolder
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Items whose data does not match the holder type are left unbound.
        if (holder is HeaderGroupHolder) {
            (items[position].data as? MemberHeadBookingDetail)?.let {
                holder.setData(it)
            }
        } else if (holder is MemberBookingItemViewHolder) {
            (items[position].data as? Booking)?.let {
                holder.setData(it)
            }
        }
    }

    private inner class HeaderGroupHolder(
        val binding: MemberHeaderGroupEventsItemBinding
    ) : BaseViewHolder<MemberHeadBookingDetail>(binding.root) {

        var onSectionCollapse: ((Long, Boolean) -> Unit)? = null

        init {
            itemView.setOnClickListener {
                // Reports the state before the tap; the receiver decides the new state.
                onSectionCollapse?.invoke(data.id, data.collapsed)
            }
        }

        override fun bind(data: MemberHeadBookingDetail?) {
            data ?: return

            AmaUICompat.displayMemberUI(
                listOf<View>(
                    binding.memberListName,
                    binding.imgMemberAvatar
                ), data
            )
            binding.tvClassCount.text = formatTotal(data.totalEvent)
            // The header body is hidden while collapsed, on top of its bookings being filtered
            // out.
            binding.llHeader.isVisible = !data.collapsed
        }

        private fun formatTotal(total: Int): CharSequence {
            // The plural label is picked by the count, and the count is passed with a blue color
            // span and a 1.3 relative size.
            val str = UIHelper.getQuantityResourceString(R.plurals.label_plural_books, total)
            return UIHelper.formatSpannableString("%s $str", total.toString(),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                RelativeSizeSpan(1.3f)
            )
        }

    }
}

private fun BaseItem.isHeader() = this.data is MemberHeadBookingDetail
/**
 * Also true for items that are not headers.
 */
private fun BaseItem.isExpanded() = (this.data as? MemberHeadBookingDetail)?.collapsed != true
