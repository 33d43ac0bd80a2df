/*
 * Holds a mutable sizing-tool flag (default false) and a cache map with string keys that starts
 * empty.
 */
package com.elrafen.gomotion.costume.models

data class CostumeCore(
    var isParentSizingToolEnable: Boolean = false,
    val cacheSizingData: HashMap<String, Any> = HashMap(),
)
