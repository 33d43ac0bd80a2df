/*
 * Lets Gson fill a private field from the "SELECT_OPTIONS" JSON key and returns it, cast to the
 * ondeck SelectOptions type, from the parent's getSelectOptions.
 */
package com.elrafen.sestudio.entities

import com.google.gson.annotations.SerializedName

class ClientModuleData: com.elrafen.dataviews.models.ClientModuleData() {

    @SerializedName(value = "SELECT_OPTIONS")
    private var _selectOptions: SelectOptions? = null

    override fun getSelectOptions(): com.elrafen.ondeck.entities.SelectOptions? {
        return _selectOptions as com.elrafen.ondeck.entities.SelectOptions?
    }

}
