/*
 * Reply that carries a list of meet swimmer count entries, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.MeetSwimmerCount;

import java.util.List;

public class MeetSwimmerCountResponse extends Response {
    private List<MeetSwimmerCount> items;

    public List<MeetSwimmerCount> getMeetSwimmerCountItems() {
        return items;
    }
}
