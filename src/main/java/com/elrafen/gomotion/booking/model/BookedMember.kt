/*
 * Extends MemberDetail with an optional list of Booking events, null by default.
 */
package com.elrafen.gomotion.booking.model

import com.elrafen.ondeck.entities.MemberDetail

data class BookedMember(var events:List<Booking>? = null): MemberDetail()
