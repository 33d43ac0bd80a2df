package com.elrafen.gomotion.classes.myclass

import androidx.lifecycle.viewModelScope
import com.elrafen.ama.NotFoundMemberError
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.sestudio.entities.MemberClassDetail
import com.elrafen.sestudio.entities.MemberScheduledClass
import com.elrafen.sestudio.entities.ScheduledMember
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.views.ScheduledClassesListView
import com.vn.daltenor.widget.SectionListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyClassesViewModel : BaseViewModel() {

    /**
     * The value of each tab is passed to the repository as the tab code: Active sends 1, Past
     * sends 0.
     */
    enum class Tab(val value: Int) {
        Active(1),
        Past(0);

        /**
         * Only the Active tab keeps members with no scheduled classes, and filterMember relies on
         * this to decide whether to drop anyone.
         */
        fun isAllowEmptyMember() = this == Active
    }

    val onClassDetailLoaded by lazy { SingleLiveEvent<MemberClassDetail>() }
    val onGetDataSuccess by lazy { SingleLiveEvent<List<SectionListView.Section<*>>>() }
    var currentTab = Tab.Active
    /**
     * Number of days the Past tab looks back; Active always uses 0 instead of this value.
     */
    var pastTime = 3

    /**
     * A negative time keeps the previous pastTime, so switchTab(1) reuses the last range, while
     * switchTab(1, 7) sets it to 7.
     */
    fun switchTab(position: Int, time: Int = -1) {
        pastTime = if (time < 0) pastTime else time
        // Position 0 selects Active and every other position selects Past.
        currentTab = if (position == 0) Tab.Active else Tab.Past
        // The account members are fetched first, and only on success are their classes loaded for
        // the chosen tab.
        getAccountMember(callback = { loadMemberClasses(it.toMutableList()) })
    }

    fun loadClassDetailForMember(classId: Int, slot: Int, memberId: Int) {
        showWaitingProgress.value = true
        // The manager takes slot, memberId and classId in that order, which differs from this
        // method's parameter order.
        ClassDataManager.loadMemberClassDetail(slot, memberId, classId, object :
            BaseDataManager.DataManagerListener<MemberClassDetail> {
            override fun onPrepare() {}
            override fun onResponse(response: MemberClassDetail) {
                showWaitingProgress.value = false
                onClassDetailLoaded.value = response
            }

            // The progress indicator is cleared on both the response path and the error path, so
            // neither leaves it showing.
            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        },
            null)
    }

    fun getScheduledMemberById(memberId: Int): ScheduledMember? {
        return MyClassesRepository.getScheduledMemberById(memberId)
    }

    private fun loadMemberClasses(scheduledMembers: List<ScheduledMember>) {
        // Active asks for 0 past days; Past asks for pastTime days, for example 3 by default.
        val lastDays = when (currentTab) {
            Tab.Active -> 0
            Tab.Past -> pastTime
        }
        showWaitingProgress.value = true
        viewModelScope.launch {
            MyClassesRepository.loadMemberClasses(
                    this,
                    currentTab.value,
                    lastDays,
                    scheduledMembers
            ) {
                // A NotFoundMemberError is not an error here: it publishes an empty list so the
                // screen shows no sections instead of a message.
                if (it is FailureResult) when (it.error) {
                    is NotFoundMemberError -> onGetDataSuccess.value = emptyList()
                    else -> showError.postValue(it.error.localizedMessage)
                }
                else if (it is SuccessResult<*>) {
                    onGetDataSuccess.value = it.data.let { data ->
                        val list = data as? List<ScheduledMember> ?: emptyList()
                        arrayListOf<SectionListView.Section<*>>().apply {
                            this.addAll(filterMember(list).map { member ->
                                createMemberSection(member)
                            })
                        }
                    }
                }
            }
            // Runs once the repository call returns inside this coroutine.
            showWaitingProgress.postValue(false)
        }
    }

    /**
     * For Past, members whose scheduledClasses is null or empty are removed. Given A with 2
     * classes and B with null, Past yields [A] and Active yields [A, B].
     */
    internal fun filterMember(scheduledMembers: List<ScheduledMember>) = if (!currentTab.isAllowEmptyMember()) {
        scheduledMembers.filter { !it.scheduledClasses.isNullOrEmpty() }
    } else {
        scheduledMembers
    }

    /**
     * The section count is the real class count, 0 when null.
     */
    internal fun createMemberSection(scheduledMember: ScheduledMember) = ScheduledClassesListView.MemberSection<MemberScheduledClass>(scheduledMember,
            scheduledMember.scheduledClasses?.size ?: 0).apply {
        // When scheduledClasses is null or not castable to MutableList, the section gets one
        // default MemberScheduledClass row even though its count is 0.
        setItems(scheduledMember.scheduledClasses as? MutableList<MemberScheduledClass> ?: mutableListOf(MemberScheduledClass()))
    }

    private fun getAccountMember(callback: (List<ScheduledMember>) -> Unit) {
        showWaitingProgress.value = true
        // The fetch runs on Dispatchers.Default, and the result is handled back on Main.
        viewModelScope.launch(Dispatchers.Default) {
            val result: ServiceResult = try {
                MyClassesRepository.fetchInitAccountClasses()
                        .also { if (it.isEmpty()) throw NotFoundMemberError() }
                        .let { SuccessResult(it) }
            } catch (ex: Exception) {
                FailureResult(ex)
            }
            // Switching to Main lets the callback and LiveData writes set values directly instead
            // of posting them.
            withContext(Dispatchers.Main) {
                when (result) {
                    is SuccessResult<*> -> {
                        val data = result.data as? List<ScheduledMember>
                        callback(data ?: emptyList())
                    }
                    is FailureResult -> {
                        result.error.printStackTrace()
                        when (result.error) {
                            is NotFoundMemberError -> onGetDataSuccess.value = emptyList()
                            else -> showError.postValue(result.error.localizedMessage)
                        }
                    }
                    else -> {}
                }
                // Runs after the callback, so it comes after loadMemberClasses has set the
                // indicator again.
                showWaitingProgress.value = false
            }
        }
    }

    fun clearData() {
        MyClassesRepository.clear(true)
    }
}
