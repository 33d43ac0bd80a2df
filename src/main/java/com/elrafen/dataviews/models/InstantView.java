/*
 * A SavedView variant with its own filter array and the fixed spec id "InstantSpec", whatever id
 * the constructor receives. copyFrom copies filters only from another InstantView and ignores
 * every other SavedView.
 */
package com.elrafen.dataviews.models;

import com.elrafen.mainset.model.IFilter;

public class InstantView extends SavedView {
    public InstantView(String specId) {
        super(specId);
    }

    @Override
    public IFilter[] getFilters() {
        return filters;
    }

    @Override
    public void setFilters(IFilter[] filters) {
        this.filters = filters;
    }

    @Override
    public void copyFrom(SavedView other) {
        if (other instanceof InstantView) {
            this.setFilters(other.getFilters());
        }
    }

    @Override
    public String getSpecId() {
        return "InstantSpec";
    }

    private IFilter[] filters;

}
