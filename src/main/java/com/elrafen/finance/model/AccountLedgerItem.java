/*
 * A ledger entry that adds a due date, status flags and a payment status to FinancialItem.
 * setBalance always stores the absolute value, and isSimulated is false for these items.
 */
package com.elrafen.finance.model;

import java.util.Date;

public class AccountLedgerItem extends FinancialItem {
    private Date dueDate;
    private boolean overdueCharge;
    private boolean refundable;
    private boolean hasRefunded;
    private boolean hasReversed;

    private PaymentStatus paymentStatus;

    @Override
    public void setBalance(double balance) {
        super.setBalance(Math.abs(balance));
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public boolean isOverdueCharge() {
        return overdueCharge;
    }

    public void setOverdueCharge(boolean overdueCharge) {
        this.overdueCharge = overdueCharge;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public boolean isHasRefunded() {
        return hasRefunded;
    }

    public void setHasRefunded(boolean hasRefunded) {
        this.hasRefunded = hasRefunded;
    }

    public boolean isHasReversed() {
        return hasReversed;
    }

    public void setHasReversed(boolean hasReversed) {
        this.hasReversed = hasReversed;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Returns a boxed Boolean that is always false here.
     */
    public Boolean isSimulated() {
        return false;
    }


}
