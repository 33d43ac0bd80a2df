/*
 * Swaps three billing and finance icon ids for their _eu variants and passes every other id to the
 * base filter, which returns it unchanged. GoMotionResourceUtils.getDrawableId then uses the
 * swapped id.
 */
package com.elrafen.gomotion.util

import androidx.annotation.DrawableRes
import com.elrafen.gomotion.R

class IRLGomoDrawableFilter : GomoDrawableFilter() {
    override fun filterOrgDrawable(@DrawableRes id: Int): Int {
        return when (id) {
            R.drawable.ic_billing_summary -> R.drawable.ic_billing_summary_eu
            R.drawable.ic_finance_alert -> R.drawable.ic_finance_alert_eu
            R.drawable.ic_billing_manager -> R.drawable.ic_billing_manager_eu
            else -> super.filterOrgDrawable(id)
        }
    }

}
