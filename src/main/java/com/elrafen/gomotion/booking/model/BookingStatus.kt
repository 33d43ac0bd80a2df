/*
 * Lists booking states; toName gives BOOKED and COMPLETED a display label, and anything else a
 * blank one.
 */
package com.elrafen.gomotion.booking.model

enum class BookingStatus {
    BOOKED, COMPLETED, UNKNOWN;

    val toName: String
        get() = when(this) {
            BOOKED -> "Booked"
            COMPLETED -> "Completed"
            else -> ""
        }
}
