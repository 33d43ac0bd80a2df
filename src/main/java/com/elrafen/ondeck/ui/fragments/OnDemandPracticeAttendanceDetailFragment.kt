/*
 * Attendance-detail screen for on-demand practices, built on the shared practice attendance
 * fragment. It reads a Practice from the arguments. It loads roster members for the attendance's
 * location and roster group in a Task, builds a default attendee per member, and shows the detail
 * in edit mode. On save it resets distance and course on the stored practice and copies in the
 * attendance list. It then saves through IPracticeService, posts a sticky practice_changed event
 * and finishes the activity with RESULT_OK. Both tasks run through Invoker with the host
 * BaseActivity's progress watcher.
 */
package com.elrafen.ondeck.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.ui.takeattendance.detail.practice.PracticeAttendanceDetailFragment
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class OnDemandPracticeAttendanceDetailFragment(bundle: Bundle) : PracticeAttendanceDetailFragment(bundle) {

    override fun setFragmentTitle() {
        // The title follows edit mode, which updateUI in loadPracticeAttendanceDetail turns on;
        // invalidateToolbar then redraws the host toolbar.
        title = if (detailViewModel.isInEditMode)
            getString(R.string.label_button_edit_attendance)
        else
            getString(R.string.title_header_take_attendance)
        hostActivity.invalidateToolbar()
    }

    override fun readArguments() {
        // With no arguments, both mainsetPractice and the base class's own argument reading are
        // skipped.
        if (arguments == null) return

        // mainsetPractice is read before super.readArguments runs; savePracticeAttendance later
        // dereferences it.
        mainsetPractice = BundleCompat.getSerializable(requireArguments(), "Practice", Practice::class.java)
        super.readArguments()
    }

    override fun loadPracticeAttendanceDetail(practiceAttendance: PracticeAttendance) {
        val rosterGroupId = practiceAttendance.rosterGroupId
        val locationId = practiceAttendance.locationId
        // get roster members
        val task = object : Task<Void, List<Member>>() {
            override fun getDescription(): String {
                return getString(R.string.message_loading_data)
            }

            @Throws(Exception::class)
            override fun operate(vararg params: Void): List<Member> {
                // Fetches roster members for the location and roster group captured above;
                // updateUI receives the result.
                return ServiceFactory.get(IPracticeService::class.java).getMembersByRosterLocation(locationId, rosterGroupId)
            }

            override fun updateUI(result: List<Member>) {
                detailViewModel.isInEditMode = true
                practiceAttendance.isMainSetPractice = true
                // Any existing attendance list is replaced by one default attendee per roster
                // member, in result order; an empty roster gives an empty list.
                val attendanceList = ArrayList<PracticeAttendee>()
                for (m in result) {
                    attendanceList.add(PracticeAttendee.makeDefaultAttendance(m))
                }
                practiceAttendance.attendanceList = attendanceList
                displayAttendanceUIDetailView(practiceAttendance)
            }
        }
        // The casts throw if the context does not resolve to a BaseActivity.
        val activity = GuiUtil.scanForActivity(context) as Activity
        Invoker.invoke(task, (activity as BaseActivity).defaultProgressWatcher)
    }

    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        super.displayAttendanceUIDetailView(attendanceUIModel)
        // Marks the practice info as changed whenever a detail is shown; a successful save clears
        // the flag again.
        setPracticeInfoStatusChanged(true)
    }

    override fun showNavigationHeader(attendance: IAttendanceUIViewModel?, container: LinearLayout?) {
        super.showNavigationHeader(attendance, container)
        // Hides the view-detail button that the base header would otherwise show.
        practiceHeaderNavView.viewDetailButton.visibility = View.GONE
    }

    override fun savePracticeAttendance(editPracticeAttendance: PracticeAttendance, runWhenDone: Runnable?, onActionSave: Boolean) {
        // Distances and course are reset to zero and isTakenAttendance is set before the
        // attendance list is copied in. The whole practice is then sent with its scheduleId.
        mainsetPractice.setPredefinedDistance(0.0)
        mainsetPractice.setTotalDistance(0.0, editPracticeAttendance.distanceType)
        mainsetPractice.setCourseId(0)
        mainsetPractice.isTakenAttendance = true
        mainsetPractice.setAttendanceList(editPracticeAttendance.attendanceList)

        val task = object : Task<Void, Practice>() {
            override fun getDescription(): String {
                // Falls back to an empty description when the fragment has no context.
                return context?.resources?.getString(R.string.progress_message_baseSet_save) ?: ""
            }

            @Throws(Exception::class)
            override fun operate(vararg params: Void): Practice {
                return ServiceFactory.get(IPracticeService::class.java).saveOnDemandPractice(mainsetPractice.scheduleId, mainsetPractice)
            }

            override fun updateUI(result: Practice) {
                val event = MessageEvent("practice_changed")
                // Posting sticky lets subscribers that register after this point still receive the
                // practice_changed event.
                EventBus.getDefault().postSticky(event)
                setPracticeInfoStatusChanged(false)
                finishTakingAttendance()
            }

            override fun handleErrorInUI(error: Throwable): Boolean {
                // Returning true reports the error as handled once the dialog is shown; the flag
                // and activity stay as they were.
                GuiUtil.showErrorDialog(context, context!!.getString(R.string.save_pracitce_error_msg))
                return true
            }
        }
        val activity = UIHelper.scanForActivity(context) as Activity
        Invoker.invoke(task, (activity as BaseActivity).defaultProgressWatcher)
    }

    private fun finishTakingAttendance() {
        // Records the save action, then returns RESULT_OK to the caller and closes the activity.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "take_attendance_now", "save")

        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
