/*
 * Roles for card usage controls: isVisile is true for EDITABLE and READONLY, isEditable only for
 * EDITABLE.
 */
package com.elrafen.core.finance.wallet.ui.common

enum class UsageCheckRole {
    EDITABLE,
    READONLY,
    HIDDEN;
    fun isVisile() : Boolean{
        return this!=HIDDEN
    }
    fun isEditable() : Boolean{
        return this == EDITABLE
    }
}
