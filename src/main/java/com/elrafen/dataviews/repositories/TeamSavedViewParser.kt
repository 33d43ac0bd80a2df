/*
 * Converts each value in a saved view's map with the first item parser that accepts its key and
 * value. The result is written back into the same map, and the same SavedView object is returned.
 * Normalizing first runs the view's own range normalization. Values that no parser accepts stay
 * unchanged.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.repositories.parsers.SavedViewItemParser

class TeamSavedViewParser(val specification: DataTableViewSpecification, val parsers: List<SavedViewItemParser<*>>): SavedViewParser {
    override fun normalizeSavedView(savedView: SavedView): SavedView {
        savedView.normalizeValueRangeInMap()

        for (item in savedView.valueMap) {
            // Only the first parser in list order that matches is applied, so the order of the
            // list decides which conversion wins when several parsers accept a key.
            parsers.asSequence()
                .firstOrNull { parser -> parser.isHandleFilter(item.key, item.value) }
                ?.let { parser ->
                    savedView.valueMap[item.key] = parser.normalizeValue(item.key, item.value)
                }
        }
        return savedView
    }


    /**
     * Replaces the handled values in the saved view's own map.
     */
    override fun denormalizeSavedView(savedView: SavedView): SavedView {
        for (item in savedView.valueMap) {
            parsers.asSequence()
                .firstOrNull { parser -> parser.isHandleFilter(item.key, item.value) }
                ?.let { parser ->
                    savedView.valueMap[item.key] = parser.denormalizeValue(item.key, item.value)
                }
        }
        return savedView
    }
}
