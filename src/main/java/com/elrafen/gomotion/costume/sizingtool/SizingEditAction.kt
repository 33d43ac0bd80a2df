/*
 * Pairs an action id with the selections it applies to, as posted through onSizingPerformAction.
 */
package com.elrafen.gomotion.costume.sizingtool

class SizingEditAction<T>(val actionId: Int, listSelections: List<T>) {
    val listSelections: List<T> = listSelections
}
