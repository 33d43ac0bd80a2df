/*
 * Extends the reversal record with the PaymentInfo of the payment being reversed.
 */
package com.elrafen.finance.model;

public class PaymentReversalInfo extends ReversalInfo {
    private PaymentInfo payment;

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }
}
