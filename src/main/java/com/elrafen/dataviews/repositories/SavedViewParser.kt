/*
 * Gives two hooks that by default return the saved view unchanged, so an implementer overrides
 * only the direction it needs.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.models.SavedView

interface SavedViewParser {
    fun normalizeSavedView(savedView: SavedView): SavedView {
        return savedView
    }

    fun denormalizeSavedView(savedView: SavedView): SavedView {
        return savedView
    }

}
