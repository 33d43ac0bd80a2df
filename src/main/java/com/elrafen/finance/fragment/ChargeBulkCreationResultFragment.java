/*
 * Shows the outcome of a bulk charge posting. The title is picked from the "createAndPay" argument
 * read in onCreate, and the base class's text slots are filled with charge and payment counts
 * taken from the result object. Payment counts fall back to "0 payment" when the result holds no
 * payment creation result.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;

import com.elrafen.core.R;
import com.elrafen.finance.model.ChargeBulkCreationResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ChargeBulkCreationResultFragment extends BulkCreationResultFragment<ChargeBulkCreationResult> {
    private boolean createAndPay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle, since it is read here without a
        // null check. An absent key gives false, which selects the plain posting title.
        createAndPay = getArguments().getBoolean("createAndPay", false);
    }

    @Override
    public String getTitle() {
        if(createAndPay) {
            return UIHelper.getResourceString(R.string.label_bulk_post_charges_pay_result);
        }else{
            return UIHelper.getResourceString(R.string.label_bulk_post_charges_result);
        }
    }

    @Override
    protected String getTextBulkSucceeded() {
        // With no payment creation result, both the succeeded and failed texts are the literal "0
        // payment" and getTextCount is never called.
        if(bulkCreationResult.getPaymentCreationResult() == null) {
            return "0 payment";
        }else{
            return getTextCount(bulkCreationResult.getPaymentCreationResult().getSucceededItemCount(), "payment");
        }
    }

    @Override
    protected String getTextBulkFailed() {
        if(bulkCreationResult.getPaymentCreationResult() == null) {
            return "0 payment";
        }else{
            return getTextCount(bulkCreationResult.getPaymentCreationResult().getFailedItemCount(), "payment");
        }
    }

    @Override
    protected String getTextBulkPosted() {
        // The posted count comes from the charge result itself, not from the nested payment
        // result.
        return getTextCount(bulkCreationResult.getSucceededItemCount(), "charge");
    }

    @Override
    protected String getTextBulkCompleted(){
        return "Bulk posting of charges completed.";
    }
}
