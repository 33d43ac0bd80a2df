/*
 * Describes one registration table row, with an id, an optional visible-field list and flags for
 * the first and last row of a member's group. It also supplies defaults for hiding fields,
 * coloring values and merging values.
 */
package com.elrafen.ama.usasregistration

import com.elrafen.ondeck.entities.IAMAData

interface USASRegistrationUIData: IAMAData {
    val id: Int
    val visibleFields: List<String>?
    val isLastMerge: Boolean
    val isFirstMerge: Boolean
    /**
     * A null list hides nothing; otherwise any field missing from the list is hidden.
     */
    override fun isHiddenField(fieldName: String?): Boolean {
        return (visibleFields != null) && (!visibleFields?.contains(fieldName)!!)
    }
    fun colorOfValue(fieldName: String, value: String): Int {
        return 0
    }

    fun mergingData(fieldName: String): String {
        return DATAVIEW_RENDER_VALUE
    }

    var currentExtra: Map<String, Any>
        get() = mapOf()
        set(value) {}

    companion object {
        const val MERGING_EMPTY_VALUE = "W_MERGED"
        const val DATAVIEW_RENDER_VALUE = "DV_VALUE"
    }
}
