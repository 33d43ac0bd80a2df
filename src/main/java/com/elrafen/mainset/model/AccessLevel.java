/*
 * A fixed set of access levels. Each carries a name and an id that the setters change only until
 * lock() is called, and locking cannot be undone.
 */
package com.elrafen.mainset.model;

public enum  AccessLevel {
    EDIT_ALL,
    EDIT_SELF,
    VIEW_ALL_EDIT_SELF,
    VIEW_ALL,
    VIEW_SELF,
    NONE;

    private String name;
    private int id;
    private boolean locked;

    public void lock() {
        locked = true;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        if (locked) return;

        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (locked) return;

        this.name = name;
    }
}
