/*
 * Swimming calendar screen built on GomoCalendarFragment. When the shared global filter is the
 * swimming subtype, the fragment tells it whether the screen was opened from coaching tools, in
 * onCreateView and onStart, and clears that setup in onStop. It also adds an on-demand button that
 * opens the on-demand practice editor. It changes which filter controls show depending on where
 * the screen was opened from. It hides the distance total in some filter and chooser modes.
 */
package com.elrafen.swimmotion.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.attendance.takeattendance.PracticeFragment
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.attendance.takeattendance.GomoCalendarFragment
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R
import com.elrafen.swimmotion.managers.SwimmingGomoCalendarGlobalFilter
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity

class SwimmingGomoCalendarFragment : GomoCalendarFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The as? cast gives null when the global filter is any other type, and then nothing is
        // set.
        val gs: SwimmingGomoCalendarGlobalFilter? = PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter?
        if (gs != null) {
            gs.setIsInCoachingTool(practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools())
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setGoneView(binding.btnOnDemand, false)
        // A tap opens the on-demand practice editor as its own activity.
        binding.btnOnDemand.setOnClickListener { view1: View? ->
            openOnDemand()
        }
        binding.chooserListView.visibility =
            View.VISIBLE //always show chooser
    }

    private fun openOnDemand() {
        // No extras are put on the intent, so the activity gets no practice or date from this
        // screen.
        val intent = Intent(requireActivity(), OnDemandPracticeEditorActivity::class.java)
        startActivity(intent)
    }

    override fun setupOptionalFilters() {
        super.setupOptionalFilters()
        val fromCoachingTools: Boolean =
            practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools()
        // Opened from coaching tools, the instructor chooser and the class and practice filter
        // buttons are all hidden, whatever the user's features.
        if (fromCoachingTools) {
            binding.chooserInstructor.setVisibility(View.GONE)
            filterOptionBinding.btnClassesOption.setVisibility(View.GONE)
            filterOptionBinding.btnPracticesOption.setVisibility(View.GONE)
        } else {
            // The instructor chooser needs both checks. For example, an NAA user with classes
            // enabled still gets GONE.
            binding.chooserInstructor.setVisibility(
                if (!CacheDataManager.isNAAUser() && TeamFeaturesManager.isClassEnabled()) View.VISIBLE else View.GONE
            )
            filterOptionBinding.btnClassesOption.setVisibility(View.VISIBLE)
            filterOptionBinding.btnPracticesOption.setVisibility(View.VISIBLE)
        }
    }

    override fun setTotal(events: MutableList<ICalendarUIModel>) {
        // Once the fragment is detached, this returns before super.setTotal, so neither the
        // distance view nor the base totals are updated.
        if(!isAdded) return
        // Example: a class or appointment filter selected gives true, so the distance container is
        // GONE. A practices filter in a non-instructor chooser mode keeps it VISIBLE.
        val isShowDistanceTotal: Boolean =
            PracticeFragment.getGlobalFilterInstance().isFilterByClassSelected() || PracticeFragment.getGlobalFilterInstance().isFilterByAppointmentSelected()
        summaryDistanceFilterOptionView.findViewById<View?>(R.id.distanceAmountContainer)
            .setVisibility(if (isShowDistanceTotal || chooserMode().isInstructor()) View.GONE else View.VISIBLE)
        super.setTotal(events)
    }

    override fun onStart() {
        // onStop clears the coaching-tool setup. This sets the flag again each time the fragment
        // returns to the foreground.
        val gs: SwimmingGomoCalendarGlobalFilter? = PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter?
        if (gs != null) {
            gs.setIsInCoachingTool(practiceAttendanceVM.openPracticeMgtFrom.isFromCoachingTools())
        }
        super.onStart()
    }

    override fun onStop() {
        // The coaching-tool state is cleared before super.onStop, so it does not stay on the
        // global filter while this screen is stopped.
        val gs: SwimmingGomoCalendarGlobalFilter? = PracticeFragment.getGlobalFilterInstance() as? SwimmingGomoCalendarGlobalFilter?
        if (gs != null) {
            gs.clearCoachingToolSetup()
        }
        super.onStop()
    }
}
