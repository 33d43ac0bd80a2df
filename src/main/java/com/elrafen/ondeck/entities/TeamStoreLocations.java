/*
 * Wraps store locations under a result field; getResult returns that list itself, null if never
 * filled.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.pos.model.TeamStoreLocation;

import java.util.List;

/**
 * The team's store locations.
 */
public class TeamStoreLocations {
    private List<TeamStoreLocation> result;

    public List<TeamStoreLocation> getResult() {
        return result;
    }
}
