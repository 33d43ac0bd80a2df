/*
 * Extends the shared bulk creation parameters with the credit to create and a flag that says
 * whether to apply it to outstanding charges.
 */
package com.elrafen.finance.model;

public class CreditBulkCreationParam extends BulkCreationParam{
    private Credit credit;
    private boolean applyToOutstandingCharges;
    public boolean isApplyToOutstandingCharges() {
        return applyToOutstandingCharges;
    }

    public void setApplyToOutstandingCharges(boolean applyToOutstandingCharges) {
        this.applyToOutstandingCharges = applyToOutstandingCharges;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }
}
