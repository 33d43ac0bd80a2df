/*
 * Contract for a member's upcoming dashboard item, with a mutable empty flag that marks
 * placeholder entries.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

interface DashboardMemberMyNext : Serializable {
    fun isEmpty(): Boolean
    fun setEmpty(empty: Boolean)
    fun getTitle(): String
    fun getStartDate(): Date?
    fun getEndDate(): Date?
    fun getCreatedDate(): Date?
    fun getId(): Long {
        return 0
    }
    fun getDate(): Date?
}
