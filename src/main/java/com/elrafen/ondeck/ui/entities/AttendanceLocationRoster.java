/*
 * Pairs a roster group with a location for attendance, with a flag for main-set group attendance,
 * and takes its id from the location.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;

public class AttendanceLocationRoster extends ODObject {
    private RosterGroup roster;
    private Location location;
    /**
     * Defaults to false until setMainSetGroupAttendance is called.
     */
    private boolean isMainSetGroupAttendance;

    public AttendanceLocationRoster() {
    }

    public AttendanceLocationRoster(RosterGroup roster, Location location){
        this.location = location;
        this.roster = roster;
    }

    /**
     * The id is the location's id, so the location must be set first; with a null location this
     * throws a NullPointerException.
     */
    @Override
    public int getId() {
        return this.location.getId();
    }

    public RosterGroup getRosterGroup() {
        return roster;
    }

    public void setRosterGroup(RosterGroup roster) {
        this.roster = roster;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isMainSetGroupAttendance() {
        return isMainSetGroupAttendance;
    }

    public void setMainSetGroupAttendance(boolean mainSetGroupAttendance) {
        isMainSetGroupAttendance = mainSetGroupAttendance;
    }
}
