/*
 * Reply that carries a list of swimmer assignments, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.SwimmerAssignment;

import java.util.List;

public class SwimmerAssignmentsResponse extends Response {

    private List<SwimmerAssignment> items;

    public List<SwimmerAssignment> getSwimmers() {
        return items;
    }
}
