/*
 * Binds one appointment record into a list row, filling in the title, member, status, start time,
 * booking time and payment type, choosing a status icon, and wiring an info icon that hands the
 * bound record to an optional click callback.
 */
package com.elrafen.gomotion.booking.accountbookings.viewholder

import android.view.View
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.ItemAppointmentDetailBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppointmentDetailViewHolder(
    val itemBinding: ItemAppointmentDetailBinding,
    private val onItemClicked: ((Any?) -> Any?)? = null
) : BaseViewHolder<AppointmentDetail?>(itemBinding.root) {
    override fun bind(data: AppointmentDetail?) {
        itemBinding.tvTitle.text = data?.bookingName
        itemBinding.tvName.text = data?.memberName
        itemBinding.tvStatus.text = data?.displayStatus

        // Both time lines use the same pattern: weekday name, then month/day/year, then 12-hour
        // time with an AM/PM marker.
        itemBinding.tvDateTime.text = DateFormatUtils.dateToString(data?.startTime, "EEEE, MM/dd/yyyy hh:mm a")
        itemBinding.tvRegTime.text = "Reg: ${DateFormatUtils.dateToString(data?.bookedAt, "EEEE, MM/dd/yyyy hh:mm a")}"
        itemBinding.tvPaymentPlanName.text = data?.paymentType

        // Only an explicit canceled value of true picks the canceled icon, so null data or a null
        // flag shows the booked icon.
        itemBinding.ivStatus.setImageDrawable(UIHelper.getDrawable(if (data?.canceled == true) R.drawable.ic_booking_state_canceled else R.drawable.ic_booking_state_booked))
        // Hidden for canceled bookings and when there is no data
        itemBinding.ivInfo.visibility = if (data?.canceled != false) View.GONE else View.VISIBLE
        // The listener is replaced on every bind and captures that bind's data, so a recycled row
        // reports its current record. Nothing happens when no callback was given.
        itemBinding.ivInfo.setOnClickListener {
            onItemClicked?.let { click -> click(data) }
        }
    }
}
