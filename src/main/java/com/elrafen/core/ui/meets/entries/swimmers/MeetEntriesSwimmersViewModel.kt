/*
 * The screen calls setParams first to give the meet, and every other call uses it. Loads fill
 * swimmersLiveData. Changes either go through MeetDataManager with a listener, or through an
 * Invoker Task on IMeetService. Both routes set showWaitingMessage and clear it, and set showError
 * on failure. Successful changes fire onSwimmersStatusChanged. Event types and bulk time saves
 * report through their own events.
 */
package com.elrafen.core.ui.meets.entries.swimmers

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

/**
 * The swimmers of one meet and the entry changes made on them (commit, decline, attach,
 * approve, bulk time adjust). Every change that succeeds fires onSwimmersStatusChanged, after
 * which the screen reloads the swimmers.
 */
class MeetEntriesSwimmersViewModel : BaseParameterViewModel() {
    /**
     * Set only by setParams; any call before that throws UninitializedPropertyAccessException.
     */
    lateinit var meet: MEMeet
    var selectedSwimmer: Swimmer? = null

    val swimmersLiveData: MutableLiveData<List<Swimmer>> by lazy { MutableLiveData<List<Swimmer>>() }
    val onLoadSwimmerFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    /**
     * This carries the server's response text for commit and decline, and null for attach,
     * unattach and approve.
     */
    val onSwimmersStatusChanged: SingleLiveEvent<String?> by lazy { SingleLiveEvent<String?>() }
    val onEventTypesLoaded: SingleLiveEvent<List<Swimmer>> by lazy { SingleLiveEvent<List<Swimmer>>() }
    val onBulkAdjustTimeSaved: SingleLiveEvent<BulkAdjustTimeResponse> by lazy { SingleLiveEvent<BulkAdjustTimeResponse>() }

    /**
     * This is an empty list until the first load has answered.
     */
    val swimmers: List<Swimmer>
        get() = swimmersLiveData.value ?: listOf()

    /**
     * Loads every swimmer of the meet, with no team, division or location filter, and keeps them
     * as the meet's current swimmers in MeetDataManager too.
     */
    fun loadEventSwimmers(watcher: IProgressWatcher?) {
        MeetDataManager.getMeetEventSwimmersList(meet.id, ArrayList(), ArrayList(), ArrayList(),
            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onPrepare() {
                }

                override fun onResponse(response: List<Swimmer>?) {
                    // A null response becomes an empty list, so observers and MeetDataManager
                    // always get a list.
                    val result = response ?: listOf()
                    MeetDataManager.setCurrentMeetSwimmers(result)
                    swimmersLiveData.value = result
                }

                override fun onError(message: String?) {
                    onLoadSwimmerFailed.value = message
                }
            }, watcher)
    }

    fun declineSwimmers(memberIds: List<String>, loadingMessage: String) {
        // No waiting message is set here; statusChangeListener shows it when the data manager
        // calls onPrepare.
        MeetDataManager.declineSwimmers(meet.id, memberIds, "", statusChangeListener(loadingMessage))
    }

    fun commitSwimmers(memberIds: List<String>, loadingMessage: String) {
        MeetDataManager.commitSwimmers(meet.id, memberIds, "", statusChangeListener(loadingMessage))
    }

    fun attachSwimmerIntoMeet(memberIds: List<String>, loadingMessage: String, watcher: IProgressWatcher?) {
        changeAttachment(memberIds, loadingMessage, watcher, true)
    }

    fun unAttachSwimmerFromMeet(memberIds: List<String>, loadingMessage: String, watcher: IProgressWatcher?) {
        changeAttachment(memberIds, loadingMessage, watcher, false)
    }

    /**
     * The member ids go as an array under "memberIds". The waiting message is shown before the
     * task starts and cleared in both outcomes.
     */
    private fun changeAttachment(memberIds: List<String>, loadingMessage: String, watcher: IProgressWatcher?, attach: Boolean) {
        val params = MeetParam()
        params["memberIds"] = memberIds.toTypedArray()
        showWaitingMessage.value = loadingMessage
        Invoker.invoke(object : Task<Void, List<SwimmerAuditInfo>>() {
            override fun operate(vararg voids: Void?): List<SwimmerAuditInfo>? {
                val service = ServiceFactory.get(IMeetService::class.java)
                // One task serves both directions; attach picks which IMeetService call is made.
                return if (attach) service.attachSwimmersIntoMeet(meet.id, params)
                else service.unAttachSwimmersIntoMeet(meet.id, params)
            }

            override fun updateUI(result: List<SwimmerAuditInfo>?) {
                // The audit info that is returned is not used; only the status-changed event
                // fires.
                showWaitingMessage.value = null
                onSwimmersStatusChanged.value = null
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                showWaitingMessage.value = null
                showError.value = t.message
                return true
            }
        }, watcher)
    }

    /**
     * Approves the pending event requests of the given members. The request needs only the ids;
     * the swimmers are the same people.
     */
    fun approveSwimmers(memberIds: List<String>, swimmers: List<Swimmer>, loadingMessage: String) {
        // The waiting message is shown here and not in onPrepare, unlike statusChangeListener.
        showWaitingMessage.value = loadingMessage
        MeetDataManager.approveSwimmersInPendingRequestedEvents(meet.id, memberIds,
            object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onPrepare() {
                }

                override fun onResponse(response: IRequestStatusProvider?) {
                    showWaitingMessage.value = null
                    onSwimmersStatusChanged.value = null
                }

                override fun onError(message: String?) {
                    showWaitingMessage.value = null
                    showError.value = message
                }
            })
    }

    /**
     * Makes sure the meet's event types are loaded before the bulk time adjust dialog is shown
     * for these swimmers.
     */
    fun loadAllEventType(swimmers: List<Swimmer>, loadingMessage: String) {
        showWaitingMessage.value = loadingMessage
        // The response string is ignored; success fires onEventTypesLoaded with the swimmers
        // given, so the dialog opens for them.
        MeetDataManager.getAllEventType(meet.id, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
            }

            override fun onResponse(response: String?) {
                showWaitingMessage.value = null
                onEventTypesLoaded.value = swimmers
            }

            override fun onError(message: String?) {
                showWaitingMessage.value = null
                showError.value = message
            }
        })
    }

    /**
     * Sends one adjustment per swimmer and adjuster, in hundredths of a second.
     */
    fun saveBulkTimeAdjusters(swimmers: List<Swimmer>, adjusters: List<TimeAdjuster>, watcher: IProgressWatcher?) {
        // There is one parameter set for each swimmer and adjuster pair, in swimmer-major order.
        // For example, 3 swimmers and 2 adjusters give 6 entries, and idx 1 is the first swimmer
        // with the second adjuster. An empty list on either side sends an empty array.
        val saveParams = Array(swimmers.size * adjusters.size) { MeetParam() }
        var idx = 0
        swimmers.forEach { swimmer ->
            adjusters.forEach { adjuster ->
                val saveParam = saveParams[idx++]
                saveParam["memberId"] = swimmer.memberId
                // This converts to hundredths; for example a timeAdjust of 2 is sent as 200.
                saveParam["adjustedTime"] = adjuster.timeAdjust * 100
                saveParam["stroke"] = adjuster.eventType.stroke
                saveParam["distance"] = adjuster.eventType.distance
            }
        }
        Invoker.invoke(object : Task<Void, BulkAdjustTimeResponse>() {
            override fun operate(vararg voids: Void?): BulkAdjustTimeResponse? {
                val response = ServiceFactory.get(IMeetService::class.java).saveBulkEntryTimeAdjust(meet.id, saveParams)
                // A null or unsuccessful response becomes null, so observers of
                // onBulkAdjustTimeSaved must treat null as a failed save.
                return if (response != null && response.isSuccess) response else null
            }

            override fun updateUI(response: BulkAdjustTimeResponse?) {
                onBulkAdjustTimeSaved.value = response
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                // No waiting message is shown for this save, so only the error is set.
                showError.value = "Can not save time entries"
                return true
            }
        }, watcher)
    }

    /**
     * A new listener is made for each call, carrying that call's loading text for onPrepare.
     */
    private fun statusChangeListener(loadingMessage: String) = object : BaseDataManager.DataManagerListener<String> {
        override fun onPrepare() {
            showWaitingMessage.value = loadingMessage
        }

        override fun onResponse(response: String?) {
            showWaitingMessage.value = null
            onSwimmersStatusChanged.value = response
        }

        override fun onError(message: String?) {
            showWaitingMessage.value = null
            showError.value = message
        }
    }

    /**
     * Expects the meet at index 0.
     */
    override fun setParams(params: List<Any>) {
        // An empty list throws IndexOutOfBoundsException, and a first element that is not an
        // MEMeet throws ClassCastException.
        meet = params[0] as MEMeet
    }
}
