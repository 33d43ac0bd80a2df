/*
 * Settings row with an on/off state that starts from checkValue.
 */
package com.elrafen.ondeck.entities

class SwitchSettingItem(fieldKey: String,
                        title: String,
                        private val checkValue: Boolean = false,
                        var reorderType: SettingReorderType = SettingReorderType.None
): SettingItem(fieldKey, title) {
    var currentChecked : Boolean? = null
    /**
     * A non-null currentChecked wins, and setting it back to null restores checkValue.
     */
    fun isChecked() = currentChecked ?: checkValue
}
