/*
 * Holds one booked appointment's status, ids and start time. date falls back to the current time
 * when startTime is null.
 */
package com.elrafen.gomotion.booking.model

import com.elrafen.ondeck.entities.ODObject
import java.util.Date

data class Appointment(
    val status: BookingStatus = BookingStatus.UNKNOWN,
    val bookingId: Long? = 0,
    val bookingSlotId: Long? = 0,
    val memberId: Long? = 0,
    val startTime: Date? = null
) : ODObject() {
    val date: Date get() = startTime ?: Date()
}
