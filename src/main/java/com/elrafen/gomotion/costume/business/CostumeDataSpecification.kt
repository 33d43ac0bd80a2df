/*
 * Wraps a raw table specification and derives its default sort, forcing the direction flag to
 * false whenever the default sort column contains a configurable key.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.DataTableViewSpecificationWrapper
import com.elrafen.dataviews.models.SortValue

open class CostumeDataSpecification(rawSpec: DataTableViewSpecification) : DataTableViewSpecificationWrapper(rawSpec) {
    var fixDefaultAcsOrderKey = "name"

    override fun getDefaultSortValue(allowNull: Boolean): SortValue {
        val defaultSortColumn = this.defaultSortColumn
        if (defaultSortColumn?.isNotEmpty() == true) {
            // The match ignores case, so with the key "name" a column such as "lastName" gets
            // direction false whatever the raw spec says.
            val fix = defaultSortColumn.contains(fixDefaultAcsOrderKey, true)
            return SortValue(defaultSortColumn, if (fix) false else rawSpec.isDefaultSortDirection)
        }

        // A null or empty default column yields an empty column name with direction true.
        return SortValue("", true)
    }
}
