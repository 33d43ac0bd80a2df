/*
 * Binds an organisation region to the resource filters used for it. Construction picks a drawable
 * filter by region, then fetches a GomoStringsFilter from CoreAppService and refreshes its
 * configuration for that region. SMS availability and the UK/EU check are delegated to the region
 * itself.
 */
package com.elrafen.gomotion.orgcontext

import com.elrafen.core.CoreAppService
import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomotion.util.GomoDrawableFilter
import com.elrafen.gomotion.util.GomoStringsFilter
import com.elrafen.gomotion.util.IRLGomoDrawableFilter
import com.elrafen.gomotion.util.UKGomoDrawableFilter

class GomoOrgContextWrapper(region: OrgContextManager.OrgRegion) :
    OrgContextManager.OrgContext {
    override var region = region
    var stringFilter: IStringResourceFilter? = null
    var drawableFilter: GomoDrawableFilter? = null

    /**
     * Runs after the region property is assigned, since both setup steps read it. Reassigning
     * region later rebuilds neither filter.
     */
    init {
        initOrgDrawable()
        initAppropriateStringFilter()
    }

    private fun initStringFilter(filter: IStringResourceFilter) {
        stringFilter = filter
        val filterConfig = filter as? GomoStringsFilter
        filterConfig?.refreshConfig(region)
    }

    fun initAppropriateStringFilter() {
        val stringFilter =
            CoreAppService.getInstance().getClassInstance(GomoStringsFilter::class.java)

        initStringFilter(stringFilter)
    }

    private fun initOrgDrawable() {
        // GB gets the UK variant, IE gets the Irish one, and every other region gets the base
        // GomoDrawableFilter.
        drawableFilter = when (region) {
            OrgContextManager.OrgRegion.GB -> {
                UKGomoDrawableFilter()
            }
            OrgContextManager.OrgRegion.IE -> {
                IRLGomoDrawableFilter()
            }
            else -> {
                GomoDrawableFilter()
            }
        }
    }

    override fun smsAvailable(): Boolean {
        return region.smsAvailable()
    }

    override fun isUKOrEURegion(): Boolean {
        return region.isUKOrEURegion()
    }
}
