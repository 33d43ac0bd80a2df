/*
 * Integer codes for a member's sizing status, held as companion constants.
 */
package com.elrafen.gomotion.costume.business

class MemberSizeStatus {
    companion object {
        const val NOT_SIZED = 0
        const val NOT_COMPLETED = 1
        const val NOT_NEEDED = 2
        const val COMPLETED = 3

    }
}
