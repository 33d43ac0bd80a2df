/*
 * Bulk charge creation input: the charge to create for the inherited account ids, plus two flags
 * for paying the created charges and skipping the processing fee.
 */
package com.elrafen.finance.model;

public class ChargeBulkCreationParam extends BulkCreationParam {
    private ChargeInfo charge;
    /**
     * Defaults to false, so created charges are not marked to be paid unless this is set.
     */
    private boolean payCreatedCharges;
    private boolean skipProcessingFee;

    public ChargeInfo getCharge() {
        return charge;
    }

    public void setCharge(ChargeInfo charge) {
        this.charge = charge;
    }

    public boolean isPayCreatedCharges() {
        return payCreatedCharges;
    }

    public void setPayCreatedCharges(boolean payCreatedCharges) {
        this.payCreatedCharges = payCreatedCharges;
    }

    public boolean isSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }
}
