/*
 * Compile-time string constants reached as AAction.NAME. Because const vals are copied into each
 * caller when it compiles, a changed value only reaches callers that are recompiled. Some values,
 * such as "cancel", also appear in ALabel.
 */
package com.elrafen.core.analytics

class AAction {
    companion object {
        const val PACE_CALCULATOR = "pace_calculator"
        const val TIME_CONVERTER = "time_converter"
        const val SAFE_SPORT = "safe_sport"
        const val STOPWATCH = "stopwatch"
        const val USAS_SAFE_SPORT = "usas_safe_sport"
        //Member Sizing
        const val SIZING_TOOL = "sizing_tool"
        const val MEMBER_SIZING = "member_sizing"
        const val ADD_SIZES = "add_sizes"
        const val EDIT_SIZES = "edit_sizes"
        const val CANCEL = "cancel"
        const val SAVE = "save"

        const val CreatePractice = "Create_Practice"
        const val CreateODPractice = "On_Demand_Attendance"
        const val TakeAttdNow = "take_attendance_now"
    }
}
