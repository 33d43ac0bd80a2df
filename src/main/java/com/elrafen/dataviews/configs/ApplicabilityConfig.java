/*
 * Holds three lists of ApplicabilityConfigCondition under the names whenAll, whenNone and
 * whenAtLeast, each with a plain getter and setter. No conditions are evaluated in this class.
 */
package com.elrafen.dataviews.configs;

import java.util.List;

public class ApplicabilityConfig {
    /**
     * All three lists stay null until set, since the no-argument constructor assigns nothing;
     * readers must handle null as well as empty lists.
     */
    private List<ApplicabilityConfigCondition> whenAll;
    private List<ApplicabilityConfigCondition> whenNone;
    private List<ApplicabilityConfigCondition> whenAtLeast;

    public ApplicabilityConfig() {
    }

    public List<ApplicabilityConfigCondition> getWhenAll() {
        return whenAll;
    }

    public void setWhenAll(List<ApplicabilityConfigCondition> whenAll) {
        this.whenAll = whenAll;
    }

    public List<ApplicabilityConfigCondition> getWhenNone() {
        return whenNone;
    }

    public void setWhenNone(List<ApplicabilityConfigCondition> whenNone) {
        this.whenNone = whenNone;
    }

    public List<ApplicabilityConfigCondition> getWhenAtLeast() {
        return whenAtLeast;
    }

    public void setWhenAtLeast(List<ApplicabilityConfigCondition> whenAtLeast) {
        this.whenAtLeast = whenAtLeast;
    }
}
