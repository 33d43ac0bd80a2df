/*
 * Pairs a sizing field's label, field name, display order and required flag with its editable
 * value.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.ondeck.entities.ODObject

class MemberSizingItem(val displayName: String, val fieldName: String, val displayOrder: Int, val requiredToCompleteSizing: Boolean, var value: String): ODObject() {
    val lowerCaseName = fieldName.lowercase()
}
