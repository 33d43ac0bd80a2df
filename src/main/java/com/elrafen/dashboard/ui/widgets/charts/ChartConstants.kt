/*
 * Sentinel label strings that KAxisValuesLabelFormatter maps to blank or numeric text.
 */
package com.elrafen.dashboard.ui.widgets.charts

class ChartConstants{
    companion object{
        const val DEFAULT_EMPTY = "k_defaultempty"
        const val DEFAULT_FLOAT = "k_defaultfloat"
    }
}
