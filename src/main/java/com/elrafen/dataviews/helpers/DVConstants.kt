/*
 * Holds filter-name strings as compile-time constants in a companion object.
 */
package com.elrafen.dataviews.helpers

class DVConstants {
    companion object {
        const val FILTER_NAME_ENROLLED_DATE = "member_id"
        const val FILTER_NAME_JOINED_DATE = "dt_joined"
    }
}
