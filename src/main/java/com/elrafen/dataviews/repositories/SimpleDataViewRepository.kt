/*
 * Serves specifications and deletes saved views by calling the data view service, which
 * ServiceFactory looks up again on every call. Data listing, id listing, saving, updating, default
 * marking and filter refreshing all throw UnsupportedSpecificationException, so callers must not
 * send those operations here. Listing saved views is the one unsupported path that does not throw:
 * it returns null.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.IDataViewService
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.UnsupportedSpecificationException
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.remoting.ServiceFactory

/**
 * Minimal data view repository.
 * - Loads specifications and deletes saved views through DataViewService
 * - Every other operation is unsupported
 */
class SimpleDataViewRepository : IDataviewRepository {

    /**
     * Nothing is cached, so each call is a new service lookup and fetch.
     */
    override fun getSpecification(specId: String): DataTableViewSpecification = getService().getSpecification(specId)

    override fun <T, E : ExtraResult> getDataList(specId: String, filters: Map<String, Any>, start: Int, count: Int, orders: List<Order>, excludeFields: Set<String>): PaginatedResponse.PaginatedExtraResponse<T, E> {
        throw UnsupportedSpecificationException()
    }

    override fun <T, E: ExtraResult> getDataList(savedView: SavedView, start: Int, count: Int, excludeFields: Set<String>): PaginatedResponse.PaginatedExtraResponse<T, E> {
        throw UnsupportedSpecificationException()
    }

    override fun getAllIds(savedView: SavedView): PaginatedResponse<Long> {
        throw UnsupportedSpecificationException()
    }

    override fun updateSavedView(savedView: SavedView): SavedView {
        throw UnsupportedSpecificationException()
    }

    override fun appendSavedView(savedView: SavedView): SavedView {
        throw UnsupportedSpecificationException()
    }

    override fun removeSavedView(savedViewId: Long) {
        // Nothing here catches errors, so any exception from the service call reaches the caller.
        getService().deleteSavedView(savedViewId);
    }

    override fun markDefaultSavedview(savedViewId: Long, specId: String) {
        throw UnsupportedSpecificationException()
    }

    /**
     * Returns null rather than throwing, so callers that list saved views get no result instead of
     * an error.
     */
    override fun getAllSavedViews(specId: String): SpecificationSavedViews? = null

    override fun refreshFilter(savedView: SavedView): MutableList<Filter> {
        throw UnsupportedSpecificationException()
    }

    private fun getService(): IDataViewService = ServiceFactory.get(IDataViewService::class.java)
}
