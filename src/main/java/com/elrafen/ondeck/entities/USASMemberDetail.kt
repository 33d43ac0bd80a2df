/*
 * Holds one member's USA Swimming record as an immutable data class, with an expiry flag derived
 * from its registration list.
 */
package com.elrafen.ondeck.entities

import java.util.Date

data class USASMemberDetail(
    val birthDate: Date,
    val clubId: String,
    val competitionCategory: String,
    val firstName: String,
    val lastName: String,
    val linkedMemberId: Int,
    val memberId: String,
    val memberStatus: USASMemberStatus,
    val middleName: String,
    val modifiedDatetime: Date,
    val oldUsasId: String,
    val preferredName: String,
    val registrations: List<USASRegistration>,
    val sourceType: USASSourceType,
    val suffix: String,
    val teamId: Int
) : ODObject() {

    /**
     * Only the first registration counts: an empty list gives false, even if later entries are
     * Expired.
     */
    val isExpired: Boolean
        get() = registrations.isNotEmpty() && registrations[0].regStatus == USASRegStatus.Expired
}
