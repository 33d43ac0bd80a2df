/*
 * Defines what a repository must offer: loading specifications and saved views, paged data and all
 * ids, and creating, updating, deleting and marking the default saved view.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.PaginatedResponse.PaginatedExtraResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.dataaccess.Order

interface IDataviewRepository {
    fun getSpecification(specId: String): DataTableViewSpecification
    /**
     * Nullable, so callers must handle a spec with no saved-view result.
     */
    fun getAllSavedViews(specId: String): SpecificationSavedViews?
    fun <T, E : ExtraResult> getDataList(
        specId: String, filters: Map<String, Any>,
        start: Int, count: Int, orders: List<Order>, excludeFields: Set<String>
    ): PaginatedExtraResponse<T, E>

    /**
     * Takes no filters or orders, so an implementation must derive them from savedView.
     */
    fun <T, E : ExtraResult> getDataList(
        savedView: SavedView,
        start: Int, count: Int, excludeFields: Set<String>
    ): PaginatedExtraResponse<T, E>

    /**
     * Has no start or count, so it asks for the ids of every match at once.
     */
    fun getAllIds(savedView: SavedView): PaginatedResponse<Long>

    /**
     * Returns the SavedView the implementation hands back, which may differ from the argument.
     */
    fun updateSavedView(savedView: SavedView): SavedView
    fun appendSavedView(savedView: SavedView): SavedView
    fun removeSavedView(savedViewId: Long)

    /**
     * Takes the spec id along with the view id, so which default is set depends on both.
     */
    fun markDefaultSavedview(savedViewId: Long, specId: String)

    /**
     * The list may hold null entries.
     */
    fun refreshFilter(savedView: SavedView): List<Filter?>
}
