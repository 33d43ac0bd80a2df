package com.elrafen.dataviews.configs;

import com.elrafen.mainset.model.IFilter;

import java.io.Serializable;

/**
 * A filter another filter depends on: the field name (path) of that parent filter, and, once
 * looked up on screen, the parent filter itself.
 */
public class FilterDependency implements Serializable {
    private String path;
    public transient IFilter iFilter;

    public String getPath() {
        return path;
    }

    public IFilter getiFilter() {
        return iFilter;
    }

    public void setiFilter(IFilter iFilter) {
        this.iFilter = iFilter;
    }
}
