/*
 * Serves booking data by delegating to two remote service proxies, each obtained once from
 * ServiceFactory when the repository is built. Member bookings pass straight through. Account
 * bookings are checked and reshaped from a keyed map into a flat list. Requisite data is fetched
 * with an empty parameter map.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingRequisiteData
import com.elrafen.gomotion.booking.service.IBookingAMAService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException

class BookingRepositoryImp : BookingRepository {
    private val bookingAMAService = ServiceFactory.get(IBookingAMAService::class.java)
    private val bookingService = ServiceFactory.get(IBookingsService::class.java)

    override suspend fun getMemberBookings(
        memberId: Int,
        status: String,
        recentMonth: Int
    ): List<Booking> {
        return bookingAMAService.getMemberBookings(memberId, status, recentMonth)
    }

    override suspend fun getAccountBookings(
        accountId: Int?,
        status: String,
        recentMonth: Int
    ): List<BookedMember> {
        // A null account id fails at once with BaseException, before any remote call is made.
        if (accountId == null)
            throw BaseException("Account id invalid")

        val bookedMembers = bookingAMAService.getMemberAppointmentsOfAccount(accountId, status, recentMonth)
        // Each map entry becomes one BookedMember holding that entry's bookings, and the Long key
        // is narrowed with toInt to become its id. For example, 42 -> [b1, b2] yields one
        // BookedMember with id 42.
        return bookedMembers.map { entry ->
            BookedMember(entry.value).apply {
                id = entry.key.toInt()
            }
        }
    }

    override suspend fun fetchRequisiteData(action: String): BookingRequisiteData {
        return bookingService.getRequisiteData(action, mutableMapOf())
    }
}
