package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

import org.apache.commons.collections4.CollectionUtils

/**
 * Represents Practice Attendance Collection to display Practice Attendance Card on Dashboard
 */
class HomeDashboardPracticeAttendance : HomeDashboardObject() {

    // Map<Member Id, Practice Calendar>
    var practiceCalendarMap: Map<Long, List<DashboardPracticeAttendance>> = HashMap()

    /**
     * Depends on the shared dashboard's active members, so this can change without this map
     * changing.
     */
    override fun isEmpty(): Boolean {
        // Empty when no active member under this account has any practice
        return !accountHasPractice()
    }

    /**
     * Unlike isEmpty, this ignores whether keys belong to active members or lists are empty.
     */
    public override fun hasData(): Boolean {
        return practiceCalendarMap.isNotEmpty()
    }

    override fun getType(): HomeDashboardType = HomeDashboardType.ATTENDANCE

    /**
     * invoking this method to check if account have any active practices
     *
     * @return true if any active practice for account
     */
    private fun accountHasPractice(): Boolean {
        // Filter all active members for the parent account
        val activeMembers = GMDashboardManager.getInstance().dashboardData.allActiveMembers
        // Member ids are widened to Long to match the map's keys; a key that exists with an empty
        // or null list is skipped.
        for (member in activeMembers) {
            // Check practiceCalendarMap is containing member Id as Key and it is not empty then return true
            if (practiceCalendarMap.containsKey(member.id.toLong()) && CollectionUtils.isNotEmpty(practiceCalendarMap[member.id.toLong()]))
                return true
        }
        return false
    }
}
