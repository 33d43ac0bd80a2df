/*
 * Holds a member's attendance totals and swim distance for the dashboard; every counter has a
 * private setter and starts at zero, and the distance unit is a fixed value.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable

class DashboardMemberAttendanceStatistic : Serializable {

    var distance = 0f
        private set
    val distanceType = "m"
    var practiceCount = 0
        private set
    var attendedPracticeCount = 0
        private set
    var classCount = 0
        private set
    var attendedClassCount = 0
        private set
    var attendanceCount = 0f
        private set
    var attendancePercentage = 0f
        private set

    /**
     * Unit checks ignore case.
     */
    fun isMeter() = "m".equals(distanceType, ignoreCase = true)
    fun isYard() = "y".equals(distanceType, ignoreCase = true)
}
