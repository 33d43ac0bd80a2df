/*
 * Shared tab view model whose two one-shot events are created lazily on first access and feed
 * BookingsTabContainerFragment's hooks.
 */
package com.elrafen.gomotion.booking.bookingstabs

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent

abstract class BookingsTabContainerViewModel: BaseViewModel() {
    val onTabShowed by lazy {
        SingleLiveEvent<String>()
    }

    val onCurrentTabChanged by lazy {
        SingleLiveEvent<BookingTabState>()
    }
}
