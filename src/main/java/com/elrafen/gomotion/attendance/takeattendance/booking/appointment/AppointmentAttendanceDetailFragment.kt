/*
 * Shows a read-only attendance detail screen for a booked appointment. It hides the search,
 * select-all, add and state controls, lists attendees through the appointment members adapter, and
 * offers only a message action. The host calls showNavigationHeader to store the attendance and
 * place a single header view, then calls showAttendance to have the view model fetch attendees.
 * When displayAttendanceUIDetailView runs, it fills the header, the count and the list from the
 * view model's attendees. detailViewModel is cast to AppointmentAttendanceDetailViewModel
 * throughout, so initViewModel must create that type.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailFragment
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.model.AppointmentAttendance
import com.elrafen.gomotion.databinding.LayoutAttendanceDetailBinding
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppointmentAttendanceDetailFragment : BaseAttendanceDetailFragment() {

    private lateinit var binding: LayoutAttendanceDetailBinding
    /**
     * Created lazily by showNavigationHeader and reused on later calls; while it is still null,
     * displayAttendanceUIDetailView skips the header update.
     */
    private var headerView: AppointmentAttendanceHeaderView? = null

    override fun initViewModel() {
        detailViewModel = ViewModelProviders.of(this)[AppointmentAttendanceDetailViewModel::class.java]
    }

    /**
     * Each read builds a new adapter instance; nothing is cached.
     */
    override val athleteAdapter: CommonAttendanceDetailMembersAdapter get() {
        return AppointmentAttendanceDetailMembersAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsService.trackScreenView("AppointmentAttendance")
        binding = LayoutAttendanceDetailBinding.inflate(inflater, container, false)
        setTitle("Attendance Detail")
        // These controls are hidden because this screen neither filters nor edits attendees.
        binding.llSearch.visibility = View.GONE
        binding.chkSelectAll.visibility = View.GONE
        binding.btnAdd.visibility = View.GONE
        binding.tvState.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lstSwimmers.layoutManager = LinearLayoutManager(requireContext())
        // The cast in displayAttendanceUIDetailView requires this adapter to be an
        // AppointmentAttendanceDetailMembersAdapter.
        binding.lstSwimmers.adapter = initializeAdapter()
    }

    fun showNavigationHeader(attendance: IAttendanceUIViewModel?, container: LinearLayout) {
        detailViewModel.attendance = attendance
        val middleContentView = container.findViewById<ViewGroup>(R.id.middleContentView)
        // If the container has no middleContentView, the attendance is still stored but no header
        // is placed.
        if (middleContentView != null) {
            val headerView = headerView ?: AppointmentAttendanceHeaderView(requireContext()).also {
                headerView = it
            }
            val childContentView = middleContentView.getChildAt(0)
            // The container is only cleared when its first child is not already a header, so
            // repeated calls don't stack headers and any other content is replaced.
            if (childContentView !is AppointmentAttendanceHeaderView) {
                middleContentView.removeAllViews()
                middleContentView.addView(headerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        // The stored attendance must be an AppointmentAttendance for this cast to succeed.
        headerView?.onShow(detailViewModel.attendance as AppointmentAttendance)
        binding.txtCount.text = appointmentViewModel().attendees.size.toString()
        binding.lblMemberCountInfo.text = UIHelper.getQuantityResourceString(R.plurals.athlete, appointmentViewModel().attendees.size)
        val adapter = binding.lstSwimmers.adapter as AppointmentAttendanceDetailMembersAdapter
        adapter.groupPracticeAttendances(appointmentViewModel().attendees)
        changeSavingStatus()
    }

    fun showAttendance(attendance: IAttendanceUIViewModel) {
        loadAppointmentAttendances(attendance)
    }

    private fun loadAppointmentAttendances(attendance: IAttendanceUIViewModel) {
        // Loading is skipped while the fragment is detached or has no context.
        if (isAdded && context != null) {
            appointmentViewModel().loadAppointmentAttendance(attendance)
        }
    }

    private fun appointmentViewModel() = (detailViewModel as AppointmentAttendanceDetailViewModel)

    override fun changeSavingStatus() {
        // Old items are cleared first, so the toolbar only holds the items built for the current
        // selection.
        binding.toolBar.reset()
        val selectedAttendees = detailViewModel.selectedAttendees
        // The toolbar is shown only when something is selected and at least one action exists. For
        // example, with 3 attendees selected in offline mode no action is built, itemCount is 0,
        // and the toolbar is hidden.
        if (selectedAttendees != null && selectedAttendees.size > 0) {
            // show actions
            initToolbarItems()
            if (binding.toolBar.itemCount > 0) {
                binding.toolBar.visibility = View.VISIBLE
            } else {
                binding.toolBar.visibility = View.GONE
            }
        } else {
            binding.toolBar.visibility = View.GONE
        }
    }

    override fun initToolbarItems() {
        binding.toolBar.setItems(toolbarActionItems)
    }

    override val toolbarActionItems: List<MsToolBar.ActionItem> get() {
        val sendMessageItem = MsToolBar.ActionItem(com.elrafen.core.R.string.label_message, com.elrafen.core.R.drawable.message_icon)
        sendMessageItem.setClickHandler {
            detailViewModel.sendMessageToAttendees(detailViewModel.selectedAttendees)
        }
        val list: MutableList<MsToolBar.ActionItem> = ArrayList()
        // The message action is added only with at least one selected attendee and only while not
        // in offline mode.
        if (detailViewModel.selectedAttendees.size > 0 && !detailViewModel.isOfflineMode) {
            list.add(sendMessageItem)
        }
        return list
    }
}
