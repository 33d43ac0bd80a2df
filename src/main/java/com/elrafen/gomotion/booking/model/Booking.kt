/*
 * Holds one booked event as a data class filled by Gson: program, sub-program, location,
 * instructor, member, start and end dates, and its appointments.
 */
package com.elrafen.gomotion.booking.model

import com.google.gson.annotations.SerializedName
import com.elrafen.ondeck.entities.ODObject
import java.util.Date

/**
 * Three properties read differently named JSON keys through SerializedName, while memberId,
 * appointments and isEnabledSendMail are var so callers can change them after construction.
 */
data class Booking(
    @SerializedName("name") val eventName: String? = null,
    val progId: Long? = null,
    val programName: String? = null,
    @SerializedName("programBgColor")
    val programColor: String? = "",
    val subProgId: Long? = null,
    val subProgramName: String? = null,
    @SerializedName("locationName") val location: String? = null,
    val locationId: Long? = null,
    val duration: Long? = null,
    val endDate: Date? = null,
    val startDate: Date? = null,
    val instructorName: String? = null,
    val instructorId: Long? = null,
    val memberFirstName: String? = null,
    val memberLastName: String? = null,
    var memberId: Long? = null,
    var appointments: List<Appointment>? = null,
    val teamId: Long? = null,
    var isEnabledSendMail: Boolean = false,
): ODObject() {
}
