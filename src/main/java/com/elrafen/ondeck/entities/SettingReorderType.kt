package com.elrafen.ondeck.entities

/**
 * Reorder modes a switch setting can carry; SwitchSettingItem defaults to None.
 */
enum class SettingReorderType {
    None,
    Hide,
    Visible,
}
