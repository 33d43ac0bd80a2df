/*
 * Loads a meet's relay data in two chained requests and publishes the relay events to the UI
 * through LiveData. loadRelayTeams fetches the meet's relay teams and, only when that succeeds,
 * calls loadRelayEvents; the teams list itself is not passed on. The waiting indicator set at the
 * start stays on across both requests and is cleared by whichever callback ends the chain, whether
 * with events or with an error. setParams must run first, because both requests read the lateinit
 * meet.
 */
package com.elrafen.swimcore.meet.entries.relays

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelayTeam

class MeetEntriesRelayEventMeetViewModel : BaseParameterViewModel() {
    lateinit var meet: MEMeet
    var hasPullToRefresh: Boolean = false

    //output to update the UI layout by Live data
    val onEventsLoaded: MutableLiveData<List<MEMeetEvent>> by lazy{ MutableLiveData<List<MEMeetEvent>>() }

    //loads the relay teams first, then the relay events
    fun loadRelayTeams(needDisplayWaiting: Boolean){
        // Set before the request starts so the indicator covers both chained calls; every end of
        // the chain resets it to false.
        showWaitingProgress.value = needDisplayWaiting
        MeetDataManager.getAllRelayTeams(meet.id, false, object : BaseDataManager.DataManagerListener<List<RelayTeam>> {
            override fun onPrepare() {

            }

            override  fun onResponse(response: List<RelayTeam>) {
                // The events request is only started once the teams request has answered; if the
                // teams request fails, no events are loaded.
                loadRelayEvents()
            }

            override  fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    private fun loadRelayEvents() {
        MeetDataManager.getRelayEventsList(meet.id, object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
            override fun onPrepare() {

            }

            override  fun onResponse(response: List<MEMeetEvent>) {
                // The indicator is cleared before the events are published.
                showWaitingProgress.value = false
                onEventsLoaded.value = response
            }

            override  fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    override fun setParams(params: List<Any>) {
        // Expects the meet first and the pull-to-refresh flag second; a missing entry or wrong
        // type throws instead of being ignored.
        meet = params[0] as MEMeet
        hasPullToRefresh = params[1] as Boolean

    }
}
