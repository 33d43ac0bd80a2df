/*
 * Backs a screen that edits one swimmer's entries in one meet. It loads the swimmer's eligible
 * events, saves edited entries, loads event types, saves bulk time adjustments and commits the
 * swimmer. Each request toggles the inherited progress or message flags before it starts and again
 * when it ends, then reports through a LiveData or a single event. `meet` and `swimmer` are
 * lateinit, so `setParams` must run before any other call. `swimmers` holds the list that the
 * previous and next indexes walk through.
 */
package com.elrafen.swimcore.meet.entries.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetEntriesSwimmerSchedulerViewModel: BaseParameterViewModel() {
    /**
     * Reading this before `setParams` assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var meet: MEMeet
    lateinit var swimmer: Swimmer

    /**
     * A MutableLiveData keeps its last value, so a new observer gets the loaded events again; null
     * means the load failed.
     */
    val onScheduledEventsLoaded by lazy { MutableLiveData<SwimmerMeetEventsInfo?>()}
    val onScheduledEventsSaved by lazy { SingleLiveEvent<Unit?>() }
    val onEventTypeLoaded by lazy { SingleLiveEvent<Boolean>() }
    val onBulkTimeAdjustersSaved by lazy { SingleLiveEvent<Unit?>() }
    val onSwimmerCommitted by lazy { SingleLiveEvent<Unit?>() }

    /**
     * An empty list makes both `previousIndex` and `nextIndex` return -1.
     */
    public var swimmers: List<Swimmer> = listOf()

    fun loadAllScheduledEventsForSwimmer(swimmer: Swimmer) {
        // Replaces the current swimmer first, so navigation indexes and later saves or commits
        // refer to this swimmer.
        this.swimmer = swimmer
        showWaitingProgress.value = true
        MeetDataManager.getSwimmerEligibleEvents(meet.id,
            swimmer.memberId,
            object: BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> {
                override fun onResponse(data: SwimmerMeetEventsInfo?) {
                    showWaitingProgress.value = false
                    // Relay events are removed before observers see the data, so the schedule only
                    // shows the swimmer's own events.
                    data!!.removeRelayEventsFromSwimmerEligibileEventList()
                    onScheduledEventsLoaded.value = data
                }
                override fun onError(error: String?) {
                    showWaitingProgress.value = false
                    onScheduledEventsLoaded.value = null
                }
                override fun onPrepare() { }
            })
    }

    /**
     * Wraps each SwimmerEvent in its own SwimmerAuditInfo, keeping list order, and sends them all
     * in one request for the current meet and swimmer.
     */
    fun saveSwimmerEntriesChanges(swimmerList: List<SwimmerEvent>, spinnerMessage: String?) {
        val swimmerEvents = mutableListOf<SwimmerAuditInfo>()
        for (event in swimmerList) {
            val swimmerEvent = SwimmerAuditInfo()
            swimmerEvent.event = event
            swimmerEvents.add(swimmerEvent)
        }

        showWaitingMessage.value = spinnerMessage
        MeetDataManager.applyAllEventsOfSwimmerChanges(meet.id, swimmer.id,
            swimmerEvents,
            object: BaseDataManager.DataManagerListener<List<SwimmerAuditInfo?>?> {
                override fun onPrepare() { }
                override fun onResponse(data: List<SwimmerAuditInfo?>?) {
                    showWaitingMessage.value = null
                    onScheduledEventsSaved.call()
                }
                override fun onError(error: String?) {
                    showWaitingMessage.value = null
                    showToastMessage.value = error
                }
            })
    }

    fun getAllEventType() {
        // If an earlier load already set the value to true, the event is fired again without a new
        // request.
        if(onEventTypeLoaded.value == true) {
            onEventTypeLoaded.call()
            return
        }

        showWaitingProgress.value = true
        MeetDataManager.getAllEventType(meet.id, object: BaseDataManager.DataManagerListener<String?> {
            override fun onPrepare() {}
            override fun onResponse(data: String?) {
                showWaitingProgress.value = false
                onEventTypeLoaded.value = true
            }
            override fun onError(error: String?) {
                showWaitingProgress.value = false
                showError.value = error
            }
        })
    }

    /**
     * Expects the MEMeet at index 0 and the Swimmer at index 1. Fewer items throw
     * IndexOutOfBoundsException, and other types throw ClassCastException.
     */
    override fun setParams(params: List<Any>) {
        this.meet = params[0] as MEMeet
        this.swimmer = params[1] as Swimmer
    }

    /**
     * With swimmers [A, B, C] and swimmer B, indexOf gives 1 and this returns 0. For A, or a
     * swimmer not in the list (indexOf -1), it returns -1.
     */
    val previousIndex : Int get() {
        if(swimmers.isEmpty())
            return -1

        val index = swimmers.indexOf(swimmer)
        if(index > 0)
            return index - 1

        return  -1
    }

    /**
     * For C in [A, B, C], 2 + 1 < 3 fails, so it returns -1. A swimmer not in the list gives
     * indexOf -1, so this returns 0, the first swimmer.
     */
    val nextIndex : Int get() {
        if(swimmers.isEmpty())
            return -1

        val index = swimmers.indexOf(swimmer)
        if(index + 1 < swimmers.size)
            return index + 1

        return  -1
    }

    fun saveBulkTimeAdjusters(meetId: Int, swimmerIds: List<String>, adjusters: List<TimeAdjuster>) {
        // One MeetParam per swimmer and adjuster pair, grouped by swimmer: 2 swimmers and 3
        // adjusters fill 6 slots, with the first swimmer's adjusters in slots 0 to 2.
        val adjustTimes = Array(swimmerIds.size * adjusters.size) { MeetParam() }
        var i = 0
        for(id in swimmerIds) {
            for(time in adjusters) {
                adjustTimes[i] = MeetParam()
                // A non-numeric id throws NumberFormatException here, before the spinner shows or
                // any request is sent.
                adjustTimes[i]["memberId"] = Integer.parseInt(id)
                // The adjustment is multiplied by 100 before sending, so a value of 2 goes as 200.
                adjustTimes[i]["adjustedTime"] = time.timeAdjust * 100
                adjustTimes[i]["stroke"] = time.eventType.stroke
                adjustTimes[i]["distance"] = time.eventType.distance
                i++
            }
        }

        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating_data)
        // The blocking service call runs on the IO dispatcher, and every LiveData update is
        // switched back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = ServiceFactory.get(IMeetService::class.java).saveBulkEntryTimeAdjust(meetId, adjustTimes)
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                    // A null response is treated as a failure and shows the same message as an
                    // exception.
                    if (response != null) {
                        onBulkTimeAdjustersSaved.call()
                    } else {
                        showError.value = "Can not save time entries"
                    }
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                    showError.value = "Can not save time entries"
                }
            }
        }
    }

    fun commitSwimmer() {

        val swimmerIds = arrayListOf<String>()
        swimmerIds.add(swimmer.id.toString())

        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_committing_member)
        var meetId = meet.id
        // Commits only the current swimmer in the current meet and fires `onSwimmerCommitted` on
        // success.
        MeetDataManager.commitSwimmers(meetId, listOf(swimmer.id.toString()), "",
            object: BaseDataManager.DataManagerListener<String?> {
                override fun onPrepare() {}
                override fun onResponse(data: String?) {
                    showWaitingMessage.value = null
                    onSwimmerCommitted.call()
                }
                override fun onError(error: String?) {
                    showWaitingMessage.value = null
                    showError.value = error
                }
            })
    }
}
