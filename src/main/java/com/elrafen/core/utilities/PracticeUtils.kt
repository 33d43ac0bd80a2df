/*
 * Says whether a distance type is yards, matching "y" or "yard" in any case.
 */
package com.elrafen.core.utilities

class PracticeUtils {
    companion object {
        fun isYardUnit(distanceType: String?): Boolean {
            return distanceType.equals("y", true) || distanceType.equals("yard", true)
        }
    }
}
