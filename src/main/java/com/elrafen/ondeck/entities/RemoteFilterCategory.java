/*
 * Filter category whose options are RemoteFilterOption items kept in one list, which is created on
 * the first addOption call.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class RemoteFilterCategory extends FilterCategory {
    public RemoteFilterCategory(String name, String alias) {
        super(name, alias);
    }

    public List<RemoteFilterOption> getRemoteOptions() {
        return values;
    }

    public void addOption(RemoteFilterOption option) {
        if (values == null)
            values = new ArrayList<>();
        values.add(option);
    }

    private List<RemoteFilterOption> values;

    /**
     * Returns a new list typed as FilterOption, so changes to it leave the stored options
     * untouched; getRemoteOptions hands out the stored list itself.
     */
    public List<FilterOption> getValues() {
        return new ArrayList<FilterOption>(values);
    }

    public void setValues(List<RemoteFilterOption> values) {
        this.values = values;
    }
}
