/*
 * Carries the inputs for creating payments in bulk, adding a PaymentInfo, a payment amount and two
 * flags to the shared BulkCreationParam.
 */
package com.elrafen.finance.model;

public class PaymentBulkCreationParam extends BulkCreationParam {
    /**
     * Both flags start false and paymentAmount starts at 0.0 until a setter runs; payment stays
     * null until setPayment is called.
     */
    private boolean payOutstandingBalance;
    private PaymentInfo payment;
    private double paymentAmount;
    private boolean skipProcessingFee;

    public boolean isPayOutstandingBalance() {
        return payOutstandingBalance;
    }

    public void setPayOutstandingBalance(boolean payOutstandingBalance) {
        this.payOutstandingBalance = payOutstandingBalance;
    }

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public boolean isSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }
}
