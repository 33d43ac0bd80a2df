/*
 * Shows a paged, selectable list of member sizing records inside a data-view screen, linking a
 * list widget, a toolbar check-all box and a total badge to a view model. Pages arrive through
 * onGotDataList and go into the list, where the first page starts it over and later pages are
 * added. Scrolling further calls loadNextPage, while a refresh or a saved-view change reloads from
 * the first page. Every action chosen on the selection is forwarded to the parent's
 * SizingToolViewModel. Selection state is kept in the view model across view recreation.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.baseui.BaseDataViewFragment
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersListView
import com.elrafen.gomotion.databinding.SizingMemberFmBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils

class SizingMembersFragment : BaseDataViewFragment<SizingMembersViewModel>(), SizingMembersListView.ListViewListener {
    private var _binding: SizingMemberFmBinding? = null

    /**
     * The factory passes the data-view spec id and the screen key to the view model; savedViewKey
     * is read only when the delegate is first accessed.
     */
    private val _viewModel: SizingMembersViewModel by viewModels(
        factoryProducer = {
            ParameterViewModelProviderFactory(bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing",
                "KEY_DV_SCREEN_KEY" to savedViewKey
            ))
        }
    )

    /**
     * Scoped to the parent fragment, so its state is shared with the parent; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val parentViewModel: SizingToolViewModel by viewModels({requireParentFragment()})

    // The view model comes from the delegate above; assignments are ignored.
    override var viewModel: SizingMembersViewModel
        get() = _viewModel
        set(_) {
            LogUtils.dLog("")
        }
        
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding: SizingMemberFmBinding
        get() = _binding!!

    /**
     * True while onItemSelectedChanged sets chkAll, so the checkbox listener does not feed that
     * change back into selectAll.
     */
    private var isSyncingCheckAll = false

    /**
     * Looked up on every access, and null when the toolbar has no R.id.chkAll.
     */
    private val chkAll: GMCheckBox?
        get() = dataViewProvider.dataViewToolbar.findViewById(R.id.chkAll)

    private val tvTotal: GMTextView?
        get() = dataViewProvider.dataViewToolbar.findViewById(R.id.tvTotal)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SizingMemberFmBinding.inflate(inflater, container,false)
        viewBinding.listMembers.listener = this
        viewBinding.listMembers.cleanWhenUnselectAll = true
        return viewBinding.root
    }

    override fun observeDataViewViewModel(viewModel: SizingMembersViewModel) {
        super.observeDataViewViewModel(viewModel)

        viewModel.onGotDataList.observe(viewLifecycleOwner) {
            // Runs for every response; isEmpty is true only for DataViewEmptyResponse, and the
            // number shown comes from viewModel.totalCount.
            onDidLoadListItem(viewModel.totalCount, it is DataViewEmptyResponse)

            // pageIndex == 0 tells the list to start over, for example after reloadData, while
            // later pages are added to it.
            if (it is DataViewListResponse<*>) {
                viewBinding.listMembers.addMembers(
                    (it.list as List<MemberSizingInfo>).toMutableList(),
                    it.total,
                    it.pageIndex == 0
                )
            }
        }

        viewModel.onPerformAction.observe(viewLifecycleOwner) { viewAction ->
            parentViewModel.onPerformSizing.value = viewAction

            // Analytics is sent only for the edit action, with the count of selected items as its
            // value.
            if(viewAction.actionId == R.id.btnEdit) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("navigation", "sizing_tool", "members", viewAction.listSelections.size.toLong())
            }
        }
    }

    private fun onDidLoadListItem(total: Int, isEmpty: Boolean = false) {
        viewBinding.listMembers.apply {
            doneLoadData()
            setEmptyState(isEmpty)
        }
        tvTotal?.text = total.toString()
        // The badge is hidden when the total is zero, so an empty result shows no "0".
        UIHelper.setGoneView(tvTotal, total == 0)
    }
    
    override fun onSavedViewChanged(savedView: SavedView?) {
        reloadData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.selectionListState?.let {
            viewBinding.listMembers.restoreState(it)
        }
    }

    override fun getToolbarResourceId() = R.layout.data_view_toolbar_checkall_search_visible

    override fun doAddDataViewToolbar() {
        super.doAddDataViewToolbar()
        chkAll?.setOnCheckedChangeListener { _, isChecked ->
            if (!isSyncingCheckAll) viewBinding.listMembers.selectAll(isChecked)
        }
        UIHelper.makeBadgeTextView(tvTotal, R.drawable.circle_counter_fill_primary_green, R.color.primary_white)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before _binding is cleared, because viewBinding throws once _binding is
        // null.
        viewModel.selectionListState = viewBinding.listMembers.saveState()
        _binding = null
    }

    fun reloadData() {
        viewModel.loadStartPage()
    }

    override fun startLoadMore() {
        viewModel.loadNextPage()
    }

    override fun onItemSelectedChanged(isCheckAll: Boolean, selectCount: Int) {
        isSyncingCheckAll = true
        // Mirrors the list's all-selected state into the toolbar box without triggering selectAll.
        chkAll?.isChecked = isCheckAll
        isSyncingCheckAll = false
    }

    override fun onPerformAction(viewActionId: Int, selectedIds: List<Int>) {
        viewModel.performAction(viewActionId, selectedIds)
    }

    override fun onStartedRefreshed() {
        reloadData()
    }
}
