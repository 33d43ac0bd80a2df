/*
 * Compile-time category strings reached as ACategory.NAME. Like AAction, each value is copied into
 * callers when they compile, so an edit only reaches recompiled code.
 */
package com.elrafen.core.analytics

class ACategory {
    companion object {
        const val NAVIGATION = "navigation"
        const val HOME_SCREEN_COOL_TOOL = "home_screen_cool_tool"
        const val HOME_SCREEN_USAS = "home_screen_usas"
        //Member Sizing
        const val HOME_SCREEN_MEMBER_SIZING = "home_screen_member_sizing"
        const val SIZING_WIZARD_CONFIRMATION = "sizing_wizard_confirmation"

        const val Attendance = "Attendance"
    }
}
