/*
 * Shows the details of a payment reversal. The item list holds the reversed charges. An extended
 * panel gives the refunded unapplied amount, the total refund, the processing fee reversal and a
 * link back to the original payment. A creation panel shows when the reversal was made and by
 * whom. getViewInfoFinance returns null, and setDataToLayoutExtend fills the panel inflated by
 * getLayoutExtendFinance, all from getFinanceData().
 */
package com.elrafen.finance.fragment;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentReversalInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentReversalDetailFragment extends FinanceDetailFragment<PaymentReversalInfo> {

    @Override
    protected String getTitleListItem() {
        return "REVERSED ITEMS";
    }

    @Override
    protected View getViewInfoFinance() {
        return null;
    }

    @Override
    protected List<? extends IFinancialItem> getListItem() {
        // A reversal with no refunded charges gives an empty list.
        return getFinanceData().getRefundedCharges() == null ? new ArrayList<>() :
                getFinanceData().getRefundedCharges().getResult();
    }

    @Override
    protected View getLayoutExtendFinance() {
        return LayoutInflater.from(getContext()).inflate(R.layout.payment_reversal_info_view_extend, null);
    }

    @Override
    protected void setDataToLayoutExtend(View view) {
        TextView unappliedAmountRefund = view.findViewById(R.id.unappliedAmountRefund);
        TextView totalAmountRefund = view.findViewById(R.id.totalAmountRefund);
        TextView processingFeeReversal = view.findViewById(R.id.processingFeeReversal);
        processingFeeReversal.setText(Utils.formatPOSPrice(getFinanceData().getProcessingFeeAmount()));

        unappliedAmountRefund.setText(Utils.formatPOSPrice(getFinanceData().getUnappliedPaymentAmount().doubleValue()));
        totalAmountRefund.setText(Utils.formatPOSPrice(getFinanceData().getAmount()));

        TextView showPaymentReversed = view.findViewById(R.id.showPaymentReversed);
        // The link row to the original payment is shown only when the reversal carries that
        // payment.
        view.findViewById(R.id.llPaymentReversed).setVisibility(
                getFinanceData().getPayment() != null ? View.VISIBLE : View.GONE);
        if (getFinanceData().getPayment() != null) {
            PaymentInfo paymentInfo = getFinanceData().getPayment();
            // The link text combines the payment title with the payment's own creation time, for
            // example "Title - <time>", underlined across its whole length.
            SpannableString ss = new SpannableString(paymentInfo.getTitle() + " - " + getStringCreatedAtWithTZ(paymentInfo));
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
            showPaymentReversed.setText(ss);
            // Tapping the link opens the original payment's detail through its type, passing its
            // account id cast to int and its finance id.
            showPaymentReversed.setOnClickListener(view1 ->
                    paymentInfo.getType().showFinanceDetail((int) paymentInfo.getAccountId(), paymentInfo.getFinanceId()));
        }
        ((TextView) view.findViewById(R.id.reversalProcessingFee)).setText(String.format("Reversal On Electronic Processing %s",
                FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));
        // The fee-reversal row is hidden when processing fees are unavailable, though its amount
        // was already set above.
        UIHelper.setGoneView(view.findViewById(R.id.llReversalProcessingFee), !FinanceDataManager.isProcessingFeeAvailable());
    }

    @Override
    protected View getLayoutCreateFinance() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_reversal_info_view_created, null);
        TextView createdAt = view.findViewById(R.id.createdAt);
        TextView createdBy = view.findViewById(R.id.createdBy);
        createdAt.setText(getStringCreatedAtWithTZ());
        // Shows the account name of whoever created the reversal, next to the creation time in the
        // time zone applied by the base class.
        createdBy.setText(getFinanceData().getCreatedByAccountName());
        return view;
    }

    @Override
    protected String getAnalyticsAction() {
        return "reversal_details";
    }

    @Override
    protected String getAnalyticsCategory() {
        return "billing_summary_reversal_details";
    }

    @Override
    protected String getAnalyticsName() {
        return "Billing Summary - " + "Reversal Details";
    }
}
