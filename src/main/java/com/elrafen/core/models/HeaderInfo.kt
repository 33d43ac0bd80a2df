/*
 * Holds a header id and title with an ordered list of items that callers fill, clear and search.
 */
package com.elrafen.core.models

open class HeaderInfo<T>(
    var headerId: Int, var title: String?
) {
    val items = arrayListOf<T?>()
    val isEmpty: Boolean
        get() = items.isEmpty()

    fun getIndexOf(item: T?) = items.indexOf(item)

    fun clear() {
        items.clear()
    }

    /**
     * A null list adds nothing. Duplicates are kept here, unlike in addItem.
     */
    open fun addAllItems(items: List<T>?) {
        this.items.addAll(items ?: emptyList())
    }

    /**
     * Passing clear = true replaces the current items instead of appending to them.
     */
    open fun addAllItems(items: List<T>?, clear: Boolean = false) {
        if (clear) {
            this.items.clear()
        }
        addAllItems(items)
    }

    /**
     * Skips an item already present by equality, so repeated calls never add it twice.
     */
    open fun addItem(item: T) {
        if (!this.items.contains(item)) {
            this.items.add(item)
        }
    }
}
