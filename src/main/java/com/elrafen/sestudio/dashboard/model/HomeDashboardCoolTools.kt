/*
 * Dashboard section of type COOL_TOOLS whose data check depends only on whether the current sport
 * is swimming, not on any stored state.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.core.SportsTypeUtils
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

class HomeDashboardCoolTools : HomeDashboardObject() {
    override fun hasData(): Boolean {
        return SportsTypeUtils.isSportSwimming()
    }

    override fun getType(): HomeDashboardType
        = HomeDashboardType.COOL_TOOLS
}
