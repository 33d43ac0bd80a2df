/*
 * Read-only holder pairing an array of rosters with an array of locations; it has no setters.
 */
package com.elrafen.mainset.model;

public class RosterLocation {

    Roster[] rosters;

    Location[] locations;

    public Roster[] getRosters() {
        return rosters;
    }

    public Location[] getLocations() {
        return locations;
    }
}
