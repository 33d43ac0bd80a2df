/*
 * Represents one row of a group, either an attendance entry or a text header, chosen by the
 * constructor used. Header rows have no attendance, so their title comes from itemHeader, while
 * entry rows show a formatted start date and a percentage. Equality uses only the random id, so
 * two rows holding the same attendance are not equal.
 */
package com.elrafen.gomotion.attendance.history.classes.model

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.ClassAttendance

class ClassItemInfo{
    var id: Int = Utils.getRandomInt()
    var classAttendance: ClassAttendance? = null
        /**
         * This is null on header rows.
         */
        private set
    var isItemHeader: Boolean = false
        private set
    var itemHeader: String? = null
        private set
    var subHeader: String? = null
    constructor(classAttendance: ClassAttendance?){
        this.classAttendance = classAttendance
    }
    constructor(header: String)
    {
        this.isItemHeader = true
        this.itemHeader = header
    }
    fun getTitle(): String?
    {
        return if(this.isItemHeader)
        {
            this.itemHeader
        } else {
            // For entry rows the title is the formatted start date, or empty when there is no
            // attendance.
            this.classAttendance?.let { Utils.dateToDateTimeString(it.modelStartDate) } ?: ""
        }
    }
    fun getPercentage(): String
    {
        return this.classAttendance?.let { "${String.format("%d", it.attendancePercentage)}%" } ?: ""
    }
    /**
     * PROGRAM sorting returns the class id and any other sort returns the program id; a header row
     * throws here.
     */
    fun getSubItemId(sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY?): Int {
        return if(sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM){
            classAttendance!!.classId
        }
        else{
            classAttendance!!.programId
        }
    }
    override fun equals(other: Any?): Boolean {
        // Only the id is compared, so rows are matched by identity of creation, not by content.
        return (other as? ClassItemInfo)?.let {
            it.id == id
        } ?: false
    }
    fun hasTokenRegistered(): Boolean
    {
        // This is false for header rows.
        return classAttendance?.hasTokenRegistered() ?: false
    }
}
