/*
 * Holds a SimpleDateFormat built from a pattern, plus an optional locale, and formats dates
 * through IDateFormater.
 */
package com.elrafen.core.utilities.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class DateFormater(val format: String): IDateFormater {
    /**
     * Uses format with the default locale until the two-argument constructor replaces it.
     */
    var formater: SimpleDateFormat = SimpleDateFormat(format)

    constructor(format: String, locale: Locale?): this(format) {
        // A null locale gives the same formatter as the one-argument constructor, using the
        // default locale.
        formater = if (locale == null) {
            SimpleDateFormat(format)
        } else {
            SimpleDateFormat(format, locale)
        }
    }

    override fun format(date: Date?): String {
        return formater.format(date)
    }

    /**
     * Changes only the current formatter, so every later format call uses this zone.
     */
    fun setTimeZone(timeZone: TimeZone) {
        formater.timeZone = timeZone
    }
}
