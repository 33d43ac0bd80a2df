/*
 * Supplies the credit wording for the shared bulk-result screen: the succeeded and failed counts
 * from bulkCreationResult each pass through getTextCount with the noun "credit".
 */
package com.elrafen.finance.fragment;

import com.elrafen.finance.model.CreditBulkCreationResult;

public class CreditBulkCreationResultFragment extends BulkCreationResultFragment<CreditBulkCreationResult> {
    @Override
    protected String getTextBulkSucceeded() {
        return getTextCount(bulkCreationResult.getSucceededItemCount(), "credit");
    }

    @Override
    protected String getTextBulkFailed() {
        return getTextCount(bulkCreationResult.getFailedItemCount(), "credit");
    }
    @Override
    protected String getTextBulkCompleted() {
        return "Bulk credit posting completed.";
    }
    @Override
    public String getTitle() {
        return "BULK POST CREDITS - RESULT";
    }
}
