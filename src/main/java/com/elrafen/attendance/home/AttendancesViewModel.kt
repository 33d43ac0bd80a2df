/*
 * Prepares the attendance home screen by making sure members and then roster and location options
 * are available before reporting that the data is loaded. initializeAttendancesData shows progress
 * and fetches members only if they have not finished loading, then hands off to
 * loadRosterLocation. loadRosterLocation starts account caching, and it fetches member groups only
 * when the cached rosters or locations are empty. Either success clears progress and posts true to
 * onAttendancesDataLoaded, while each observed error clears progress and sets showError.
 */
package com.elrafen.attendance.home

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.OptionsDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member

class AttendancesViewModel : BaseViewModel() {
    /**
     * Starts in take-attendance mode; the two predicates below only compare against this value.
     */
    var displayMode = AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE

    fun isTakeAttendanceMode() = displayMode == AttendanceUtils.DISPLAY_MODE.TAKE_ATTENDANCE
    fun isNewAttendanceMode() = displayMode == AttendanceUtils.DISPLAY_MODE.NEW_ATTENDANCE

    /**
     * Stays null until the first post, so isDataLoaded reads false until then; postValue applies
     * asynchronously, so the flag may still read false right after posting.
     */
    val onAttendancesDataLoaded by lazy { MutableLiveData<Boolean>() }
    fun isDataLoaded() = onAttendancesDataLoaded.value == true

    fun initializeAttendancesData() {
        showWaitingProgress.value = true
        if (!UserDataManager.isFinishLoadedMembers()) {
            UserDataManager.getAllMembers(object :
                BaseDataManager.DataManagerListener<List<Member>> {
                override fun onResponse(response: List<Member>?) {
                    // The member list itself is not read; finishing the load is what moves the
                    // chain on.
                    loadRosterLocation()
                }

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

                override fun onPrepare() {
                }
            }, null)
        } else {
            loadRosterLocation()
        }
    }

    private fun loadRosterLocation() {
        // Started with a null listener, so account caching runs on its own and does not gate the
        // loaded signal.
        UserDataManager.getAccountsForCachingUsage(null, null)
        // Both lists must be non-empty to skip the fetch: for example, 3 cached rosters and 0
        // locations still calls getMemberGroups.
        if (CacheDataManager.getSelectOptions().rosters.size != 0 && CacheDataManager.getSelectOptions().locations.size != 0) {
            showWaitingProgress.value = false
            onAttendancesDataLoaded.postValue(true)
        } else {
            OptionsDataManager.getMemberGroups(object :
                BaseDataManager.DataManagerListener<String> {
                override fun onResponse(response: String?) {
                    // The response string is not read; completion alone marks the data as loaded.
                    showWaitingProgress.value = false
                    onAttendancesDataLoaded.postValue(true)
                }

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

                override fun onPrepare() {
                }

            }, null)
        }
    }
}
