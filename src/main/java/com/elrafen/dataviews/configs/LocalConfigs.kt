/*
 * Data class holding two string settings; only emptySummaryFiltersText can be reassigned after
 * construction.
 */
package com.elrafen.dataviews.configs

data class LocalConfigs(
    var emptySummaryFiltersText: String = "",

    val timeZoneName: String = ""
)
