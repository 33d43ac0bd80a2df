/*
 * Loads the attendees of a booking slot appointment on an IO coroutine and keeps them in
 * attendees. They are mirrored into selectedAttendees unless the user is an NAA user, and then the
 * balance check is started for their accounts. The fetch happens once: a later call made while
 * attendees is non-empty posts the attendance to onBalanceValidationChecked instead. Errors go to
 * validateException on the main thread, and the waiting progress is cleared after both success and
 * failure.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailViewModel
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppointmentAttendanceDetailViewModel : BaseAttendanceDetailViewModel() {
    val attendees: MutableList<Attendee> = ArrayList()

    fun loadAppointmentAttendance(attendance: IAttendanceUIViewModel) {
        if (attendees.isNotEmpty()) {
            onBalanceValidationChecked.postValue(attendance)
            return
        }

        val service = ServiceFactory.get(IBookingsService::class.java)
        // start the loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val appointments = service.getBookingSlotAppointmentInfo(attendance.modelSlotScheduleId.toLong())
                val attendees = appointments.getAttendees()
                setupMemberList(attendees)
                // Both lists are replaced only after the fetch and member setup succeed, so a
                // failed request leaves them unchanged.
                this@AppointmentAttendanceDetailViewModel.attendees.clear()

                selectedAttendees.clear()
                // NAA users start with nothing selected, so the fragment's message toolbar starts
                // hidden for them.
                if(!CacheDataManager.isNAAUser()) {
                    selectedAttendees.addAll(attendees)
                }

                this@AppointmentAttendanceDetailViewModel.attendees.addAll(attendees)

                // balance validation
                getAttendanceAccountOutstandingBalances(attendees.accountIds, attendance)
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(ex)
                }
                ex.printStackTrace()
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    /**
     * Each appointment becomes one Attendee in the same order, with memberId narrowed to Int; no
     * appointments gives an empty list.
     */
    fun BookingSlotAppointmentInfo.getAttendees(): List<Attendee> = this.appointments.map {
        Attendee().apply {
            memberId = it.memberId.toInt()
            firstName = it.memberFirstName
            lastName = it.memberLastName
            preferredName = it.memberPreferredName
            birthDay = it.memberBirthDay
        }
    }

    /**
     * Yields one account id per attendee in order, so attendees who share an account produce
     * repeated ids.
     */
    private val List<Attendee>.accountIds
        get() = this.map { it.member.accountId }
}
