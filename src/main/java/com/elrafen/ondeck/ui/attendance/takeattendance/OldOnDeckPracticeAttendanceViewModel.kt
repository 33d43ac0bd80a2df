/*
 * Fills a practice's attendee list from a member list that is loaded once from the user service
 * and then kept in the view model. The first setup call starts the load on an IO coroutine, and
 * the load calls setup again on the main thread. The rebuild keeps only active members in the
 * practice's roster group and location, then posts the practice through onAttendeeSetup and checks
 * outstanding balances.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.FilterParam
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.services.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class OldOnDeckPracticeAttendanceViewModel : PracticeAttendanceDetailViewModel() {
    override fun setDefaultAttendancesState(practiceAttendance: PracticeAttendance) {
        // In edit mode the existing states stay as they are; otherwise every attendee gets the
        // state id from the user's settings for main-set or other practices.
        if (!isInEditMode) {
            practiceAttendance.attendanceList.forEach { attendance ->
                attendance.state =
                    ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice).id
            }
        }
    }

    /**
     * Null until a load succeeds, and it stays null after a failed load, so the next setup call
     * fetches again.
     */
    private var memberList: List<Member>? = null
    val onAttendeeSetup by lazy {
        MutableLiveData<PracticeAttendance>()
    }

    fun setupAttendeeForPracticeAttendance(practiceAttendance: PracticeAttendance) {
        // The load calls back into this method once the list is set, so that second pass takes the
        // else branch.
        if (memberList == null) {
            loadAllMembers(practiceAttendance)
        } else {
            practiceAttendance.attendanceList = getActiveMembers(practiceAttendance)
                .map { PracticeAttendee.makeDefaultAttendance(it, false) }
            onAttendeeSetup.postValue(practiceAttendance)
            validateOutStandingBalances(practiceAttendance)
        }
    }

    private fun getActiveMembers(practiceAttendance: PracticeAttendance): List<Member> {
        val list: MutableList<Member> = mutableListOf()
        // Only reached after memberList has been assigned, so the non-null assertion holds on this
        // path.
        memberList!!.forEach {
            // A member needs all three matches; an inactive member in the right group and location
            // is still left out.
            if (it.isActive && it.rosterGroupID == practiceAttendance.rosterGroupId
                && it.locationID == practiceAttendance.locationId
            )
                list.add(it)
        }
        return list
    }

    private fun loadAllMembers(practiceAttendance: PracticeAttendance) {
        // This is set directly, so the call must come from the main thread; the finally block runs
        // on IO and therefore posts.
        showWaitingProgress.value = true
        val userService = ServiceFactory.get(IUserService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                memberList = userService.filterMembers(defaultFilterParam())
                withContext(Dispatchers.Main) {
                    setupAttendeeForPracticeAttendance(practiceAttendance)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    validateException(ex)
                }
                ex.printStackTrace()
            } finally {
                // Runs after success and failure alike, hiding the progress and clearing any
                // waiting message.
                showWaitingProgress.postValue(false)
                showWaitingMessage.postValue(null)
            }
        }
    }

    private fun defaultFilterParam(): FilterParam {
        // Deleted members are excluded; the memberStatus value is passed to the service as given.
        val jsonObject = JSONObject("{\"includeDeleted\":false,\"memberStatus\":20}")
        return FilterParam(jsonObject)
    }
}
