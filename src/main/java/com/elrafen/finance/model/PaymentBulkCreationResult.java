/*
 * Extends the shared bulk creation result with a flag for paying the outstanding balance and a
 * count of items not posted, and names the fragment class that shows this result.
 */
package com.elrafen.finance.model;

import com.elrafen.finance.fragment.BulkCreationResultFragment;
import com.elrafen.finance.fragment.PaymentBulkCreationResultFragment;

public class PaymentBulkCreationResult extends BulkCreationResult {
    private boolean payOutstandingBalance;
    private int noPostedItemCount;

    public boolean isPayOutstandingBalance() {
        return payOutstandingBalance;
    }

    public void setPayOutstandingBalance(boolean payOutstandingBalance) {
        this.payOutstandingBalance = payOutstandingBalance;
    }

    public int getNoPostedItemCount() {
        return noPostedItemCount;
    }

    public void setNoPostedItemCount(int noPostedItemCount) {
        this.noPostedItemCount = noPostedItemCount;
    }

    /**
     * Returns a class object rather than an instance, and it is always the payment fragment class.
     */
    @Override
    public Class<? extends BulkCreationResultFragment> getBulkCreationResultFragment() {
        return PaymentBulkCreationResultFragment.class;
    }
}
