package com.elrafen.dataviews.supports.dataaccess;

import com.elrafen.dataviews.interfaces.IStandardDataModel;

import java.io.Serializable;

/**
 * Base of the objects a data view lists: identified by a long id.
 */
public class BaseDataModel implements IStandardDataModel, Serializable {
    private long id;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * This overload lets int ids be set without a cast; the value is widened to long.
     */
    public void setId(int id) {
        this.id = id;
    }
}
