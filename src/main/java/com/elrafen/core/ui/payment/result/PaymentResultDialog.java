/*
 * Base result screen for a payment that shows either a failure or a success layout. The static
 * factory packs an error message into the arguments, and readArguments reads it back with "" as
 * default. onStart chooses the branch by whether that message is non-empty. Subclasses supply the
 * layout and fill in each state.
 */
package com.elrafen.core.ui.payment.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public abstract class PaymentResultDialog extends BaseDialogFragment {

    /**
     * Argument key for the error message. Its presence with non-empty text alone marks the payment
     * as failed.
     */
    private static String PROCESSING_PAYMENT_FAILED = "ErrorMessage";
    private String errorMessage;
    protected View ltFail, ltSuccess;

    protected TextView txtPaymentType, txtAmount, txtAccount, txtTransactionTime, lblError;
    protected View lblGuest;

    protected TextView lblAccountHasEmail, lblAmount;
    protected TextView txtOrderNumber;

    /**
     * Use the returned bundle as the dialog arguments. A null or empty message makes the dialog
     * show success.
     */
    public static Bundle createProcessingPaymentFailed(String errorMessage) {
        Bundle b = new Bundle();
        b.putString(PROCESSING_PAYMENT_FAILED, errorMessage);
        return b;
    }

    @Override
    protected void readArguments() {
        errorMessage = getArguments().getString(PROCESSING_PAYMENT_FAILED, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle(UIHelper.getResourceString(getContext(), R.string.label_payment_process));
        // The subclass layout must contain ltFail, ltSuccess and lblError, because onStart uses
        // them without null checks.
        View root = inflater.inflate(getLayoutResourceId(), container, false);

        txtAccount = root.findViewById(R.id.txtAccount);
        txtAmount = root.findViewById(R.id.txtAmount);
        txtPaymentType = root.findViewById(R.id.txtPaymentType);
        txtTransactionTime = root.findViewById(R.id.txtTransactionTime);
        lblError = root.findViewById(R.id.lblError);
        ltFail = root.findViewById(R.id.ltFail);
        ltSuccess = root.findViewById(R.id.ltSuccess);
        // Runs after the shared views are found, so a subclass override can use them.
        initUIControls(root);
        return root;
    }

    protected abstract int getLayoutResourceId();

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    protected void initUIControls(View root) {
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    protected abstract void showProcessingPaymentFailure();

    protected abstract void showCompletedPaymentStatus();

    @Override
    public void onStart() {
        super.onStart();
        if (isProcessingPaymentFailed()) {
            // The failure hook runs before the layouts are toggled, while the success hook runs
            // after.
            showProcessingPaymentFailure();
            ltFail.setVisibility(View.VISIBLE);
            ltSuccess.setVisibility(View.GONE);
            lblError.setText(errorMessage);
        } else {
            ltFail.setVisibility(View.GONE);
            ltSuccess.setVisibility(View.VISIBLE);
            showCompletedPaymentStatus();
        }
    }

    protected void tryPaymentAgain() {
        // Only closes the dialog; any retry has to happen on the screen beneath.
        dismissSelf();
    }

    protected boolean isProcessingPaymentFailed() {
        return !TextUtils.isEmpty(errorMessage);
    }
}
