package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.supports.NotFoundMatchData
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeMemberDataSpecification
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SizingMembersViewModel : BaseDataViewViewModel<MemberSizingInfo>() {
    var selectionListState: Bundle? = null

    override var _specification: DataTableViewSpecification?
        // The specification is stored in the shared DataViewManager map under specificationId, so
        // it outlives this view model; the base value is used only when none is stored.
        get() = DataViewManager.getDataTableViewSpecificationMap().get(specificationId) as? DataTableViewSpecification
            ?: super._specification
        set(value) {
            // A null specification (a failed load) is not stored.
            if (value != null) DataViewManager.getDataTableViewSpecificationMap().put(specificationId, value)
        }

    val onPerformAction: SingleLiveEvent<SizingEditAction<*>> by lazy {
        SingleLiveEvent<SizingEditAction<*>>()
    }

    override fun onViewStarted() {
        // Republishes the items already held so a restarted view shows them without reloading.
        onGotDataList.value = DataViewListResponse(getListItems(), getListItems().size, 0)
    }

    override fun onWillStartLoadData(pageIndex: Int) {
        showWaitingProgress.value = true
    }

    override fun parseSuitableData(returned: PaginatedResponse<MemberSizingInfo>): PaginatedResponse<MemberSizingInfo> {
        val type = object : TypeToken<PaginatedResponse<MemberSizingInfo>>() {}.type
        val gson = ApplicationDataManager.createGson()
        // Round-trips through JSON with the concrete type token so the items become real
        // MemberSizingInfo objects instead of whatever generic form the response held.
        return gson.fromJson(gson.toJson(returned, type), type)
    }

    fun loadAllIds(completion: (List<Int>) -> Unit) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                SuccessResult(executeGetAllIdsBySavedView(makeSavedViewToLoadData()))
            }catch (e: Exception) {
                FailureResult<Any>(e)
            }
            // LiveData values are set on the main thread, so the result is handed back there
            // before touching progress or error state.
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
                when(result) {
                    is FailureResult -> {
                        showError.value = result.error?.localizedMessage
                    }
                    is SuccessResult -> {
                        // Ids arrive as Numbers and are narrowed to Int; a result that is not a
                        // list yields an empty list.
                        completion.invoke((result.data as? List<Number>)?.map { t -> t.toInt() } ?: emptyList())
                    }
                }
            }
        }
    }

    private suspend fun executeGetAllIdsBySavedView(savedView: SavedView): List<Long> =
        suspendCoroutine { continuation ->
            DataViewManager.listAllIds(savedView, object : BaseDataManager.DataManagerListener{
                override fun onPrepare() {}

                override fun onResponse(o: Any?) {
                    val response = o as? List<Long>
                    // An empty or missing id list is reported as NotFoundMatchData, so completion
                    // never receives an empty list from a successful call.
                    if (response.isNullOrEmpty()) continuation.resumeWithException(NotFoundMatchData())
                    else continuation.resume(response)
                }

                override fun onError(message: String?) {
                    continuation.resumeWithException(BaseException(message))
                }
            }, null)
        }

    // An id of -1 stands for all items
    private fun <OUT> getItemsByIds(ids: List<Int>, mapTo: (MemberSizingInfo) -> OUT): List<OUT> {
        // With -1 present every loaded item is returned regardless of the other ids.
        return (if (ids.contains(-1)) getListItems() else getListItems().filter { ids.contains(it.id) })
            .map(mapTo)
    }

    fun  performAction(actionId: Int, selectedIds: List<Int>) {
        when(actionId) {
            R.id.btnEdit -> {
                val data = getItemsByIds(selectedIds) { SelectedSizingInfo.makeFrom(it) }
                onPerformAction.value = SizingEditAction(actionId, data)
            }
            R.id.btnDelete -> {
                        // A -1 means all items, including ones not loaded on this page, so every
                        // id is fetched from the server before deleting.
                        if (!selectedIds.contains(-1))
                            onPerformAction.value = SizingEditAction(actionId, selectedIds)
                        else loadAllIds {
                            // The -1 sentinel is kept after the loaded ids so the receiver can
                            // still tell that all items were selected.
                            val ids = it + -1
                            onPerformAction.value = SizingEditAction(actionId, ids)
                        }
            }
        }
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        // The loaded specification is wrapped in CostumeMemberDataSpecification and stored,
        // replacing the plain one for later reads of _specification.
        val newSpecification = CostumeMemberDataSpecification(specification)
        _specification = newSpecification
    }

    override fun getSorters(): MutableList<SortValue> = mutableListOf(
        SortValue("Name (A - Z)", "memberFullName", false),
        SortValue("Name (Z - A)", "memberFullName", true),
        SortValue("Sizing Date (Newest - Oldest)", "updatedAt", true),
        SortValue("Sizing Date (Oldest - Newest)", "updatedAt", false),
    ).also { data -> data.forEach { it.setNullSide(false) } }
}
