package com.elrafen.core.utilities

class NumberUtils {
    companion object {
        /**
         * Only NumberFormatException is caught; any text that is not a valid decimal Int,
         * including out-of-range values, returns default.
         */
        fun parseInt(value: String, default: Int = 0): Int {
            return try {
                Integer.parseInt(value)
            }
            catch (e: NumberFormatException) {
                default
            }
        }

        // Formats a number of minutes as "Xh Ym", leaving out the hours when there are none
        fun getDurationValue(value: Long?) : String {
            // Null counts as zero minutes, giving "0m"; 125 gives "2h 5m".
            val hour = (value?:0)/60
            // A negative value leaves hour at zero or below, so no hour part is shown and the
            // remainder keeps its sign, e.g. -5 gives "-5m".
            val minute = (value?:0)%60
            val hourStr = if (hour > 0)  "${hour}h " else ""
            val minStr = "${minute}m"
            return "${hourStr}$minStr"
        }
    }
}
