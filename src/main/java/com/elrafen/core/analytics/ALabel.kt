/*
 * Compile-time label strings reached as ALabel.NAME. Several have the same text as AAction
 * constants, such as "cancel", "save" and "take_attendance_now".
 */
package com.elrafen.core.analytics

class ALabel {
    companion object {
        const val MEMBERS = "members"
        const val CLASSES = "classes"
        const val Cancel = "cancel"
        const val Save = "save"
        const val CancelDiscard = "cancel_discard"
        const val TakeAttdNow = "take_attendance_now"
        const val UpdateAttd = "updates_attendance"
    }
}
