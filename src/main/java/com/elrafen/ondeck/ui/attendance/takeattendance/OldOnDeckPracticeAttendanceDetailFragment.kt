/*
 * Drives practice attendance over a list of location rosters that arrive in the fragment
 * arguments. The roster list and selected index are written to a Bundle by the two-argument
 * constructor and read back by initPracticeAttendanceList, which builds one default practice per
 * roster and selects one. Loading a practice first queries the group's existing practices; a
 * practice dated within the last hour can be resumed or replaced after a dialog, and
 * loadAttendeesIfMissing then either reports the practice directly or hands it to the superclass
 * loader. Results come back through the view model's onAttendeeSetup LiveData into
 * notifyFinishLoadPractice.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.R
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import org.apache.commons.collections4.CollectionUtils

class OldOnDeckPracticeAttendanceDetailFragment: PracticeAttendanceDetailFragment {

    /**
     * Argument keys shared by the writing constructor and initPracticeAttendanceList, so both
     * sides must use the same names.
     */
    interface Keys {
        companion object {
            val RostersKey = "RostersKey"
            val RosterIndexKey = "RosterIndexKey"
        }
    }

    //region :: Initiation
    private lateinit var rosterLocationList: List<AttendanceLocationRoster>

    /**
     * Leaves arguments unset, so no rosters reach initPracticeAttendanceList through this path.
     */
    constructor(): super() {
        viewName = "OldOnDeckPracticeAttendanceDetailFragment"
    }

    constructor(locationRosters: UIObjectList<AttendanceLocationRoster>,
                currentRosterIndex: Int) : super() {
        viewName = "OldOnDeckPracticeAttendanceDetailFragment"
        // The roster list goes through putSerializable, so UIObjectList must be Serializable for
        // this to compile.
        val args = Bundle().apply {
            putSerializable(Keys.RosterIndexKey, currentRosterIndex)
            putSerializable(Keys.RostersKey, locationRosters)
        }
        arguments = args
    }

    override fun setFragmentTitle() {
        setTitle(UIHelper.getResourceString(R.string.title_header_attendance_detail))
        hostActivity.invalidateToolbar()
    }
    //endregion

    //region :: View Model
    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        // The cast holds because initViewModel always creates an
        // OldOnDeckPracticeAttendanceViewModel.
        with(detailViewModel as OldOnDeckPracticeAttendanceViewModel) {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            onAttendeeSetup.observe(viewLifecycleOwner, {
                notifyFinishLoadPractice(it)
            })
        }
    }

    override fun setupAttendeeForOldOnDeckPractice(practiceAttendance: PracticeAttendance) {
        with(detailViewModel as OldOnDeckPracticeAttendanceViewModel) {
            setupAttendeeForPracticeAttendance(practiceAttendance)
        }
    }

    override fun initViewModel() {
        detailViewModel = ViewModelProviders.of(this).get(OldOnDeckPracticeAttendanceViewModel::class.java)
    }
    //endregion

    //region :: Data Feeding
    override fun initPracticeAttendanceList(bundle: Bundle) {
        val rosterList = bundle.getSerializable(OldOnDeckPracticeAttendanceDetailFragment.Keys.RostersKey) as UIObjectList<AttendanceLocationRoster>?
        val selectedRosterIndex = bundle.getInt(OldOnDeckPracticeAttendanceDetailFragment.Keys.RosterIndexKey, -1)
        // A null roster entry becomes an empty list, and the fragment backs out without selecting
        // a practice.
        rosterLocationList = rosterList?.let { ArrayList(it.objects) } ?: emptyList()
        if (rosterLocationList.isEmpty()) {
            requireActivity().onBackPressed()
            return
        }
        initPracticeFromRoster(rosterLocationList, selectedRosterIndex)
    }

    private fun initPracticeFromRoster(rosters: List<AttendanceLocationRoster>, defaultIndex: Int) {
        // Rebuilt from scratch on each call, so practices from an earlier load are dropped.
        practiceAttendanceList = mutableListOf()
        for (location in rosters) {
            val practice =
                AttendanceDataManager.createDefaultPractice(location.rosterGroup.id, location.location.id)

            practice.rosterGroupName = location.rosterGroup.name
            practice.locationName = location.location.name
            practice.isMainSetPractice = location.isMainSetGroupAttendance
            // Each new default practice is stamped with the current time for both date and
            // startDate.
            practice.date = Calendar.getInstance().time
            practice.startDate = Calendar.getInstance().time
            practice.refresh()
            practiceAttendanceList.add(practice)
        }

        // Out-of-range indexes fall back to 0; with 3 rosters, index 5 or -1 selects the first
        // practice, while index 2 selects the third. The caller has already ensured the list is
        // not empty.
        practiceAttendance = practiceAttendanceList[
                if (defaultIndex >= practiceAttendanceList.size || defaultIndex < 0)
                    0
                else
                    defaultIndex
        ]
    }

    /**
     * Reads rosterLocationList, so it must run only after initPracticeAttendanceList has assigned
     * it. Data counts as missing only outside single-view mode when rosters exist but no practice
     * is selected.
     */
    override fun isMissingData() = !detailViewModel.isSingleViewMode && rosterLocationList.isNotEmpty() && practiceAttendance == null

    /**
     * The continuation runnable is not called here; the attendance detail is shown straight away.
     */
    override fun checkPendingAttendanceInternal(practiceAttendance: IAttendanceUIViewModel, nextActionAfterContinue: Runnable) {
        val attendance = practiceAttendance as PracticeAttendance
        displayAttendanceUIDetailView(attendance)
    }

    override fun onPracticeLost() {
        // When navigation has no current practice, the fragment leaves instead of loading one.
        val nextPractice = simpleNavigationView.currentItem
        if (nextPractice == null) {
            requireActivity().onBackPressed()
            return
        } else {
            loadPracticeAttendanceDetail(nextPractice as PracticeAttendance)
        }
    }
    //endregion

    internal fun loadAttendeesIfMissing(practiceAttendance: PracticeAttendance) {
        practiceAttendance.apply {
            // Cached info is cleared before deciding how to load.
            removePracticeCachedInfo(this)
            // In resume (edit) mode with attendees already present, the practice is reported as
            // is. Otherwise the superclass loader runs; calling super avoids re-entering this
            // class's override, which would query group practices again.
            if (attendanceList.size > 0 && detailViewModel.isInEditMode) {
                notifyFinishLoadPractice(this)
            } else {
                super.loadPracticeAttendanceDetail(this)
            }
        }
    }

    override fun loadPracticeAttendanceDetail(practiceAttendance: PracticeAttendance) {
        AttendanceDataManager.getGroupPractices(practiceAttendance.groupId, practiceAttendance.locationId,
            object : BaseDataManager.DataManagerListener<List<PracticeAttendance>> {
                override fun onResponse(response: List<PracticeAttendance>) {
                    dismissWaitingScreen()
                    // A response that arrives after the fragment detached is ignored.
                    if (activity == null || context == null) {
                        return
                    }
                    // Status and edit mode are reset, so only the resume button below turns edit
                    // mode back on.
                    setPracticeInfoStatusChanged(false)
                    detailViewModel.isInEditMode = false
                    if (!CollectionUtils.isEmpty(response)) {
                        // Works on a copy of the first returned practice, keeping the local roster
                        // and location names and main-set flag.
                        val currentPractice = PracticeAttendance(response[0])
                        currentPractice.apply {
                            isMainSetPractice = practiceAttendance.isMainSetPractice
                            locationName = practiceAttendance.locationName
                            rosterGroupName = practiceAttendance.rosterGroupName
                            // With 3600000 ms as the limit, a practice 30 minutes old (1800000 ms)
                            // triggers the dialog, while one 2 hours old (7200000 ms) is restamped
                            // below.
                            val currentDateTime = Calendar.getInstance().timeInMillis
                            // Practice dated within the last hour: ask whether to resume it or create a new one
                            if (currentDateTime - date.time < 3600000L) {
                                // Falls back to an unspecified roster group when the id is not in
                                // the cached options.
                                val rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(practiceAttendance.groupId)
                                    ?: ApplicationDataManager.createUnSpecifiedRosterGroup()

                                val location = CacheDataManager.getSelectOptions().getLocationById(practiceAttendance.locationId)
                                // The OK button is labelled create and keeps edit mode off, so
                                // attendees are reloaded. The cancel button is labelled resume and
                                // sets edit mode, so existing attendees are kept.
                                DialogHelper.displayConfirmDialog(activity as Context,
                                    UIHelper.getResourceString(R.string.label_title_create_new_practice),
                                    String.format(UIHelper.getResourceString(R.string.message_practice_needs_resume),
                                        rosterGroup.name, location.name, Utils.dateToTimeString(currentPractice.date), 2),
                                    getString(R.string.label_button_create),
                                    getString(R.string.label_button_resume),
                                    object : ConfirmDialog.ConfirmDialogListener {
                                        override fun onOKButtonClicked() {
                                            loadAttendeesIfMissing(currentPractice)
                                        }

                                        override fun onCancelButtonClicked() {
                                            detailViewModel.isInEditMode = true
                                            loadAttendeesIfMissing(currentPractice)
                                        }
                                    })
                            } else {
                                // An older practice is restamped to now and loaded as a fresh
                                // session.
                                date = Calendar.getInstance().time
                                startDate = Calendar.getInstance().time
                                loadAttendeesIfMissing(currentPractice)
                            }
                        }
                    }  else {
                        // With no existing practice for the group, the locally built default
                        // practice is loaded.
                        loadAttendeesIfMissing(practiceAttendance)
                    }
                }

                override fun onPrepare() {
                    // The waiting screen is dismissed in both onResponse and onError.
                    displayWaitingScreen(getString(R.string.message_loading_data))
                }

                override fun onError(message: String) {
                    dismissWaitingScreen()
                }
            })
    }


}
