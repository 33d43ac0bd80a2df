/*
 * Shows a paged, refreshable list of sizing classes and a styled total count in the data-view
 * toolbar. Scrolling near the end asks the view model for the next page, and pull-to-refresh or a
 * saved-view change reloads from the start page. Each page arrives through onGotDataList: the
 * first page replaces the adapter's rows and later pages append to them. Class clicks open a
 * member dialog, and sizing actions are passed to the parent's view model. The binding is valid
 * only between onCreateView and onDestroyView.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.CoreAppService
import com.elrafen.core.baseui.BaseDataViewFragment
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.gomotion.databinding.SizingClassFmBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Locale

class SizingClassesFragment : BaseDataViewFragment<SizingClassesViewModel>() {
    private var _binding: SizingClassFmBinding? = null
    private var tvTotal: GMTextView? = null
    private var snackBar: Snackbar? = null
    /**
     * The factory receives the data-view specification id and this screen's saved-view key as a
     * bundle.
     */
    private val classesViewModel: SizingClassesViewModel by viewModels {
        ParameterViewModelProviderFactory(
            bundleOf(
                "KEY_DV_SPECIFICATION_ID" to "costume-member-sizing-classes",
                "KEY_DV_SCREEN_KEY" to savedViewKey
            )
        )
    }

    /**
     * Scoped to the parent fragment, so the parent and this fragment share one instance.
     */
    private val parentViewModel: SizingToolViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The getter always returns classesViewModel, and any assigned value is discarded after a log
     * call.
     */
    override var viewModel: SizingClassesViewModel
        get() = classesViewModel
        set(value) { LogUtils.dLog("")}
    private val scrollingHandler = RecyclerViewScrollingHandler()

    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val viewBinding; get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SizingClassFmBinding.inflate(inflater, container, false)

        viewBinding.rvListItem.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        viewBinding.rvListItem.addItemDecoration(SimpleDividerItemDecoration(context))
        viewBinding.rvListItem.adapter = initSizingAdapter()

        // Shows snackBar only if one has been assigned, then requests the next page.
        scrollingHandler.loadMoreHandler = {
            snackBar?.show()
            this.viewModel.loadNextPage()
        }
        viewBinding.rvListItem.addOnScrollListener(scrollingHandler)


        // Controllers
        viewBinding.ptrLayout.setOnRefreshListener {
            this.viewModel.loadStartPage()
        }
        return viewBinding.root
    }

    override fun observeDataViewViewModel(viewModel: SizingClassesViewModel) {
        super.observeDataViewViewModel(viewModel)
        viewModel.onGotDataList.observe(
            viewLifecycleOwner
        ) { response: DataViewResponse? ->
            if(response is DataViewListResponse<*>) {
                // A pageIndex of 0 clears the adapter's rows before adding, and later pages
                // append. For example, page 2 with a totalCount of 40 adds its rows and sets the
                // label to 40.
                refreshData((response.list as List<SizingClass>).toMutableList(), viewModel.totalCount, response.pageIndex == 0)
                if(response.pageIndex != 0)
                    scrollingHandler.doneLoadMore()} else {
                    // This else belongs to the list-response check, so any other response only
                    // updates the total label.
                    setTotal(viewModel.totalCount)
                }
            // Runs for every response. An empty response swaps the list for tvEmpty, and every
            // response ends load-more, dismisses the snackbar and stops the refresh spinner.
            onDidLoadListItem(response is DataViewEmptyResponse)
        }
        viewModel.onClickedClass.observe(viewLifecycleOwner) {
            // Only positive ids open the dialog, and the view model is cleaned before the dialog
            // is shown.
            if (it > 0) {
                viewModel.clean()
                SizingMemberClassDialog.showMemberClass(childFragmentManager, it)
            }
        }
        viewModel.onSizingPerformAction.observe(viewLifecycleOwner) {
            // Every action is forwarded to the parent, but analytics are sent only for btnEdit,
            // using the number of selected items.
            parentViewModel.onPerformSizing.value = it
            if(it.actionId == R.id.btnEdit) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "navigation",
                        "sizing_tool",
                        "classes",
                        it.listSelections.size.toLong())
            }
        }
    }

    /**
     * Any saved-view change, including null, reloads from the first page.
     */
    override fun onSavedViewChanged(savedView: SavedView?) {
        viewModel.loadStartPage()
    }

    private fun onDidLoadListItem(isEmpty: Boolean) {
        UIHelper.setGoneView(viewBinding.rvListItem, isEmpty)
        UIHelper.setGoneView(viewBinding.tvEmpty, !isEmpty)
        scrollingHandler.doneLoadMore()
        snackBar?.dismiss()
        viewBinding.ptrLayout.isRefreshing = false
    }

    /**
     * With the defaults, a call appends rows and shows a total of 0.
     */
    private fun refreshData( members: MutableList<SizingClass>, count: Int = 0, isClean: Boolean = false) {
        val mAdapter = viewBinding.rvListItem.adapter
        if (mAdapter is SizingClassesAdapter) {
            mAdapter.addMember(members, count, isClean)
            mAdapter.refreshDataChanged()
        }
        // The list is made visible even when members is empty.
        UIHelper.setGoneView(viewBinding.rvListItem, false)
        setTotal(count)
    }

    private fun initSizingAdapter(): SizingClassesAdapter {
        return SizingClassesAdapter(requireContext()).apply {
            // A clicked row id goes to the view model, which emits onClickedClass, handled in
            // observeDataViewViewModel.
            setItemOnClicked { rid: Int -> viewModel.didSelectClassById(rid) }
        }
    }

    override fun getToolbarResourceId(): Int = R.layout.data_view_toolbar_checkall_search_visible

    /**
     * Hides the check-all box and shows the total label. Until this runs, tvTotal is null and
     * setTotal changes nothing.
     */
    override fun doAddDataViewToolbar() {
        super.doAddDataViewToolbar()
        UIHelper.setGoneView(
            dataViewProvider.dataViewToolbar.findViewById(R.id.chkAll),
            true
        )
        tvTotal = dataViewProvider.dataViewToolbar.findViewById(R.id.tvTotal)
        UIHelper.setGoneView(tvTotal, false)
    }


    /**
     * For a total of 3, the string "3" replaces %s and is colored blue_ocean at 1.5x size,
     * followed by the uppercased plural label chosen for 3.
     */
    private fun setTotal(total: Int) {
        val strTotal = total.toString()
        val strLabelPlural = UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, total)

        val color = UIHelper.getResourceColor(R.color.blue_ocean)
        tvTotal?.text = UIHelper.formatSpannableString(
                "%s " + strLabelPlural.uppercase(
                Locale.ROOT
                ), strTotal,
                ForegroundColorSpan(color),
                RelativeSizeSpan(1.5f)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Lets outside callers fire the view model's onDidChangeSizesData event.
     */
    fun refreshDataSizesChanged() {
        viewModel.onDidChangeSizesData.call()
    }
}
