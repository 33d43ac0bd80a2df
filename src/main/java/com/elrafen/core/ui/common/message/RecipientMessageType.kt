/*
 * Recipient categories are parsed only from their exact names; null or unrecognised strings,
 * including lowercase ones, become USERS.
 */
package com.elrafen.core.ui.common.message

enum class RecipientMessageType {
    USERS, ATTENDEES, MENTORS;

    companion object {
        fun recipientMessageType(type: String?): RecipientMessageType {
            return when (type) {
                "MENTORS" -> MENTORS
                "ATTENDEES" -> ATTENDEES
                else -> USERS
            }
        }
    }
}
