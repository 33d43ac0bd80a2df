/*
 * Ties one slot's attendance list and time range to its parent booking, by id and in full.
 */
package com.elrafen.gomotion.booking.model

import java.util.Date

data class BookingSlotAppointmentInfo(
    val id: Long,
    val appointments: List<SlotAppointmentAttendance>,
    val bookingId: Long,
    val bookingInfo: Booking,
    val endTime: Date,
    val startTime: Date
)
