/*
 * Hosts a two-tab sizing screen that swaps a members list and a classes list into one container
 * and carries out the edit and delete actions the view model emits. The tab buttons call clickTab,
 * which stores the tab in the view model and replaces the child fragment, and onStart applies that
 * stored tab again. An edit launches a wizard activity, and an OK result posts a success into
 * onDidChangedSizingData, whose observer refreshes only the visible tab's fragment. A delete goes
 * through a confirm dialog before the view model deletes anything.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.SizingToolFragmentBinding
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton

class SizingToolFragment: BaseFragment() {
    private var _viewBinding: SizingToolFragmentBinding? = null
    /**
     * Non-null accessor that is valid only after onCreateView has inflated the binding.
     */
    private val viewBinding get() = _viewBinding!!
    private val viewModel: SizingToolViewModel by viewModels {
        // The starting tab comes from the "TAB" argument and falls back to 0 (members) when the
        // arguments or the key are absent.
        ParameterViewModelProviderFactory(arguments?.getInt("TAB") ?: 0)
    }

    private var memberFm: SizingMembersFragment? = null
    private var classFm: SizingClassesFragment?  = null
    private lateinit var sizingWizardLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _viewBinding = SizingToolFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clickTab force-unwraps these instances, so no tab may be opened before this point.
        memberFm = SizingMembersFragment()
        classFm  = SizingClassesFragment()

        viewBinding.btnMembers.setListener(ODCompoundButton.CompoundButtonListener {
            clickTab(0)
        })
        viewBinding.btnClasses.setListener(ODCompoundButton.CompoundButtonListener {
            clickTab(1)
        })

        // Registered before the observers below can launch it; a non-OK result, such as backing
        // out, leaves the data untouched.
        sizingWizardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.onDidChangedSizingData.value = SuccessResult(true)
            }
        }

        observeViewModel(viewModel)
    }

    override fun observeViewModel(model: BaseViewModel) {
        super.observeViewModel(model)

        this.viewModel.run {
            onStartEditSizingMembers.observe(viewLifecycleOwner) {
                // The wizard gets the whole selection with its first item as the current one, and
                // first() throws on an empty list.
                sizingWizardLauncher.launch(CostumeRouter.createSizingWizardIntent(requireContext(), UIObjectList(it.first(), it)))
            }
            onDidChangedSizingData.observe(viewLifecycleOwner) {
                when (it) {
                    is SuccessResult<*> -> {
                        // Only a true payload reloads; SuccessResult(false) is ignored.
                        if (it.data == true) {
                            notifyAllDataChanged()
                        }
                    }
                    is FailureResult -> {
                        showError(it.error.localizedMessage)
                    }
                    else -> {}
                }
            }

            onPerformSizing.observe(viewLifecycleOwner) {
                // The action id decides how listSelections is read: edit expects
                // SelectedSizingInfo items and delete expects Int ids; the as? casts check only
                // that it is a List, not its element types.
                if (it.actionId == R.id.btnEdit) {
                    (it.listSelections as? List<SelectedSizingInfo>)?.let { list ->
                        editSizeMembers(list.toMutableList())
                    }
                }
                else if (it.actionId == R.id.btnDelete) {
                    (it.listSelections as? List<Int>)?.let { list ->
                        doDeleteSelectedIds(list)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applies the stored tab again each time the fragment starts, so coming back to it shows
        // the same tab.
        clickTab(viewModel.selectedTabId)
    }

    private fun clickTab(tab:Int) {
        viewModel.selectedTabId = tab

        // Any id other than 1 opens members; for example, tab 2 highlights neither button but
        // shows the members list.
        viewBinding.btnMembers.setStatus(viewModel.selectedTabId == 0)
        viewBinding.btnClasses.setStatus(viewModel.selectedTabId == 1)
        if (viewModel.selectedTabId == 1) {
            openFragment(classFm!!)
        }
        else {
            openFragment(memberFm!!)
        }
    }

    private fun notifyAllDataChanged() {
        // Only the fragment of the current tab is told about the change.
        if (viewModel.selectedTabId == 1) {
            classFm?.refreshDataSizesChanged()
        }
        else {
            memberFm?.reloadData()
        }
    }

    private fun openFragment(fm: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fm)
            // Each tab switch pushes a back-stack entry named after the fragment class, so back
            // navigation steps through earlier switches.
            addToBackStack(fm::class.java.simpleName)
            setReorderingAllowed(true)
            commit()
        }
    }

    //#region ACTIONS
    private fun doDeleteSelectedIds(listIds: List<Int>) {
        // -1 marks entries that have no stored sizes
        val editedIds = listIds.filter { it != -1 }
        // For example, ids [3, -1, 7] leave 2 ids, so the plural string is formatted with 2;
        // exactly one id picks the singular string.
        val message   = if (editedIds.size == 1) UIHelper.getResourceString(R.string.message_confirm_remove_sizes_one)
                        else String.format(UIHelper.getResourceString(R.string.message_confirm_remove_sizes_many), editedIds.size)

        DialogHelper.displayConfirmDialog(requireActivity(),
            UIHelper.getResourceString(R.string.title_deletion_member_sizes_dialog),
            message,
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // Deletes the filtered ids captured when the dialog was built, and only after
                    // OK.
                    viewModel.deleteSizeMembers(editedIds.toMutableList())
                }

                // Cancel deletes nothing and changes no state.
                override fun onCancelButtonClicked() {}
            })
    }
    //#endregion
    override fun onDestroy() {
        super.onDestroy()
    }
}
