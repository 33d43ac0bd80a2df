/*
 * Groups two fixed string keys used as identifiers by the bookings code.
 */
package com.elrafen.gomotion.booking

class BookingConstant {
    companion object {
        const val BOOKINGS_ACCOUNT_SPEC_ID = "bookings-account-appointments"
        const val BOOKINGS_MEMBERS_REQUISITE_DATA = "VIEW_MEMBERBOOKINGSINFO"
    }
}
