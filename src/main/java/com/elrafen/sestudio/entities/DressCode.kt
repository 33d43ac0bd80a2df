/*
 * Holds a class's dress code, its deadline rules and its members; calculateDeadLine copies those
 * class-level values onto each member.
 */
package com.elrafen.sestudio.entities

import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.ODObject
import java.util.Date

data class DressCode(
    val classId: Int,
    val title: String,
    val dressCodeId: Int,
    val dressCodeURL: String,
    var requiredQuantity: Int,
    var isDeadlineEnabled: Boolean,
    val deadlineType: DeadlineType,
    val deadlineDate: Date,
    val deadlineInterval: Int,
    var members: List<Member>
): ODObject() {
    enum class DeadlineType {
        SPECIFIC, //Fixed deadline
        AFTER_REGISTRATION //Deadline = registration date + interval
    }

    data class Member(
        val memberId: Int,
        val registrationDate: Date,
        var deadlineDate: Date?,
        var dressCodeURL: String
    )

    /**
     * Must be run again after any deadline setting or the member list changes, since members keep
     * only what was copied last time.
     */
    fun calculateDeadLine() {
        members.forEach { m ->
            if (!isDeadlineEnabled) {
                m.deadlineDate = null
            } else {
                if (deadlineType == DeadlineType.SPECIFIC) {
                    m.deadlineDate = deadlineDate
                } else if (deadlineType == DeadlineType.AFTER_REGISTRATION) {
                    // Gives the member's registration date plus the interval, per the enum
                    // comment; for example, registering on day 1 with an interval of 14 gives day
                    // 15.
                    m.deadlineDate = DateTimeUtil.plusDay(m.registrationDate, deadlineInterval)
                }
            }
            // The URL is copied whether or not deadlines are enabled.
            m.dressCodeURL = dressCodeURL
        }
    }
}
