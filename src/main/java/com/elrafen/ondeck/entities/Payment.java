/*
 * A billing item for a payment, holding its type, a bucket amount, refund flags and transaction
 * ids, with the rules that decide whether it can be refunded.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;

public class Payment extends AccountBillingItem {

    private int paymentType;
    private float bucket;
    private boolean isRefund;

    @SerializedName("refund_transaction_id")
    private String refundTransactionId;

    @SerializedName("transaction_id")
    private String transactionId;

    public Payment() {
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public float getBucket() {
        return bucket;
    }

    public void setBucket(float bucket) {
        this.bucket = bucket;
    }

    /**
     * Resolves paymentType through CacheDataManager; a type with no cached category counts as not
     * paid by card.
     */
    public boolean isPaidWithCreditCard() {
        PaymentCategory paymentCategory = CacheDataManager.getPaymentCategoryById(paymentType);
        return paymentCategory != null && paymentCategory.isCreditCardMethod();
    }

    /**
     * Zero means not yet set: the first read copies getAmount, so for an amount of 50 with no
     * remaining set, getRemainingAmount returns 50.
     */
    private float remainingAmount;
    public float getRemainingAmount() {
        if (remainingAmount == 0) {
            remainingAmount = getAmount();
        }
        return remainingAmount;
    }

    public void setRemainingAmount(float remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean refund) {
        isRefund = refund;
    }

    public String getRefundTransactionId() {
        return refundTransactionId;
    }

    public void setRefundTransactionId(String refundTransactionId) {
        this.refundTransactionId = refundTransactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * True as soon as a refund transaction id is present, whatever isRefund holds.
     */
    public boolean isRefundCreditCardPayment() {
        return !TextUtils.isEmpty(refundTransactionId);
    }

    /**
     * Needs a card payment, no refund transaction id yet, and a positive remainder; a card payment
     * of 50 with 20 remaining and no refund id is refundable.
     */
    public boolean isRefundable() {
        return this.isPaidWithCreditCard() && !isRefundCreditCardPayment() && getRemainingAmount() > 0;
    }

    private static final long serialVersionUID = 5219772555171814940L;
}
