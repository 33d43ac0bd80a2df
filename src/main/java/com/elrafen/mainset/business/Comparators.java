package com.elrafen.mainset.business;

/**
 * Null checks shared by the model comparisons.
 */
public class Comparators {
    /**
     * 0 when both are null, -1 when only the first is null, 1 when only the second is null, and 9
     * when both are present (so their data still has to be compared).
     */
    public static int compareNull(Object first, Object second) {
        if (first == null && second == null) return 0;
        if (first == null) return -1;
        if (second == null) return 1;
        // 9 is a marker, not an order; callers must check for it and then compare the data
        // themselves.
        return 9;
    }
}
