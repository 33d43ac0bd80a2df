/*
 * Pairs a size-editing level with a status-edit flag. FullAdmin fixes both at TEAM_MEMBER and
 * true, while the other two subtypes take any level and never edit status.
 */
package com.elrafen.gomotion.costume.business

sealed class SizingPermission(val editingInfo: SizeInfoEditing, val editStatus: Boolean) {
    fun canEditSize() = editingInfo != SizeInfoEditing.NO
    class FullAdmin : SizingPermission(SizeInfoEditing.TEAM_MEMBER, true)
    class ParentAdmin(editingInfo: SizeInfoEditing) : SizingPermission(editingInfo, false)
    class EPCWebAdmin(editingInfo: SizeInfoEditing) : SizingPermission(editingInfo, false)
}
