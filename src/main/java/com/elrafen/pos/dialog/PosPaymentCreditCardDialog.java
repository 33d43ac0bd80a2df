/*
 * Adapts the card payment dialog to POS sales. It reads a skip-processing-fee flag and an optional
 * note from the arguments, and prepares the card reader for the location mapped from the last
 * store location. It creates the payment intent against the current sale cart before handing
 * control back to the parent flow. The flag and note are also added to the payment log map the
 * parent builds.
 */
package com.elrafen.pos.dialog;

import android.text.TextUtils;

import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.dialog.PaymentCreditCardDialog;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.business.POSDataManager;

import java.util.Map;

public class PosPaymentCreditCardDialog extends PaymentCreditCardDialog {
    private boolean skipProcessingFee;
    /**
     * Argument key callers use to pass the free-text payment note.
     */
    public static final String K_CC_NOTECONTENT = "ccPaymentNote";
    private String ccPaymentNote;
    @Override
    protected void readArguments() {
        super.readArguments();
        // The argument key is "skipProcessFee"; it is read as Object and type-checked, so a
        // missing or non-Boolean value leaves the flag false.
        Object skipProcessingFee = getArguments().get("skipProcessFee");
        if (skipProcessingFee instanceof Boolean) {
            this.skipProcessingFee = (Boolean) skipProcessingFee;
        }
        // The note is kept only when the argument is a String; otherwise ccPaymentNote stays null.
        if (getArguments().get(K_CC_NOTECONTENT) instanceof String) {
            this.ccPaymentNote = (String) getArguments().get(K_CC_NOTECONTENT);
        }
    }

    @Override
    protected void initTerminal() {
        // Zero means no store location is known; a warning is shown and the reader is not
        // initialised.
        if (POSDataManager.getLastStoreLocationId() == 0) {
            DialogHelper.displayWarningDialog(getActivity(),
                    "Cannot know your store location. Please ask your admin for help.");
            return;
        }
        // The reader location id is looked up from the store location id, which the check above
        // guarantees is non-zero.
        String posStribeLocationId =
                DashboardManager.getInstance().getPOSStripeLocationId(POSDataManager.getLastStoreLocationId());
        PaymentProvider.getInstance().initializeCardReader(new PaymentProvider.ITokenProvider() {
            @Override
            public void onTokenRegistered(String connectionToken) {

            }

            @Override
            public void onFailure(String message) {

            }
        }, posStribeLocationId);
    }

    @Override
    protected void createPaymentIntent() {
        // Uses the account, the fee flag and the current sale cart id; on success the flow
        // continues with the parent's createTerminalPaymentIntent(), and the returned info is not
        // read here.
        PaymentProvider.getInstance().createPaymentIntent(getAccount(),
                skipProcessingFee,
                POSDataManager.getLastSaleCartId(),
                new BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo>() {
            @Override
            public void onResponse(TerminalPaymentIntentInfo response) {
                createTerminalPaymentIntent();
            }

            @Override
            public void onError(String message) {
                // The failure is logged, then reported through onPaymentError with the server
                // message appended.
                LogUtils.i("Payment Process: No Payment Intent created!: " + message);
                onPaymentError("No Payment Intent created! Reason: " + message);
            }

            @Override
            public void onPrepare() {

            }
        });
    }

    @Override
    protected Map<String, Object> getPaymentProcessInfo() {
        // Adds to the parent's map in place; the note key is added only when the note is
        // non-empty.
        Map<String, Object> paymentLog = super.getPaymentProcessInfo();
        paymentLog.put("skipProcessingFee", skipProcessingFee);
        if (!TextUtils.isEmpty(ccPaymentNote)) {
            paymentLog.put("note", ccPaymentNote);
        }
        return paymentLog;
    }
}
