/*
 * Shows the logged-in member's bookings as tabs in a pager. onCreateView inflates the binding and
 * calls initUIControls, which builds the tab adapter from the view model's tab bundles, links tab
 * titles to the pager and wires the calendar and section-toggle buttons. The toggle collapses or
 * expands sections in the visible tab fragments, and onTabStateChanged updates the toggle's
 * selected state in return. onDestroyView releases the adapter and the binding.
 */
package com.elrafen.gomotion.booking.accountitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookingstabs.BookingTabState
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerFragment
import com.elrafen.gomotion.booking.bookingstabs.BookingsTabContainerViewModel
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabAdapter
import com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabFragment
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.databinding.BookingMyMemberFmBinding
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog

class MemberBookingsFragment : BookingsTabContainerFragment() {
    private var binding: BookingMyMemberFmBinding? = null
    /**
     * Throws if used while binding is null, which is before onCreateView and after onDestroyView.
     */
    private val viewBinding get() = binding!!
    /**
     * Created directly on first use rather than through a ViewModelProvider, so it lives only as
     * long as this fragment instance.
     */
    val viewModel: MemberBookingsViewModel by lazy { MemberBookingsViewModel() }
    /**
     * Hands the same instance to the base class.
     */
    override val sharedViewModel: BookingsTabContainerViewModel get() = viewModel

    private var tabAdapter: MemberBookingTabAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BookingMyMemberFmBinding.inflate(inflater, container, false)
        // initUIControls reads viewBinding, so binding must be assigned before this call.
        initUIControls(binding!!.root)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        tabAdapter?.notifyDataChanged()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        initTabAdapter().run {
            tabAdapter = this
            // If tabBundles is null, no bundles are added. Titles below are read from
            // viewModel.tab by pager position, so the adapter's order must match that list.
            tabBundles?.addAll(viewModel.tab)
            viewBinding.pager.adapter = tabAdapter
            TabLayoutMediator(viewBinding.tabs, viewBinding.pager) { tab, position ->
                tab.text = viewModel.tab[position].getString("TAB_NAME")
            }.attach()
        }
        // The nullable cast skips the call only when there is no activity. Any other non-null host
        // type fails the cast.
        viewBinding.icFullCalendar.setOnClickListener {
            (activity as MainActivity?)?.openClassCalendarView(Bundle())
        }
        viewBinding.vToggleSections.setOnClickListener {
            // onTabStateChanged sets this selected flag to true when not every section is
            // collapsed, and the flag is passed unchanged to each visible tab.
            collapsedAll(it.isSelected)
        }
    }

    private fun initTabAdapter(): MemberBookingTabAdapter =
        MemberBookingTabAdapter(this).apply {
            onBookingItemClicked = { actionId: Int, item: Booking ->
                if (actionId == R.id.btnSendMail) {
                    ContactInstructorDialog.sendMailInstructor(
                        listOf(item.instructorName),
                        listOf(item.instructorId?.toInt())
                    )
                }
            }
        }


    private fun collapsedAll(isSelected: Boolean) {
        // Hidden tabs and other child fragments keep their current section state.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isVisible && fragment is MemberBookingTabFragment) {
                fragment.collapseSections(isSelected)
            }
        }
    }

    override fun onTabStateChanged(state: BookingTabState) {
        viewBinding.vToggleSections.isSelected = !state.isAllSectionCollapsed
    }


    override fun onDestroyView() {
        tabAdapter = null
        // Detaches the pager from the adapter before the binding reference is dropped.
        binding?.pager?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
