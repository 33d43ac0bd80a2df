/*
 * Calendar chooser modes, each with an Int value that differs from its ordinal: LIST is declared
 * fourth but holds 0.
 */
package com.elrafen.attendance

enum class ChooserMode(var value : Int) {
    DAY(1),
    WEEK(2),
    MONTH(3),
    LIST(0),
    INSTRUCTOR(4);
    fun isDay(): Boolean {
        return this == DAY
    }

    fun isWeek(): Boolean {
        return this == WEEK
    }

    fun isMonth(): Boolean {
        return this == MONTH
    }

    fun isList(): Boolean {
        return this == LIST
    }

    fun isInstructor(): Boolean {
        return this == INSTRUCTOR
    }
}
