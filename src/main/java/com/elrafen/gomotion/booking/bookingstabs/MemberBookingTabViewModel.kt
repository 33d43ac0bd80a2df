/*
 * Base view model for a booking tab that holds a flat list of member header rows and booking rows,
 * and tracks which member sections are collapsed. setParams picks the tab parameter and makes sure
 * a repository exists. fetchBooking then uses that parameter to pick account bookings or member
 * appointments, both loaded by subclasses. Subclasses publish results through setBookingBaseItems.
 * Toggling sections flips header objects inside the current list in place, then recomputes
 * state.isAllSectionCollapsed and fires onStateChanged.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.booking.bookinglists.MemberHeadBookingDetail
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.gomotion.booking.repository.BookingRepository
import com.elrafen.gomotion.booking.repository.BookingRepositoryImp

abstract class MemberBookingTabViewModel: BaseParameterViewModel(){
    val onGotBookingData: MutableLiveData<List<BaseItem>> by lazy {
        MutableLiveData()
    }
    protected var modelParam: MemberBookTabParam? = null
    /**
     * Set only through setBookingBaseItems from the caller's size argument, so it can differ from
     * the number of rows in onGotBookingData.
     */
    var totalSize: Int = 0
    protected var uiMapper: MemberBookingUIMapper = MemberBookingUIMapper()

    init {
        checkEnabledSendMailParent();
    }

    override fun setParams(params: List<Any>) {
        // Only the first MemberBookTabParam is used; with none, modelParam becomes null and
        // isAccountBooking returns false, so fetchBooking takes the member-appointment path.
        modelParam = params.filterIsInstance<MemberBookTabParam>().firstOrNull()
        onDidSetParams();
    }

    val onShouldFetchData: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }

    protected fun onSetId(id: Int) {
        onShouldFetchData.value = id
    }

    // Id of a booking whose fetch is deferred until fetchDataIfNeed(); -1 when nothing is pending
    protected var lazyFetchId = -1;
    fun fetchDataIfNeed() {
        // Only positive ids start a fetch; 0 and the -1 "nothing pending" value are ignored.
        if (lazyFetchId > 0) {
            fetchLazyBookingById(lazyFetchId)
        }
    }

    /**
     * The base version only clears the pending id; an override that skips super and leaves
     * lazyFetchId set makes every later fetchDataIfNeed repeat the fetch.
     */
    open fun fetchLazyBookingById(id: Int) {
        lazyFetchId = -1;
    }

    /**
     * Overwrites any earlier pending id, so only the latest deferred booking is kept.
     */
    fun saveLazyFetch(id: Int) {
        lazyFetchId = id
    }

    fun fetchBooking() {
        if (isAccountBooking()) {
            getAccountBookings();
        } else {
            getMemberAppointment()
        }
    }

    abstract fun getMemberAppointment()
    abstract fun getAccountBookings()

    abstract fun getTimeFilters(): List<GMSelectionListView.Item>?

    var selectedRecentMonth: GMSelectionListView.Item? = null

    private fun checkEnabledSendMailParent() {
        // The callback sets the send-mail flag even when an error is returned, falling back to
        // false when no result arrives, and also posts the error to showError.
        BookingManager.getRequisiteData(viewModelScope) { r, e ->
            uiMapper.enabledSendMailParent = r?.isEmailToInstructorEnabled ?: false
            if(e != null) {
                showError.value = e

            }
        }
    }

    fun isAccountBooking(): Boolean = modelParam?.isAccount ?: false
    fun toggleSection(id: Long) {
        val list = this.onGotBookingData.value ?: return
        // The parameter id is a Long, so each header id is converted before comparing; only the
        // first matching header is flipped.
        val pos = list.indexOfFirst {
            return@indexOfFirst if (it.data is MemberHeadBookingDetail) {
                val mHead = it.data as MemberHeadBookingDetail
                mHead.id.toLong() == id
            } else false
        }
        if (pos >= 0) {
            val mHead = list[pos].data as MemberHeadBookingDetail
            mHead.collapsed = !mHead.collapsed
        }
        // Runs even when no header matched, so the collapsed state is still recomputed.
        notifySectionChanged()
    }


    fun toggleSections(isCollapsed: Boolean) {
        val list = this.onGotBookingData.value ?: return
        list.forEach {
            if (it.data is MemberHeadBookingDetail) {
                (it.data as MemberHeadBookingDetail).collapsed = isCollapsed
            }
        }
        notifySectionChanged()
    }

    private fun notifySectionChanged() {
        val list = this.onGotBookingData.value ?: return
        val headList = list.filter { return@filter it.data is MemberHeadBookingDetail }
        // Example: 3 headers with 2 collapsed gives false and with all 3 collapsed gives true; a
        // list with no headers gives 0 == 0, so it counts as all collapsed.
        val collapsedCount = headList.count { return@count (it.data as? MemberHeadBookingDetail)?.collapsed ?: false }
        state.isAllSectionCollapsed = collapsedCount == headList.size
        onStateChanged.call()
    }

    protected fun setBookingBaseItems(items: List<BaseItem>?, size: Int) {
        this.totalSize = size
        this.onGotBookingData.value = items
    }

    val onStateChanged: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent<Unit>()
    }

    protected var repository: BookingRepository? = null;
    protected fun onDidSetParams() {
        // Keeps a repository that is already set and only creates BookingRepositoryImp when none
        // exists.
        this.repository = repository ?: BookingRepositoryImp()
    }

    var state = BookingTabState();
}
