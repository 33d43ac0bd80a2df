/*
 * Checks whether the first charge of one projection slot falls in the same calendar month and year
 * as another slot's start date, with both dates read in the given timezone.
 */
package com.elrafen.gomotion.ama

import com.elrafen.sestudio.entities.ProjectionSlot
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class AMAUtilities {
    companion object {
        fun compareDateWithTimezone(
            projectionSlot1: ProjectionSlot,
            projectionSlot2: ProjectionSlot,
            timezoneId: String?
        ): Boolean {
            // A slot with no charges never matches.
            if (projectionSlot1.charges.isNullOrEmpty())
                return false
            val fromCharge = projectionSlot1.charges[0]
            val fromCalendar = GregorianCalendar(TimeZone.getTimeZone(timezoneId))
            fromCalendar.time = fromCharge.date
            val fromMonth = fromCalendar.get(Calendar.MONTH)
            val fromYear = fromCalendar.get(Calendar.YEAR)
            // This reuses the same calendar, so the timezone carries over, and the from values are
            // already read.
            val toCalendar = fromCalendar
            toCalendar.time = projectionSlot2.startDate
            val toMonth = toCalendar.get(Calendar.MONTH)
            val toYear = toCalendar.get(Calendar.YEAR)
            return fromMonth == toMonth && fromYear == toYear
        }
    }
}
