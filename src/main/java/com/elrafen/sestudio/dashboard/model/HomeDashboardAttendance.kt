/*
 * Combines class and practice attendance into one ATTENDANCE section that is empty only when both
 * parts are empty and has data when either does; registration state comes from the class part
 * alone.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

class HomeDashboardAttendance : HomeDashboardObject() {
    var classes : HomeDashboardClassAttendance = HomeDashboardClassAttendance()
    var practices : HomeDashboardPracticeAttendance = HomeDashboardPracticeAttendance()
    var myMembersAttendances : List<HomeDashboardMyAttendance> = listOf()

    override fun isEmpty(): Boolean {
        return classes.isEmpty && practices.isEmpty
    }

    override fun hasData(): Boolean {
        return classes.hasData() || practices.hasData()
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.ATTENDANCE


    val isRegistrable: Boolean get() =  classes.isRegistrable()

    /**
     * A null URL from the class part becomes an empty string, so callers never get null.
     */
    val registrationUrl: String get() =  classes.getRegistrationUrl() ?: ""
}
