/*
 * Base settings row, keyed by fieldKey, with a mutable enable flag, untyped data and description.
 */
package com.elrafen.ondeck.entities

open class SettingItem(
    val fieldKey: String,
    val title: String,
    var enable: Boolean = true
) {
    var data: Any? = null
    var description = ""
}
