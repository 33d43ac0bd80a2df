/*
 * Loads the upcoming bookings for the active tab, either for one member or for every member linked
 * to the logged-in account. Each load raises the progress flag and runs the repository call and
 * mapping on the IO dispatcher. It then switches to Main to pass items and a count to
 * setBookingBaseItems and to clear the flag. setParams must run before getMemberAppointment,
 * because it fills memberId.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.viewModelScope
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.ondeck.businesses.CacheDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberBookingTabActiveViewModel : MemberBookingTabViewModel() {
    /**
     * This stays -1 until setParams supplies an id, and any value of zero or below makes
     * getMemberAppointment return without loading.
     */
    var memberId: Int = -1
    override fun setParams(params: List<Any>) {
        super.setParams(params)
        // The id from modelParam is preferred, and the current memberId is kept when modelParam
        // gives none.
        val member = modelParam?.selectedId ?: memberId
        memberId = member
        onSetId(member)
    }

    override fun getTimeFilters(): List<GMSelectionListView.Item> {
        return listOf()
    }

    override fun fetchLazyBookingById(id: Int) {
        super.fetchLazyBookingById(id)
        // After the base handling of the single booking, the whole list is loaded again.
        fetchBooking()
    }

    override fun getMemberAppointment() {
        if (memberId <= 0) return
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var uiData: List<BaseItem>? = null
            try {
                val rawData = repository?.getMemberBookings(
                    memberId,
                    "UPCOMING",
                    0
                )
                // If the fetch or the mapping throws, uiData stays null and the list is set with
                // null and a count of 0.
                uiData = uiMapper.mapFromBookings(rawData)
            } catch (e: Exception) {
            }
            //post to ui thread to set data
            withContext(Dispatchers.Main) {
                setBookingBaseItems(uiData, uiData?.size?:0)
                showWaitingProgress.value = false
            }
        }
    }

    override fun getAccountBookings() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var uiData: List<BaseItem> = arrayListOf()
            var error: java.lang.Exception? = null
            var size = 0
            var rawData: List<BookedMember> = listOf()
            try {
                val accountId = CacheDataManager.getCurrentLoggedInAccountId()
                val linkedMembers = CacheDataManager.getCurrentUserAccountDetail()?.memberList?: listOf()
                rawData = repository?.getAccountBookings(
                    accountId,
                    "UPCOMING",
                    0
                ) ?: listOf()
                // Each linked member gets one row, paired with the booking whose id matches the
                // member id, or with null when none matches.
                uiData = uiMapper.mapFromMembers(linkedMembers.map {
                    val booking = rawData.find { booking -> booking.id == it.id }
                    uiMapper.editBookingMember(it, booking)
                })
                // The count is of events, not rows: bookings with 3 and 2 events give a size of 5.
                rawData.forEach {
                    size += it.events?.size?:0
                }
            } catch (e: java.lang.Exception) {
                error = e
            }

            //post to ui thread to set data
            withContext(Dispatchers.Main) {
                // On failure the message is shown and the items are left unchanged, and the
                // progress flag is cleared in both cases.
                error?.let {
                    showWaitingMessage.value = it.message
                    it.printStackTrace()
                } ?: kotlin.run {
                    state.isAllSectionCollapsed = false
                    onStateChanged.call()
                    setBookingBaseItems(uiData, size)
                }
                showWaitingProgress.value = false
            }
        }
    }
}
