/*
 * Helpers for costume sizing: one ranks sizing statuses for ordering, and the other turns raw
 * sizing values into display text, rounding numbers to a set number of decimals.
 */
package com.elrafen.gomotion.costume.utils

import com.elrafen.gomotion.costume.models.MemberSizingStatus
import kotlin.math.pow
import kotlin.math.roundToInt

object CostumeUtils {

    /**
     * Returns costume status order
     *     1: MemberSizingStatus.NOT_SIZED
     *     2: MemberSizingStatus.NOT_COMPLETED
     *     3: MemberSizingStatus.COMPLETED
     *     4: MemberSizingStatus.NOT_NEEDED
     *    -1: any other value or null
     */
    fun getMemberSizingStatusOrder(status: MemberSizingStatus?): Int {
        when (status) {
            MemberSizingStatus.NOT_SIZED -> return 1
            MemberSizingStatus.NOT_COMPLETED -> return 2
            MemberSizingStatus.COMPLETED -> return 3
            MemberSizingStatus.NOT_NEEDED -> return 4
            else -> return -1
        }
    }

    fun formatDisplayMemberSizingValue(sizingValue: Any?, floatDecimalLength: Int): String? {
        if(sizingValue is Number) {
            // Zero in any Number type is shown as blank text rather than "0".
            if (sizingValue.toDouble() == 0.0) {
                return ""
            }
            // Convert decimal to the length specified
            val floatValue = sizingValue.toDouble()
            val decimalFactor = 10.0.pow(floatDecimalLength)
            // Rounds to floatDecimalLength places, e.g. 12.346 with 2 gives 1234.6, which rounds
            // to 1235, which becomes 12.35; roundToInt clamps results outside the Int range.
            val roundFloatValue = (floatValue * decimalFactor).roundToInt() /decimalFactor

            // Whole results print without decimals, so 3.0 becomes "3" while 3.5 stays "3.5".
            if (roundFloatValue % 1 == 0.0) {
                return roundFloatValue.toInt().toString()
            }
            return roundFloatValue.toString()

        } else {
            // Non-numbers use their own toString, and null stays null.
            return sizingValue?.toString()
        }
    }
}
