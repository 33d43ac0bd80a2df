/*
 * Represents an upcoming class for the dashboard. The interface getters return private fields,
 * with getDate returning slotDate and getId returning classId. The readable class fields have
 * private setters, so only the empty flag and isRegistrable can be changed through public code.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

class DashboardMyNextClass : DashboardMemberMyNext, Serializable {
    var classId: Long = 0
        private set
    private val title = ""
    val slotName = ""
    var slotDate: Date? = null
        private set
    var slot = 0
        private set
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var createdDate: Date? = null
    var isRegistrable: Boolean = false

    override fun getDate(): Date? = slotDate

    /**
     * The constructor body runs after all property initializers, including the initializer of
     * empty declared below, so the passed flag replaces the false default.
     */
    constructor(isEmpty: Boolean = false) {
        this.empty = isEmpty
    }

    private var empty = false

    override fun isEmpty(): Boolean {
        return empty
    }

    override fun setEmpty(empty: Boolean) {
        this.empty = empty
    }

    override fun getId(): Long = classId

    override fun getTitle(): String {
        return title
    }

    override fun getStartDate(): Date? {
        return startDate
    }

    override fun getEndDate(): Date? {
        return endDate
    }

    override fun getCreatedDate(): Date? {
        return createdDate
    }
}
