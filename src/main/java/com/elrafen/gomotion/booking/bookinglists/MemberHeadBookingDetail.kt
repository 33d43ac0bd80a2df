/*
 * Member header data for a booking group: member fields passed to MemberUIModel, a booking count,
 * and a mutable collapsed flag.
 */
package com.elrafen.gomotion.booking.bookinglists

import com.elrafen.core.models.MemberUIModel
import java.util.Date

class MemberHeadBookingDetail(
    id: Long = 0,
    fName: String? = null,
    lName: String? = null,
    preferredName: String? = null,
    birthDate: Date? = null,
    val totalEvent: Int = 0,
    var collapsed: Boolean = false
) : MemberUIModel(id, null, fName, lName, preferredName, birthDate)
