/*
 * Drives the paged list of sizing classes. It keeps its table specification in DataViewManager's
 * shared map under specificationId, and it wraps each loaded specification in a
 * CostumeDataSpecification with "title" as the default ascending key. It also normalises the
 * "status" filter, both in loaded saved views and in the saved view used to load data. Class
 * clicks, sizing actions and sizing-data changes go out through one-shot SingleLiveEvents. Lookups
 * such as getClassById search only the items currently held.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle

import com.google.gson.reflect.TypeToken
import com.rits.cloning.Cloner
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.configs.LocalConfigs
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.gomotion.costume.business.CostumeDataSpecification
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.sestudio.entities.Class

class SizingClassesViewModel : BaseDataViewViewModel<SizingClass>() {
    /**
     * clean() sets this back to null.
     */
    var childStateBundle : Bundle? = null
    val onClickedClass by lazy { SingleLiveEvent<Int>() }
    val onSizingPerformAction by lazy { SingleLiveEvent<SizingEditAction<*>>() }
    val onDidChangeSizesData by lazy { SingleLiveEvent<Boolean>() }

    override fun onViewStarted() {
        // Republishes the items already held, using their count as the total.
        onGotDataList.value = DataViewListResponse(getListItems(), getListItems().size, 0)
    }

    override fun onWillStartLoadData(pageIndex: Int) {
        showWaitingProgress.value = true
    }

    /**
     * Reads prefer the shared-map entry for specificationId and use the base property only when
     * there is none. Writes go only to that map, so a value set here is what later reads return.
     */
    override var _specification: DataTableViewSpecification?
        get() {
            val maxSpecification = DataViewManager.getDataTableViewSpecificationMap().get(specificationId)
            maxSpecification?.let {
                return it
            }

            return super._specification
        }
        set(newMaxSpecification) {
            DataViewManager.getDataTableViewSpecificationMap().put(specificationId, newMaxSpecification)
        }

    override fun makeSavedViewToLoadData(): SavedView {
        val savedView = super.makeSavedViewToLoadData()
        // Adjusting a deep copy leaves the saved view returned by the base unchanged.
        val newSavedView = Cloner.standard().deepClone(savedView)
        adjustAllSelectionSavedFilter(newSavedView, K_FILTER_STATUS)
        return newSavedView
    }

    override fun onSavedViewsLoaded(savedViews: List<SavedView>) {
        var allOption = getFilterByFieldName(K_FILTER_STATUS)?.anySelectionOption
        allOption?.let {
            // Empty status selections are rewritten only when the status filter has a non-empty
            // "any" option; the saved views are passed on either way.
            if ("" != allOption) {
               // For example, a saved view whose status list is [] becomes [allOption]. A missing
               // key, a non-list value or a non-empty list is left as it is.
               for (savedView in savedViews) {
                    val valueFilterMax = savedView.valueMap.get(K_FILTER_STATUS) as? List<*>
                    valueFilterMax?.let {
                        if (it.isEmpty() == true) {
                            savedView.valueMap[K_FILTER_STATUS] = arrayListOf(allOption)
                        }
                    }
                }
            }
        }
        super.onSavedViewsLoaded(savedViews)
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)

        // super receives the raw specification first. Assigning the wrapper to _specification then
        // stores it in the shared map through the setter.
        val specMax = CostumeDataSpecification(specification).apply {
            fixDefaultAcsOrderKey = "title"
            localConfig = LocalConfigs().apply {
                this.emptySummaryFiltersText = "No Filter Applied"
            }
        }
        _specification = specMax
    }

    override fun parseSuitableData(returned: PaginatedResponse<SizingClass>): PaginatedResponse<SizingClass> {
        // The anonymous TypeToken keeps the generic SizingClass type, so Gson rebuilds entries as
        // SizingClass. Serialising and parsing back yields a new object graph built by
        // ApplicationDataManager's Gson.
        val type = object : TypeToken<PaginatedResponse<SizingClass>>(){}.type
        val gson = ApplicationDataManager.createGson()
        val jsonString = gson.toJson(returned, type)

        return gson.fromJson<PaginatedResponse<SizingClass>>(jsonString, type)
    }

    override fun getSorters(): MutableList<SortValue> {
        return mutableListOf(
            SortValue("Class Name (A - Z)", "title", false),
            SortValue("Class Name (Z - A)", "title", true)
            ).apply {
                // Both sorters get setNullSide(false).
                this.forEach { it.setNullSide(false) }
            }
    }

    // Replaces a saved selection that covers every option with the single "any" option
    private fun adjustAllSelectionSavedFilter(savedView: SavedView, filterFieldName: String) {
        // Example with options A and B plus the any option: a saved [A, B] matches the two non-any
        // options and becomes [any], and [A, any] also becomes [any], while [A] stays. Only counts
        // are compared, not which options were chosen.
        if (!savedView.valueMap.containsKey(filterFieldName)) {
            return
        }

        val filter = getFilterByFieldName(filterFieldName) ?: return
        val allOption = filter.anySelectionOption ?: return
        if (!savedView.valueMap.containsKey(filterFieldName)) {
            return
        }

        val savedvalue = savedView.valueMap[filterFieldName] as? List<Any>
        if (savedvalue?.contains(allOption) != true) {
            if (filter.values?.count { it.value.value != allOption } != savedvalue?.size){
                return
            }
        }

        savedView.valueMap[filterFieldName] = listOf(allOption)
    }
    /**
     * Goes through the _specification getter, so it sees the shared-map entry when there is one.
     */
    private fun getFilterByFieldName(fieldName: String): Filter? {
        return _specification?.getFilterByFieldName(fieldName)
    }

    fun getClassById(id: Int): Class? {
        // Returns null for an id that is not among the loaded items.
        return getListItems().firstOrNull {  it.id == id }
    }

    fun didSelectClassById(id: Int) {
        onClickedClass.value = id
    }

    fun getAllClassIds(): List<Int> {
        // Ids keep the order of the current list.
        return getListItems().map { it.id }
    }

    companion object {
        /**
         * Used both as the valueMap key and to look up the status Filter.
         */
        private const val K_FILTER_STATUS = "status"
    }

    fun clean() {
        childStateBundle = null
    }
}
