/*
 * Serializable attendance-history filter that defaults to viewing ALL over a seven-day DateRange,
 * whose type must also serialize.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class AttendanceViewFilter(
    var viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL,
    var dateRange: DateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
): Serializable
