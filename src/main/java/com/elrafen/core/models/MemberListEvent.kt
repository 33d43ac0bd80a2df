/*
 * A member UI model that also carries a list of items. The member fields go straight to
 * MemberUIModel.
 */
package com.elrafen.core.models

import java.util.Date

/**
 * Unlike the parent, displayName and firstName default to "" here rather than null.
 */
class MemberListEvent<out T>(
        id: Long = 0,
        displayName: String? = "",
        firstName: String? = "",
        lastName: String? = null,
        preferredName: String? = null,
        birthDay: Date? = null,
        val list: List<T>? = null
): MemberUIModel(
        id,
        displayName,
        firstName,
        lastName,
        preferredName,
        birthDay
)
