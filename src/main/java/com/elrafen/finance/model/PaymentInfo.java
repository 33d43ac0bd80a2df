/*
 * Extends a financial item with a payment's details: method, status, amounts, fees, refund state,
 * card data, failure data, and the batches and related items tied to it. Most members only store
 * values. setRelatedItems copies its argument into a new list. On its first call,
 * getElectronicRefundability builds a refundability object from the two deprecated fields and also
 * fills in an empty failure description when none is set. Because of that, getPaymentFailureInfo
 * can return null if it runs before getElectronicRefundability and no description was set.
 */
package com.elrafen.finance.model;

import android.text.TextUtils;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.payment.model.CardInfo;

import java.util.Map;

public class PaymentInfo extends FinancialItem {
    private PaginatedList<PaymentBatch> batchList;
    private BillingBucket defaultBillingBucket;
    private double effectiveAmount;
    private PaymentMethod paymentMethod;
    private double refundedAmount;
    private PaginatedList<FinancialItem> relatedItems;
    /**
     * totalProcessingFee is a boxed Double and may be null, unlike the primitive amounts, which
     * read 0.0 when unset.
     */
    private Double totalProcessingFee;
    private Long vaultTokenId;
    /**
     * The map may be null, and a missing key gives a null Boolean from get, which throws
     * NullPointerException if it is unboxed.
     */
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    private String referenceCode;
    /**
     * Keyed by Long id with Double totals; it stays null until its setter runs, so callers must
     * check it before a lookup.
     */
    private Map<Long, Double> refundedTotalByChargeIdMap;
    private PaymentStatus status;
    private double maxRefundableAgeDays;
    private boolean electronicallyRefundable;
    private ElectronicRefundability electronicRefundability;
    private CardInfo cardInfo;
    private boolean skipProcessingFee;
    private String failureCode;
    private PaymentFailureDescription paymentFailureInfo;

    public PaginatedList<PaymentBatch> getBatchList() {
        return batchList;
    }

    public void setBatchList(PaginatedList<PaymentBatch> batchList) {
        this.batchList = batchList;
    }

    public BillingBucket getDefaultBillingBucket() {
        return defaultBillingBucket;
    }

    public void setDefaultBillingBucket(BillingBucket defaultBillingBucket) {
        this.defaultBillingBucket = defaultBillingBucket;
    }

    public double getEffectiveAmount() {
        return effectiveAmount;
    }

    public void setEffectiveAmount(double effectiveAmount) {
        this.effectiveAmount = effectiveAmount;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    /**
     * Builds a new PaginatedList with the argument's count and elements, which turns a list of any
     * FinancialItem subtype into a PaginatedList<FinancialItem>. A plain assignment would not
     * compile because generic types are invariant. The elements are shared, not cloned, and a null
     * argument throws NullPointerException.
     */
    public void setRelatedItems(PaginatedList<? extends FinancialItem> relatedItems) {
        this.relatedItems = new PaginatedList<>();
        this.relatedItems.setCount(relatedItems.getCount());
        this.relatedItems.getResult().addAll(relatedItems.getResult());
    }

    public Double getTotalProcessingFee() {
        return totalProcessingFee;
    }

    public void setTotalProcessingFee(Double totalProcessingFee) {
        this.totalProcessingFee = totalProcessingFee;
    }

    public Long getVaultTokenId() {
        return vaultTokenId;
    }

    public void setVaultTokenId(Long vaultTokenId) {
        this.vaultTokenId = vaultTokenId;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public void setAvailabilityByFinancialActionMap(Map<FinancialAction, Boolean> availabilityByFinancialActionMap) {
        this.availabilityByFinancialActionMap = availabilityByFinancialActionMap;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return refundedTotalByChargeIdMap;
    }

    public void setRefundedTotalByChargeIdMap(Map<Long, Double> refundedTotalByChargeIdMap) {
        this.refundedTotalByChargeIdMap = refundedTotalByChargeIdMap;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    /**
     * getElectronicRefundability reads the two deprecated fields only when it first builds its
     * object, so setting them after that call does not change the cached result.
     */
    @Deprecated
    public boolean isElectronicallyRefundable() {
        return electronicallyRefundable;
    }

    @Deprecated
    public void setElectronicallyRefundable(boolean electronicallyRefundable) {
        this.electronicallyRefundable = electronicallyRefundable;
    }

    @Deprecated
    public double getMaxRefundableAgeDays() {
        return maxRefundableAgeDays;
    }

    @Deprecated
    public void setMaxRefundableAgeDays(double maxRefundableAgeDays) {
        this.maxRefundableAgeDays = maxRefundableAgeDays;
    }

    public ElectronicRefundability getElectronicRefundability() {
        // Built lazily from electronicallyRefundable and maxRefundableAgeDays and then kept, so
        // later calls return the same object even if those fields change.
        if(electronicRefundability == null) electronicRefundability = new ElectronicRefundability(electronicallyRefundable, maxRefundableAgeDays);
        // A missing paymentFailureInfo is set to a new empty description; existing details are kept.
        if(paymentFailureInfo == null) paymentFailureInfo = new PaymentFailureDescription();
        return electronicRefundability;
    }
    public CardInfo getCardInfo() {
        return cardInfo;
    }
    public PaymentFailureDescription getPaymentFailureInfo() {
        return paymentFailureInfo;
    }

    public boolean isSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }

    /**
     * True only for the code "authentication_required_action", compared ignoring case; a null or
     * empty failureCode gives false.
     */
    public boolean isAuthenticationRequired(){
        return TextUtils.isEmpty(failureCode) ? false : "authentication_required_action".equalsIgnoreCase(failureCode);
    }
}
