package com.elrafen.mainset.service.request;

import com.elrafen.ondeck.entities.SwimSet;

/**
 * The set whose distance, duration and stress the server calculates.
 */
public class SwimSetCalcParam {
    /**
     * The whole set is posted as a nested object under the key "set".
     */
    private SwimSet set;

    public SwimSetCalcParam(SwimSet set) {
        this.set = set;
    }

    public SwimSet getSet() {
        return set;
    }
}
