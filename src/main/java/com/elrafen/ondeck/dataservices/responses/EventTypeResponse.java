/*
 * Reply that carries a list of event types, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.EventType;

import java.util.List;

public class EventTypeResponse extends Response {
    private List<EventType> items;

    public List<EventType> getItems() {
        return items;
    }
}
