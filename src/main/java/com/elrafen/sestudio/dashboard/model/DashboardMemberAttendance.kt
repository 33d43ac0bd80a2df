/*
 * Common read-only contract for dashboard attendance rows, implemented by class and practice
 * attendance; extending Serializable makes every implementation serializable.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

interface DashboardMemberAttendance : Serializable {
    fun getId(): Long
    fun getEventTitle(): String
    fun isEmpty(): Boolean
    fun isNoCurrentData(): Boolean
    fun getAttDate(): Date?
    fun isVisitor(): Boolean?
    fun getNote(): String?
    fun isHasVideo(): Boolean
    fun getAttnState(): Int
}
