/*
 * Loads the students who can be added to one class slot's attendance record, reporting the result
 * or an error message through LiveData. setParams stores the record, then loadAvailableStudents
 * queries ClassDataManager by its class, slot, weekday and taken date, toggling the waiting
 * indicator around the request.
 */
package com.elrafen.sestudio.takeattendance.addstudent

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.sestudio.entities.SlotInstanceAttendance
import com.elrafen.sestudio.entities.SlotInstanceAvailableStudents
import com.elrafen.sestudio.managers.ClassDataManager

class ClassAttendanceAddStudentViewModel : BaseParameterViewModel() {
    lateinit var currentAttendance: SlotInstanceAttendance
    val onStudentsLoaded: MutableLiveData<SlotInstanceAvailableStudents> by lazy { MutableLiveData() }
    /**
     * Must run before loadAvailableStudents, because reading the lateinit currentAttendance unset
     * throws. Only the first parameter is read, and the cast fails unless it is a
     * SlotInstanceAttendance.
     */
    override fun setParams(params: List<Any>) {
        currentAttendance = params[0] as SlotInstanceAttendance
    }

    fun loadAvailableStudents() {
        showWaitingProgress.value = true
        ClassDataManager.getSlotInstanceAvailableStudents(currentAttendance.classId,
                currentAttendance.slot, currentAttendance.weekDay, currentAttendance.takenDate,
                object : BaseDataManager.DataManagerListener<SlotInstanceAvailableStudents> {
                    override fun onPrepare() {}

                    override fun onResponse(response: SlotInstanceAvailableStudents?) {
                        // A null response is posted unchanged, so observers must handle null.
                        onStudentsLoaded.value = response
                        showWaitingProgress.value = false
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.value = message
                    }
                }, null)
    }
}
