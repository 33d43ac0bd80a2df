package com.elrafen.dataviews.configs

import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.IDataRenderer

/**
 * Forwards every member to rawSpec, so reads and writes through this wrapper change the wrapped
 * specification, not a separate copy.
 */
open class DataTableViewSpecificationWrapper(val rawSpec: DataTableViewSpecification) : DataTableViewSpecification() {

    override var columns: List<TableColumn>
        get() = rawSpec.columns
        set(value) { rawSpec.columns = value }

    override var filters: List<Filter>?
        get() = rawSpec.filters
        set(value) { rawSpec.filters = value }

    override var isDefaultSortDirection: Boolean
        get() = rawSpec.isDefaultSortDirection
        set(value) { rawSpec.isDefaultSortDirection = value }

    override val customOrders: MutableList<SortValue>
        get() = rawSpec.customOrders

    override val renderers: List<IDataRenderer<*>>
        get() = rawSpec.renderers

    override fun getDefaultSortColumn(): String? {
        return rawSpec.defaultSortColumn
    }

    override fun isDefaultViewFromDefaultValues(): Boolean {
        return rawSpec.defaultViewFromDefaultValues
    }

    override var fixedPageSize: Int?
        get() = rawSpec.fixedPageSize
        set(value) { rawSpec.fixedPageSize = value }

    override var id: String?
        get() = rawSpec.id
        set(value) { rawSpec.id = value }

    override var defaultViewFromDefaultValues: Boolean
        get() = rawSpec.defaultViewFromDefaultValues
        set(value) { rawSpec.defaultViewFromDefaultValues = value }

    override var inputTimezoneName: String?
        get() = rawSpec.inputTimezoneName
        set(value) { rawSpec.inputTimezoneName = value }

    /**
     * Returns false when disabledColumns is null. The match is case-sensitive, unlike
     * getColumnsByFieldName.
     */
    override fun isColumnDisabled(columnName: String?): Boolean {
        return rawSpec.disabledColumns != null && rawSpec.disabledColumns!!.contains(columnName)
    }

    override var disabledColumns: MutableList<String>?
        get() = rawSpec.disabledColumns
        set(value) { rawSpec.disabledColumns = value }

    /**
     * Recomputed by filtering on every read. Nothing is cached, so it always reflects the current
     * columns.
     */
    override val visibleUnremovedCount: Int
        get() {
            return visibleUnremovedColumns.size
        }

    /**
     * Keeps columns that are visible and not removable. visibleRemovedColumns is the complement
     * among visible columns.
     */
    override val visibleUnremovedColumns: List<TableColumn?>
        get() = rawSpec.columns.filter { c -> c.isVisible && !c.isRemovable }

    override val visibleRemovedColumns: List<TableColumn?>
        get() = rawSpec.columns.filter { c -> c.isVisible && c.isRemovable }

    /**
     * For example, five columns with three visible gives 3, whatever their removable flags.
     */
    override val visibleCount: Int
        get() = rawSpec.columns.count { it.isVisible }

    /**
     * Matching ignores case and returns the first hit. Duplicate field names that differ only in
     * case therefore resolve to the earlier column.
     */
    override fun getColumnsByFieldName(fieldName: String?): TableColumn? {
        return rawSpec.columns.firstOrNull { it.fieldName.equals(fieldName, true) }
    }

    override fun getVisibleColumnAtIndex(index: Int): TableColumn? {
        return rawSpec.getVisibleColumnAtIndex(index)
    }

    override fun getFilterByFieldName(fieldName: String, isAllowNull: Boolean): Filter? {
        return rawSpec.getFilterByFieldName(fieldName, isAllowNull)
    }

    // region Sort orders
    override val sortValues: MutableList<SortValue>
        get() = rawSpec.sortValues
    // endregion

    override fun hasSortOptionsSelection(): Boolean {
        return rawSpec.hasSortOptionsSelection()
    }

    override fun getDefaultSortValue(allowNull: Boolean): SortValue? {
        return rawSpec.getDefaultSortValue(allowNull)
    }

    override var specId: String
        get() = rawSpec.specId
        set(value) { rawSpec.specId = value }


    override fun registerRenderers() = rawSpec.registerRenderers()
    override fun <T> getDisplayValue(column: String?, data: T): String? {
        return rawSpec.getDisplayValue(column, data)
    }

    override val searchFilter: Filter?
        get() = rawSpec.searchFilter
    override val dateFilter: Filter?
        get() = rawSpec.dateFilter
}
