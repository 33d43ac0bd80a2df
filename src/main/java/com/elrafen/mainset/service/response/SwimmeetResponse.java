package com.elrafen.mainset.service.response;

import java.io.Serializable;

/**
 * Whether swimmers are assigned to a swim meet.
 */
public class SwimmeetResponse implements Serializable {
    /**
     * Stays false when the response lacks the key.
     */
    private boolean hasSwimmers;

    public boolean isHasSwimmers() {
        return hasSwimmers;
    }
}
