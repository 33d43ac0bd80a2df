/*
 * Paged data-view model for choosing a sale account. Loaded accounts are grouped into sections
 * keyed by the first character of their upper-cased name. getDataOfPage loads one page by offset,
 * rebuilds it through a Gson round trip, optionally appends it to the shared list items, and
 * returns that page as sections. A loading message appears only for the first page, and each page
 * holds 40 items.
 */
package com.elrafen.pos.dialog

import com.google.gson.reflect.TypeToken
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Locale

class PosSelectAccountViewModel : BaseDataViewViewModel<DataViewSaleAccount>() {
    val onCollapseList: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    override fun parseSuitableData(returned: PaginatedResponse<DataViewSaleAccount>): PaginatedResponse<DataViewSaleAccount> {
        val responseType = object : TypeToken<PaginatedResponse<DataViewSaleAccount>>() {

        }.type
        val gson = ApplicationDataManager.createGson()

        // Serialising and parsing back with the application's Gson and the full generic TypeToken
        // produces a new response whose items are parsed as DataViewSaleAccount.
        return gson.fromJson<PaginatedResponse<DataViewSaleAccount>>(gson.toJson(returned, responseType), responseType)
    }

    fun getDataOfPage(page: Int, appendToList: Boolean = true): MutableList<Section<DataViewSaleAccount>>? {
        // Returns null without loading once the list already holds totalCount items.
        if (getListItems().size < totalCount) {
            // With pageSize 40, page 2 starts at offset 80. Page 0 gives offset 0, as the general
            // formula would too.
            val offset = if (page == 0) 0 else page * pageSize
            val returned = executeLoadData(thisSavedView, offset)
            val parsed = if (returned == null) null else parseSuitableData(returned)
            var data: List<DataViewSaleAccount>? = if (parsed == null) null else parsed.getItems()
            // A failed or empty load still yields an empty list, so the caller receives an empty
            // section list rather than null.
            if (data == null) {
                data = emptyList()
            }
            if (appendToList) {
                getListItems().addAll(data)
            }
            return parseDataListToSections(data)
        }
        return null
    }

    fun parseDataListToSections(dataList: List<DataViewSaleAccount>): MutableList<Section<DataViewSaleAccount>> {
        val keyValueMap = LinkedHashMap<Char, Section<DataViewSaleAccount>>()
        for (account in dataList) {
            val name = account.getAccountName().uppercase(Locale.getDefault())
            // An empty account name is grouped under a blank section title.
            val firstChar = name.firstOrNull() ?: ' '
            if (!keyValueMap.containsKey(firstChar)) {
                keyValueMap.put(firstChar, Section<DataViewSaleAccount>())
                keyValueMap.get(firstChar)!!.setTitle(firstChar.toString())
            }

            keyValueMap.get(firstChar)!!.getItems().add(account)
        }
        // Sections keep the order in which their first account appears in the page, not
        // alphabetical order.
        return java.util.ArrayList<Section<DataViewSaleAccount>>(keyValueMap.values)
    }

    override fun onWillStartLoadData(pageIndex: Int) {
        if (pageIndex == 0) {
            showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
        }
    }

    override val pageSize: Int get() {
        return 40
    }
}
