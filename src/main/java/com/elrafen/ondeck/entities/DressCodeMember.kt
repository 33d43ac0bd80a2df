/*
 * Links a member to a dress code URL with an optional deadline.
 */
package com.elrafen.ondeck.entities

import java.util.Date

data class DressCodeMember(
    val memberId: Int,
    var memberName: String,
    val deadlineDate: Date?,
    val dressCodeUrl: String
)
