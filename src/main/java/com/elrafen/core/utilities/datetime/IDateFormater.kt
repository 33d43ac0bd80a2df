/*
 * A contract for turning an optional Date into display text.
 */
package com.elrafen.core.utilities.datetime

import java.util.Date

interface IDateFormater {
    fun format(date: Date?): String
}
