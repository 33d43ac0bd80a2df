/*
 * Wraps upcoming-session data in DashboardNextUISessions for display; every other dashboard object
 * is returned unchanged.
 */
package com.elrafen.sestudio.dashboard.uimodel

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyUpcomingSessions

class DashboardUIModelMapper {
    fun mapToUIModel(data: HomeDashboardObject): HomeDashboardObject
        = if (data is HomeDashboardMyUpcomingSessions)
            DashboardNextUISessions(data)
        else data
}
