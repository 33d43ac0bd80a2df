/*
 * Loads past bookings for one member or for the whole logged-in account over a chosen lookback
 * window. Each load fetches on the IO dispatcher, then on Main either shows the error message or
 * passes the items and a count to setBookingBaseItems, clearing the progress flag in both cases.
 * getMemberAppointment does nothing until setParams or fetchLazyBookingById stores a positive
 * member id.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.viewModelScope
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.ondeck.businesses.CacheDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberBookingTabPastViewModel: MemberBookingTabViewModel() {
    /**
     * -1 means no member yet; any id of 0 or less makes getMemberAppointment return early.
     */
    private var memberId = -1
    init {
        // Keeps a month already chosen, otherwise starts on the first filter, the three-month
        // window.
        selectedRecentMonth = if (selectedRecentMonth != null) selectedRecentMonth else getTimeFilters().first()
    }
    override fun setParams(params: List<Any>) {
        super.setParams(params)
        // A missing selectedId keeps the previous id instead of resetting it.
        memberId = modelParam?.selectedId ?: memberId
        onSetId(memberId)
    }

    override fun getTimeFilters(): List<GMSelectionListView.Item> {
        // The third value is the lookback in months sent to the repository; 0 means no limit.
        return listOf(GMSelectionListView.Item("last3Months", "Last 3 months", 3),
                GMSelectionListView.Item("last6Months", "Last 6 months", 6),
                GMSelectionListView.Item("last1Year", "Last 1 year", 12),
                GMSelectionListView.Item("allTime", "All time", 0))
    }

    override fun fetchLazyBookingById(id: Int) {
        super.fetchLazyBookingById(id)
        memberId = id
        fetchBooking()
    }

    private fun selectedMonth(): Int {
        // Falls back to 0, the all-time value, when nothing is selected or the value is not an
        // Int; "Last 6 months" gives 6.
        return (selectedRecentMonth?.value as? Int) ?: 0
    }

    override fun getMemberAppointment() {
        if(memberId <= 0) return
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var mapBookingItems: List<BaseItem>? = null
            var exception: java.lang.Exception? = null
            try {
                val memberBookings = repository?.getMemberBookings(memberId, "PAST", selectedMonth())
                mapBookingItems = uiMapper.mapFromBookings(memberBookings)
            } catch (e: Exception) {
                // a failed load leaves the item list null
                exception = e
            }
            withContext(Dispatchers.Main) {
                // apply returns the exception itself, so the Elvis branch runs only when the load
                // succeeded.
                exception?.apply {
                    showWaitingMessage.value = message
                } ?: setBookingBaseItems(mapBookingItems, mapBookingItems?.size ?: 0)
                showWaitingProgress.value = false
            }
        }
    }

    override fun getAccountBookings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var mapBookingItems: List<BaseItem> = listOf()
            var exception: java.lang.Exception? = null
            var totalBooking = 0
            try {
                val accountId = CacheDataManager.getCurrentLoggedInAccountId()
                val accountDetail = CacheDataManager.getCurrentUserAccountDetail()
                val members = accountDetail?.memberList ?: listOf()

                val bookedMembers = repository?.getAccountBookings(
                    accountId,
                    "PAST", selectedMonth())
                // Every account member is kept, paired by id with its booked entry or with null,
                // so members without past bookings still appear.
                val bookingMembers = members.map { member ->
                    bookedMembers?.find { it.id == member.id }?.let { bookedMember ->
                        uiMapper.editBookingMember(member, bookedMember)
                    } ?:run {
                        uiMapper.editBookingMember(member, null)
                    }
                }
                mapBookingItems = uiMapper.mapFromMembers(bookingMembers)
                // The total counts events, not members: two booked members with 2 and 3 events
                // give 5.
                bookedMembers?.forEach {
                    totalBooking += it.events?.size ?: 0
                }
            } catch (e: Exception) {
                exception = e
            }
            withContext(Dispatchers.Main) {
                exception?.apply {
                    showWaitingMessage.value = message
                } ?: run {
                    state.isAllSectionCollapsed = false
                    onStateChanged.call()
                    setBookingBaseItems(mapBookingItems, totalBooking)
                }
                showWaitingProgress.value = false
            }
        }
    }
}
