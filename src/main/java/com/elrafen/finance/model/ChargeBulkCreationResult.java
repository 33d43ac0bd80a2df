/*
 * Bulk charge creation result that also records whether the created charges were to be paid, and
 * holds the nested result of the payment bulk creation.
 */
package com.elrafen.finance.model;

import com.elrafen.finance.fragment.BulkCreationResultFragment;
import com.elrafen.finance.fragment.ChargeBulkCreationResultFragment;

public class ChargeBulkCreationResult extends BulkCreationResult {
    private boolean payCreatedCharges;
    /**
     * May be null, because it is only set through the setter.
     */
    private PaymentBulkCreationResult paymentCreationResult;

    public boolean isPayCreatedCharges() {
        return payCreatedCharges;
    }

    public void setPayCreatedCharges(boolean payCreatedCharges) {
        this.payCreatedCharges = payCreatedCharges;
    }

    public PaymentBulkCreationResult getPaymentCreationResult() {
        return paymentCreationResult;
    }

    public void setPaymentCreationResult(PaymentBulkCreationResult paymentCreationResult) {
        this.paymentCreationResult = paymentCreationResult;
    }

    @Override
    public Class<? extends BulkCreationResultFragment> getBulkCreationResultFragment() {
        return ChargeBulkCreationResultFragment.class;
    }
}
