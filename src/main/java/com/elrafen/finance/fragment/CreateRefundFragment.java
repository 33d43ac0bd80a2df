/*
 * Shows a refund form for one payment and submits it. The user picks a full or partial refund, can
 * add the electronic processing fee, can issue a refund credit or skip electronic processing, and
 * can choose a charge category for the credit. onViewCreated binds the views, showInfoRefund fills
 * in the payment figures and disables the options, and handleChargeCategory fills the spinner.
 * Check changes and charge-list notifications go through updateResultRefundAllCase, which picks
 * the active mode and gives updateResultRefund the refund total, the unapplied amount left and the
 * new balance. processRefund copies the form state into the RefundInfo output and sends it through
 * FinanceDataManager, and the reply opens a result dialog whose bundle holds the same totals.
 */
package com.elrafen.finance.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FinanceRefundResultDialog;
import com.elrafen.finance.model.Charge;
import com.elrafen.finance.model.ChargeCategory;
import com.elrafen.finance.model.ChargeCategorySpinnerItem;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.model.RefundRequisiteData;
import com.elrafen.finance.view.RefundTargetChargeListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.widget.InputFilterMinMax;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.function.ToDoubleFunction;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance handles every listener role: checkbox and radio changes, button clicks, charge-list
 * notifications through update, and spinner selection. The input of type RefundRequisiteData is
 * read through getIntput, and the RefundInfo output comes from createOutput.
 */
public class CreateRefundFragment extends CreateFinanceDetailFragment<RefundRequisiteData, RefundInfo> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Observer , AdapterView.OnItemSelectedListener {

    private TextView originalAmount, unappliedAmount,unappliedAmount2,percentage,countRefundHistory;
    private RadioButton fullRefund,partialRefund;
    private View llFullRefund,llPartialRefund,llInfoPartialRefund;
    private RefundTargetChargeListView listRefundCharge;
    private TextView noRefundCharge;
    /**
     * issueFullRefundCreditOption starts disabled and is re-enabled only through
     * setEnabledIssueRefundCreditOption; skipElectronicOption starts disabled and is enabled once
     * either refund mode is chosen.
     */
    private CheckBox issueFullRefundCreditOption,skipElectronicOption,refundElectronicProcessingFeeOption;
    private MsNumberEditText inputUnappliedAmount;
    /**
     * processRefund is both the submit view and the name of the submit method; updateResultRefund
     * hides the view whenever the computed refund is not above zero.
     */
    private View llCCProcessing,llCBSkipElectronic,processRefund;
    private TextView llProcessingFeeRefund,tvElectronicpProcessing,refundAmount,newUnappliedAmount,newBalance,signCurrency;
    private  ODTextView tvChargeCategory;
    private LinearLayout llChargeCategory;
    private Spinner spnChargeCategory;


    @Override
    protected int getLayoutId() {
        return R.layout.create_refund_info;
    }

    @Override
    protected RefundInfo createOutput() {
        return new RefundInfo();
    }

    /**
     * Binding order matters: the views must be found before showInfoRefund writes into them, and
     * the charge-list callback must be set before the list can report selections.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        originalAmount = view.findViewById(R.id.originalAmount);
        unappliedAmount = view.findViewById(R.id.unappliedAmount);
        unappliedAmount2 = view.findViewById(R.id.unappliedAmount2);
        percentage = view.findViewById(R.id.percentage);
        countRefundHistory = view.findViewById(R.id.countRefundHistory);

        fullRefund = view.findViewById(R.id.fullRefund);
        partialRefund = view.findViewById(R.id.partialRefund);
        llFullRefund = view.findViewById(R.id.llFullRefund);
        llPartialRefund = view.findViewById(R.id.llPartialRefund);
        llInfoPartialRefund = view.findViewById(R.id.llInfoPartialRefund);

        listRefundCharge = view.findViewById(R.id.listRefundCharge);
        // The charge list allows several selected charges; in partial mode each selected charge
        // adds its typed refund amount to the total.
        listRefundCharge.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        // Any selection or amount change in the list calls update, which recomputes the totals for
        // the active mode.
        listRefundCharge.setNotifyDataChange(this::update);
        noRefundCharge = view.findViewById(R.id.noRefundCharge);
        issueFullRefundCreditOption = view.findViewById(R.id.issueFullRefundCreditOption);
        skipElectronicOption = view.findViewById(R.id.skipElectronicOption);
        refundElectronicProcessingFeeOption = view.findViewById(R.id.refundElectronicProcessingFeeOption);

        processRefund = view.findViewById(R.id.processRefund);
        inputUnappliedAmount = view.findViewById(R.id.inputUnappliedAmount);

        llCCProcessing = view.findViewById(R.id.llCCProcessing);
        llCBSkipElectronic = view.findViewById(R.id.llCBSkipElectronic);
        llProcessingFeeRefund = view.findViewById(R.id.llProcessingFeeRefund);
        // The fee label comes from the client module data, so the wording follows whatever that
        // data calls the processing fee.
        llProcessingFeeRefund.setText(String.format("Processing %s will not be refunded.", FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel()));

        tvElectronicpProcessing = view.findViewById(R.id.tvElectronicpProcessing);
        refundAmount = view.findViewById(R.id.refundAmount);
        newUnappliedAmount = view.findViewById(R.id.newUnappliedAmount);
        newBalance = view.findViewById(R.id.newBalance);
        signCurrency = view.findViewById(R.id.signCurrency);


        view.findViewById(R.id.showToolTipSkipElectronic).setOnClickListener(this::onClick);
        view.findViewById(R.id.showToolTip).setOnClickListener(this::onClick);
        view.findViewById(R.id.cancel).setOnClickListener(this::onClick);
        processRefund.setOnClickListener(this::onClick);

        // All five buttons share onCheckedChanged, which detaches these same listeners while it
        // runs and reattaches them at the end.
        fullRefund.setOnCheckedChangeListener(this::onCheckedChanged);
        partialRefund.setOnCheckedChangeListener(this::onCheckedChanged);
        refundElectronicProcessingFeeOption.setOnCheckedChangeListener(this::onCheckedChanged);
        issueFullRefundCreditOption.setOnCheckedChangeListener(this::onCheckedChanged);
        skipElectronicOption.setOnCheckedChangeListener(this::onCheckedChanged);
        showInfoRefund();
        handleChargeCategory(view);
    }

    /**
     * Fills the charge-category spinner and preselects the default category. The text and spinner
     * start non-clickable; onCheckedChanged makes them clickable only while the refund-credit box
     * is checked.
     */
    private void handleChargeCategory(final View view) {
        tvChargeCategory = view.findViewById(R.id.tvChargeCategory);
        spnChargeCategory = view.findViewById(R.id.spnChargeCategory);
        llChargeCategory = view.findViewById(R.id.llChargeCategory);
        UIHelper.setClickableViewStatusNotFocus(tvChargeCategory, false);
        UIHelper.setClickableViewStatusNotFocus(spnChargeCategory, false);

        List<ChargeCategory> chargeCategories = getIntput().getChargeCategoryList();
        // With no categories the whole row is hidden, but the spinner is still given an adapter,
        // so getSelectedItemSpinner keeps working.
        llChargeCategory.setVisibility(CollectionUtils.isEmpty(chargeCategories) ? View.GONE : View.VISIBLE);

        Custom2SpinnerAdapter spinnerAdapter = new Custom2SpinnerAdapter(getContext(), R.layout.spinner_textview, getChargeCategoryItems());
        spinnerAdapter.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_charge_hint));
        spnChargeCategory.setAdapter(spinnerAdapter);
        spnChargeCategory.setOnItemSelectedListener(this);

        Integer defaultId = getIntput().getDefaultRefundCreditChargeCategoryId();
        // The found index is shifted by one, which treats position 0 as the placeholder slot. For
        // example, a default id at index 2 selects position 3. An id that is not found gives -1 +
        // 1 = 0, the placeholder, and a null default also selects 0.
        spnChargeCategory.setSelection(defaultId != null ? Math.max(findChargeCategoryIndex(chargeCategories, defaultId) + 1, 0) : 0);
    }

    /**
     * Stores the chosen position in the adapter. processRefund reads it back through
     * getSelectedItemSpinner to get the credit charge category id.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Custom2SpinnerAdapter spinnerAdapter = (Custom2SpinnerAdapter) adapterView.getAdapter();
        spinnerAdapter.setSelectedItemPosition(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Linear search by category id; returns -1 for an empty or null list or when no category
     * matches.
     */
    private int findChargeCategoryIndex(List<ChargeCategory> categories, int id) {
        if (CollectionUtils.isEmpty(categories)) return -1;
        for (int i = 0; i < categories.size(); i ++) {
            if (categories.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * Fills the read-only payment summary and resets the form to its starting state. Neither mode
     * is selected, the credit and skip-electronic options are disabled, and the result row shows a
     * refund of 0, the full unapplied amount and the current balance due, so the submit view is
     * hidden.
     */
    private void showInfoRefund() {
        signCurrency.setText(ApplicationDataManager.getCurrencySign());
        originalAmount.setText(Utils.formatPOSPrice(getIntput().getPayment().getEffectiveAmount()));
        double unappliedAmountValue = getUnappliedAmount();
        unappliedAmount.setText(Utils.formatPOSPrice(unappliedAmountValue));
        unappliedAmount.setTextColor(UIHelper.getResourceColor(unappliedAmountValue == 0 ? R.color.gray : R.color.primary_blue));
        // Adding 0.5 before the int cast rounds to the nearest whole percent. For example, 25
        // unapplied of 80 gives 31.25 + 0.5 = 31.75, which displays as 31%.
        percentage.setText("("+(int) (100 * unappliedAmountValue / getIntput().getPayment().getEffectiveAmount() + 0.5 ) + "%)");
        // A null refund list shows "0 REFUND", a count of 1 shows "1 REFUND", and any other count
        // uses the plural, e.g. "3 REFUNDS".
        countRefundHistory.setText(getIntput().getRefundList() == null ?  "0 REFUND" : getIntput().getRefundList().getCount() == 1  ? getIntput().getRefundList().getCount() + " REFUND" : getIntput().getRefundList().getCount() +" REFUNDS");
        countRefundHistory.setTextColor(UIHelper.getResourceColor( getIntput().getRefundList() == null? R.color.gray : R.color.primary_black));
        // The number of charges that can be refunded drives the plural form of the full-refund
        // label and whether the charge list or the "no charges" text is shown.
        int size = getIntput().countRefundAppliedCharge();
        String fullRefundText = String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.create_refund_full, size), size,Utils.formatPOSPrice(unappliedAmountValue));
        fullRefund.setText(fullRefundText);

        inputUnappliedAmount.setFilters(new InputFilter[]{new InputFilterMinMax(0d, unappliedAmountValue)});
        // With nothing unapplied, the field stays at 0, and the block below greys it out and
        // makes it non-clickable. The min/max filter above restricts typed input to the
        // range 0 through the unapplied amount.
        inputUnappliedAmount.setValue(0);
        inputUnappliedAmount.setBackgroundColor(UIHelper.getResourceColor(unappliedAmountValue > 0 ? R.color.primary_white : R.color.ultra_gray));
        UIHelper.setClickableViewStatusNotAlpha(inputUnappliedAmount, unappliedAmountValue > 0);
        inputUnappliedAmount.setTextColor(UIHelper.getResourceColor(unappliedAmountValue > 0 ? R.color.primary_blue : R.color.gray));

        unappliedAmount2.setText("(of " + Utils.formatPOSPrice(unappliedAmountValue) + ")");

        listRefundCharge.setItems(getIntput().getChargeListForRefund());
        listRefundCharge.setVisibility(size > 0 ? View.VISIBLE:View.GONE);
        noRefundCharge.setVisibility(size > 0 ? View.GONE:View.VISIBLE);
        llInfoPartialRefund.setVisibility(View.GONE);
        updateResultRefund(0d, unappliedAmountValue, getIntput().getBalanceDue());
        llCCProcessing.setVisibility(getIntput().isCCProcessing() ? View.VISIBLE : View.GONE);
        llCBSkipElectronic.setVisibility(getIntput().isCCProcessing() ? View.VISIBLE : View.GONE);
        // The fee checkbox and the "will not be refunded" note appear only when the fee is
        // refundable. The box is reset to unchecked, so the fee is left out of the totals until
        // the user opts in.
        refundElectronicProcessingFeeOption.setVisibility(getIntput().isProcessingFeeRefundable() ? View.VISIBLE : View.GONE);
        llProcessingFeeRefund.setVisibility(getIntput().isProcessingFeeRefundable() ? View.VISIBLE : View.GONE);
        if (getIntput().isProcessingFeeRefundable()){
            refundElectronicProcessingFeeOption.setText(String.format("Refund Electronic Processing %s (%s)", FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel(), Utils.formatPOSPrice(getIntput().getProcessingFeeAmount())));
            refundElectronicProcessingFeeOption.setChecked(false);
        }
        issueFullRefundCreditOption.setEnabled(false);
        setEnabledSkipElectronicOption(false);
    }

    /**
     * Acts only when the payment has at least one target charge; otherwise the credit box keeps
     * its current enabled and checked state. Disabling it also unchecks it, so a disabled box can
     * never leave the credit applied to the totals.
     */
    private void setEnabledIssueRefundCreditOption(boolean enable){
        if (getIntput().getTargetChargeList() != null && getIntput().getTargetChargeList().getCount() > 0) {
            issueFullRefundCreditOption.setEnabled(enable);
            if (!enable) issueFullRefundCreditOption.setChecked(false);
        }
    }


    private void setEnabledSkipElectronicOption( boolean enable){
        skipElectronicOption.setEnabled(enable);
    }
    /**
     * The payment balance is negative when money is unapplied, so its absolute value is used. For
     * example, a balance of -25 gives 25 unapplied, and a positive balance is returned unchanged.
     */
    private double getUnappliedAmount(){
        return  (getIntput().getPayment().getBalance() < 0 ?  getIntput().getPayment().getBalance() * -1 : getIntput().getPayment().getBalance() );
    }

    /**
     * Writes the three result figures and colours them: a zero figure is grey, and a non-zero
     * refund or unapplied amount is blue. The new balance is red when positive (still owed) and
     * green when negative. The submit view is shown only for a refund above zero.
     */
    private void updateResultRefund(double valueRefundAmount, double valueUnappliedAmount, double valueNewBalance){
        refundAmount.setTextColor(UIHelper.getResourceColor(valueRefundAmount == 0 ? R.color.gray : R.color.primary_blue));
        newUnappliedAmount.setTextColor(UIHelper.getResourceColor(valueUnappliedAmount == 0 ? R.color.gray : R.color.primary_blue));
        newBalance.setTextColor(UIHelper.getResourceColor(valueNewBalance == 0 ? R.color.gray :
                valueNewBalance > 0 ? R.color.primary_red : R.color.primary_green));

        refundAmount.setText(Utils.formatPOSPrice(valueRefundAmount));
        newUnappliedAmount.setText(Utils.formatPOSPrice(valueUnappliedAmount));
        newBalance.setText(Utils.formatPOSPrice(valueNewBalance));
        processRefund.setVisibility(valueRefundAmount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Styles the full-refund row. When selected, the text keeps blue overall, but the first 12
     * characters become bold black, and the "&" and everything from "unapplied" to the end become
     * black. These offsets rely on the formatted plural label containing "&" and "unapplied".
     */
    private void selectFullRefund(boolean selected){
        if (!selected){
            llFullRefund.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            fullRefund.setTextColor(UIHelper.getResourceColor(R.color.gray));
            return;
        }

        // The spans are built on the label's current text, so fullRefund must already hold the
        // formatted text set in showInfoRefund.
        String strOriginal = fullRefund.getText().toString();
        SpannableString spannable = new SpannableString(strOriginal);
        llFullRefund.setBackgroundColor(Color.parseColor("#dfdfe7"));
        fullRefund.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
        spannable.setSpan(new BoldSpan(),0,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), strOriginal.indexOf("&"), strOriginal.indexOf("&")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), strOriginal.indexOf("unapplied"), strOriginal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullRefund.setText(spannable);
    }

    /**
     * Partial mode also shows the partial-amount panel; deselecting hides it again.
     */
    private void selectPartialRefund(boolean selected){
        llInfoPartialRefund.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (!selected){
            llPartialRefund.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            partialRefund.setTextColor(UIHelper.getResourceColor(R.color.gray));
            partialRefund.setTypeface(Typeface.DEFAULT);
        }else {
            llPartialRefund.setBackgroundColor(Color.parseColor("#dfdfe7"));
            partialRefund.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            partialRefund.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners are detached first because the branches below call setChecked on the other
        // radio button. Without this, toggling full refund would fire onCheckedChanged for partial
        // refund, which would reverse the first change.
        fullRefund.setOnCheckedChangeListener(null);
        partialRefund.setOnCheckedChangeListener(null);
        refundElectronicProcessingFeeOption.setOnCheckedChangeListener(null);
        issueFullRefundCreditOption.setOnCheckedChangeListener(null);
        skipElectronicOption.setOnCheckedChangeListener(null);

        int id = buttonView.getId();
        if (id == R.id.fullRefund) {
            selectFullRefund(isChecked);
            selectPartialRefund(!isChecked);
            // The two radio buttons are kept mutually exclusive by hand: checking full unchecks
            // partial, and the partial branch does the reverse.
            partialRefund.setChecked(!isChecked);
            setEnabledIssueRefundCreditOption(true);
            setEnabledSkipElectronicOption(true);
            // Each mode switch recomputes totals straight away for the newly selected mode.
            updateResultFullRefund();
        } else if (id == R.id.partialRefund) {
            selectFullRefund(!isChecked);
            selectPartialRefund(isChecked);
            fullRefund.setChecked(!isChecked);
            // Entering partial mode disables and unchecks the credit option;
            // updateResultPartialRefund enables it again once the partial total is above zero.
            setEnabledIssueRefundCreditOption(false);
            setEnabledSkipElectronicOption( true);
            updateResultPartialRefund();
        } else if (id == R.id.refundElectronicProcessingFeeOption) {
            llProcessingFeeRefund.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            updateResultRefundAllCase();
        } else if (id == R.id.issueFullRefundCreditOption) {
            updateResultRefundAllCase();
            // The charge-category choice is clickable only while a refund credit is being issued,
            // because processRefund sends the category only in that case.
            UIHelper.setClickableViewStatusNotFocus(tvChargeCategory, isChecked);
            UIHelper.setClickableViewStatusNotFocus(spnChargeCategory, isChecked);
        } else if (id == R.id.skipElectronicOption) {
            // Only the message text changes here; the box's state is read when the refund is
            // submitted.
            tvElectronicpProcessing.setText(String.format("Electronic processing will %sbe performed.", isChecked ? "NOT ": ""));
        }

        fullRefund.setOnCheckedChangeListener(this::onCheckedChanged);
        partialRefund.setOnCheckedChangeListener(this::onCheckedChanged);
        refundElectronicProcessingFeeOption.setOnCheckedChangeListener(this::onCheckedChanged);
        issueFullRefundCreditOption.setOnCheckedChangeListener(this::onCheckedChanged);
        skipElectronicOption.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     *  Unless a Refund Credit is issued, the refunded amount is added to the new balance.
     */
    private void updateResultFullRefund(){
        // A full refund takes every refundable charge's whole balance plus all of the unapplied
        // amount. For example, charge balances of 10 and 15 plus 5 unapplied give 30. With a fee
        // of 2 included, the refund shows 32 and the unapplied amount left shows 0. The new
        // balance is balanceDue + 30, or balanceDue unchanged when a credit is issued.
        double totalCharge = getTotalRefundAmount(charge -> charge.getBalance(), listRefundCharge.getCharges());
        double totalAmountRefund  = totalCharge + getUnappliedAmount();
        double newBalanceResult = getIntput().getBalanceDue() + (issueFullRefundCreditOption.isChecked() ? 0 : totalAmountRefund);
        updateResultRefund(totalAmountRefund + getProcessingFeeAmount(), 0, newBalanceResult);
    }

    /**
     * Partial total = typed refund amounts of the selected charges + the typed unapplied amount.
     * For example, 6 on one selected charge plus 4 of 5 unapplied gives 10, leaves 1 unapplied,
     * and adds 10 to the balance unless the credit box is checked. A total of 0 disables and
     * unchecks the credit option.
     */
    private void updateResultPartialRefund(){
        double inputUnapplied = inputUnappliedAmount.getDoubleValue();
        double totalRefundCharge = getTotalRefundAmount(charge -> charge.getInputRefundAmount(), listRefundCharge.getAllSelectedItems());
        double totalAmountRefund = totalRefundCharge + inputUnapplied;
        setEnabledIssueRefundCreditOption(totalAmountRefund > 0);
        double newBalanceResult = getIntput().getBalanceDue() + (!issueFullRefundCreditOption.isChecked() ? totalAmountRefund : 0);
        updateResultRefund(totalAmountRefund + getProcessingFeeAmount(), getUnappliedAmount() - inputUnapplied, newBalanceResult);
    }

    /**
     * Used when neither mode is selected, so only the processing fee can be refunded. The balance
     * due is left as it is.
     */
    private void updateResultProcessingFeeRefund(){
        updateResultRefund(getProcessingFeeAmount(), 0 , getIntput().getBalanceDue());
    }

    /**
     * Single place where the active mode is chosen. Partial is checked first, then full, and
     * otherwise only the fee.
     */
    private void updateResultRefundAllCase(){
        if (partialRefund.isChecked()) {
            updateResultPartialRefund();
        }else if (fullRefund.isChecked()) {
            updateResultFullRefund();
        }else {
            updateResultProcessingFeeRefund();
        }
    }

    /**
     * The fee counts only when it is refundable and its box is checked; otherwise it adds 0 to
     * every total.
     */
    private  double getProcessingFeeAmount(){
        return getIntput().isProcessingFeeRefundable() && refundElectronicProcessingFeeOption.isChecked() ? getIntput().getProcessingFeeAmount() : 0;
    }

    /**
     * Sums the mapper's value over the charges. Full mode passes each charge's balance and partial
     * mode passes each typed refund amount. A null list gives 0.
     */
    public double getTotalRefundAmount(ToDoubleFunction<Charge> mapper, List<Charge> charges){
        double total = 0;
        if (charges == null) return total;
        for (Charge charge : charges) {
            total += mapper.applyAsDouble(charge);
        }
        return total ;
    }

    /**
     * Copies the form state into the output and sends it. Per-charge id and amount pairs are added
     * only in partial mode, so a full refund sends an empty charge list and an unapplied amount of
     * 0.
     */
    private void processRefund(){
        List<Map<String,Object>> listCharges = new ArrayList<>();
        getOutput().setPaymentId(getIntput().getPayment().getId());
        getOutput().setAccountId(getIntput().getPayment().getAccountId());
        getOutput().setIssueRefundCreditOption(issueFullRefundCreditOption.isChecked());
        getOutput().setSkipElectronicProcess(skipElectronicOption.isChecked());
        getOutput().setFullRefundOption(fullRefund.isChecked());
        getOutput().setProcessingFeeIncluded(refundElectronicProcessingFeeOption.isChecked());
        getOutput().setUnappliedPaymentAmount(fullRefund.isChecked() ? 0 : inputUnappliedAmount.getDoubleValue());
        // The credit charge category is set only when the credit box is checked and a spinner item
        // is selected.
        if (issueFullRefundCreditOption.isChecked() && getSelectedItemSpinner(spnChargeCategory) != null) {
            getOutput().setCreditChargeCategoryId(getSelectedItemSpinner(spnChargeCategory).getId());
        }

        if (partialRefund.isChecked()){
            for (Charge charge : listRefundCharge.getAllSelectedItems()) {
                Map<String,Object> map = new HashMap<>();
                map.put("id",charge.getId());
                map.put("amount",charge.getInputRefundAmount());
                listCharges.add(map);
            }
        }

        FinanceDataManager.issueRefund(getOutput(), listCharges, new BaseDataManager.DataManagerListener<List<RefundInfo>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<RefundInfo> result) {
                        // The finance-info-changed event is posted before the result dialog opens,
                        // so other screens can refresh their figures.
                        EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"));
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(CreateRefundFragment.this.getContext(), getBundleRefundSuccess(result), "Refund Success", FinanceRefundResultDialog.class);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(CreateRefundFragment.this.getContext(), getBundleRefundFail(errorMessage), "Refund Process", FinanceRefundResultDialog.class);
                    }
                }, getDefaultProgressWatcher());
    }

    /**
     * Builds the success dialog's bundle, repeating the totals the form displayed. In full mode
     * the refund is all charge balances plus all unapplied; in partial mode it is the typed
     * amounts. The fee is added to the refunded amount but not to the balance due, and the refund
     * amount is added to the balance only when no credit is issued.
     */
    private Bundle getBundleRefundSuccess(List<RefundInfo> result){
        String refundType;

        double inputUnapplied = partialRefund.isChecked() ? inputUnappliedAmount.getDoubleValue() : 0;
        double totalRefundCharge = partialRefund.isChecked() ? getTotalRefundAmount(charge -> charge.getInputRefundAmount(), listRefundCharge.getAllSelectedItems()) : 0;
        double refundPartialCase =  (partialRefund.isChecked() ? totalRefundCharge + inputUnapplied : 0);

        double totalChargeFullCase = fullRefund.isChecked() ? getTotalRefundAmount(charge -> charge.getBalance(), listRefundCharge.getCharges()) : 0;
        double refundFullCase = (fullRefund.isChecked() ? totalChargeFullCase  + getUnappliedAmount() : 0);
        double refundedAmount =  refundPartialCase + refundFullCase + getProcessingFeeAmount();
        double balanceDue = getIntput().getBalanceDue() + ( !issueFullRefundCreditOption.isChecked() ? (refundPartialCase + refundFullCase ): 0 );


        Bundle myBundle = new Bundle();
        myBundle.putString("AccountFullName", CacheDataManager.getCurrentLoggedInAccountId()== getCurrentAccountId() ? CacheDataManager.getCurrentLoggedInAccount().getFullName() : getCurrentAccountName());
        // Only the first returned RefundInfo is passed on; an empty result gives null.
        myBundle.putSerializable("RefundInfo", result.size() > 0 ? result.get(0) : null);
        myBundle.putDouble("RefundedAmount", refundedAmount);
        myBundle.putDouble("BalanceDue", balanceDue);

        // The refund type label follows the mode: "Partial Refund" or "Full Refund", each with "&
        // Processing" plus the fee label when the fee box is checked. With neither mode checked it
        // is "Processing Fee".
        refundType = partialRefund.isChecked() ? refundElectronicProcessingFeeOption.isChecked() ?  "Partial Refund & Processing " + FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel() :  "Partial Refund" :
                fullRefund.isChecked() ? refundElectronicProcessingFeeOption.isChecked() ? "Full Refund & Processing " +  FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel() :  "Full Refund" : "Processing Fee";
        myBundle.putString("RefundedType", refundType);
        return myBundle;
    }

    private Bundle getBundleRefundFail(String error){
        // Keeps only the text after the first "--", trimmed. For example, "E100 -- Card declined"
        // becomes "Card declined". A message without "--" is passed on as it is.
        if (error.indexOf("--") >= 0) error =   error.substring(error.indexOf("--") + 2 ).trim();
        Bundle myBundle = new Bundle();
        myBundle.putString("ErrorMessage", error);
        return myBundle;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.processRefund) {
            // An analytics action is logged before the refund request is sent.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_create_refund", "process_refund", "", CacheDataManager.getCurrentAccountMemberCount());
            processRefund();
        } else if (id == R.id.showToolTip) {
            showToolTip("Check this box to issue a Credit to offset the refunded amount of this Payment. Any Payment amount that is unapplied will NOT have a Credit.", view);
        } else if (id == R.id.showToolTipSkipElectronic) {
            showToolTip("When checked, this refund will NOT be processed back to the account\u2019s payment method.", view);
        }
    }

    /**
     * The charge list calls this when an item's selection or typed amount changes, as registered
     * through setNotifyDataChange in onViewCreated. It recomputes the totals for whichever mode is
     * active.
     */
    @Override
    public void update(Observable o, Object arg) {
        updateResultRefundAllCase();
    }

    @Override
    protected boolean isDataChange() {
        // Any checked radio button or checkbox counts as unsaved input.
        return (fullRefund.isChecked() || partialRefund.isChecked() || refundElectronicProcessingFeeOption.isChecked() || issueFullRefundCreditOption.isChecked() || skipElectronicOption.isChecked());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy, so the subscription lasts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // A finished refund closes this fragment and is not passed to the parent handler; all
        // other events go to the parent.
        if (event.isMe("REFUND_FINISHED")) {
            dismissSelf();
            return;
        }
        super.onEvent(event);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "CREATE A REFUND";
    }

    /**
     * Returns null when the spinner is missing or its adapter is not a Custom2SpinnerAdapter;
     * otherwise the adapter's selected item, which onItemSelected keeps up to date.
     */
    private Custom2SpinnerAdapter.SimpleSpinnerItem getSelectedItemSpinner(Spinner spinnerCharge){
        if(spinnerCharge == null || !(spinnerCharge.getAdapter() instanceof Custom2SpinnerAdapter)){
            return null;
        }
        return  ((Custom2SpinnerAdapter) spinnerCharge.getAdapter()).getSelectedItem();
    }

    private List<Custom2SpinnerAdapter.SimpleSpinnerItem> getChargeCategoryItems() {
        List<ChargeCategorySpinnerItem> items = new ArrayList<>();
        for (ChargeCategory category : getIntput().getChargeCategoryList()) {
            items.add(new ChargeCategorySpinnerItem(category));
        }

        // Copying into a new list turns the list of ChargeCategorySpinnerItem into the
        // List<SimpleSpinnerItem> the adapter constructor takes, since generic lists are not
        // covariant.
        return new ArrayList<>(items);
    }
}
