/*
 * Narrows a sizing-members list to one selected class. The selected id comes from the params
 * bundle or from doSelectId, is written into the saved view's "classId" value, and blocks
 * loadStartPage while it is 0. doSelectId updates the saved view before notifying observers and
 * reloading.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.models.SavedView

class SizingMemberClassViewModel : SizingMembersViewModel() {
    var selectId = 0

    val onLiveSavedViewUpdated: SingleLiveEvent<SavedView> by lazy { SingleLiveEvent() }

    override fun setParams(params: List<Any>) {
        super.setParams(params)
        val optionObject = params[0];
        val options: Bundle? = if (optionObject is Bundle) optionObject else null;
        if (options != null) {
            // A missing key yields 0, which leaves loading blocked.
            selectId = options.getInt("k_bundle_selectedid",)
        }
    }

    override fun onViewStarted() {
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        val filterClass: Filter? = _specification?.filters?.firstOrNull { it.fieldName == "regSlotId" }
        // Without a "regSlotId" filter or dependency list, nothing changes.
        filterClass?.dependencies?.let { it.clear() }
    }

    override fun makeDefaultSavedView(): SavedView {
        val defaultSavedView = super.makeDefaultSavedView()
        // For example, selectId 12 stores ["12"] as the class filter value.
        defaultSavedView.valueMap["classId"] = arrayListOf(selectId.toString())
        return defaultSavedView
    }

    /**
     * Empties both filter values in place, without notifying onLiveSavedViewUpdated or reloading.
     */
    fun cleanSavedView() {
        liveSavedView.value?.valueMap?.apply {
            put("classId", listOf<String>())
            put("regSlotId", listOf<String>())
        }
    }

    fun doSelectId(id: Int) {
        selectId = id;
        liveSavedView.value?.valueMap?.apply {
            put("classId", arrayListOf(selectId.toString()))
        }
        onLiveSavedViewUpdated.value = liveSavedView.value
        loadStartPage()
    }
    override fun loadStartPage() {
        // Nothing to load until a class has been selected
        if (selectId == 0) {
            // A selectId of 0 means no class is chosen.
            return
        }
        super.loadStartPage()
    }

    companion object {
        const val KEY_FILTER_CLASSID = "classId"
        const val KEY_FILTER_REGSLOTS = "regSlotId"
    }
}
