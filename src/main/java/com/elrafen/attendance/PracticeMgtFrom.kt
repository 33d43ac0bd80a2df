/*
 * Where practice management was opened from. practiceMgt maps 1 to CoachingTools and 2 to
 * Attendance, and any other number, including 0, to None.
 */
package com.elrafen.attendance

enum class PracticeMgtFrom {
    None,
    CoachingTools,
    Attendance;

    fun isFromCoachingTools(): Boolean {
        return this == CoachingTools
    }

    fun isFromAttendance(): Boolean {
        return this == Attendance
    }

    companion object {
        fun practiceMgt(ordinal: Int): PracticeMgtFrom {
            return when (ordinal) {
                1 -> CoachingTools
                2 -> Attendance
                else -> None
            }
        }
    }
}
