/*
 * Reply that carries a list of relay team assignments, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.RelayTeamAssignment;

import java.util.List;

public class RelayTeamAssignmentsResponse extends Response {
    private List<RelayTeamAssignment> items;

    public List<RelayTeamAssignment> getRelayTeams() {
        return items;
    }
}
