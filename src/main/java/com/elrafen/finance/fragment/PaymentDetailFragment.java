/*
 * Shows the details of a single payment. getViewInfoFinance supplies a summary panel of amounts,
 * fees, applied charges, unapplied percent, payment method and card, and getLayoutCreateFinance
 * supplies a creation panel that can link to the source sale order. The base detail fragment asks
 * for these views, then setFinanceInformation fills the summary, and getListItem supplies the
 * related charges. Every value is read through getFinanceData(). The note is read-only here, and
 * subclasses can change that through allowEditNoteView and getListenerEditNote.
 */
package com.elrafen.finance.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentMethod;
import com.elrafen.finance.view.FinanceEditNoteView;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.fragment.OrderDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentDetailFragment extends FinanceDetailFragment<PaymentInfo> {

    @Override
    protected View getViewInfoFinance() {
        return LayoutInflater.from(getContext()).inflate(R.layout.simulate_payment_info_view, null);
    }

    @Override
    protected List<? extends IFinancialItem> getListItem() {
        // Related items may be absent; an empty list is returned then, so the item list shows
        // nothing instead of failing.
        return getFinanceData().getRelatedItems() != null ? getFinanceData().getRelatedItems().getResult() : new ArrayList<>();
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
        TextView payAmount = view.findViewById(R.id.payAmount);
        TextView effectiveAmountView = view.findViewById(R.id.effectiveAmount);
        TextView chargesApplied = view.findViewById(R.id.chargesApplied);
        TextView upappliedAmount = view.findViewById(R.id.upappliedAmount);
        TextView extraFees = view.findViewById(R.id.extraFees);
        TextView includedFee = view.findViewById(R.id.includedFee);
        // This label text is replaced further down by getTextIncludedFee, which also colors it.
        includedFee.setText(String.format("Included Processing %s",
                FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));
        // For UK-region organizations the extra-fee row and its divider are hidden entirely.
        if (OrgContextManager.Companion.isUKOrgRegion()) {
            UIHelper.setGoneView(view.findViewById(R.id.vExtraFeeDivider), true);
            UIHelper.setGoneView(view.findViewById(R.id.rltExtraFee), true);
        }
        TextView percent = view.findViewById(R.id.percent);
        FinanceEditNoteView noteView = view.findViewById(R.id.noteView);
        TextView payMethod = view.findViewById(R.id.payMethod);
        TextView creditCard = view.findViewById(R.id.creditCard);

        payAmount.setText(Utils.formatPOSPrice(getFinanceData().getAmount()));
        effectiveAmountView.setText(Utils.formatPOSPrice(getFinanceData().getEffectiveAmount()));
        upappliedAmount.setText(Utils.formatPOSPrice(getFinanceData().getBalance()));
        // A positive unapplied balance is shown in blue; zero or less is shown in gray.
        upappliedAmount.setTextColor(UIHelper.getResourceColor(getFinanceData().getBalance() > 0d ? R.color.primary_blue : R.color.secondary_dark_gray));
        //charges applied
        int countChargesApplied = countChargesApplied(getFinanceData().getRelatedItems() != null ? getFinanceData().getRelatedItems().getResult() : new ArrayList<>());
        // The plural label is used only when the count is above one, so a count of zero shows the
        // singular label, for example "0 CHARGE".
        String chargesAppliedTitle = String.format("%s %s", countChargesApplied,
                UIHelper.getResourceString(countChargesApplied > 1 ? R.string.label_charges : R.string.label_charge).toUpperCase());
        SpannableString ss = new SpannableString(chargesAppliedTitle);
        // Example: count 3 gives "3 CHARGES". The text from index 2 to the end (the label) is
        // shrunk to 80%, and indices 0 to 2 (the digits and the space) are bold.
        ss.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(countChargesApplied).length() + 1, chargesAppliedTitle.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(countChargesApplied).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chargesApplied.setText(ss);

        //Extra fee
        extraFees.setVisibility(getFinanceData().getTotalProcessingFee() != null ? View.VISIBLE : View.GONE);
        //Included fee
        includedFee.setVisibility(!OrgContextManager.Companion.isUKOrgRegion() &&
                getFinanceData().getTotalProcessingFee() != null ? View.VISIBLE : View.GONE);
        //Set text
        if (extraFees.getVisibility() == View.VISIBLE)
            extraFees.setText(getTextFees());

        // The percent set next is unapplied balance divided by effective amount, rounded to a
        // whole number by adding 0.5 and then truncating: a balance of 25 on an effective amount
        // of 80 gives 31.25 + 0.5, shown as "(31%)".
        includedFee.setText(getTextIncludedFee());
        //percent
        percent.setText("(" + (int)((getFinanceData().getBalance() * 100d / getFinanceData().getEffectiveAmount()) + 0.5d) +"%)");

        // The editable flag and the listener come from overridable hooks, which here return false
        // and null.
        noteView.initData(getFinanceData().getDescription(), allowEditNoteView(), getListenerEditNote());
        noteView.setVisibility(getVisibilityLayoutDescription());

        //Set data payment method
        String paymentTitle = FinanceDataManager.paymentMethodTitle(getFinanceData().getPaymentMethod().name().toUpperCase());
        // With no title for the method, the field shows "N/A" with no icon and the card row is
        // hidden.
        if (TextUtils.isEmpty(paymentTitle)){
            payMethod.setText("N/A");
            payMethod.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            creditCard.setVisibility(View.GONE);
        }else {
            //text
            payMethod.setText(paymentTitle);
            //Icon
            payMethod.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getFinanceData().getPaymentMethod() == PaymentMethod.CreditCard ? UIHelper.getDrawable(R.drawable.ic_credit_card, 0.6f) :
                            getFinanceData().getPaymentMethod() == PaymentMethod.Cash ? UIHelper.getDrawable(R.drawable.ic_cash, 0.5f) :
                                    getFinanceData().getPaymentMethod() == PaymentMethod.Check || getFinanceData().getPaymentMethod() == PaymentMethod.ECheck ?
                                            UIHelper.getDrawable(R.drawable.ic_cheque, 0.5f) : UIHelper.getDrawable(R.drawable.ic_ach_card, 0.5f),
                    null, null, null);

            // Tinting compound drawables needs API 23; on older devices the icons keep their own
            // colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                payMethod.setCompoundDrawableTintList(UIHelper.getResourceColorStateList(R.color.primary_black));
            payMethod.setCompoundDrawablePadding((int)UIHelper.dpToPixel(5));
            // The card row is hidden for cash payments and shows card details for every other
            // method.
            creditCard.setVisibility(FinanceDataManager.isPaymentByCash(getFinanceData().getPaymentMethod().name()) ? View.GONE : View.VISIBLE);
            creditCard.setText(getInfoCreditCard());
        }

        // The tooltip text is built once and shown in a popover each time the info icon is tapped.
        String message = String.format("Processing %s for electronic Payment are based on the total Payment amount.",
                FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel());
        view.findViewById(R.id.showToolTip).setOnClickListener(tmp ->  {
            MsPopoverView.showInfoMessage(message, tmp, 1.0f, R.color.primary_white, R.color.black_transparent_balloon);
        });
    }

    protected String getInfoCreditCard() {
        // "N/A" is returned both when card info is missing and when the card type code is not
        // found in the client's card types.
        if (getFinanceData().getCardInfo() == null)
            return "N/A";

        ClientModuleData.CardType cardType = FinanceDataManager.getClientModuleData().getCardTypeByCode(getFinanceData().getCardInfo().getCardType());
        if (cardType == null)
            return "N/A";

        // When last4 is present, it is appended after a dash: a type name followed by "-4242";
        // otherwise only the type name is shown.
        return TextUtils.isEmpty(getFinanceData().getCardInfo().getLast4()) ? cardType.getName() : cardType.getName() + "-" + getFinanceData().getCardInfo().getLast4();
    }

    protected SpannableString getTextFees() {
        return FinanceUIUtils.formatProcessingFeeText(getContext(), getFinanceData().getTotalProcessingFee(), false);
    }

    protected SpannableString getTextIncludedFee() {
        // A null fee is treated as 0. A positive fee gives the included-fee label in red;
        // otherwise the label reads "No Extra Fees" in black.
        double tmp = getFinanceData().getTotalProcessingFee() == null ? 0d : getFinanceData().getTotalProcessingFee();
        SpannableString includedFeeStr = SpannableString.valueOf(tmp > 0 ?
                "Included Processing " + FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel() : "No Extra Fees");
        includedFeeStr.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(),
                tmp > 0 ? R.color.primary_red : R.color.primary_black)), 0,
                includedFeeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return includedFeeStr;
    }

    protected int getVisibilityLayoutDescription() {
        // The note view is hidden when the payment has no description.
        return TextUtils.isEmpty(getFinanceData().getDescription()) ? View.GONE : View.VISIBLE;
    }

    @Override
    protected int visibilityFinancialTypeItem() {
        return View.VISIBLE;
    }

    @Override
    protected View getLayoutCreateFinance() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_info_view_created, null);
        TextView financialType = view.findViewById(R.id.type);
        TextView source = view.findViewById(R.id.source);
        TextView createdAt = view.findViewById(R.id.createdAt);
        createdAt.setText(getStringCreatedAtWithTZ());
        FinancialItem financialItem = getFinanceData();
        financialType.setText(financialItem.getCreationMethod().toString());

        String titleSource = UIHelper.getResourceString(R.string.payment_info_on_demand);
        int colorTitle = UIHelper.getResourceColor(R.color.primary_black);
        int style = Typeface.NORMAL;
        // The source key is split on dashes and its last segment is used as the order number, so
        // "A-B-1057" shows "Order #1057". A key made only of dashes splits to an empty array and
        // keeps the on-demand title.
        if (!TextUtils.isEmpty(financialItem.getSourceKey())) {
            String[] tmp = financialItem.getSourceKey().split("-");
            if (tmp.length != 0) {
                titleSource = String.format("Order #%s", tmp[tmp.length - 1]);
                colorTitle = UIHelper.getResourceColor(R.color.primary_blue);
                source.setOnClickListener(view1 -> {
                    Bundle bundle = new Bundle();
                    // The order detail dialog is opened with the numeric source id, not with the
                    // segment shown in the title.
                    bundle.putInt("orderKey", financialItem.getSourceId().intValue());
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, "SALE ORDER DETAIL", OrderDetailFragment.class);
                });
                style = Typeface.BOLD;
            }
        }
        source.setText(titleSource);
        source.setTextColor(colorTitle);
        // Order sources are shown bold and blue and can be clicked; on-demand sources stay normal,
        // black and not clickable.
        source.setTypeface(null, style);
        return view;
    }

    protected boolean allowEditNoteView() {
        // The note is read-only here; subclasses can return true together with a listener from
        // getListenerEditNote.
        return false;
    }

    @Override
    protected String getAnalyticsAction() {
        return "payment_details";
    }

    @Override
    protected String getAnalyticsCategory() {
        return "billing_summary_payment_details";
    }

    @Override
    protected String getAnalyticsName() {
        return "Billing Summary - " + "Payment Details";
    }

    protected FinanceEditNoteView.FinanceEditNoteListener getListenerEditNote() {
        return null;
    }
}
