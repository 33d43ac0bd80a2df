/*
 * Supplies the payment wording for the bulk-posting result screen, counting succeeded and failed
 * items through the base class's getTextCount with "payment" as the unit, plus the fixed
 * completion line and title.
 */
package com.elrafen.finance.fragment;

import com.elrafen.finance.model.PaymentBulkCreationResult;

public class PaymentBulkCreationResultFragment extends BulkCreationResultFragment<PaymentBulkCreationResult> {

    @Override
    protected String getTextBulkSucceeded() {
        return getTextCount(bulkCreationResult.getSucceededItemCount(), "payment");
    }

    @Override
    protected String getTextBulkFailed() {
        return getTextCount(bulkCreationResult.getFailedItemCount(), "payment");
    }

    @Override
    protected String getTextBulkCompleted() {
        return "Bulk payment posting completed.";
    }

    @Override
    public String getTitle() {
        return "BULK POST PAYMENTS - RESULT";
    }
}
