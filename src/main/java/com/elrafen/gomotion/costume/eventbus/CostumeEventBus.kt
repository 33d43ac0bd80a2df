/*
 * Describes an event as a string type with an optional payload, and isMe checks whether an event's
 * type equals the given string.
 */
package com.elrafen.gomotion.costume.eventbus

data class CostumeEventBus(
    val type: String, val data: Any? = null
) {
    fun isMe(type: String) = this.type == type

    enum class CostumeEventType {
        COSTUME_MEMBER_SIZING_SAVED,
        COSTUME_SIZING_ATTENDANCE
    }
}
