/*
 * Builds a screen for making a payment on the current account. A PaymentView subclass shows the
 * charges from the requisite input, and the next button is enabled only while that view reports
 * its condition as met. Besides the base input, the arguments carry the unapplied amount already
 * consumed; when it is positive, a note shows it together with the remaining balance due. The
 * fragment registers on the EventBus in onCreate, unregisters in onDestroy, and closes itself when
 * a PAYMENT_FINISHED event arrives.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.PaymentView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreatePaymentFragment extends CreateFinanceDetailFragment<PaymentRequisiteData, PaymentInfo> implements  PaymentView.PaymentViewListener,View.OnClickListener {
    /**
     * Argument key for the consumed unapplied amount.
     */
    public static final String CUA = "ConsumedUnappliedAmount";
    private PaymentView paymentView;
    private View cancel;
    private View next;
    private double consumedUnappliedAmount;
    private TextView txtConsumedUnappliedAmount;
    private NestedScrollView nestedScrollViewPayment;

    @Override
    protected PaymentInfo createOutput() {
        return new PaymentInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_payment_info;
    }

    @Override
    public String getTitle() {
        return "CREATE NEW PAYMENT";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getDouble gives 0.0 when the key is absent, which hides the note below.
        consumedUnappliedAmount = bundle.getDouble(CUA);
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtConsumedUnappliedAmount = (TextView) view.findViewById(R.id.txtConsumedUnappliedAmount);
        nestedScrollViewPayment = (NestedScrollView) view.findViewById(R.id.nestedScrollViewPayment);
        cancel = view.findViewById(R.id.cancel);
        next = view.findViewById(R.id.next);
        // Anonymous PaymentView fed from the fragment's input; it shows the total and extend
        // sections on a gray total background.
        paymentView = new PaymentView(getContext()) {
            @Override
            protected void loadData() {
                onAccountRequisitePaymentDataLoaded(getIntput());
            }

                @Override
                protected int getVisibilityTxtTotal() {
                    return View.VISIBLE;
                }

                @Override
                protected int getVisibilityLayoutExtend() {
                    return View.VISIBLE;
                }

                @Override
                protected int getBackgroundColorLayoutTotal() {
                    return R.color.ultra_gray;
                }
            };

            paymentView.setHintTitle("Enter payment title");
            paymentView.setTextTitle("Mobile On-Demand Payment");
            paymentView.setHintDescription("Enter additional payment description");
            // The description text comes from FinanceUIUtils, given this fragment.
            paymentView.setTextDescription(FinanceUIUtils.paymentNoteDescription(this));
            paymentView.setTxtAfter("AFTER PAYMENT");
            // Passing this fragment as the listener routes condition changes to
            // onPaymentConditionChanged.
            paymentView.loadView(false, getCurrentAccountId(), this);
            nestedScrollViewPayment.addView(paymentView);
            // Both buttons share onClick, which branches on the view id.
            cancel.setOnClickListener(this::onClick);
            next.setOnClickListener(this::onClick);

            // Example: a consumed amount of 25 with a balance due of 100 builds one sentence with
            // both values, formatted by Utils.formatPOSPrice and wrapped in bold tags that
            // Html.fromHtml renders.
            if (consumedUnappliedAmount > 0) {
                String ConsumedUnappliedAmount_Text = "The unapplied amount of " + "<b>" + Utils.formatPOSPrice(consumedUnappliedAmount) + "</b>" + " in this account was applied and the remaining outstanding balance to pay is " + "<b>" + Utils.formatPOSPrice(getIntput().getBalanceDue()) + "</b>" + ".";
                txtConsumedUnappliedAmount.setText(Html.fromHtml(ConsumedUnappliedAmount_Text));
                txtConsumedUnappliedAmount.setVisibility(View.VISIBLE);
            } else {
                txtConsumedUnappliedAmount.setVisibility(View.GONE);
            }
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent msgEvent) {
        // Closes with state loss allowed, so the event can dismiss the screen even after its state
        // was saved. This event is consumed here; all others go to the base handler.
        if (msgEvent.isMe("PAYMENT_FINISHED")) {
            dismissAllowingStateLoss();
            return;
        }
        super.onEvent(msgEvent);
    }

    @Override
    public void onPaymentConditionChanged(boolean conditionMet) {
        // The next button is clickable only while the PaymentView reports its payment condition as
        // met.
        if (conditionMet){
            UIHelper.setClickableViewStatusNotFocus(next, true);
        } else {
            UIHelper.setClickableViewStatusNotFocus(next, false);
        }
    }

    @Override
    protected boolean isDataChange() {
        // The PaymentView decides whether there are unsaved changes; the base dismiss uses this to
        // ask for confirmation.
        return paymentView.isDataChange();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cancel) {
            dismiss();
        } else if (viewId == R.id.next) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "New_payment",
                    "new_payment_next", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            // Payment processing is handed to the PaymentView; this fragment does not override how
            // the view sends its data.
            paymentView.processPayment();
        }
    }
}
