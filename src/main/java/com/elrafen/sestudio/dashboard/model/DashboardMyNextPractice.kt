/*
 * Represents an upcoming practice for the dashboard. getDate returns practiceDate, and getId
 * returns the private id field, not practiceId or practiceScheduleId. The start, end and created
 * dates are private and can only be read through the interface getters.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

class DashboardMyNextPractice : DashboardMemberMyNext, Serializable {
    var practiceId: Long = 0
        private set
    var practiceScheduleId: Long = 0
        private set
    private var id: Long = 0
    var practiceDate: Date? = null
        private set
    private val title = ""


    private var empty = false
    /**
     * The constructor body runs after every property initializer, including the one for empty
     * above, so the passed flag replaces the false default.
     */
    constructor(isEmpty: Boolean = false) {
        this.empty = isEmpty
    }
    override fun isEmpty(): Boolean {
        return empty
    }

    override fun setEmpty(empty: Boolean) {
        this.empty = empty
    }

    override fun getId(): Long = id

    override fun getTitle(): String {
        return title
    }

    private var startDate: Date? = null
    private var endDate: Date? = null
    private var createdDate: Date? = null
    override fun getDate(): Date? = practiceDate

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
