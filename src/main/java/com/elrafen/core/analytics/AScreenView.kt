/*
 * Compile-time screen name strings reached as AScreenView.NAME. The values mix spaces, symbols and
 * casing as written.
 */
package com.elrafen.core.analytics

class AScreenView {
    companion object {
        const val SettingsPrivacy = "Settings & Privacy"
        const val CreateODAttendance = "on_demand_attendance"
        const val StopWatch = "StopWatch"
    }
}
