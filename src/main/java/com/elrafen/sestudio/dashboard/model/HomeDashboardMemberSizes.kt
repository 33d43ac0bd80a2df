/*
 * Dashboard section of type MY_MEMBER_SIZES holding per-member sizing records and an account-level
 * flag for editing sizes. It has data when CollectionUtils finds the list non-null and non-empty.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.gomotion.costume.models.DashboardMemberSizing

import org.apache.commons.collections4.CollectionUtils

class HomeDashboardMemberSizes : HomeDashboardObject() {
    var memberSizingInfos: List<DashboardMemberSizing> = listOf()
    var canEditingAccountSize: Boolean = false

    override fun hasData(): Boolean {
        return CollectionUtils.isNotEmpty(memberSizingInfos)
    }

    override fun getType(): HomeDashboardType = HomeDashboardType.MY_MEMBER_SIZES
}
