/*
 * Acts as an attendance state that stands for no state. Every member returns an empty string,
 * false or zero, so it counts as neither attendance, in, out nor excused.
 */
package com.elrafen.ondeck.entities

import com.elrafen.mainset.model.IAttendanceState

class NullAttendanceType: IAttendanceState {
    override fun getShortName(): String
        = ""

    override fun getTitle(): String
        = ""

    override fun getNameOnPopup(): String
        = ""

    override fun isAttendance(): Boolean
        = false
    override fun isInType(): Boolean
        = false
    override fun isOutType(): Boolean
        = false
    override fun isExcusedType(): Boolean
        = false
    override fun getId(): Int
        = 0
    override fun getCode(): String
        = ""
    override fun getColor(): String
        = ""
    override fun getAttPercent(): Float
        = 0f
    override fun getAttCount(): Int
        = 0

    /**
     * The next state is this object's own id, 0, rather than any real state's id.
     */
    override fun nextStateId(): Int {
        return 0
    }

}
