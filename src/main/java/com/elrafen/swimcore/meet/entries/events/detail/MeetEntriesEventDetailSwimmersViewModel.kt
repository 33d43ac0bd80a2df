/*
 * Backs a screen listing the swimmers entered in one event of a meet: it loads them, filters them
 * for display, commits and saves status changes, fetches event types and saves bulk entry-time
 * adjustments. setParams must run first, because every loader reads the lateinit meet and
 * meetEvent. Loaded swimmers go into onSwimmersLoaded, which the swimmers getter reads and
 * doFilter copies into displayedSwimmers. A successful commit calls saveChanges, and a successful
 * save reloads the list, so one commit ends with fresh data. Results reach observers through the
 * LiveData fields, while progress and errors go through the inherited showWaitingProgress,
 * showWaitingMessage and showError.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class MeetEntriesEventDetailSwimmersViewModel : BaseParameterViewModel() {

    val onSwimmersLoaded: MutableLiveData<List<Swimmer>> by lazy { MutableLiveData<List<Swimmer>>() }
    val onSwimmersCommit: MutableLiveData<List<Swimmer>> by lazy { MutableLiveData<List<Swimmer>>() }
    val onSwimmersSaved: MutableLiveData<List<SwimmerAuditInfo>> by lazy { MutableLiveData<List<SwimmerAuditInfo>>() }
    val onAllEventTypesLoaded: SingleLiveEvent<List<Swimmer>> by lazy { SingleLiveEvent<List<Swimmer>>() }
    val onBulkAdjustTimeSaved: SingleLiveEvent<BulkAdjustTimeResponse> by lazy { SingleLiveEvent<BulkAdjustTimeResponse>() }

    var keyword = ""
    lateinit var meet: MEMeet
        private set
    lateinit var meetEvent: MEMeetEvent
    var sortBy: Constants.EVENT_DETAIL_SWIMMER_SORT_BY =
        Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY
    var isShowSwimUp: Boolean = false
        private set

    /**
     * Read from the last loaded value, so this is an empty list until loadEventSwimmers succeeds,
     * and calling doFilter earlier displays nothing.
     */
    val swimmers: List<Swimmer>
        get() = onSwimmersLoaded.value ?: listOf()
    var filterStatus: Constants.EVENT_SWIMMER_STATUS? = null
    /**
     * A single instance that doFilter clears and refills in place, so anyone holding this
     * reference sees each new filter result without reassigning it.
     */
    val displayedSwimmers: ArrayList<Swimmer> = ArrayList()
    var swimmerBundle: Bundle? = null
    var isSwimmerStatusChanged: Boolean = false
    var doCommit: Boolean = false
    /**
     * Taken from the cache once, when the view model is created; later changes in the cache are
     * not seen unless this field is reassigned.
     */
    var selectedCustomizedFilter: CustomizedFilter? =
        CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER)

    fun toggleShowSwimUp() {
        isShowSwimUp = !isShowSwimUp
    }

    /**
     * Filters in this order: status equality, the customized filter options, the name keyword,
     * then swim-up visibility. For example, keyword " Ann " is trimmed and lowercased to "ann", so
     * a swimmer listed as "Anna Lee" passes, but only if isShowSwimUp is true or that swimmer is
     * not a swim-up.
     */
    fun doFilter(term: String?) {
        keyword = term ?: ""
        displayedSwimmers.clear()
        // Plain equality, so a null filterStatus keeps only swimmers whose status is also null,
        // not every swimmer.
        val filteredSwimmers = swimmers.filter { swimmer -> swimmer.status == filterStatus }
        filteredSwimmers.forEach { swimmer ->
            if (ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmer)) {
                if (keyword.trim().isNotEmpty()) {
                    if (!swimmer.member.fullNameInList.lowercase()
                            .contains(keyword.trim().lowercase())
                    )
                        // Inside forEach, return@forEach skips only the current swimmer, like
                        // continue in a loop.
                        return@forEach
                }
                if (!isShowSwimUp) {
                    if (swimmer.isSwimUp) {
                        return@forEach
                    }
                }
                displayedSwimmers.add(swimmer)
            }
        }
    }

    fun loadEventSwimmers(needsDisplayWaiting: Boolean) {
        showWaitingProgress.value = needsDisplayWaiting
        MeetDataManager.getMeetEventSwimmersList(meet.id,
            meetEvent.eventNumber,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onError(message: String) {
                    showWaitingProgress.value = false
                }

                override fun onPrepare() {
                }

                override fun onResponse(response: List<Swimmer>) {
                    showWaitingProgress.value = false
                    // The manager's member and displaying-list state is updated before the value
                    // is published, so observers reacting to onSwimmersLoaded see that state
                    // already set.
                    MeetDataManager.appendMembersFromEventSwimmers(response)
                    MeetDataManager.setDisplayingSwimmerList(response)
                    onSwimmersLoaded.value = response
                }
            })
    }

    /**
     * Member ids are sent as strings. Which manager call is used depends on
     * meet.isCommittedByEvent. Both calls share one listener, so success always publishes
     * onSwimmersCommit and then calls saveChanges with the same list.
     */
    fun commitChanges(swimmers: List<Swimmer>) {
        val ids = swimmers.map { swimmer -> swimmer.memberId.toString() }
        val listener = object : BaseDataManager.DataManagerListener<String> {
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onPrepare() {
                showWaitingMessage.value =
                    UIHelper.getResourceString(R.string.message_updating_data)
            }

            override fun onResponse(response: String) {
                showWaitingMessage.value = null
                onSwimmersCommit.value = swimmers
                saveChanges(swimmers)
            }
        }
        if (meet.isCommittedByEvent) {
            MeetDataManager.commitSwimmers(
                meet.id,
                ids,
                "",
                listener
            )
        } else {
            // Without event-level commit, the swimmers are committed for just this event's day and
            // session, each wrapped in a one-element list.
            val listDays = listOf(meetEvent.day)
            val listSessions = listOf(meetEvent.session)
            MeetDataManager.commitSwimmerIntoMeetWithDaySessions(
                    meet.id,
                    ids, listDays, listSessions, "", listener
            )
        }
    }

    /**
     * Wraps each swimmer in a SwimmerAuditInfo. On success it publishes the response, sets
     * isSwimmerStatusChanged and reloads the swimmers with the waiting indicator shown.
     */
    fun saveChanges(swimmerList: List<Swimmer>) {
        val swimmerAuditInfos = swimmerList.map { SwimmerAuditInfo(it) }
        MeetDataManager.applyAllSwimmersInEventChanges(meet.id, meetEvent.eventNumber, swimmerAuditInfos,
            object : BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> {
                override fun onPrepare() {
                    showWaitingMessage.value =
                        UIHelper.getResourceString(R.string.message_updating_data)
                }

                override fun onResponse(response: List<SwimmerAuditInfo>) {
                    showWaitingMessage.value = null
                    onSwimmersSaved.value = response
                    isSwimmerStatusChanged = true
                    loadEventSwimmers(true)
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

            })
    }

    /**
     * The string response is not used. On success the caller's own swimmers list is sent back
     * through onAllEventTypesLoaded, marking that the event-type request has finished.
     */
    fun getAllEventTypesForSwimmers(swimmers: List<Swimmer>) {
        MeetDataManager.getAllEventType(meet.id, object : BaseDataManager.DataManagerListener<String> {
            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onPrepare() {
                showWaitingProgress.value = true
            }

            override fun onResponse(response: String) {
                showWaitingProgress.value = false
                onAllEventTypesLoaded.value = swimmers
            }
        })
    }

    /**
     * Builds one MeetParam for every swimmer and adjuster pair, swimmer first. With 2 swimmers and
     * 3 adjusters, the array has 6 entries: indices 0 to 2 belong to the first swimmer and 3 to 5
     * to the second. If either list is empty, an empty array is sent.
     */
    fun saveBulkTimeAdjusters(swimmers: List<Swimmer>, adjusters: List<TimeAdjuster>) {
        val swimmerIds = swimmers.map { swimmer -> swimmer.memberId.toString() }
        // One param per swimmer and adjuster combination
        val saveParams = Array(swimmerIds.size * adjusters.size) { MeetParam() }
        var idx = 0
        swimmerIds.forEach { swimmerId ->
            adjusters.forEach { adjuster ->
                val saveParam = saveParams[idx++]
                // The id was turned into a string by the map above, so it is parsed back to an Int
                // here.
                saveParam["memberId"] = swimmerId.toInt()
                // The adjuster's timeAdjust is sent multiplied by 100.
                saveParam["adjustedTime"] = adjuster.timeAdjust * 100
                saveParam["stroke"] = adjuster.eventType.stroke
                saveParam["distance"] = adjuster.eventType.distance
            }
        }
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_data)
        Invoker.invoke(object : Task<Void, BulkAdjustTimeResponse>() {
            override fun operate(vararg voids: Void?): BulkAdjustTimeResponse? {
                val service = ServiceFactory.get(IMeetService::class.java)
                val response = service.saveBulkEntryTimeAdjust(meet.id, saveParams)
                // A null or unsuccessful response becomes null, which updateUI passes on, so
                // observers of onBulkAdjustTimeSaved must treat null as failure. Exceptions thrown
                // here go to handleErrorInUI instead.
                return if (response != null && response.isSuccess) response else null
            }

            override fun updateUI(bulkAdjustTimeResultInfos: BulkAdjustTimeResponse?) {
                showWaitingMessage.value = null
                onBulkAdjustTimeSaved.value = bulkAdjustTimeResultInfos
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                showWaitingMessage.value = null
                // The user sees this fixed English text here, while the waiting messages above
                // come from string resources.
                showError.value = "Can not save time entries"
                return true
            }

        }, null as IProgressWatcher?)
    }

    /**
     * Expects the MEMeet at index 0 and the MEMeetEvent at index 1. A shorter list throws
     * IndexOutOfBoundsException and a wrong type throws ClassCastException. If this is skipped,
     * any loader fails when it reads the uninitialized lateinit fields.
     */
    override fun setParams(params: List<Any>) {
        meet = params[0] as MEMeet
        meetEvent = params[1] as MEMeetEvent
    }
}
