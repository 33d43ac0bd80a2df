/*
 * Read-only holder for a registration id, its makeup count and makeups available; with no setters,
 * fields stay 0 unless filled reflectively.
 */
package com.elrafen.sestudio.entities;

import java.io.Serializable;

public class ClassRegistration implements Serializable {
    private int id;
    private int makeups;
    private int makeupsAvailable;

    public ClassRegistration() {
    }

    public int getId() {
        return id;
    }

    public int getMakeups() {
        return makeups;
    }

    public int getMakeupsAvailable() {
        return makeupsAvailable;
    }
}
