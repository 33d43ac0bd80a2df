package com.elrafen.core.ui.meets.declares.approval

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo

class MeetEntriesSwimmerApprovalViewModel: BaseParameterViewModel() {
    lateinit var meet: MEMeet
    lateinit var swimmer: Swimmer
    lateinit var swimmers: List<Swimmer>

    val onSwimmerEventInfoLoaded: MutableLiveData<SwimmerMeetEventsInfo?> by lazy {
        MutableLiveData<SwimmerMeetEventsInfo?>()
    }

    fun loadSwimmerEventDetail(needsDisplayingWaiting: Boolean) {
        MeetDataManager.getSwimmerEventDetail(meet.id, swimmer.memberId,
                object: BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>{
                    override fun onResponse(response: SwimmerMeetEventsInfo?) {
                        showWaitingProgress.value = false
                        response?.removeRelayEventsFromSwimmerEligibileEventList()
                        onSwimmerEventInfoLoaded.value = response
                    }

                    override fun onPrepare() {
                        showWaitingProgress.value = needsDisplayingWaiting
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        onSwimmerEventInfoLoaded.value = null
                    }
                })
    }

    override fun setParams(params: List<Any>) {
        meet = params[0] as MEMeet
        swimmer = params[1] as Swimmer
        swimmers = params[2] as List<Swimmer>
    }
}
