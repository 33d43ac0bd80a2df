/*
 * Holds whether all sections of a booking tab are collapsed, starting collapsed.
 */
package com.elrafen.gomotion.booking.bookingstabs

class BookingTabState(var isAllSectionCollapsed: Boolean = true)
