/*
 * Adapts a practice attendance record to DashboardMemberAttendance for dashboard rows. The
 * interface getters map to practice fields: getId returns practiceId, getAttnState returns
 * practiceAttendanceState, and the attendance date is takenAt. Descriptive fields are vals with
 * fixed defaults, and counters have private setters, so only the empty flag changes through public
 * methods.
 */
package com.elrafen.sestudio.dashboard.model

import java.util.Date

class DashboardPracticeAttendance(isEmpty: Boolean = false) : DashboardMemberAttendance {
    val title = ""
    val eventType = ""
    var practiceId: Long = 0
        private set
    val swimmerNote = ""
    val practiceNote = ""
    var practiceScheduleId: Long = 0
        private set
    var currId: Long = 0
        private set
    var memberId: Long = 0
        private set
    var practiceAttendanceState: Int = 0
        private set
    var practiceAttendanceStateRate: Float = 0.toFloat()
        private set
    val practiceAttendanceStateName = ""
    val practiceAttendanceStateAbbr = ""
    var practiceDate: Date? = null
        private set
    var practiceDistance: Float = 0.toFloat()
        private set
    val distanceType = ""
    var takenAt: Date? = null
        private set
    private var empty = false
    private val note = ""
    private var visitor: Boolean = false

    init {
        this.empty = isEmpty
    }

    override fun isEmpty(): Boolean {
        return empty
    }

    fun setEmpty(isEmpty: Boolean) {
        empty = isEmpty
    }

    override fun getEventTitle(): String {
        return title
    }

    override fun getAttDate(): Date? {
        return takenAt
    }

    /**
     * Unlike class attendance, only takenAt decides this, so a row with a practiceDate but no
     * takenAt still reports no current data.
     */
    override fun isNoCurrentData(): Boolean {
        return takenAt == null
    }

    override fun getAttnState(): Int {
        return practiceAttendanceState
    }

    /**
     * Returns note, not swimmerNote or practiceNote, and narrows the interface's nullable type to
     * a non-null String.
     */
    override fun getNote(): String {
        return note
    }

    override fun isVisitor(): Boolean {
        return visitor
    }

    override fun getId(): Long {
        return practiceId
    }

    /**
     * Practice rows never report video.
     */
    override fun isHasVideo(): Boolean {
        return false
    }
}
