/*
 * Contract for upcoming-session collections: data presence, emptiness, per-member session lists,
 * registration link.
 */
package com.elrafen.sestudio.dashboard.model

interface NextEventCollection<T: DashboardMemberMyNext> {

    val hasData: Boolean

    fun isEmpty(): Boolean

    fun getSessionById(memberId: Long): List<T>?

    fun registrableLink(): String?

}
