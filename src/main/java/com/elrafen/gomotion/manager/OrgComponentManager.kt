/*
 * Holds the process-wide organisation context in a mutable companion field and hands out its
 * drawable and string filters. The drawable filter stays null until a wrapper is set.
 */
package com.elrafen.gomotion.manager

import com.elrafen.core.CoreAppService
import com.elrafen.core.IStringResourceFilter
import com.elrafen.gomotion.orgcontext.GomoOrgContextWrapper
import com.elrafen.gomotion.util.GomoDrawableFilter
import com.elrafen.gomotion.util.GomoStringsFilter

class OrgComponentManager {
    companion object {
        var orgContextWrapper: GomoOrgContextWrapper? = null

        fun getDrawableFilter(): GomoDrawableFilter? {
            return orgContextWrapper?.drawableFilter
        }

        fun getStringFilter(): IStringResourceFilter {

            // Without a wrapper, a GomoStringsFilter instance is fetched from CoreAppService
            // instead.
            return orgContextWrapper?.stringFilter ?: getDefaultStringFilter()
        }

        private fun getDefaultStringFilter(): GomoStringsFilter {
            return CoreAppService.getInstance().getClassInstance(GomoStringsFilter::class.java)
        }
    }
}
