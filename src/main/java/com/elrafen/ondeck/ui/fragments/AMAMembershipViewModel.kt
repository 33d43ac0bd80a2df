/*
 * Keeps two optional date-range selections, joined and enrolled, and turns them into a saved data
 * view carrying matching date filters. Callers set the selections through the setters and can
 * check hasCustomFilter. They then call createSavedViewWithCustomFilter, which uses both
 * selections and clears them. Each filter is built by FilterHelper for the new view's spec and
 * given its range. It is then applied to the view through updateSavedView, which registers the
 * view with DataViewManager.
 */
package com.elrafen.ondeck.ui.fragments

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.entities.Constants.DATE_RANGE
import com.elrafen.ondeck.entities.DateRange

class AMAMembershipViewModel : BaseViewModel() {

    private var joinedDateFilter: DATE_RANGE? = null
    private var enrolledDateFilter: DATE_RANGE? = null

    fun getJoinedDateFilter(): DATE_RANGE? {
        return joinedDateFilter
    }

    fun setJoinedDateFilter(joinedDateFilter: DATE_RANGE?) {
        this.joinedDateFilter = joinedDateFilter
    }

    fun getEnrolledDateFilter(): DATE_RANGE? {
        return enrolledDateFilter
    }

    fun setEnrolledDateFilter(enrolledDateFilter: DATE_RANGE?) {
        this.enrolledDateFilter = enrolledDateFilter
    }

    val hasCustomFilter: Boolean
        get() = joinedDateFilter != null || enrolledDateFilter != null

    fun createSavedViewWithCustomFilter(dataViewSpecId: String): SavedView? {
        // Returns null when nothing is selected, so no default view is created or appended.
        if (joinedDateFilter == null && enrolledDateFilter == null) return null

        val savedView = DataViewManager.createDefaultSavedView(dataViewSpecId)
        if (joinedDateFilter != null) {
            val joinedDateFilter = FilterHelper.createDateFilter(savedView.specId, "dt_joined")
            // The local name shadows the field, so this.joinedDateFilter reads the stored
            // selection. It is non-null here, so the ALL fallback is not reached.
            joinedDateFilter?.updateRangeValue(DateRange(this.joinedDateFilter ?: DATE_RANGE.ALL))
            // createDateFilter may return null; that range is then skipped and the view gets no
            // filter for it.
            if (joinedDateFilter != null) this.updateSavedView(savedView, joinedDateFilter)
        }
        if (enrolledDateFilter != null) {
            val enrolledDateFilter = FilterHelper.createDateFilter(savedView.specId, "member_id")
            enrolledDateFilter?.updateRangeValue(DateRange(this.enrolledDateFilter ?: DATE_RANGE.ALL))
            if (enrolledDateFilter != null) this.updateSavedView(savedView, enrolledDateFilter)
        }
        // Clearing both selections makes them one-shot: a second call returns null until a setter
        // is used again.
        joinedDateFilter = null
        enrolledDateFilter = null
        return savedView
    }

    private fun updateSavedView(savedView: SavedView, filter: Filter) {
        savedView.updateFilter(filter)
        // Only favorite or default views get the newly-created mark, but every call flags unsaved
        // changes and appends the view.
        if (savedView.isFavorite || savedView.isDefaultSavedView) {
            savedView.markAsNewCreated()
        }
        savedView.setHasUnsavedChanges(true)
        // This runs once per applied filter, so when both ranges are set it runs twice for the
        // same view.
        DataViewManager.appendSavedView(savedView.specId, savedView)
    }
}
