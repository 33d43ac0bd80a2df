/*
 * Filter option with an id and name; isPracticeMatched passes a practice when its practice type
 * equals this option's id.
 */
package com.elrafen.ondeck.entities;

public class PracticeType extends FilterOption {
    private static final long serialVersionUID = 7638840436440662009L;

    public PracticeType(int id, String name) {
        setId(id);
        setName(name);
    }

    public boolean isPracticeMatched(PracticeAttendance practice) {
        return getId() == practice.getPracticeType();
    }
}
