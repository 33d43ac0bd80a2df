/*
 * Starts the upcoming-event and account-participation fetches and publishes the event result
 * through onJobUpcomingEventLoaded, where null signals a failed fetch. isSilentLoading keeps a
 * background reload from showing progress or error text.
 */
package com.elrafen.jobmanager.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Event

class JobManagerViewModel : BaseViewModel() {
    val onJobUpcomingEventLoaded by lazy { MutableLiveData<List<Event>?>() }

    var isDisplayingEvent: Boolean = true

    var isCollapseMode: Boolean = false

    fun loadEventJobData(isSilentLoading: Boolean) {
        JobDataManager.loadJobManagerData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {
                // Progress is shown only for non-silent loads; both onResponse and onError clear
                // it.
                showWaitingProgress.value = !isSilentLoading

            }

            override fun onResponse(data: List<Event>) {
                showWaitingProgress.value = false
                onJobUpcomingEventLoaded.value = data
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                onJobUpcomingEventLoaded.value = null
                if(!isSilentLoading)
                    showError.value = message
            }
        })
    }

    val hasUpcomingEvents: Boolean
        get() {
            // Reads the cached events, not the last value published on onJobUpcomingEventLoaded.
            return CacheDataManager.getEvents().size > 0
        }

    /**
     * No listener is passed, so this view model gets no callback; reload goes in the same position
     * that loadJobAccounts uses for forceRefresh.
     */
    fun loadAccounts(reload: Boolean) {
        JobDataManager.getAccountsParticipation(
            reload,
            CacheDataManager.getUserCustomizedSelectedFilter(
                Constants.FILTER_TYPE.ACCOUNT_FILTER
            ),
            null,
            null
        )
    }
}
