/*
 * Groups members with their attendance history into collapsible list sections: by attendance band,
 * by first letter, by member group, by location, or by group and location together. filterMembers
 * loads the cached members, runs them through the overridable filterMembers hook and passes them
 * to displaySwimmerList. displaySwimmerList fetches attendance history for the saved view's group
 * and location ids, unless a non-reload can reuse the records already held.
 * bindSwimmerAttendancesList then fills the percentage map that every section builder reads, and
 * prepareSections runs getSections and posts the result to onSectionsLoaded. The saved view's sort
 * field, mapped by updateSortByValue, picks the builder that runs and whether sections and names
 * are reversed.
 */
package com.elrafen.attendance.history.members

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.core.R
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import java.util.Locale

/**
 * Open so that subclasses can narrow the data through loadPracticeHistoryMembersOnly,
 * loadClassHistoryMembersOnly, checkMemberCondition, filterMembers and membersFilterType without
 * changing the section builders.
 */
open class SwimmerAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {

    companion object {
        /**
         * Each name serves two purposes: it is the sort field name matched in updateSortByValue,
         * and it is the key read from the saved view's valueMap for filter ids.
         */
        private const val LOCATION_FILTER_NAME = "location_id"
        private const val GROUP_FILTER_NAME = "member_group_id"
    }

    // data
    var members: List<Member>? = null
    /**
     * Guard against overlapping member loads. It is set before the request and cleared in both
     * callbacks, so a second filterMembers call made while a load is pending is dropped.
     */
    var isFilteringMember: Boolean = false
    /**
     * Attendance records from the last successful fetch. They stay unchanged when a fetch fails,
     * and a non-reload reuses them when they are non-empty.
     */
    var swimmerAttendances: List<MemberAttendanceHistory>? = null
    /**
     * Maps a member id, as a string, to its whole attendance percentage. Section builders skip any
     * member that has no entry here.
     */
    var memberHistoryAttendancePercents: HashMap<String, Int>? = null
    /**
     * With the default MOST_RECENT value, getSections falls through to its else branch and builds
     * alphabetical sections.
     */
    override var sortBy = Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
    /**
     * Subclasses override this to report a different filter type. This class returns the practice
     * swimmer type.
     */
    open val membersFilterType: Constants.FILTER_TYPE
        get() = Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER

    /**
     * Does nothing when there is no saved view or it has no sort field, so sortBy keeps its
     * previous value.
     */
    override fun updateSortByValue() {
        currentSavedView?.sortedBy?.let { sortedBy ->
            sortBy = when (sortedBy.name) {
                // Group sorting uses the ROSTER_LOCATION sections, which combine group and
                // location. Location sorting maps to LOCATION, which builds the location sections
                // in getSections.
                GROUP_FILTER_NAME -> Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION
                // Every other field name, including "taken_date" from getSortValues, falls to
                // MOST_RECENT.
                LOCATION_FILTER_NAME -> Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION
                else -> Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT
            }
            // The saved view stores ascending order, so descending is its negation.
            sortBy.isDescendingOrder = !sortedBy.isAsc
        }
    }

    override val defaultSortOrder: Order
        get() = Order(LOCATION_FILTER_NAME, true, true)

    /**
     * Offers five sort options in this fixed order: groups A to Z, groups Z to A, locations A to
     * Z, locations Z to A, most recent. The names match the keys handled in updateSortByValue.
     */
    override fun getSortValues(): List<SortValue> {
        return mutableListOf<SortValue>().apply {
            SortValue(GROUP_FILTER_NAME, false).apply {
                title = "Member Groups (A - Z)"
                add(this)
                isNullSide = false
            }
            SortValue(GROUP_FILTER_NAME, true).apply {
                title = "Member Groups (Z - A)"
                isNullSide = false
                add(this)
            }
            SortValue(LOCATION_FILTER_NAME, false).apply {
                title = "Locations (A - Z)"
                add(this)
                isNullSide = false
            }
            SortValue(LOCATION_FILTER_NAME, true).apply {
                title = "Locations (Z - A)"
                isNullSide = false
                add(this)
            }
            SortValue("taken_date", true).apply {
                title = "Most Recent"
                isNullSide = false
                add(this)
            }
        }
    }

    // Live data

    val onSectionsLoaded by lazy { MutableLiveData<MutableList<SectionListView.Section<Member?>>>() }

    /**
     * Builds the sections in doInBackground and publishes them from onPostExecute, where the
     * waiting message is cleared. getSections also reassigns members while it builds the sections.
     */
    fun prepareSections() {
        Logger.trace("prepareSections")
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_waiting)
        object : JavaAsyncTask<Void?, Void?, MutableList<SectionListView.Section<Member?>>>() {
            override fun onPreExecute() {}
            override fun doInBackground(vararg params: Void?): MutableList<SectionListView.Section<Member?>>
            {
                return getSections()
            }

            override fun onPostExecute(sections: MutableList<SectionListView.Section<Member?>>?) {
                showWaitingMessage.value = null
                onSectionsLoaded.value = sections
            }
        }.execute()
    }

    /**
     * Reads the saved view's selected location ids, which are stored as strings. A missing key or
     * a value that is not a list gives an empty list, and a non-numeric entry makes toInt throw
     * NumberFormatException.
     */
    protected open fun getLocationIdList(): List<Int> {
        currentSavedView?.valueMap?.get(LOCATION_FILTER_NAME)?.let { list ->
            return (list as? List<String>)?.map { it.toInt() } ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Same conversion as getLocationIdList, for the selected member group ids.
     */
    protected open fun getRosterIdList(): List<Int> {
        currentSavedView?.valueMap?.get(GROUP_FILTER_NAME)?.let { list ->
            return (list as? List<String>)?.map { it.toInt() } ?: emptyList()
        }
        return emptyList()
    }

    protected open fun displaySwimmerList(isReload: Boolean, members: List<Member>?) {
        // A non-reload with cached records rebinds them without a request. A reload, or an empty
        // or null cache, always fetches again.
        if (!isReload && swimmerAttendances != null && swimmerAttendances!!.isNotEmpty()) {
            bindSwimmerAttendancesList(members)
        } else {
            showWaitingProgress.value = true
            // Requests history for the selected range, groups and locations, and passes the two
            // subclass flags. The empty lists and the false argument are passed unchanged on every
            // call.
            AttendanceDataManager.getMemberAttendanceHistory(selectedDateRange, getRosterIdList(), getLocationIdList(), ArrayList(), ArrayList(), false, loadPracticeHistoryMembersOnly(), loadClassHistoryMembersOnly(), object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onResponse(responseResult: IRequestStatusProvider) {
                    showWaitingProgress.value = false
                    // The response is cast to a list of history records and copied into a new list
                    // before binding.
                    swimmerAttendances = ArrayList(responseResult as List<MemberAttendanceHistory>)
                    bindSwimmerAttendancesList(members)
                }

                // On failure only the progress indicator is hidden. No sections are rebuilt, and
                // the screen keeps what it showed before.
                override fun onError(errorMessage: String) {
                    showWaitingProgress.value = false
                }

                override fun onPrepare() {}
            }, null)
        }
    }

    protected open fun loadPracticeHistoryMembersOnly(): Boolean {
        return false
    }

    protected open fun loadClassHistoryMembersOnly(): Boolean {
        return false
    }

    /**
     * Replaces the percentage map on every call, so percentages from an earlier fetch never
     * linger. Each record is linked to its cached Member, its percentage is truncated to an Int
     * (for example, 87.9 becomes 87), and then the sections are rebuilt.
     */
    protected open fun bindSwimmerAttendancesList(members: List<Member>?) {
        memberHistoryAttendancePercents = HashMap<String, Int>()
        swimmerAttendances?.forEach { record ->
            record.setMember(UserDataManager.getCachedMemberById(record.memberId, true))
            memberHistoryAttendancePercents?.put(record.memberId.toString(), record.attendancePercentage.toInt())
        }
        prepareSections()
    }

    /**
     * Twenty-seven headers: "#" for names that do not start with a letter, then A to Z.
     */
    private val ALL_HEADERS: Array<String?> = arrayOf("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    /**
     * Loads every cached member, applies the saved view's filter through the filterMembers hook,
     * and forces a fresh history fetch by passing true to displaySwimmerList.
     */
    @Synchronized
    fun filterMembers(filter: CustomizedFilter) {
        if (isFilteringMember) {
            return
        }
        isFilteringMember = true
        showWaitingProgress.value = true
        UserDataManager.getMembersForCachingUsage(object : BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> {
            override fun onResponse(dataViewMemberInfoList: List<DataViewMemberInfo>) {
                isFilteringMember = false
                showWaitingProgress.value = false
                members = filterMembers(ArrayList<Member>(dataViewMemberInfoList), FilterHelper.createSavedFilter(currentSavedView))
                displaySwimmerList(true, members)
            }

            override fun onError(message: String) {
                isFilteringMember = false
                showWaitingProgress.value = false
                // A failed member load shows an error, and members keeps its previous value.
                showError.value = UIHelper.getResourceString(R.string.message_can_not_load_all_members)
            }

            override fun onPrepare() {}
        }, null)
    }

    /**
     * ATTENDANCES, ROSTER_GROUP, ROSTER_LOCATION, COMP_STUDENTS and LOCATION have their own
     * builders. Every other sort value, including MOST_RECENT, groups alphabetically.
     */
    protected fun getSections(): MutableList<SectionListView.Section<Member?>> {
        val sections: MutableList<SectionListView.Section<Member?>> = when (sortBy) {
            Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES -> getSectionsByAttendances()
            Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_GROUP -> getSectionsByRosters()
            Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION, Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS ->
                getSectionsByRosterLocations()
            Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION -> getSectionsByLocations()
            else -> getSectionsByAlphabetically()
        }
        // Drops sections that end up empty, so the keyword and membership filters inside the
        // builders can remove whole headers.
        return mutableListOf<SectionListView.Section<Member?>>().apply {
            sections.forEach {section  ->
                if( section.items != null && section.items!!.isNotEmpty()) add(section)
            }
        }
    }

    protected fun getSectionsByAttendances(): MutableList<SectionListView.Section<Member?>> {
        // Orders by attendance percentage, and uses the lowercased full name to break ties.
        // Descending order reverses both keys, and a member missing from the map counts as 0.
        members = members?.sortedWith { member1, member2 ->
            val percent1 = memberHistoryAttendancePercents!![member1.id.toString()] ?: 0
            val percent2 = memberHistoryAttendancePercents!![member2.id.toString()] ?: 0
            if (percent1 == percent2) {
                if (sortBy.isDescendingOrder) {
                    return@sortedWith member2.getFullNameInList().lowercase(Locale.getDefault())
                        .compareTo(member1.getFullNameInList().lowercase(Locale.getDefault()))
                }
                return@sortedWith member1.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member2.getFullNameInList().lowercase(Locale.getDefault()))
            } else {
                return@sortedWith if (sortBy.isDescendingOrder) {
                    percent2 - percent1
                } else {
                    percent1 - percent2
                }
            }
        }

        val list = mutableListOf<SectionListView.Section<Member?>>()
        // One section per history legend, in enum order, or in reverse order when descending. RED
        // is titled LOW, GREEN is titled HIGH, and every other legend is titled MEDIUM.
        val LEGENDS = Constants.HISTORY_LEGENDS.values()
        val sectionSize = LEGENDS.size
        if (sectionSize > 0) {
            for (index in 0 until sectionSize) {
                val legend = LEGENDS[if (sortBy.isDescendingOrder) sectionSize - index - 1 else index]
                list.add(SectionListView.Section<Member?>().apply {
                    items = ArrayList(10)
                    title = if (legend == Constants.HISTORY_LEGENDS.RED) {
                        "LOW"
                    } else if (legend == Constants.HISTORY_LEGENDS.GREEN) {
                        "HIGH"
                    } else {
                        "MEDIUM"
                    }
                    isHidden = false
                    isOpenned = true
                })
            }
        }
        for (index in members?.indices ?: IntRange.EMPTY) {
            val member = members!![index]
            // The keyword match is a case-insensitive substring test on the full name. An empty or
            // null keyword lets every member through.
            if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList()
                    .lowercase(Locale.getDefault())
                    .contains(currentKeyword!!.lowercase(Locale.getDefault()))) {
                continue
            }
            if (!memberHistoryAttendancePercents!!.containsKey(member.id.toString()) || !checkMemberCondition(member)) {
                continue
            }
            // Band index 2 is high, 1 is medium and 0 is low. The thresholds come from the
            // member's group. For example, with a medium threshold of 50 and a fair threshold of
            // 80, a percentage of 65 gives index 1 and a percentage of 30 gives index 0.
            var charIndex: Int = 2
            val percent = memberHistoryAttendancePercents!![member.id.toString()]!!.toInt()
            val historyLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(member.rosterGroupID)
            if (percent < historyLegend.mediumPercent) {
                charIndex = 0
            } else if (percent < historyLegend.fairPercent) {
                charIndex = 1
            }
            // Mirrors the index to match the reversed sections. With three legends, index 0
            // becomes 2, and index 1 stays 1.
            if (sortBy.isDescendingOrder) {
                charIndex = sectionSize - charIndex - 1
            }
            val section = list.get(charIndex)
            section.items!!.add(member)
        }
        return list
    }

    protected fun getSectionsByAlphabetically(): MutableList<SectionListView.Section<Member?>> {
        // Sorts by lowercased full name, A to Z, or Z to A when descending.
        members = members?.sortedWith { member1, member2 ->
            if (sortBy.isDescendingOrder) {
                return@sortedWith member2.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member1.getFullNameInList().lowercase(Locale.getDefault()))
            } else {
                return@sortedWith member1.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member2.getFullNameInList().lowercase(Locale.getDefault()))
            }
        }

        val list = mutableListOf<SectionListView.Section<Member?>>()
        val sectionSize = ALL_HEADERS.size
        val listHeaders = mutableListOf<String>()
        if (sectionSize > 0) {
            for (index in 0 until sectionSize) {
                list.add(SectionListView.Section<Member?>().apply {
                    items = ArrayList(10)
                    title = ALL_HEADERS[index]
                    isHidden = false
                    isOpenned = true
                })
                // listHeaders is filled in reverse when descending, and list is reversed right
                // after. This keeps each header aligned with its section at the same index.
                listHeaders.add(ALL_HEADERS[if (sortBy.isDescendingOrder) sectionSize - index - 1 else index]!!)
            }
        }

        if (sortBy.isDescendingOrder) {
            list.reverse()
        }
        // With an empty member list, total is -1 and the range 0..-1 is empty, so no member is
        // placed.
        val total = members!!.size - 1
        for (index in 0..total) {
            val member = members!![index]
            if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList()
                    .lowercase(Locale.getDefault())
                    .contains(currentKeyword!!.lowercase(Locale.getDefault()))) {
                continue
            }
            if (!memberHistoryAttendancePercents!!.containsKey(member.id.toString()) || !checkMemberCondition(member)) {
                continue
            }
            // A name whose uppercased first character is not a letter header falls to "#". That
            // section is index 0 when ascending and index 26 when descending, for example "3rd
            // Lane" in either order. "zoe" maps to "Z", which is index 25 ascending or 1
            // descending.
            val title = member.getFullNameInList().substring(0, 1).uppercase(Locale.getDefault())
            val rosterId = listHeaders.indexOf(title)
            val index = if (rosterId >= 0) rosterId else if (sortBy.isDescendingOrder) sectionSize - 1 else 0
            val section = list.get(index)
            section.items?.add(member)
        }
        return list
    }

    protected fun getSectionsByRosters(): MutableList<SectionListView.Section<Member?>> {
        members = members?.sortedWith { member1, member2 ->
            if (sortBy.isDescendingOrder) {
                return@sortedWith member2.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member1.getFullNameInList().lowercase(Locale.getDefault()))
            } else {
                return@sortedWith member1.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member2.getFullNameInList().lowercase(Locale.getDefault()))
            }
        }

        val list = mutableListOf<SectionListView.Section<Member?>>()
        val listHeaders = mutableListOf<String>()
        // Sections follow the cached group order, titled by group name and keyed by group id as a
        // string.
        val sectionSize = CacheDataManager.getSelectOptions().rosters.size

        CacheDataManager.getSelectOptions().rosters?.forEach { group ->
            list.add(SectionListView.Section<Member?>().apply {
                items = ArrayList(10)
                title = group.name
                isHidden = false
                isOpenned = true
            })
            listHeaders.add(group.id.toString())
        }
        // Headers and sections are reversed together so that their indexes stay aligned. The
        // unassigned section is appended after the reversal, so it is last in both orders.
        if (sortBy.isDescendingOrder) {
            listHeaders.reverse()
            list.reverse()
        }
        list.add(SectionListView.Section<Member?>().apply {
            items = ArrayList(10)
            title = UIHelper.getResourceString(R.string.label_unassigned)
            isHidden = false
            isOpenned = true
        })
        // Key "0" lets a member whose group id is 0 match the unassigned section directly.
        listHeaders.add("0")
        for (index in members?.indices ?: IntRange.EMPTY) {
            val member = members!![index]
            if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList()
                    .lowercase(Locale.getDefault())
                    .contains(currentKeyword!!.lowercase(Locale.getDefault()))) {
                continue
            }
            // Unlike the attendance and alphabetical builders, this builder does not call
            // checkMemberCondition.
            if (!memberHistoryAttendancePercents!!.containsKey(member.id.toString())) {
                continue
            }

            val rosterId = listHeaders.indexOf(member.rosterGroupID.toString())
            // A member with an unlisted group goes to the unassigned section, which is always
            // last.
            val index = if (rosterId >= 0) rosterId else list.size - 1
            val section = list.get(index)
            section.items?.add(member)
        }
        return list
    }

    protected fun getSectionsByRosterLocations(): MutableList<SectionListView.Section<Member?>> {
        members = members?.sortedWith { member1, member2 ->
            if (sortBy.isDescendingOrder) {
                return@sortedWith member2.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member1.getFullNameInList().lowercase(Locale.getDefault()))
            } else {
                return@sortedWith member1.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member2.getFullNameInList().lowercase(Locale.getDefault()))
            }
        }

        val list = mutableListOf<SectionListView.Section<Member?>>()
        val listHeaders = mutableListOf<String>()
        var sectionSize = 0

        // Copies the cached groups and locations before each gets its unspecified entry, so the
        // cached lists are not extended.
        val rosterGroups = ArrayList(CacheDataManager.getSelectOptions().rosters)
        rosterGroups.add(ApplicationDataManager.createUnSpecifiedRosterGroup())
        val locations = ArrayList(CacheDataManager.getSelectOptions().locations)
        locations.add(ApplicationDataManager.createUnSpecifiedLocation())
        // Group-major cross product. For example, 2 groups and 2 locations, each with its
        // unspecified entry added, give 3 × 3 = 9 sections, and the last is unspecified group with
        // unspecified location.
        rosterGroups.forEach { group ->
            locations.forEach { location: Location ->
                sectionSize++
                list.add(SectionListView.Section<Member?>().apply {
                    items = ArrayList(10)
                    title = "${group.name} | ${location.name}"
                    isHidden = false
                    isOpenned = true
                })
                // The key joins the group id and location id with an underscore. Members are
                // looked up with the same format, so the keys match.
                listHeaders.add(String.format("%d_%d", group.id, location.id))
            }
        }

        if (sortBy.isDescendingOrder) {
            listHeaders.reverse()
            list.reverse()
        }

        // Assumes members is non-null, like the alphabetical builder. An empty list gives an empty
        // loop.
        val total = members!!.size - 1
        for (index in 0..total) {
            val member = members!![index]
            if (!TextUtils.isEmpty(currentKeyword) && !member.getFullNameInList()
                    .lowercase(Locale.getDefault())
                    .contains(currentKeyword!!.lowercase(Locale.getDefault()))) {
                continue
            }
            if (!memberHistoryAttendancePercents!!.containsKey(member.id.toString())) {
                continue
            }

            val rosterId = listHeaders.indexOf(String.format("%d_%d", member.rosterGroupID, member.locationID))
            // A member whose combination is not listed goes to the unspecified group and location
            // section, which sits at index 0 after the reversal when descending.
            val index = if (rosterId >= 0) rosterId else if (sortBy.isDescendingOrder) 0 else sectionSize - 1
            val section = list.get(index)
            section.items?.add(member)
        }
        return list
    }

    protected fun getSectionsByLocations(): MutableList<SectionListView.Section<Member?>> {
        members = members?.sortedWith { member1, member2 ->
            if (sortBy.isDescendingOrder) {
                return@sortedWith member2.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member1.getFullNameInList().lowercase(Locale.getDefault()))
            } else {
                return@sortedWith member1.getFullNameInList().lowercase(Locale.getDefault())
                    .compareTo(member2.getFullNameInList().lowercase(Locale.getDefault()))
            }
        }

        val list = mutableListOf<SectionListView.Section<Member?>>()
        val listHeaders = mutableListOf<String>()
        var sectionSize = 0
        // One section per cached location, keyed by the location id as a string. sectionSize
        // counts them but is not read afterwards.
        CacheDataManager.getSelectOptions().locations.forEach { location ->
            list.add(SectionListView.Section<Member?>().apply {
                items = ArrayList(10)
                title = location.name
                isHidden = false
                isOpenned = true
            })
            listHeaders.add(location.id.toString())
            sectionSize++
        }

        if (sortBy.isDescendingOrder) {
            listHeaders.reverse()
            list.reverse()
        }

        // The unspecified location section is appended after the reversal, so it stays last in
        // both orders. Its key is the literal "0", not the unspecified location's own id.
        list.add(SectionListView.Section<Member?>().apply {
            items = ArrayList(10)
            title = ApplicationDataManager.createUnSpecifiedLocation().name
            isHidden = false
            isOpenned = true
        })
        listHeaders.add("0")

        for (index in members?.indices ?: IntRange.EMPTY) {
            val member = members!![index]
            // Same case-insensitive substring filter as the other builders, written with
            // isNullOrEmpty.
            if (!currentKeyword.isNullOrEmpty() && !member.getFullNameInList()
                    .lowercase(Locale.getDefault())
                    .contains(currentKeyword!!.lowercase(Locale.getDefault()))) {
                continue
            }
            if (!memberHistoryAttendancePercents!!.containsKey(member.id.toString())) {
                continue
            }

            val rosterId = listHeaders.indexOf(member.locationID.toString())
            // An unlisted location id falls to the unspecified location section, which is always
            // last.
            val index = if (rosterId >= 0) rosterId else list.size - 1
            val section = list.get(index)
            section.items?.add(member)
        }
        return list
    }

    // Lets subclasses leave members out of the attendance and alphabetical sections
    protected open fun checkMemberCondition(member: Member?): Boolean {
        return true
    }

    /**
     * Hook for narrowing the loaded members by the saved filter. This class returns the list
     * unchanged, and the caller stores the result in members.
     */
    protected open fun filterMembers(source: List<Member>, savedFilter: SavedFilter?): List<Member> {
        return source
    }

    /**
     * Identifies the saved view spec used for this member history list.
     */
    override val savedViewSpecId: String
        get() = "attendance-history-member-comp"
}
