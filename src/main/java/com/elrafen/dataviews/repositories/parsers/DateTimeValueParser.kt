/*
 * Converts date-range filter values in saved views between their stored and in-memory forms.
 * Normalizing turns each ValueRange bound from a UTC timestamp string into a Date in the
 * specification's local time zone. Denormalizing widens a Date range to whole days in that zone
 * and writes it back as UTC strings in a map with "from" and "to" keys.
 */
package com.elrafen.dataviews.repositories.parsers

import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.ValueRange
import com.elrafen.ondeck.utilities.Utils
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * This is converter from DateTime item of Map<String, Object> to ValueRange type object.
 */
class DateTimeValueParser(val specification: DataTableViewSpecification): SavedViewItemParser<ValueRange> {

    override fun isHandleFilter(key: String, value: Any?): Boolean {
        if (value !is ValueRange) {
            return false
        }
        // Handles only ValueRange values whose key the specification lists as a date-range filter
        // field, and leaves every other key to other parsers.
        return specification.filters.filter { FilterHelper.isDateRangeFilter(it) }.map { it.fieldName }.contains(key)
    }

    override fun normalizeValue(key: String, value: Any): ValueRange {
        val range = value as ValueRange
        return range.apply {
            from = dateFromString(from)
            to = dateFromString(to)
        }
    }

    override fun denormalizeValue(key: String, value: Any): Any? {
        if (value !is ValueRange) {
            return value
        }
        return mapOf(
                "from" to ((if (value.from is Date) stringOfUtcDate(Utils.getBeginOfDay((value.from as Date))) else null) ?: value.from),
                "to" to ((if (value.to is Date) stringOfUtcDate(Utils.getEndOfDay((value.to as Date))) else null) ?: value.to)
        )
    }

    /**
     * Parse date-time from the string.
     * The string is read as UTC and converted to the team time zone.
     */
    private fun dateFromString(value: Any?): Date? {
        if (value is Date) {
            return value
        }

        if (value is String && value.isNotEmpty()) {
            val exportTime = try {
                // Strings that already carry a plus offset are parsed as they are. Otherwise any Z
                // is rewritten to +00:00, so the same offset pattern can read a UTC suffix.
                if (value.contains("+"))
                    DateFormatUtils.stringToDate(value, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                else
                    DateFormatUtils.stringToDate(value.replace("Z", "+00:00"), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            } catch (exp: Exception) {
                // A string that cannot be parsed leaves that bound null instead of failing the
                // whole normalization.
                exp.printStackTrace()
                null
            }

            return exportTime?.let(this::convertUTCToTeamTime)
        }
        return null
    }

    private fun convertUTCToTeamTime(date: Date): Date {
        val utcCalendar = GregorianCalendar(TimeZone.getTimeZone("GMT"))
        utcCalendar.time = date
        return DateTimeUtil.absoluteTimeToTeamTime(utcCalendar.time, specification.localConfig.timeZoneName)
    }

    private fun stringOfUtcDate(date: Date?): String {
        return date?.let {
            val utcTime = DateTimeUtil.specificTimeZoneToUTC(it, specification.localConfig.timeZoneName)
            return@let DateFormatUtils.dateToStringBytz(utcTime, "GMT",  "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        } ?: ""
    }
}
