/*
 * Holds one meet and loads three things for it: the meet's events, the swimmers requested for a
 * single event, and the result of approving pending swimmers. Each result is published through
 * LiveData that a screen observes. setParams must run before any load call because meet is
 * lateinit. Errors from the swimmer and approval calls go to the inherited showError. The approval
 * call also sets and clears showWaitingMessage around the request.
 */
package com.elrafen.swimcore.meet.entries.events

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.vn.daltenor.iinterface.IProgressWatcher

class MeetEntriesEventViewModel: BaseParameterViewModel() {
    /**
     * Reading this before setParams has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var meet: MEMeet
    val meetEventsLiveData by lazy {
        MutableLiveData<List<MEMeetEvent>>()
    }
    val onSwimmersInMeetLoaded: MutableLiveData<MEMeetEvent> by lazy {
        MutableLiveData<MEMeetEvent>()
    }
    val onSwimmersApprovedStatus: SingleLiveEvent<IRequestStatusProvider> by lazy {
        SingleLiveEvent<IRequestStatusProvider>()
    }
    override fun setParams(params: List<Any>) {
        // Only the first parameter is used, and it must be a MEMeet or the cast throws.
        meet = params[0] as MEMeet
    }

    fun loadEventMeetEvents(needCached: Boolean, watcher: IProgressWatcher?) {
        MeetDataManager.getEventMeetEventsList(meet.id, needCached,
                object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
                    override fun onPrepare() {
                    }

                    override fun onResponse(response: List<MEMeetEvent>?) {
                        meetEventsLiveData.value = response
                    }

                    // A failure posts an empty list rather than an error message, so observers see
                    // an event list with nothing in it.
                    override fun onError(message: String) {
                        meetEventsLiveData.value = emptyList()
                    }

                }, watcher)
    }

    fun loadEventRequestedSwimmers(event: MEMeetEvent, watcher: IProgressWatcher?) {
        MeetDataManager.getRequestedEventSwimmers(event.meetId, event.eventNumber, true,
                object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                    override fun onPrepare() {
                    }

                    // The returned swimmers are not stored here. Observers receive only the event
                    // whose swimmers were requested, even when the response is null.
                    override fun onResponse(response: List<Swimmer>?) {
                        onSwimmersInMeetLoaded.value = event
                    }

                    override fun onError(message: String) {
                        showError.value = message
                    }

                }, watcher)
    }

    fun approveSelectedSwimmers(meetEvent: MEMeetEvent, swimmerIds: List<String>, loadingMessage: String?) {
        // Only the meet id and the swimmer ids are sent, so the event number of meetEvent is not
        // passed on. No progress watcher is given. Progress shows through showWaitingMessage
        // instead, which is set in onPrepare and cleared to null on both response and error.
        MeetDataManager.approveSwimmersInPendingRequestedEvents(meetEvent.meetId, swimmerIds,
                object : BaseDataManager.DataManagerListener<IRequestStatusProvider>{
                    override fun onPrepare() {
                        showWaitingMessage.value = loadingMessage
                    }

                    override fun onResponse(response: IRequestStatusProvider?) {
                        showWaitingMessage.value = null
                        onSwimmersApprovedStatus.value = response
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }
                })
    }
}
