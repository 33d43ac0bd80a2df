/*
 * One list row, either backed by a practice attendance or a plain text header. Workout rows look
 * up their roster and location names from CacheDataManager when built, and header rows leave all
 * workout fields null. getTitle and getPercentage format the row based on which kind it is and on
 * the most-recent flag.
 */
package com.elrafen.attendance.history.models

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.utilities.Utils

class ItemInfo {
    var workout: PracticeAttendance? = null
        private set
    var rosterGroupName: String?= null
        private set
    var isMostRecentItem = false
        private set
    var isItemHeader = false
        private set
    var itemHeader:String?= null
        private set
    var subHeader: String? = null
    var locationName: String? = null
        private set

    /**
     * Header rows have no workout and return -1.
     */
    fun getRosterId(): Int {
        return if (workout != null) workout!!.groupId else - 1
    }

    fun getLocationId(): Int {
        return if (workout != null) workout!!.locationId else -1
    }

    constructor(practiceAttendance: PracticeAttendance, isMostRecentItem: Boolean){
        workout = practiceAttendance
        this.isMostRecentItem = isMostRecentItem
        setLocationAndRosterGroupName()
    }

    constructor(practiceAttendance: PracticeAttendance) {
        workout = practiceAttendance
        setLocationAndRosterGroupName()
    }

    constructor(header: String) {
        isItemHeader = true
        itemHeader = header
    }

    /**
     * Only the workout constructors call this, after setting workout, so the !! holds there.
     */
    private fun setLocationAndRosterGroupName() {
        rosterGroupName = CacheDataManager.getRosterName(workout!!.groupId)
        locationName = CacheDataManager.getLocationName(workout!!.locationId)
    }

    /**
     * Header rows give an empty string. toInt truncates, so 87.9 becomes "87%".
     */
    fun getPercentage(): String {
        var text = ""
        if (workout != null) {
            text = String.format("%d", workout!!.attendedPercentage.toInt()) + "%"
        }
        return text
    }

    /**
     * Header rows return their text. Most-recent rows show only the time, and other rows show both
     * date and time.
     */
    fun getTitle(): String? {
        if (isItemHeader) {
            return itemHeader
        }

        var title = ""
        if (workout != null) {
            title = if (isMostRecentItem)
                Utils.dateToTimeString(workout!!.date)
            else Utils.dateToDateTimeString(workout!!.date)
        }
        return title
    }
}
