/*
 * Lists the states a class can be in, each carrying an integer from -1 to 2, and maps each state
 * to a localized status label and a color.
 */
package com.elrafen.sestudio.entities

import com.elrafen.gomotion.R
import com.elrafen.ondeck.ui.helpers.UIHelper

enum class ClassState(val value: Int) {
    INACTIVE(-1),
    ACTIVE(0),
    WAITING(1),
    FUTURE(2)
    ;

    fun getName(): String {
        return when(this) {
            INACTIVE -> UIHelper.getResourceString(R.string.pp_status_inactive)
            ACTIVE -> UIHelper.getResourceString(R.string.pp_status_active)
            WAITING -> UIHelper.getResourceString(R.string.pp_status_waiting)
            FUTURE -> UIHelper.getResourceString(R.string.pp_status_future)
        }
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it.
     */
    fun getColorId(): Int {
        return when(this) {
            INACTIVE -> R.color.primary_red
            ACTIVE -> R.color.primary_green
            WAITING -> R.color.classship_state_waiting
            FUTURE -> R.color.payment_plan_status_future
        }

    }
}
