/*
 * Renders one member booking as a list row: bind fills the row from a Booking, or switches it to
 * an empty message when the booking is the placeholder, and feeds the booking's appointments into
 * a nested list. The nested list's adapter and holder are created once per row in the constructor
 * and refilled on each bind. Taps on the row and on its send-mail button both go out through
 * onBookingClicked with the tapped view's id, so one listener can tell the two apart.
 */
package com.elrafen.gomotion.booking.bookinglists

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.booking.model.Appointment
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingConstants
import com.elrafen.gomotion.databinding.BookingAppointmentItemBinding
import com.elrafen.gomotion.databinding.MemberBookingItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.CommonUtil

class MemberBookingItemViewHolder(
    val itemBinding: MemberBookingItemBinding
) : BaseViewHolder<Booking>(itemBinding.root) {

    /**
     * Built once per row holder and reused across binds; only its content is swapped by submit.
     */
    private val appointmentAdapter =
        BookingAppointmentAdapter(context)

    /**
     * Gets the clicked view's id and the booking currently bound; taps are dropped while this is
     * null.
     */
    var onBookingClicked: ((Int, Booking) -> Unit)? = null

    init {
        itemBinding.root.setOnClickListener {
            onBookingClicked?.invoke(it.id, data)
        }
        itemBinding.btnSendMail.setOnClickListener {
            onBookingClicked?.invoke(it.id, data)
        }

        itemBinding.rcvAppointments.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = appointmentAdapter
        }
    }

    override fun bind(data: Booking?) {
        data ?: return

        // A booking with id -1 is a placeholder for an empty list
        val isEmptyBooking = data.id == BookingConstants.K_EMPTY_ITEM
        itemBinding.vProgramColor.isGone = isEmptyBooking
        itemBinding.vProgramColor.isGone = isEmptyBooking
        itemBinding.vItemContain.isGone = isEmptyBooking
        itemBinding.tvEmpty.isGone = !isEmptyBooking

        // A null appointment list is shown as empty, so a recycled row does not keep the previous
        // booking's appointments.
        appointmentAdapter.submit(data.appointments ?: listOf())

        // The color is applied only when the string yields one; otherwise the background is left
        // as it was.
        CommonUtil.getColorFromString(data.programColor)?.let { color ->
            itemBinding.vProgramColor.setBackgroundColor(color)
        }
        itemBinding.tvEventName.text = data.eventName
        itemBinding.tvProgram.text = data.programName
        itemBinding.tvSubProgram.text = data.subProgramName
        itemBinding.tvLocation.text = data.location

        setDuration(data)
        setInstructor(data)
    }

    private fun setInstructor(data: Booking) {
        // Only a positive instructor id counts as having an instructor; the send-mail button also
        // needs the booking to allow mail.
        val hasInstructor = (data.instructorId.safe() > 0)
        itemBinding.ltInstructors.isVisible = hasInstructor
        itemBinding.tvInstructorsName.text = data.instructorName
        val showSendMailBtn = data.isEnabledSendMail && hasInstructor
        itemBinding.btnSendMail.isVisible = showSendMailBtn
    }

    private fun setDuration(data: Booking) {
        val durationValue = NumberUtils.getDurationValue(data.duration)
        itemBinding.tvDuration.text = durationValue
    }

    class BookingAppointmentAdapter(
        val mContext: Context,
        val bookingAppointments: MutableList<Appointment> = mutableListOf()
    ) : RecyclerView.Adapter<BookingAppointmentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingAppointmentViewHolder {
            val binding = BookingAppointmentItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            return BookingAppointmentViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BookingAppointmentViewHolder, position: Int) {
            holder.bind(bookingAppointments[position])
        }

        override fun getItemCount(): Int {
            return bookingAppointments.size
        }

        /**
         * Replaces the whole list and redraws every row, with no per-item change tracking.
         */
        fun submit(list: List<Appointment>) {
            bookingAppointments.clear()
            bookingAppointments.addAll(list)
            notifyDataSetChanged()
        }
    }

    class BookingAppointmentViewHolder(
        val binding: BookingAppointmentItemBinding
    ) : BaseViewHolder<Appointment>(binding.root) {

        override fun bind(data: Appointment?) {
            data ?: return

            // Both parts come from the same date: a short day name with month/day/year, then a
            // 12-hour time with an AM/PM marker, joined by " @ ".
            binding.tvDateTime.text = "${
                DateFormatUtils.dateToString(data.date, "E - MM/dd/yyyy")
            } @ ${
                DateFormatUtils.dateToString(data.date, "hh:mm a")
            }"
        }

    }

}
