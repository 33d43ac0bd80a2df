/*
 * Reply that carries a list of teams, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Team;

import java.util.List;

public class SwimTeamResponse extends Response {
    private List<Team> items;

    public List<Team> getItems() {
        return items;
    }
}
