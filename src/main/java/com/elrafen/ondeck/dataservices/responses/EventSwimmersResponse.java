/*
 * Reply that carries a list of swimmers, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Swimmer;

import java.util.List;

public class EventSwimmersResponse extends Response {
    private List<Swimmer> items;

    public List<Swimmer> getEventSwimmers() {
        return items;
    }
}
