/*
 * Publishes upcoming or past events, filtered by name, through onEventsLoaded; isUpComingEvent
 * chooses which list loads and searches use. loadEvents serves the matching cached list unless it
 * is empty or a refresh is forced. In those cases it fetches through JobDataManager with a date
 * range taken from dateRangeMap. Setting searchTerm re-filters the cached list without fetching.
 */
package com.elrafen.jobmanager.events

import androidx.collection.SimpleArrayMap
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Calendar
import java.util.Locale

class JobEventViewModel : BaseViewModel() {
    /**
     * Assigning re-filters whichever cached list isUpComingEvent selects and publishes it
     * immediately.
     */
    var searchTerm: String? = null
        set(value) {
            field = value
            if (isUpComingEvent) {
                onEventsLoaded.value = filter(CacheDataManager.getEvents())
            } else {
                onEventsLoaded.value = filter(CacheDataManager.getPastEvents())
            }
        }

    val onEventsLoaded by lazy { MutableLiveData<List<Event>>() }

    var isCollapseMode: Boolean = false
    var isUpComingEvent: Boolean = true
    var isRefreshingData = false
    var eventIndex = 0

    var dateRangeMap: SimpleArrayMap<Int, DateRange>? = SimpleArrayMap()

    /**
     * Builds the range for past events: to is the moment the view model is created, and from is
     * the same Calendar moved back 90 days.
     */
    init {
        val dateRange = DateRange()
        val currentCal = Calendar.getInstance();
        dateRange.to = currentCal.time
        currentCal.add(Calendar.DATE, -90)
        dateRange.from = currentCal.time

        // 11: past events mode
        dateRangeMap?.put(11, dateRange)
    }


    /**
     * A null or empty term returns the input unchanged. Otherwise the match is a case-insensitive
     * substring test on name, so "conf" matches "Annual Conference".
     */
    private fun filter(events: List<Event>) : List<Event> {
        if (searchTerm.isNullOrEmpty()) {
            return events
        }
        return events.filter {
            it.name.lowercase(Locale.getDefault()).contains(searchTerm!!.lowercase(Locale.getDefault()))
        }
    }

    fun loadEvents(forceRefresh: Boolean) {
        if (isUpComingEvent) {
            // The cache is used only when not forced and non-empty, so an empty cached list leads
            // to a fetch.
            if (!forceRefresh && !CacheDataManager.getEvents().isNullOrEmpty()) {
                onEventsLoaded.value = filter(CacheDataManager.getEvents())
            } else {
                loadUpComingEvent()
            }
        } else {
            if (!forceRefresh && !CacheDataManager.getPastEvents().isNullOrEmpty()) {
                onEventsLoaded.value = filter(CacheDataManager.getPastEvents())
            } else {
                loadPastEvent()
            }
        }
    }

    private fun loadUpComingEvent() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
        JobDataManager.loadJobManagerData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {
            }

            override fun onResponse(data: List<Event>?) {
                showWaitingMessage.value = null
                // A null response is published as an empty list, so observers see a non-null value
                // on success.
                onEventsLoaded.value = filter(data ?: emptyList())
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                // On failure the published list is set to null and the error message is shown.
                onEventsLoaded.value = null
                showError.value = message
            }
        }, null, dateRangeMap!![10])
    }

    private fun loadPastEvent() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
        // Same flow as loadUpComingEvent, but through loadPastEventJobData with the 90-day range
        // stored under key 11.
        JobDataManager.loadPastEventJobData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {
            }

            override fun onResponse(data: List<Event>?) {
                showWaitingMessage.value = null
                onEventsLoaded.value = filter(data ?: emptyList())
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                onEventsLoaded.value = null
                showError.value = message
            }
        }, null, dateRangeMap!![11])
    }
}
