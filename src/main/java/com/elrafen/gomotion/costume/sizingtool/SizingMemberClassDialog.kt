/*
 * Opens through showMemberClass with a class id in its arguments. The view model factory passes
 * that id on, together with the costume-member-sizing specification id and the saved view key.
 * Each response from onGotDataList ends the loading state and sets the empty state. List responses
 * add their MemberSizingInfo entries, with a flag telling whether the page is the first one.
 * Refreshes and saved view changes restart paging, and load-more requests fetch the next page.
 * When the view model reports a performed action, the dialog forwards it to the parent fragment's
 * SizingClassesViewModel and dismisses itself.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.elrafen.core.baseui.BaseDataViewDialog
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersListView
import com.elrafen.gomotion.databinding.SizingMemberFmBinding
import com.elrafen.ondeck.utilities.LogUtils

/**
 * The members of one class of the sizing tool, in a dialog: the member sizing list narrowed to
 * the class. Actions on the selected members go to the classes screen that opened it.
 */
class SizingMemberClassDialog : BaseDataViewDialog<SizingMemberClassViewModel>(), SizingMembersListView.ListViewListener {

    companion object {
        private const val KEY_SELECTED_ID = "k_bundle_selectedid"

        fun showMemberClass(fragmentManager: FragmentManager, classId: Int) {
            val dialog = SizingMemberClassDialog()
            // The id travels in the fragment arguments, so it survives the dialog being recreated;
            // the view model factory reads it back from there.
            dialog.arguments = bundleOf(KEY_SELECTED_ID to classId)
            dialog.show(fragmentManager, SizingMemberClassDialog::class.java.simpleName)
        }
    }

    private var _binding: SizingMemberFmBinding? = null

    /**
     * Missing arguments give class id 0.
     */
    private val _viewModel: SizingMemberClassViewModel by viewModels(
        factoryProducer = {
            ParameterViewModelProviderFactory(bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing",
                "KEY_DV_SCREEN_KEY" to savedViewKey,
                KEY_SELECTED_ID to (arguments?.getInt(KEY_SELECTED_ID) ?: 0)
            ))
        }
    )

    /**
     * Scoped to the parent fragment, so the dialog has to be shown with a fragment's child
     * fragment manager; otherwise requireParentFragment throws.
     */
    private val classesViewModel: SizingClassesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Always returns the lazily created _viewModel; the setter stores nothing, so the instance
     * cannot be replaced.
     */
    override var viewModel: SizingMemberClassViewModel
        get() = _viewModel
        set(_) {
            LogUtils.dLog("")
        }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding: SizingMemberFmBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SizingMemberFmBinding.inflate(inflater, container, false)
        viewBinding.listMembers.listener = this
        viewBinding.listMembers.cleanWhenUnselectAll = true
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any response, empty or not, first ends the loading indicator; only list responses add
        // rows, and entries of any other type are filtered out.
        viewModel.onGotDataList.observe(viewLifecycleOwner) {
            viewBinding.listMembers.apply {
                doneLoadData()
                setEmptyState(it is DataViewEmptyResponse)
            }
            if (it is DataViewListResponse<*>) {
                viewBinding.listMembers.addMembers(
                    it.list.filterIsInstance<MemberSizingInfo>(),
                    it.total,
                    it.pageIndex == 0
                )
            }
        }
        // The action is handed to the classes screen before closing, and dismissAllowingStateLoss
        // lets the dialog close even after its state has been saved.
        viewModel.onPerformAction.observe(viewLifecycleOwner) { action ->
            classesViewModel.onSizingPerformAction.value = action
            dismissAllowingStateLoss()
        }
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        // A new saved view changes which members match, so paging starts again from the first
        // page.
        viewModel.loadStartPage()
    }

    override fun getToolbarResourceId() = R.layout.data_view_toolbar_checkall_search_visible

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view be released while the fragment itself
        // lives on.
        _binding = null
    }

    override fun startLoadMore() {
        viewModel.loadNextPage()
    }

    override fun onItemSelectedChanged(isCheckAll: Boolean, selectCount: Int) {
    }

    override fun onPerformAction(viewActionId: Int, selectedIds: List<Int>) {
        viewModel.performAction(viewActionId, selectedIds)
    }

    override fun onStartedRefreshed() {
        // A refresh also restarts from the first page, which reaches addMembers with the
        // first-page flag set.
        viewModel.loadStartPage()
    }
}
