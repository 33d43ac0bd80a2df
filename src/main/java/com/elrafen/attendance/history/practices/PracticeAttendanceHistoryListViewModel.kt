/*
 * Builds the practice attendance history list as collapsible sections, grouped by roster, by
 * location, or by day, and publishes them through LiveData. loadAllPractices asks
 * AttendanceDataManager for practices in the selected date range; its success callback calls
 * prepareSections, which evaluates the sections getter on a JavaAsyncTask and posts the result to
 * onSectionsPrepared. The getter uses sortBy to pick one builder, and for the most recent order
 * hasMostRecentWithGroup picks between two. Every builder clears and refills
 * allPracticeAttendances and narrows each list of practices with filterSuitablePractice, which
 * applies the current saved view's filters and keyword.
 */
package com.elrafen.attendance.history.practices

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.attendance.history.models.HeaderInfo
import com.elrafen.attendance.history.models.ItemInfo
import com.elrafen.core.R
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION
import com.elrafen.ondeck.entities.Constants.DATE_RANGE.CUSTOM
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.ArrayUtils

class PracticeAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {
    /**
     * Chooses the builder in the sections getter; updateSortByValue replaces it from the saved
     * view.
     */
    override var sortBy: ATTENDANCE_HISTORY_SORT_BY = ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
    /**
     * When true, the most recent order splits each day into "roster | location" groups instead of
     * listing the day's practices flat.
     */
    var hasMostRecentWithGroup = false

    /**
     * Sorts on taken_date, the same field as the "Most Recent" entry in getSortValues.
     */
    override val defaultSortOrder: Order
        get() = Order("taken_date", false, true)

    override val savedViewSpecId: String
        get() = "attendance-history-practices"

    /**
     * Maps the saved view's sort field to an enum value: member_group_id gives ROSTER_LOCATION,
     * location_id gives LOCATION_ROSTER, and any other name, taken_date included, gives
     * MOST_RECENT. It returns without changing sortBy when there is no saved view or the view has
     * no sort.
     */
    override fun updateSortByValue() {
        val savedFilter = currentSavedView ?: return
        val sortedBy = savedFilter.sortedBy ?: return
        val defaultSort: ATTENDANCE_HISTORY_SORT_BY
        if (sortedBy.name == "member_group_id") {
            defaultSort = ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION
        } else if (sortedBy.name == "location_id") {
            defaultSort = ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER
        } else {
            defaultSort = ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
        }
        // Direction is the inverse of isAsc, so a saved sort with isAsc false makes the builders
        // order names Z to A.
        defaultSort.setDescendingOrder(!sortedBy.isAsc)
        sortBy = defaultSort
    }

    /**
     * Returns five entries in a fixed order. Their field names are the ones updateSortByValue
     * recognises, and the boolean is true for both Z - A entries and for Most Recent.
     */
    override fun getSortValues(): MutableList<SortValue> {
            val values = mutableListOf<SortValue>()
            var sortValue: SortValue

            sortValue = SortValue("member_group_id", false)
            sortValue.title = "Member Groups (A - Z)"
            values.add(sortValue)
            // Setting this after add still applies, because the list holds a reference to the same
            // SortValue object.
            sortValue.isNullSide = false

            sortValue = SortValue("member_group_id", true)
            sortValue.title = "Member Groups (Z - A)"
            sortValue.isNullSide = false
            values.add(sortValue)

            sortValue = SortValue("location_id", false)
            sortValue.title = "Locations (A - Z)"
            values.add(sortValue)
            sortValue.isNullSide = false

            sortValue = SortValue("location_id", true)
            sortValue.title = "Locations (Z - A)"
            sortValue.isNullSide = false
            values.add(sortValue)

            sortValue = SortValue("taken_date", true)
            sortValue.title = "Most Recent"
            sortValue.isNullSide = false
            values.add(sortValue)

            return values
        }

    /**
     * Receives the non-empty sections each time prepareSections finishes.
     */
    val onSectionsPrepared: MutableLiveData<List<Section<ItemInfo>>> by lazy {
        MutableLiveData<List<Section<ItemInfo>>>()
    }

    /**
     * Each builder clears this list first and then appends every practice it places into a
     * section, in display order, so it always matches the last list that was built.
     */
    val allPracticeAttendances = ArrayList<PracticeAttendance>()

    /**
     * The waiting message is set before the task starts and cleared in onPostExecute, just before
     * the sections are published. It therefore stays visible for the whole build.
     */
    fun prepareSections() {
        this.showWaitingMessage.value = UIHelper.getResourceString(R.string.message_waiting)
        object : JavaAsyncTask<Void?, Void?, MutableList<Section<ItemInfo>>>() {
            override fun onPreExecute() {
            }

            override fun doInBackground(vararg params: Void?): MutableList<Section<ItemInfo>> {
                // Reading the getter here runs the selected builder, filtering and cache lookups
                // off the main thread.
                return this@PracticeAttendanceHistoryListViewModel.sections;
            }

            override fun onPostExecute(result: MutableList<Section<ItemInfo>>?) {
                this@PracticeAttendanceHistoryListViewModel.showWaitingMessage.value = null
                this@PracticeAttendanceHistoryListViewModel.onSectionsPrepared.value = result
            }
        }.execute()
    }

    /**
     * Uses selectedDateRange as the base class currently holds it.
     */
    fun loadAllPractices() {
        loadPracticesByDateRange(selectedDateRange)
    }

    /**
     * The location and roster id lists are passed empty. onResponse ignores its result and only
     * rebuilds the sections. On error the message is shown as a toast, progress is hidden and no
     * sections are rebuilt.
     */
    private fun loadPracticesByDateRange(selectedDateRange: DateRange) {
        val locationIds = ArrayList<Int>()
        val rosterGroupIds = ArrayList<Int>()
        this.showWaitingProgress.value = true
        AttendanceDataManager.getPracticesByDateRange(
            selectedDateRange,
            locationIds,
            rosterGroupIds,
            ArrayList(),
            object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onPrepare() {
                }

                override fun onResponse(result: IRequestStatusProvider) {
                    this@PracticeAttendanceHistoryListViewModel.showWaitingProgress.value = false
                    this@PracticeAttendanceHistoryListViewModel.prepareSections()
                }

                override fun onError(errorMessage: String) {
                    this@PracticeAttendanceHistoryListViewModel.showToastMessage.value = errorMessage
                    this@PracticeAttendanceHistoryListViewModel.showWaitingProgress.value = false
                }
            },
            null)
    }

    /**
     * The builders add a section for every roster, location or day, even when it has no practices.
     * This step keeps only sections with at least one row. For example, a roster with no matching
     * practices keeps an empty section from getSectionsByRosters and is dropped here.
     */
    protected val sections: MutableList<Section<ItemInfo>>
        get() {
            val originalSections: List<Section<ItemInfo>>?
            when (sortBy) {
                ROSTER_LOCATION -> originalSections = getSectionsByRosters()
                LOCATION_ROSTER -> originalSections = getSectionsByLocations()
                else -> originalSections = this.getSectionsByMostRecent(this.hasMostRecentWithGroup)
            }

            // REMOVE ROW WITHOUT DATA
            val filteredSections = mutableListOf<Section<ItemInfo>>()
            // Every branch of the when above assigns a list, so the non-null assertion holds.
            for (i in originalSections!!.indices) {
                val section = originalSections[i]
                if (section.items!!.size > 0) {
                    filteredSections.add(section)
                }
            }

            return filteredSections
        }

    /**
     * Produces one section per roster group with a positive id, plus an unspecified group. Within
     * a section, each location gets a label row followed by that location's practice rows, and a
     * HeaderInfo built from the same rows is stored as the section's extra.
     */
    protected fun getSectionsByRosters(): MutableList<Section<ItemInfo>> {
        allPracticeAttendances.clear()
        val rosterGroups = mutableListOf<RosterGroup>()
        if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().rosters)) {
            for (rosterGroup in CacheDataManager.getSelectOptions().rosters) {
                // Ids of zero or below are skipped. The unspecified group is added separately
                // below and is sorted by name together with the others.
                if (rosterGroup.id > 0) {
                    rosterGroups.add(rosterGroup)
                }
            }
        }
        val unspecifiedRoster = ApplicationDataManager.createUnSpecifiedRosterGroup()
        rosterGroups.add(unspecifiedRoster)

        // Compares lowercased names in the default locale, and swaps the operands for descending
        // order. For example, "Blue" and "alpha" come out as alpha then Blue in ascending order,
        // and Blue then alpha in descending order.
        rosterGroups.sortWith { g1, g2 -> if (sortBy.isDescendingOrder) g2.name.lowercase(Locale.getDefault()).compareTo(g1.name.lowercase(Locale.getDefault())) else g1.name.lowercase(Locale.getDefault()).compareTo(g2.name.lowercase(Locale.getDefault())) }

        val sections = mutableListOf<Section<ItemInfo>>()
        var i = 0
        val length = rosterGroups.size
        while (i < length) {
            val rosterGroup = rosterGroups[i]
            // Collects the location labels and workouts of this roster; it is normalised and its
            // percentage computed only after all rows are appended.
            val rosterItem = HeaderInfo(rosterGroup.id, rosterGroup.name)
            val rosterSection = Section<ItemInfo>()
            rosterSection.items = mutableListOf()
            rosterSection.title = rosterGroup.name
            rosterSection.isHidden = false
            rosterSection.isOpenned = true
            sections.add(rosterSection)

            val practices =
                AttendanceDataManager.getRosterPracticesByRosterId(rosterGroup.id)
            // Skipping here leaves the section empty and without an extra; the sections getter
            // removes it later.
            if (practices == null || practices.size == 0) {
                ++i
                continue
            }
            // Works on a filtered copy, so the sort below does not reorder the list returned by
            // AttendanceDataManager.
            val filteredPractices = filterSuitablePractice(practices, currentKeyword)
            if (filteredPractices.size == 0) {
                ++i
                continue
            }

            for (practice in filteredPractices) {
                // Writes the resolved name onto each practice; the sort and the grouping below
                // both depend on it.
                practice.locationName = CacheDataManager.getLocationName(practice.locationId)
            }

            // Orders by location name so that the first-seen order of names below comes out
            // sorted. Within one name, practices keep their earlier relative order because the
            // sort is stable.
            filteredPractices.sortWith { p1, p2 -> if (sortBy.isDescendingOrder) p2.locationName.lowercase(Locale.getDefault()).compareTo(p1.locationName.lowercase(Locale.getDefault())) else p1.locationName.lowercase(Locale.getDefault()).compareTo(p2.locationName.lowercase(Locale.getDefault())) }

            // The list keeps each distinct name once, in first-seen order, and the map collects
            // the practices for each name. Two locations with the same name therefore merge into
            // one group.
            val filteredLocations = mutableListOf<String>()
            val filteredLocationPractices = hashMapOf<String, MutableList<PracticeAttendance>>()
            for (practice in filteredPractices) {
                if (!filteredLocations.contains(practice.locationName)) {
                    filteredLocations.add(practice.locationName)
                }
                if (!filteredLocationPractices.containsKey(practice.locationName)) {
                    filteredLocationPractices[practice.locationName] = mutableListOf()
                }
                filteredLocationPractices[practice.locationName]!!.add(practice)
            }

            for (j in filteredLocations.indices) {
                val locationItem = ItemInfo(filteredLocations[j])

                // The label row goes both into the header's items and into the section's rows, and
                // this location's workouts are appended right after it.
                rosterItem.items?.add(locationItem)
                rosterSection.items!!.add(locationItem)

                for (k in filteredLocationPractices[filteredLocations[j]]!!.indices) {
                    val attendance = filteredLocationPractices[filteredLocations[j]]!![k]
                    // Returns the row to show for this practice. The flag is true in this
                    // roster-first path and false in the location-first and grouped most recent
                    // paths.
                    val workout = rosterItem.appendWorkoutToGroup(attendance, true)

                    rosterSection.items!!.add(workout)
                    allPracticeAttendances.add(attendance)
                }
            }

            // Runs only after every workout of this roster has been appended, so the totals cover
            // the whole section.
            rosterItem.normalizeRosterList()
            rosterItem.calculatePercentage()
            rosterSection.extra = rosterItem

            ++i
        }
        return sections
    }

    /**
     * Mirrors getSectionsByRosters with the roles swapped. It makes one section per location with
     * a positive id plus an unspecified location, and within each section it groups practice rows
     * under roster-name label rows.
     */
    protected fun getSectionsByLocations(): MutableList<Section<ItemInfo>> {
        allPracticeAttendances.clear()
        val locations = mutableListOf<Location>()
        if (!CollectionUtils.isEmpty(CacheDataManager.getSelectOptions().locations)) {
            for (location in CacheDataManager.getSelectOptions().locations) {
                if (location.id > 0) {
                    locations.add(location)
                }
            }
        }

        val unspecifiedLocation = ApplicationDataManager.createUnSpecifiedLocation()
        locations.add(unspecifiedLocation)

        locations.sortWith { l1, l2 -> if (sortBy.isDescendingOrder) l2.name.lowercase(Locale.getDefault()).compareTo(l1.name.lowercase(Locale.getDefault())) else l1.name.lowercase(Locale.getDefault()).compareTo(l2.name.lowercase(Locale.getDefault())) }

        val sections = mutableListOf<Section<ItemInfo>>()
        var i = 0
        val length = locations.size
        while (i < length) {
            val location = locations[i]
            val locationItem = HeaderInfo(location.id, location.name)
            val locationSection = Section<ItemInfo>()
            locationSection.items = mutableListOf()
            locationSection.title = location.name
            locationSection.isHidden = false
            locationSection.isOpenned = true
            sections.add(locationSection)

            val practices =
                AttendanceDataManager.getLocationPracticesByLocationId(location.id)
            // An empty location keeps an empty section, which the sections getter later drops.
            if (practices == null || practices.size == 0) {
                ++i
                continue
            }

            val filteredPractices = filterSuitablePractice(practices, currentKeyword)
            if (filteredPractices.size == 0) {
                ++i
                continue
            }

            for (practice in filteredPractices) {
                // Roster names come from groupId here, while the member_group_id filter in
                // filterPracticesImpl tests rosterGroupId.
                practice.rosterGroupName = CacheDataManager.getRosterName(practice.groupId)
            }

            // Same ordering rule as the location sort in getSectionsByRosters, applied to roster
            // names.
            filteredPractices.sortWith { p1, p2 -> if (sortBy.isDescendingOrder) p2.rosterGroupName.lowercase(Locale.getDefault()).compareTo(p1.rosterGroupName.lowercase(Locale.getDefault())) else p1.rosterGroupName.lowercase(Locale.getDefault()).compareTo(p2.rosterGroupName.lowercase(Locale.getDefault())) }

            // Groups by roster name in first-seen order, so groups appear in the order set by the
            // sort above.
            val filteredRosterGroup = mutableListOf<String>()
            val filteredRosterGroupPractices = hashMapOf<String, MutableList<PracticeAttendance>>()
            for (practice in filteredPractices) {
                if (!filteredRosterGroup.contains(practice.rosterGroupName)) {
                    filteredRosterGroup.add(practice.rosterGroupName)
                }
                if (!filteredRosterGroupPractices.containsKey(practice.rosterGroupName)) {
                    filteredRosterGroupPractices[practice.rosterGroupName] = mutableListOf()
                }
                filteredRosterGroupPractices[practice.rosterGroupName]!!.add(practice)
            }

            for (k in filteredRosterGroup.indices) {
                val rosterGroupItem = ItemInfo(filteredRosterGroup[k])
                locationItem.items!!.add(rosterGroupItem)
                locationSection.items!!.add(rosterGroupItem)

                for (j in filteredRosterGroupPractices[filteredRosterGroup[k]]!!.indices) {
                    val attendance = filteredRosterGroupPractices[filteredRosterGroup[k]]!![j]
                    val workout = locationItem.appendWorkoutToGroup(attendance, false)

                    locationSection.items!!.add(workout)
                    allPracticeAttendances.add(attendance)
                }
            }

            // Totals are computed after all roster groups of this location are in place.
            locationItem.normalizeRosterList()
            locationItem.calculatePercentage()
            locationSection.extra = locationItem

            ++i
        }

        return sections
    }

    /**
     * The flag comes from hasMostRecentWithGroup in the sections getter.
     */
    protected fun getSectionsByMostRecent(isHasGroup: Boolean): MutableList<Section<ItemInfo>> {
        return if (isHasGroup) {
            getSectionsByMostRecentHasGroupByRosterLocation()
        } else getSectionsByMostRecentNoGroup()
    }

    /**
     * Walks back one calendar day at a time and makes one section per day, listing that day's
     * filtered practices newest first. The number of days walked is the number of entries in the
     * date map. For example, with 3 entries and no custom range it visits today, yesterday and the
     * day before, whatever dates the keys hold.
     */
    private fun getSectionsByMostRecentNoGroup(): MutableList<Section<ItemInfo>> {

        allPracticeAttendances.clear()
        val numberOfDays = AttendanceDataManager.getPracticesByMostRecentDate().size

        var sections = mutableListOf<Section<ItemInfo>>()

        val calendar = Calendar.getInstance()
        // For a custom range, days count back from the range end instead of now. The today and
        // yesterday strings follow this anchor but are used only outside custom ranges.
        if (selectedDateRange.dateRange === CUSTOM) {
            calendar.time = selectedDateRange.to!!
        }
        val todayString = Utils.dateToDateString(calendar.time)
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday = Utils.dateToDateString(calendar.time)

        var i = 0
        if (numberOfDays > 0) {
            while (true) {
                // add moves the calendar in place, so it is re-anchored on every pass before
                // stepping back i days.
                calendar.time = Date()
                if (selectedDateRange.dateRange === CUSTOM) {
                    calendar.time = selectedDateRange.to!!
                }
                calendar.add(Calendar.DAY_OF_YEAR, i * -1)
                val dateString = Utils.dateToDateString(calendar.time)

                // The lookup only succeeds when the map keys use the same format as
                // Utils.dateToDateString.
                val practices =
                    AttendanceDataManager.getPracticesByMostRecentDate()[dateString] as MutableList<PracticeAttendance>?

                val dateItem = HeaderInfo(i + 1, dateString)
                val dateSection = Section<ItemInfo>()
                dateSection.items = mutableListOf()
                dateSection.title = dateString
                dateSection.isHidden = false
                dateSection.isOpenned = true
                sections.add(dateSection)

                if (practices == null || practices.size == 0) {
                    // Each early continue repeats the end check, so the loop stops after day
                    // numberOfDays - 1 whether or not that day had practices.
                    if (i + 1 >= numberOfDays) {
                        break
                    }
                    i++
                    continue
                }

                val filteredPractices = filterSuitablePractice(practices, currentKeyword)
                if (filteredPractices.size == 0) {
                    if (i + 1 >= numberOfDays) {
                        break
                    }
                    i++
                    continue
                }

                //sort practices
                filteredPractices.sortWith { p1, p2 ->
                    p2.date.compareTo(
                        p1.date
                    )
                }

                allPracticeAttendances.addAll(filteredPractices)

                for (p in filteredPractices.indices) {
                    // Uses the most recent form of append rather than appendWorkoutToGroup, and
                    // adds no label rows.
                    val practiceItem = dateItem.appendWorkoutToMostRecentGroup(filteredPractices[p])
                    dateSection.items!!.add(practiceItem)
                }

                dateItem.normalizeRosterList()
                dateItem.calculatePercentage()
                dateSection.extra = dateItem

                //change Date to Today
                if (selectedDateRange.dateRange !== CUSTOM) {
                    if (dateString == todayString) {
                        dateItem.title = "Today"
                        dateSection.title = "Today"
                    } else if (dateString == yesterday) {
                        dateItem.title = "Yesterday"
                        dateSection.title = "Yesterday"
                    }
                }

                if (i + 1 >= numberOfDays) {
                    break
                }
                i++
            }
        }
        return sections
    }

    /**
     * Walks the days the same way as getSectionsByMostRecentNoGroup. Within each day it groups
     * practices under a "roster | location" key built from cached names. The groups are sorted
     * with the comparison reversed, and each group gets a label row followed by its workouts.
     */
    private fun getSectionsByMostRecentHasGroupByRosterLocation(): MutableList<Section<ItemInfo>> {

        allPracticeAttendances.clear()
        val numberOfDays = AttendanceDataManager.getPracticesByMostRecentDate().size

        var sections = mutableListOf<Section<ItemInfo>>()

        val calendar = Calendar.getInstance()
        if (selectedDateRange.dateRange === CUSTOM) {
            calendar.time = selectedDateRange.to!!
        }
        val todayString = Utils.dateToDateString(calendar.time)
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday = Utils.dateToDateString(calendar.time)

        var i = 0
        if (numberOfDays > 0) {
            while (true) {
                calendar.time = Date()
                if (selectedDateRange.dateRange === CUSTOM) {
                    calendar.time = selectedDateRange.to!!
                }
                calendar.add(Calendar.DAY_OF_YEAR, i * -1)
                val dateString = Utils.dateToDateString(calendar.time)

                val practices =
                    AttendanceDataManager.getPracticesByMostRecentDate()[dateString] as MutableList<PracticeAttendance>?

                val dateItem = HeaderInfo(i + 1, dateString)
                val dateSection = Section<ItemInfo>()
                dateSection.items = mutableListOf()
                dateSection.title = dateString
                dateSection.isHidden = false
                dateSection.isOpenned = true
                sections.add(dateSection)

                if (practices == null || practices.size == 0) {
                    if (i + 1 >= numberOfDays) {
                        break
                    }
                    i++
                    continue
                }

                val filteredPractices = filterSuitablePractice(practices, currentKeyword)
                if (filteredPractices.size == 0) {
                    if (i + 1 >= numberOfDays) {
                        break
                    }
                    i++
                    continue
                }

                //sort practices
                filteredPractices.sortWith { p1, p2 ->
                    p2.date.compareTo(
                        p1.date
                    )
                }

                // The map holds each key's practices in newest-first order, and the set records
                // each distinct key once.
                val filteredRosterLocations = HashMap<String, MutableList<PracticeAttendance>>()
                val filteredRosterLocationOrder = LinkedHashSet<String>()

                for (p in filteredPractices.indices) {
                    val r = filteredPractices[p]
                    val rosterName = CacheDataManager.getRosterName(r.groupId)
                    val locationName = CacheDataManager.getLocationName(r.locationId)
                    // For example, roster "Blue" at location "Pool" gives the key "Blue | Pool".
                    // Practices with the same pair of names share one group even when their ids
                    // differ.
                    val key = String.format("%s | %s", rosterName, locationName)
                    var practiceList = filteredRosterLocations[key]
                    if (practiceList == null) {
                        practiceList = mutableListOf()
                        filteredRosterLocations[key] = practiceList
                    }
                    practiceList.add(r)
                    filteredRosterLocationOrder.add(key)
                }

                //sort group
                val titles = ArrayList(filteredRosterLocationOrder)
                // Passing str2 before str1 reverses SortUtil.compareString, so the group titles
                // come out in descending order.
                Collections.sort(titles) { str1: String, str2: String ->
                    SortUtil.compareString(
                        str2,
                        str1
                    )
                }
                for (title in titles) {
                    val rosterLocation = title

                    val rosterLocationItem = ItemInfo(rosterLocation)
                    dateItem.items!!.add(rosterLocationItem)
                    dateSection.items!!.add(rosterLocationItem)

                    // Workouts are added right after their group's label row, and in the same
                    // order to allPracticeAttendances.
                    for (p in filteredRosterLocations[rosterLocation]!!.indices) {
                        val attendance = filteredRosterLocations[rosterLocation]!![p]
                        val groupItem = dateItem.appendWorkoutToGroup(attendance, false)
                        dateSection.items!!.add(groupItem)

                        allPracticeAttendances.add(attendance)
                    }
                }


                // Totals are computed after every group of the day has been added.
                dateItem.normalizeRosterList()
                dateItem.calculatePercentage()
                dateSection.extra = dateItem

                //change Date to Today
                if (selectedDateRange.dateRange !== CUSTOM) {
                    if (dateString == todayString) {
                        dateItem.title = "Today"
                        dateSection.title = "Today"
                    } else if (dateString == yesterday) {
                        dateItem.title = "Yesterday"
                        dateSection.title = "Yesterday"
                    }
                }
                if (i + 1 >= numberOfDays) {
                    break
                }
                i++
            }
        }
        return sections
    }

    /**
     * Copies the input, treating null as empty, so callers can sort and keep the result without
     * touching the source list. With no saved filter or no filter entries, the copy is returned as
     * it is. Otherwise each filter is applied in turn, and each one can only narrow the list.
     */
    private fun filterSuitablePractice(
        practices: MutableList<PracticeAttendance>?,
        currentKeyword: String?
    ): MutableList<PracticeAttendance> {
        var filteredPractices = mutableListOf<PracticeAttendance>()
        if (practices != null) {
            filteredPractices.addAll(practices)
        }

        val savedFilter = FilterHelper.createSavedFilter(currentSavedView)
        if (savedFilter == null) {
            return filteredPractices
        }

        val baseFilters = savedFilter.filters ?: return filteredPractices

        for (baseFilter in baseFilters) {
            // Each pass starts from the previous pass's output, so a practice must pass every
            // filter to remain.
            filteredPractices = filterPracticesImpl(filteredPractices, baseFilter)
        }

        return filteredPractices
    }

    /**
     * Keeps the practices that pass one filter, matching the filter key without regard to case.
     * location_id and member_group_id test whether the practice's id is among the filter's int
     * values; for example, values [3, 5] drop a practice whose locationId is 4. name tests
     * currentKeyword instead of the filter's values, and any other key keeps every practice.
     */
    private fun filterPracticesImpl(
        practices: MutableList<PracticeAttendance>,
        baseFilter: IFilter
    ): ArrayList<PracticeAttendance> {
        val filteredPractices = ArrayList<PracticeAttendance>()
        val databaseFieldName = baseFilter.filterKey
        val intValues = BasePagerFragment.getSortedIntValues(baseFilter)

        for (practice in practices) {
            var result = true
            if ("location_id".equals(databaseFieldName, ignoreCase = true)) {
                result = ArrayUtils.contains(intValues, practice.locationId)
            } else if ("member_group_id".equals(databaseFieldName, ignoreCase = true)) {
                result = ArrayUtils.contains(intValues, practice.rosterGroupId)
            } else if ("name".equals(databaseFieldName, ignoreCase = true)) {
                // This is the only path where the search keyword applies, so it has effect only
                // when the saved view contains a name filter.
                result = isKeywordMatched(practice, currentKeyword)
            }

            if (result) {
                filteredPractices.add(practice)
            }
        }
        return filteredPractices
    }

    /**
     * A null or empty keyword matches everything. Otherwise the test is a case-insensitive
     * substring check in the default locale; for example, "swim" matches "Morning Swim".
     */
    private fun isKeywordMatched(practice: PracticeAttendance, keyword: String?): Boolean {
        return TextUtils.isEmpty(keyword) || practice.getPracticeName().lowercase(Locale.getDefault()).contains(
            keyword!!.lowercase(Locale.getDefault())
        )
    }
}
