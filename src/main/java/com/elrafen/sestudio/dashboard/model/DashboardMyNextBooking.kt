/*
 * Represents an upcoming booking for the dashboard, built from named constructor arguments or from
 * JSON via Gson annotations. The interface getters expose the private fields: getTitle maps to
 * bookingName, and getDate returns the value read from the JSON key startTime.
 */
package com.elrafen.sestudio.dashboard.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class DashboardMyNextBooking(
    private val startDate: Date? = null,
    private val endDate: Date? = null,
    private val createdDate: Date? = null,
    private var empty: Boolean = false,
    @SerializedName("startTime")
    private val date: Date? = null,
    private val id: Long = 0,
    val bookingId: Int = 0,
    val bookingSlotId: Int = 0,
    val bookingName: String = "",
    val memberId: Int = 0,
    val memberFirstName: String? = null,
    val memberLastName: String? = null,
    val instructorId: Int = 0,
    val instructorName: String? = null,
    val paymentPlanId: Int = 0,
    val paymentPlanName: String? = null
) : DashboardMemberMyNext {

    override fun isEmpty(): Boolean {
        return empty
    }

    override fun setEmpty(empty: Boolean) {
        this.empty = empty
    }

    override fun getTitle(): String = bookingName

    override fun getStartDate(): Date? = startDate
    override fun getCreatedDate(): Date? = createdDate

    override fun getEndDate(): Date? = endDate

    override fun getDate(): Date? = date

    override fun getId(): Long = id
}
