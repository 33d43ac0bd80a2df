/*
 * A plain IDateFormater over a SimpleDateFormat made from the pattern with the default locale.
 */
package com.elrafen.core.utilities.datetime

import java.text.SimpleDateFormat
import java.util.Date

open class SimpleDateFormater(val format: String): IDateFormater {
    var formater: SimpleDateFormat = SimpleDateFormat(format)

    override fun format(date: Date?): String {
        return formater.format(date)
    }
}
