/*
 * Shows the swimmers who meet one time standard or record, picked from a list of them. setParams
 * supplies the list, the starting item and the filters. loadTimeStandardSwimmers fetches swimmers
 * for one item, keeps those in its age range and designator, and posts them to
 * onTSTimeStandardSwimmerLoaded. showWaitingProgress is raised before the request and cleared on
 * both success and error.
 */
package com.elrafen.core.ui.ondeck.timestandard.detail

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.TimeStandardSwimmer

class TimeStandardSwimmersViewModel: BaseParameterViewModel() {

    /**
     * Both lateinit values are set by setParams; currentTSIndex reads them, so it fails if read
     * before that call.
     */
    lateinit var currentTSDetails: List<TimeStandardDetail>
    lateinit var currentStandardDetail: TimeStandardDetail
    var selectedDistance: Int = 0
        private set
    var strokeId: Int = 0
        private set
    var courseId: Int = 0
        private set
    var genderId: Int = 0
        private set
    /**
     * Unlike the other filters this one has a public setter, so callers can change it before the
     * next load.
     */
    var yearsYounger: Int = 0

    /**
     * indexOf uses equals, giving -1 when the current detail is not in the list.
     */
    val currentTSIndex: Int
        get() = currentTSDetails.indexOf(currentStandardDetail)

    val onTSTimeStandardSwimmerLoaded: MutableLiveData<List<TimeStandardSwimmer>> by lazy {
        MutableLiveData<List<TimeStandardSwimmer>>()
    }

    fun loadTimeStandardSwimmers(tsDetail: TimeStandardDetail) {
        currentStandardDetail = tsDetail
        // A record sends its id in the second slot and 0 in the first; a standard does the
        // reverse, e.g. a record with id 12 sends (0, 12).
        TimeStandardDataManager.getTimeStandardSwimmers(if (currentStandardDetail.isRecord) 0 else currentStandardDetail.id,
            if (currentStandardDetail.isRecord) currentStandardDetail.id else 0,
            courseId, strokeId, genderId, selectedDistance, yearsYounger,
            object: BaseDataManager.DataManagerListener<List<TimeStandardSwimmer>> {
                override fun onPrepare() {
                    showWaitingProgress.value = true
                }

                override fun onResponse(response: List<TimeStandardSwimmer>) {
                    onTSTimeStandardSwimmerLoaded.value = getSwimmersWithBestTime(response)
                    showWaitingProgress.value = false
                }

                // The error message is dropped; only the progress indicator is cleared.
                override fun onError(message: String) {
                    showWaitingProgress.value = false
                }
            })
    }

    /**
     * Keeps a swimmer only when ageLow and ageHigh both equal the detail's and the designator
     * matches ignoring case. With a detail of ages 11–12 and designator "X", a swimmer "x" aged
     * 11–12 is kept, while one aged 13–14, or one with a null designator, is dropped.
     */
    private fun getSwimmersWithBestTime(response: List<TimeStandardSwimmer>): List<TimeStandardSwimmer> {
        val resutl = arrayListOf<TimeStandardSwimmer>()
        (0 until response.size).forEach {
            if (response[it].ageHigh == currentStandardDetail.ageHigh
                && response[it].ageLow == currentStandardDetail.ageLow) {
                val designator = response[it].designator
                if (null != designator && designator.equals(currentStandardDetail.designator, true))
                    resutl.add(response[it])
            }
        }
        return resutl
    }

    @CallSuper
    override fun setParams(params: List<Any>) {
        // The expected order is the list, the current detail, distance, stroke, course, gender and
        // years younger; a value of the wrong type throws ClassCastException.
        currentTSDetails = params[0] as List<TimeStandardDetail>
        currentStandardDetail = params[1] as TimeStandardDetail
        selectedDistance = params[2] as Int
        strokeId = params[3] as Int
        courseId = params[4] as Int
        genderId = params[5] as Int
        yearsYounger = params[6] as Int
    }
}
