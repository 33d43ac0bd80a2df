/*
 * Builds the member attendance history list for the comp view from practice history. Four sort
 * keys, each in both directions, are offered, and the saved view's sort is mapped back into
 * sortBy. A member qualifies when any attendance history entry carries its id. filterMembers
 * returns its input unchanged, so the saved filter does not narrow the members in this view.
 */
package com.elrafen.gomotion.attendance.history.members

import com.elrafen.attendance.history.members.SwimmerAttendanceHistoryListViewModel
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.Member

class CompMembersAttendanceHistoryListViewModel : SwimmerAttendanceHistoryListViewModel() {

    override var sortBy: ATTENDANCE_HISTORY_SORT_BY =
        ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY

    override val defaultSortOrder get() = Order("name", true, true)
    override val savedViewSpecId get() = "attendance-history-member-comp"
    override val membersFilterType: FILTER_TYPE get() = FILTER_TYPE.STUDENTS_FILTER
    override fun loadPracticeHistoryMembersOnly(): Boolean = true

    /**
     * With no saved sort, sortBy keeps its current value. Unknown names, including "name", fall
     * back to ALPHABETICALLY.
     */
    override fun updateSortByValue() {
        currentSavedView?.sortedBy?.let { sortSetting ->
            val sortByValue = when(sortSetting.name) {
                "attendance" -> ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES
                "member_group_id" -> ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP
                "location_id" -> ATTENDANCE_HISTORY_SORT_BY.LOCATION
                else -> ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
            }.apply {
                // This writes the flag onto the shared enum constant, so it stays set for every
                // later use of that constant.
                isDescendingOrder = !sortSetting.isAsc
            }

            sortBy = sortByValue
        }
    }

    /**
     * Eight options, made of four keys each in ascending and descending order. The keys must match
     * the names handled in updateSortByValue.
     */
    override fun getSortValues(): List<SortValue> {
        return arrayListOf<SortValue>().apply {
            add(SortValue("name", false).apply {
                title = "Alphabetically (A - Z)"
                isNullSide = false
            })
            add(SortValue("name", true).apply {
                title = "Alphabetically (Z - A)"
                isNullSide = false
            })
            add(SortValue("location_id", false).apply {
                title = "Locations (A - Z)"
                isNullSide = false
            })
            add(SortValue("location_id", true).apply {
                title = "Locations (Z - A)"
                isNullSide = false
            })
            add(SortValue("member_group_id", false).apply {
                title = "Member Groups (A - Z)"
                isNullSide = false
            })
            add(SortValue("member_group_id", true).apply {
                title = "Member Groups (Z - A)"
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

    override fun checkMemberCondition(member: Member?): Boolean {
        // Unlike the class view, this checks no class ids: any entry for the member is enough. A
        // null list or null member id match gives false unless an entry's memberId is also null.
        return swimmerAttendances?.any { it.memberId == member?.id }
            ?: false
    }

    /**
     * The saved filter is ignored and the same list is returned.
     */
    override fun filterMembers(members: List<Member>, savedFilter: SavedFilter?): List<Member> {
        return members
    }
}
