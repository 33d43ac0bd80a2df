/*
 * Shows refund details for an account by adding a creation section and, when the refund carries a
 * credit, a line stating the credit amount with the amount in bold.
 */
package com.elrafen.finance.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class AccountRefundDetailFragment extends RefundDetailFragment {

    @Override
    protected int getVisibilityLayoutRefundCredit() {
        // The credit line shows only when the refund carries a credit; setDataToLayoutExtend
        // checks this same value before it reads the credit.
        return getFinanceData().getCredit() != null?View.VISIBLE:View.GONE;
    }

    @Override
    protected View getLayoutCreateFinance() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.refund_info_view_created, null);

        TextView createdAt = (TextView) view.findViewById(R.id.createdAt);
        TextView createdBy = (TextView) view.findViewById(R.id.createdBy);

        createdAt.setText(getStringCreatedAtWithTZ());
        createdBy.setText(getFinanceData().getCreatedByAccountName());

        return view;
    }

    @Override
    protected void setDataToLayoutExtend(View view) {
        super.setDataToLayoutExtend(view);

        // The check keeps getCredit from being read when the refund has no credit.
        if (getVisibilityLayoutRefundCredit() == View.VISIBLE) {
            TextView creditAmountView = (TextView) view.findViewById(R.id.creditAmount);

            String text = String.format(UIHelper.getResourceString(R.string.account_refund_credit),
                    Utils.formatPOSPrice(getFinanceData().getCredit().getAmount()));

            // Bold the amount between "of" and "was"
            SpannableString spSelection = new SpannableString(text);
            // The bold range starts two characters past the first "of" and ends at the first
            // "was", so the resource text must contain both words in that order.
            spSelection.setSpan(new BoldSpan(), text.indexOf("of") + 2, text.indexOf("was"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            creditAmountView.setText(spSelection);
        }
    }
}
