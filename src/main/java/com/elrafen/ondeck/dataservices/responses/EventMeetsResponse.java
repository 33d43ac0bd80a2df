/*
 * Reply that carries a list of meet events, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.MeetEvent;

import java.util.List;

public class EventMeetsResponse extends Response {
    private List<MeetEvent> items;

    public List<MeetEvent> getMeetEvents() {
        return items;
    }
}
