/*
 * Loads attendance for one calendar slot, taking a path chosen by the event kind. Class events go
 * through CalendarDataManger's callback API, and booking events go through a coroutine call to
 * IBookingsService. Both paths publish a one-element list on onSlotInstanceAttendanceLoaded. A
 * class load error still publishes the original model, while a booking error goes to
 * validateException instead.
 */
package com.elrafen.gomotion.attendance.takeattendance

import androidx.lifecycle.viewModelScope

import com.elrafen.attendance.model.Attendee
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GomoAttendanceViewModel : PracticeAttendanceViewModel() {

    override fun loadInstanceDetail(uiModel: ICalendarUIModel) {
        // Class is checked first, so a model flagged as both takes the class path. A model that is
        // neither loads nothing and leaves the progress flag untouched.
        when {
            uiModel.isClassEvent -> loadClassSlotInstanceAttendance(uiModel)
            uiModel.isBookingEvent -> loadAppointmentSlotAttendance(uiModel)
        }

    }

    private fun loadClassSlotInstanceAttendance(uiModel: ICalendarUIModel) {
        showWaitingProgress.value = true
        CoreAppService.getInstance()
            .tuViewHelper
            .getClassInstance(CalendarDataManger::class.java)
                .loadAttendanceDetailData(uiModel, object : BaseDataManager.DataManagerListener<ICalendarUIModel> {

                    override fun onPrepare() {
                    }

                    override fun onResponse(data: ICalendarUIModel) {
                        showWaitingProgress.value = false
                        onSlotInstanceAttendanceLoaded.value = listOf(data)
                    }

                    override fun onError(errorMsg: String) {
                        showWaitingProgress.value = false
                        // On error the unmodified input model is published, so the slot is still
                        // shown and no error message is set here.
                        onSlotInstanceAttendanceLoaded.value = listOf(uiModel)
                    }

                })
    }

    private fun loadAppointmentSlotAttendance(attendance: ICalendarUIModel) {
        // postValue is used here and below because the later updates run on the IO coroutine,
        // where LiveData's setValue is not allowed.
        showWaitingProgress.postValue(true)
        val service = ServiceFactory.get(IBookingsService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val appointmentOutDto = service.getBookingSlotAppointmentInfo(attendance.modelSlotScheduleId.toLong())
                (attendance as? AppointmentAttendance)?.let {
                    it.attendees = getAttendees(appointmentOutDto)
                }
                onSlotInstanceAttendanceLoaded.postValue(listOf(attendance))
            } catch (e: Exception) {
                // On failure no list is published, and validateException is called after switching
                // to the main dispatcher.
                withContext(Dispatchers.Main) {
                    validateException(e)
                }

                e.printStackTrace()
            } finally {
                // Runs on both success and failure, so the spinner is always cleared.
                showWaitingProgress.postValue(false)
            }
        }
    }

    /**
     * Keeps the order of the appointments, one Attendee each; an empty appointments list gives an
     * empty attendee list.
     */
    private fun getAttendees(appointmentInfo: BookingSlotAppointmentInfo): List<Attendee> {
        return appointmentInfo.appointments
            .map {
                Attendee().apply {
                    memberId = it.memberId.toInt()
                    firstName = it.memberFirstName
                    lastName = it.memberLastName
                }
            }
    }

}
