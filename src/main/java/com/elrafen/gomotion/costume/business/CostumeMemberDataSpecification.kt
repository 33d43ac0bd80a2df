/*
 * Costume member table specification that formats with the team time zone and marks every field as
 * excluded except a fixed list.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.core.CoreAppService
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.LocalConfigs

class CostumeMemberDataSpecification(raw: DataTableViewSpecification) : CostumeDataSpecification(raw) {
    companion object {
        private val ALWAYS_VISIBLE_FIELDS = listOf("updatedAt")
    }

    init {
        // The time zone is read once, when the object is constructed.
        this.localConfig = LocalConfigs(timeZoneName = CoreAppService.getTeamTimeZoneName())
    }

    /**
     * Only "updatedAt" returns false; any other name, including an empty one, is excluded.
     */
    override fun isExcludeField(fieldName: String): Boolean {
        return !ALWAYS_VISIBLE_FIELDS.contains(fieldName)
    }
}
