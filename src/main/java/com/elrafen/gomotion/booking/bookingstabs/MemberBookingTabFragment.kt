package com.elrafen.gomotion.booking.bookingstabs

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.bookinglists.MemberBookingsAdapter
import com.elrafen.gomotion.databinding.MemberBookingFragmentBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberBookingTabFragment : BaseFragment() {

    private var _binding: MemberBookingFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MemberBookingTabViewModel
    private val masterViewModel: BookingsTabContainerViewModel? get() = (parentFragment as? BookingsTabContainerFragment)?.sharedViewModel
    /**
     * Built during construction, when the context may still be null, so it falls back to the
     * activity's base context. The collapse callback needs viewModel, which is set in onCreate.
     */
    var memberBookingItemAdapter = MemberBookingsAdapter(this.context ?: BaseActivity.getInstance().baseContext).apply {
        onSectionCollapsed = { section, collapsed -> viewModel.toggleSection(section) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        val factory = ParameterViewModelProviderFactory(getViewModelArgument())
        val viewModelProvider = ViewModelProviders.of(this, factory)
        // A missing tab type counts as BOOKED, which picks the past view model. Any other value,
        // COMPLETED included, picks the active one.
        val tabType = arguments?.getString(TAB_TYPE, BOOKED) ?: BOOKED
        viewModel = when (tabType) {
            BOOKED -> viewModelProvider.get(MemberBookingTabPastViewModel::class.java)
            else -> viewModelProvider.get(MemberBookingTabActiveViewModel::class.java)
        }
        // Pushes the argument-derived params as soon as the view model exists. onBundleUpdated
        // repeats this when the arguments change.
        onBundleUpdated()
    }

    private fun getViewModelArgument(): MemberBookTabParam {
        // With arguments present but a key absent, getBoolean gives false and getInt gives 0. The
        // false and -1 defaults apply only when there are no arguments.
        return MemberBookTabParam(
            arguments?.getBoolean(IS_ACCOUNT) ?: false,
            arguments?.getInt(SELECTED_ID) ?: -1
        )
    }

    fun onBundleUpdated() {
        viewModel.setParams(listOf(getViewModelArgument()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MemberBookingFragmentBinding.inflate(LayoutInflater.from(this.context), container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports this tab's state to the parent container on every resume. Nothing is posted when
        // the parent is not a BookingsTabContainerFragment.
        masterViewModel?.onCurrentTabChanged?.postValue(viewModel.state)
        viewModel.fetchDataIfNeed()
    }

    override fun displayWaitingScreen(text: String?) {
        // Hides the list and the empty label so only the waiting screen shows.
        binding.rcvList.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        super.displayWaitingScreen(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnRecentMonths.visibility =
                if (viewModel.getTimeFilters().orEmpty().count() == 0) View.GONE else View.VISIBLE
            // Any nonzero int shows the header. An absent key reads as 0 and hides it.
            llHeader.visibility = when (arguments?.getInt(CONFIG_HEADER_VISIBLE) ?: 0) {
                0 -> View.GONE
                else -> View.VISIBLE
            }
        }
        setupRecyclerView()
        setupRecentBtn()
        binding.swipeRefresh.apply {
            isEnabled = arguments?.getBoolean(CONFIG_REFRESHING) ?: false
            setOnRefreshListener { viewModel.fetchBooking() }
        }

        observeViewModel(viewModel)
    }

    private fun setupRecentBtn() {
        binding.btnRecentMonths.text = viewModel.selectedRecentMonth?.name ?: ""
        binding.btnRecentMonths.setOnClickListener {
            SelectionHelpers.showSelectionListView(
                requireContext(),
                it,
                data = viewModel.getTimeFilters().orEmpty(),
                selected = viewModel.selectedRecentMonth ?: viewModel.getTimeFilters().orEmpty().first(),
                widthRatioScreen = 0.5F,
                onItemSelected = GMSelectionListView.OnItemSelected {
                    binding.btnRecentMonths.text = it.name
                    viewModel.selectedRecentMonth = it
                    viewModel.fetchBooking()
                })
        }
    }

    private fun setupRecyclerView() {
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.adapter = memberBookingItemAdapter
        binding.rcvList.layoutManager = LinearLayoutManager(this.context)
        binding.rcvList.addItemDecoration(
            DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.onGotBookingData.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            // A null list hides both the list and the empty label. Only a non-null empty list
            // shows the empty label.
            binding.rcvList.visibility =
                if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility =
                if (it?.isEmpty() == true) View.VISIBLE else View.GONE
            memberBookingItemAdapter.submit(it ?: listOf())
            val totalItemCount = this.viewModel.totalSize
            val unitBookTxt =
                UIHelper.getQuantityResourceString(R.plurals.label_plural_books, totalItemCount)
            // The count fills "%s" and gets the blue, 1.3x styling. With a total of 3, only the
            // "3" is styled, followed by the plural label.
            val bookStr = UIHelper.formatSpannableString(
                "%s $unitBookTxt",
                totalItemCount.toString(),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.blue_ocean)),
                RelativeSizeSpan(1.3f)
            )
            binding.tvBookingCount.text = bookStr
        }

        this.viewModel.onStateChanged.observe(viewLifecycleOwner) {
            memberBookingItemAdapter.notifySectionChanged()
            // Keeps the container in sync whenever the state changes, not only on resume.
            masterViewModel?.onCurrentTabChanged?.postValue(this.viewModel.state)

        }

        this.viewModel.onShouldFetchData.observe(viewLifecycleOwner) {
            // Fetches only for a positive count while the fragment is visible. Otherwise the value
            // is handed to saveLazyFetch, and onResume calls fetchDataIfNeed.
            if (it > 0 && isVisible) {
                this.viewModel.fetchBooking()
            } else {
                this.viewModel.saveLazyFetch(it)
            }
        }
    }

    fun collapseSections(isCollapsed: Boolean) {
        viewModel.toggleSections(isCollapsed)
    }

    override fun onDestroyView() {
        // Released so the destroyed view hierarchy is not retained while the fragment lives on.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val IS_ACCOUNT = "IS_ACCOUNT"
        const val SELECTED_ID = "Member id"
        const val CONFIG_REFRESHING = "CONFIG_REFRESING"


        const val CONFIG_HEADER_VISIBLE = "CONFIG_HEADER_VISIBLE"
        const val TAB_NAME = "TAB_NAME"
        const val TAB_TYPE = "TAB_TYPE"
        const val BOOKED = "BOOKED"
        const val COMPLETED = "COMPLETED"
    }

}
