/*
 * Wraps the default repository so that a SavedViewParser converts saved views and filter maps at
 * the boundary. Views and filters going out are denormalized before the parent stores or queries
 * them, and views the parent returns are normalized. Append and update do both steps in that
 * order. Listing saved views only normalizes. The two data queries only denormalize, because their
 * results are data rows rather than views.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.dataaccess.Order

/**
 * Data view repository built on the default one.
 * - Denormalizes saved views and filters before passing them on
 * - Normalizes the saved views that come back
 */
class TeamDataviewRepository(specification: DataTableViewSpecification, private val savedViewParser: SavedViewParser): DefaultDataviewRepository(specification) {
    override fun appendSavedView(savedView: SavedView): SavedView {
        return savedViewParser.normalizeSavedView(super.appendSavedView(savedViewParser.denormalizeSavedView(savedView)))
    }

    override fun updateSavedView(savedView: SavedView): SavedView {
        return savedViewParser.normalizeSavedView(super.updateSavedView(savedViewParser.denormalizeSavedView(savedView)))
    }

    override fun getAllSavedViews(specId: String): SpecificationSavedViews? {
        // The value returned by normalizing each view is dropped, so this relies on the parser
        // changing each view in place. A null response or a null view list is passed back
        // unchanged.
        return super.getAllSavedViews(specId)?.also {
            it.savedViews?.let { views ->
                for (item in views) {
                    savedViewParser.normalizeSavedView(item)
                }
            }
        }
    }

    override fun <T, E: ExtraResult> getDataList(savedView: SavedView, start: Int, count: Int, excludeFields: Set<String>): PaginatedResponse.PaginatedExtraResponse<T, E> {
        return super.getDataList(savedViewParser.denormalizeSavedView(savedView), start, count, excludeFields)
    }

    override fun <T, E : ExtraResult> getDataList(specId: String, filters: Map<String, Any>, start: Int, count: Int, orders: List<Order>, excludeFields: Set<String>): PaginatedResponse.PaginatedExtraResponse<T, E> {
        // The filters are wrapped in a temporary SavedView so they go through the same denormalize
        // step as saved views. Only its converted value map is passed on.
        val savedView = SavedView(specId)
        savedView.valueMap = filters
        return super.getDataList(specId,
                savedViewParser.denormalizeSavedView(savedView).valueMap,
                start,
                count,
                orders,
                excludeFields)
    }
}
