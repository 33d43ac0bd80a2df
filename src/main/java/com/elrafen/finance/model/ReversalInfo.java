/*
 * Describes a reversal of a payment as a financial item: the payment id, who created it, the
 * billing bucket, the transaction code, refunded charges, amounts, several option and outcome
 * flags, and an optional credit. The accessors only store and return values, and RefundInfo and
 * PaymentReversalInfo add refund or payment details on top.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

public class ReversalInfo extends FinancialItem {
    /**
     * paymentId is a primitive long, so an unset id reads 0.
     */
    private long paymentId;
    private String createdByAccountName;
    /**
     * fullRefundOption, electronicRefund and issueRefundCreditOption are boxed Booleans, so each
     * can be null, meaning not set, as well as true or false.
     */
    private Boolean fullRefundOption;
    private BillingBucket billingBucket;
    private String transactionCode;
    /**
     * refundedCharges keeps the whole paginated wrapper, count included, not just its result list.
     */
    private PaginatedList<Charge> refundedCharges;
    /**
     * unappliedPaymentAmount is a nullable Double, while processingFeeAmount is a primitive that
     * reads 0.0 when unset.
     */
    private Double unappliedPaymentAmount;
    private double processingFeeAmount;
    private Boolean electronicRefund;
    private boolean ccProcessing;
    private Boolean issueRefundCreditOption;
    private Credit credit;

    public BillingBucket getBillingBucket() {
        return billingBucket;
    }

    public void setBillingBucket(BillingBucket billingBucket) {
        this.billingBucket = billingBucket;
    }

    public boolean isCcProcessing() {
        return ccProcessing;
    }

    public void setCcProcessing(boolean ccProcessing) {
        this.ccProcessing = ccProcessing;
    }

    public String getCreatedByAccountName() {
        return createdByAccountName;
    }

    public void setCreatedByAccountName(String createdByAccountName) {
        this.createdByAccountName = createdByAccountName;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public Double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public void setUnappliedPaymentAmount(Double unappliedPaymentAmount) {
        this.unappliedPaymentAmount = unappliedPaymentAmount;
    }


    public PaginatedList<Charge> getRefundedCharges() {
        return refundedCharges;
    }

    public void setRefundedCharges(PaginatedList<Charge> refundedCharges) {
        this.refundedCharges = refundedCharges;
    }

    public Boolean getIssueRefundCreditOption() {
        return issueRefundCreditOption;
    }

    public void setIssueRefundCreditOption(Boolean issueRefundCreditOption) {
        this.issueRefundCreditOption = issueRefundCreditOption;
    }

    public Boolean getFullRefundOption() {
        return fullRefundOption;
    }

    public void setFullRefundOption(Boolean fullRefundOption) {
        this.fullRefundOption = fullRefundOption;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public double getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(double processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    /**
     * Returns the boxed value as it is, so it is null when electronicRefund was never set;
     * assigning that result to a boolean then throws NullPointerException.
     */
    public Boolean isElectronicRefundDone() {
        return electronicRefund;
    }
}
