/*
 * Shows the result of a refund inside the shared payment-result dialog. It reads the refund
 * details from its argument bundle, binds the extra views and wires the Next and Cancel buttons.
 * The two show overrides fill the screen for success or failure. The Next button and every back or
 * cancel route branch on isProcessingPaymentFailed: a failed refund is retried through the base
 * class, and a finished one posts EventBus messages and closes the dialog.
 */
package com.elrafen.finance.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.ui.payment.result.PaymentResultDialog;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FinanceRefundResultDialog extends PaymentResultDialog {
    private Button btnNext;
    private Button btnCancel;
    private TextView txtBalanceDue;
    private double balanceDue = 0;
    private double refundedAmount = 0;
    private String refundedType;
    private RefundInfo refundInfo;
    private String accounFullName;

    @Override
    protected void readArguments() {
        super.readArguments();
        refundInfo = (RefundInfo) getArguments().getSerializable("RefundInfo");
        // Missing numeric keys fall back to 0, so an absent balance or amount is shown as a zero
        // price rather than failing.
        balanceDue = getArguments().getDouble("BalanceDue", 0);
        refundedAmount = getArguments().getDouble("RefundedAmount", 0);
        // Bundle.getString yields null for an absent key, and that null is later passed straight
        // to the text views and analytics.
        refundedType = getArguments().getString("RefundedType");
        accounFullName = getArguments().getString("AccountFullName");
    }
    @Override
    protected void initUIControls(View view) {
        setTitle("Process Refund");
        txtBalanceDue = view.findViewById(R.id.txtBalanceDue);
        // These labels are inherited fields; binding them here lets the base class use this
        // dialog's own layout ids.
        lblAccountHasEmail = view.findViewById(R.id.lblAccountHasEmail);
        lblGuest = view.findViewById(R.id.lblGuest);
        lblAmount = view.findViewById(R.id.lblAmount);
        btnNext = view.findViewById(R.id.btnNext);
        // Next has two jobs: after a failed attempt it retries, otherwise it announces
        // REFUND_FINISHED and closes. dismissAllowingStateLoss lets the close go through even if
        // the host has already saved its state.
        btnNext.setOnClickListener(v -> {
            if(isProcessingPaymentFailed()) {
                tryPaymentAgain();
            } else {
                EventBus.getDefault().post(new MessageEvent("REFUND_FINISHED"));
                dismissAllowingStateLoss();
            }
        });
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            cancelPayment();
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.finance_refund_result_dlg;
    }

    @Override
    protected void showCompletedPaymentStatus() {
        // The flow name comes from the static currentPaymentFlow, so a screen that opens this
        // dialog must have set it first.
        AnalyticsService.INSTANCE.trackScreenView(PaymentProcessFragment.currentPaymentFlow.getSerializedName() + " - Process Refund Complete");
        txtAccount.setText(accounFullName);
        txtAmount.setText(Utils.formatPOSPrice(refundedAmount));
        txtBalanceDue.setText(Utils.formatPOSPrice(balanceDue));
        // A negative balance means credit and is shown green, while zero or any positive amount is
        // red; for example -5.00 is green and 0.00 is red.
        txtBalanceDue.setTextColor(UIHelper.getResourceColor(balanceDue < 0 ? R.color.primary_green : R.color.primary_red));
        txtPaymentType.setText(refundedType);
        // The current device time is converted to team time before formatting with a 12-hour clock
        // and an AM/PM marker.
        Date paymentDate = DateTimeUtil.absoluteTimeToTeamTime(Calendar.getInstance().getTime());
        txtTransactionTime.setText(DateFormatUtils.Companion.dateToString(paymentDate, "MM/dd/yyyy hh:mm a"));
        // On success the button only closes the dialog, and Cancel is hidden because there is
        // nothing left to cancel.
        btnNext.setText("DONE");
        btnCancel.setVisibility(View.GONE);
        AnalyticsService.INSTANCE.trackScreenView("Finance - Process Refund Successful", refundedType);
    }

    @Override
    protected void showProcessingPaymentFailure() {
        AnalyticsService.INSTANCE.trackScreenView(PaymentProcessFragment.currentPaymentFlow.getSerializedName() + " - Transaction Failed");
        // On failure the same button becomes a retry, and Cancel becomes visible as the way out.
        btnNext.setText("TRY AGAIN");
        btnCancel.setVisibility(View.VISIBLE);
        AnalyticsService.INSTANCE.trackScreenView("Finance - Process Refund Error");
    }

    private void cancelPayment() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_process_refund",
                "failed_cancel_refund",
                "",
                CacheDataManager.getCurrentAccountMemberCount());
        // This closes the dialog without posting any EventBus message.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onBack();
    }

    @Override
    public void onDialogBackPressed() {
        onBack();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true tells the caller the back press was handled here.
        onBack();
        return true;
    }

    /**
     * Shared path for system cancel, dialog back and host back, so each behaves the same. Unlike
     * Next, a finished refund here posts both FINANCE_MY_FINANCE_INFO_CHANGED and
     * PAYMENT_FINISHED.
     */
    private void onBack() {
        if(isProcessingPaymentFailed()) {
            tryPaymentAgain();
        } else {
            EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
            EventBus.getDefault().post(new MessageEvent("PAYMENT_FINISHED"));
            dismissAllowingStateLoss();
        }
    }
}
