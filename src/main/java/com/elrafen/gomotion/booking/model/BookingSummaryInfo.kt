/*
 * Holds three non-null counts for bookings: booked, canceled and appointment totals.
 */
package com.elrafen.gomotion.booking.model

data class BookingSummaryInfo(
    val totalBooked: Int,
    val totalCanceled: Int,
    val totalAppointment: Int
)
