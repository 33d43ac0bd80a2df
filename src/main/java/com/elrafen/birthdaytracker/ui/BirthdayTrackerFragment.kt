/*
 * Lists team members in an expandable list whose groups come from the view model, grouped by name,
 * by roster or by a search keyword. The three tab buttons set the view model's displayMode, reset
 * the expand/collapse toggle and call displayBirthdayTrackers, which refills one shared adapter.
 * The view model also holds isCollapseMode and the last search keyword, so those survive while the
 * fragment's views are rebuilt. Checking accounts in the adapter shows or hides the action bar,
 * and the message button or a tapped account opens a message dialog for the selection.
 * readArguments must have run before initUIControls or observeViewModel, because both read
 * trackerViewModel.
 */
package com.elrafen.birthdaytracker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.baseui.BaseDataViewFragment
import com.elrafen.core.databinding.BirthdayTrackerFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.widgets.ODSearchView
import com.elrafen.ondeck.utilities.LogUtils

import org.greenrobot.eventbus.Subscribe

class BirthdayTrackerFragment : BaseDataViewFragment<BirthdayTrackerViewModel>() {
    /**
     * lateinit and assigned only in readArguments; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackerViewModel: BirthdayTrackerViewModel
    private var _binding: BirthdayTrackerFmBinding? = null
    private var birthdayTrackerAdapter: BirthdayTrackerAdapter? = null
    private var searchView: ODSearchView? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroy has cleared
     * _binding.
     */
    private val binding get() = _binding!!

    /**
     * The base class reads the view model through this getter, while the setter only logs and
     * discards the value, so the instance from readArguments always stays in use.
     */
    override var viewModel: BirthdayTrackerViewModel
        get() = trackerViewModel
        set(value) {
            LogUtils.dLog("")
        }

    init {
        viewName = "BirthdayTrackerFragment"
    }

    override fun readArguments() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives view
        // recreation; the factory's bundle passes the data view specification id.
        trackerViewModel = ViewModelProviders.of(
            this, ParameterViewModelProviderFactory(
                bundleOf("KEY_DV_SPECIFICATION_ID" to "ama-members")
            )
        )[BirthdayTrackerViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = BirthdayTrackerFmBinding.inflate(inflater, container, false)
        // Controls are wired here, before the root is returned, so all listeners exist as soon as
        // the view is attached.
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        // initial button states
        binding.btnRoster.setButtonCaption(UIHelper.getResourceString(context, R.string.label_member_2));
        binding.btnSearch.hideCaption()
        // Passes the negation of isCollapseMode; toggleListView expands every group when given
        // true. Example: after a tab switch the flag is true, so the first tap passes false and
        // collapses all groups, and the next tap passes true and expands them.
        binding.btnToggleAll.setListener {
            toggleListView(
                !trackerViewModel.isCollapseMode,
                binding.lstTracker, birthdayTrackerAdapter, binding.btnToggleAll
            )
        }
        binding.btnToggleRoster.setListener {
            toggleListView(
                !trackerViewModel.isCollapseMode,
                binding.lstTracker, birthdayTrackerAdapter, binding.btnToggleRoster
            )
        }
        // ALL mode: displayBirthdayTrackers expands every group, so isCollapseMode is then set to
        // true with the matching icon, keeping the toggle in step with the list.
        binding.btnAll.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            trackerViewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ALL
            binding.ltAction.visibility = View.GONE
            displayBirthdayTrackers()
            resetButtonStatus()
            binding.btnAll.setStatus(true)
            binding.btnToggleAll.visibility = View.VISIBLE
            binding.btnToggleRoster.visibility = View.GONE

            // reset the expand/collapse toggle
            trackerViewModel.isCollapseMode = true
            binding.btnToggleAll.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)

            // searchView is assigned further down in this same method, so it is already set by the
            // time any tab is tapped.
            searchView!!.visibility = View.GONE
        })
        binding.btnRoster
            .setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
                trackerViewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER
                binding.ltAction.visibility = View.GONE
                resetButtonStatus()
                binding.btnRoster.setStatus(true)
                binding.btnToggleAll.visibility = View.GONE
                binding.btnToggleRoster.visibility = View.VISIBLE

                // reset the expand/collapse toggle
                trackerViewModel.isCollapseMode = true
                binding.btnToggleRoster.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)

                searchView!!.visibility = View.GONE

                // ROSTER refills the list only after the toggle state is reset, and the refill
                // expands every group to match that state.
                displayBirthdayTrackers()
            })
        binding.btnSearch
            .setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
                // Expands the groups of the list that is still showing;
                // displayFilterMemberInSearch expands the new search groups again after the
                // refill.
                expandAllHeader()
                trackerViewModel.displayMode = BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH
                binding.ltAction.visibility = View.GONE
                binding.btnToggleAll.visibility = View.GONE
                binding.btnToggleRoster.visibility = View.GONE
                resetButtonStatus()
                binding.btnSearch.setStatus(true)
                searchView!!.visibility = View.VISIBLE
                // Clears the box on every entry into search mode. The stored keyword is left as it
                // is, so the next query is compared against the old one.
                searchView!!.setText("")
                displayBirthdayTrackers()
            })
        // -1 stands for no single member, so only the checked accounts are messaged and the dialog
        // gets no member.
        binding.btnMessage.setOnClickListener { messageSelectedVolunteers(-1) }

        binding.lstTracker.setDivider(UIHelper.getDrawable(R.drawable.gray_line))
        binding.lstTracker.setDividerHeight(1)

        // Returning true consumes the click, so the list's default handling is skipped and the
        // group is toggled by hand here.
        binding.lstTracker
            .setOnGroupClickListener { parent, clickedView, groupPosition, id ->
                if (binding.lstTracker.isGroupExpanded(groupPosition)) {
                    binding.lstTracker.collapseGroup(groupPosition)
                } else {
                    binding.lstTracker.expandGroup(groupPosition)
                }
                // prevent default expand/ collapse behaviour
                true
            }
        searchView = view.findViewById(R.id.searchView)
        searchView!!.setOnQueryTextListener {
            // Skips regrouping when the query equals the stored keyword, for example if the
            // listener fires twice with the same text.
            if (trackerViewModel.keyword == it) {
                // Already done search with this keyword
                return@setOnQueryTextListener
            }

            // keyword is different: update latest keyword and trigger search
            trackerViewModel.keyword = it
            displayFilterMemberInSearch()
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("BirthdayTracker")
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        super.onSavedViewChanged(savedView)
        // A changed saved view reloads the first page, and the member observers below then redraw
        // the list.
        trackerViewModel.loadStartPage()
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Observed with the fragment as owner, not viewLifecycleOwner like the observer below; the
        // error dialog sends the user back when it is dismissed.
        trackerViewModel.onEmptyMember.observe(this) {
            GuiUtil.showErrorDialog(
                requireContext(),
                UIHelper.getResourceString(R.string.message_no_members_in_team)
            ) { mainActivity.back() }
        }
        // A null or empty member list is treated as hidden dates of birth, and both ways of
        // closing the info dialog leave the screen.
        trackerViewModel.onMembersLoaded.observe(viewLifecycleOwner) { members ->
            if (members != null && members.isNotEmpty()) {
                displayBirthdayTrackers()
            } else {
                DialogHelper.displayInfoDialog(activity, "Membership Hidden Info",
                    "You are not allowed to view the Date Of Birth of members at this time. Please contact your admin for more information!",
                    "OK", object : InfoDialog.NewInfoDialogListener {
                        override fun onOKButtonClicked() {
                            mainActivity.back()
                        }

                        override fun onDiscard() {
                            mainActivity.back()
                        }
                    })
            }
        }
    }

    private fun expandAllHeader() {
        // With no adapter the range is empty, so nothing is expanded.
        for (i in 0 until if (birthdayTrackerAdapter == null) 0 else birthdayTrackerAdapter!!.groupCount)
            binding.lstTracker.expandGroup(i)
    }

    /**
     * Creates the adapter and its listener once; later calls only reset its data and attach it to
     * the list again.
     */
    private fun initAdapter() {
        if (birthdayTrackerAdapter == null) {
            birthdayTrackerAdapter = BirthdayTrackerAdapter(activity)
            birthdayTrackerAdapter!!.setListener(object :
                BirthdayTrackerAdapter.BirthdayTrackerInterface {
                override fun onAccountSelected(accountId: Int) {
                    messageSelectedVolunteers(accountId)
                }

                override fun onAccountCheckChanged(accountId: Int, isChecked: Boolean) {
                    changeSavingStatus()
                }

                override fun onAllAccountCheckChanged(isChecked: Boolean) {
                    changeSavingStatus()
                }
            })
        } else
            birthdayTrackerAdapter!!.resetData()
        binding.lstTracker.setAdapter(birthdayTrackerAdapter)
    }

    private fun displayBirthdayTrackers() {
        initAdapter()
        // Any mode other than ROSTER or SEARCH falls through to grouping by name, so ALL shares
        // the else branch.
        when (trackerViewModel.displayMode) {
            BirthdayTrackerAdapter.DISPLAY_MODE.ROSTER -> birthdayTrackerAdapter?.setSections(
                trackerViewModel.groupSectionsByRoster(trackerViewModel.members)
            )
            BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH -> displayFilterMemberInSearch()
            else -> birthdayTrackerAdapter?.setSections(
                trackerViewModel.groupSectionsByName(trackerViewModel.members)
            )
        }
        // Search mode is skipped here because displayFilterMemberInSearch already expands its own
        // groups.
        if (trackerViewModel.displayMode != BirthdayTrackerAdapter.DISPLAY_MODE.SEARCH) {
            for (i in 0 until if (birthdayTrackerAdapter == null) 0 else birthdayTrackerAdapter!!.groupCount)
                binding.lstTracker.expandGroup(i)
        }
    }

    fun toggleListView(
        isCollapsed: Boolean, lstTS: ExpandableListView,
        adapter: BirthdayTrackerAdapter?, btnToggle: ODIconButton
    ) {
        // isCollapsed true means the groups are expanded and the less icon is shown; false
        // collapses every group and shows the more icon.
        trackerViewModel.isCollapseMode = isCollapsed
        btnToggle.setButtonBackgroundResource(
            if (isCollapsed) R.drawable.ic_collapse_less_white_24dp else R.drawable.ic_collapse_more_white_24dp
        )
        for (i in 0 until adapter!!.groupCount)
            if (isCollapsed)
                lstTS.expandGroup(i)
            else
                lstTS.collapseGroup(i)
    }

    private fun changeSavingStatus() {
        // A null adapter or selection counts as zero, so the action bar collapses; one or more
        // selected accounts expand it.
        if ((birthdayTrackerAdapter?.selectedAccounts?.size ?: 0) > 0)
            UIHelper.expand(binding.ltAction)
        else
            UIHelper.collapse(binding.ltAction)
    }

    private fun messageSelectedVolunteers(memberId: Int) {
        // Starts from the adapter's selected account ids, or an empty list when there is none.
        val ams: MutableList<String> = birthdayTrackerAdapter?.selectedAccounts ?: mutableListOf()
        var member: Member? = null
        // Only a positive id names a single member. Example: tapping member 42 while two others
        // are checked adds "42" to those ids and passes that member to the dialog.
        if (memberId > 0) {
            member = UserDataManager.getCachedMemberById(memberId)
            val accountInfo = UserDataManager.getCachedAccountById(member!!.accountId)
            // The push flag from the cached account is copied to the member only when the account
            // is found in the cache.
            if (accountInfo != null)
                member.isAccountOnDeckUser(accountInfo.isPushEnabled)
            ams.add(memberId.toString())
        }
        DialogHelper.displaySendingHeaderMessageDialog(ams, member)
    }

    private fun displayFilterMemberInSearch() {
        // Groups the view model's filteredMembers rather than all members, then expands every
        // resulting group.
        birthdayTrackerAdapter?.setSections(
            trackerViewModel.groupSectionsForSearch(trackerViewModel.filteredMembers)
        )
        expandAllHeader()
    }

    /**
     * Clears all three tab buttons so the caller can mark just the chosen one as active.
     */
    private fun resetButtonStatus() {
        binding.btnRoster.setStatus(false)
        binding.btnSearch.setStatus(false)
        binding.btnAll.setStatus(false)
    }

    @Subscribe
    override fun onEvent(event: MessageEvent?) {
        event?.let { messageEvent ->
            if (messageEvent.isMe("system_load_done")) {
                val currentView = CoreAppService.getInstance().currentActivity.currentView
                if (currentView is BirthdayTrackerFragment) {
                    restoreViewState()
                }
            }
        }
    }

    override fun onDestroy() {
        // Dropping the binding here makes any later use of binding throw instead of touching stale
        // views.
        _binding = null
        super.onDestroy()
    }

    /**
     * Hides the shared header for this screen.
     */
    override fun showHeader(): Boolean = false
}
