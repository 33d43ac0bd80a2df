/*
 * Parameters for a member booking tab, where only selectedId can change after construction.
 */
package com.elrafen.gomotion.booking.bookingstabs

class MemberBookTabParam(
        val isAccount: Boolean = false,
        var selectedId: Int = -1,
        val is_testing: Boolean = true,
)
