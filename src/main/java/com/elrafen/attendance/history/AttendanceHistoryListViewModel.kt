/*
 * Holds the state of an attendance history list built on saved data views: the active view, its
 * date range, search keyword and sort. Loading runs loadSpecification, then loadSavedView, then
 * validateSavedViews. Each step uses DataViewManager's cached data when present and fetches
 * otherwise, with showWaitingProgress set true during each fetch. Subclasses override the spec id,
 * default sort, filter key and sort hook to reuse this flow.
 */
package com.elrafen.attendance.history

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange

open class AttendanceHistoryListViewModel : BaseViewModel() {
    /**
     * Backs isAllSectionsCollapsed. It starts false, and a null value also reads as false.
     */
    protected val onCollapsedSectionsToggleChanged: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    var isAllSectionsCollapsed : Boolean
        get() = onCollapsedSectionsToggleChanged.value ?: false
        set(value) {
            onCollapsedSectionsToggleChanged.value = value
        }

    val onSavedViewSetup: MutableLiveData<SavedView> by lazy {
        MutableLiveData<SavedView>()
    }

    val onSavedViewLoaded: MutableLiveData<SavedView> by lazy {
        MutableLiveData<SavedView>()
    }

    open fun defaultSavedView() : SavedView {
        return SavedView(savedViewSpecId).apply {
            optimizeValueMapAndColumns()
        }
    }

    /**
     * Reads and writes go through onSavedViewLoaded, so assigning here notifies its observers.
     */
    var currentSavedView: SavedView?
        get() = onSavedViewLoaded.value
        set(value) {
            onSavedViewLoaded.value = value
        }

    protected var dataViewProvider : DataViewProvider? = null
    protected var viewStateInfo: com.elrafen.ondeck.ui.entities.SavedView? = null
    var currentKeyword: String? = ""
    open var sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY = Constants.ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
    var savedViewName: String = ""

    /**
     * Built from savedViewName, so lists with different names keep separate stored selections.
     */
    open val savedViewFilterKey: String
        get() = "${savedViewName}_saved_filter_id"

    /**
     * Falls back to a fresh default view when none is loaded, and to DateRange.defaultDateRange()
     * when the view has no date filter.
     */
    val selectedDateRange : DateRange get() =
        (currentSavedView ?: defaultSavedView())
            .getDateRangeFilterValue(DateRange.defaultDateRange())

    /**
     * Hook that validateSavedViews calls before publishing the chosen view. It does nothing here.
     */
    protected open fun updateSortByValue() {

    }

    /**
     * Appends the view to DataViewManager's list for this spec and makes it current, which
     * notifies onSavedViewLoaded observers.
     */
    open fun saveSavedView(savedView: SavedView) {
        DataViewManager.appendSavedView(savedViewSpecId, savedView)
        currentSavedView = savedView
    }

    /**
     * Clears earlier unsaved views for this spec, then returns a clone of the given view under the
     * same spec id.
     */
    open fun getUpdatedSavedView(savedView: SavedView): SavedView {
        DataViewManager.removePreviousUnsavedViews(
            savedViewSpecId
        )
        return SavedView.clone(savedView, savedViewSpecId,true)
    }

    open fun validateSavedViews(savedViews: List<SavedView>?) {
        // Starts from the current view or a default. Any favorite in the list replaces it, and if
        // several are favorites the last one wins.
        var selectedSavedView = currentSavedView ?: defaultSavedView()
        savedViews?.forEach {
            it.normalizeValueRangeInMap()
            if (it.isFavorite) {
                selectedSavedView = it
            }
        }

        // Stores 0 when the selected view is the default one, otherwise its filterId.
        // This records the newly selected view before currentSavedView is replaced below.
        ApplicationDataManager.setSelectedSavedViewOnRef(
            savedViewFilterKey,
            if (!selectedSavedView.isDefaultSavedView) selectedSavedView.filterId else 0L
        )

        // A view lacking a date filter gets one built from its own date range value, which falls
        // back to the default range.
        if (!selectedSavedView.hasDateRangeFilterValue()) {
            val filterValue = FilterHelper.createDateFilter(savedViewSpecId).apply {
                updateRangeValue(selectedSavedView.getDateRangeFilterValue(DateRange.defaultDateRange()))
            }
            selectedSavedView.updateFilter(filterValue)
        }
        // Fills the sort only when absent. With the base defaultSortOrder, the value assigned is
        // null.
        if (!selectedSavedView.hasSortedBy()){
            selectedSavedView.sortedBy = defaultSortOrder
        }
        dataViewProvider?.dataViewToolbar?.bindSpecificationInfo()
        updateSortByValue()
        // currentSavedView is assigned before onSavedViewSetup fires, so a setup observer reading
        // currentSavedView gets the same view.
        currentSavedView = selectedSavedView
        onSavedViewSetup.value = selectedSavedView
    }

    /**
     * Empty when the spec is not cached or is not a DataTableViewSpecification.
     */
    protected open fun getSortValues() : List<SortValue> {
        return (DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId] as? DataTableViewSpecification)?.sortValues ?: emptyList()
    }

    /**
     * With a cached specification and reloadSpec false, this goes straight to loadSavedView.
     * Otherwise it fetches the spec first. A fetch error shows the message and ends the flow
     * without loading views.
     */
    open fun loadSpecification(reloadSpec : Boolean) {
        (DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId] as? DataTableViewSpecification)?.let {
            if (reloadSpec.not()) {
                loadSavedView()
                return
            }
        }
        showWaitingProgress.value = true
        DataViewManager.getSpecification(savedViewSpecId, object : BaseDataManager.DataManagerListener<DataTableViewSpecification>{
            override fun onPrepare() {

            }

            override fun onResponse(response: DataTableViewSpecification) {
                showWaitingProgress.value = false
                loadSavedView()
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    /**
     * Cached saved views are used only when the list is non-empty, and an empty or missing list
     * triggers a fetch. A fetch error still calls validateSavedViews with null, so a default view
     * is set up.
     */
    open fun loadSavedView() {
        (DataViewManager.getSavedViewMap().get(savedViewSpecId) as? List<SavedView>)?.let { savedViews ->
            if (savedViews.isNotEmpty()) {
                validateSavedViews(savedViews)
                return
            }
        }
        showWaitingProgress.value = true
        DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, object : BaseDataManager.DataManagerListener<List<SavedView>> {
            override fun onPrepare() {

            }
            override fun onResponse(response: List<SavedView>?) {
                showWaitingProgress.value = false
                validateSavedViews(response)
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                validateSavedViews(null)
            }

        }, null)
    }

    /**
     * Null unless overridden.
     */
    protected open val defaultSortOrder: Order?
        get() = null

    /**
     * Spec id keying every DataViewManager lookup in this class. Subclasses override it to serve
     * other lists.
     */
    protected open val savedViewSpecId: String
        get() = "attendance-history-classes"
}
