/*
 * Immutable member fields for display, with an extension that builds an avatar image URL.
 */
package com.elrafen.core.models

import com.elrafen.ondeck.entities.Member
import java.util.Date

open class MemberUIModel(
        val id: Long = 0,
        val displayName: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val preferredName: String? = null,
        val birthDay: Date? = null
)

/**
 * Builds the URL from the member id and the requested size through Member.getImageUrl.
 */
fun MemberUIModel.avatarUrl(size: Int) : String {
        return Member.getImageUrl(this.id, size)
}
