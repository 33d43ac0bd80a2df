/*
 * Payment screen shown as an activity that hosts a PaymentView inside the layoutPayment frame. The
 * view is built in onCreateView and loaded in onViewCreated with the charge-detail flag and
 * account id. As the view's listener, this fragment enables or disables the process button, and
 * tapping the button runs processPayment. A PAYMENT_FINISHED event from EventBus dismisses the
 * dialog, and onCreate also asks FinanceDataManager for wallet info.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.PaymentView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MakePaymentFragment extends FinanceBaseDialogFragment implements PaymentView.PaymentViewListener {
    private PaymentView paymentView;
    private View btnProcess;
    /**
     * Read from the "ChargeDetail" argument, false when missing, and passed to
     * PaymentView.loadView.
     */
    private boolean isFromChargeDetailScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(getContext().getResources().getString(R.string.make_payment_title).toUpperCase());
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives PAYMENT_FINISHED only while
        // the fragment exists.
        EventBus.getDefault().register(this);
        AnalyticsService.INSTANCE.trackScreenView("Billing Summary - Make a Payment");
        FinanceDataManager.getMyWalletInfo(null,null);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // Closes the dialog and stops; other events reach the base handler.
        if(event.isMe("PAYMENT_FINISHED")) {
            getDialog()
                    .dismiss();
            return;
        }
        super.onEvent(event);
    }

    @Override
    public void readArguments() {
        isFromChargeDetailScreen = getArguments().getBoolean("ChargeDetail", false);
        super.readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.make_payment_fm, container, false);
        // Built here so paymentView and btnProcess exist before onViewCreated calls loadView.
        initUIControls(view);
        return view;
    }

    protected void initUIControls(View view) {
        paymentView = new PaymentView(getContext()) {
            @Override
            protected int getLayoutResource() {
                return R.layout.payment_view_v2;
            }

            @Override
            protected int getBackgroundColorLayoutTotal() {
                return R.color.ultra_gray;
            }
        };
        ((FrameLayout)view.findViewById(R.id.layoutPayment)).addView(paymentView);
        btnProcess = view.findViewById(R.id.btnProcess);
        btnProcess.setOnClickListener(view1 -> paymentView.processPayment());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as listener is how onPaymentConditionChanged reaches btnProcess.
        paymentView.loadView(isFromChargeDetailScreen, getAccountId(), this);
        //Set the text description of payment
        paymentView.setTextDescription(FinanceUIUtils.paymentNoteDescription(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    protected int getAccountId() {
        // Returns the base class's currentAccountId field.
        return currentAccountId;
    }

    @Override
    public void onPaymentConditionChanged(boolean enabled) {
        // Toggles whether the process button can be clicked as the payment view reports its state.
        UIHelper.setClickableViewStatusNotFocus(btnProcess, enabled);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
