/*
 * Reply that carries a list of swimmer meet results, returned as is by getSwimmerTopTimes, or null
 * when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.SwimmerMeetResult;

import java.util.List;

public class SwimmerMeetResultResponse extends Response {

    private List<SwimmerMeetResult> items;

    public List<SwimmerMeetResult> getSwimmerTopTimes() {
        return items;
    }
}
