/*
 * Aggregates upcoming-event collections into one dashboard model of type CLASSES. Callers fill it
 * through append, which skips nulls. Emptiness and data checks require every stored collection to
 * agree, member lookups merge sessions from all of them, and the typed accessors pick the first
 * collection of each concrete class.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.ondeck.entities.Member

/**
 * Represents My Next Data Collection to show upcoming Classes, Camps, Bookings & Practice if any
 *
 */
class HomeDashboardMyUpcomingSessions : HomeDashboardObject() {

    var upcomingCollections: MutableList<NextEventCollection<*>> = mutableListOf()

    var activeMemberList: List<Member>? = null

    /**
     * True only if every collection is empty, so a list with no collections counts as empty.
     */
    override fun isEmpty() = upcomingCollections.filter { it.isEmpty() }.size == upcomingCollections.size

    override fun hasData() = this.isHasData

    override fun getType(): HomeDashboardType = HomeDashboardType.CLASSES

    /**
     * Likewise needs all collections to have data, so an empty list also yields true.
     */
    val isHasData: Boolean
        get() = upcomingCollections.filter { it.hasData }.size == upcomingCollections.size

    fun append(collection: NextEventCollection<*>?) {
        collection?.let {
            upcomingCollections.add(it)
        }

    }

    fun getSessionsByMemberId(memberId: Long): List<DashboardMemberMyNext>? {
        if (isEmpty()) return null
        return upcomingCollections.flatMap { it.getSessionById(memberId).orEmpty() }
    }

    fun classSessions(): HomeDashboardClasses? {
        return upcomingCollections.filterIsInstance<HomeDashboardClasses>().firstOrNull()
    }

    fun practiceSessions(): HomeDashboardPractices? {
        return upcomingCollections.filterIsInstance<HomeDashboardPractices>().firstOrNull()
    }

    fun bookingSessions(): HomeDashboardBookings? {
        return upcomingCollections.filterIsInstance<HomeDashboardBookings>().firstOrNull()
    }

}
