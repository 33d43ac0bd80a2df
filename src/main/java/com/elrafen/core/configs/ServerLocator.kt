/*
 * Describes the region server for the signed-in team, restored from JSON by EnvironmentConfig.
 */
package com.elrafen.core.configs

import java.io.Serializable

class ServerLocator : Serializable {

    var id: String = ""
    var currency: String = ""
    var name: String = ""
    var url: String = ""

    /** Time zone of the signed-in team, copied from its login result. */
    var timeZone: String? = null
    var timeZoneOffset: Int = 0

    /**
     * Codes must match whole ids, ignoring case: "NA", "ot" qualify; "nax" doesn't.
     */
    val isNorthAmericaRegion: Boolean
        get() = id.equals("ot", ignoreCase = true) || id.equals("na", ignoreCase = true)

    val isUKRegion: Boolean
        get() = "(?i)uk".toRegex().matches(id)

    val isAURegion: Boolean
        get() = "(?i)au".toRegex().matches(id)
}
