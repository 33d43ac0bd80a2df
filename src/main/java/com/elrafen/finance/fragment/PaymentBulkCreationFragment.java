/*
 * Builds the form for posting one payment to every selected account at once, plugging into the
 * generic bulk-creation flow of its base class. getViewMain inflates the layout, binds the widgets
 * and calls setInfomationView to set the defaults. onCheckedChanged keeps the two payment-type
 * radio buttons mutually exclusive and dims or enables the amount entry. Pressing post runs
 * checkBeforeBulkActionPayment and only then calls bulkCreationAction. setDataBulkCreationParam
 * copies the form into the request, and isDataChange reports whether the user has moved the form
 * away from its defaults.
 */
package com.elrafen.finance.fragment;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.PaymentBulkCreationParam;
import com.elrafen.finance.model.PaymentBulkCreationResult;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.InputFilterMinMax;

public class PaymentBulkCreationFragment extends BulkCreationFragment<PaymentBulkCreationParam, PaymentBulkCreationResult> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
    private EditText titlePayment;
    private EditText description;
    private MsNumberEditText amount;
    private RadioButton payOutstanding;
    private RadioButton paySpecific;
    private LinearLayout llInputAmount;
    private CheckBox skipProcessingFee;
    private ODButton cancel;
    private ODButton postPayment;
    private ODTextView signCurrency;

    @Override
    protected String getTexttype() {
        // Singular or plural depends on how many account ids were selected: one account (or none)
        // gives "payment", two or more give "payments".
        return accountIds.length > 1? "payments" : "payment";
    }

    @Override
    protected View getViewMain() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bulk_creation_payment_view, null, false);
        titlePayment = view.findViewById(R.id.titlePayment);
        description = view.findViewById(R.id.description);
        llInputAmount = view.findViewById(R.id.llInputAmount);
        amount = view.findViewById(R.id.amount);
        // The filter only stops typed values from going below zero; the 0.5 minimum for a specific
        // amount is checked separately when posting.
        amount.setFilters(new InputFilter[] {new InputFilterMinMax(0.0, Double.MAX_VALUE)});
        payOutstanding = view.findViewById(R.id.payOutstanding);
        paySpecific = view.findViewById(R.id.paySpecific);
        skipProcessingFee = view.findViewById(R.id.skipProcessingFee);
        // The checkbox wording takes the client's configured fee label, so it matches the term
        // used elsewhere for electronic processing fees.
        skipProcessingFee.setText(String.format("Skip Electronic Processing %s",
                FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));
        cancel = view.findViewById(R.id.cancel);
        postPayment = view.findViewById(R.id.postPayment);
        signCurrency = view.findViewById(R.id.signCurrency);

        // Must run after every findViewById above, because it reads and configures these fields.
        setInfomationView();
        return view;
    }

    private void setInfomationView(){
        String textPay = "Pay OUTSTANDING BALANCE";
        SpannableString text = new SpannableString(textPay);
        // The bold span starts at index 4, just after "Pay ", so only "OUTSTANDING BALANCE" is
        // bold; changing the leading word means changing this offset too.
        text.setSpan(new BoldSpan(), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        payOutstanding.setText(text);
        signCurrency.setText(ApplicationDataManager.getCurrencySign());
        payOutstanding.setOnCheckedChangeListener(this::onCheckedChanged);
        paySpecific.setOnCheckedChangeListener(this::onCheckedChanged);

        cancel.setOnClickListener(this::onClick);
        postPayment.setOnClickListener(this::onClick);

        // Checking this after the listeners are attached fires onCheckedChanged, which unchecks
        // the specific option and dims and disables the amount, so the form opens in
        // outstanding-balance mode.
        payOutstanding.setChecked(true);
        // The skip option is hidden when processing fees are unavailable, and it starts unchecked
        // so that isDataChange begins false.
        UIHelper.setGoneView(skipProcessingFee, !FinanceDataManager.isProcessingFeeAvailable());
        skipProcessingFee.setChecked(false);
    }

    @Override
    protected PaymentBulkCreationParam getBulkCreationParam() {
        return new PaymentBulkCreationParam();
    }

    @Override
    protected Class<PaymentBulkCreationResult> getDataResultType() {
        return PaymentBulkCreationResult.class;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both listeners are detached while the partner button is toggled, so its setChecked call
        // does not re-enter this method; they are reattached at the end. Example: tapping
        // paySpecific (isChecked true) sets payOutstanding to false and enables the amount field.
        payOutstanding.setOnCheckedChangeListener(null);
        paySpecific.setOnCheckedChangeListener(null);
        int id = buttonView.getId();
        if (id == R.id.payOutstanding) {
            paySpecific.setChecked(!isChecked);
            setupViewPaymentType(true);
        } else if (id == R.id.paySpecific) {
            payOutstanding.setChecked(!isChecked);
            setupViewPaymentType(false);
        }
        payOutstanding.setOnCheckedChangeListener(this::onCheckedChanged);
        paySpecific.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    private void setupViewPaymentType(boolean isPayOutstanding){
        if (isPayOutstanding){
            payOutstanding.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            paySpecific.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            // Outstanding mode dims the amount row to half opacity and disables typing, but any
            // amount already entered stays in the field.
            llInputAmount.setAlpha(0.5f);
            amount.setEnabled(false);
        }else {
            payOutstanding.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            paySpecific.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            llInputAmount.setAlpha(1f);
            amount.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.postPayment) {
            bulkActionPayment();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    private void bulkActionPayment() {
        // Posting goes ahead only when the title and amount checks pass; otherwise an info dialog
        // has already been shown.
        if (checkBeforeBulkActionPayment())
            bulkCreationAction();
    }

    private boolean checkBeforeBulkActionPayment() {
        //Title must not be empty
        if (TextUtils.isEmpty(titlePayment.getText())){
            DialogHelper.displayInfoDialog(getActivity(),"Please input title");
            return false;
        }
        // The amount is checked only in specific mode. A value of 0.4 is rejected, while 0.5
        // passes.
        if (paySpecific.isChecked() && amount.getDoubleValue() < 0.5){
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(),"The payment amount must be greater than 0.5");
            return false;

        }
        return true;
    }

    @Override
    protected void setDataBulkCreationParam() {
        // The base fields are filled first, then the payment-specific fields are added on top.
        super.setDataBulkCreationParam();
        bulkCreationParam.setPayOutstandingBalance(payOutstanding.isChecked());
        // The skip flag is forced false when fees are unavailable, even if the hidden checkbox is
        // checked.
        boolean isSkip = FinanceDataManager.isProcessingFeeAvailable() && skipProcessingFee.isChecked();
        bulkCreationParam.setSkipProcessingFee(isSkip);
        // The amount is sent in both modes; the outstanding-balance flag set above tells the
        // receiver which one applies.
        bulkCreationParam.setPaymentAmount(amount.getDoubleValue());
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setTitle(titlePayment.getText().toString());
        paymentInfo.setDescription(description.getText().toString());
        bulkCreationParam.setPayment(paymentInfo);
    }

    @Override
    protected boolean isDataChange() {
        // The defaults are an empty title and description, outstanding balance selected and skip
        // unchecked, and any departure from them counts as a change. An amount typed on its own is
        // not counted.
        return !TextUtils.isEmpty(titlePayment.getText()) ||
                !TextUtils.isEmpty(description.getText()) ||
                paySpecific.isChecked() ||
                skipProcessingFee.isChecked();
    }

    @Override
    protected String getAnalyticsAction() {
        return "bulk_payments";
    }

    @Override
    protected String getTextReminder() {
        return "Payment will be posted to each selected account using their preferred payment method.";
    }

    @Override
    public String getTitle() {
        return "BULK POST PAYMENTS";
    }
}
