/*
 * Shows one credit in the shared finance detail screen. It inflates credit_info_view, supplies the
 * related items and refund totals from the loaded CreditInfo, and fills in the amount, unapplied
 * balance, applied-charge count, unapplied percentage and note. The note is read-only here;
 * subclasses can override allowEditNoteView, getListenerEditNote and
 * getVisibilityLayoutDescription to change that.
 */
package com.elrafen.finance.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreditDetailFragment extends FinanceDetailFragment<CreditInfo>{

    @Override
    protected View getViewInfoFinance() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so no container layout params are applied to the root.
        return inflater.inflate(R.layout.credit_info_view, null);
    }

    @Override
    protected List<? extends IFinancialItem> getListItem() {
        // Falls back to an empty list when there are no related items. Note that
        // setFinanceInformation applies the same check to getRelatedItems().
        return getFinanceData().getRelatedItems() == null ? new ArrayList<>() :getFinanceData().getRelatedItems().getResult();
    }

    @Override
    protected int getColorTitleItem() {
        return R.color.primary_blue;
    }

    @Override
    protected Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return getFinanceData().getRefundedTotalByChargeIdMap();
    }

    @Override
    protected void setFinanceInformation(View view) {
        TextView creditAmount = view.findViewById(R.id.creditAmount);
        TextView chargesApplied = view.findViewById(R.id.chargesApplied);
        TextView upappliedAmount = view.findViewById(R.id.upappliedAmount);
        TextView tvPercent = view.findViewById(R.id.percent);
        FinanceEditNoteView noteView = view.findViewById(R.id.noteView);
        creditAmount.setText(Utils.formatPOSPrice(getFinanceData().getAmount()));
        upappliedAmount.setText(Utils.formatPOSPrice(getFinanceData().getBalance()));
        // A positive balance is shown in blue; zero or a negative balance is shown in gray.
        upappliedAmount.setTextColor(UIHelper.getResourceColor(getFinanceData().getBalance() > 0 ? R.color.primary_blue : R.color.secondary_dark_gray));
        int numberChargesApplied = getFinanceData().getRelatedItems() == null ? 0 : countChargesApplied(getFinanceData().getRelatedItems().getResult());
        // The singular label is used for 0 or 1 and the plural only above 1, e.g. 2 gives "2 "
        // followed by the upper-cased plural label.
        String resource = UIHelper.getResourceString(numberChargesApplied > 1 ? R.string.label_charges : R.string.label_charge);
        resource = resource.toUpperCase();
        String display = numberChargesApplied + " " + resource;
        // The leading number is bold; the label after it is drawn smaller
        int numberLength = String.valueOf(numberChargesApplied).length();
        SpannableString spannableString = new SpannableString(display);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), numberLength, display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chargesApplied.setText(spannableString);
        // The unapplied share of the amount is rounded by adding 0.5 before the int cast, e.g.
        // balance 25 and amount 60 give 41.67 + 0.5 = 42.17, shown as "(42%)".
        tvPercent.setText("(" + (int) (getFinanceData().getBalance() * 100.0 / getFinanceData().getAmount() + 0.5) + "%" +")");
        noteView.initData(getFinanceData().getDescription(), allowEditNoteView(), getListenerEditNote());
        noteView.setVisibility(getVisibilityLayoutDescription());
    }

    protected int getVisibilityLayoutDescription(){
        return TextUtils.isEmpty(getFinanceData().getDescription()) ? View.GONE : View.VISIBLE;
    }

    @Override
    protected int visibilityFinancialTypeItem(){
        return View.VISIBLE;
    }

    protected boolean allowEditNoteView(){
        // Read-only by default, matching getListenerEditNote returning null.
        return false;
    }

    @Override
    protected String getAnalyticsAction() {
        return "credit_details";
    }

    @Override
    protected String getAnalyticsCategory() {
        return "billing_summary_credit_details";
    }

    @Override
    protected String getAnalyticsName() {
        return "Billing Summary - Credit Details";
    }

    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote(){
        return null;
    }
}
