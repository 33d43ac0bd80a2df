/*
 * Backs a billing overview screen that loads financial account billing items for a saved view page
 * by page and reports results through single-shot live events. loadFinancialData must run before
 * getMoreDataItems, because it clears listItems and sets total, and paging uses both to find the
 * next offset. The class also sends payment-guideline and statement emails for chosen ids, caches
 * a simple account list, resolves selected ids, and builds sort options from the table
 * specification. Raw items become typed items through a JSON round trip in parsingData.
 */
package com.elrafen.finance.fragment.billingmanager

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.elrafen.core.R
import com.elrafen.core.utilities.CommonServiceHandlers
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult.BaseSummaryExtra
import com.elrafen.dataviews.services.ExtraResult.FinancialExtra
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.finance.model.FinancialAccountBillingItem
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString
import com.elrafen.payment.model.CardInfo
import org.apache.commons.collections4.CollectionUtils
import java.lang.reflect.Type

class BillingManagerViewModel : FinanceBaseViewModel() {

    /**
     * Default spec id, which setParams may replace; page sizes for both loads come from
     * getPageSize(specId).
     */
    var specId = "financial-overview"
    /**
     * Looked up when the object is built, and again when setParams changes specId, so it
     * matches the specId that page sizes use.
     */
    var specification: DataTableViewSpecification? = DataViewManager.getDataTableViewSpecificationMap()[specId]

    val onDoneLoadMoreFinancialItems by lazy { SingleLiveEvent<DataViewResponse>() }
    val onDoneSendMailToSelection by lazy { SingleLiveEvent<String>() }
    val onGetFinancialItems by lazy { SingleLiveEvent<Unit>() }
    val onGetFinancialStatitics by lazy { SingleLiveEvent<BaseSummaryExtra<FinancialExtra>>() }
    /**
     * Accumulated rows: onPrepare of loadFinancialData is the only place that clears them, and
     * both loads append to them.
     */
    val listItems = mutableListOf<FinancialAccountBillingItem>()

    /**
     * Row count from the last initial load. It is set only when that response's extra decodes as
     * BaseSummaryExtra<FinancialExtra>; otherwise it keeps its previous value, which starts at 0.
     */
    private var total = 0

    override fun setParams(params: List<Any>) {
        super.setParams(params)
        // specId takes params[1] only when there are three or more params, so with exactly two
        // params params[1] is ignored.
        specId = (if (params.size > 2) params[1].toString() else specId)
        specification = DataViewManager.getDataTableViewSpecificationMap()[specId]
    }

    /**
     * The card callbacks that the base class requires do nothing on this screen.
     */
    override fun onCardEdited(cardInfo: CardInfo) {
    }

    override fun onNewCardAdded(cardInfo: CardInfo) {

    }

    override fun onCardRemoved() {
    }

    fun loadFinancialData(savedView: SavedView, isSilent: Boolean = false) {
        // Always starts at offset 0, so each call is a full reload that replaces earlier pages.
        FinanceDataManager.getFinancialOverViewData(savedView, 0, FinanceDataManager.getPageSize(specId),
                object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>>> {
                    override fun onPrepare() {
                        // Clearing before the response arrives drops stale rows, and later pages
                        // append after the fresh first page.
                        listItems.clear()
                        // A silent load shows no waiting message, though onError and onResponse
                        // still set it to null.
                        if (!isSilent) showWaitingMessage.value = getResourceString(R.string.message_loading_data)
                    }

                    override fun onError(message: String) {
                        showError.value = message
                        showWaitingMessage.value = null
                    }

                    override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>>?) {
                        (response?.getExtra(ApplicationDataManager.createGson(), object : TypeToken<BaseSummaryExtra<FinancialExtra>>() {}.type) as? BaseSummaryExtra<FinancialExtra>)?.apply {
                            // Makes the statistic's account count match the count that paging
                            // compares against.
                            summary?.apply { totalAccounts = response.count }
                            total = response.count
                            this@BillingManagerViewModel.onGetFinancialStatitics.value = this
                        }

                        response?.items?.also {
                            // Observers get only a signal and must read listItems themselves; no
                            // signal fires when items is null.
                            listItems.addAll(parsingData(it, object : TypeToken<List<FinancialAccountBillingItem>>() {}.type))
                            onGetFinancialItems.call()
                        }

                        showWaitingMessage.value = null
                    }

                }, null
        )
    }

    fun getMoreDataItems(liveSavedView: SavedView) {
        // Next page starts at listItems.size, right after the last loaded item; -1
        // marks that every row counted by the last response is already loaded. Example: 50 of 120
        // loaded gives queryStart 50.
        val queryStart = if (listItems.size < total) listItems.size else -1
        // When every row is already loaded, this reports an empty result without calling the
        // server.
        if (queryStart == -1) {
            onDoneLoadMoreFinancialItems.value = DataViewEmptyResponse
            return
        }

        FinanceDataManager.getFinancialOverViewData(liveSavedView, queryStart, FinanceDataManager.getPageSize(specId),
                object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>>> {
                    override fun onPrepare() {
                        // Unlike the initial load, paging always shows the waiting message.
                        showWaitingMessage.value = getResourceString(R.string.message_loading_data)
                    }

                    override fun onError(message: String) {
                        showError.value = message
                        showWaitingMessage.value = null
                        // Emits an empty response on failure so the screen's load-more step still
                        // gets a reply.
                        onDoneLoadMoreFinancialItems.value = DataViewEmptyResponse
                    }

                    override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, BaseSummaryExtra<*>>?) {
                        showWaitingMessage.value = null
                        response?.items?.also {
                            val rs = parsingData<FinancialAccountBillingItem>(it, object : TypeToken<List<FinancialAccountBillingItem>>() {}.type)
                            listItems.addAll(rs)
                            // Passes only the new page together with total and its start offset;
                            // if items is null, no event fires and the waiting message is already
                            // cleared.
                            onDoneLoadMoreFinancialItems.value = DataViewListResponse(rs, total, queryStart)
                        }
                    }

                }, null
        )
    }

    fun performSendPaymentSetupGuideLine(ids: List<String>) {
        showWaitingMessage.value = getResourceString(R.string.message_loading_data)
        FinanceDataManager.sendPaymentSetupGuidelineViaEmail(ids, { status, message ->
            showWaitingMessage.value = null
            // A null value means success; any other status publishes the returned message.
            onDoneSendMailToSelection.value = if (status == true) null else message
        }, null)
    }

    fun performSendAccountStatementsEmail(ids: List<String>) {
        showWaitingMessage.value = getResourceString(R.string.message_loading_data)
        FinanceDataManager.sendAccountStatementsViaEmail(ids, { status, message ->
            showWaitingMessage.value = null
            onDoneSendMailToSelection.value = if (status == true) null else message
        }, null)
    }

    /**
     * Filled by the first successful executeLoadAllSimpleAccount and never cleared in this class.
     */
    private var allAccounts: List<DataViewAccountInfo>? = null
    fun executeLoadAllSimpleAccount(selectedAll: Boolean,
                                    selectedSize: Int,
                                    handler: CommonServiceHandlers.IListCompletion<Account>?) {
        // The cache is reused when it is non-empty and either not everything is selected or the
        // selected count equals the cache size. Example: 40 cached accounts with selectedAll and
        // selectedSize 35 triggers a fresh fetch.
        if (!CollectionUtils.isEmpty(allAccounts)
                && (!selectedAll || selectedSize == allAccounts!!.size)
                && allAccounts != null) {
            handler?.onDidLoadList(allAccounts, null)
            return
        }

        // On error the handler is not called, so callers receive no reply in that case.
        UserDataManager.getSimpleInfoAccountDetails(object : BaseDataManager.DataManagerListener<List<DataViewAccountInfo>> {
            override fun onPrepare() {
                showWaitingMessage.value = getResourceString(R.string.message_loading_data)
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onResponse(response: List<DataViewAccountInfo>) {
                showWaitingMessage.value = null
                allAccounts = response
                handler?.onDidLoadList(response, null)
            }

        }, null)
    }

    fun getAssociatedIds(selectedIds: List<Int>,
                         saveView: SavedView,
                         completion: (List<Long>) -> Unit) {
        showWaitingMessage.value = getResourceString(R.string.message_loading_data)
        // An id of -1 in the list means every row, so all ids for the saved view are fetched. On
        // error completion is never called.
        if (selectedIds.contains(-1)) {
            FinanceDataManager.listAllIds(saveView, { result, errorMessage ->
                if (errorMessage == null) {
                    completion(result)
                }
                else {
                    showError.value = errorMessage
                }
                showWaitingMessage.value = null
            }, null)
        }
        else {
            // Explicit selections are only widened to Long, and the waiting message is cleared
            // right after completion.
            completion(selectedIds.map { it.toLong() })
            showWaitingMessage.value = null
        }
    }

    fun getSorters(): List<SortValue> {
        // The spec's own sortValues are used only when it enables sort option selection; a null
        // spec gives an empty list.
        val sorters = specification?.run{ if (this.hasSortOptionsSelection()) this.sortValues else listOf() }?:listOf()
        if (sorters.isEmpty()) {
            val columns = specification?.columns?.filter { it.isSortable }
            // Each sortable column yields two entries, first with false and then with true. For
            // example, a number column titled Amount gives "Amount (Low - High)" and "Amount (High
            // - Low)".
            val tempSorters = columns?.flatMap {
                val asc = SortValue(it.fieldName, false).apply {
                    title = "${it.title} ${if (it.isNumberColumn) "(Low - High)" else "(A - Z)"}"
                }
                val desc = SortValue(it.fieldName, true).apply {
                    title = "${it.title} ${if (it.isNumberColumn) "(High - Low)" else "(Z - A)"}"
                }
                listOf(asc, desc)
            }

            // With no specification or no sortable columns, the result is empty.
            return tempSorters ?: listOf()
        }

        return sorters
    }

    // Round-trips the raw items through JSON so they are rebuilt as instances of the given type
    private fun <T> parsingData(source: Any, type: Type): List<T> {
        val gson = ApplicationDataManager.createGson()
        // Serializes the source as a list of string-keyed maps, so the source must have that shape
        // for the rebuild to work.
        val responseJson = gson.toJson(source, object : TypeToken<List<LinkedTreeMap<String, Any>>>() {}.type)
        // Gson rebuilds the JSON as the requested type, with no check that the result matches T.
        return gson.fromJson(responseJson, type)
    }
}
