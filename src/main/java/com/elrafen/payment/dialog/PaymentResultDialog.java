/*
 * Shows the result of a payment. It switches between a success layout and a failure layout, based
 * only on whether an error message was passed in. The success or failure branch runs in onStart,
 * and onActionButtonClicked sends an email on success or retries on failure. Subclasses fill in
 * the details, analytics and extra controls through empty hooks.
 */
package com.elrafen.payment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.payment.model.CardInfo;

public class PaymentResultDialog extends BaseDialogFragment {

    protected TextView txtAccount;
    protected TextView txtAmount;
    protected TextView txtPaymentType;
    protected TextView txtTransactionTime;
    protected TextView txtOrderNumber;
    protected TextView lblError;
    protected TextView lblAmount;
    protected View ltFail;
    protected View lblGuest;
    protected View lblAccountHasEmail;
    protected View ltSuccess;
    protected String dimensionValue;
    /**
     * True only when the error message is empty; it decides the layout, the analytics call and the
     * action button's behaviour.
     */
    protected boolean isSuccess;
    private String errorMessage;
    protected CardInfo cardInfo;

    @Override
    protected void readArguments() {
        // CardInfo is optional, so cardInfo stays null when the caller passes none.
        if (getArguments().containsKey("CardInfo"))
            this.cardInfo = (CardInfo) getArguments().getSerializable("CardInfo");

        // Defaults to "", so a missing ErrorMessage argument means success.
        this.errorMessage = getArguments().getString("ErrorMessage", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on errorMessage having been read before this point; otherwise it is null and the
        // dialog shows success.
        this.isSuccess = TextUtils.isEmpty(this.errorMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle("Process Payment");
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        this.txtAccount = (TextView) view.findViewById(R.id.txtAccount);
        this.txtAmount = (TextView) view.findViewById(R.id.txtAmount);
        this.txtPaymentType = (TextView) view.findViewById(R.id.txtPaymentType);
        this.txtTransactionTime = (TextView) view.findViewById(R.id.txtTransactionTime);
        this.lblError = (TextView) view.findViewById(R.id.lblError);
        this.ltFail = view.findViewById(R.id.ltFail);
        this.ltSuccess = view.findViewById(R.id.ltSuccess);

        // Runs after the base views are bound, so subclasses can look up the extra controls such
        // as the amount or order number.
        initUIControls(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each branch hides one layout and shows the other, and calls its own info and analytics
        // hooks. On failure the error text is also set into lblError.
        if (this.isSuccess) {
            this.ltFail.setVisibility(View.GONE);
            this.ltSuccess.setVisibility(View.VISIBLE);
            showSuccessPaymentInfo();
            sendGoogleAnalyticsScreenTrackingSuccess();
        } else {
            showFailPaymentInfo();
            sendGoogleAnalyticsScreenTrackingFail();
            this.ltFail.setVisibility(View.VISIBLE);
            this.ltSuccess.setVisibility(View.GONE);
            this.lblError.setText(this.errorMessage);
        }
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    /**
     * The same button sends a receipt email after success and retries after failure.
     */
    protected void onActionButtonClicked() {
        if (this.isSuccess) {
            sendEmail();
            return;
        }
        tryPaymentAgain();
    }

    protected void initUIControls(View view) {
    }

    protected void sendGoogleAnalyticsScreenTrackingSuccess() {
    }

    protected void sendEmail() {
    }

    protected void showSuccessPaymentInfo() {
    }

    protected void sendGoogleAnalyticsScreenTrackingFail() {

    }

    protected void showFailPaymentInfo() {

    }

    /**
     * By default a retry just closes this dialog so the caller can try again.
     */
    protected void tryPaymentAgain() {
        dismissSelf();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Subclasses may supply another layout, but it must still contain the ids looked up in
     * onCreateView.
     */
    protected int getLayoutResourceId() {
        return R.layout.pos_payment_result_dialog;
    }
}
