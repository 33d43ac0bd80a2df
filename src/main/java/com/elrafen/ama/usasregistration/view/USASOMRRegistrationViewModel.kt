/*
 * Loads the usas-omr-registration data view in pages of 20 for a saved view and maps the raw
 * members to UI rows through a USASMemberRegistrationMapper. loadData clears earlier state,
 * fetches client module enums and the first page on the IO dispatcher, then publishes on the main
 * thread through onGetDatas. getListLoadMore then pages on from loadedItems.size until totalSize
 * is reached. Raw members are kept so that getMemberByIds can look them up, and loadAllMemberIds
 * fetches every id for a view through a callback.
 */
package com.elrafen.ama.usasregistration.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.elrafen.ama.usasregistration.USASMemberRegistrationMapper
import com.elrafen.ama.usasregistration.USASRegistrationUIData
import com.elrafen.ama.usasregistration.USASRegistrationUIDataMapper
import com.elrafen.core.utilities.datetime.SimpleDateFormater
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse.PaginatedExtraResponse
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.service.ICoreService
import com.vn.daltenor.iinterface.Loader

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class USASOMRRegistrationViewModel : BaseViewModel() {

    var savedView: SavedView? = null
        private set
    var specification: DataTableViewSpecification? = null

    /**
     * The mapper gets its date format here and its enumMap later, in each loadData call.
     */
    private val mapper: USASRegistrationUIDataMapper<DataViewMemberOMRRegistration>;
    private var totalSize = 0
    /**
     * Holds raw members across pages, and its size is the offset for the next page.
     */
    private val loadedItems = mutableListOf<DataViewMemberOMRRegistration>()

    init {
        this.mapper = USASMemberRegistrationMapper();
        (mapper as USASMemberRegistrationMapper).dateFormater = SimpleDateFormater("MM/dd/yyyy");
    }

    /**
     * Only logs when the instance is garbage collected.
     */
    protected fun finalize() {
        LogUtils.dLog("Killed me " + javaClass.simpleName)
    }

    var onGetDatas = MutableLiveData<ResponseUIResultList>()

    /**
     * totalSize is only set on the main thread after the first page arrives, so getListLoadMore
     * returns null until then.
     */
    fun loadData(savedView: SavedView?) {
        resetAll()
        // With no saved view, a default one for this spec is kept, so the later pages and the
        // select-all action also have a view.
        this.savedView = savedView ?: getDefaultSavedView()
        showWaitingMessage.postValue("Loading...")
        viewModelScope.launch(Dispatchers.IO) {

            // Any Throwable in the block ends up as a LoadError shown through showError, and the
            // waiting message is cleared with "" in both outcomes.
            var result: ResultLoaded;
            try {
                val loadedData = getClientModuleData("usasomr")
                (mapper as? USASMemberRegistrationMapper)?.enumMap = loadedData?.usasEnumValues
                val listDataVal = getListData(savedView ?: getDefaultSavedView())
                val listUIData = mapper.toUIRegistrionData(listDataVal.list)
                loadedItems.addAll(listDataVal.list)
                result = ResponseUIResultList(listUIData, listDataVal.count)
            } catch (ex: Throwable) {
                result = LoadError(ex.localizedMessage ?: "Unknown")
            }
            withContext(Dispatchers.Main) {
                if (result is ResponseUIResultList) {
                    totalSize = result.count;
                    onGetDatas.setValue(result)
                } else if (result is LoadError) {
                    showError.setValue(result.errorMess)
                }
                showWaitingMessage.setValue("")
            }
        }
    }

    private fun resetAll() {
        totalSize = 0;
        loadedItems.clear()
    }

    /**
     * Bridges the callback-based page request into a suspend call: onResponse resumes with the
     * parsed first page (offset 0, 20 items) and its count, and onError resumes by throwing a
     * LoadError.
     */
    private suspend fun getListData(savedView: SavedView?): ResponseResultList =
        suspendCoroutine { continuation ->
            DataViewManager.getDataList(
                specid,
                savedView,
                0,
                page_size,
                object :
                    BaseDataManager.DataManagerListener<PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>> {
                    override fun onPrepare() {

                    }

                    override fun onResponse(response: PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>) {
                        val resList = getListItems(response)
                        continuation.resume(ResponseResultList(resList, response.count))
                    }

                    override fun onError(message: String?) {
                        continuation.resumeWithException(LoadError(message ?: "Unknown"))
                    }
                }, null)
        }

    private suspend fun getClientModuleData(specName: String): ClientModuleData? {
        return ServiceFactory.get(ICoreService::class.java).loadClientModuleData(specName)
    }

    /**
     * Example: totalSize 45 with 20 loaded gives a Loader reading from offset 20, bringing the
     * total to 40. The next call reads from 40 and gets 5, reaching 45, after which null is
     * returned.
     */
    fun getListLoadMore(): Loader<USASRegistrationUIData>? {
        val tmpTotalSize = loadedItems.size
        if (tmpTotalSize < totalSize) {
            // The offset is captured when the Loader is built, not when it runs, and the Loader
            // yields null for an empty page.
            return Loader { _, _ ->
                val response = DataViewManager.getDataList<DataViewMemberOMRRegistration, ExtraResult>(
                    specid,
                    savedView,
                    tmpTotalSize,
                    page_size
                )
                val listMembers = getListItems(response)
                loadedItems.addAll(listMembers)
                if (listMembers.isNotEmpty())
                    mapper.toUIRegistrionData(listMembers)
                else null
            }
        }

        return null
    }

    /**
     * All_Member (-10) in the list returns every loaded member; other ids are matched against
     * loaded members only.
     */
    fun getMemberByIds(listIds: List<Int>): List<Member> {
        return if ((listIds.contains(All_Member))) loadedItems else loadedItems.filter { member ->
            listIds.contains(
                member.getId()
            )
        }
    }

    /**
     * Progress is only shown if showProgress is true but is always hidden on response or error. On
     * error the completion is not called.
     */
    fun loadAllMemberIds(
        savedView: SavedView,
        showProgress: Boolean = true,
        completion: ((listIds: List<Long>) -> Unit)?
    ) {
        if (showProgress) {
            showWaitingProgress.setValue(true)
        }
        UserDataManager.listAllIds(
            savedView,
            object : BaseDataManager.DataManagerListener<List<Long>> {
                override fun onPrepare() {

                }

                override fun onResponse(data: List<Long>) {
                    completion?.invoke(data)
                    showWaitingProgress.setValue(false)
                }

                override fun onError(message: String) {
                    showWaitingProgress.setValue(false)
                    showError.setValue(message)
                }

            }, null
        )
    }

    /**
     * Builds a view for this spec alone and optimizes its value map and columns before use.
     */
    protected fun getDefaultSavedView(): SavedView {
        val savedView = SavedView(specid);
        savedView.optimizeValueMapAndColumns();
        return savedView
    }

    /**
     * Items arrive as Gson LinkedTreeMaps and are parsed into typed members with the application's
     * Gson.
     */
    private fun getListItems(response: PaginatedExtraResponse<DataViewMemberOMRRegistration, ExtraResult>): List<DataViewMemberOMRRegistration> {
        // Drop the raw "status" entry of each item before parsing them into typed members
        (response.items as? List<LinkedTreeMap<String, String>>)?.forEach { r ->  r.remove("status") }
        val gson = ApplicationDataManager.createGson()
        val typeToken =
            object : TypeToken<List<DataViewMemberOMRRegistration?>?>() {}.type
        val listMembers = response.getItems(gson, typeToken)
        return listMembers
    }

    /**
     * Runs the ViewModel's onCleared hook directly instead of waiting for its owner to clear it.
     */
    fun cancel() {
        onCleared()
    }

    /**
     * Extends Throwable so that LoadError can be passed to resumeWithException and caught in
     * loadData like any exception.
     */
    sealed class ResultLoaded : Throwable()
    class ResponseResultList(val list: List<DataViewMemberOMRRegistration>, val count: Int) :
        ResultLoaded();

    class ResponseUIResultList(val list: List<USASRegistrationUIData>, val count: Int) :
        ResultLoaded();

    class LoadError(val errorMess: String) : ResultLoaded();

    companion object {
        private const val page_size = 20;
        /**
         * Sentinel id understood by getMemberByIds as every loaded member.
         */
        const val All_Member = -10
        private const val specid = "usas-omr-registration"
    }
}
