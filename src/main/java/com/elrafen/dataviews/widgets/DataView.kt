/*
 * Base view that binds to a specification through specId and reads both the specification and its
 * saved views from the DataViewManager caches keyed by that id. loadSpecification is the entry
 * point. When specId is set and a specification is cached, it passes the cached saved views to
 * onAllSavedViewsLoaded, which normalizes each one. The many empty protected hooks let subclasses
 * react to selection, column, sort, search, filter, reload and date range changes. Most other
 * members are open, so subclasses can swap the progress watchers, the error dialog or the
 * saved-view key.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.elrafen.R
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.livedata.SavedViewModel
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.iinterface.IProgressWatcher

abstract class DataView<T>(context: Context) : ViewGroup(context) {

    //region specification info
    var specId: String = ""
    var dataViewProvider: Nothing? = null

    /**
     * The base version only fires onDataViewProviderInitialized, so an override should call super
     * to keep that hook running.
     */
    protected open fun initDataViewProvider() {
        onDataViewProviderInitialized()
    }

    protected open fun onDataViewProviderInitialized() {

    }

    protected open fun onDataViewSelected(savedView: SavedView) {

    }

    protected open fun onDataViewColumnsChanged() {
    }

    protected open fun onDataViewSortByChanged() {
    }

    protected open fun onDataViewSearchChanged() {
    }

    protected open fun onDataViewFilterValuesChanged() {
    }

    protected open fun onFilterReloaded() {
    }

    protected open fun onDataViewChanged() {
    }

    protected open fun onDataViewDateRangeChanged(dateRange: DateRange?) {
    }

    //endregion

    //region saved view

    var saveViewLiveModel: Nothing? = null

    open fun getLiveSavedViewModel(): SavedViewModel? {
        return saveViewLiveModel
    }
    /**
     * Builds a default saved view for the current specification
     */
    protected open fun getDefaultSavedView(): SavedView {
        val view = SavedView(specId)
        view.optimizeValueMapAndColumns()
        return view
    }


    /**
     * returns the cached specification for the current specId
     */
    open fun getDataTableViewSpecification(): DataTableViewSpecification? {
        // Returns null when the cached map holds no entry for the current specId.
        return DataViewManager.getDataTableViewSpecificationMap()[specId]
    }

    protected open fun initLiveDataViewModel() {
        if (!TextUtils.isEmpty(saveViewLiveModel)) {
            initDataViewProvider()
        }
    }

    /**
     * clones the saved view after removing the previous unsaved views
     */
    protected open fun getUpdatedSavedView(savedView: SavedView): SavedView {
        // Removal runs before the clone is built, then the copy is made for this specId with the
        // flag set to true.
        DataViewManager.removePreviousUnsavedViews(specId)
        return SavedView.clone(savedView, specId, true)
    }

    /**
     * get the key of the previous SavedViewId selected
     */
    protected open fun getSavedViewKey(): String {
        // With the default className this gives "DataView_saved_filter_id", so a subclass that
        // sets its own className gets its own key.
        return className +  "_saved_filter_id"
    }

    /**
     * get the progress watcher run in background
     */
    protected open fun getLoadingSpecificationWatcher(): IProgressWatcher? {
        // Uses the same activity watcher and message as getLoadingSavedViewsWatcher, but each can
        // be overridden on its own.
        return BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_loading_data))
    }

    protected open fun getLoadingSavedViewsWatcher(): IProgressWatcher? {
        return BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_loading_data))
    }

    /**
     * will be called when having error
     */
    protected open fun onLoadSpecificationError(message: String?) {
        // The cast throws ClassCastException if the current BaseActivity instance is not a
        // FragmentActivity.
        DialogHelper.displayWarningDialog(BaseActivity.getInstance() as FragmentActivity, message)
    }

    /**
     * append the SavedView into the cache
     */
    protected open fun saveSavedView(savedView: SavedView) {
        // The view is stored in the manager cache under specId, where loadSavedView later looks it
        // up.
        DataViewManager.appendSavedView(specId, savedView)
    }

    /* passes the cached saved views of the specification, if any */
    protected open fun loadSavedView() {
        val filters: List<SavedView>? = DataViewManager.getSavedViewMap()[specId]
        // A null or empty list returns here, so neither onAllSavedViewsLoaded nor
        // onAllSavedViewsMissing is called.
        if (filters.isNullOrEmpty()) {
            return
        }

        onAllSavedViewsLoaded(filters)
    }

    protected open fun onAllSavedViewsMissing(message: String) {
        LogUtils.i("DataView: missing save views:$message")
    }

    protected open fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        LogUtils.i("DataView: save views loaded:" + savedViews.size)
        // Each view is normalized in place, so an override should call super before reading the
        // value ranges.
        savedViews.forEach { filter ->
            filter.normalizeValueRangeInMap()
        }
    }
    //endregion

    //region sort view

    protected open fun getSortValues() : List<SortValue>?{
        // The non-null assertion throws NullPointerException when no specification is cached for
        // specId, so call this only after one is loaded.
        return DataViewManager.getDataTableViewSpecificationMap()[specId]!!.sortValues
    }

    //endregion

    //region load filter

    protected open fun loadSpecification() {
        loadSpecification(false)
    }

    protected open fun loadSpecification(reloadSpec: Boolean) {
        // Without a specId there is nothing to look up, so nothing loads.
        if (TextUtils.isEmpty(specId)) {
            return
        }
        val spec = DataViewManager.getDataTableViewSpecificationMap()[specId]
        // When reloadSpec is true, or no specification is cached, the base class does nothing
        // further, and fetching is left to subclasses.
        if (reloadSpec == false  && spec != null) {
            loadSavedView()
        }
    }

    //endregion

    // region toolbar
    protected open fun getToolbarResourceId() = -1

    protected open fun onSpecificationLoaded() {
    }
    //endregion

    var className: String = "DataView"

}
