/*
 * Turns one named column of an item into display text, given the table specification.
 */
package com.elrafen.dataviews.widgets;

import com.elrafen.dataviews.configs.DataTableViewSpecification;

import java.util.List;

public interface IDataRenderer<T> {
    void registerColumns(List<String> columns);
    String render(String columName, T item, DataTableViewSpecification specification);
}
