/*
 * Gson fills the private field from the SELECT_OPTIONS JSON key, and the getSelectOptions override
 * exposes that value to ClientModuleData callers.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.entities.SelectOptions

class CommonClientModuleData : ClientModuleData() {
    @SerializedName("SELECT_OPTIONS")
    private var _selectOptions: SelectOptions? = null

    override fun getSelectOptions(): SelectOptions? =
        _selectOptions
}
