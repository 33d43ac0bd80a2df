/*
 * Exposes one compile-time constant, K_EMPTY_ITEM, set to -1 as an empty-item marker.
 */
package com.elrafen.gomotion.booking.model

class BookingConstants {
    companion object {
        const val K_EMPTY_ITEM = -1
    }
}
