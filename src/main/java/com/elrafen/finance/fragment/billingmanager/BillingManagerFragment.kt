/*
 * Runs the billing manager screen: a list of accounts with summary totals, a data-view toolbar,
 * and bottom actions to email statements, email payment setup, send messages or bulk-post charges,
 * credits and payments. Saved views are loaded first; whichever becomes live gets the current
 * account id written into its value map and is passed to
 * BillingManagerViewModel.loadFinancialData, whose LiveData results the observers turn into the
 * summary row and list. Selection in BillingManagerListView drives the bottom bar, and selected
 * ids (with -1 added when all are selected) are resolved through getAssociatedIds before any email
 * or bulk action runs. The view binding exists from onCreateView until onDestroy, and the EventBus
 * registration spans onCreate to onDestroy.
 */
package com.elrafen.finance.fragment.billingmanager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import com.stripe.android.Stripe
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.BillingManagerFmBinding
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.configs.LocalConfigs
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseFragment
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.IFinancialItem
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.widget.ActionsPicker
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class BillingManagerFragment : FinanceBaseFragment() {
    private var binding: BillingManagerFmBinding? = null
    /**
     * Non-null accessor over binding; it throws if read before onCreateView or after onDestroy has
     * cleared binding.
     */
    private val viewBinding: BillingManagerFmBinding get() = binding!!
    /**
     * Built by initDataListView; several methods dereference it with !!, so they may only run
     * after initUIControls has created it.
     */
    private var listDataView: BillingManagerListView? = null
    /**
     * Starts at seven days, is reset to seven days when the default saved view is selected, and
     * otherwise follows the toolbar's date range changes.
     */
    protected var dateRange: DateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)

    init {
        viewName = javaClass.simpleName
        // This spec id is passed to the view model factory and used to look up the data-view
        // specification in onSpecificationLoaded.
        savedViewSpecId = "financial-overview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so events keep arriving while the fragment
        // object exists, not just while it is resumed.
        EventBus.getDefault().register(this)
        startGoogleAnalyticsScreenTracking("Billing Manager - Home")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BillingManagerFmBinding.inflate(inflater)
        initUIControls(viewBinding.root)
        return viewBinding.root
    }

    override fun initViewModel(accountId: Long, stripe: Stripe?) {
        // Factory arguments are passed positionally as accountId then savedViewSpecId; scoping to
        // this fragment keeps one BillingManagerViewModel per fragment instance.
        financeBaseViewModel = ViewModelProviders.of(
            this@BillingManagerFragment,
            ParameterViewModelProviderFactory(*arrayOf<Any>(accountId, savedViewSpecId))
        )[BillingManagerViewModel::class.java]
    }

    /**
     * The cast throws unless initViewModel has already stored a BillingManagerViewModel in
     * financeBaseViewModel.
     */
    private val billingViewModel: BillingManagerViewModel
        get() = financeBaseViewModel as BillingManagerViewModel

    override fun onStart() {
        super.onStart()
        // Both callbacks go to the main looper; the toolbar is attached 100 ms after start, and
        // the account caching call runs 2000 ms after start with both arguments null.
        Handler(Looper.getMainLooper()).postDelayed({ addDataViewToolbar() }, 100)
        Handler(Looper.getMainLooper()).postDelayed({
            UserDataManager.getAccountsForCachingUsage(
                null,
                null
            )
        }, 2000)
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears the select-all checkbox and pushes that cleared state into the list,
        // so a selection never survives leaving and returning.
        viewBinding.cbSelectAll.isChecked = false
        listDataView!!.selectAll(viewBinding.cbSelectAll.isChecked)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroy()
    }

    /**
     * The two finance-change events reload data without the refresh flag, a payment success
     * prompts a review under "payments", a billing success passes the event's own event value, and
     * every other message falls through to the base class.
     */
    @Subscribe()
    override fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("FINANCE_MY_FINANCE_INFO_CHANGED") ||
            messageEvent.isMe("FINANCE_BULK_ACTIONS_INFO_CHANGED")
        ) {
            billingViewModel.loadFinancialData(liveSavedView, false)
        } else if (messageEvent.isMe("PAYMENT_TRANSACTION_SUCCESS")) {
            checkReviewPrompt("payments")
        } else if (messageEvent.isMe("BILLING_TRANSACTION_SUCCESS")) {
            checkReviewPrompt(messageEvent.event)
        } else {
            super.onEvent(messageEvent)
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // A null summary leaves the previously shown totals in place; a non-null summary of
        // another ExtraResult type would fail the cast.
        billingViewModel.onGetFinancialStatitics.observe(viewLifecycleOwner) { extraResult: ExtraResult.BaseSummaryExtra<*> ->
            val summary = extraResult.summary as ExtraResult.FinancialExtra?
            if (summary != null) {
                setSummaryAmountInfo(summary)
            }
        }

        // The emitted value is ignored; the list is rebuilt from billingViewModel.listItems, then
        // the list view's loading indicators are closed.
        billingViewModel.onGetFinancialItems.observe(viewLifecycleOwner) {
            reloadListBillingView(
                billingViewModel.listItems
            )
            listDataView?.doneAllLoadingView()
        }

        // A null or blank message counts as success, which also clears any selection so the next
        // send starts empty.
        billingViewModel.onDoneSendMailToSelection.observe(viewLifecycleOwner) { errorMsg: String? ->
            if (!errorMsg.isNullOrBlank()) {
                DialogHelper.displayInfoDialog(activity, "Error", errorMsg)
            } else {
                DialogHelper.displayInfoDialog(
                    activity,
                    "Success",
                    "Emails have been delivered."
                )
                didSelectAll()
            }
        }

        // Any response that is not a list response still appends an empty list, so the list leaves
        // its load-more state; the safe cast also skips appending when the list is not a
        // MutableList.
        billingViewModel.onDoneLoadMoreFinancialItems.observe(viewLifecycleOwner) { result: DataViewResponse? ->
            if (result is DataViewListResponse<*>) {
                val list = result.list as? MutableList<Any>
                if (list != null) {
                    listDataView?.appendMoreItems(list)
                }
            } else {
                listDataView?.appendMoreItems(ArrayList())
            }
            listDataView?.doneAllLoadingView()
        }
    }

    override fun onSpecificationLoaded() {
        super.onSpecificationLoaded()
        val spec = DataViewManager.getSpecification(savedViewSpecId)
        // The specification object from DataViewManager gets a LocalConfigs carrying the team time
        // zone before the view model receives dataTableViewSpecification.
        spec?.let { it.localConfig = LocalConfigs(timeZoneName = CoreAppService.getTeamTimeZoneName()) }
        billingViewModel.specification = dataTableViewSpecification
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        // The first favorite in list order becomes live; later favorites are ignored because of
        // the break.
        for (savedView in savedViews) {
            if (savedView.isFavorite) {
                updateLiveSavedView(savedView)
                break
            }
        }
        if (liveSavedView == null) {
            updateLiveSavedView(defaultSavedView)
        }
        // Stored reference is 0 for the default saved view, otherwise the view's filterId.
        ApplicationDataManager.setSelectedSavedViewOnRef(
            savedViewKey,
            if (liveSavedView.isDefaultSavedView) 0L else liveSavedView.filterId
        )
        liveSavedView.optimizeValueMapAndColumns()
        val valueMap = liveSavedView.valueMap
        // The account id is stored as a string, e.g. 42 becomes "42"; every load path in this
        // class writes it before calling loadFinancialData.
        valueMap["accountId"] = currentAccountId.toString()
        dataViewProvider.updateToolbar(liveSavedView)
        billingViewModel.loadFinancialData(liveSavedView, false)
    }

    override fun onAllSavedViewsMissing(message: String) {
        super.onAllSavedViewsMissing(message)
        // With no saved views available, the default view is made live and loaded the same way as
        // in onAllSavedViewsLoaded.
        updateLiveSavedView(defaultSavedView)
        val valueMap = liveSavedView.valueMap
        valueMap["accountId"] = currentAccountId.toString()
        dataViewProvider.updateToolbar(liveSavedView)
        billingViewModel.loadFinancialData(liveSavedView, false)
    }

    /**
     * Re-inserts the account id before reloading, because the changed saved view's value map is
     * the one sent to the view model.
     */
    override fun onDataViewChanged() {
        val valueMap = liveSavedView.valueMap
        valueMap["accountId"] = currentAccountId.toString()
        billingViewModel.loadFinancialData(liveSavedView, false)
    }

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_pos_orders
    }

    override fun onDataViewSelected(savedView: SavedView) {
        if (savedView.isDefaultSavedView) {
            dateRange = DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
        }
    }

    override fun onDataViewDateRangeChanged(dateRange: DateRange) {
        this.dateRange = dateRange
    }

    override fun getDefaultSavedView(): SavedView {
        val defaultSavedview = super.getDefaultSavedView()
        // The default saved view is sorted by accountName.
        defaultSavedview.sortedBy = Order("accountName", true, false)
        return defaultSavedview
    }

    override fun isUseTeamTimeZone(): Boolean {
        return false
    }

    override fun getSortValues(): List<SortValue> {
        // Sort options offered by the toolbar come from the view model.
        return billingViewModel.getSorters()
    }

    override fun initUIControls(mainView: View) {
        super.initUIControls(mainView)
        viewBinding.lblTotalCharge.text = UIHelper.getResourceString(R.string.total_charges)
        // All four bottom buttons share one handler that branches on the clicked view's id.
        viewBinding.vStatement.setOnClickListener { view -> handleBottomAction(view.id) }
        viewBinding.vPaymentSetup.setOnClickListener { view -> handleBottomAction(view.id) }
        viewBinding.vMessage.setOnClickListener { view -> handleBottomAction(view.id) }
        viewBinding.vBulkActions.setOnClickListener { view -> handleBottomAction(view.id) }
        viewBinding.cbSelectAll.setOnClickListener {
            listDataView!!.selectAll(
                viewBinding.cbSelectAll.isChecked
            )
        }
        // Hidden until the list's selection handler reports a selection.
        viewBinding.ltBottom.visibility = View.GONE
        viewBinding.btnCollapse.setOnClickListener {
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "collapse_expand",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
            // Toggles the state: a selected (collapsed) button becomes unselected and vice versa;
            // a null view counts as unselected, so it becomes collapsed.
            setCollapse(it?.isSelected != true)
        }
        // Must run before initDataListView: listDataView is still null here, so only the button
        // state is set, and createListDataView then reads that state, giving
        // setCollapseAll(false).
        setCollapse(true)
        initDataListView()
    }

    private fun initDataListView() {
        // Clearing first keeps repeated calls from stacking several list views in the container.
        viewBinding.vContainListBilling.removeAllViews()
        listDataView = createListDataView()
        // -1 for both dimensions is MATCH_PARENT, so the list fills the container.
        viewBinding.vContainListBilling.addView(listDataView, RelativeLayout.LayoutParams(-1, -1))
    }

    private fun createListDataView(): BillingManagerListView {
        val listDataView = BillingManagerListView(context)
        listDataView.setCollapseAll(!viewBinding.btnCollapse.isSelected)
        listDataView.setItemClickedHandler { accountId: Int ->
            handleItemClicked(
                accountId
            )
        }
        // The bar hides only when select-all is off and remainCount is 0 or less; e.g. select-all
        // off with remainCount 2 shows it. The bulk button is hidden when bulk actions are
        // unsupported, and the checkbox mirrors the select-all flag.
        listDataView.setItemSelectedHandler { isBulkAssignmentSelected: Boolean, remainCount: Int ->
            viewBinding.ltBottom.visibility =
                if (!isBulkAssignmentSelected && remainCount <= 0) View.GONE else View.VISIBLE
            UIHelper.setGoneView(
                viewBinding.vBulkActions,
                !FinanceDataManager.isBulkActionsSupported()
            )
            viewBinding.cbSelectAll.isChecked = isBulkAssignmentSelected
        }
        listDataView.setPickedActionOfItem(object : BillingManagerListView.IBillingListListener {
            override fun onBillingItemAction(action: Any?, selectedActionData: Int, position: Int) {
                // The picker actions added below carry FinancialItemType values, which is what
                // this cast expects.
                handleBillingAction(action as FinancialItemType?, selectedActionData)
            }
        })
        listDataView.setLoadMoreHandler {
            billingViewModel.getMoreDataItems(
                liveSavedView
            )
        }
        // Pull-to-refresh reloads with the flag true, unlike the event and saved-view reloads,
        // which pass false.
        listDataView.setOnRefreshListener { billingViewModel.loadFinancialData(liveSavedView,true) }
        // Row picker order is charge, credit, payment; only the charge label comes from a string
        // resource.
        listDataView.addPickerActions(
            listOf(
                ActionsPicker.ActionItem(
                    UIHelper.getResourceString(R.string.label_charge_uppercase),
                    FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE),
                    FinancialItemType.CHARGE
                ),
                ActionsPicker.ActionItem(
                    "CREDIT",
                    FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT),
                    FinancialItemType.CREDIT
                ),
                ActionsPicker.ActionItem(
                    "PAYMENT",
                    FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT),
                    FinancialItemType.PAYMENT
                )
            )
        )
        return listDataView
    }

    private fun addDataViewToolbar() {
        dataViewProvider?.let {
            // A view can only have one parent, so the shared toolbar is detached by clearing its
            // old parent (all of that parent's children) before being added here.
            if (it.dataViewToolbar.parent != null) {
                (it.dataViewToolbar.parent as ViewGroup).removeAllViews()
            }
            it.dataViewToolbar.setDisplayButtons(
                listOf(
                    DataViewToolbar.ButtonType.SEARCH,
                    DataViewToolbar.ButtonType.FILTER,
                    DataViewToolbar.ButtonType.SORT,
                    DataViewToolbar.ButtonType.DATE_RANGE
                )
            )
            viewBinding.ltDataViewToolbar.removeAllViews()
            viewBinding.ltDataViewToolbar.addView(it.dataViewToolbar)
        }
    }

    /**
     * Balance is shown blue, overdue red, and charges, payments and credits black.
     */
    private fun setSummaryAmountInfo(summaryInfo: ExtraResult.FinancialExtra) {
        viewBinding.tvAccountCount.text = summaryInfo.totalAccounts.toString()
        FinanceUIUtils.setBlueDueValue(viewBinding.tvTotalBalance, summaryInfo.totalBalanceAmount)
        FinanceUIUtils.setRedDueValue(viewBinding.tvTotalOverdue, summaryInfo.totalOverdueAmount)
        FinanceUIUtils.setBlackDueValue(viewBinding.tvTotalCharges, summaryInfo.totalChargeAmount)
        FinanceUIUtils.setBlackDueValue(viewBinding.tvTotalPayments, summaryInfo.totalPaymentAmount)
        FinanceUIUtils.setBlackDueValue(viewBinding.tvTotalCredits, summaryInfo.totalCreditAmount)
    }

    /**
     * Selection is cleared before new items arrive; null items become an empty list, and the
     * check-all row hides for null or empty input.
     */
    private fun reloadListBillingView(items: List<IFinancialItem>?) {
        didSelectAll()
        listDataView!!.showFinancialItems(
            items?.toMutableList() ?: ArrayList(),
            true
        )
        UIHelper.setGoneView(viewBinding.ltCheckAll, CollectionUtils.isEmpty(items))
    }

    /**
     * Despite the name, this always unchecks select-all and deselects every row.
     */
    private fun didSelectAll() {
        viewBinding.cbSelectAll.isChecked = false
        listDataView!!.selectAll(viewBinding.cbSelectAll.isChecked)
    }

    private fun setCollapse(isCollapse: Boolean) {
        viewBinding.btnCollapse.isSelected = isCollapse
        listDataView?.setCollapseAll(!isCollapse)
    }

    private fun handleBottomAction(viewId: Int) {
        // The popup offers three bulk posts; when bulk actions are unsupported the rows are only
        // dimmed to 0.5 alpha, and handleBulksActions then returns without acting.
        if (viewId == R.id.vBulkActions) {
            val actionItems = mutableListOf(
                ActionsPicker.ActionItem(
                    "BULK POST " + UIHelper.getResourceString(R.string.label_charges)
                        .uppercase(Locale.getDefault()),
                    FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE),
                    FinancialItemType.CHARGE,
                    R.drawable.icn_plus_bulk
                ),
                ActionsPicker.ActionItem(
                    "BULK POST CREDITS",
                    FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT),
                    FinancialItemType.CREDIT,
                    R.drawable.icn_plus_bulk
                ),
                ActionsPicker.ActionItem(
                    "BULK POST PAYMENTS",
                    FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT),
                    FinancialItemType.PAYMENT,
                    R.drawable.icn_plus_bulk
                )
            )
            ActionsPicker.initInstance(context)
                .setActionItemSelectedListerner { action: Any ->
                    handleBulksActions(
                        action as FinancialItemType
                    )
                }
                .setActions(actionItems)
                .setDecorator { view, _ -> view.alpha = if (FinanceDataManager.isBulkActionsSupported()) 1f else 0.5f }
                .displayPopup(viewBinding.vBulkActions, 0, UIHelper.dpToPixel(5).toInt())
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "bulk_actions",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
        } else {
            // Email and message actions act on the current selection, with the -1 marker standing
            // for select-all.
            val selectedIds = listDataView!!.selectedIds
            val hasSellectAll = listDataView!!.isSelectAll
            if (hasSellectAll) {
                // -1 marks that every item is selected
                selectedIds.add(-1)
            }
            // distinct drops repeats, e.g. [3, 3, -1] becomes [3, -1].
            val finalIds = selectedIds.distinct()
            // The view model resolves the selected ids into Long ids and calls back with them, so
            // the action runs only after that lookup completes.
            billingViewModel.getAssociatedIds(finalIds, liveSavedView) { listIds: List<Long> ->
                executeEmailPaymentByType(
                    viewId,
                    listIds,
                    hasSellectAll
                )
            }
        }
    }

    private fun executeEmailPaymentByType(idType: Int, selectedItemIds: List<Long>, selecledAll: Boolean) {
        // Nothing is sent when the lookup yields no ids.
        if (selectedItemIds.isEmpty()) {
            return
        }
        val listAccountIds = selectedItemIds.map { it.toString() }
        if (idType == R.id.vMessage) {
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "create_message",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
            // The error message is ignored; loaded accounts are filtered to the resolved ids, and
            // a null result opens the message dialog with an empty list.
            billingViewModel.executeLoadAllSimpleAccount(selecledAll, selectedItemIds.size) { accounts: List<Account>?, errMsg: String? ->
                val selectedAccounts = accounts?.filter { selectedItemIds.contains(it.getId().toLong()) }
                handleSendCustomMessage(selectedAccounts ?: emptyList(), true)
            }
        } else if (idType == R.id.vPaymentSetup) {
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "email_payment_setup",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
            billingViewModel.performSendPaymentSetupGuideLine(listAccountIds)
        } else if (idType == R.id.vStatement) {
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "email_statement",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
            billingViewModel.performSendAccountStatementsEmail(listAccountIds)
        }
    }


    private fun handleSendCustomMessage(accounts: List<Account>, successLoad: Boolean) {
        // The only call in this class passes true, so the dialog is shown whenever it is reached.
        if (!successLoad) {
            return
        }
        DialogHelper.displaySendingPersonMessageDialog(accounts, false)
    }

    private fun handleBillingAction(action: FinancialItemType?, itemId: Int) {
        // A null action does nothing; charges get a screen view but no action tracking event.
        action?.let {
            when (it) {
                FinancialItemType.PAYMENT -> {
                    AnalyticsService.trackScreenView("Billing Manger - Make a payment")
                    sendGoogleAnalyticsActionTracking(
                        "billing_manager",
                        "make_payment",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount().toLong()
                    )
                }

                FinancialItemType.CREDIT -> {
                    AnalyticsService.trackScreenView("Billing Manager - Create a Credit")
                    sendGoogleAnalyticsActionTracking(
                        "billing_manager",
                        "create_credit",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount().toLong()
                    )
                }

                FinancialItemType.CHARGE -> {
                    AnalyticsService.trackScreenView("Billing Manager - Create a Charge")
                }

                else -> {}
            }

            // The creation screen is opened before the payment flow marker is set for payments.
            it.showCreateFinance(itemId)
            if (it == FinancialItemType.PAYMENT) {
                PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.BILLING_MANAGER
            }
        }
    }

    private fun handleItemClicked(accountId: Int) {
        // Only the analytics category differs between the two branches; navigation is the same.
        if (CacheDataManager.isNAAUser()) {
            sendGoogleAnalyticsActionTracking(
                "my_account",
                "view_billing_summary",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
        } else {
            sendGoogleAnalyticsActionTracking(
                "billing_manager",
                "view_billing_summary",
                "",
                CacheDataManager.getCurrentAccountMemberCount().toLong()
            )
        }
        val data = Bundle()
        // The billing summary view reads the account id under this key.
        data.putInt("Account_Id", accountId)
        (mainActivity as MainActivity).showBillingSummaryView(false, data)
    }

    private fun handleBulksActions(action: FinancialItemType) {
        // Returns before touching the selection when bulk actions are unsupported, even though the
        // popup still lets rows be picked.
        if (!FinanceDataManager.isBulkActionsSupported()) return
        val selectedIds = listDataView!!.selectedIds
        // Uses the same -1 select-all marker and deduplication as handleBottomAction before
        // resolving ids.
        if (listDataView?.isSelectAll == true) {
            selectedIds.add(-1)
        }
        val finalIds = selectedIds.distinct()
        billingViewModel.getAssociatedIds(finalIds, liveSavedView) {
            action.showBulkCreationFinance(it)
        }
    }
}
