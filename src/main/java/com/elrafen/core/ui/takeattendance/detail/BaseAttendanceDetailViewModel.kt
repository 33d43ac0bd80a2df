/*
 * Holds the state shared by attendance detail screens: the attendance shown, a member list built
 * from its attendees, mode flags and selected attendees, with results sent out through LiveData
 * events. setupMemberList resolves each attendee to a cached member and copies the attendee's
 * recorded values onto it when the attendee is deleted or the member is unavailable.
 * checkOfflineMode sets isOfflineMode and then runs the caller's runnable, on a background task
 * when there is no usable network and offline attendance is enabled. validateOutStandingBalances
 * gathers account ids and may fetch balances before emitting onBalanceValidationChecked; the event
 * carries the same model whether or not the fetch succeeds.
 */
package com.elrafen.core.ui.takeattendance.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.vn.daltenor.commons.asynctask.JavaAsyncTask

open class BaseAttendanceDetailViewModel : BaseViewModel() {

    /**
     * Read by isAttendanceChanged, where an unset value counts as false.
     */
    val onAttendanceChanged by lazy { MutableLiveData<Boolean>() }

    val onBalanceValidationChecked by lazy { SingleLiveEvent<IAttendanceUIViewModel>() }

    val onRecipientListLoaded by lazy { SingleLiveEvent<List<Person>?>() }

    var attendance: IAttendanceUIViewModel? = null

    /**
     * One entry per attendee, in attendee order, with null where no cached member exists, so
     * indexes match the list given to setupMemberList.
     */
    var members: ArrayList<Member?>? = null

    var isOfflineMode = false

    var isSingleViewMode = false

    var isInEditMode = false

    val selectedAttendees = arrayListOf<IAttendeeUIViewModel>()

    val isAttendanceChanged: Boolean
        get() = onAttendanceChanged.value ?: false

    open fun setupMemberList(attendees: List<IAttendeeUIViewModel>) {
        members = arrayListOf()
        for (attendee in attendees) {
            val member = CacheDataManager.getMemberById(attendee.memberId)
            // Deleted attendees with a cached member take the attendee's own name, roster group and
            // location, so the cached member shows what was recorded on the attendance.
            if (member != null && attendee.isDeleted) {
                //if user is inactive or is deleted
                member.firstName = attendee.firstName
                member.lastName = attendee.lastName
                member.rosterGroupID = attendee.rosterGroupId
                member.locationID = attendee.locationId
            } else if (member != null && !isSwimmerAvailable(member)) {
                member.firstName = attendee.firstName
                member.lastName = attendee.lastName
                member.rosterGroupID = attendee.rosterGroupId
                member.locationID = attendee.locationId
            }
            // A null member is added too, which keeps positions aligned with the attendees.
            members?.add(member)
        }
    }

    protected open fun isSwimmerAvailable(member: Member?): Boolean {
        // Elvis binds tighter than the comparison, so this is (id ?: 0) > 0. With id 15, every
        // member counts as available. With a null attendance or id 0, only active members do, and
        // a null member does not.
        return if (attendance?.id ?: 0 > 0) {
            true
        } else {
            member?.isActive ?: false
        }
    }

    open fun setDefaultAttendancesState(practiceAttendance: PracticeAttendance) {
        //bind default values for attendees
        if (practiceAttendance.isMainSetPractice && !practiceAttendance.isTakenAttendance) {
            val attendees = practiceAttendance.attendanceList
            for (attendee in attendees) {
                attendee.state = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice).id
            }
        }
    }

    open fun checkOfflineMode(context: Context, runnable: Runnable) {
        // Reset first so an earlier offline result does not carry into this check.
        isOfflineMode = false
        if (!ConnectionManager.hasUsableNetworkConnection(context) && CoreAppService.getInstance().isEnableOfflineAttendance) {
            JavaAsyncTask.execute {
                // attendance must already be set and be an ICalendarUIModel because of the cast.
                // Offline mode is on if preserved info exists or an offline attendance is stored.
                isOfflineMode = DataManagerFactory.getOfflineService().hasPreserveAttendanceInfo(attendance as ICalendarUIModel) ||
                        DataManagerFactory.getOfflineService().getOfflineAttendance(attendance as ICalendarUIModel) != null
                // In this branch the runnable runs on the background task, not the caller's
                // thread.
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    fun sendMessageToAttendees(attendees: List<IAttendeeUIViewModel>) {
        showWaitingProgress.value = true
        val accountsListener: DataManagerListener<List<DataViewAccountInfo?>?> = object : DataManagerListener<List<DataViewAccountInfo?>?> {
            override fun onResponse(response: List<DataViewAccountInfo?>?) {
                showWaitingProgress.value = false
                // Recipients come from the attendees passed in, mapped to accounts once the
                // accounts request answers. An empty result shows a toast instead of the event.
                val accounts: List<Account>? = AttendanceUtils.mapAttendeesToAccountsForMessage(attendees)
                if (!accounts.isNullOrEmpty()) {
                    onRecipientListLoaded.setValue(accounts)
                } else {
                    showToastMessage.setValue("Recipients are empty!")
                }
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showToastMessage.setValue(message)
            }

            override fun onPrepare() {}
        }
        // NAA users load accounts through the message-specific request; other users use the
        // caching request. Both report to the same listener.
        if (CacheDataManager.isNAAUser()) {
            UserDataManager.getAccountsForAttndMessage(accountsListener, null)
        } else {
            UserDataManager.getAccountsForCachingUsage(accountsListener, null)
        }
    }

    fun validateOutStandingBalances(attendanceUIModel: IAttendanceUIViewModel) {
        if (CacheDataManager.getTeamOptions() != null && CacheDataManager.getTeamOptions()!!.hasAttendanceFinancialNotification()) {
            val attendees: MutableList<Int> = ArrayList()
            for (item in attendanceUIModel.attendanceList) {
                val memberAttendance = item as IAttendeeUIViewModel
                // The attendee's own account id wins. Otherwise the member's is used: attendee 0
                // and member 42 gives 42, and both 0 skips the attendee.
                var accountId = 0
                if (memberAttendance.accountId > 0) {
                    accountId = memberAttendance.accountId
                } else {
                    accountId = memberAttendance.member.accountId
                }
                if (accountId > 0) attendees.add(accountId)
            }

            if (attendees.isNotEmpty()) {
                getAttendanceAccountOutstandingBalances(attendees, attendanceUIModel)
            } else {
                // No usable account ids means there is nothing to check, so the model is emitted
                // at once with no request.
                onBalanceValidationChecked.value = attendanceUIModel
            }
            return
        }
        // When team options are missing or financial notification is off, validation passes
        // straight through.
        onBalanceValidationChecked.value = attendanceUIModel
    }

    fun getAttendanceAccountOutstandingBalances(accountIds: List<Int>, attendanceUIModel: IAttendanceUIViewModel) {
        // postValue lets this start and its callbacks finish on any thread.
        showWaitingProgress.postValue(true)
        AttendanceDataManager.getAttendanceAccountOutstandingBalances(accountIds, object : DataManagerListener<List<AccountOutstandingBalance?>?> {
            override fun onResponse(response: List<AccountOutstandingBalance?>?) {
                showWaitingProgress.postValue(false)
                onBalanceValidationChecked.postValue(attendanceUIModel)
            }

            override fun onError(message: String) {
                showWaitingProgress.postValue(false)
                // An error still emits the model, so the attendance flow goes on without balance
                // data.
                onBalanceValidationChecked.postValue(attendanceUIModel)
            }

            override fun onPrepare() {}
        }, null)
    }
}
