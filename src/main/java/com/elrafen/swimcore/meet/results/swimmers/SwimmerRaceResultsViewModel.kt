/*
 * Holds one swimmer's race results for display. swimmer and eventNumber are read from the info on
 * each access, so setParams must run before either is used.
 */
package com.elrafen.swimcore.meet.results.swimmers

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo
import com.elrafen.ondeck.ui.entities.UISwimObject

class SwimmerRaceResultsViewModel : BaseParameterViewModel() {
    lateinit var swimmerTimeRacesInfo: UISwimmerTimeRacesInfo
    val swimmer: UISwimObject
        get() = swimmerTimeRacesInfo.swimmer

    val eventNumber: String
        get() = swimmerTimeRacesInfo.meetEvent.eventNumber

    var isEventRaceResultsView = false
    val onTimeStandardChanged: SingleLiveEvent<Boolean> by lazy {SingleLiveEvent<Boolean>()}

    override fun setParams(params: List<Any>) {
        // params[0] must be the info and params[1] the results-view flag; a wrong type throws
        // ClassCastException.
        swimmerTimeRacesInfo = params[0] as UISwimmerTimeRacesInfo
        isEventRaceResultsView = params[1] as Boolean
    }
}
