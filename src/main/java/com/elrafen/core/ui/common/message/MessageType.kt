/*
 * Maps message types to display labels and back. messageType accepts the same labels that toString
 * returns, so they round-trip; any unknown string becomes EMAIL.
 */
package com.elrafen.core.ui.common.message

enum class MessageType {
    EMAIL, SMS, PUSH;

    override fun toString(): String {
        return when (this) {
            EMAIL -> "Email"
            SMS -> "SMS"
            PUSH -> "Push Notification"
        }
    }

    companion object {
        fun messageType(type: String): MessageType {
            return when (type) {
                "SMS" -> SMS
                "Push Notification" -> PUSH
                else -> EMAIL
            }
        }
    }
}
