/*
 * A serializable holder for one item of type T, a list of T and an untyped extra value. The
 * constructor copies the given list, so later changes to the caller's list do not affect this one.
 */
package com.elrafen.ondeck.ui.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UIObjectList <T> implements Serializable {
    private List<T> objects;
    private T object;
    private Object extra;

    public UIObjectList(T obj, List<T> list) {
        this.object = obj;
        objects = new ArrayList<>(list);
    }

    /**
     * Creates an empty list in place of null, so callers always get a list back.
     */
    public List<T> getObjects() {
        if (objects == null) {
            objects = new ArrayList<>();
        }
        return objects;
    }

    public T getObject() {
        return object;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
