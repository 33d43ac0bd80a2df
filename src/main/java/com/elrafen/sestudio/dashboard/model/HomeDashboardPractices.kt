package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

import org.apache.commons.collections4.CollectionUtils

/**
 * Represents Practice Collection to display Practice on Dashboard
 */
class HomeDashboardPractices : HomeDashboardObject(), NextEventCollection<DashboardMyNextPractice> {

    // Map<Member Id, List<MyNextPractice>>
    var memberPracticeMap: Map<Long, List<DashboardMyNextPractice>> = HashMap()

    /**
     * Checks active members from the shared dashboard data, so a practice for an inactive member
     * alone leaves this empty.
     */
    override fun isEmpty(): Boolean {
        // Empty when no active member under this account has any practice
        return !accountHasPractice()
    }

    /**
     * A map holding only empty lists or inactive members still counts as having data here.
     */
    public override fun hasData(): Boolean {
        return memberPracticeMap.isNotEmpty()
    }

    override fun getType(): HomeDashboardType = HomeDashboardType.CLASSES

    /**
     * invoking this method to check if account have any active practices
     *
     * @return true if any active practice for account
     */
    private fun accountHasPractice(): Boolean {
        // Filter all active members for the parent account
        val activeMembers = GMDashboardManager.getInstance().dashboardData.allActiveMembers
        // Stops at the first active member with a non-empty practice list.
        for (member in activeMembers) {
            // Check memberPracticeMap is containing member Id as Key and it is not empty then return true
            if (memberPracticeMap.containsKey(member.id.toLong()) && CollectionUtils.isNotEmpty(memberPracticeMap[member.id.toLong()]))
                return true
        }
        return false
    }

    override fun getSessionById(memberId: Long): List<DashboardMyNextPractice>? {
        // Null when the member has no entry; callers treat that as no sessions.
        return memberPracticeMap[memberId]
    }

    /**
     * Practices offer no registration link.
     */
    override fun registrableLink(): String? {
        return null
    }

    /**
     * Mirrors hasData() to satisfy NextEventCollection.
     */
    override val hasData: Boolean
        get() = hasData()

}
