/*
 * Filter option for a location. It matches practice attendance and test-set swimmer results by id,
 * and converts to the mainset model's Location.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetReport;

public class Location extends FilterOption {
    private static final long serialVersionUID = -487947118667870528L;

    public Location() {
        setName("");
        setId(0);
    }

    /**
     * Copies only the id and name into a new mainset model Location.
     */
    public com.elrafen.mainset.model.Location toLocation() {
        com.elrafen.mainset.model.Location lociton = new com.elrafen.mainset.model.Location();
        lociton.setId(getId());
        lociton.setName(getName());
        return lociton;
    }

    public Location(int id, String name) {
        setName(name);
        setId(id);
    }

    /**
     * Matches on location id alone.
     */
    public boolean isPracticeMatched(PracticeAttendance practiceAttendance) {
        return practiceAttendance.getLocationId() == getId();
    }

    /**
     * An ignored option matches every swimmer result; otherwise the location ids must be equal.
     */
    public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult swimmerResult) {
        if (isIgnored()) return true;
        return swimmerResult.getLocationId() == getId();
    }

    /**
     * Swimmer results use the id check above; any other target falls back to FilterOption's
     * matching.
     */
    @Override
    public boolean isMatched(Object target) {
        if (target instanceof TestSetReport.SwimmerResult)
            return isSwimmerResultMatched((TestSetReport.SwimmerResult) target);

        return super.isMatched(target);
    }

    @Override
    public String toString() {
        return getName();
    }
}
