package com.elrafen.dataviews.configs;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A column of a data table specification: the field it shows, its title, whether it can be
 * sorted (and by which field), hidden or removed by the user, and extra options (such as
 * "unspecifiedText").
 */
public class TableColumn implements Serializable {
    /**
     * dataType is lowercased before the lookup, so entries must stay lowercase. "Currency"
     * matches, but "numeric" does not.
     */
    private static final List<String> NUMBER_TYPES = Arrays.asList("number", "integer", "int", "long",
            "decimal", "double", "float", "currency", "money", "percent");

    private String fieldName;
    private String columnFieldName;
    private String sortFieldName;
    private String title;
    private String dataType;
    private boolean sortable;
    /**
     * Columns are visible by default, while sortable and removable default to false.
     */
    private boolean visible = true;
    private boolean removable;
    private Map<String, Object> extra = new HashMap<>();

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * The field the column's cells read; the column's field when not given apart.
     */
    public String getColumnFieldName() {
        // An empty name counts as not given. For example, columnFieldName "" with fieldName
        // "amount" reads "amount".
        return columnFieldName == null || columnFieldName.isEmpty() ? fieldName : columnFieldName;
    }

    /**
     * The field the column sorts by; the column's field when not given apart.
     */
    public String getSortFieldName() {
        return sortFieldName == null || sortFieldName.isEmpty() ? fieldName : sortFieldName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSortable() {
        return sortable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRemovable() {
        return removable;
    }

    /**
     * Never null.
     */
    public Map<String, Object> getExtra() {
        // When the field is null, an empty map is created and kept, so callers can put entries
        // into the returned map.
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    /**
     * True for columns of numbers (amounts, counts, percentages).
     */
    public boolean isNumberColumn() {
        // A null dataType, or one not in NUMBER_TYPES, is not a number column.
        return dataType != null && NUMBER_TYPES.contains(dataType.toLowerCase());
    }

    /**
     * A copy sharing nothing with this column.
     */
    public TableColumn deepClone() {
        TableColumn copy = new TableColumn();
        copy.fieldName = fieldName;
        copy.columnFieldName = columnFieldName;
        copy.sortFieldName = sortFieldName;
        copy.title = title;
        copy.dataType = dataType;
        copy.sortable = sortable;
        copy.visible = visible;
        copy.removable = removable;
        // The copy gets a new map, so changing the copy's entries leaves this column's map as it
        // is. getExtra makes a null map copy as an empty one.
        copy.extra = new HashMap<>(getExtra());
        return copy;
    }
}
