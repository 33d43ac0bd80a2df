/*
 * Admin types, each with a fixed numeric id set by its constructor and a name that setName changes
 * only until lock() is called. A static map built once from values() lets get(int) find a type by
 * its id: get(60) returns WEB, and an id not in the map returns null.
 */
package com.elrafen.mainset.model;

import java.util.HashMap;
import java.util.Map;

public enum  AdminType {
    SUPER(90),
    WEB(60),
    EPC(30),
    NAA(0);

    private static final Map<Integer, AdminType> map;
    static {
        AdminType[] items = AdminType.values();
        map = new HashMap<>(items.length);
        for (AdminType item : items) {
            map.put(item.getId(), item);
        }
    }

    private String name;
    private int id;
    private boolean locked;

    AdminType(int id) {
        this.id = id;
    }

    public void lock() {
        locked = true;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (locked) return;

        this.name = name;
    }

    public static AdminType get(int key) {
        return map.get(key);
    }
}
