package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingRequisiteData

/**
 * Implementations may throw; getRequisiteData catches any exception from fetchRequisiteData.
 */
interface BookingRepository {
    /**
     * A null result means no requisite data, and it is cached as such.
     */
    suspend fun fetchRequisiteData(action: String): BookingRequisiteData?
    suspend fun getAccountBookings(accountId: Int?, status: String, recentMonth: Int): List<BookedMember>
    suspend fun getMemberBookings(memberId: Int, status: String, recentMonth: Int): List<Booking>
}
