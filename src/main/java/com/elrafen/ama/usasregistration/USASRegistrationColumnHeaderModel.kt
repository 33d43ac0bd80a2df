/*
 * Column header whose equality compares only the sort field, so headers with different display
 * names but the same sort field are equal.
 */
package com.elrafen.ama.usasregistration

class USASRegistrationColumnHeaderModel(val displayName: String, val fieldSort: String, val isSortable: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (other !is USASRegistrationColumnHeaderModel) return false
        return other.fieldSort == fieldSort
    }
}
