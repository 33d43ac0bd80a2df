/*
 * RecyclerView adapter listing appointment bookings as a single view type. setBookingList wraps
 * each AppointmentDetail in a BaseItem tagged VH_APPOINTMENT_TYPE. getViewHolder and
 * onBindViewHolder route that type to AppointmentDetailViewHolder and leave any other type to
 * BaseAdapter.
 */
package com.elrafen.gomotion.booking.accountbookings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.booking.accountbookings.viewholder.AppointmentDetailViewHolder
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.ItemAppointmentDetailBinding

/**
 * The optional click callback is handed to every appointment view holder created here.
 */
class AccountBookingsAdapter(context: Context, private val onItemClicked: ((appointment: Any?) -> Any?)? = null) :
    BaseAdapter(context) {

    companion object {
        const val VH_APPOINTMENT_TYPE = 1
    }

    /**
     * Replaces the whole list and redraws everything; an empty list clears the adapter.
     */
    fun setBookingList(list: List<AppointmentDetail>) {
        items.clear()
        items.addAll(list.map { BaseItem(VH_APPOINTMENT_TYPE, it) })
        notifyDataSetChanged()
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out Any?> {
        var viewHolder: BaseViewHolder<out Any?>
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        when (viewType) {
            VH_APPOINTMENT_TYPE -> {
                val binding =
                    ItemAppointmentDetailBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                viewHolder = AppointmentDetailViewHolder(binding,onItemClicked)
            }
            else -> viewHolder = super.getViewHolder(parent, viewType)
        }
        return viewHolder
    }

    /**
     * Binds only when the stored data really is an AppointmentDetail; any other data leaves the
     * holder as it was.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is AppointmentDetailViewHolder) {
            val item: Any? = items[(position)].data
            if (item is AppointmentDetail) {
                holder.bind(item)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }
}
