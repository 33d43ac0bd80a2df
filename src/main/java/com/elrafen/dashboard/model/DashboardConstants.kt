/*
 * Declares a single shared string constant, MENU_KEY, for dashboard code.
 */
package com.elrafen.dashboard.model

class DashboardConstants {
    companion object {
        const val MENU_KEY = "MenuKey"
    }
}
