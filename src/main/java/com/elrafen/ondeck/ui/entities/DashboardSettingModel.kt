/*
 * Holds one dashboard entry's type, position and enabled flag, and builds a one-line debug string
 * from them.
 */
package com.elrafen.ondeck.ui.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.dashboard.model.HomeDashboardType

data class DashboardSettingModel(val id: Int = 0,
                                 @SerializedName("dashboardType")
                                 val type: HomeDashboardType,
                                 var index: Int = 0,
                                 var isEnabled: Boolean = true) {
    override fun toString(): String {
        return "DashBoardSetting: [$id => ($index) ${type.getTitle()} | $isEnabled]"
    }
}
