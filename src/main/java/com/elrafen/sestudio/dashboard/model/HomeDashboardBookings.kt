/*
 * Keeps each member's upcoming bookings keyed by member id, along with a booking permission and a
 * registration URL. hasData() is true for any non-empty map, but the hasData property counts only
 * active members from GMDashboardManager who have bookings. The section is empty only when booking
 * is not allowed and no active member has bookings.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

class HomeDashboardBookings : HomeDashboardObject(),
    NextEventCollection<DashboardMyNextBooking> {
    private var isAllowedForBookAppointment: Boolean = false
    var memberAppointmentsMap: Map<Long, List<DashboardMyNextBooking>> = HashMap()
    private var registrationUrl: String = ""

    override fun hasData(): Boolean {
        return memberAppointmentsMap.isNotEmpty()
    }

    override fun isEmpty(): Boolean {
        return !isAllowedForBookAppointment && !accountHasBookings()
    }

    private fun accountHasBookings(): Boolean {
        return GMDashboardManager.getActiveMembers().any {
              // The id goes through toLong() to match the Long map keys; a missing entry counts as
              // no bookings.
              memberAppointmentsMap[it.id.toLong()]?.isNotEmpty() == true
        }
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.CLASSES
    override val hasData: Boolean
        get() = accountHasBookings()

    override fun getSessionById(memberId: Long): List<DashboardMyNextBooking>? {
        return memberAppointmentsMap[memberId]
    }

    override fun registrableLink(): String? {
        return if(!isAllowedForBookAppointment) null else registrationUrl
    }
}
