/*
 * Carries a nullable total, a multi-bucket flag and a per-bucket amount map, all read and written
 * through plain accessors.
 */
package com.elrafen.pos.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Map;

public class PosProcessFeeResult extends ODObject {
    /**
     * Boxed, so null means no total was set, unlike the primitive flag, which defaults to false.
     */
    private Double totalAmount;
    private boolean onMultiBuckets;
    /**
     * Values are untyped Objects, so callers must cast them.
     */
    private Map<String, Object> amountByBucketMap;
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isOnMultiBuckets() {
        return onMultiBuckets;
    }

    public void setOnMultiBuckets(boolean onMultiBuckets) {
        this.onMultiBuckets = onMultiBuckets;
    }

    public Map<String, Object> getAmountByBucketMap() {
        return amountByBucketMap;
    }

    public void setAmountByBucketMap(Map<String, Object> amountByBucketMap) {
        this.amountByBucketMap = amountByBucketMap;
    }
}
