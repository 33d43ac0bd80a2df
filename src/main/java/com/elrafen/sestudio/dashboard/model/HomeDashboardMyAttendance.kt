/*
 * Serializable value that bundles one member's attendance statistic and entries with flags for
 * class and practice attendance. It also carries a distance unit that defaults to yards.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member

import java.io.Serializable

data class HomeDashboardMyAttendance(val member: Member,
                                     val statistic: DashboardMemberAttendanceStatistic,
                                     val list: List<DashboardMemberAttendance>,
                                     var classEnable: Boolean = false,
                                     var practiceEnable: Boolean = false,
                                     var defaultDistanceType : Constants.DISTANCE_DISPLAY_UNIT = Constants.DISTANCE_DISPLAY_UNIT.YARDS
                               ) : Serializable {
}
