/*
 * Holds the run-meet data handed in through setParams and exposes its meet, current event and
 * event list as live views. Writing event writes through to runMeetInfo. setParams must run before
 * any of these members is read, because runMeetInfo is lateinit.
 */
package com.elrafen.swimcore.meet.assignment

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo

class RunmeetEventAssignmentsViewModel : BaseParameterViewModel() {
    lateinit var runMeetInfo : UIRunMeetMeetEventsInfo
        private set
    val meet : MEMeet get() = runMeetInfo.meet
    var event : MEMeetEvent
        get() = runMeetInfo.meetEvent
        set(value) {
            runMeetInfo.meetEvent = value
        }

    val events
        get() = runMeetInfo.meetEvents

    var isRacingAllowed : Boolean = false
    var needsReloadAllEvents : Boolean = false
    var needsReloadData : Boolean = false
    var nextEventNumber : String? = null

    /**
     * params[0] must be a UIRunMeetMeetEventsInfo and params[1] a Boolean, or the casts throw. The
     * event list is also registered with MeetDataManager as the one being displayed.
     */
    override fun setParams(params: List<Any>) {
        runMeetInfo = params[0] as UIRunMeetMeetEventsInfo
        isRacingAllowed = params[1] as Boolean

        MeetDataManager.setDisplayingMeetEventList(runMeetInfo.meetEvents)
    }
}
