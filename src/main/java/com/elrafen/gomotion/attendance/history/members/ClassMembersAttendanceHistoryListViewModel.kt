/*
 * Builds the member attendance history list so that it only counts classes that pass the current
 * saved view's filters and search keyword. displaySwimmerList fetches class attendances for the
 * "cm" category over the selected date range. onClassesLoaded then filters those classes and
 * stores their distinct ids in classIds before calling the inherited displaySwimmerList. hasClass
 * reads classIds, and both checkMemberCondition and bindSwimmerAttendancesList rely on it, so
 * classIds must be rebuilt before they run. Sorting offers alphabetical and attendance orders, and
 * these are read back from the saved view into sortBy.
 */
package com.elrafen.gomotion.attendance.history.members

import android.text.TextUtils
import com.elrafen.attendance.history.members.SwimmerAttendanceHistoryListViewModel
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.ClassAttendance
import com.elrafen.sestudio.managers.ClassDataManager
import org.apache.commons.lang.ArrayUtils
import java.util.Locale

class ClassMembersAttendanceHistoryListViewModel : SwimmerAttendanceHistoryListViewModel() {

    companion object {
        private const val CLASS_FILTER_NAME = "classId"
        private const val GROUP_FILTER_NAME = "group_id"
        private const val INSTRUCTOR_FILTER_NAME = "instructor_id"
        private const val LOCATION_FILTER_NAME = "location_id"
        private const val PROGRAM_FILTER_NAME = "program_id"
    }

    override var sortBy: ATTENDANCE_HISTORY_SORT_BY =
        ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
    /**
     * Distinct class ids, stored as strings, of the classes that passed filtering on the latest
     * load. It is cleared on each load and is empty before the first one, so hasClass returns
     * false until then.
     */
    private val classIds = arrayListOf<String>()

    override val defaultSortOrder get() = Order("classId", true, true)
    override val savedViewSpecId get() = "attendance-history-member-classes"
    override val membersFilterType: FILTER_TYPE get() = FILTER_TYPE.STUDENTS_FILTER

    override fun updateSortByValue() {
        // With no saved view or no saved sort, sortBy keeps its current value. "attendance" maps
        // to ATTENDANCES, and any other name, including "classId", maps to ALPHABETICALLY.
        currentSavedView?.sortedBy?.let { sortSetting ->
            val sortByValue = when(sortSetting.name) {
                "attendance" -> ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES
                else -> ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
            }.apply {
                // Enum constants are singletons, so this flag is written onto the shared constant
                // and stays there for every later reader. For example, isAsc false sets
                // descending.
                isDescendingOrder = !sortSetting.isAsc
            }

            sortBy = sortByValue
        }
    }

    /**
     * Offers two keys, each in both directions. The key names must match the ones
     * updateSortByValue recognises.
     */
    override fun getSortValues(): List<SortValue> {
        return arrayListOf<SortValue>().apply {
            add(SortValue("classId", false).apply {
                title = "Alphabetically (A - Z)"
                isNullSide = false
            })
            add(SortValue("classId", true).apply {
                title = "Alphabetically (Z - A)"
                isNullSide = false
            })
            add(SortValue("attendance", false).apply {
                title = "Attendance (Low - High)"
                isNullSide = false
            })
            add(SortValue("attendance", true).apply {
                title = "Attendance (High - Low)"
                isNullSide = false
            })
        }
    }

    private fun hasClass(history: MemberAttendanceHistory): Boolean {
        // Compares by string because classIds holds strings. For example, a history with class ids
        // [12, 40] and classIds ["40"] gives true.
        return history.classIds.any { classIds.contains(it.toString()) }
    }

    /**
     * A null member compares memberId against null. A null history list or no matching entry gives
     * false.
     */
    override fun checkMemberCondition(member: Member?): Boolean {
        // Only the first history entry of the member decides
        return swimmerAttendances?.firstOrNull { it.memberId == member?.id }
            ?.let { hasClass(it) } ?: false
    }

    /**
     * The members argument is not read. Each entry's member comes from the cache, and its
     * percentage is zeroed unless it attended a filtered class. prepareSections runs only after
     * the map is complete.
     */
    override fun bindSwimmerAttendancesList(members: List<Member>?) {
        memberHistoryAttendancePercents = hashMapOf()
        swimmerAttendances?.forEach {
            it.setMember(CacheDataManager.getMemberById(it.memberId, true))
            // Keyed by member id as a string. If a member has several entries, the last one wins.
            memberHistoryAttendancePercents!![it.memberId.toString()] =
                if (hasClass(it)) it.attendancePercentage.toInt() else 0
        }
        prepareSections()
    }

    override fun displaySwimmerList(needsReloadData: Boolean, members: List<Member>?) {
        // Only the "cm" member category is requested.
        val memberCategories = arrayListOf("cm")
        // The progress indicator stays visible until the request either responds or fails. On
        // error it is only hidden, and the list is left unchanged.
        showWaitingProgress.value = true
        ClassDataManager.getClassAttendancesHistory(
            selectedDateRange, memberCategories,
            object : BaseDataManager.DataManagerListener<List<BaseCalendarAttendance>> {
                override fun onResponse(data: List<BaseCalendarAttendance>?) {
                    showWaitingProgress.value = false
                    onClassesLoaded(needsReloadData, members, data)
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                }

                override fun onPrepare() {
                }
            }, null
        )
    }

    private fun onClassesLoaded(needsReloadData: Boolean, members: List<Member>?,
        classes: List<BaseCalendarAttendance>?) {
        val savedFilter = FilterHelper.createSavedFilter(currentSavedView)
        // Generic casts are unchecked at runtime, so a non-ClassAttendance element would only fail
        // with ClassCastException when it is read during filtering.
        @Suppress("UNCHECKED_CAST")
        val filteredClasses = filterClasses(classes as List<ClassAttendance>?, savedFilter)
        // Clearing first keeps ids from an earlier date range or filter out of this load. The
        // contains check removes duplicates when a class appears in several attendances.
        classIds.clear()
        filteredClasses.forEach {
            if (!classIds.contains(it.classId.toString())) {
                classIds.add(it.classId.toString())
            }
        }
        // Runs only after classIds is rebuilt, because hasClass depends on it.
        super.displaySwimmerList(needsReloadData, members)
    }

    /**
     * Keeps a class when it matches the filter (a null filter matches everything) and, if a
     * keyword is set, when the keyword also matches.
     */
    private fun filterClasses(classAttendances: List<ClassAttendance>?, savedFilter: CustomizedFilter?): List<ClassAttendance> {
        var results = arrayListOf<ClassAttendance>()
        classAttendances?.let { results.addAll(it) }
        val filteredClasses = arrayListOf<ClassAttendance>()
        results.forEach {
            val isMatchAllFilter = savedFilter == null || ApplicationDataManager.isMatchedWithFilter(savedFilter, it)
            if (!isMatchAllFilter || (!TextUtils.isEmpty(currentKeyword) && isKeywordNotMatched(it))) { return@forEach }
            filteredClasses.add(it)
        }
        results = filteredClasses
        return results
    }

    /**
     * Applies the filters one after another, each narrowing the previous result, so a class must
     * pass all of them. A null filter or null filter list returns an unfiltered copy.
     */
    private fun filterClasses(classAttendances: List<ClassAttendance>?, savedFilter: SavedFilter?): List<ClassAttendance> {
        val attendances = arrayListOf<ClassAttendance>()
        classAttendances?.let { attendances.addAll(it) }
        var results: List<ClassAttendance> = attendances
        savedFilter?.filters?.forEach {
            results = filterClassImpl(results, it)
        }
        return results
    }

    /**
     * Keeps the classes whose field for this filter key appears among the filter's integer values.
     * Keys are compared ignoring case, and an unrecognised key keeps every class. For example,
     * location_id with values [3, 5] keeps a class at location 5 and drops one at location 7.
     */
    private fun filterClassImpl(classAttendances: List<ClassAttendance>, baseFilter: IFilter): List<ClassAttendance> {
        val results = arrayListOf<ClassAttendance>()
        val filterKey = baseFilter.filterKey
        val sortedFilterValues = BasePagerFragment.getSortedIntValues(baseFilter)

        classAttendances.forEach {
            var satisfied = true
            when {
                LOCATION_FILTER_NAME.equals(filterKey, ignoreCase = true) -> {
                    satisfied = ArrayUtils.contains(sortedFilterValues, it.locationId)
                }
                PROGRAM_FILTER_NAME.equals(filterKey, ignoreCase = true) -> {
                    satisfied = ArrayUtils.contains(sortedFilterValues, it.programId)
                }
                CLASS_FILTER_NAME.equals(filterKey, ignoreCase = true) -> {
                    satisfied = ArrayUtils.contains(sortedFilterValues, it.classId)
                }
                INSTRUCTOR_FILTER_NAME.equals(filterKey, ignoreCase = true) -> {
                    // Passes when any instructor id is among the values. A null or empty
                    // instructor list leaves satisfied true, so the class is kept.
                    if (it.instructorIds != null) {
                        loop@ for (value in it.instructorIds) {
                            satisfied = ArrayUtils.contains(sortedFilterValues, value)
                            if (satisfied) {
                                break@loop
                            }
                        }
                    }
                }
            }
            if (satisfied) results.add(it)
        }

        return results
    }

    override fun loadClassHistoryMembersOnly(): Boolean = true

    /**
     * Returns false, meaning matched, as soon as a checked field contains the keyword after
     * trimming characters up to a space and lowercasing. The program title is always checked. The
     * class title is checked only under the PROGRAM or CLASS sort, and the location name only
     * under CLASS_LOCATION. For example, " Swim " matches "Learn to Swim".
     */
    private fun isKeywordNotMatched(classAttendance: ClassAttendance): Boolean {
        if (classAttendance.programTitle.lowercase(Locale.getDefault())
                .contains((currentKeyword ?: "").trim { it <= ' ' }.lowercase(Locale.getDefault()))
        ) return false

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.PROGRAM) {
            if (classAttendance.classTitle.lowercase(Locale.getDefault())
                    .contains((currentKeyword ?: "").trim { it <= ' ' }.lowercase(Locale.getDefault()))
            ) return false
        }

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION) {
            if (classAttendance.locationName.lowercase(Locale.getDefault())
                    .contains((currentKeyword ?: "").trim { it <= ' ' }.lowercase(Locale.getDefault()))
            ) return false
        }

        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS) {
            if (classAttendance.classTitle.lowercase(Locale.getDefault())
                    .contains((currentKeyword ?: "").trim { it <= ' ' }.lowercase(Locale.getDefault()))
            ) return false
        }
        return true
    }
}
