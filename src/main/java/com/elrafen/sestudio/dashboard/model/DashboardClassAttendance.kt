/*
 * Adapts a class record inherited from MemberClasses to the DashboardMemberAttendance contract
 * used for dashboard attendance rows. Title, slot date and id are read from inherited members.
 * Slot, state, video count and related fields have private setters and start at zero or null. An
 * empty flag, set at construction or through setEmpty, marks placeholder rows.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.sestudio.entities.IClassInfo
import com.elrafen.sestudio.entities.MemberClasses
import java.util.Date

class DashboardClassAttendance(isEmpty: Boolean = false,
                               var isRegistrable : Boolean = false) : MemberClasses(), DashboardMemberAttendance, IClassInfo {
    var slot: Int = 0
        private set
    var state: Int = 0
        private set
    var takenAt: Date? = null
        private set
    var passedSkills: List<Int>? = null
        private set
    var videoCount = 0
        private set
    var isVideoEnable = false
    private var visitor: Boolean = false
    private var note: String? = null
    private var empty = false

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
        return slotDate
    }

    override fun isNoCurrentData(): Boolean {
        // Reports no data only when the slot date is missing and slot is 0; either one alone
        // counts as data.
        return null == slotDate && slot == 0
    }

    override fun isHasVideo(): Boolean {
        // Both conditions must hold: video enabled with a count of 0 gives false.
        return isVideoEnable && videoCount > 0
    }

    override fun getAttnState(): Int {
        return state
    }

    override fun isVisitor(): Boolean? {
        // Declared nullable by the interface, but always returns the non-null visitor flag.
        return visitor
    }

    override fun getNote(): String? {
        return note
    }

    override fun getId(): Long {
        return classId.toLong()
    }
}
