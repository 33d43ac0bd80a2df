package com.elrafen.dataviews.configs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One option of a list filter as the specification gives it: the key sent as the filter value,
 * the value shown, and extra attributes of the option.
 */
public class ListItem implements Serializable {
    private String key;
    private String value;
    private Map<String, Object> extraAttributes = new HashMap<>();

    public ListItem() {
    }

    public ListItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Map<String, Object> getExtraAttributes() {
        return extraAttributes;
    }

    /**
     * Options with the same key and value are the same option.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses instanceof rather than a class check, so a subclass with the same key and
        // value equals a plain ListItem.
        if (!(o instanceof ListItem)) return false;
        ListItem other = (ListItem) o;
        // extraAttributes is left out of the comparison. Two options that differ only in their
        // attributes are equal, and a set keeps just one of them.
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // This must use the same fields as equals. Objects.hash accepts a null key or value.
        return Objects.hash(key, value);
    }
}
