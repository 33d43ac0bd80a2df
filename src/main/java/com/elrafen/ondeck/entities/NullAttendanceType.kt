package com.elrafen.ondeck.entities

import com.elrafen.mainset.model.IAttendanceState

/**
 * Placeholder state with id 0, empty text and no attendance, for use where no real state exists.
 */
class NullAttendanceType: IAttendanceState {
    override val shortName: String
        get() = ""

    override val title: String
        get() = ""

    override val nameOnPopup: String
        get() = ""

    override val isAttendance: Boolean
        get() = false
    override val isInType: Boolean
        get() = false
    override val isOutType: Boolean
        get() = false
    override val isExcusedType: Boolean
        get() = false
    override val id: Int
        get() = 0
    override val code: String
        get() = ""
    override val color: String
        get() = ""
    override val attPercent: Float
        get() = 0f
    override val attCount: Int
        get() = 0

    /**
     * Returns 0, so cycling from this state stays on it.
     */
    override fun nextStateId(): Int {
        return 0
    }

}
