/*
 * Holds one member, the list it sits in and a date range, and loads that member's detail and
 * practice attendance for display. setParams must run before anything else, because the lateinit
 * fields throw if read unset. loadMemberDetailInfo either reuses a detail already on the member or
 * fetches one, and every path then goes on to loadSwimmerPractice. Results reach observers through
 * the two LiveData fields, while showWaitingProgress is raised before each request and lowered in
 * its callbacks.
 */
package com.elrafen.attendance.history.members.detail

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.SwimmerPractice

open class MemberDetailAttendancesViewModel : BaseParameterViewModel() {
    lateinit var member: Member
    lateinit var dateRange: DateRange
    lateinit var members: List<Member>
        private set

    val memberDetail: MemberDetail?
        get() = member.memberDetailInfo

    /**
     * Finds the current member in the list by equality. Index 0 or not found (-1) gives null; with
     * [A, B, C] and member B it returns A.
     */
    val prevMember: Member?
        get() {
            val index = members.indexOf(member)
            if (index > 0) {
                return members[index - 1]
            } else {
                return null
            }
        }

    /**
     * Needs the member to be found and not last: for C at index 2, 3 < 3 fails and null is
     * returned.
     */
    val nextMember: Member?
        get() {
            val index = members.indexOf(member)
            if (index >= 0 && index + 1 < members.size) {
                return members[index + 1]
            } else {
                return null
            }
        }

    val hasPrev: Boolean
        get() = members.indexOf(member) > 0

    /**
     * With [A, B, C] and member B, index 1 gives 2 < 3, so true.
     */
    val hasNext: Boolean
        get() = members.indexOf(member) + 1 < members.size

    val onMemberDetailLoaded: MutableLiveData<Member> by lazy {
        MutableLiveData<Member>()
    }

    val onMemberPracticeLoaded: MutableLiveData<SwimmerPractice> by lazy {
        MutableLiveData<SwimmerPractice>()
    }

    /**
     * Expects params in the order member, member list, date range; a wrong type throws
     * ClassCastException, and the list's element type is not checked at runtime.
     */
    override fun setParams(params: List<Any>) {
        this.member = params.get(0) as Member
        this.members = params.get(1) as List<Member>
        this.dateRange = params.get(2) as DateRange
    }

    fun loadMemberDetailInfo() {
        // A detail with a positive accountId counts as already loaded, so the request is skipped
        // and the cached member is published at once.
        if (member.memberDetailInfo != null && member.memberDetailInfo.accountId > 0) {
            onMemberDetailLoaded.value = member
            loadSwimmerPractice()
            return
        }

        showWaitingProgress.value = true
        UserDataManager.getMemberDetail(member, object :
            BaseDataManager.DataManagerListener<MemberDetail> {
            override fun onPrepare() {

            }

            override fun onResponse(response: MemberDetail) {
                showWaitingProgress.value = false
                member.memberDetailInfo = response
                onMemberDetailLoaded.value = member
                loadSwimmerPractice()
            }

            // A detail failure is not shown to the user; practices are still loaded so the screen
            // can fill in.
            override fun onError(message: String) {
                showWaitingProgress.value = false
                loadSwimmerPractice()
            }

        }, null)
    }

    /**
     * Open so subclasses can replace how practices are fetched.
     */
    open fun loadSwimmerPractice() {
        showWaitingProgress.value = true
        AttendanceDataManager.getSwimmerPracticesImmediately(member.id, dateRange, object :
            BaseDataManager.DataManagerListener<SwimmerPractice> {
            override fun onPrepare() {

            }

            override fun onResponse(response: SwimmerPractice) {
                showWaitingProgress.value = false
                // Stamps the current member's id on the result so observers can tell which member
                // it belongs to.
                response.memberId = member.id
                onMemberPracticeLoaded.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        })
    }

}
