package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.BestTime;

/**
 * The swimmer's best time before the meet result that was sent.
 */
public class MeetSwimmerResultResponse {
    /**
     * This is null when the reply carries no previous best time.
     */
    private BestTime previousBestTime;

    public BestTime getPreviousBestTime() {
        return previousBestTime;
    }
}
