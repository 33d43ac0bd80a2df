/*
 * Carries a credit on top of FinancialItem: a motivation, an optional refund id, a charge category
 * id, a default billing bucket and a list of allowed category ids. CreditBulkCreationParam wraps
 * an instance of it.
 */
package com.elrafen.finance.model;

import java.util.List;

public class Credit extends FinancialItem {
    private String motivation;
    /**
     * Boxed Long, so an absent refund stays null rather than 0.
     */
    private Long refundId;
    /**
     * Primitive long, so an unset category id reads as 0.
     */
    private long chargeCategoryId;
    private BillingBucket defaultBillingBucket;
    /**
     * Holds Integer ids while chargeCategoryId is a long, so comparing the two needs a widening
     * conversion.
     */
    private List<Integer> properChargeCategoryIds;
    public BillingBucket getDefaultBillingBucket() {
        return defaultBillingBucket;
    }

    public void setDefaultBillingBucket(BillingBucket defaultBillingBucket) {
        this.defaultBillingBucket = defaultBillingBucket;
    }

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public List<Integer> getProperChargeCategoryIds() {
        return properChargeCategoryIds;
    }

    public void setProperChargeCategoryIds(List<Integer> properChargeCategoryIds) {
        this.properChargeCategoryIds = properChargeCategoryIds;
    }
}
