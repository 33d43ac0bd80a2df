/*
 * Declares authenticated remote endpoints, under the service name bookingsAMAService, for a
 * member's bookings, a member's appointments in a date window, and an account's bookings grouped
 * by a Long key. Each method's @Error entry pairs HTTP 400 with BaseException. @Param gives the
 * wire name of each argument, which can differ from the Kotlin name, as recentMonths does.
 */
package com.elrafen.gomotion.booking.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.booking.model.Appointment
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.exception.BaseException
import java.net.HttpURLConnection
import java.util.Date

@ApiService(name = "bookingsAMAService")
@AuthenticatedApi
interface IBookingAMAService {
    companion object {
        /**
         * Upcoming and past status strings, kept beside the methods whose status parameter takes a
         * String.
         */
        const val PARAM_UPCOMING = "UPCOMING"
        const val PARAM_PAST = "PAST"
    }

    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getMemberBookings(
        @Param("memberId") memberId: Int,
        @Param("status") status: String,
        @Param("recentMonths") recentMonths: Int
    ): List<Booking>

    /**
     * Both dates are nullable, so either end of the window may be passed as null.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getMemberAppointments(
        @Param("memberId") memberId: Int,
        @Param("startDate") startDate: Date?,
        @Param("endDate") endDate: Date?
    ): List<Appointment>

    /**
     * Returns bookings grouped under Long keys, and BookingRepositoryImp turns each key into a
     * BookedMember id.
     */
    @Error(clazz = BaseException::class, code = HttpURLConnection.HTTP_BAD_REQUEST)
    fun getMemberAppointmentsOfAccount(
        @Param("accountId") accountId: Int,
        @Param("status") status: String,
        @Param("recentMonths") recentMonths: Int
    ): Map<Long, List<Booking>>
}
