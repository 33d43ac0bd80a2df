/*
 * Reply that carries a list of RMMeetEvent entries, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.RMMeetEvent;

import java.util.List;

public class RMMeetEventsResponse extends Response {
    private List<RMMeetEvent> items;

    public List<RMMeetEvent> getMeetEvents() {
        return items;
    }
}
