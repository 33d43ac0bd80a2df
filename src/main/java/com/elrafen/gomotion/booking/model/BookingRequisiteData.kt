/*
 * Serializable holder of one mutable flag for emailing the instructor, off by default.
 */
package com.elrafen.gomotion.booking.model

import java.io.Serializable

data class BookingRequisiteData(
    var isEmailToInstructorEnabled: Boolean = false
) : Serializable
