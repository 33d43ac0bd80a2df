package com.elrafen.ondeck.entities

/**
 * Adds no state; only its type sets it apart from SettingItem.
 */
class SettingNavigateItem(fieldKey: String, title: String) : SettingItem(fieldKey, title)
