/*
 * Builds the two tab configurations, upcoming and past, for the member bookings screen. Both are
 * marked as account tabs and keyed to the logged-in account id, which is read once when the view
 * model is constructed.
 */
package com.elrafen.gomotion.booking.accountitems

import androidx.core.os.bundleOf
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingsViewModel : BookingsTabContainerViewModel() {

    /**
     * List order is tab order, because the fragment looks up TAB_NAME by pager position. Only the
     * past tab sets a TAB_TYPE value and a header flag.
     */
    val tab = listOf(
            bundleOf(
                "TAB_TYPE" to "",
                "TAB_NAME" to UIHelper.getResourceString(R.string.label_upcoming),
                "CONFIG_REFRESING" to true,
                "IS_ACCOUNT" to true,
                "Member id" to CacheDataManager.getCurrentLoggedInAccountId()
            ),
        bundleOf(
            "TAB_TYPE" to "BOOKED",
            "TAB_NAME" to UIHelper.getResourceString(R.string.label_past),
            "IS_ACCOUNT" to true,
            "CONFIG_REFRESING" to true,
            "CONFIG_HEADER_VISIBLE" to 1,
            "Member id" to CacheDataManager.getCurrentLoggedInAccountId()
        )
    )
    /**
     * Selected tab index, starting at the first tab.
     */
    var currentTab = 0
}
