/*
 * Tracks which item ids are selected in a list, with a select-all flag stored apart from the id
 * list. Adapters feed ids in through doSelectIds, read state with checkSelectedId and
 * getAllSelecteds, and call notifySelectionChanged to push the flag and id count to both the
 * listener and the lambda. Deselecting any positive id clears select-all, but selecting ids never
 * sets it; callers do that through selectAll.
 */
package com.elrafen.core.widgets.recyclerviewusages

class RecyclerSelectionHandler {
    private val selectedIds: MutableList<Int> = mutableListOf()
    var isSelectedAll: Boolean = false
        private set

    interface OnChangeSelectionListener {
        fun onSelectionChanged(isCheckAll: Boolean, selectionCount: Int)
    }

    var listener: OnChangeSelectionListener? = null
    var onSelectedItemHandler: ((Boolean, Int) -> Unit)? = null
    fun selectAll(selected: Boolean = true) {
        isSelectedAll = selected
    }

    fun doSelectIds(ids: List<Int>, forceSelected: Boolean? = null) {
        ids.forEach { id -> selectId(id, forceSelected) }
    }

    fun cleanSelections(shouldNotify: Boolean = false) {
        isSelectedAll = false
        selectedIds.clear()
        if (shouldNotify) notifySelectionChanged()
    }

    /**
     * With select-all on this is true for any ids, even ones never added; otherwise every id must
     * be in the list, so an empty list gives true.
     */
    fun checkSelectedId(ids: List<Int>): Boolean {
        if (!isSelectedAll) {
            if (ids.filter { !selectedIds.contains(it) }.isNotEmpty()) {
                return false
            }
        }
        return true
    }

    fun getAllSelecteds(): List<Int> {
        return selectedIds.distinct()
    }

    fun notifySelectionChanged() {
        listener?.onSelectionChanged(isSelectedAll, selectedIds.size)
        onSelectedItemHandler?.invoke(isSelectedAll, selectedIds.size)
    }

    private fun selectId(id: Int, forceSelected: Boolean? = null) {
        // Ids of zero or below are dropped; SelectableRecyclerAdapter.getIdOfItem returns 0 for
        // items whose data is not an ODObject.
        if (id <= 0) return
        if (forceSelected != null) {
            if (forceSelected == true) {
                if (!selectedIds.contains(id)) selectedIds.add(id)
            } else {
                selectedIds.removeAll { it == id }
                isSelectedAll = false
            }
        } else {
            //clicked
            if (!selectedIds.removeAll { it == id }) {
                selectedIds.add(id)
            } else {
                isSelectedAll = false
            }
        }
    }
}
