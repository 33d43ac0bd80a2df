/*
 * Loads class attendance records for the selected date range, narrows them with the current saved
 * view's filters and keyword, and groups them into sections for a section list. loadClassHistory
 * fetches the records, or reuses the cached ones, and then calls refreshListView. refreshListView
 * runs filterClasses, and then displayClassAttendanceList runs getSections on a background task
 * and posts the result to onSectionsPrepared. The mode in sortBy is set from the saved view by
 * updateSortByValue. It decides the group key, the ordering direction and which fields the keyword
 * search looks at. initClassHistoryConfiguration registers the filter choices once in a shared
 * configuration map.
 */
package com.elrafen.gomotion.attendance.history.classes

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.history.AttendanceHistoryListViewModel
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.history.classes.model.ClassHeaderInfo
import com.elrafen.gomotion.attendance.history.classes.model.ClassItemInfo
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Configuration
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.FilterDefinition
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.BaseCalendarAttendance
import com.elrafen.sestudio.entities.ClassAttendance
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Locale
import org.apache.commons.lang.ArrayUtils

class ClassesAttendanceHistoryListViewModel : AttendanceHistoryListViewModel() {
    /**
     * Cache of the last fetched response. While it is null, even a non-forced loadClassHistory
     * goes to the network.
     */
    private var classAttendances: List<ClassAttendance>? = null

    /**
     * Receives only the non-empty sections built by getSections, once per refresh. It is created
     * lazily on first access.
     */
    val onSectionsPrepared: MutableLiveData<List<SectionListView.Section<ClassItemInfo>>> by lazy {
        MutableLiveData()
    }

    /**
     * Starts as CLASS and changes only when updateSortByValue finds a sortedBy value in the
     * current saved view.
     */
    override var sortBy: ATTENDANCE_HISTORY_SORT_BY = ATTENDANCE_HISTORY_SORT_BY.CLASS
    override val defaultSortOrder get() = Order(CLASS_FILTER_NAME, true, true)

    /**
     * With no saved view, or no sortedBy in it, sortBy keeps its previous mode and direction. Any
     * field name other than the three constants falls to ALPHABETICALLY, which getHeaderKey then
     * groups by location name.
     */
    override fun updateSortByValue() {
        currentSavedView?.sortedBy?.let {
            sortBy = when (it.name) {
                CLASS_FILTER_NAME -> ATTENDANCE_HISTORY_SORT_BY.CLASS
                PROGRAM_FILTER_NAME -> ATTENDANCE_HISTORY_SORT_BY.PROGRAM
                LOCATION_FILTER_NAME -> ATTENDANCE_HISTORY_SORT_BY.LOCATION
                else -> ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
            }
            // The direction is stored on the enum constant itself, so every reader of that
            // constant sees the change, including the comparators in getSections.
            sortBy.isDescendingOrder = !it.isAsc
        }
    }

    /**
     * Six choices, two per field. A false second argument pairs with the A-Z title and true with
     * Z-A. Only the class and location entries call setNullSide(false); the program entries leave
     * it untouched.
     */
    override fun getSortValues(): MutableList<SortValue> {
        val components = ArrayList<SortValue>()
        components.add(SortValue(CLASS_FILTER_NAME, false).also {
            it.title = "Classes (A - Z)"
            it.setNullSide(false)
        })
        components.add(SortValue(CLASS_FILTER_NAME, true).also {
            it.title = "Classes (Z - A)"
            it.setNullSide(false)
        })
        components.add(SortValue(PROGRAM_FILTER_NAME, false).also { it.title = "Programs (A - Z)" })
        components.add(SortValue(PROGRAM_FILTER_NAME, true).also { it.title = "Programs (Z - A)" })
        components.add(SortValue(LOCATION_FILTER_NAME, false).also {
            it.title = "Locations (A - Z)"
            it.setNullSide(false)
        })
        components.add(SortValue(LOCATION_FILTER_NAME, true).also {
            it.title = "Locations (Z - A)"
            it.setNullSide(false)
        })
        return components
    }

    /**
     * Returns early when the shared map already holds an entry under CLASS_HISTORY_CONFIG_NAME, so
     * an existing configuration is never rebuilt or replaced. Otherwise it adds four filters in
     * this order: classes, instructors, locations, programs. Each choice carries the item's id as
     * an Integer EntryValue and shows its title or name.
     */
    fun initClassHistoryConfiguration() {
        val configurations = LocalDataManager.getInstance().configurationMap
        if (configurations[CLASS_HISTORY_CONFIG_NAME] != null) return
        val configuration = Configuration().also {
            it.setIsSearchingShared(false)
            it.columns = emptyArray()
            val filters = ArrayList<FilterDefinition>()
            val classFilter = FilterDefinition()
            val possibleClassValues: MutableList<PossibleFilterValue> = ArrayList()
            // Every choice starts out neither required nor enabled. The same pattern repeats for
            // each of the four source lists.
            for (aClass in ClassDataManager.getAttendanceFilters().classes) {
                PossibleFilterValue().also {
                    it.isRequired = false
                    it.isEnabled = false
                    it.displayName = aClass.title
                    it.value = EntryValue().apply {
                        type = EntryValue.Type.Integer
                        value = aClass.id
                    }
                    possibleClassValues.add(it)
                }
            }
            classFilter.values = possibleClassValues.toTypedArray()
            classFilter.name = "Classes"
            // The fieldName values are the same constants that filterClassImpl compares filter
            // keys against, so renaming one breaks that match.
            classFilter.fieldName = CLASS_FILTER_NAME
            filters.add(classFilter)

            val instructorsFilter = FilterDefinition()
            val possibleInstructorValues: MutableList<PossibleFilterValue> = ArrayList()
            for (instructor in ClassDataManager.getAttendanceFilters().instructors) {
                PossibleFilterValue().also {
                    it.isRequired = false
                    it.isEnabled = false
                    it.displayName = instructor.fullName
                    it.value = EntryValue().apply {
                        type = EntryValue.Type.Integer
                        value = instructor.id
                    }
                    possibleInstructorValues.add(it)
                }
            }
            instructorsFilter.values = possibleInstructorValues.toTypedArray()
            instructorsFilter.name = "Instructors"
            instructorsFilter.fieldName = INSTRUCTOR_FILTER_NAME
            filters.add(instructorsFilter)

            val locationFilter = FilterDefinition()
            val possibleLocationValues: MutableList<PossibleFilterValue> = ArrayList()
            for (location in ClassDataManager.getAttendanceFilters().lessonLocs) {
                PossibleFilterValue().also {
                    it.isRequired = false
                    it.isEnabled = false
                    it.displayName = location.name
                    it.value = EntryValue().apply {
                        type = EntryValue.Type.Integer
                        value = location.id
                    }
                    possibleLocationValues.add(it)
                }
            }
            locationFilter.values = possibleLocationValues.toTypedArray()
            locationFilter.name = "Locations"
            locationFilter.fieldName = LOCATION_FILTER_NAME
            filters.add(locationFilter)

            val programFilter = FilterDefinition()
            val possibleProgramValues: MutableList<PossibleFilterValue> = ArrayList()
            for (program in ClassDataManager.getAttendanceFilters().programs) {
                PossibleFilterValue().also {
                    it.isRequired = false
                    it.isEnabled = false
                    it.displayName = program.title
                    it.value = EntryValue().apply {
                        type = EntryValue.Type.Integer
                        value = program.id
                    }
                    possibleProgramValues.add(it)
                }
            }
            programFilter.values = possibleProgramValues.toTypedArray()
            programFilter.name = "Programs"
            programFilter.fieldName = PROGRAM_FILTER_NAME
            filters.add(programFilter)

            it.filters = filters.toTypedArray()
        }
        // Stored in the map held by the LocalDataManager singleton, so the entry is seen by later
        // calls from any instance.
        configurations[CLASS_HISTORY_CONFIG_NAME] = configuration
    }


    /**
     * Without isForceLoad, an already cached list is only re-filtered and redisplayed, with no new
     * request.
     */
    @Synchronized
    fun loadClassHistory(isForceLoad: Boolean) {
        if (!isForceLoad && classAttendances != null) {
            refreshListView()
            return
        }
        // Only records with the single status code "cm" are requested.
        val statuses = ArrayList<String>().also {
            it.add("cm")
        }
        // Turned on before the request and turned off in both onResponse and onError, so the
        // spinner clears on either outcome.
        showWaitingProgress.value = true
        ClassDataManager.getClassAttendancesHistory(selectedDateRange, statuses, object : BaseDataManager.DataManagerListener<List<BaseCalendarAttendance>?> {
            override fun onResponse(response: List<BaseCalendarAttendance>?) {
                showWaitingProgress.value = false
                // A null response is cached as null. filterClasses then yields an empty list, and
                // the next non-forced load fetches again.
                classAttendances = response as List<ClassAttendance>?
                refreshListView()
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                // On error the cached list is left unchanged and no sections are posted.
                showError.value = message
            }

            override fun onPrepare() {}
        }, null)
    }

    /**
     * The waiting message stays up while grouping runs off the main thread. onPostExecute clears
     * it and then publishes the sections.
     */
    private fun displayClassAttendanceList(classAttendanceList: List<ClassAttendance>) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_waiting)
        object : JavaAsyncTask<Void, Void, List<Section<ClassItemInfo>>?>() {
            public override fun doInBackground(vararg params: Void): List<Section<ClassItemInfo>>? {
                return getSections(classAttendanceList)
            }

            public override fun onPostExecute(sections: List<Section<ClassItemInfo>>?) {
                showWaitingMessage.value = null
                onSectionsPrepared.value = sections
            }

            public override fun onPreExecute() {}
        }.execute()
    }

    /**
     * The attendances behind the non-header rows of the last built sections, in display order.
     * Each getSections call replaces it with a new list.
     */
    var displayingClassAttendances: ArrayList<ClassAttendance>? = null
        private set

    /**
     * Rebuilds the filter from currentSavedView on every call, so changed filters or a new keyword
     * apply without refetching.
     */
    fun refreshListView() {
        val savedFilter = FilterHelper.createSavedFilter(currentSavedView)
        val filteredClassAttendanceList = filterClasses(classAttendances, savedFilter)
        displayClassAttendanceList(filteredClassAttendanceList)
    }

    /**
     * Sorts by modelStartDate, groups by header key in first-seen order, orders the group keys
     * case-insensitively, splits each group by sub-header, and drops groups without items. Both
     * orderings follow sortBy.isDescendingOrder. For example, ascending keys "yoga", "Ballet",
     * "art" come out as "art", "Ballet", "yoga".
     */
    protected fun getSections(classAttendanceList: List<ClassAttendance>): List<Section<ClassItemInfo>> {
        // Sorting by date first means each group's appendClassAttendanceToGroup receives its
        // attendances in date order.
        val sortedClassAttendanceList = classAttendanceList.sortedWith(Comparator { arg0, arg1 -> if (sortBy.isDescendingOrder) arg1.modelStartDate.compareTo(arg0.modelStartDate) else arg0.modelStartDate.compareTo(arg1.modelStartDate) })
        val sectionList = ArrayList<Section<ClassItemInfo>>()

        //-- group class attendance list
        val groupKeys: MutableList<String> = ArrayList()
        val groupClassMap: HashMap<String, ClassHeaderInfo> = HashMap<String, ClassHeaderInfo>()
        for (classAttendance in sortedClassAttendanceList) {
            // A null title or name becomes the "" key, so all such records share one group.
            var groupKey = getHeaderKey(classAttendance) ?: ""
            if (!groupKeys.contains(groupKey)) groupKeys.add(groupKey)
            if (!groupClassMap.containsKey(groupKey)) {
                groupClassMap[groupKey] = ClassHeaderInfo(groupKey)
            }
            val groupClass: ClassHeaderInfo? = groupClassMap[groupKey]
            groupClass!!.appendClassAttendanceToGroup(classAttendance, sortBy)
        }

        groupKeys.sortWith { lhs, rhs -> if (sortBy.isDescendingOrder) rhs.compareTo(lhs, ignoreCase = true) else lhs.compareTo(rhs, ignoreCase = true) }
        for (groupKey in groupKeys) {
            val section = Section<ClassItemInfo>()
            val classHeaderInfo = groupClassMap[groupKey]
            // Runs only after the loop above has appended every attendance to this group.
            classHeaderInfo!!.normalizeRosterList()
            classHeaderInfo.calculatePercentage()
            //-- group class item list by sub header
            val subGroupKeys: MutableList<String> = ArrayList()
            val groupItemMap = HashMap<String, MutableList<ClassItemInfo>>()
            // A header with null items yields an empty section, which is dropped further down.
            classHeaderInfo.items?.forEach { classItemInfo ->
                var subGroupKey = classItemInfo.subHeader ?: ""
                if (!subGroupKeys.contains(subGroupKey)) subGroupKeys.add(subGroupKey)
                if (!groupItemMap.containsKey(subGroupKey)) {
                    groupItemMap[subGroupKey] = ArrayList()
                }
                groupItemMap[subGroupKey]!!.add(classItemInfo)
            }

            // Sub-headers use the same case-insensitive ordering and direction as the group keys.
            subGroupKeys.sortWith { lhs, rhs -> if (sortBy.isDescendingOrder) rhs.compareTo(lhs, ignoreCase = true) else lhs.compareTo(rhs, ignoreCase = true) }
            val groupClassItems: MutableList<ClassItemInfo> = ArrayList()
            subGroupKeys.forEach { subGroupKey ->
                groupItemMap[subGroupKey]?.let { itemList ->
                    groupClassItems.add(ClassItemInfo(subGroupKey))
                    groupClassItems.addAll(itemList)
                }
            }
            section.items = ArrayList(groupClassItems)
            section.setTitle(groupKey)
            section.setExtra(classHeaderInfo)
            section.isHidden = false
            section.isOpenned = true
            sectionList.add(section)
        }

        displayingClassAttendances = ArrayList()
        val finalSectionList = ArrayList<Section<ClassItemInfo>>()
        // Sections with null or empty items are left out. The !! on classAttendance requires every
        // non-header row to carry an attendance.
        sectionList.forEach {
            if (it.items != null && it.items.isNotEmpty()) {
                finalSectionList.add(it)
                it.items.forEach { item ->
                    if (!item.isItemHeader) {
                        displayingClassAttendances?.add(item.classAttendance!!)
                    }
                }
            }
        }
        return finalSectionList
    }

    /**
     * A null input gives an empty list. The filters are applied one after another, so a record
     * must pass all of them. For example, a location filter followed by a program filter keeps
     * only records whose location id and program id are both selected.
     */
    private fun filterClasses(classAttendanceList: List<ClassAttendance>?, savedFilter: SavedFilter?): List<ClassAttendance> {
        var filteredClassAttendanceList: List<ClassAttendance> = emptyList()
        if (classAttendanceList != null) {
            val items: MutableList<ClassAttendance> = ArrayList()
            items.addAll(classAttendanceList)
            filteredClassAttendanceList = ArrayList(items)
        }

        if (savedFilter != null) {
            savedFilter.filters?.let { filters ->
                for (baseFilter in filters) {
                    filteredClassAttendanceList = filterClassImpl(filteredClassAttendanceList, baseFilter)
                }
            }
        }
        return filteredClassAttendanceList
    }

    /**
     * The key picks the compared field: location, program and class ids are looked up in the
     * filter's integer values. For instructors, a record matches if any of its instructor ids is
     * listed. A "name" key uses the keyword search, and any other key keeps every record.
     */
    private fun filterClassImpl(classAttendanceList: List<ClassAttendance>, baseFilter: IFilter): List<ClassAttendance> {
        val result = ArrayList<ClassAttendance>()

        val filterKey = baseFilter.getFilterKey()
        val compareValues = BasePagerFragment.getSortedIntValues(baseFilter)
        for (classAttendance in classAttendanceList) {
            var isMatched = true
            if (LOCATION_FILTER_NAME.equals(filterKey, ignoreCase = true)) {
                isMatched = ArrayUtils.contains(compareValues, classAttendance.locationId)
            } else if (PROGRAM_FILTER_NAME.equals(filterKey, ignoreCase = true)) {
                isMatched = ArrayUtils.contains(compareValues, classAttendance.programId)
            } else if (CLASS_FILTER_NAME.equals(filterKey, ignoreCase = true)) {
                isMatched = ArrayUtils.contains(compareValues, classAttendance.classId)
            } else if (INSTRUCTOR_FILTER_NAME.equals(filterKey, ignoreCase = true)) {
                if (classAttendance.instructorIds != null) {
                    for (instructorId in classAttendance.instructorIds) {
                        // The loop stops at the first listed instructor, so isMatched is left
                        // true.
                        isMatched = compareValues.contains(instructorId)
                        if (isMatched) break
                    }
                }
            } else if ("name".equals(filterKey, ignoreCase = true)) {
                isMatched = !isKeywordNotMatched(classAttendance)
            }
            if (isMatched) result.add(classAttendance)
        }
        return result
    }

    private fun isKeywordNotMatched(classAttendance: ClassAttendance): Boolean {
        // Uses currentKeyword from the base class rather than a value carried by the filter.
        return isKeywordNotMatched(classAttendance, currentKeyword )
    }

    // The program title is always searched; the class title or location name only for the matching sort mode.
    private fun isKeywordNotMatched(classAttendance: ClassAttendance, keyword: String?): Boolean {
        // A null or blank keyword matches every attendance.
        if (keyword.isNullOrBlank()) return false
        // Both the field and the keyword are lower-cased with the default locale. The keyword is
        // trimmed of characters up to space at each comparison, so " Yoga " matches the title
        // "Morning Yoga".
        val keywordLower = keyword.toLowerCase(Locale.getDefault())
        if (classAttendance.programTitle?.toLowerCase(Locale.getDefault())?.contains(keywordLower.trim { it <= ' ' }) == true) return false
        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.PROGRAM) {
            if (classAttendance.classTitle?.toLowerCase(Locale.getDefault())?.contains(keywordLower.trim { it <= ' ' }) == true) return false
        }
        // CLASS_LOCATION is searched by location name here, and getHeaderKey also groups it by
        // location.
        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.LOCATION || sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION) {
            if (classAttendance.locationName?.toLowerCase(Locale.getDefault())?.contains(keywordLower.trim { it <= ' ' }) == true) return false
        }
        if (sortBy == ATTENDANCE_HISTORY_SORT_BY.CLASS) {
            if (classAttendance.classTitle?.toLowerCase(Locale.getDefault())?.contains(keywordLower.trim { it <= ' ' }) == true) return false
        }
        return true
    }

    /**
     * PROGRAM groups by program title and CLASS by class title. Every other mode, including
     * LOCATION, ALPHABETICALLY and CLASS_LOCATION, groups by location name.
     */
    private fun getHeaderKey(classAttendance: ClassAttendance): String? {
        return when (sortBy) {
            ATTENDANCE_HISTORY_SORT_BY.PROGRAM -> classAttendance.programTitle
            ATTENDANCE_HISTORY_SORT_BY.CLASS -> classAttendance.classTitle
            else -> classAttendance.locationName
        }
    }

    override val savedViewSpecId get() = "attendance-history-classes"

    companion object {
        /**
         * Key that initClassHistoryConfiguration checks and writes in the shared configuration
         * map.
         */
        var CLASS_HISTORY_CONFIG_NAME = "SE_attendance_history_config_name"
        var CLASS_HISTORY_SAVE_VIEW_NAME = "sestudio_attendancehistoryclass"
        /**
         * These four field names link the sort choices, the filter definitions, updateSortByValue
         * and filterClassImpl, so they must stay identical across all of them.
         */
        private const val CLASS_FILTER_NAME = "classId"
        private const val INSTRUCTOR_FILTER_NAME = "instructor_id"
        private const val LOCATION_FILTER_NAME = "location_id"
        private const val PROGRAM_FILTER_NAME = "program_id"
    }
}
