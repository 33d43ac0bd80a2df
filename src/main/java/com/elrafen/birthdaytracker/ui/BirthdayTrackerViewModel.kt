/*
 * View model that loads members through `UserDataManager`, drops those whose "dt_dob" field is
 * hidden, and publishes the rest through `onMembersLoaded`. An empty response fires
 * `onEmptyMember` instead. Setting `keyword` rebuilds `filteredMembers` from the loaded list. The
 * three `groupSections*` functions split a list into `MemberBirthdayHeaderInfo` sections: a single
 * search-result section, one section per roster group, or Today/Tomorrow/Upcoming. Each keeps only
 * members for which `isActiveWithBirthday()` and `Utils.isBirthdayInMonth` hold.
 */
package com.elrafen.birthdaytracker.ui

import androidx.lifecycle.MutableLiveData
import com.elrafen.ama.AMAConstant
import com.elrafen.birthdaytracker.model.MemberBirthdayHeaderInfo
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.text.MessageFormat
import java.util.Locale

class BirthdayTrackerViewModel : BaseDataViewViewModel<DataViewMemberInfo>() {
    val onMembersLoaded: MutableLiveData<List<DataViewMemberInfo>> by lazy { MutableLiveData<List<DataViewMemberInfo>>() }
    val onEmptyMember: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }


    var keyword: String? = null
        set(value) {
            // Every assignment, including re-assigning the same value, re-runs the filter.
            field = value
            filterMembers(value)
        }

    val filteredMembers = ArrayList<DataViewMemberInfo>();
    val members: List<DataViewMemberInfo>
        get() = onMembersLoaded.value ?: emptyList()

    var isCollapseMode = true
    var displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL
    /**
     * A blank keyword copies the whole loaded list. Otherwise the match is a case-insensitive
     * substring test on `fullName`, with the keyword trimmed; for example, " ann " matches
     * "Joanna". Until `onMembersLoaded` has a value, the result is empty.
     */
    fun filterMembers(keyword: String?) {
        filteredMembers.clear();
        if (keyword.isNullOrBlank()) {
            filteredMembers.addAll(onMembersLoaded.value ?: emptyList())
        } else {
            onMembersLoaded.value?.forEach {
                if (it.fullName.lowercase(Locale.getDefault())
                        .contains(keyword.lowercase(Locale.getDefault()).trim()))
                    filteredMembers.add(it)
            }
        }
    }

    public override fun loadStartPage() {
        showWaitingProgress.value = true
        UserDataManager.getMembersForCachingUsage(object : BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> {
            override fun onResponse(response: List<DataViewMemberInfo>?) {

                val list = ArrayList<DataViewMemberInfo>()
                // Only a non-null empty list takes this branch; a null response falls through and
                // posts an empty list without firing `onEmptyMember`.
                if(response?.size == 0) {
                    showWaitingProgress.value = false
                    onEmptyMember.call()
                    return;
                }
                response?.forEach {
                    // If every member has the field hidden, an empty list is posted rather than
                    // the empty-member event.
                    if(!it.isHiddenField2("dt_dob"))
                        list.add(it)
                }
                showWaitingProgress.value = false
                // `postValue` delivers asynchronously, so `members` and `filterMembers` may still
                // see the previous list right after this line.
                onMembersLoaded.postValue(list)
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onPrepare() {
            }
        }, null)
    }

    override fun parseSuitableData(returned: PaginatedResponse<DataViewMemberInfo>): PaginatedResponse<DataViewMemberInfo> {
        return returned
    }

    fun groupSectionsForSearch(source: List<DataViewMemberInfo>?) : List<MemberBirthdayHeaderInfo> {
        val list =  ArrayList<MemberBirthdayHeaderInfo>();
        var no = 0
        // The count placeholder is overwritten at the end with the number of members actually
        // kept, not the source size.
        val section = MemberBirthdayHeaderInfo(1, String.format("%d PEOPLE FOUND", source?.size ?: 0))
        source?.forEach {
            if(!it.isActiveWithBirthday() || !Utils.isBirthdayInMonth(it.dateOfBirth)) return@forEach
            // Each element is cast to `Member`; any other `DataViewMemberInfo` subtype throws
            // `ClassCastException`.
            section.addItem(it as Member)
            no++
        }
        section.title = MessageFormat.format(UIHelper.getResourceString(R.string.message_person_search_result_format), no)
        list.add(section);
        return list;
    }

    fun groupSectionsByRoster(source: List<out DataViewMemberInfo>?): List<MemberBirthdayHeaderInfo> {
        val list =  ArrayList<MemberBirthdayHeaderInfo>();
        // Sections are created in cache order so that an index in `rosterGroups` is the same index
        // in `list`. The unspecified group is appended last as the catch-all.
        val rosterGroups = CacheDataManager.getSelectOptions().activeRosterGroups
        rosterGroups.forEach {
            list.add(MemberBirthdayHeaderInfo(it.id, it.name))
        }
        val unspecifiedRosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
        list.add(MemberBirthdayHeaderInfo(unspecifiedRosterGroup.id, unspecifiedRosterGroup.name))
        source?.forEach {
            if(!it.isActiveWithBirthday() || !Utils.isBirthdayInMonth(it.dateOfBirth)) return@forEach
            // An id-only probe is used with `indexOf`, so matching depends on `RosterGroup`
            // equality against the cached groups.
            val groupObject = RosterGroup();
            groupObject.id = it.rosterGroupID;
            val index = rosterGroups.indexOf(groupObject)
            // Members whose group id is not among the active groups go to the last section, the
            // unspecified group.
            if(index < 0) {
                list[list.size - 1].addItem(it as Member)
            } else {
                list[index].addItem(it as Member)
            }
        }

        // Groups that received no members are dropped from the result.
        return list.filter { !it.isEmpty }
    }

    fun groupSectionsByName(source : List<out DataViewMemberInfo>?) : List<MemberBirthdayHeaderInfo>  {
        val list = ArrayList<MemberBirthdayHeaderInfo>();
        // These three sections are always returned, even when empty.
        list.add(MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Today.ordinal, AMAConstant.SECTIONS.Today.toString()))
        list.add(MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Tomorrow.ordinal, AMAConstant.SECTIONS.Tomorrow.toString()))
        list.add(MemberBirthdayHeaderInfo(AMAConstant.SECTIONS.Upcoming.ordinal, AMAConstant.SECTIONS.Upcoming.toString()))
        source?.forEach {
            if(!it.isActiveWithBirthday() ||  !Utils.isBirthdayInMonth(it.dateOfBirth)) return@forEach
            val dayDiff = Utils.getDayDifferent(it.dateOfBirth)
            // For example, a day difference of 0 goes to Today and 1 to Tomorrow; any other value,
            // including a negative one, goes to Upcoming.
            when (dayDiff) {
                0 -> list[0].addItem(it as Member)
                1 -> list[1].addItem(it as Member)
                else -> list[2].addItem(it as Member)
            }
        }
        return list;
    }
}
