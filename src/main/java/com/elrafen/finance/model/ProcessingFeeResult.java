/*
 * Holds a processing fee total, which is 0 until set, and the fee amount for each billing bucket.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Map;

public class ProcessingFeeResult extends ODObject {
    private double totalAmount = 0;
    private Map<BillingBucket, Double> amountByBucketMap;

    /**
     * True only when the map exists and holds two or more buckets.
     */
    private boolean isOnMultiBuckets(){
        return amountByBucketMap != null && amountByBucketMap.size() > 1;
    }
    private void setOnMultiBuckets(){

    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
