/*
 * Holds the sizing record id and member id taken from a MemberSizingInfo, as plain Ints.
 */
package com.elrafen.gomotion.costume.sizingtool

import com.elrafen.gomotion.costume.models.MemberSizingInfo

class SelectedSizingInfo(
    var id: Int = 0,
    var memberId: Int  = 0
) {

    companion object {
        fun makeFrom(sizingInfo: MemberSizingInfo): SelectedSizingInfo {
            // A null memberSizingId becomes 0, the same value as the constructor default.
            return SelectedSizingInfo(sizingInfo.memberSizingId?.toInt() ?: 0, sizingInfo.memberId.toInt())
        }
    }
}
