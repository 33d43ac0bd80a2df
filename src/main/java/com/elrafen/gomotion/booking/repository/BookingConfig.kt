/*
 * Mutable holder for the requisite data BookingManager caches; it stays null until a fetch yields
 * data.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookingRequisiteData

internal class BookingConfig(
    var requisiteData: BookingRequisiteData? = null
)
