package com.elrafen.core.utilities

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.utilities.datetime.DateFormater
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date to text (and back) helpers. dateToString formats through the app's date formatter
 * (CoreResourceUtils.getDateFormater), which follows the team's region; the "WithoutRegion" and
 * ISO variants use the pattern as given, for values sent to the server.
 */
class DateFormatUtils {
    companion object {
        /** Style value for a format string that names no platform date/time style. */
        const val DATETIME_UNDEFINED = -1

        const val DEFAULT_DATE_FORMAT = "MM/dd/yyyy"
        const val SHORT_YEAR_DATE_FORMAT = "MM/dd/yy"
        const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"

        private const val DATE_STYLE_PREFIX = "DATE_"
        private const val TIME_STYLE_PREFIX = "TIME_"

        /**
         * Formats with the region-aware formatter; a null date gives an empty text.
         */
        fun dateToString(date: Date?, format: String): String {
            if (date == null) return ""
            return getFormater(format).format(date)
        }

        fun dateToString(date: Date?): String {
            return dateToString(date, DEFAULT_DATE_FORMAT)
        }

        /**
         * Formats with the first of the given formats; with none, the default date format.
         */
        fun dateToString(date: Date?, formats: Array<String>): String {
            return dateToString(date, formats.firstOrNull() ?: DEFAULT_DATE_FORMAT)
        }

        /**
         * Like dateToString(date, format), with the given locale in place of the default one.
         */
        fun dateToString(date: Date?, locale: Locale?, format: String): String {
            if (date == null) return ""
            val resourceUtils = CoreResourceUtils.getInstance()
            return (resourceUtils?.getDateFormater(format, locale) ?: DateFormater(format, locale)).format(date)
        }

        /** Two-digit year, e.g. "03/07/21" (region-aware like dateToString). */
        fun dateToStringShortYear(date: Date?): String {
            return dateToString(date, SHORT_YEAR_DATE_FORMAT)
        }

        /**
         * Formats with the pattern as given in the default locale, whatever the team's region.
         */
        fun dateToStringWithoutRegion(date: Date?, format: String): String {
            if (date == null) return ""
            return SimpleDateFormat(format, Locale.getDefault()).format(date)
        }

        fun dateToStringWithoutRegion(date: Date?): String {
            return dateToStringWithoutRegion(date, DEFAULT_DATE_FORMAT)
        }

        /**
         * ISO text for the server, in English digits and names whatever the device locale.
         */
        fun dateToStringISO(date: Date?, format: String): String {
            if (date == null) return ""
            return SimpleDateFormat(format, Locale.US).format(date)
        }

        fun dateToStringISO(date: Date?): String {
            return dateToStringISO(date, ISO_DATE_FORMAT)
        }

        /** Formats in the given time zone (e.g. "GMT"). */
        fun dateToStringBytz(date: Date?, timeZone: String, format: String): String {
            if (date == null) return ""
            val formatter = SimpleDateFormat(format, Locale.US)
            formatter.timeZone = TimeZone.getTimeZone(timeZone)
            return formatter.format(date)
        }

        /** Parses text in the given pattern; throws ParseException when the text does not match. */
        @Throws(ParseException::class)
        fun stringToDate(value: String, format: String): Date? {
            return SimpleDateFormat(format, Locale.US).parse(value)
        }

        /**
         * The platform time style (DateFormat.FULL..SHORT) a format string names with "TIME_FULL",
         * "TIME_LONG", "TIME_MEDIUM" or "TIME_SHORT"; DATETIME_UNDEFINED for a literal pattern.
         */
        fun validTimeString(format: String): Int {
            return styleOf(format, TIME_STYLE_PREFIX)
        }

        /**
         * The platform date style a format string names with "DATE_FULL" .. "DATE_SHORT";
         * DATETIME_UNDEFINED for a literal pattern.
         */
        fun validDateString(format: String): Int {
            return styleOf(format, DATE_STYLE_PREFIX)
        }

        private fun styleOf(format: String, prefix: String): Int {
            val parts = format.split(" ", "|")
            for (part in parts) {
                when (part) {
                    prefix + "FULL" -> return DateFormat.FULL
                    prefix + "LONG" -> return DateFormat.LONG
                    prefix + "MEDIUM" -> return DateFormat.MEDIUM
                    prefix + "SHORT" -> return DateFormat.SHORT
                }
            }
            return DATETIME_UNDEFINED
        }

        private fun getFormater(format: String): DateFormater {
            val resourceUtils = CoreResourceUtils.getInstance()
            return resourceUtils?.getDateFormater(format, null) ?: DateFormater(format, null)
        }
    }
}
