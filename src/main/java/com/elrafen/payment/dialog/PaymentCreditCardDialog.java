/*
 * Abstract payment dialog that takes a card-present payment through PaymentProvider and reports
 * the outcome over EventBus. After a one-second delay, onCreateView calls createPaymentIntent,
 * which does nothing here; the terminal chain starts only when a subclass overrides it and calls
 * createTerminalPaymentIntent. That chain runs initTerminal, then creates an intent, collects a
 * payment method and processes it. Each stage goes to the next from its provider success callback.
 * Success ends in processPayment(String, Map), which releases the reader and posts
 * TERMINAL_PAYMENT_INFO_COLLECTED_EVENT. Failures end in onPaymentError, which posts
 * POS_PAYMENT_FINISHED. A shared waiting screen is shown and dismissed between stages, and every
 * user cancel path goes through one confirm dialog.
 */
package com.elrafen.payment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.stripe.stripeterminal.external.models.Charge;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PaymentCreditCardDialog extends BaseDialogFragment {
    /**
     * Read from the "Account" argument in onCreate; subclasses reach it through getAccount().
     */
    private DataViewSaleAccount account;
    /**
     * Read from the "SaveCard" argument, defaulting to false, and sent on as the "saveCard" entry
     * of the payment info map.
     */
    private boolean saveCard;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null, so the dialog has to be created with an arguments
        // Bundle.
        account = (DataViewSaleAccount) getArguments().getSerializable("Account");
        saveCard = getArguments().getBoolean("SaveCard", false);
        setHasOptionsMenu(true);
        // Paired with unregister in onDestroy. EventBus rejects a register call for an object with
        // no @Subscribe method, which is why the empty onEvent below is annotated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(R.string.pos_process_payment_credit_card_title).toUpperCase());
        View contentView =  inflater.inflate(R.layout.pos_process_payment_credit_card_dialog, container, false);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            AnalyticsService.INSTANCE.trackScreenView("POS - Process Payment Cancel");
            dismissSelf();
        });
        // The no-argument Handler uses the looper of the calling thread, which here is the UI
        // thread running onCreateView. The delay is 1000 ms.
        new Handler().postDelayed(() -> {
            createPaymentIntent();
        }, 1000);
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cancel_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_cancel) {
            // The menu cancel does not dismiss at once; it asks for confirmation first through
            // cancelPayment.
            cancelPayment(() -> dismissSelf());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void createTerminalPaymentIntent() {
        BaseActivity.getInstance().displayWaitingScreen("Collecting method");
            // initTerminal runs before the intent is created, so a subclass can prepare the
            // terminal before PaymentProvider uses it.
            initTerminal();
            PaymentProvider.getInstance().createTerminalPaymentIntent(new PaymentProvider.IPaymentEvent<PaymentIntent>() {
                @Override
                public void onSuccess(PaymentIntent data) {
                    // Status can be null here, so it is guarded; later stages call
                    // getStatus().name() without a guard.
                    LogUtils.i("Payment Process: Payment Intent created: " + (data.getStatus() != null ? data.getStatus().name() : "status is null"));
                    collectPaymentMethod(data);
                }

                @Override
                public void onFailure(TerminalException e) {
                    LogUtils.i("Payment Process: No Payment Intent created!: " + e.getErrorMessage());
                    BaseActivity.getInstance().dismissWaitingScreen();
                    onPaymentError("No Payment Intent created! Reason: " + e.getErrorMessage());
                }
            });
    }

    private void collectPaymentMethod(PaymentIntent paymentIntent) {
        PaymentProvider.getInstance().collectPayment(paymentIntent, new PaymentProvider.ICollectPayment() {
            @Override
            public void onSuccess(PaymentIntent data) {
                LogUtils.i("Payment Process: Payment Intent method collected: " + data.getStatus().name());
                BaseActivity.getInstance().dismissWaitingScreen();
                processPayment(data);
            }

            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Payment Process: No Payment Method found!: " + e.getErrorMessage());
                BaseActivity.getInstance().dismissWaitingScreen();

                // The error is reported only while the dialog is visible, so a collection failure
                // after the dialog has closed posts no POS_PAYMENT_FINISHED event.
                if (isVisible()) {
                    onPaymentError("No Payment Method found! Reason: " + e.getErrorMessage());
                }
            }

            @Override
            public void onRequestReaderInput(@Nonnull ReaderInputOptions options) {
                BaseActivity.getInstance().dismissWaitingScreen();
            }

            @Override
            public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage message) {
                LogUtils.i("Payment Process: Collect Payment-onRequestReaderDisplayMessage: " + message.toString());
                BaseActivity.getInstance().dismissWaitingScreen();
            }
        });
    }

    private void processPayment(PaymentIntent paymentIntent) {
        // This is reached from a provider callback, so the waiting-screen call is posted to the UI
        // thread; getActivity() must still be non-null at this point.
        getActivity().runOnUiThread(() ->BaseActivity.getInstance().displayWaitingScreen("Processing payment"));
        PaymentProvider.getInstance().processPayment(paymentIntent, new PaymentProvider.ICollectPayment() {
            @Override
            public void onSuccess(PaymentIntent data) {
                LogUtils.i("Payment Process: Process Payment confirmed: " + data.getStatus().name());
                // Only the first charge is read, and the card event is posted only if at least one
                // charge exists. The card brand is looked up by name in the client card types and
                // stored as that type's code.
                if(data.getCharges().size() > 0) {
                    Charge charge = data.getCharges().get(0);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.setLast4(charge.getPaymentMethodDetails().getCardPresentDetails().getLast4());
                    cardInfo.setExpM(charge.getPaymentMethodDetails().getCardPresentDetails().getExpMonth());
                    cardInfo.setExpY(charge.getPaymentMethodDetails().getCardPresentDetails().getExpYear());
                    cardInfo.setCardType(FinanceDataManager.getClientModuleData().getCardTypeByName(charge.getPaymentMethodDetails().getCardPresentDetails().getBrand()).getCode());

                    MessageEvent messageEvent = new MessageEvent("POS_PAYMENT_CARD_INSERTED");
                    messageEvent.setExtraData(cardInfo);
                    EventBus.getDefault().post(messageEvent);
                }

                // The map starts from the overridable getPaymentProcessInfo() and then gets the
                // terminal intent id. This routes to the String/Map overload, not to this method.
                Map<String, Object> paymentInfoMap = getPaymentProcessInfo();
                paymentInfoMap.put("terminalPaymentId", data.getId());
                processPayment("CreditCard", paymentInfoMap);
            }

            @Override
            public void onFailure(TerminalException e) {
                getActivity().runOnUiThread(() -> BaseActivity.getInstance().dismissWaitingScreen());
                onPaymentError("Process Payment failed! Reason: " + e.getErrorMessage());
            }

            @Override
            public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage message) {
                LogUtils.i("Payment Process: Process Payment-onRequestReaderDisplayMessage: " + message.toString());
            }

            @Override
            public void onRequestReaderInput(@Nonnull ReaderInputOptions options) {

            }
        });
    }

    /**
     * The base map holds only "saveCard". Subclasses can override to add entries, and each call
     * returns a new map that callers may add to.
     */
    protected Map<String, Object> getPaymentProcessInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("saveCard", saveCard);
        return map;
    }

    protected DataViewSaleAccount getAccount() {
        return account;
    }

    /**
     * The reader is released first. If one call throws, the later calls are skipped and the
     * exception is swallowed. Because of the finally block, the collected-info event is always
     * posted and the dialog is always dismissed.
     */
    protected void processPayment(String paymentMethod, Map<String, Object> paymentInfoMap) {
        try {
            PaymentProvider.getInstance().cancelCollectingPaymentReader();
            PaymentProvider.getInstance().cancelCollectingReusableCard();
            PaymentProvider.getInstance().disconnectReader();
        } catch (Exception e) {
            // failures while releasing the reader are ignored
        } finally {
            // Listeners read the method name and the info map under these two keys from the
            // event's extra data.
            Map<String, Object> map = new HashMap<>();
            map.put("TERMINAL_PAYMENT_INFO_METHOD", paymentMethod);
            map.put("TERMINAL_PAYMENT_INFO_MAP", paymentInfoMap);

            MessageEvent messageEvent = new MessageEvent("TERMINAL_PAYMENT_INFO_COLLECTED_EVENT");
            messageEvent.setExtraData(map);
            EventBus.getDefault().post(messageEvent);
            dismissSelf();
        }
    }

    /**
     * The dialog dismisses itself before posting, and the error text goes out as the event's extra
     * data.
     */
    protected void onPaymentError(String message) {
        dismissSelf();
        MessageEvent messageEvent = new MessageEvent("POS_PAYMENT_FINISHED");
        messageEvent.setExtraData(message);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * "Yes" runs exitRunnable and then cancels reader collection; "Continue" leaves the payment
     * running.
     */
    private void cancelPayment(Runnable exitRunnable) {
        DialogHelper.displayConfirmDialog(getActivity(),
                "Cancel Payment", "Are you sure you want to cancel charging the cart?",
                UIHelper.getResourceString(getContext(), R.string.label_yes), null,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        exitRunnable.run();
                        PaymentProvider.getInstance().cancelCollectingPaymentReader();
                    }

                    @Override
                    public void onCancelButtonClicked() {}
                },
                UIHelper.getResourceString(getContext(), R.string.label_continue), null);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press, so the confirm dialog is the only way back out.
        cancelPayment(() -> dismissSelf());
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog also goes through the confirmation path rather than ending the
        // payment directly.
        cancelPayment(() -> dismissSelf());
    }

    /**
     * This is the hook called after the one-second delay; the base version starts nothing.
     */
    protected void createPaymentIntent() {

    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    /**
     * Called by createTerminalPaymentIntent just before the terminal payment intent is created.
     */
    protected abstract void initTerminal();

    @Subscribe
    @Override
    public void onEvent(MessageEvent messageEvent) {

    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
