/*
 * A filter option for a swimsuit size, with an empty constructor and one that sets id and name.
 */
package com.elrafen.ondeck.entities;

public class SwimsuitSize extends FilterOption {
    private static final long serialVersionUID = -5228671203793670336L;

    public SwimsuitSize() {

    }

    public SwimsuitSize(int id, String name) {
        this.setId(id);
        this.setName(name);
    }
}
