/*
 * Shows the outcome of a POS payment using the SaleOrder passed in the arguments. On success it
 * fills in the title, account, item-count label, total, order number, payment method, time, and
 * guest and email markers, and labels the two buttons Close and Send mail. On failure the same
 * buttons are relabelled Continue sale and Try again. The first button always finishes the
 * activity and returns the main screen to POS sales. The second decides at click time, from
 * isProcessingPaymentFailed(), whether to retry or send mail.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.ui.payment.result.PaymentResultDialog;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.SaleOrder;

public class PosPaymentResultDialog extends PaymentResultDialog {
    private SaleOrder saleOrder;
    private Button btnNewSale, btnEmail;
    private TextView tvTitle, tvAdditionInfo;


    @Override
    protected void readArguments() {
        super.readArguments();
        // Read under the key "SaleOrder"; showCompletedPaymentStatus and sendEmail dereference it
        // without a null check, so callers must supply it.
        saleOrder = BundleCompat.Companion.getSerializable(getArguments(),
                "SaleOrder",
                SaleOrder.class);
    }

    @Override
    protected void initUIControls(View view) {
        // Binds views declared by the parent class as well as this class's own, all from the POS
        // result layout.
        lblAccountHasEmail = (TextView) view.findViewById(R.id.lblAccountHasEmail);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvAdditionInfo = (TextView) view.findViewById(R.id.tvAdditionInfo);
        lblGuest = view.findViewById(R.id.lblGuest);
        lblAmount = (TextView) view.findViewById(R.id.lblAmount);
        txtOrderNumber = (TextView) view.findViewById(R.id.txtOrderNumber);
        btnNewSale = view.findViewById(R.id.btnNewSale);
        btnNewSale.setOnClickListener(v -> {
            // Finishes the host activity first, then navigates the main activity to POS sales 100
            // ms later.
            getActivity().finish();
            new Handler().postDelayed(() -> getMainActivity().backToScreen(
                    Constants.MENU_ITEMS.POS_SALES), 100);
        });
        btnEmail = view.findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(v -> {
            // One button serves two roles: a retry after a failed payment, otherwise emailing the
            // order.
            if (isProcessingPaymentFailed()) {
                tryPaymentAgain();
            } else {
                sendEmail();
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.pos_payment_result_dialog;
    }

    @Override
    protected void showCompletedPaymentStatus() {
        String title = UIHelper.getResourceString(saleOrder.isInvoicePaymentMethod() ?
                R.string.pos_payment_result_title_invoice :
                R.string.pos_payment_result_title_general);
        tvTitle.setText(title);
        // Anonymous guests get a fixed label instead of the account name.
        txtAccount.setText(saleOrder.isAnonymousGuest() ? "Anonymous" : saleOrder.getAccountName());
        // Pluralises by count: 1 gives "Amount (1 item):", and 3 gives "Amount (3 items):".
        lblAmount.setText(String.format("Amount (%d item%s",
                                          saleOrder.getItemCount(),
                                          saleOrder.getItemCount() == 1 ? "):" : "s):"));
        txtAmount.setText(Utils.formatPOSPrice(saleOrder.getGrandTotalAmount()));
        txtOrderNumber.setText(String.valueOf(saleOrder.getOrderNumber()));
        txtPaymentType.setText(saleOrder.getPaymentMethod());
        txtTransactionTime.setText(DateFormatUtils.Companion.dateToString(saleOrder.getPurchasedDate(),
                "MM/dd/yyyy HH:mm"));
        lblGuest.setVisibility(saleOrder.isGuest() ? View.VISIBLE : View.GONE);
        lblAccountHasEmail.setVisibility(TextUtils.isEmpty(saleOrder.getGuestEmail()) ?
                View.GONE : View.VISIBLE);
        // For credit card payments the method text set above is replaced by the method
        // identification.
        if (saleOrder.isCreditCardPaymentMethod()) {
            txtPaymentType.setText(saleOrder.getPaymentMethodIdentification());
        }
        // Only invoice payments produce text here; an empty result hides the row on the next line.
        String addedInfo = getAdditionInfo(saleOrder);
        tvAdditionInfo.setText(addedInfo);
        UIHelper.setGoneView(tvAdditionInfo, TextUtils.isEmpty(addedInfo));
        btnNewSale.setText(UIHelper.getResourceString(R.string.pos_payment_result_close_btn));
        btnEmail.setText(UIHelper.getResourceString(R.string.pos_payment_result_sendmail_btn));
    }

    @Override
    protected void showProcessingPaymentFailure() {
        btnNewSale.setText(UIHelper.getResourceString(R.string.pos_payment_result_continuesale_btn));
        btnEmail.setText(UIHelper.getResourceString(R.string.pos_payment_result_try_btn));
    }

    private void sendEmail() {
        Bundle arguments = new Bundle();
        // Sends a one-element id array under "kOrderSendmailIds" and opens PosSendMailOrderDialog
        // through the core navigation helper, passing "SEND MAIL".
        arguments.putLongArray("kOrderSendmailIds", new long[]{saleOrder.getId()});
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(),
                arguments,
                "SEND MAIL",
                PosSendMailOrderDialog.class);
    }

    /**
     * Returns the invoice note for invoice payments and an empty string otherwise, which makes
     * showCompletedPaymentStatus hide the row.
     */
    protected String getAdditionInfo(SaleOrder saleOrder) {
        if (saleOrder.isInvoicePaymentMethod()) {
            return UIHelper.getResourceString(R.string.pos_payment_result_invoice_addtionalinfo);
        }
        return "";
    }
}
