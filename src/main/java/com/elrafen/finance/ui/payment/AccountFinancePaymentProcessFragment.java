/*
 * Drives the payment screen for a finance account on top of a shared payment-process fragment,
 * switching between card, saved card, terminal, ACH, cash and check modes. readArguments builds
 * the view model from the serialized PaymentInfo. onStartProcessFlow asks it to load account
 * payment info, and the observer registered in observeViewModel then shows the customer name and
 * either loads saved cards or renders the data. The processing fee applies only to electronic
 * methods for full financial admins and can be skipped with a checkbox; processPayment zeroes the
 * card and ACH fees in the view model when it is skipped. A finished-payment event opens a result
 * dialog with the payment, fee and account name.
 */
package com.elrafen.finance.ui.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListUtilsKt;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FinancePaymentCreditCardDialog;
import com.elrafen.finance.dialog.FinancePaymentResultDialog;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AccountFinancePaymentProcessFragment extends FinancePaymentProcessFragment{
    /**
     * Its checked state is what hasSkipProcessingFee reports; it is hidden whenever the processing
     * fee does not apply, for example in cash or check mode.
     */
    private CheckBox chkSkipFee;
    private ODTextView lblNotes;
    /**
     * Error label that validateInfo shows when the check number is empty; any edit of the check
     * number hides it again.
     */
    private ODTextView lblValidCheckNumber;
    /**
     * Hidden for the terminal flow and shown for the manual card, saved card, ACH, cash and check
     * flows.
     */
    private View llCompletePayment;
    private View showToolTip;
    private ODTextView tvCashCheckAmount;
    private View vCheckReferrence;

    /**
     * Casts the shared field, so it is only valid after readArguments has stored an
     * AccountFinancePaymentViewModel there.
     */
    @Override
    protected AccountFinancePaymentViewModel processViewModel() {
        return (AccountFinancePaymentViewModel)paymentProcessViewModel;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.account_finance_payment_fm;
    }

    @Override
    protected void showData() {
        // Until saved cards are loaded this only picks the default tab and returns without base
        // rendering: card when credit card payments are enabled, otherwise cash.
        if(!paymentProcessViewModel.isCardsLoaded()) {
            if(FinanceDataManager.isCreditCardPaymentEnabled()) {
                onCardViewClicked();
            } else onCashViewClicked();
            return;
        }
        super.showData();
    }

    @Override
    public void readArguments() {
        // The PaymentInfo must be present under this key; its account id is handed to the view
        // model factory.
        PaymentInfo paymentInfo = (PaymentInfo)getArguments().getSerializable("PaymentInfo");
        LogUtils.i("Finance Host: accountID=" + paymentInfo.getAccountId());
        paymentProcessViewModel = ViewModelProviders.of(this,
                        new ParameterViewModelProviderFactory(paymentInfo.getAccountId()))
                .get(AccountFinancePaymentViewModel.class);

        processViewModel().paymentInfo = paymentInfo;
        // The charge amount starts as the payment amount; setProcessingFeeText adds the fee on top
        // for display.
        processViewModel().setChargeAmount(paymentInfo.getAmount());
        // Runs after the view model exists because the key is stored on it and needs a context.
        paymentProcessViewModel.initStripeAPIKey(getContext());
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        llCompletePayment = rootView.findViewById(R.id.llCompletePayment);
        chkSkipFee = rootView.findViewById(R.id.chkSkipFee);
        // Toggling skip re-renders the fee; setProcessingFeeText itself turns the fee into 0 while
        // the box is checked.
        chkSkipFee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setProcessingFeeText(getPaymentMethodProcessingFee());
        });
        chkSkipFee.setText("Skip Processing Fee");

        lblValidCheckNumber = rootView.findViewById(R.id.lblValidCheckNumber);
        vCheckReferrence = rootView.findViewById(R.id.vCheckReferrence);
        txtCheckNumber = rootView.findViewById(R.id.txtCheckNumber);
        // Any edit clears the check-number error, so it only reappears on the next validateInfo
        // call.
        txtCheckNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lblValidCheckNumber.setVisibility(View.GONE);
            }
        });
        txtNotes = rootView.findViewById(R.id.txtNotes);
        btnCash = rootView.findViewById(R.id.btnCash);
        lblNotes = rootView.findViewById(R.id.lblNotes);
        tvCashCheckAmount =rootView.findViewById(R.id.tvCashCheckAmount);
        showToolTip = rootView.findViewById(R.id.showToolTip);
        // Routed to onClick, which acts only on the tooltip view id.
        showToolTip.setOnClickListener(this::onClick);
        btnCash.setListener(() -> onCashViewClicked());
        btnCheck = rootView.findViewById(R.id.btnCheck);
        btnCheck.setListener(() -> onCheckViewClicked());
        // With credit card payments disabled the card tab is hidden, matching showData, which then
        // defaults to cash.
        btnCard.setVisibility(FinanceDataManager.isCreditCardPaymentEnabled() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent messageEvent) {
        if(messageEvent.isMe("FINANCE_PAYMENT_FINISHED")) {
            Bundle extraData;

            // A PaymentInfo payload means success and builds the result bundle; any other payload
            // is treated as the failure message string.
            if (messageEvent.getExtraData() instanceof PaymentInfo) {
                extraData = new Bundle();
                extraData.putSerializable("PaymentInfo", (PaymentInfo) messageEvent.getExtraData());
                // Example: card fee 2.50 with skip unchecked stores 2.50; with skip checked it
                // stores 0; cash or check already yield 0 from getPaymentMethodProcessingFee.
                extraData.putDouble("ProcessingFee", hasSkipProcessingFee() ? 0 : getPaymentMethodProcessingFee());
                extraData.putString("kProcessAccountName", getProcessingAccountName());
                if (paymentProcessViewModel.getPreferredCard() != null) {
                    extraData.putSerializable("CardInfo", (Serializable) paymentProcessViewModel.getPreferredCard());
                }
            } else {
                extraData = com.elrafen.core.ui.payment.result.PaymentResultDialog.createProcessingPaymentFailed((String) messageEvent.getExtraData());
            }
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), extraData, UIHelper.getResourceString(R.string.label_payment_process), FinancePaymentResultDialog.class);
        }
        // The base handler runs for every event, including the finished-payment one handled above.
        super.onEvent(messageEvent);
    }

    @Override
    protected void onCardViewClicked() {
        // Reads the terminal radio before base handling, so the complete-payment block is hidden
        // whenever the terminal option is selected.
        boolean hasActiveReader = rdoTerminalProcess.isChecked();
        UIHelper.setGoneView(llCompletePayment,hasActiveReader);
        super.onCardViewClicked();

        btnCheck.setStatus(false);
        btnCash.setStatus(false);
        ltCash.setVisibility(View.GONE);
        scrollCard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onManuallyCardClicked() {
        super.onManuallyCardClicked();
        llCompletePayment.setVisibility(View.VISIBLE);
        // Prefills the card name from the account only when the account is loaded, its name is
        // non-empty and nothing has been typed yet, so a typed name is never overwritten.
        if(processViewModel().getAccountPayment() != null && !TextUtils.isEmpty(processViewModel().getAccountPayment().getFullName())
                && TextUtils.isEmpty(cardInputView.getCardName())) {
            cardInputView.setCardName(processViewModel().getAccountPayment().getFullName());
        }
    }

    @Override
    protected void onSavedCardClicked() {
        super.onSavedCardClicked();
        llCompletePayment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onACHViewClicked() {
        llCompletePayment.setVisibility(View.VISIBLE);
        super.onACHViewClicked();
        btnCheck.setStatus(false);
        btnCash.setStatus(false);
        ltCash.setVisibility(View.GONE);
        scrollCard.setVisibility(View.VISIBLE);
        // The terminal option is not offered in ACH mode.
        rdoTerminalProcess.setVisibility(View.GONE);
    }

    protected void onCashViewClicked() {
        llCompletePayment.setVisibility(View.VISIBLE);
        // viewType is set before onDidChangePaymentMethod, so isUseProcessingFee already sees CASH
        // and the fee becomes 0.
        viewType = PaymentProcessFragment.ViewType.CASH;
        onDidChangePaymentMethod(viewType);

        btnCash.setStatus(true);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnACH.setStatus(false);
        vCheckReferrence.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        UIHelper.setClickableViewStatus(btnProcessPayment,true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);
        // canEnterNoteContent returns false in this class, so the notes stay hidden unless a
        // subclass overrides it.
        setVisibilityNote(canEnterNoteContent());
    }

    protected void onCheckViewClicked() {
        llCompletePayment.setVisibility(View.VISIBLE);
        // Same as cash mode but also shows the check reference input; CHECK likewise makes the
        // processing fee 0.
        viewType = PaymentProcessFragment.ViewType.CHECK;
        onDidChangePaymentMethod(viewType);
        btnCheck.setStatus(true);
        btnCard.setStatus(false);
        btnCash.setStatus(false);
        btnACH.setStatus(false);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        vCheckReferrence.setVisibility(View.VISIBLE);
        // Clears any earlier check-number error when entering check mode.
        UIHelper.setGoneView(lblValidCheckNumber,true);
        UIHelper.setClickableViewStatus(btnProcessPayment,true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);
        setVisibilityNote(canEnterNoteContent());
    }

    @Override
    protected void onTerminalClicked() {
        super.onTerminalClicked();
        llCompletePayment.setVisibility(View.GONE);
    }

    @Override
    protected boolean isTerminalProcessEnabled() {
        // The terminal is only offered to financial admins without multi-bucket; missing client
        // module data yields false.
        return FinanceDataManager.getClientModuleData() != null
                && FinanceDataManager.getClientModuleData().isFinancialAdmin()
                && !FinanceDataManager.getClientModuleData().isMultiBucketEnabled();
    }

    @Override
    protected void setProcessingFeeText(double processingFee) {
        // Example: charge 100 with fee 3 shows 103 in both totals; with skip checked the fee text
        // shows 0 and the totals show 100.
        if (hasSkipProcessingFee())
            processingFee = 0;
        // The skip checkbox is hidden whenever no fee applies, so it cannot be used in cash or
        // check mode.
        UIHelper.setGoneView(chkSkipFee, !isUseProcessingFee());
        SpannableString processingFeeInfo = formatProcessingFeeText(processingFee);
        txtProcessingFee.setText(processingFeeInfo, TextView.BufferType.SPANNABLE);
        FinanceUIUtils.setRedDueValue(txtChargeAmount, paymentProcessViewModel.getChargeAmount() + processingFee);
        FinanceUIUtils.setRedDueValue(tvCashCheckAmount,paymentProcessViewModel.getChargeAmount() + processingFee);
    }

    private SpannableString formatProcessingFeeText(double processingFee) {
        return FinanceUIUtils.formatProcessingFeeText(getContext(), processingFee, isUseProcessingFee());
    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.showToolTip) {
            // The tooltip text is the resource template filled with the client's electronic
            // processing fee label.
            MsPopoverView.showInfoMessage(String.format(UIHelper.getResourceString(R.string.finance_admin_process_payment_tooltip_content),
                                    FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel())
                    , view, 1.0f, R.color.primary_white, R.color.black_transparent_balloon);

        }
    }

    @Override
    protected boolean hasSkipProcessingFee() {
        return chkSkipFee.isChecked();
    }

    protected void setVisibilityNote(boolean isVisible){
        UIHelper.setGoneView(txtNotes,!isVisible);
        UIHelper.setGoneView(lblNotes,!isVisible);

    }

    /**
     * Hook that decides whether cash and check modes show the notes field.
     */
    protected boolean canEnterNoteContent() {
        return false;
    }

    @Override
    protected void renderListSavedCards(List<CardInfo> cards) {
        // Resolves the preferred card from its id within the loaded list before the base class
        // renders, so the base sees the selection.
        processViewModel().setPreferredCard(FinanceDataManager.getPreferredCardInList(processViewModel().getPreferredCardId(), cards));
        super.renderListSavedCards(cards);
    }

    @Override
    protected boolean enableCardAction(int action, IPaymentMethodInfo card) {
        // ACH entries never allow any card action.
        if(card.getCardType() == Constants.ACH_ID)
            return false;

        // only action 102 is allowed for users who are not super users
        return CacheDataManager.isSuperUser() || action == CardListUtilsKt.PAYMENT_EDIT_CARD;
    }

    @Override
    protected double getPaymentMethodProcessingFee() {
        // Returns 0 for cash, check or non-full admins; otherwise the base fee for the chosen
        // method applies.
        if(!isUseProcessingFee())
            return 0;
        return super.getPaymentMethodProcessingFee();
    }

    private boolean isUseProcessingFee() {
        // True only for electronic methods when the client is a full financial admin; both fee
        // display and fee skipping depend on it.
        return viewType != PaymentProcessFragment.ViewType.CASH
                && viewType != PaymentProcessFragment.ViewType.CHECK
                && FinanceDataManager.getClientModuleData().isFullFinancialAdmin();
    }

    @Override
    protected Map<String, Object> additionalCheckPaymentParams() {
        Map<String, Object> result = new HashMap<>();
        // The entered check number is sent as the payment's referenceCode.
        result.put("referenceCode", txtCheckNumber.getText().toString());
        return result;
    }

    @Override
    protected void processPayment(String providerPaymentMethodId, Map<String, Object> info, boolean isTerminal) {
        // Check mode stops here with the error label shown when the check number is empty.
        if(!validateInfo())
            return;
        // Skipping only zeroes fees when a fee applies; both card and ACH fees are cleared before
        // the base class processes the payment.
        if(isUseProcessingFee() && hasSkipProcessingFee()){
            processViewModel().setProcessingACHFee(0);
            processViewModel().setProcessingCardFee(0);
        }
        super.processPayment(providerPaymentMethodId, info, isTerminal);
    }

    private boolean validateInfo() {
        // Only check payments are validated here; every other mode passes.
        if (viewType == ViewType.CHECK){
            boolean isValid = !TextUtils.isEmpty(txtCheckNumber.getText().toString());
            UIHelper.setGoneView(lblValidCheckNumber, isValid);
            return isValid;
        }
        return true;
    }

    //-----------------------------------VIEWMODEL

    @Override
    protected void onStartProcessFlow() {
        // The result arrives through the account-payment observer registered in observeViewModel,
        // not as a return value.
        processViewModel().executeLoadAccountPaymentInfo();
    }

    private void showAccountPaymentInfo(AccountDetailWithPayment accountInfo){
        txtCustomerName.setText(accountInfo.getFullName());
        // The first load fetches saved cards, whose completion goes through the view model; once
        // cards are loaded, showData renders directly.
        if(!processViewModel().isCardsLoaded() && accountInfo != null) {
            paymentProcessViewModel.loadPreviousSavedCards(true);
        }
        else showData();
    }

    @Override
    protected void initTerminal() {
        // The card reader is tied to the Stripe location id of the client's team store.
        PaymentProvider.getInstance().initializeCardReader(this, FinanceDataManager.getClientModuleData().getTeamStoreLocation().getStripeLocationId());
    }

    @Override
    protected String getProcessingAccountName() {
        // Uses the last loaded account value and falls back to an empty string before it loads.
        return processViewModel().getOnAccountPaymentLoaded().getValue() != null
                        ? processViewModel().getOnAccountPaymentLoaded().getValue().getFullName() : "";
    }

    @Override
    protected void openProcessingTerminalPaymentDialog() {
        Bundle data = new Bundle();
        // The skip flag is written onto PaymentInfo before it is serialized, so the credit card
        // dialog receives it.
        processViewModel().paymentInfo.setSkipProcessingFee(hasSkipProcessingFee());
        data.putSerializable("PaymentInfo", processViewModel().paymentInfo);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(),
                data,
                "Payment Process",
                FinancePaymentCreditCardDialog.class
        );

        // Reader discovery is cancelled once the dialog has been opened.
        cancelDiscoveryReaders();
    }

    @Override
    protected void onReceivedTryAgainPayment() {
        // Reloads the ledger before retrying so getLastFailurePayment reflects the latest failure.
        processViewModel().loadAccountLedgerInfo(() -> {
            super.onReceivedTryAgainPayment();
        });
    }

    @Override
    protected boolean validateSelectedSavedCard() {
        // The preferred card is cast to CardInfo and used directly, so this relies on a saved card
        // having been selected.
        CardInfo card = (CardInfo)paymentProcessViewModel.getPreferredCard();
        if(card.isThrottled()){
            // Set by the confirm dialog below; the second pass through this method returns true
            // and skips base validation.
            if(approvalRequiredNeeded)
                return true;
            // A throttled card that needs approval shows a confirm dialog and returns false; Yes
            // sets the flag and clicks the process button again, re-entering this method.
            if(card.getCardCaution().isApprovalRequired()){
                //need to do confirm throttled
                DialogHelper.displayCenterMessageConfirmDialog(getActivity(),
                        "CONFIRM",
                        getCardThrotlleMessage(),
                        UIHelper.getResourceString(R.string.label_yes_try_again),
                        UIHelper.getResourceString(R.string.label_no),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                approvalRequiredNeeded = true;
                                btnProcessPayment.performClick();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                //do nothing
                            }
                });
                return false;
            }
        }
        // Cards that are not throttled, or throttled without needing approval, fall through to
        // base validation.
        return super.validateSelectedSavedCard();
    }

    @Override
    protected PaymentInfo getLastFailurePayment() {
        // Null until the ledger has loaded or when it has no failed payment.
        return processViewModel().getAccountLedgerInfo() != null ? processViewModel().getAccountLedgerInfo().getLatestFailedPayment() : null;
    }

    protected String getCardThrotlleMessage() {
        PaymentInfo lastPayment = getLastFailurePayment();
        // Priority: the last failure's reason and next step, else the preferred card's non-empty
        // caution message, else a generic failure text.
        String warningMessage = lastPayment != null ? lastPayment.getPaymentFailureInfo().getReasonMessage() + "\n" + lastPayment.getPaymentFailureInfo().getNextStepMessage() :
                                (paymentProcessViewModel.getPreferredCard() != null) && !TextUtils.isEmpty(((CardInfo)paymentProcessViewModel.getPreferredCard()).getCardCaution().getMessage()) ?
                                ((CardInfo)paymentProcessViewModel.getPreferredCard()).getCardCaution().getMessage() : "This card has recently failed because of undefined error.";

        // The chosen warning is followed by a blank line and the retry question.
        return String.format("%s\n\n%s", warningMessage,
                "Would you like to try again?");
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        //GET INFO ACCOUNT DETAIL WITH PAYMENT
        processViewModel().getOnAccountPaymentLoaded().observe(getViewLifecycleOwner(), accountPayment ->{
            // A null account value shows an error in place of the customer name; anything else
            // continues to showAccountPaymentInfo.
            if(accountPayment == null)
                txtCustomerName.setText("Error loading");
            else
                showAccountPaymentInfo(accountPayment);
        });
    }
}
