/*
 * Loads meet categories and meet entries for the current team, fetches missing meet descriptions,
 * and deletes meets or changes whether they are published, reporting every result to observers
 * through LiveData values and one-shot events. Upcoming meets come through MeetDataManager and are
 * filtered again by the user's cached category selection before a background task fills in their
 * descriptions. Past meets are requested directly from IMeetService for the filterFromDate to
 * filterToDate window and sorted by start date. Delete and status calls report progress through
 * the inherited showWaitingMessage and report failures through showError.
 */
package com.elrafen.core.ui.meets

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetCategory
import com.elrafen.ondeck.services.IMeetService
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.apache.commons.lang.ArrayUtils
import java.util.Calendar
import java.util.Date

class MeetEventsViewModel : BaseViewModel() {
    val meetCategoryData by lazy { MutableLiveData<List<MEMeetCategory>>() }
    val meetEventsData by lazy { MutableLiveData<List<MEMeet>>() }
    val onMeetEventsLoadFailed by lazy { SingleLiveEvent<Void>()}
    /**
     * Carries the same list instance passed to loadMeetDescription, whose items have been updated
     * in place, and fires on both success and failure.
     */
    val onMeetDescriptionLoaded by lazy { SingleLiveEvent<List<MEMeet>?>() }
    val onMeetEventsRemoved by lazy { SingleLiveEvent<Void>()}
    val onMeetEventsStatusChanged by lazy { SingleLiveEvent<Pair<List<MEMeet>,Boolean>>()}

    var displayMode: Constants.ME_DISPLAY_MODE = Constants.ME_DISPLAY_MODE.UPCOMING
    val isUpcoming: Boolean
        get() = this.displayMode == Constants.ME_DISPLAY_MODE.UPCOMING

    /**
     * Never null: yields an empty list until meetEventsData has been given a value.
     */
    val meetEvents: List<MEMeet>
        get() = meetEventsData.value ?: listOf()

    var filterToDate: Date

    var filterFromDate: Date

    // Default filter range: the last 90 days up to now
    init {
        val calendar = Calendar.getInstance()
        filterToDate = calendar.time
        // Calendar.time returns a new Date, so moving the calendar back here leaves filterToDate
        // at the current time.
        calendar.add(Calendar.DAY_OF_MONTH, -90)
        filterFromDate = calendar.time
    }

    //#region load meet category and meet entries
    fun loadMeetEntryCategories(watcher: IProgressWatcher) {
        // A missing team falls back to id 0, which makes the method return without a request,
        // leaving meetCategoryData unchanged.
        val teamId = CacheDataManager.getCurrentTeam()?.firstTeam?.teamId ?: 0
        if(teamId == 0) return

        MeetDataManager.loadAllMeetCategories(teamId, object: BaseDataManager.DataManagerListener<List<MEMeetCategory>> {
            override fun onResponse(response: List<MEMeetCategory>?) {
                // The cached category selection is reloaded before meetCategoryData is set, so
                // observers triggered by that assignment run after the reload.
                CacheDataManager.loadUserSelectedMeetCategory()
                this@MeetEventsViewModel.meetCategoryData.value = response ?: listOf()
            }

            // Errors are ignored here: no event fires and meetCategoryData keeps its previous
            // value.
            override fun onError(message: String) {
            }

            override fun onPrepare() {}

        }, watcher)
    }

    /**
     * needDisplayWaiting only decides whether onPrepare shows the waiting indicator; onResponse
     * and onError both clear it.
     */
    fun loadUpcomingMeetEntries(needDisplayWaiting: Boolean) {
        MeetDataManager.getUpcomingMeetEntryList(CacheDataManager.getUserSelectMeetCategories(), object : BaseDataManager.DataManagerListener<List<MEMeet>> {

            override fun onResponse(response: List<MEMeet>?) {
                this@MeetEventsViewModel.showWaitingProgress.value = false
                if(response.isNullOrEmpty()) {
                    this@MeetEventsViewModel.meetEventsData.value = listOf()
                } else {
                    val meets = mutableListOf<MEMeet>()
                    response.forEach {
                        // The selection is read again when the response arrives, so a change made
                        // while the request was running decides which meets are kept.
                        if(it.hasCategoryInFilter(CacheDataManager.getUserSelectMeetCategories())) {
                            meets.add(it)
                        }
                    }
                    this@MeetEventsViewModel.meetEventsData.value = meets
                    // Runs even when every meet was filtered out; an empty list makes no service
                    // call and just fires onMeetDescriptionLoaded with that empty list.
                    this@MeetEventsViewModel.loadMeetDescription(meets, null)
                }
            }

            override fun onPrepare() {
                this@MeetEventsViewModel.showWaitingProgress.value = needDisplayWaiting
            }

            override fun onError(message: String) {
                this@MeetEventsViewModel.showWaitingProgress.value = false
                this@MeetEventsViewModel.onMeetEventsLoadFailed.call()
            }
        }, null)
    }

    fun loadPastMeetEntries(watcher: IProgressWatcher) {
        val selectedCategories = CacheDataManager.getUserSelectMeetCategories()
        val categoryIds = mutableListOf<Int>()
        selectedCategories.forEach { categoryIds.add(it.id)}
        // Id 0 is added separately when its filter is selected, after the ids of the selected
        // categories.
        if(CacheDataManager.isMeetCategoryFilterSelected(0))
            categoryIds.add(0)

        val param = MeetParam()
        param["categoryIds"] = categoryIds.toTypedArray()
        // Both bounds use the same pattern with a numeric zone offset, so the server receives the
        // device's local offset alongside each time.
        param["fromDate"] = DateFormatUtils.dateToStringISO(filterFromDate, "yyyy-MM-dd'T'HH:mm:ssZ")
        param["toDate"] = DateFormatUtils.dateToStringISO(filterToDate, "yyyy-MM-dd'T'HH:mm:ssZ")

        Invoker.invoke(object: Task<Void, List<MEMeet>?>() {
            override fun operate(vararg voids: Void?): List<MEMeet>? {
                val meets = ServiceFactory.get(IMeetService::class.java).getPastMeetEntryList(param)
                // Elvis binds tighter than the comparison, so a null result counts as size 0 and
                // only lists of two or more items are sorted.
                if(meets?.size ?: 0 > 1) {
                    // The order is whatever SortUtil.compareDate gives for startDateTimeValue.
                    val comparator = kotlin.Comparator<MEMeet>{ o1, o2 -> SortUtil.compareDate(o1?.startDateTimeValue, o2?.startDateTimeValue)}
                    meets?.let {
                        synchronized(meets) {
                            java.util.Collections.sort(meets, comparator)
                        }
                    }
                }
                return meets
            }

            // Null and empty results both become an empty list, so this path never stores null in
            // meetEventsData.
            override fun updateUI(meets: List<MEMeet>?) {
                if(meets.isNullOrEmpty()) {
                    this@MeetEventsViewModel.meetEventsData.value = listOf()
                } else {
                    this@MeetEventsViewModel.meetEventsData.value = meets
                }
            }

            // On failure meetEventsData keeps its previous list; only onMeetEventsLoadFailed
            // fires.
            override fun handleErrorInUI(t: Throwable): Boolean {
                this@MeetEventsViewModel.onMeetEventsLoadFailed.call()
                return true
            }

            override fun getDescription() = null
        }, watcher)
    }
    //#endregion load meet category and meet entries

    //#region load meet description
    private fun loadMeetDescription(meets: List<MEMeet>, progressWatcher: IProgressWatcher?) {
        Invoker.invoke(object: Task<Void, List<MEMeet>>() {
            override fun operate(vararg voids: Void?): List<MEMeet> {
                val service = ServiceFactory.get(IMeetService::class.java)
                // Only fetch descriptions for meets that don't have one yet
                val meetIds = Collections.transfer(meets){ if(TextUtils.isEmpty(it.eventDescription)) it.id else null}
                if(meetIds.size > 0) {
                    // All missing ids go out in a single request as a primitive int array.
                    val descriptions = service.getMeetsDescription(ArrayUtils.toPrimitive(meetIds.toTypedArray()))
                    // Each returned description is matched by a linear scan that stops at the
                    // first meet with the same id. For example, with meets 4 and 7 and a
                    // description only for 7, just meet 7 is updated and meet 4 keeps its empty
                    // description.
                    descriptions?.forEach { x ->
                        for (meet in meets) {
                            if(x.id == meet.id) {
                                meet.eventDescription = x.description
                                break
                            }
                        }
                    }
                }
                return meets
            }

            // Publishes the captured meets list rather than results; operate returns that same
            // list, so both hold the updated items.
            override fun updateUI(results: List<MEMeet>) {
                onMeetDescriptionLoaded.value = meets
            }

            // Still publishes the list, including any descriptions assigned before the failure, so
            // the UI can go on without them.
            override fun handleErrorInUI(t: Throwable): Boolean {
                onMeetDescriptionLoaded.value = meets
                return true
            }

            override fun getDescription() = null
        }, progressWatcher)
    }
    //#endregion

    //#region delete meet entries
    fun removeMeetEvents(meetEventIds:List<Int>, loadingMessage: String?) {
        MeetDataManager.removeMeets(meetEventIds, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                this@MeetEventsViewModel.showWaitingMessage.value = loadingMessage
            }

            override fun onResponse(response: String?) {
                this@MeetEventsViewModel.showWaitingMessage.value = null
                // Only signals success; meetEventsData is not changed here, so observers must
                // reload or drop the removed meets themselves.
                this@MeetEventsViewModel.onMeetEventsRemoved.call()
            }

            override fun onError(message: String) {
                this@MeetEventsViewModel.showWaitingMessage.value = null
                this@MeetEventsViewModel.showError.value = message
            }
        })
    }
    //#endregion delete meet entries

    //#region update meet status
    fun setMeetStatus(meets:List<MEMeet>, isPublishing: Boolean, loadingMessage: String?) {
        val meetIds = mutableListOf<Int>()
        meets.forEach {
            meetIds.add(it.id)
        }
        // The flag passed is the inverse of isPublishing: publishing sends false and unpublishing
        // sends true.
        MeetDataManager.setMeetVisibleStatus(meetIds, !isPublishing, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                this@MeetEventsViewModel.showWaitingMessage.value = loadingMessage
            }

            override fun onResponse(response: String?) {
                this@MeetEventsViewModel.showWaitingMessage.value = null
                // Success is judged by the response containing "OK"; any other text, or null, is
                // passed as is to showError.
                if(response?.contains("OK") == true) {
                    // The pair returns the original meets and the requested state so observers can
                    // update those items locally.
                    this@MeetEventsViewModel.onMeetEventsStatusChanged.value = Pair(meets, isPublishing)
                } else {
                    this@MeetEventsViewModel.showError.value = response
                }
            }

            override fun onError(message: String) {
                this@MeetEventsViewModel.showWaitingMessage.value = null
                this@MeetEventsViewModel.showError.value = message
            }
        }, null)
    }
    //#endregion
}
