/*
 * Implements the repository by passing each call to the IDataViewService that ServiceFactory
 * returns. For saved-view calls, filters, sort and excluded fields are taken from the SavedView.
 * Create and update first run the view's own optimize and formalize steps on the passed object,
 * then send it.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.IDataViewService
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.PaginatedResponse.PaginatedExtraResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.remoting.ServiceFactory

open class DefaultDataviewRepository(var specification: DataTableViewSpecification): IDataviewRepository {

    /**
     * The getter asks ServiceFactory again on every access, so no service instance is kept in a
     * field.
     */
    private val service: IDataViewService
        get() = ServiceFactory.get(IDataViewService::class.java)

    override fun getSpecification(specId: String): DataTableViewSpecification {
        return service.getSpecification(specId)
    }

    override fun getAllSavedViews(specId: String): SpecificationSavedViews? {
        return service.getAllSavedViewsBySpecification(specId)
    }

    override fun <T, E : ExtraResult> getDataList(
        specId: String,
        filters: Map<String, Any>,
        start: Int,
        count: Int,
        orders: List<Order>,
        excludeFields: Set<String>
    ): PaginatedExtraResponse<T, E> {
        // Passes the arguments through unchanged, and the caller's T and E decide how the service
        // types the page.
        val mappedResponse = service.list<T, E>(specId, filters, start, count, orders, excludeFields)
        return mappedResponse
    }

    override fun <T, E : ExtraResult> getDataList(
        savedView: SavedView,
        start: Int,
        count: Int,
        excludeFields: Set<String>
    ): PaginatedExtraResponse<T, E> {
        // Filters come from optimizedFilterMap, the single sort order from sortedBy, and
        // exclusions from savedView.excludedFieldNames.
        val mappedResponse = service.list<T, E>(savedView.specId, savedView.optimizedFilterMap, start, count,
            listOf(savedView.sortedBy), savedView.excludedFieldNames)
        return mappedResponse
    }

    override fun getAllIds(savedView: SavedView): PaginatedResponse<Long> {
        // Same filter and sort as the saved-view listing, but without start and count, so the
        // service decides what page of ids comes back.
        return service.listAllIds(savedView.specId, savedView.optimizedFilterMap, listOf(savedView.sortedBy))
    }

    override fun updateSavedView(savedView: SavedView): SavedView {
        // Both calls run for their effect on savedView itself before it is sent, so the caller's
        // object is changed even if the service call then fails.
        savedView.optimizeValueMapAndColumns()
        savedView.formalizeValueRanges()
        return service.updateSavedView(savedView)
    }

    /**
     * Same preparation as updateSavedView, but the view is sent as a new one instead of replacing
     * one that is stored.
     */
    override fun appendSavedView(savedView: SavedView): SavedView {
        savedView.optimizeValueMapAndColumns()
        savedView.formalizeValueRanges()
        return service.createSavedView(savedView)
    }

    override fun removeSavedView(savedViewId: Long) {
        service.deleteSavedView(savedViewId)
    }

    override fun markDefaultSavedview(savedViewId: Long, specId: String) {
        service.makeSavedViewAsDefault(savedViewId, specId)
    }

    /**
     * Sends the raw valueMap, not optimizedFilterMap as the listing calls do.
     */
    override fun refreshFilter(savedView: SavedView): List<Filter?> {
        return service.refreshFilters(savedView.specId, savedView.valueMap)
    }
}
