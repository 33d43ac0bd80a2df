/*
 * Shows swimmers' attendance history as a sectioned list. Each section has a header, and each
 * member row shows attendance percent, age, roster, location, status and gender. The view gets a
 * SwimmerAttendanceHistoryListViewModel from the view tree's ViewModelStoreOwner, asks it to
 * filter members with the cached customized filter, and observes onSectionsLoaded to pass results
 * to setSections. The collapse state is shared through
 * historyListViewModel.isAllSectionsCollapsed: header clicks, toggleListView(Boolean, List) and
 * setSections write it, and toggleListView() applies it. historyViewModel() casts the field that
 * initializeViewModel assigns, so that assignment has to happen before any call that goes through
 * historyViewModel().
 */
package com.elrafen.attendance.history.members

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.attendance.history.AttendanceHistoryListView
import com.elrafen.core.R
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Gender
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.SectionListView

open class SwimmersAttendanceHistoryListView : AttendanceHistoryListView<Member> {

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    /**
     * Casts the base class's view model to the swimmer type, which holds only while
     * initializeViewModel (or an override of it) stored a SwimmerAttendanceHistoryListViewModel.
     */
    protected open fun historyViewModel(): SwimmerAttendanceHistoryListViewModel {
        return historyListViewModel as SwimmerAttendanceHistoryListViewModel
    }

    override fun initializeViewModel() {
        // The !! throws if the view is not attached under a ViewModelStoreOwner. ViewModelProvider
        // returns the same instance for the same owner and class, so this list shares its view
        // model with anything else scoped to that owner.
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner()
        historyListViewModel = ViewModelProvider(viewModelStoreOwner!!).get(
            SwimmerAttendanceHistoryListViewModel::class.java
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observation is bound to the view tree's lifecycle owner, which must exist. Each emitted
        // list is cast unchecked to Member sections and handed to setSections.
        historyViewModel().onSectionsLoaded.observe(
            findViewTreeLifecycleOwner()!!,
            { sections -> setSections(sections as List<SectionListView.Section<Member>>?) }
        )
    }

    override fun persistSavedView() {
    }

    override fun showListDivider(): Boolean {
        return false
    }

    /**
     * With members already loaded, the attendance sort rebuilds sections through prepareSections,
     * because initHeaderView matches that sort's section titles against high and low. Other sorts
     * only redraw the existing rows. With no members yet, it runs the filter instead, which loads
     * them.
     */
    override fun notifyAttendanceSettingsChanged() {
        if (historyViewModel().members != null) {
            if (historyListViewModel.sortBy === Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) historyViewModel().prepareSections() else sectionListView.notifyChanged()
        } else historyViewModel().filterMembers(
            CacheDataManager.getUserCustomizedSelectedFilter(
                historyViewModel().membersFilterType
            )
        )
    }

    /**
     * Lists the sort options this list leaves out. It is open so subclasses can return a different
     * set.
     */
    protected open fun getHiddenSortOptions(): Array<Constants.ATTENDANCE_HISTORY_SORT_BY> {
        return arrayOf(
            Constants.ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
            Constants.ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
            Constants.ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
            Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS,
            Constants.ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
            Constants.ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
            Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM
        )
    }

    override fun refreshListView() {
        historyViewModel().prepareSections()
    }

    /**
     * forceReload is not used. Every call reruns the member filter with the cached filter for
     * membersFilterType, and results arrive through onSectionsLoaded.
     */
    override fun loadData(forceReload: Boolean) {
        historyViewModel().filterMembers(
            CacheDataManager.getUserCustomizedSelectedFilter(
                historyViewModel().membersFilterType
            )
        )
    }

    override fun resetData() {}

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.attendance_history_swimmer_group_item, null, false)
    }

    override fun initHeaderView(
        view: View,
        group: SectionListView.Section<Member>,
        groupPosition: Int
    ) {
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        val icnArrow = view.findViewById<View>(R.id.icnArrow)
        val bottomLine = view.findViewById<View>(R.id.bottomLine)
        icnArrow.visibility = View.GONE
        bottomLine.visibility = View.GONE
        txtTitle.text = group.title
        txtCount.text = group.items.size.toString()
        val ltTitle = view.findViewById<View>(R.id.ltTitle)
        val menuItemHeaderArrow = view.findViewById<ImageView>(R.id.menu_item_header_arrow)
        // Under the attendance sort, a title of "high" (any case) gives green, "low" gives red and
        // any other title gives yellow. The header background and the arrow tint use the same
        // choice. Every other sort uses blue for both.
        if (historyListViewModel.sortBy === Constants.ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) {
            ltTitle.setBackgroundColor(
                UIHelper.getResourceColor(
                    if (group.title.equals("high", ignoreCase = true)) R.color.primary_green else if (group.title.equals(
                            "low",
                            ignoreCase = true
                        )
                    ) R.color.primary_red else R.color.primary_yellow
                )
            )
            UIHelper.setImageTintList(
                menuItemHeaderArrow,
                UIHelper.getResourceColorStateList(
                    if (group.title.equals("high", ignoreCase = true)) R.color.primary_green else if (group.title.equals(
                            "low",
                            ignoreCase = true
                        )
                    ) R.color.primary_red else R.color.primary_yellow
                )
            )
        } else {
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue))
            UIHelper.setImageTintList(menuItemHeaderArrow, UIHelper.getResourceColorStateList(R.color.primary_blue))
        }
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.attendance_history_swimmer_item, null, false)
    }

    protected open fun getLocationById(id: Int): FilterOption? {
        return CacheDataManager.getSelectOptions().getLocationById(id, true)
    }

    override fun initItemView(
        view: View,
        group: SectionListView.Section<Member>,
        groupPosition: Int,
        item: Member,
        itemPosition: Int
    ) {
        val txtName = view.findViewById<TextView>(R.id.txtName)
        val txtYears = view.findViewById<TextView>(R.id.txtYrs)
        val txtDOB = view.findViewById<TextView>(R.id.txtDOB)
        val txtGroup = view.findViewById<TextView>(R.id.txtGroup)
        val txtStatus = view.findViewById<TextView>(R.id.txtStatus)
        val txtGender = view.findViewById<TextView>(R.id.txtGender)
        val swimmerAvatar = view.findViewById<AvatarIndicatorImageGroupView>(R.id.swimmerAvatar)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        val txtLocation = view.findViewById<TextView>(R.id.txtLocation)
        val attendancePercents = historyViewModel().memberHistoryAttendancePercents
        // Percents are keyed by the member id as a string, so id 42 looks up "42". A missing map
        // or entry falls back to 0 and shows "0%".
        val percent = attendancePercents?.get(item.id.toString()) ?: 0
        txtCount.text = "$percent%"
        var historyPercentLegend: HistoryPercentLegend? =
            AttendanceDataManager.getHistoryPercentLegendByRosterId(item.rosterGroupID)
        // The legend for the member's roster group maps the percent to a color resource. The !!
        // throws when no legend exists for that roster.
        txtCount.setTextColor(
            UIHelper.getResourceColor(
                context, historyPercentLegend!!.getResourceColor(
                    percent
                )
            )
        )
        txtName.text = item.fullNameInList
        // Age and date of birth are set only when a birth date string is present; otherwise they
        // are cleared, so a recycled row does not keep the previous member's values.
        if (!TextUtils.isEmpty(item.dob)) {
            txtYears.text =
                Utils.getYearsOldCountToDay(item.dateOfBirth).toString()
            txtDOB.text = "DOB: " + Utils.dateToShortDateSlashString(item.dateOfBirth)
        } else {
            txtYears.text = ""
            txtDOB.text = ""
        }
        txtGroup.text = CacheDataManager.getRosterName(item.rosterGroupID)
        txtLocation.text = CacheDataManager.getLocationName(item.locationID)
        // When the status id is not found, the status text is not set here.
        val memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(item.status) as MemberStatus?
        if (memberStatus != null) txtStatus.text = memberStatus.name
        // For DataViewMemberInfo, sex 0 shows "F" and any other value shows "M". Other members go
        // through the gender lookup by id, and the !! throws if no gender matches.
        if (item is DataViewMemberInfo) {
            txtGender.text = if ((item as DataViewMemberInfo).sex == 0) "F" else "M"
        } else run {
            val gender = ApplicationDataManager.getGenderByNonZeroId(item.gender) as Gender?
            txtGender.text = gender!!.name
        }
        swimmerAvatar.setData(item.imageUrl, R.color.gray, item.getDateOfBirth(true))
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun isEmptyGroup(group: SectionListView.Section<Member>?): Boolean {
        // A null group, a null item list, or a list with zero items each count as empty.
        return group == null || group!!.items == null || group!!.items.size == 0
    }

    override fun showEmptyGroup(section: SectionListView.Section<Member>?, reusedView: View?): View? {
        var reusedView = reusedView
        // Only NAA users get an empty-group view; for everyone else this returns null. A reused
        // view is kept if it is already a TextView, otherwise a new text_view layout is inflated.
        if (!CacheDataManager.isNAAUser()) return null
        if (reusedView !is TextView) reusedView =
            LayoutInflater.from(context).inflate(R.layout.text_view, null) as TextView
        val tvLabel = reusedView
        return tvLabel
    }

    override fun getChildItemId(item: Member): Int {
        return item.id
    }

    /**
     * Equality is by id alone. Two nulls compare equal, and null against any member compares
     * unequal, because null is compared with an Int.
     */
    override fun dataEquals(data: Member?, other: Member?): Boolean {
        return data?.id == other?.id
    }

    override fun onHeaderClicked(position: Int, group: SectionListView.Section<*>): Boolean {
        // Stores the negation of the list's expanded-all state in the shared collapse flag.
        historyListViewModel.isAllSectionsCollapsed = !sectionListView.isExpandedAll
        return false
    }

    override fun onItemClicked(position: Int, item: Member) {
        // Gathers every item of every current section in section order, so a member that appears
        // in several sections is added once per section. The listener gets this list along with
        // the clicked item and the selected date range.
        val selectedMembers: MutableList<Member?> = ArrayList()
        val sections = sectionListView.sections
        if (sections != null) for (section in sections) selectedMembers.addAll(section.items)
        listener?.onSwimmerSelected(
            item,
            selectedMembers,
            historyListViewModel.selectedDateRange
        )
    }

    override fun onRefresh() {
        // The listener is told loading has started before the filter runs, and the new sections
        // arrive later through onSectionsLoaded.
        listener?.onLoadingHistory()
        historyViewModel().filterMembers(
            CacheDataManager.getUserCustomizedSelectedFilter(
                historyViewModel().membersFilterType
            )
        )
    }

    override fun initEmptyView(view: View, section: SectionListView.Section<*>?) {
        super.initEmptyView(view, section)
        if (view !is TextView) return
        // The studio module uses a fixed student message, and other modules use the no-swimmer
        // string resource. Both get 5dp of padding on every side.
        val noDataText =
            if (Constants.isSeStudioModule()) "No students match your search." else UIHelper.getResourceString(
                R.string.label_no_swimmer
            )
        (view as TextView).setText(noDataText)
        val padding = UIHelper.dpToPixel(5).toInt()
        view.setPadding(padding, padding, padding, padding)
    }

    override fun toggleListView() {
        // Applies the stored collapse flag to the list rather than flipping it.
        if (historyListViewModel.isAllSectionsCollapsed) sectionListView.collapseAll() else sectionListView.expandAll()
    }

    override fun toggleListView(isCollapseAll: Boolean, collapseItems: List<String>?) {
        // Only records the flag; collapseItems is not used. The flag takes effect when
        // toggleListView() is called.
        historyListViewModel.isAllSectionsCollapsed = isCollapseAll
    }

    fun setSections(sections: List<SectionListView.Section<Member>>?) {
        var sections = sections
        // A null list becomes empty so the list view is cleared, and the sections are copied into
        // a mutable list for SectionListView.
        if (sections == null) sections = ArrayList(0)
        sectionListView.setSections(sections.toMutableList())
        val stateInfo = savedView.stateInfo
        // With saved state, the collapse flag, the first visible position and its offset (a null
        // topY gives 0) are restored, then the list's own saved state if one exists. Without saved
        // state, sections are marked expanded and the list scrolls to the top.
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition)
            historyListViewModel.isAllSectionsCollapsed = stateInfo.isAllBucketCollapsed
            sectionListView.listView.setSelectionFromTop(
                stateInfo.firstVisibleItemPosition,
                if (stateInfo.topY == null) 0 else stateInfo.topY
            )
            if (stateInfo.listState != null) sectionListView.listView.onRestoreInstanceState(
                stateInfo.listState
            )
        } else {
            historyListViewModel.isAllSectionsCollapsed = false
            sectionListView.scrollToItemPosition(0)
        }
        LogUtil.d("sections.size() = " + sections!!.size)
        // Runs after the flag is set above, so the collapse button matches the state just restored
        // or reset.
        setButtonCollapsedStatus()
        onSetSections(sections)
    }

    override fun hasDataLoaded(): Boolean {
        val attendancePercents = historyViewModel().memberHistoryAttendancePercents
        // Data counts as loaded only when the percent map exists and has at least one entry.
        return !(attendancePercents == null || attendancePercents!!.isEmpty())
    }

    /**
     * An empty hook that setSections calls last, for subclasses to override.
     */
    override fun onSetSections(sections: List<SectionListView.Section<Member>>?) {}
}
