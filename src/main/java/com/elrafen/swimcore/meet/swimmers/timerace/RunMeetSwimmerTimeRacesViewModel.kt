/*
 * Steps through the swimmers of a time-races info one at a time and tells the UI whether each move
 * happened. setParams takes the info and starts from its stored swimmerIndex. goNext and
 * goPrevious keep the index within 0 until swimmers.size and fire onSwimmerSelectionChanged with
 * true, or with false when already at that end.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo

class RunMeetSwimmerTimeRacesViewModel : BaseParameterViewModel() {
    lateinit var swimmerTimeRacesInfo: UISwimmerTimeRacesInfo
    var swimmerIndex: Int = 0

    var isDataChanged = false
    val onSwimmerSelectionChanged: SingleLiveEvent<Boolean> by lazy {SingleLiveEvent<Boolean>()}
    fun canGoNext(): Boolean {
        // With 3 swimmers, index 2 gives 3 < 3, which is false, so the last swimmer cannot
        // advance.
        return swimmerIndex + 1 < swimmerTimeRacesInfo.swimmers.size;
    }

    fun canGoPrevious(): Boolean {
        return swimmerIndex > 0;
    }

    fun goNext() {
        if (swimmerIndex + 1 < swimmerTimeRacesInfo.swimmers.size) {
            swimmerIndex++;
            swimmerTimeRacesInfo.getSwimmerAtIndex(swimmerIndex);
            onSwimmerSelectionChanged.value = true

        } else {
            // Fires false so the UI still gets a response when the move is refused.
            onSwimmerSelectionChanged.value = false

        }
    }

    fun goPrevious() {
        if (swimmerIndex > 0) {
            swimmerIndex--;
            swimmerTimeRacesInfo.getSwimmerAtIndex(swimmerIndex);
            onSwimmerSelectionChanged.value = true
        } else {
            onSwimmerSelectionChanged.value = false
        }
    }

    override fun setParams(params: List<Any>) {
        swimmerTimeRacesInfo = params[0] as UISwimmerTimeRacesInfo
        // Starts at the index already held by the info instead of 0.
        swimmerIndex = swimmerTimeRacesInfo.swimmerIndex
    }
}
