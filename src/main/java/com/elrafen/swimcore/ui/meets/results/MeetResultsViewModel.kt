/*
 * Holds the state of a meet-results screen and loads that meet's swimmer counts, statistics and
 * events, publishing each result through LiveData for observers. setParams must run before any
 * load, because every load reads the lateinit currentMeet. loadMeetDetail starts the statistics
 * request and the events request together. The statistics always overwrite numberOfSwimmers, while
 * the swimmer-count load fills it only while it is still zero.
 */
package com.elrafen.swimcore.ui.meets.results

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.services.IMeetService
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class MeetResultsViewModel : BaseParameterViewModel() {
    val onMeetSwimmersLoaded by lazy {
        MutableLiveData<List<MeetSwimmerCount>>()
    }
    val onMeetSwimmersLoadFailed by lazy {
        MutableLiveData<Int>()
    }
    val onMeetStatisticLoaded by lazy {
        MutableLiveData<MRMeetStatistic>()
    }
    val onMeetEventsLoaded by lazy {
        MutableLiveData<List<MeetEvent>>()
    }
    var isDisplayingEvent = true

    lateinit var currentMeet: Meet
    lateinit var meetList: List<Meet>

    var selectedSwimmer: MeetSwimmerCount? = null
    var selectedMeetEvent: MeetEvent? = null
    var eventBundle: Bundle? = null

    /**
     * Reads as empty both before loading and when the service returned no swimmers, since that
     * case is posted as null.
     */
    val swimmers: List<MeetSwimmerCount>
        get() = onMeetSwimmersLoaded.value ?: listOf()

    val events: List<MeetEvent>
        get() = onMeetEventsLoaded.value ?: listOf()

    var numberOfSwimmers = 0
        private set

    /**
     * Keeps the first nonzero count. For example, if statistics set 12 first, a later list of 10
     * swimmers leaves it at 12.
     */
    fun setNumberOfSwimmersIfZero(swimmerCount: Int) {
        if (numberOfSwimmers == 0) {
            numberOfSwimmers = swimmerCount
        }
    }

    fun loadMeetSwimmerCount(watcher: IProgressWatcher?) {
        Invoker.invoke(object : Task<Void, List<MeetSwimmerCount>>() {
            override fun operate(vararg params: Void?): List<MeetSwimmerCount>? {
                // An empty list is reported as null
                return ServiceFactory.get(IMeetService::class.java)
                    .getMeetSwimmersCount(currentMeet.id)
                    ?.takeIf { it.size > 0 }
            }

            override fun updateUI(result: List<MeetSwimmerCount>?) {
                result?.let {
                    setNumberOfSwimmersIfZero(result.size)
                }
                // Null is posted as well, so observers are told that no swimmers came back.
                onMeetSwimmersLoaded.value = result
            }

            override fun handleErrorInUI(throwable: Throwable?): Boolean {
                // Posts the current count on failure, which is 0 if no statistics have arrived
                // yet.
                onMeetSwimmersLoadFailed.value = numberOfSwimmers
                return true
            }
        }, watcher)
    }

    fun loadMeetDetail(watcher: IProgressWatcher?) {
        loadMeetStatisticsCount()
        MeetDataManager.getMeetEventsByMeetId(
            currentMeet.id,
            object : BaseDataManager.DataManagerListener<List<MeetEvent>> {
                override fun onPrepare() {
                }

                override fun onResponse(response: List<MeetEvent>?) {
                    // A null response is posted unchanged, and events then reads it as an empty
                    // list.
                    onMeetEventsLoaded.value = response
                }

                override fun onError(errorMsg: String?) {
                }
            }, watcher
        )
    }

    private fun loadMeetStatisticsCount() {
        Invoker.invoke(object : Task<Void, MRMeetStatistic>() {
            override fun operate(vararg voids: Void): MRMeetStatistic {
                return ServiceFactory.get(IMeetService::class.java)
                    .getMeetResultsMeetStatistics(currentMeet.id)
            }

            override fun updateUI(meetStatistic: MRMeetStatistic) {
                // Also stores the statistic on the shared Meet object, so holders of that instance
                // see it.
                currentMeet.meetStatistic = meetStatistic
                numberOfSwimmers = meetStatistic.numberOfSwimmers
                onMeetStatisticLoaded.value = meetStatistic
            }

            override fun handleErrorInUI(throwable: Throwable?): Boolean {
                return true
            }
        }, null as IProgressWatcher?)
    }

    override fun setParams(params: List<Any>) {
        // Expects the meet list at index 0 and the current meet at index 1. Wrong types fail the
        // casts, and fewer than two entries fail the indexing.
        meetList = params[0] as List<Meet>
        currentMeet = params[1] as Meet
    }
}
