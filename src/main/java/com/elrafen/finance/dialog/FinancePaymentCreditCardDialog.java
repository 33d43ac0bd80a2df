/*
 * Supplies the finance-specific steps of the card reader payment flow defined by
 * PaymentCreditCardDialog. onCreate reads the PaymentInfo argument. initTerminal starts the card
 * reader at the team store's Stripe location. createPaymentIntent asks for an intent for the
 * account and amount in the team currency, and on success continues with the base class's
 * createTerminalPaymentIntent. Any error dismisses the dialog and posts FINANCE_PAYMENT_FINISHED
 * with the message attached.
 */
package com.elrafen.finance.dialog;

import android.os.Bundle;

import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.dialog.PaymentCreditCardDialog;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.provider.PaymentProvider;

import org.greenrobot.eventbus.EventBus;

public class FinancePaymentCreditCardDialog extends PaymentCreditCardDialog {
    private PaymentInfo paymentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "PaymentInfo" argument must be present, since createPaymentIntent dereferences
        // paymentInfo.
        paymentInfo = (PaymentInfo) getArguments().getSerializable("PaymentInfo");
    }

    @Override
    protected void initTerminal() {
        // Both callbacks are empty, so neither the registered token nor a failure changes anything
        // in this dialog.
        PaymentProvider.getInstance().initializeCardReader(new PaymentProvider.ITokenProvider() {
            @Override
            public void onTokenRegistered(String token) {
            }

            @Override
            public void onFailure(String message) {

            }
        }, FinanceDataManager.getClientModuleData().getTeamStoreLocation().getStripeLocationId());
    }

    @Override
    protected void createPaymentIntent() {
        PaymentProvider.getInstance().createPaymentIntent(
                paymentInfo.getAccountId(),
                paymentInfo.getAmount(),
                 "",
                FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getCurrency(),
                new BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(TerminalPaymentIntentInfo terminalPaymentIntentInfo) {
                        // The returned intent object is not read here; the next step is left to
                        // the base class.
                        createTerminalPaymentIntent();
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.i("Payment Process: No Payment Intent created!: " + message);
                        // Goes through this class's onPaymentError override, so the failure closes
                        // the dialog rather than staying on screen.
                        onPaymentError("No Payment Intent created! Reason: " + message);
                    }
                });
    }

    @Override
    protected void onPaymentError(String errorMessage) {
        dismissSelf();
        MessageEvent event = new MessageEvent("FINANCE_PAYMENT_FINISHED");
        // The error text travels as extra data so subscribers to FINANCE_PAYMENT_FINISHED can show
        // the reason.
        event.setExtraData(errorMessage);
        EventBus.getDefault().post(event);
    }
}
