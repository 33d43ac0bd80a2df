/*
 * Builds a locale-aware formatter for a pattern. DateFormatUtils decides whether the pattern names
 * built-in date or time styles. If neither applies, the literal pattern is kept, with month and
 * day swapped for UK org regions. Both constructors let the parent build a formatter first, then
 * replace formater with the result here.
 */
package com.elrafen.core.utilities.datetime

import android.os.Build
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Locale

class LocaleDateFormater: DateFormater {
    constructor(format: String): super(format) {
        formater = createDateFormat(format)
    }

    constructor(format: String, locale: Locale?): super(format, locale) {
        formater = createDateFormat(format, locale)
    }

    private fun createDateFormat(format: String, locale: Locale? = null): SimpleDateFormat {
        var simpleFormatter: SimpleDateFormat? = null

        val STYLE_STANDARD = 3

        val timeStyle = DateFormatUtils.validTimeString(format)
        val dateStyle = DateFormatUtils.validDateString(format)

        // A null locale falls back to the default locale, using the FORMAT category where the API
        // level allows it.
        val loc = locale
            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Locale.getDefault(Locale.Category.FORMAT) else Locale.getDefault()

        // A style is usable only when it lies above DATETIME_UNDEFINED and no higher than
        // STYLE_STANDARD.
        val canUseAutoTime = timeStyle > DateFormatUtils.DATETIME_UNDEFINED && timeStyle <= STYLE_STANDARD
        val canUseAutoDate = dateStyle > DateFormatUtils.DATETIME_UNDEFINED && dateStyle <= STYLE_STANDARD

        if (!canUseAutoDate && !canUseAutoTime) {
            // regex to parse list delimiters (/,:,-) that are going to be the separators
            val customizedFormat = formatWithRegion(format)
            simpleFormatter = SimpleDateFormat(customizedFormat, loc)
        } else if (!canUseAutoDate) {
            simpleFormatter = SimpleDateFormat.getTimeInstance(timeStyle, loc) as SimpleDateFormat
        } else if (!canUseAutoTime) {
            simpleFormatter = SimpleDateFormat.getDateInstance(dateStyle, loc) as SimpleDateFormat
        } else {
            simpleFormatter = SimpleDateFormat.getDateTimeInstance(dateStyle, timeStyle, loc) as SimpleDateFormat
        }
        return simpleFormatter
    }

    private fun formatWithRegion(format: String): String {
        var customizedFormat = format
        if (OrgContextManager.isUKOrgRegion()) {
            // The regex matches one to three M's, a separator character and a run of d's. The
            // first match is reversed character by character, and every match is replaced with
            // that reversal, e.g. "MM/dd/yyyy" becomes "dd/MM/yyyy".
            val regex = Regex("M{1,3}[-\\W:/]d+")
            val result = regex.find(format)
            if (regex.containsMatchIn(format)) {
                val original = result?.value
                if (original != null && original.isNotEmpty()) {
                    val reverse = original.reversed()
                    customizedFormat = regex.replace(format, reverse)
                }
            }
        }
        return customizedFormat
    }
}
