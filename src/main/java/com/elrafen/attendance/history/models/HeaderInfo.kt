/*
 * Collects the ItemInfo rows shown under one titled header and derives a summary percentage for
 * them. Rows are added through the append methods, calculatePercentage averages the rows'
 * attendance into a private field, and getPercentage only formats that field, so it reads 0% until
 * calculatePercentage has run. normalizeRosterList pads an empty group with a placeholder row and
 * records whether real rows exist.
 */
package com.elrafen.attendance.history.models

import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.utilities.Utils

class HeaderInfo(var headerId: Int, var title: String?) {
    var isHasItem = false
        private set
    private var percentage = 0f
    var items: MutableList<ItemInfo>? = ArrayList()

    fun getIndexOf(item: ItemInfo): Int {
        return if (items == null) -1 else items!!.indexOf(item)
    }

    fun appendWorkoutToGroup(
        practiceAttendance: PracticeAttendance,
        isGroupedByRoster: Boolean
    ): ItemInfo {
        val itemInfo = ItemInfo(practiceAttendance)
        // The subheader shows the dimension the group is not keyed by: roster groups label rows by
        // location, other groups label them by roster name.
        if (isGroupedByRoster) {
            itemInfo.subHeader = itemInfo.locationName
        } else {
            itemInfo.subHeader = itemInfo.rosterGroupName
        }
        items!!.add(itemInfo)
        return itemInfo
    }

    fun appendWorkoutToMostRecentGroup(practiceAttendance: PracticeAttendance): ItemInfo {
        val itemInfo = ItemInfo(practiceAttendance, true)
        items!!.add(itemInfo)
        return itemInfo
    }


    fun getPercentage(): String {
        return String.format("%d", percentage.toInt()) + "%"
    }

    /**
     * Header rows have no workout, so they add 0 to the sum and are left out of the count. Two
     * workouts at 50 and 100 give 150 / 2 = 75.
     */
    fun calculatePercentage() {
        if (items.isNullOrEmpty()) {
            percentage = 0f
            return
        }
        var sum =0f
        var countWorkout = 0
        items?.forEach {
            if (it.isItemHeader.not()) {
                countWorkout ++
            }
            sum += it.workout?.attendedPercentage ?: 0f
        }
        percentage = Utils.round(sum/countWorkout, 0)
    }

    /**
     * Header rows carry no workout, so only workout-backed rows are returned, in list order.
     */
    fun getWorkoutGroup(): List<PracticeAttendance> {
        val arrays = ArrayList<PracticeAttendance>()
        items?.forEach {
            if (it.workout != null) {
                arrays.add(it.workout!!)
            }
        }
        return arrays
    }

    /**
     * Returns how many rows the group will show. An empty group gets one header row with empty
     * text and isHasItem false, so it still takes up one row.
     */
    fun normalizeRosterList(): Int {
        if (items!!.size > 0) {
            isHasItem = true
            return items!!.size
        } else {
            items!!.add(ItemInfo(""))
            isHasItem = false
            return 1
        }

    }
}
