/*
 * Kinds of filter input, which Filter.getType maps to FilterDefinition types.
 */
package com.elrafen.dataviews.configs;

public enum FilterType {
    Date, Range, List, ExclusiveList, Text
}
