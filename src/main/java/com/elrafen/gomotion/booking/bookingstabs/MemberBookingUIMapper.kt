/*
 * Turns booked members into a flat list of BaseItem rows, where each member yields one header row
 * followed by its booking rows. editBookingMember copies a member's identity fields onto a
 * BookedMember. A member with no events gets a single placeholder booking. The
 * enabledSendMailParent flag is copied onto every booking that mapFromBookings maps.
 */
package com.elrafen.gomotion.booking.bookingstabs

import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.booking.bookinglists.MemberHeadBookingDetail
import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingConstants
import com.elrafen.ondeck.entities.Member

class MemberBookingUIMapper {
    var enabledSendMailParent: Boolean = false
    fun editBookingMember(member: Member, memberBooking: BookedMember?): BookedMember {
        // A passed memberBooking is modified in place and returned, not copied.
        val bookedMember = memberBooking  ?: BookedMember()
        bookedMember.id = member.id
        bookedMember.firstName = member.firstName
        bookedMember.lastName = member.lastName
        bookedMember.preferredName = member.preferredName
        bookedMember.dob = member.dob
        // When memberBooking or its events is null, a single placeholder booking with id
        // K_EMPTY_ITEM is created, tied to the member through memberId.
        bookedMember.events = memberBooking?.events ?: listOf(Booking().apply {
            this.id = BookingConstants.K_EMPTY_ITEM
            this.memberId = bookedMember.id.toLong()
        })
        return bookedMember
    }

    fun mapFromMembers(list: List<BookedMember>): List<BaseItem> {
        // Member order is kept, and each member's rows stay grouped right after its header.
        return list.map {
            mapFromMember(it)
        }.flatten()
    }
    // View type 0: member header row
    private fun mapFromMember(memberBooking: BookedMember): List<BaseItem> {
        val list = mutableListOf<BaseItem>()
        list.add(BaseItem(0,
            MemberHeadBookingDetail(memberBooking.id.toLong(), memberBooking.firstName,
                memberBooking.lastName,
                memberBooking.preferredName,
                memberBooking.getDateOfBirth(false),
                countEvents(memberBooking.events))))
        list.addAll(mapFromBookings(memberBooking.events))
        return list;
    }

    // View type 1: booking row; appointments are sorted newest first
    fun mapFromBookings(bookings: List<Booking>?): List<BaseItem> {
        bookings?.forEach {
            // Mutates the caller's bookings; compareValues ranks null below any value, so with the
            // reversed arguments appointments without a startTime sort last.
            it.appointments = it.appointments?.sortedWith { o1, o2 -> compareValues(o2.startTime, o1.startTime) }
            it.isEnabledSendMail = enabledSendMailParent
        }
        // A null bookings list maps to an empty list rather than null.
        return bookings?.map { return@map BaseItem(1, it) } ?: listOf()
    }

    /**
     * Only ids above -1 are counted, e.g. ids 5, 7 and -1 give 2; a null list gives 0.
     */
    fun countEvents(list: List<Booking>?): Int = list?.count { return@count it.id > -1 } ?: 0
}
