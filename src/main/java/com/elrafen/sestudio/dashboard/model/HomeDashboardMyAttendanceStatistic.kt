/*
 * Maps member ids to attendance statistics for an ATTENDANCE section, which has data once the map
 * is non-null and non-empty.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

class HomeDashboardMyAttendanceStatistic : HomeDashboardObject() {
    private var memberStatisticMap: Map<Long, DashboardMemberAttendanceStatistic>? = HashMap()

    override fun hasData(): Boolean {
        return !memberStatisticMap.isNullOrEmpty()
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.ATTENDANCE

    fun getMemberStatistic(memberId: Long) : DashboardMemberAttendanceStatistic {
        // An unknown id or a null map yields a new default statistic, so callers never receive
        // null.
        return memberStatisticMap?.get(memberId) ?: DashboardMemberAttendanceStatistic()
    }
}
