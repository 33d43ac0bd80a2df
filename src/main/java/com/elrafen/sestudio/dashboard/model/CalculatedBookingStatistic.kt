/*
 * Derives display values from a BookingStatistics snapshot. Each percentage is computed once at
 * construction from the passed counts, so it is not recalculated afterwards.
 */
package com.elrafen.sestudio.dashboard.model

import java.util.Date

class CalculatedBookingStatistic(time: Long, statistics: BookingStatistics) {
    /**
     * Built from the time argument, not from statistics.date.
     */
    val date = Date(time)
    val totalActivedMembers = statistics.totalActivedMembers


    //Booked Members
    val countBookedMembers = statistics.totalBookedMembers
    val percBookedMembers = percentOf(countBookedMembers, totalActivedMembers)

    // Booked Appointments
    val totalBookingSlots = statistics.totalBookingSlots
    val countBookedAppointments = statistics.totalReservedBookingSlots
    val percBookedAppointments = percentOf(countBookedAppointments, totalBookingSlots)
}
