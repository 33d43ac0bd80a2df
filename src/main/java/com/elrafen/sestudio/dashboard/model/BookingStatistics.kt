/*
 * Holds raw booking counts for one date, which CalculatedBookingStatistic turns into percentages;
 * all counts default to zero.
 */
package com.elrafen.sestudio.dashboard.model

import java.util.Date

data class BookingStatistics(
    var date: Date? = null,
    val totalActivedMembers: Int = 0,
    val totalBookedMembers: Int = 0,
    val forToday: Boolean = false,
    val totalAppointments: Int = 0,
    val totalReservedBookingSlots: Int = 0,
    val totalBookingSlots: Int = 0
)
