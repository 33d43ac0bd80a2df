package com.elrafen.sestudio.ui.takeattendance.detail.classes

import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.ClassAttendance
import com.elrafen.sestudio.entities.SlotInstanceAttendance
import com.elrafen.sestudio.managers.ClassDataManager
import com.rits.cloning.Cloner
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus

/**
 * State of the attendance detail of one class slot instance: the slot attendance being edited
 * (the view model's attendance) and the baseline it is compared with. A loaded or saved
 * attendance goes through the balance check, whose event makes the screen show it.
 */
class SlotAttendanceDetailViewModel : BaseAttendanceDetailViewModel() {

    var originalClassAttendance: BaseCalendarAttendance? = null

    /** Error text of a failed online load, e.g. "400:Bad Request". */
    val onLoadAttendanceFailed by lazy { SingleLiveEvent<String>() }

    /** Fired when no offline copy of the attendance is stored. */
    val onLoadOfflineAttendanceFailed by lazy { SingleLiveEvent<String>() }

    val slotClassAttendance: BaseCalendarAttendance?
        get() = attendance as? BaseCalendarAttendance

    /**
     * Loads the slot instance of the given class attendance from the server. The loaded copy
     * keeps the opened entry's start time and totals, and is preserved for offline use.
     */
    fun loadSlotInstanceAttendances(source: ClassAttendance) {
        showWaitingProgress.value = true
        ClassDataManager.getSlotInstanceAttendances(source.classId, source.slot, source.weekDay, source.modelStartDate,
            object : BaseDataManager.DataManagerListener<SlotInstanceAttendance> {
                override fun onResponse(response: SlotInstanceAttendance?) {
                    showWaitingProgress.value = false
                    if (response == null) {
                        onLoadAttendanceFailed.value = ""
                        return
                    }
                    val loaded = Cloner.standard().deepClone(response)
                    loaded.takenDate = response.takenDate
                    for (member in loaded.attendees) {
                        for (originalItem in response.attendees) {
                            if (member.memberId == originalItem.memberId) {
                                member.takenAt = originalItem.takenAt
                                member.takenDate = originalItem.takenDate
                                member.birthDay = originalItem.birthDay
                                break
                            }
                        }
                    }
                    loaded.eventStart = source.eventStart
                    loaded.totalAttendances = source.totalAttendances
                    loaded.totalSlotLimit = source.totalSlotLimit
                    loaded.totalSlotRegisters = source.totalSlotRegisters
                    DataManagerFactory.getOfflineService().preserveAttendanceInfo(loaded)
                    attendance = loaded
                    onAttendanceChanged.value = false
                    validateOutStandingBalances(loaded)
                }

                override fun onPrepare() {}

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    onLoadAttendanceFailed.value = message ?: ""
                }
            }, null)
    }

    /**
     * Loads the attendance stored on the device: the offline-taken one, else the copy preserved at
     * the last online load.
     */
    fun loadOfflineSlotInstanceAttendances() {
        val current = slotClassAttendance
        showWaitingProgress.value = true
        Invoker.invoke(object : Task<Void, SlotInstanceAttendance?>() {
            override fun operate(vararg voids: Void): SlotInstanceAttendance? {
                return if (current != null && current.isOfflineAttendance) {
                    DataManagerFactory.getOfflineService().getOfflineAttendance(current as ICalendarUIModel?) as SlotInstanceAttendance?
                } else DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(current as ICalendarUIModel?) as SlotInstanceAttendance?
            }

            override fun updateUI(offlineAttendance: SlotInstanceAttendance?) {
                showWaitingProgress.value = false
                if (offlineAttendance == null) {
                    onLoadOfflineAttendanceFailed.value = "No offline attendance found"
                    return
                }
                attendance = offlineAttendance
                onAttendanceChanged.value = false
                validateOutStandingBalances(offlineAttendance)
            }
        }, null as IProgressWatcher?)
    }

    /**
     * Saves the slot attendance, then the skills of its members; the saved attendance is shown
     * again as the new baseline.
     */
    fun saveClassAttendance(loadingMessage: String?) {
        val current = slotClassAttendance as? SlotInstanceAttendance ?: return
        showWaitingMessage.value = loadingMessage
        ClassDataManager.saveSlotInstanceAttendances(current, object : BaseDataManager.DataManagerListener<SlotInstanceAttendance> {
            override fun onResponse(response: SlotInstanceAttendance?) {
                if (response == null) {
                    showWaitingMessage.value = null
                    return
                }
                CalendarDataManger.remove(response.modelStartDate)
                EventBus.getDefault().post(MessageEvent("class_attendance_changed"))
                attendance = response
                assignSkills(response)
            }

            override fun onPrepare() {}

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showToastMessage.value = message
            }
        }, null)
    }

    private fun assignSkills(saved: SlotInstanceAttendance) {
        ClassDataManager.assignSkillsForMultiMembers(saved.attendees, saved, object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onResponse(response: Boolean?) {
                showWaitingMessage.value = null
                onAttendanceChanged.value = false
                validateOutStandingBalances(saved)
            }

            override fun onPrepare() {}

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }
        }, null)
    }
}
