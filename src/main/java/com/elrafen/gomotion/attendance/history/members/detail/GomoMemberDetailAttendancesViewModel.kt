/*
 * Loads one member's attendance for the current date range through ClassDataManager and publishes
 * it to the base view model's observable fields as a SwimmerPractice. The progress flag is raised
 * before the request and cleared in both the response and the error callback.
 */
package com.elrafen.gomotion.attendance.history.members.detail

import com.elrafen.attendance.history.members.detail.MemberDetailAttendancesViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.sestudio.entities.MemberAttendance
import com.elrafen.sestudio.managers.ClassDataManager

class GomoMemberDetailAttendancesViewModel: MemberDetailAttendancesViewModel() {
    override fun loadSwimmerPractice() {
        showWaitingProgress.value = true
        ClassDataManager.loadMemberAttendances(member.id, dateRange, object : BaseDataManager.DataManagerListener<MemberAttendance> {
            override fun onPrepare() { }

            override fun onResponse(data: MemberAttendance) {
                showWaitingProgress.value = false
                // The converted result is stamped with the member id and date range used for this
                // request before observers receive it.
                val swimmerPractice: SwimmerPractice = data.toSwimmerPractice(false)
                swimmerPractice.memberId = member.id
                swimmerPractice.practiceDateRange = dateRange
                onMemberPracticeLoaded.value = swimmerPractice
            }

            override fun onError(errorMsg: String) {
                showWaitingProgress.value = false
                showError.value = errorMsg
            }

        }, null)
    }
}
