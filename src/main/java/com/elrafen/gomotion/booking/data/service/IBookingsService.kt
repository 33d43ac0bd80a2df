/*
 * Declares the authenticated remote calls of the bookings service: requisite data chosen by an
 * action name plus a free-form input map, appointment info for one booking slot, and projected
 * payment plan items for an appointment. The two calls annotated with @Error declare BaseException
 * against HTTP 400.
 */
package com.elrafen.gomotion.booking.data.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.booking.model.BookingRequisiteData
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem
import java.net.HttpURLConnection

@AuthenticatedApi
@ApiService(name = "bookingsService")
interface IBookingsService {
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getRequisiteData(
        @Param("action") action: String,
        @Param("input") input: Map<String, Any>
    ): BookingRequisiteData

    fun getBookingSlotAppointmentInfo(@Param("bookingSlotId") bookingSlotId: Long): BookingSlotAppointmentInfo

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun projectMultiItemsForAppointment(@Param("appointmentId") appointmentId: Long): List<ProjectedPaymentPlanItem>?

}
