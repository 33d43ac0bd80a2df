/*
 * Backs a screen that shows and takes attendance for one class slot instance, keeping an editable
 * working copy in classAttendance and a deep-cloned snapshot in originalClassAttendance. Online
 * loading starts from a ClassAttendance and asks ClassDataManager for the slot instance. It
 * rebuilds the working copy from the response, hands it to the offline service and then takes the
 * snapshot. Offline loading instead reads a stored offline or preserved attendance on a background
 * Task. Saving sends the working copy, adopts the server's reply and then assigns skills for its
 * attendees. Only after that does it report success through LiveData events and the progress
 * values inherited from BaseParameterViewModel.
 */
package com.elrafen.sestudio.takeattendance

import androidx.lifecycle.MutableLiveData

import com.rits.cloning.Cloner
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.ClassAttendance
import com.elrafen.sestudio.entities.ClassAttendanceType
import com.elrafen.sestudio.entities.SlotInstanceAttendance
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import org.greenrobot.eventbus.EventBus

class ClassAttendanceDetailViewModel : BaseParameterViewModel() {
    /**
     * Snapshot taken after each online load; it is cloned before default states are applied, so it
     * keeps the states as loaded.
     */
    var originalClassAttendance: BaseCalendarAttendance? = null
    /**
     * Working copy: loadSlotInstanceAttendances casts it to ClassAttendance, while saving and
     * skill assignment cast it to SlotInstanceAttendance, so calling them in the wrong order
     * throws ClassCastException.
     */
    var classAttendance: BaseCalendarAttendance? = null
    /**
     * Reset to false each time a load or save replaces classAttendance.
     */
    var isClassInfoChanged = false
    var isSingleViewMode = false
    var isAttendanceHistory = false
    /**
     * Set only by setParams; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var classAttendanceList :List<BaseCalendarAttendance>

    /**
     * Params are positional: index 0 is the single-view flag, 1 the history flag and 2 the
     * attendance list. A shorter list throws IndexOutOfBoundsException, and a wrong type at any
     * index throws ClassCastException.
     */
    override fun setParams(params: List<Any>) {
        isSingleViewMode = params[0] as Boolean
        isAttendanceHistory = params[1] as Boolean
        classAttendanceList = params[2] as List<BaseCalendarAttendance>
    }


    val onSlotInstanceSaved by lazy {
        SingleLiveEvent<Runnable>()
    }

    /**
     * Unlike the other events, which are SingleLiveEvent, this is a plain MutableLiveData, so it
     * keeps the last Runnable and hands it to every observer that starts observing later.
     */
    val onSlotInstanceLoaded by lazy {
        MutableLiveData<Runnable>()
    }

    val onSlotInstanceLoadFailed by lazy {
        SingleLiveEvent<Void>()
    }

    val onNoOfflineAttendanceFound by lazy {
        SingleLiveEvent<Void>()
    }


    /**
     * Must run while classAttendance still holds the calendar's ClassAttendance, whose classId,
     * slot, weekDay and modelStartDate select the slot instance.
     */
    fun loadSlotInstanceAttendances(runAfterLoadingData: Runnable) {
        showWaitingProgress.value = true
        val sourceAttendance = this.classAttendance as ClassAttendance
        ClassDataManager.getSlotInstanceAttendances(sourceAttendance.classId,
                sourceAttendance.slot,
                sourceAttendance.weekDay,
                sourceAttendance.modelStartDate,
                object : BaseDataManager.DataManagerListener<SlotInstanceAttendance> {
                    override fun onResponse(response: SlotInstanceAttendance?) {
                        isClassInfoChanged = false
                        // The clone below replaces eventStart with the response's value, so the
                        // current one is kept aside and put back after the attendees are copied.
                        val tempRecordTime = classAttendance!!.eventStart
                        // A deep clone keeps later edits away from the response object. takenDate,
                        // and each attendee's takenAt, takenDate and birthDay, are then set again
                        // explicitly from the response.
                        classAttendance = Cloner.standard().deepClone<BaseCalendarAttendance>(response)
                        (classAttendance as SlotInstanceAttendance).takenDate = response!!.takenDate
                        // Each cloned attendee is matched to the response attendee with the same
                        // memberId, and the first match wins. An attendee with no match keeps its
                        // cloned values; n attendees cost up to n×n comparisons.
                        for (member in (classAttendance as SlotInstanceAttendance).attendees) {
                            for (originalItem in response.attendees) {
                                if (member.memberId == originalItem.memberId) {
                                    member.takenAt = originalItem.takenAt
                                    member.takenDate = originalItem.takenDate
                                    member.birthDay = originalItem.birthDay
                                    break
                                }
                            }
                        }
                        classAttendance?.eventStart = tempRecordTime
                        // Totals and slot counts come from the calendar's ClassAttendance,
                        // overriding whatever the response carried.
                        classAttendance?.totalAttendances = sourceAttendance.totalAttendances
                        (classAttendance as? SlotInstanceAttendance)?.totalSlotLimit = sourceAttendance.totalSlotLimit
                        (classAttendance as? SlotInstanceAttendance)?.totalSlotRegisters = sourceAttendance.totalSlotRegisters
                        // Handed to the offline service before updateOriginalAttendance runs; the
                        // offline load reads it back through restorePreservedAttendanceInfo.
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(classAttendance as ICalendarUIModel?)
                        updateOriginalAttendance(classAttendance as SlotInstanceAttendance)
                        onSlotInstanceLoaded.value = runAfterLoadingData
                        showWaitingProgress.value = false
                    }

                    override fun onPrepare() {

                    }

                    override fun onError(message: String?) {
                        showWaitingProgress.value = false
                        // Only the message "400:Bad Request", compared ignoring case, fires
                        // onSlotInstanceLoadFailed; any other message, null included, is posted to
                        // showError.
                        if (message != null && message.equals("400:Bad Request", ignoreCase = true)) {
                            onSlotInstanceLoadFailed.call()
                        } else {
                            showError.value = message
                        }
                    }

                }, null)
    }

    /**
     * Snapshots the given attendance into originalClassAttendance, then fills default states and
     * marks makeup members on the given object itself. After loading, that object is the same one
     * held in the classAttendance field.
     */
    private fun updateOriginalAttendance(classAttendance: SlotInstanceAttendance?) {
        originalClassAttendance = Cloner.standard().deepClone<BaseCalendarAttendance>(classAttendance)
        (originalClassAttendance as SlotInstanceAttendance).takenDate = classAttendance!!.takenDate
        originalClassAttendance?.eventStart = classAttendance.eventStart
        for (member in (originalClassAttendance as SlotInstanceAttendance).attendees) {
            for (originalItem in classAttendance.attendees) {
                // Matched by memberId, as after loading; unsaved attendees all share attendanceId 0.
                if (member.memberId == originalItem.memberId) {
                    member.takenAt = originalItem.takenAt
                    member.takenDate = originalItem.takenDate
                    member.birthDay = originalItem.birthDay
                    break
                }
            }
        }
        // Defaults apply only when attendance isn't taken yet and the device is online or offline
        // attendance is off. Example: online and not taken, with attendees at attendanceId 0 and
        // 12. Only the first gets the default state, or PRESENT if it is a visitor.
        if((ConnectionManager.hasUsableNetworkConnection() || !CoreAppService.getInstance().isEnableOfflineAttendance) && !classAttendance.isTakenAttendance){
            val defaultClassAttendanceState = ClassDataManager.getDefaultClassAttendanceStateOnRef()
            for (member in classAttendance.attendees) {
                if (member.attendanceId == 0 ) {
                    member.state = defaultClassAttendanceState.id
                    if(member.isVisitor){
                        member.state =  ClassAttendanceType.Type.PRESENT.id
                    }
                }
            }
        }
        // Makeup members are flagged on the working copy only, not on the snapshot.
        for (m: Attendee in classAttendance.makeupMembers) {
            m.isUnderMakeUp = true
        }
    }

    /**
     * Runs the lookup as an Invoker Task and delivers the result to updateUI.
     */
    fun loadOfflineSlotInstanceAttendances(runAfterLoadingData: Runnable) {
        showWaitingProgress.value = true
        Invoker.invoke(object : Task<Void, SlotInstanceAttendance?>() {
            override fun operate(vararg voids: Void): SlotInstanceAttendance? {
                // An offline attendance is read from the offline store; any other attendance is
                // rebuilt from what the online load preserved.
                return if (classAttendance != null && classAttendance!!.isOfflineAttendance) {
                    DataManagerFactory.getOfflineService().getOfflineAttendance(classAttendance as ICalendarUIModel?) as SlotInstanceAttendance?
                } else DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(classAttendance as ICalendarUIModel?) as SlotInstanceAttendance?


            }

            override fun getDescription(): String? {
                return null
            }

            override fun updateUI(offlineAttendance: SlotInstanceAttendance?) {
                showWaitingProgress.value = false
                // A null result leaves classAttendance and isClassInfoChanged unchanged.
                if (offlineAttendance == null) {
                    onNoOfflineAttendanceFound.call()
                    return
                }
                isClassInfoChanged = false
                // The offline result replaces the working copy directly, with no clone and no
                // refresh of originalClassAttendance.
                classAttendance = offlineAttendance
                onSlotInstanceLoaded.value = runAfterLoadingData
            }
        }, null as IProgressWatcher?)
    }

    /**
     * The waiting message stays up through both the save and the skill assignment; only a failure
     * or the end of assignSkillsForMultiMembers clears it.
     */
    fun saveClassAttendance(runnable: Runnable?, loadingMessage: String?) {
        showWaitingMessage.setValue(loadingMessage)
        ClassDataManager.saveSlotInstanceAttendances(classAttendance as SlotInstanceAttendance, object : BaseDataManager.DataManagerListener<SlotInstanceAttendance> {
            override fun onResponse(response: SlotInstanceAttendance?) {
                // Removes the CalendarDataManger entry for the saved instance's start date and
                // posts the change on the default EventBus before adopting the response.
                CalendarDataManger.remove(response!!.modelStartDate)
                EventBus.getDefault().post(MessageEvent("class_attendance_changed"))
                isClassInfoChanged = false
                classAttendance = response
                // Skills are assigned only after a successful save, using the attendees of the
                // saved response.
                assignSkillsForMultiMembers(runnable)
            }

            override fun onPrepare() {

            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showToastMessage.value = message
            }
        }, null)
    }

    private fun assignSkillsForMultiMembers(runnable: Runnable?) {
        val sia = classAttendance as SlotInstanceAttendance
        ClassDataManager.assignSkillsForMultiMembers(sia.attendees, sia, object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onResponse(response: Boolean?) {
                // The caller's runnable reaches the view only after both the save and the skill
                // assignment succeed.
                onSlotInstanceSaved.value = runnable
                showWaitingMessage.value = null
            }

            override fun onPrepare() {

            }

            // The save has already succeeded by this point; this failure goes to showError, while
            // save failures use showToastMessage.
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

        }, null)
    }
}
