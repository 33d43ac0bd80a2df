/*
 * Event carrying a type string and optional payload; isMe compares types.
 */
package com.elrafen.core.ui.takeattendance

class PracticeDetailEvent(val type: String, val data: Any? = null) {
    fun isMe(type: String): Boolean {
        return this.type == type
    }
}
