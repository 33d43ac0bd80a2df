/*
 * Shows the outcome of a finance payment. Arguments give the payment, a processing fee and the
 * account name, and showCompletedPaymentStatus fills in the summary fields. The status icon starts
 * in the success color and is recolored only for PENDING or FAILED. The Next button, the back key
 * and dialog cancel either retry, when processing failed, or post finance-changed and
 * payment-finished events and finish the hosting activity. Cancel records an analytics action and
 * leaves. Other screens learn each outcome through EventBus MessageEvents.
 */
package com.elrafen.finance.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.ui.payment.result.PaymentResultDialog;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;

import org.greenrobot.eventbus.EventBus;

public class FinancePaymentResultDialog extends PaymentResultDialog {
    public static final String K_BUNDLE_ACCOUNTNAME = "kProcessAccountName";
    /**
     * Added to the effective amount in the displayed total; it stays 0 when the argument is
     * absent.
     */
    private double processingFee = 0;
    private Button btnNext, btnCancel;
    private String paymentAccountName;
    private ImageView ivPaymentStatus;
    private TextView tvPaymentStatusTitle;
    private PaymentInfo paymentInfo;

    @Override
    protected void readArguments() {
        super.readArguments();
        paymentInfo = (PaymentInfo)getArguments().getSerializable("PaymentInfo");
        processingFee = getArguments().getDouble("ProcessingFee", 0d);
        // "None" is shown as the account when the argument is missing.
        paymentAccountName = getArguments().getString(K_BUNDLE_ACCOUNTNAME, "None");
    }

    @Override
    protected void initUIControls(View view) {
        ivPaymentStatus = view.findViewById(R.id.ivPaymentStatus);
        // Success styling is the default; showPaymentStatusUnsucceed later recolors the icon and
        // title for pending or failed payments.
        ivPaymentStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_payment_result_status));
        DrawableHelper.changeDrawableColor(ivPaymentStatus, ContextCompat.getColor(getContext(), R.color.finance_payment_status_succeed));
        tvPaymentStatusTitle = view.findViewById(R.id.tvPaymentStatusTitle);
        lblAccountHasEmail =  view.findViewById(R.id.lblAccountHasEmail);
        lblGuest =  view.findViewById(R.id.lblGuest);
        lblAmount =  view.findViewById(R.id.lblAmount);
        txtOrderNumber =  view.findViewById(R.id.txtOrderNumber);

       btnNext = view.findViewById(R.id.btnNext);
       btnNext.setOnClickListener(bt -> {
           if (isProcessingPaymentFailed()) {
               tryPaymentAgain();
           } else {
               EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
               EventBus.getDefault().post(new MessageEvent("PAYMENT_FINISHED"));
               // PAYMENT_TRANSACTION_SUCCESS is posted only once the activity is actually
               // destroyed after finish(), so subscribers get it after the screen is gone.
               getActivity().getLifecycle().addObserver(new LifecycleObserver() {
                   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                   public void onActivityDestroy() {
                       EventBus.getDefault().post(new MessageEvent("PAYMENT_TRANSACTION_SUCCESS"));
                   }
               });
               getActivity().finish();
           }
       });
       btnCancel = view.findViewById(R.id.btnCancel);
       btnCancel.setOnClickListener(bt -> cancelPayment());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.finance_payment_result_dlg;
    }

    @Override
    protected void showCompletedPaymentStatus() {
        AnalyticsService.INSTANCE.trackScreenView(PaymentProcessFragment.currentPaymentFlow.getSerializedName()+" - Process Payment Complete");

        this.txtAccount.setText(paymentAccountName);
        // For example, an effective amount of 50.00 and a fee of 1.50 show 51.50, formatted by
        // Utils.formatPOSPrice.
        this.txtAmount.setText(Utils.formatPOSPrice(paymentInfo.getEffectiveAmount() + processingFee));
        this.txtPaymentType.setText(paymentInfo.getPaymentMethod().name());
        // The creation time is moved to team time and shown on a 12-hour clock with AM/PM.
        this.txtTransactionTime.setText(DateFormatUtils.Companion.dateToString(DateTimeUtil.absoluteTimeToTeamTime(paymentInfo.getCreatedAt()), "MM/dd/yyyy hh:mm a"));
        if(paymentInfo.getCardInfo() != null) {
            // The card type name is looked up by its code. Names containing "Amex" or "Dinner" are
            // replaced with the full brand names, giving text such as "American Express ****
            // 1234".
            final ClientModuleData.CardType ccType = FinanceDataManager.getClientModuleData().getCardTypeByCode(paymentInfo.getCardInfo().getCardType());
            if(ccType != null) {
                String cardBrand = ccType.getName();
                if(cardBrand.contains("Amex"))
                    cardBrand = "American Express";
                if(cardBrand.contains("Dinner"))
                    cardBrand = "Diners Club";
                this.txtPaymentType.setText(String.format("%s **** %s", cardBrand, paymentInfo.getCardInfo().getLast4()));
            }else{
                // With no matching card type, the brand stored on the card info is used instead.
                this.txtPaymentType.setText(String.format("%s **** %s", paymentInfo.getCardInfo().getBrand(), paymentInfo.getCardInfo().getLast4()));
            }
        }
        btnNext.setText("DONE");
        btnCancel.setVisibility(View.GONE);
        // Only PENDING and FAILED restyle the result; any other status keeps the success styling.
        switch (paymentInfo.getStatus()) {
            case PENDING :
                showPaymentStatusUnsucceed(R.color.finance_payment_status_pending, UIHelper.getResourceString(R.string.finance_payment_result_title_pending));
                break;
            case FAILED :
                showPaymentStatusUnsucceed(R.color.finance_payment_status_failed, UIHelper.getResourceString(R.string.finance_payment_result_title_failed));
                break;
        }

    }

    private void showPaymentStatusUnsucceed(int colorResourceId, String paymentStatusTitle) {
        tvPaymentStatusTitle.setText(paymentStatusTitle);
        tvPaymentStatusTitle.setTextColor(ContextCompat.getColor(getContext(), colorResourceId));
        DrawableHelper.changeDrawableColor(ivPaymentStatus, ContextCompat.getColor(getContext(), colorResourceId));
        lblAccountHasEmail.setText(getPaymentStatusFailureMessage());
    }

    /**
     * Priority order: the failure info's message, then an authentication note, then generic text.
     */
    private String getPaymentStatusFailureMessage(){

        if(paymentInfo.getPaymentFailureInfo() != null)
            return paymentInfo.getPaymentFailureInfo().getFailureMessage();

        if(paymentInfo.isAuthenticationRequired())
            return "Please have card holder verify payment in their account under payment verifications.";

        return "Unknown reason. Please contact your administrator to have their support!";
    }

    @Override
    protected void showProcessingPaymentFailure() {

        AnalyticsService.INSTANCE.trackScreenView(PaymentProcessFragment.currentPaymentFlow.getSerializedName()+" - Transaction Failed");

        // In retry mode Next becomes TRY AGAIN and Cancel is shown so the user can give up.
        btnNext.setText("TRY AGAIN");
        btnCancel.setVisibility(View.VISIBLE);
    }

    private void cancelPayment() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "failed_cancel_payment", "", CacheDataManager.getCurrentAccountMemberCount());
        EventBus.getDefault().post(new MessageEvent("PAYMENT_FINISHED"));
        dismissSelf();
        getActivity().finish();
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
        onBack();
        return true;
    }

    private void onBack() {

        // Mirrors the Next button, but without the destroy-time PAYMENT_TRANSACTION_SUCCESS event,
        // and it dismisses the dialog before finishing.
        if (isProcessingPaymentFailed()) {
            tryPaymentAgain();
        } else {
            EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
            EventBus.getDefault().post(new MessageEvent("PAYMENT_FINISHED"));
            dismissSelf();
            getActivity().finish();
        }
    }

    @Override
    protected void tryPaymentAgain() {
        // The event is posted before the base class starts the retry.
        EventBus.getDefault().post(new MessageEvent ("FINANCE_PAYMENT_TRY_FAILED"));

        super.tryPaymentAgain();
    }
}
