/*
 * Extends the bulk creation result with the apply-to-outstanding-charges flag and names the
 * fragment class that displays the result.
 */
package com.elrafen.finance.model;

import com.elrafen.finance.fragment.BulkCreationResultFragment;
import com.elrafen.finance.fragment.CreditBulkCreationResultFragment;

public class CreditBulkCreationResult extends BulkCreationResult {
    private boolean applyToOutstandingCharges;

    public boolean isApplyToOutstandingCharges() {
        return applyToOutstandingCharges;
    }

    public void setApplyToOutstandingCharges(boolean applyToOutstandingCharges) {
        this.applyToOutstandingCharges = applyToOutstandingCharges;
    }

    /**
     * Returns a class, not an instance, so the caller decides when to create
     * CreditBulkCreationResultFragment.
     */
    @Override
    public Class<? extends BulkCreationResultFragment> getBulkCreationResultFragment() {
        return CreditBulkCreationResultFragment.class;
    }
}
