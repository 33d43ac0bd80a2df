/*
 * Filter option for a shirt size, built either empty or from an id and a display name.
 */
package com.elrafen.ondeck.entities;

public class ShirtSize extends FilterOption {
    private static final long serialVersionUID = -1721727859391756597L;

    public ShirtSize(){
        super();
    }
    public ShirtSize(int id, String name) {
        setId(id);
        setName(name);
    }

}
