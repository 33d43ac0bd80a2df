/*
 * Immutable record of one member's attendance at a booked slot, joining booking, member,
 * instructor and payment plan details with the slot's start and end times.
 */
package com.elrafen.gomotion.booking.model

import java.util.Date

/**
 * Equality, hashCode and copy() cover all eighteen constructor properties, including the nested
 * bookingInfo.
 */
data class SlotAppointmentAttendance(
    val id: Long,
    val bookingId: Long,
    val bookingName: String?,
    val bookingSlotId: Long,
    val memberId: Long,
    val memberFirstName: String?,
    val memberLastName: String?,
    val memberAge: Int,
    val memberGender: String,
    val startTime: Date,
    val endTime: Date,
    val instructorId: Long?,
    val instructorName: String?,
    val paymentPlanId: Long,
    val paymentPlanName: String,
    val bookingInfo: Booking?,
    val memberBirthDay: Date?,
    val memberPreferredName: String?,
)
