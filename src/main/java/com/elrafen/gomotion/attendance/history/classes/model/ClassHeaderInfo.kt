/*
 * Groups attendance rows under one titled header, keeping an ordered list that mixes attendance
 * entries and sub-header rows. Callers append rows through the two append methods. They then call
 * calculatePercentage to average the entries, and normalizeRosterList to record whether the group
 * has rows and how many it shows.
 */
package com.elrafen.gomotion.attendance.history.classes.model

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.ClassAttendance

class ClassHeaderInfo(title : String?){
    /**
     * The id is random, so two headers with the same title still get different ids.
     */
    var headerId: Int = Utils.getRandomInt()
    var title: String? = title
    var items: MutableList<ClassItemInfo>? = mutableListOf()
    @get:JvmName("isHasItem")
    var hasItem: Boolean = false
        private set
    fun getIndexOf(item: ClassItemInfo): Int
    {
        // The lookup uses ClassItemInfo.equals, which compares random ids only.
        return items?.indexOf(item) ?: -1
    }
    private var percentage = 0f
    fun appendClassAttendanceToGroup(classAttendance: ClassAttendance?, sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY): ClassItemInfo
    {
        val itemInfo = ClassItemInfo(classAttendance)
        // With PROGRAM sorting the sub-header is the sub-program title; any other sort uses the
        // program title.
        if(sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM){
            itemInfo.subHeader = itemInfo.classAttendance?.subProgramTitle
        }
        else{
            itemInfo.subHeader = itemInfo.classAttendance?.programTitle
        }
        // This throws if items has been set to null.
        items!!.add(itemInfo)
        return itemInfo
    }
    fun appendSubHeader(header: String): ClassItemInfo
    {
        val itemInfo = ClassItemInfo(header)
        items!!.add(itemInfo)
        return itemInfo
    }
    fun getPercentage(): String
    {
        // The stored value is truncated to an integer before the percent sign is added.
        return "${String.format("%d", percentage.toInt())}%"
    }
    fun calculatePercentage()
    {
        var count = 0
        var total = 0f
        items?.forEach {
            if(!it.isItemHeader)
            {
                // Only non-header rows add to the divisor, so sub-header rows do not dilute the
                // average.
                count++
            }
            if(it.classAttendance != null){
                // This throws if an entry's attendancePercentage is null.
                total += it.classAttendance?.attendancePercentage?.toFloat()!!
            }
        }
        percentage = when (count) {
            // Example: entries at 80 and 91 with one sub-header give total 171 and count 2, so
            // 85.5 is passed to Utils.round with 0 digits.
            0 -> 0f
            else -> Utils.round(total / count , 0)
        }
    }
    fun getClassAttendanceGroup(): List<ClassAttendance>
    {
        val result = mutableListOf<ClassAttendance>()
        items?.forEach {
            if(it.classAttendance != null){
                result.add(it.classAttendance!!)
            }
        }
        return result
    }
    fun normalizeRosterList(): Int{
        return if(items != null && items?.isNotEmpty() == true)
        {
            hasItem = true
            // Returns the row count, including sub-header rows.
            items?.count() ?: 0
        } else {
            // An empty group gets a single blank header row as placeholder
            items?.add(ClassItemInfo(""))
            hasItem = false
            1
        }
    }
}
