/*
 * Loads a data-table specification and its saved views for one screen, then fetches the list data
 * page by page using the selected saved view as the query. setParams reads the spec id and screen
 * key and starts the load on an IO coroutine. Each remote call is turned into a suspend call, and
 * the results come back to the main thread, where liveSavedView gets the favorite or a default
 * view. Later sort, search, date, filter and column events clone that view, cache it and publish
 * it again. listItems, totalCount and loadGeneration are written on the main thread, so results
 * for pages requested before a reset are dropped.
 */
package com.elrafen.core.viewmodels

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListNotFoundResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.DataViewResponse
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.NotFoundSpecification
import com.elrafen.dataviews.supports.NotSavedView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base view model for a paged data view whose items are of type T; subclasses turn each raw page
 * through parseSuitableData and may override the open hooks.
 */
abstract class BaseDataViewViewModel<T> : BaseParameterViewModel() {

    companion object {
        /**
         * Bundle keys read by setParams; a missing key leaves an empty string.
         */
        const val KEY_DV_SCREEN_KEY = "KEY_DV_SCREEN_KEY"
        const val KEY_DV_SPECIFICATION_ID = "KEY_DV_SPECIFICATION_ID"
    }

    /**
     * Stays null until the specification load finishes; loadDataPage throws NotFoundSpecification
     * while it is null.
     */
    open var _specification: DataTableViewSpecification? = null
    /**
     * Preference key for remembering the chosen saved view; when it is blank, the choice is not
     * stored.
     */
    var savedViewKey = ""

    /**
     * Load progress: LoadingSpecification through LoadingSavedView are posted from the IO
     * coroutine, and Idle is set on the main thread before and after.
     */
    val dataViewState: SingleLiveEvent<DataViewState> by lazy { SingleLiveEvent() }
    val liveSavedView: SingleLiveEvent<SavedView> by lazy { SingleLiveEvent() }

    /**
     * One response per page request: an empty response for an empty first page, a list response
     * otherwise, or a not-found response once every item is loaded.
     */
    val onGotDataList: SingleLiveEvent<DataViewResponse> by lazy { SingleLiveEvent() }

    open val pageSize = 20
    /**
     * The count reported by the most recent page, not the number of items held.
     */
    var totalCount = 0
        private set
    private var savedViews: MutableList<SavedView> = mutableListOf()

    var specificationId = ""
    /**
     * Pages build up here in arrival order; its size is the offset of the next page.
     */
    private val listItems = mutableListOf<T>()
    /**
     * Raised on each reset; a page whose captured value no longer matches is thrown away.
     */
    private var loadGeneration = 0

    /**
     * Called on the IO thread for each non-null page before its items are stored.
     */
    abstract fun parseSuitableData(returned: PaginatedResponse<T>): PaginatedResponse<T>

    override fun setParams(params: List<Any>) {
        // If params[0] is not a Bundle, both ids keep their current values.
        val bundle = params[0] as? Bundle
        bundle?.apply {
            specificationId = getString(KEY_DV_SPECIFICATION_ID, "")
            savedViewKey = getString(KEY_DV_SCREEN_KEY, "")
        }
        initSpecAndSavedViews()
    }

    fun initSpecAndSavedViews() {
        loadSpecificationAndSavedViews()
    }

    protected fun loadSpecificationAndSavedViews() {
        // assert | check need loading spec ?
        if (TextUtils.isEmpty(specificationId)) return

        // Written with value, so this method must be called on the main thread.
        dataViewState.value = DataViewState.Idle
        // do loading data..
        viewModelScope.launch(Dispatchers.IO) {
            // load the specification

            var success = false
            // Only BaseException is caught here; success stays false if either load throws one.
            try {
                dataViewState.postValue(DataViewState.LoadingSpecification)
                _specification = executeGetSpecification()
                _specification?.also { onDataSpecificationLoaded(it) }
                dataViewState.postValue(
                    if (_specification == null) DataViewState.LoadedSpecFailed else DataViewState.LoadedSpecSuccess
                )

                dataViewState.postValue(DataViewState.LoadingSavedView)
                val views = executeGetSavedViews()
                // The list is replaced as a whole and normalized before the main thread reads it.
                this@BaseDataViewViewModel.savedViews = views.toMutableList()
                savedViews.forEach { it.normalizeValueRangeInMap() }
                success = true
            } catch (ex: BaseException) {
                // The error text is set on the main thread, inside the callback passed to
                // validateException.
                withContext(Dispatchers.Main) {
                    validateException(ex) {
                        showError.value = localizedError(ex)
                    }

                }
            }
            // Runs whether or not the loads worked, so liveSavedView gets either the
            // favorite/default view or a default one.
            withContext(Dispatchers.Main) {
                // done loading
                dataViewState.value = (DataViewState.Idle)
                // -- load start data
                if (success) {
                    // if loaded specification and get saved view data
                    onSavedViewsLoaded(savedViews)
                } else {
                    onSavedViewsMissing()
                }
            }
        }
    }

    internal fun localizedError(ex: Exception): String {
        // In debug builds the text has this object's toString and the exception message; otherwise
        // it is the generic resource string.
        return if (CoreAppService.BuildConfig.DEBUG) "Error: $this ${ex.localizedMessage}" else
        UIHelper.getResourceString(R.string.message_error_unknown)
    }

    private fun initLiveSavedData() {
        // The first favorite wins: for [A, B(fav), C(fav)], B is chosen.
        var view = savedViews.firstOrNull { it.isFavorite }
        if (view == null) {
            view = makeDefaultSavedView()
        }
        view.optimizeValueMapAndColumns()
        liveSavedView.value = view
        cacheSavedViewIdOnPref(view)
    }

    open fun makeDefaultSavedView(): SavedView {
        val view = SavedView(specificationId)
        view.optimizeValueMapAndColumns()
        return view
    }

    open fun onSavedViewsLoaded(savedViews: List<SavedView>) {
        log("onSavedViewsLoaded")
        initLiveSavedData()
    }

    open fun onSavedViewsMissing() {
        log("onSavedViewsMissing")
        liveSavedView.value = makeDefaultSavedView()
    }

    open fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        log("loadedSpecification")
    }

    open fun onViewStarted() {

    }

    /**
     * The reset comes first, so any page still in flight is dropped and loading starts at offset
     * 0.
     */
    open fun loadStartPage() {
        resetLoadedItems()
        loadDataPage(0)
    }

    fun loadNextPage() {
        val itemCount = listItems.size
        // An item offset, not a page number: 20 items of a total of 45 gives offset 20.
        var nextPageIndex = if (itemCount < totalCount) itemCount else totalCount

        when {
            // This also holds before any load (0 >= 0), which sends a not-found response at offset
            // 0.
            itemCount >= totalCount -> {
                // force update view -- update footer
                onGotDataList.value = DataViewListNotFoundResponse(nextPageIndex)
                log("loadStartPage false (MAX)")
            }
            else -> {
                // load data for the next page
                log("loadNextPage true")
                loadDataPage(nextPageIndex)
            }
        }
    }

    private fun resetLoadedItems() {
        // Bumping the generation makes results from earlier requests stale.
        loadGeneration++
        listItems.clear()
        totalCount = 0
    }

    private fun loadDataPage(pageIndex: Int) {
        log("loadDataPage $pageIndex")
        // Thrown on the caller's thread before any coroutine starts.
        if (_specification == null) {
            throw NotFoundSpecification()
        }

        onWillStartLoadData(pageIndex)

        // listItems and totalCount are written on the main thread, where readers such as
        // loadNextPage run; a page requested before the last reset is dropped.
        val generation = loadGeneration
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The saved view is read at launch time, so changes made later apply only to the
                // next request.
                val loadedData = executeLoadData(makeSavedViewToLoadData(), pageIndex)
                val parsedData = loadedData?.let {
                    parseSuitableData(loadedData)
                }

                // Used only for the log line below.
                val listSize = parsedData?.items?.size ?: 0

                log("LoadedListData listSize($listSize) | count ${loadedData?.count} | pageIndex($pageIndex)")
                withContext(Dispatchers.Main) {
                    // A reset happened after this request, so its result would mix with the new
                    // list.
                    if (generation != loadGeneration) return@withContext
                    // Each page overwrites the total; a null page sets it to 0.
                    totalCount = loadedData?.count ?: 0
                    listItems.addAll(parsedData?.items.orEmpty())
                    // Only an empty first page counts as empty; if the first page is null, size is
                    // null, so a list response with no items and a total of 0 is sent.
                    val isEmpty = if ( pageIndex == 0 ) parsedData?.items?.size == 0 else false
                    if (isEmpty) {
                        onGotDataList.value =  DataViewEmptyResponse
                    } else {
                        val dataResponse = DataViewListResponse<T>(parsedData?.items.orEmpty(), totalCount, pageIndex)
                        onGotDataList.value =  dataResponse
                    }

                    // Hides the progress indicators after a successful page.
                    onDidLoadData(pageIndex, true)
                }
            } catch (ex: Exception) {
                log("LoadedListData Exception: ${localizedError(ex)}")
                withContext(Dispatchers.Main) {
                    validateException(ex) {
                        onDidLoadData(pageIndex, false)
                        showError.value = localizedError(ex)
                    }
                }

            }
        }
    }

    open fun makeSavedViewToLoadData(): SavedView {
        // Falls back to a fresh default view when none is selected yet.
        return liveSavedView.value ?: makeDefaultSavedView()
    }

    private suspend fun executeGetSpecification(): DataTableViewSpecification? {
        // Uses the cached specification when one exists; otherwise it waits for the callback.
        // onError and a null response both resume with NotFoundSpecification.
        return DataViewManager.getDataTableViewSpecificationMap()[specificationId] ?: suspendCoroutine { cont ->
            DataViewManager.getSpecification(specificationId , object: BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onPrepare() {

                }

                override fun onError(msg: String) {
                    cont.resumeWithException(NotFoundSpecification(msg))
                }

                override fun onResponse(it: DataTableViewSpecification?) {
                    if ( it == null ) {
                        cont.resumeWithException(NotFoundSpecification())
                    } else {
                        cont.resume(it)
                    }
                }
            }, null)
        }
    }

    private suspend fun executeGetSavedViews() : List<SavedView> {
        // A cached list is used only if it is non-empty; an empty one causes a fetch.
        val savedViews = DataViewManager.getSavedViewMap()[specificationId]
        if ( !savedViews.isNullOrEmpty() ) {
            return savedViews
        }

        return suspendCoroutine { cont ->
            DataViewManager.getAllSavedViewsBySpecification(specificationId, object: BaseDataManager.DataManagerListener<List<SavedView>> {
                override fun onPrepare() {

                }

                override fun onError(msg: String) {
                    cont.resumeWithException(NotSavedView(msg))
                }

                override fun onResponse(it: List<SavedView>?) {
                    // A null response becomes an empty list, which leads to a default view being
                    // selected.
                    cont.resume(it ?: emptyList())
                }
            }, null)
        }
    }

    protected fun executeLoadData(savedView: SavedView, offset: Int): PaginatedResponse.PaginatedExtraResponse<T, ExtraResult>? {
        // offset is an item offset from loadNextPage; pageSize is open, so subclasses set the page
        // length.
        return DataViewManager.getDataList<T, ExtraResult>(specificationId, savedView, offset, pageSize)
    }

    open fun onWillStartLoadData(pageIndex: Int) {

    }

    open fun onDidLoadData(pageIndex: Int, success: Boolean) {
        // Uses value setters, so this must run on the main thread.
        showWaitingProgress.value  = false
        showWaitingMessage.value = null
    }

    protected fun log( message: String) {
        LogUtils.dLog("DataViewModel ($specificationId) ==> ${this.javaClass.simpleName} : $message")
    }

    /**
     * The sort, search and date events start from a clone of the current view; the other events
     * start from the event's SavedView or a default one.
     */
    fun onSavedViewChanged(messageEvent: MessageEvent) {
        var savedView: SavedView
        when {
            messageEvent.hasEvent("DATA_VIEW_SORT_BY_CHANGED") -> {
                savedView = makeUpdateSavedView(thisSavedView)
                // extraData must be a SortValue here; the cast is unchecked.
                val sortValue = messageEvent.extraData as SortValue
                savedView.sortedBy = sortValue.toOrder()

                cacheSavedView(savedView)
                onDataViewSortByChanged()
            }

            messageEvent.hasEvent("DATA_VIEW_SEARCH_CHANGED") -> {
                savedView = makeUpdateSavedView(thisSavedView)
                val filter = messageEvent.extraData as Filter
                savedView.updateFilter(filter)
                cacheSavedView(savedView)

                onDataViewSearchChanged()
            }

            messageEvent.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED") -> {
                savedView = makeUpdateSavedView(thisSavedView)
                val dateRange = messageEvent.extraData as DateRange
                // A new date filter for this spec is given the range and then passed to
                // updateFilter on the cloned view.
                val dateFilter =
                    FilterHelper.createDateFilter(specificationId)
                dateFilter.updateRangeValue(dateRange)
                savedView.updateFilter(dateFilter)
                cacheSavedView(savedView)

                onDataViewDateRangeChanged(dateRange)
            }

            else -> {
                // When extraData is not a SavedView, the live view is reused if it is the default
                // one; otherwise a new default is made.
                savedView = if (messageEvent.extraData !is SavedView)
                    if (liveSavedView.value?.isDefaultSavedView == true)
                        liveSavedView.value!! else makeDefaultSavedView()
                else messageEvent.extraData as SavedView

                when {
                    messageEvent.hasEvent("DATA_VIEW_FILTER_CHANGED") -> {
                        savedView = makeUpdateSavedView(savedView)
                        cacheSavedView(savedView)
                        onDataViewFilterValuesChanged()
                    }

                    messageEvent.hasEvent("DATA_VIEW_COLUMNS_CHANGED") -> {
                        savedView = makeUpdateSavedView(savedView)
                        cacheSavedView(savedView)
                        onDataViewColumnsChanged()
                    }

                    // The selected view is used as given, with no clone or cache step.
                    messageEvent.hasEvent("DATA_VIEW_CHANGED") -> {
                        onDataViewSelected(savedView)
                    }

                    else -> {}
                }
            }
        }
        // A view is published and remembered only when its spec id matches this screen's, ignoring
        // case.
        if (savedView.specId.equals(specificationId, true)) {
            this.liveSavedView.value = savedView
            cacheSavedViewIdOnPref(savedView)
        }
    }

    open fun onDataViewSelected(savedView: SavedView) {

    }

    open fun onDataViewSearchChanged() {

    }

    open fun onDataViewSortByChanged() {

    }

    open fun onDataViewFilterValuesChanged() {

    }

    open fun onDataViewColumnsChanged() {

    }

    open fun onDataViewDateRangeChanged(dateRange: DateRange) {

    }

    private fun cacheSavedView(savedView: SavedView) {
        DataViewManager.appendSavedView(specificationId, savedView)
    }

    private fun cacheSavedViewIdOnPref(savedView: SavedView) {
        // remember the selected saved view for this screen
        if (savedViewKey.isBlank()) return
        else {
            // The default view is stored as id 0.
            val filterId = if (savedView.isDefaultSavedView) 0L else savedView.filterId
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, filterId)
        }
    }

    open fun getSorters(): List<SortValue> {
        // Returns an empty list until the specification has loaded.
        return _specification?.sortValues ?: mutableListOf()
    }

    /**
     * Returns the backing mutable list itself, which later pages keep appending to.
     */
    fun getListItems() = listItems

    fun isEmpty() = listItems.isEmpty()

    val thisSavedView: SavedView get() {
        return liveSavedView.value ?: makeDefaultSavedView()
    }

    fun makeUpdateSavedView(savedView: SavedView): SavedView {
        // when has update make None Saved to be saved
        DataViewManager.removePreviousUnsavedViews(specificationId)
        return SavedView.clone(savedView , this.specificationId, true)
    }


    /**
     * No state covers the data-page loads; those are reported through onGotDataList and
     * onDidLoadData.
     */
    enum class DataViewState {
        Idle,
        LoadingSpecification,
        LoadedSpecFailed,
        LoadedSpecSuccess,
        LoadingSavedView,
    }
}
