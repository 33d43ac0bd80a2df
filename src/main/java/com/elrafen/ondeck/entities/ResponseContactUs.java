package com.elrafen.ondeck.entities;

/**
 * Reply to a help request.
 */
public class ResponseContactUs {
    /**
     * Defaults to false, so the reply reads as a failure until filled.
     */
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }
}
