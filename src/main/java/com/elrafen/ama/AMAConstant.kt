/*
 * Groups string keys whose values equal their own names, plus an enum of three sections.
 */
package com.elrafen.ama

class AMAConstant {
    companion object {
        const val KEY_MEMBERS = "KEY_MEMBERS"
        const val KEY_ACCOUNTS = "KEY_ACCOUNTS"
        const val KEY_FILTER_JOINED_DATE = "KEY_FILTER_JOINED_DATE"
        const val KEY_FILTER_ENROLLED_DATE = "KEY_FILTER_ENROLLED_DATE"
    }

    enum class SECTIONS {
        Today,
        Tomorrow,
        Upcoming
    }
}
