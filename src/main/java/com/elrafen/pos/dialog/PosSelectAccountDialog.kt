/*
 * Lets a point-of-sale user either pick an existing account from a paged, sectioned list or enter
 * guest details, then opens the payment screen with that account. The view model is built for the
 * "pos-accounts" data-view specification. Its onGotDataList results are turned into list sections,
 * and its onCollapseList value drives expand or collapse through the toolbar toggle. Two tab
 * buttons switch between the find-account and guest panels. The list loads the first time the find
 * tab is chosen, on pull-to-refresh, and whenever the saved view changes. Continue validates guest
 * input and passes the account as a Serializable "Account" extra.
 */
package com.elrafen.pos.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.baseui.BaseDataViewDialog
import com.elrafen.core.databinding.PosAccountSelectDlgBinding
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.dataviews.widgets.DataViewToolbarCompact
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.activity.POSPaymentActivity
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.SectionListView.Section
import java.io.Serializable
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class PosSelectAccountDialog : BaseDataViewDialog<PosSelectAccountViewModel>(),
    View.OnClickListener {
    /**
     * Set only between onCreateView and onDestroyView. Outside that window the field is null.
     */
    private var _viewBinding: PosAccountSelectDlgBinding? = null
    /**
     * Throws if read while no view exists, so callers must run only while the view is alive. The
     * observers below are tied to viewLifecycleOwner for this reason.
     */
    internal val viewBinding: PosAccountSelectDlgBinding get() = _viewBinding!!

    /**
     * Created lazily on first access. The factory receives a bundle that carries the specification
     * key "pos-accounts".
     */
    private val _viewModel: PosSelectAccountViewModel by viewModels(factoryProducer = {
        ParameterViewModelProviderFactory(
            bundleOf(
        ("KEY_DV_SPECIFICATION_ID" to "pos-accounts")
            )
        )
    })
    // Backed by the lazily created view model; assignments are ignored
    override var viewModel: PosSelectAccountViewModel
        get() = _viewModel
        set(_) {}
    /**
     * Kept so that a second validation error is ignored while the first popover is still showing.
     */
    private var toolTipPopUp: MsPopoverView? = null
    /**
     * Created once in doAddToolbarView and null before that. setTotal passes it to the toolbar
     * helper as it stands.
     */
    private var tvTotal: TextView? = null
    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_func_compact;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime, not just the view's.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cleared before super so no view is held after the view is destroyed.
        _viewBinding = null
        super.onDestroyView()
    }

    override fun observeDataViewViewModel(viewModel: BaseDataViewViewModel<*>) {
        super.observeDataViewViewModel(viewModel)
        // Each result replaces the list from its first page. A DataViewListResponse's list is cast
        // to accounts and grouped into sections. Any other value empties the list with a total of
        // 0. In both cases the processing screen closes and the refresh indicator stops.
        _viewModel.onGotDataList.observe(viewLifecycleOwner) {
            if (it is DataViewListResponse<*>) {
                @Suppress("UNCHECKED_CAST")
                val sections = _viewModel.parseDataListToSections(
                    (it.list as List<DataViewSaleAccount>).toMutableList()
                )
                setFirstDataList(sections, viewModel.totalCount)
            } else {
                setFirstDataList(emptyList(), 0)
            }
            dismissProcessingScreen()
            viewBinding.listView.doneRefresh()
        }
        // True means collapsed, so the toggle is selected only while the list is expanded. Nothing
        // happens if the toolbar has no btnToggle.
        _viewModel.onCollapseList.observe(viewLifecycleOwner) {
            val btnToggle =
                dataViewProvider.getDataViewToolbar()
                    .findViewById<ImageButton>(R.id.btnToggle)
            if (btnToggle != null) {
                btnToggle.isSelected = !it
                if (!it)
                    viewBinding.listView.expandAll()
                else {
                    viewBinding.listView.collapseAll()
                }
            }
        }
    }

    private fun setFirstDataList(items: List<Section<DataViewSaleAccount>>, total: Int) {
        viewBinding.listView.sections = items.toMutableList()
        // Page index 1 records that a first page is present. An empty result leaves it at 0.
        viewBinding.listView.setPageIndex(if (items.isNotEmpty()) 1 else 0)
        setTotal(total)
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        // Passes pulled = true, so a saved-view change always reloads, even when items are already
        // present.
        loadAccountList(pulled = true)
    }

    private fun setTotal(total: Int) {
        // Uses a plural resource, so a total of 1 shows the singular account label.
        DataViewToolbarCompact.setTotalText(tvTotal, total, R.plurals.label_plural_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and does not attach to the container.
        _viewBinding = PosAccountSelectDlgBinding.inflate(layoutInflater)
        // Locale.ROOT keeps the uppercase title independent of the device language.
        title = context?.resources?.getString(R.string.pos_create_sale_title)?.uppercase(Locale.ROOT)
        UIHelper.makeClearableEditText(viewBinding.txtFirstname as EditText)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.btnFindAcc.setOnClickListener(this)
        viewBinding.btnGuestSale.setOnClickListener(this)
        viewBinding.btnContinue.setOnClickListener(this)
        viewBinding.btnCancel.setOnClickListener(this)
        // Both tabs start unselected. The click on the guest tab then runs onClick, which shows
        // the guest panel. No load starts because the find tab is not selected.
        setSelectedButton(viewBinding.btnFindAcc, false, R.color.primary_blue)
        setSelectedButton(viewBinding.btnGuestSale, false)
        viewBinding.btnGuestSale.performClick()

        UIHelper.makeClearableEditText(viewBinding.txtLastname as EditText)
        UIHelper.makeClearableEditText(viewBinding.txtEmail as EditText)
        UIHelper.makeClearableEditText(viewBinding.txtPhone as EditText)

        viewBinding.listView.apply {
            // After a pull, the action bar hides because the selection is reset, and the reload
            // skips the already-loaded check.
            this.setOnRefreshListener {
                initData()
                UIHelper.setGoneView(viewBinding.llAction, true)
                loadAccountList(pulled = true)
            }
            // The action bar is shown only while an item is selected, and the listener returns
            // false.
            this.setOnItemClicked { _, _ ->
                val selectedItem = viewBinding.listView.selectedItem

                UIHelper.setGoneView(viewBinding.llAction, selectedItem == null)
                false
            }
            // Each further page comes from the view model. A null page becomes an empty list.
            this.setGetMoreLoader(LoadMoreHandler {
                viewModel.getDataOfPage(it) ?: emptyList()
            })
        }
        // super runs last, after the listeners are wired.
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Both tabs share this branch. The clicked one becomes selected and the other tab's
            // panel is hidden. llAction is hidden only on the find tab with no selected item, so
            // on the guest tab it is always visible.
            R.id.btnFindAcc, R.id.btnGuestSale -> {
                setSelectedButton(viewBinding.btnGuestSale, v == viewBinding.btnGuestSale)
                setSelectedButton(viewBinding.btnFindAcc, v == viewBinding.btnFindAcc, R.color.primary_blue)
                UIHelper.setGoneView(viewBinding.llFindAcc, v == viewBinding.btnGuestSale)
                UIHelper.setGoneView(viewBinding.llGuestSale, v == viewBinding.btnFindAcc)
                UIHelper.setGoneView(viewBinding.llAction, v == viewBinding.btnFindAcc && viewBinding.listView.selectedItem == null)
                onTabChanged()
            }
            R.id.btnCancel -> {
                dismiss()
            }
            R.id.btnContinue -> {
                onContinueClicked()
            }
        }
    }

    private fun onTabChanged() {
        // Only the find tab loads data. The default non-pulled load returns early once items or a
        // selection exist.
        if (viewBinding.btnFindAcc.isSelected) {
            loadAccountList()
        }
    }

    /**
     * Selected: background in the theme color, icon and text white. Unselected: white background,
     * icon and text in the theme color. Child 0 is treated as the icon and child 1 as the label.
     * The safe casts skip children of other types.
     */
    private fun setSelectedButton(
        viewGroup: ViewGroup?,
        isSelected: Boolean,
        themeColor: Int = R.color.primary_green
    ) {
        viewGroup?.isSelected = isSelected
        val textColor = if (isSelected) R.color.primary_white else themeColor
        val bgColor = if (isSelected) themeColor else R.color.primary_white
        viewGroup?.setBackgroundColor(
            UIHelper.getResourceColor(bgColor)
        )
        (viewGroup?.getChildAt(1) as? TextView)?.setTextColor(UIHelper.getResourceColor(textColor))
        UIHelper.setBackgroundTintList(
            viewGroup?.getChildAt(0) as? ImageView,
            UIHelper.getResourceColorStateList(textColor)
        )
    }

    override fun doAddToolbarView() {
        super.doAddToolbarView()
        // The button set is applied on every call. The code after the guards runs only once.
        dataViewProvider.getDataViewToolbar()
            .setDisplayButtons(listOf(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT))
        if (context == null) return
        // Stops the total label and toggle listener from being set up twice if this method runs
        // again.
        if (tvTotal != null) return
        val dataViewToolbar = dataViewProvider.getDataViewToolbar()
        tvTotal = DataViewToolbarCompact.setupTotalText(requireContext(), dataViewToolbar)
        val btnToggle =
            dataViewProvider.getDataViewToolbar()
                .findViewById<ImageButton>(R.id.btnToggle)
        if (btnToggle != null) {
            // A null collapse value counts as false, so the toggle starts selected, meaning
            // expanded.
            btnToggle.isSelected = !(viewModel.onCollapseList.getValue() ?: false)
            btnToggle.setOnClickListener {
                // Only flips the LiveData. The onCollapseList observer then expands or collapses
                // the list.
                viewModel.onCollapseList.value =
                    !(viewModel.onCollapseList.value ?: false)
            }
        }
        dataViewProvider.setSortViewTitle(UIHelper.getResourceString(R.string.title_toolbar_sort_accounts_by))
    }

    override fun getDataViewToolbarParent(): ViewGroup? {
        // Reads the nullable field so it returns null instead of throwing when no view exists.
        return _viewBinding?.ltDataViewToolbar
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    private fun loadAccountList(pulled: Boolean = false) {
        // A non-pulled load, from a tab switch, is skipped when an item is selected or items are
        // loaded. A pulled load always resets the list and requests the start page.
        if (!pulled) {
            if (viewBinding.listView.selectedItem != null || viewModel.getListItems().size > 0) {
                // do not reload collection again
                return
            }
        }
        viewBinding.listView.reset()
        viewModel.loadStartPage()
    }

    private fun onContinueClicked() {
        // On the find tab the account is the list selection. If nothing is selected, the method
        // returns below without any message.
        val isFindAcc = viewBinding.btnFindAcc.isSelected
        var account = if (isFindAcc) viewBinding.listView.selectedItem else null
        if (!isFindAcc) {
            // Email and phone are optional and checked only when filled in. The || short-circuit
            // skips the phone check when the email fails, so at most one popover appears.
            if (!validateTextField(viewBinding.txtEmail) || !validateTextField(viewBinding.txtPhone)) {
                return
            }
            account = DataViewSaleAccount()
            // A guest account is built with id -1 and isGuest set to true.
            account.id = -1
            account.firstName = viewBinding.txtFirstname.text.toString()
            account.lastName = viewBinding.txtLastname.text.toString()
            account.email = viewBinding.txtEmail.text.toString()
            account.phoneHome = viewBinding.txtPhone.text.toString()
            account.isGuest = true
            // Anonymous only when both names are empty. For example "" + "" is empty, giving true,
            // while "Ann" + "" gives false.
            account.isAnonymousGuest =
                TextUtils.isEmpty(account.firstName + account.lastName)
        }
        if (account == null) return
        AnalyticsService.trackScreenView(if (isFindAcc) "POS - Process Payment Account" else "POS - Process Payment Guest")

        val intent = Intent(activity, POSPaymentActivity::class.java)
        // The account is sent under the key "Account". The cast throws if the account class is not
        // Serializable.
        intent.putExtra("Account", account as Serializable)
        requireActivity().startActivity(intent)

    }

    private fun validateTextField(textField: GMEditText): Boolean {
        val content = textField.text.toString()
        when (textField.id) {
            // Empty content passes. Fields with any other id also pass.
            R.id.txtEmail -> if (!TextUtils.isEmpty(content) && !Utils.checkEmail(content)) {
                initValidationView("Please input a valid email", textField)
                return false
            }
            R.id.txtPhone -> {
                if (!TextUtils.isEmpty(content) && !Utils.checkPhoneNumber(content)) {
                    initValidationView(
                        "Phone is invalid. Template for phone number is: (xxx) xxx-xxxx", textField
                    )
                    return false
                }
            }
        }
        return true
    }

    private fun initValidationView(
        content: String,
        anchorView: GMEditText
    ) {
        // Only one popover is shown at a time. A new message is dropped while an earlier one is
        // still visible.
        if (toolTipPopUp != null && toolTipPopUp!!.isShown) {
            return
        }
        val contentView = FrameLayout(requireContext())
        val padding =
            requireContext().resources.getDimensionPixelOffset(R.dimen.margin_xsmall)
        contentView.setBackgroundColor(
            UIHelper.getResourceColor(R.color.primary_red)
        )
        contentView.setPadding(padding, padding, padding, padding)
        val tvMessage = TextView(context)
        tvMessage.setTextColor(
            UIHelper.getResourceColor(R.color.primary_white)
        )
        tvMessage.text = content
        // The size is set in pixels because getDimensionPixelSize already returns pixels. Setting
        // it in SP would scale it a second time.
        tvMessage.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            tvMessage.resources
                .getDimensionPixelSize(R.dimen.smallFontSize).toFloat()
        )
        contentView.addView(tvMessage, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        toolTipPopUp = (MsPopoverView.showPopup(
            anchorView, contentView, null, R.color.primary_red,
            1, 1f, true
        )
                )
        // On dismiss, the anchor gets back a white bordered background, black text and xsmall
        // horizontal padding with no vertical padding.
        toolTipPopUp!!.setDismissListener {
            anchorView.background =
                UIHelper.getDrawable(R.drawable.rectangle_pos_color_border_fill_white)
            anchorView.setTextColor(
                UIHelper.getResourceColor(R.color.primary_black)
            )
            anchorView.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * Wraps the page lambda as a PaginatedLoader. pageSize is ignored, so the view model alone
     * decides how much each page holds.
     */
    private class LoadMoreHandler(private val operator: (pageIndex: Int) -> List<Section<DataViewSaleAccount>>) :
        PaginatedLoader<Section<DataViewSaleAccount>>() {
        override fun loadNext(pageIndex: Int, pageSize: Int): List<Section<DataViewSaleAccount>> {
            return operator(pageIndex)
        }
    }

    override fun onDataViewProviderInitialized() {
        // Enables the new-type filter and sort views for this dialog's data view.
        dataViewProvider.setFilterNewType(true)
        dataViewProvider.setSortViewNewType(true)
    }
}
