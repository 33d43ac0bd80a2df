/*
 * Presents another DataTableViewSpecification as this one by routing the overridden getters and
 * setters to rawSpec, so reads and writes land in rawSpec's state. Most members forward directly,
 * some forward to rawSpec's own logic, and a few compute results locally from rawSpec.columns or
 * rawSpec.disabledColumns. Because the class is open, a subclass can replace single accessors and
 * leave the others routed to rawSpec.
 */
package com.elrafen.dataviews.configs

import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.IDataRenderer

open class DataTableViewSpecificationWrapper(val rawSpec: DataTableViewSpecification) : DataTableViewSpecification() {

    // The base class is Java, so its accessors are overridden as methods, not Kotlin properties.

    override fun getColumns(): List<TableColumn> = rawSpec.columns
    /**
     * Assigning here changes rawSpec, so any other holder of rawSpec sees the new columns.
     */
    override fun setColumns(value: List<TableColumn>) { rawSpec.columns = value }

    override fun getFilters(): List<Filter>? = rawSpec.filters
    override fun setFilters(value: List<Filter>?) { rawSpec.filters = value }

    override fun isDefaultSortDirection(): Boolean = rawSpec.isDefaultSortDirection
    override fun setDefaultSortDirection(value: Boolean) { rawSpec.isDefaultSortDirection = value }

    override fun getCustomOrders(): List<SortValue> = rawSpec.customOrders

    override fun getRenderers(): List<IDataRenderer<*>> = rawSpec.renderers

    override fun getDefaultSortColumn(): String? {
        return rawSpec.defaultSortColumn
    }

    /**
     * Reads the same flag as getDefaultViewFromDefaultValues below, so both names always agree.
     */
    override fun isDefaultViewFromDefaultValues(): Boolean {
        return rawSpec.defaultViewFromDefaultValues
    }

    override fun getFixedPageSize(): Int? = rawSpec.fixedPageSize
    override fun setFixedPageSize(value: Int?) { rawSpec.fixedPageSize = value }

    override fun getId(): String? = rawSpec.id
    override fun setId(value: String?) { rawSpec.id = value }

    override fun getDefaultViewFromDefaultValues(): Boolean = rawSpec.defaultViewFromDefaultValues
    override fun setDefaultViewFromDefaultValues(value: Boolean) { rawSpec.defaultViewFromDefaultValues = value }

    override fun getInputTimezoneName(): String? = rawSpec.inputTimezoneName
    override fun setInputTimezoneName(value: String?) { rawSpec.inputTimezoneName = value }

    /**
     * A null list means no column is disabled. The match is exact and case-sensitive: with
     * disabledColumns ["age"], "Age" gives false, unlike the case-insensitive
     * getColumnsByFieldName.
     */
    override fun isColumnDisabled(columnName: String?): Boolean {
        return rawSpec.disabledColumns != null && rawSpec.disabledColumns!!.contains(columnName)
    }

    override fun getDisabledColumns(): List<String>? = rawSpec.disabledColumns
    override fun setDisabledColumns(value: List<String>?) { rawSpec.disabledColumns = value }

    /**
     * Calls getVisibleUnremovedColumns, so the columns are filtered again on each call.
     */
    override fun getVisibleUnremovedCount(): Int {
        return visibleUnremovedColumns.size
    }

    /**
     * Example: A visible and removable, B visible and not removable, C hidden gives [B] here, [A]
     * for getVisibleRemovedColumns and 2 for getVisibleCount.
     */
    override fun getVisibleUnremovedColumns(): List<TableColumn> =
        rawSpec.columns.filter { c -> c.isVisible && !c.isRemovable }

    override fun getVisibleRemovedColumns(): List<TableColumn> =
        rawSpec.columns.filter { c -> c.isVisible && c.isRemovable }

    /**
     * Ignores isRemovable, so it equals the sizes of the two lists above added together.
     */
    override fun getVisibleCount(): Int = rawSpec.columns.count { it.isVisible }

    override fun getColumnsByFieldName(fieldName: String?): TableColumn? {
        // The first case-insensitive match wins. A null argument matches only a column whose
        // fieldName is null.
        return rawSpec.columns.firstOrNull { it.fieldName.equals(fieldName, true) }
    }

    /**
     * Uses rawSpec's own index logic instead of filtering the columns here.
     */
    override fun getVisibleColumnAtIndex(index: Int): TableColumn? {
        return rawSpec.getVisibleColumnAtIndex(index)
    }

    override fun getFilterByFieldName(fieldName: String, isAllowNull: Boolean): Filter? {
        return rawSpec.getFilterByFieldName(fieldName, isAllowNull)
    }

    // region Sort orders
    override fun getSortValues(): List<SortValue> = rawSpec.sortValues
    // endregion

    override fun hasSortOptionsSelection(): Boolean {
        return rawSpec.hasSortOptionsSelection()
    }

    override fun getDefaultSortValue(allowNull: Boolean): SortValue? {
        return rawSpec.getDefaultSortValue(allowNull)
    }

    override fun getSpecId(): String? = rawSpec.specId
    override fun setSpecId(value: String?) { rawSpec.specId = value }


    /**
     * Renderers are registered on rawSpec, which is also where getRenderers reads them.
     */
    override fun registerRenderers() = rawSpec.registerRenderers()
    override fun <T> getDisplayValue(column: String?, data: T): String? {
        return rawSpec.getDisplayValue(column, data)
    }

    override fun getSearchFilter(): Filter? = rawSpec.searchFilter
    override fun getDateFilter(): Filter? = rawSpec.dateFilter
}
