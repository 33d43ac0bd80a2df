package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * Base of the mainset models: an id (also read as a long) and a name.
 */
public class BaseModelObject extends IdObject implements Serializable {
    /**
     * A fixed id keeps Java-serialized objects readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
