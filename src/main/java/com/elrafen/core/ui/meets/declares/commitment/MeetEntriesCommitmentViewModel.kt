package com.elrafen.core.ui.meets.declares.commitment

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxEntry
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class MeetEntriesCommitmentViewModel: BaseParameterViewModel() {
    lateinit var meet: MEMeet
    lateinit var swimmer: Swimmer
    lateinit var swimmers: List<Swimmer>

    val onMeetSignUpNotesLoaded: MutableLiveData<MEMeet?> by lazy {
        MutableLiveData<MEMeet?>()
    }

    val onSwimmerEventInfoLoaded: MutableLiveData<SwimmerMeetEventsInfo?> by lazy {
        MutableLiveData<SwimmerMeetEventsInfo?>()
    }

    val onSwimmerEventInfoSaved: SingleLiveEvent<Void?> by lazy {
        SingleLiveEvent<Void?>()
    }

    fun loadMeetSignUpImportantNotes(){
        Invoker.invoke<Void, MEMeet>(object: Task<Void, MEMeet>(){
            override fun getDescription(): String? {
                return null
            }

            override fun operate(vararg voids: Void?): MEMeet? {
                return ServiceFactory.get(IMeetService::class.java)
                        .getMeetSignUpImportantNotes(meet.id)
            }

            override fun updateUI(meMeet: MEMeet?) {
                if (meMeet != null) {
                    meet.athleteSignUpImportantNotes = meMeet.athleteSignUpImportantNotes
                    onMeetSignUpNotesLoaded.value = meet
                }
            }
        }, null as IProgressWatcher?)
    }

    fun refreshMeetEventsData() {
        MeetDataManager.getMeetMaxEntryInfo(meet.id, true,
                object: BaseDataManager.DataManagerListener<MeetMaxEntry>{
                    override fun onResponse(response: MeetMaxEntry?) {
                        loadSwimmerEventDetail(false, false)
                    }

                    override fun onError(message: String) {
                        loadSwimmerEventDetail(false, false)
                    }

                    override fun onPrepare() {
                    }
                })
    }

    fun loadSwimmerEventDetail(needsDisplayingIndicator: Boolean, needsCached: Boolean) {
        MeetDataManager.getDeclaredSwimmerEligibleEvents(meet.id, swimmer.memberId,
                needsCached, meet.isCommittedBySession,
                object: BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>{
                    override fun onResponse(response: SwimmerMeetEventsInfo?) {
                        showWaitingProgress.value = false
                        if (meet.isCommittedByEvent && response != null) {
                            response.removeRelayEventsFromSwimmerEligibileEventList()
                        }
                        if (meet.minimumAge > 0 && meet.minimumAge > swimmer.qualifiedAge && response != null) {
                            response.removeOpenEvents()
                        }
                        response?.removeSwimUpEventsFromSwimmerEligibileEventList()
                        onSwimmerEventInfoLoaded.value = response
                    }

                    override fun onPrepare() {
                        showWaitingProgress.value = needsDisplayingIndicator
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        onSwimmerEventInfoLoaded.value = null

                        showToastMessage.value = message
                    }
                }, null)
    }

    fun saveSwimmerEntriesChanges(selectedEventList: MutableList<out SwimmerEvent>,
                                  changedEvents: MutableList<out SwimmerEvent>,
                                  notes: String?,
                                  loadingMessage: String?) {
        val auditInfos = ArrayList<SwimmerAuditInfo>()
        changedEvents.forEach {
            // NAA users skip events that are already approved or unapproved
            if (!CacheDataManager.isNAAUser()
                    || (it.approvalStatusValue != Constants.EVENT_OF_SWIMMER_STATUS.APPROVED
                            && it.approvalStatusValue != Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED)){
                if (selectedEventList.contains(it)) {
                    if (it.approvalStatusValue == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) {
                        it.approvalStatus = "Approved"
                    } else {
                        it.approvalStatus = "Pending"
                    }
                    it.isMeetEventOut = false
                } else {
                    it.approvalStatus = ""
                    it.isMeetEventOut = true
                }
                val info = SwimmerAuditInfo()
                info.event = it
                auditInfos.add(info)
            }
        }

        MeetDataManager.applyAllEventsOfSwimmerChanges(meet.id, swimmer.id, auditInfos,
                true, notes,
                object: BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>>{
                    override fun onPrepare() {
                        showWaitingMessage.value = loadingMessage
                    }

                    override fun onResponse(response: List<SwimmerAuditInfo>?) {
                        showWaitingMessage.value = null
                        onSwimmerEventInfoSaved.call()
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }
                })
    }

    fun declineSwimmers(notes: String?, loadingMessage: String?) {
        MeetDataManager.declineSwimmer(meet.id, swimmer.id, notes,
                object: BaseDataManager.DataManagerListener<String>{
                    override fun onResponse(response: String?) {
                        showWaitingMessage.value = null
                        onSwimmerEventInfoSaved.call()
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }

                    override fun onPrepare() {
                        showWaitingMessage.value = loadingMessage
                    }
                })
    }

    fun commitSwimmersToYesNoEvent(swimmerEventsNumber: MutableList<String>, notes: String?, loadingMessage: String?) {
        MeetDataManager.commitSwimmer(meet.id, swimmer.id, swimmerEventsNumber, notes,
                object: BaseDataManager.DataManagerListener<String>{
                    override fun onResponse(response: String?) {
                        showWaitingMessage.value = null
                        onSwimmerEventInfoSaved.call()
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }

                    override fun onPrepare() {
                        showWaitingMessage.value = loadingMessage
                    }
                })
    }

    fun commitSwimmersBySession(days: MutableList<Int>, sessions: MutableList<Int>,
                                notes: String?, loadingMessage: String?) {
        MeetDataManager.commitSwimmerIntoMeetWithDaySessions(meet.id, swimmer.id,
                days,
                sessions,
                notes,
                object: BaseDataManager.DataManagerListener<String>{
                    override fun onResponse(response: String?) {
                        showWaitingMessage.value = null
                        onSwimmerEventInfoSaved.call()
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }

                    override fun onPrepare() {
                        showWaitingMessage.value = loadingMessage
                    }
                })
    }

    override fun setParams(params: List<Any>) {
        meet = params[0] as MEMeet
        swimmer = params[1] as Swimmer
        swimmers = params[2] as List<Swimmer>
    }
}
