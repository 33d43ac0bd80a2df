/*
 * Carries a credit's details as a FinancialItem: its creator's account name, related items,
 * whether it can apply to charges, a default billing bucket, refunded totals per charge and a
 * per-action availability map. It overrides getChargeCategoryId so that code holding a plain
 * FinancialItem sees this credit's own category id.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Map;

public class CreditInfo extends FinancialItem {
    private String motivation;
    private Long refundId;
    private PaginatedList<FinancialItem> relatedItems;
    private String createdByAccountName;
    private boolean applicableToCharges;
    private BillingBucket defaultBillingBucket;
    /**
     * Keyed by charge id, with the total refunded against that charge as the value; the map is
     * null when the payload omits it.
     */
    private Map<Long, Double> refundedTotalByChargeIdMap;
    /**
     * No helper here reads this map, unlike enableMakePayment in ChargeInfo. Callers look up
     * FinancialAction keys themselves and must handle a null map or a missing key.
     */
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    /**
     * Has no setter; deserialization fills it and the override below reads it.
     */
    private long chargeCategoryId;
    private boolean chargeCategoryAlterable;

    public String getCreatedByAccountName() {
        return createdByAccountName;
    }

    public void setCreatedByAccountName(String createdByAccountName) {
        this.createdByAccountName = createdByAccountName;
    }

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

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(PaginatedList<FinancialItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public boolean isApplicableToCharges() {
        return applicableToCharges;
    }

    public void setApplicableToCharges(boolean applicableToCharges) {
        this.applicableToCharges = applicableToCharges;
    }

    public Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return refundedTotalByChargeIdMap;
    }

    public void setRefundedTotalByChargeIdMap(Map<Long, Double> refundedTotalByChargeIdMap) {
        this.refundedTotalByChargeIdMap = refundedTotalByChargeIdMap;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public void setAvailabilityByFinancialActionMap(Map<FinancialAction, Boolean> availabilityByFinancialActionMap) {
        this.availabilityByFinancialActionMap = availabilityByFinancialActionMap;
    }

    /**
     * Primitive field, so an absent category reads as 0 through this getter.
     */
    @Override
    public long getChargeCategoryId() {
        return chargeCategoryId;
    }
}
