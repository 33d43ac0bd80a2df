/*
 * Three size-info editing levels; SizingPermission allows size edits for every level except NO.
 */
package com.elrafen.gomotion.costume.business

enum class SizeInfoEditing {
    NO, MY_MEMBER, TEAM_MEMBER
}
