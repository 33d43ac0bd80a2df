/*
 * Runs the payment screen for one account, on top of a generic finance payment fragment.
 * onStartProcessFlow loads the account with its payment details, shows the name, works out the
 * preferred vault card, loads saved cards once and then calls showData. The cash, check, card and
 * ACH buttons set viewType and switch panels; viewType decides whether a processing fee applies,
 * and the skip checkbox can zero it. A separately loaded ledger supplies the latest failed
 * payment, used for throttled-card prompts and for retries. The finished-payment event opens a
 * result dialog.
 */
package com.elrafen.finance.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FinancePaymentCreditCardDialog;
import com.elrafen.finance.dialog.FinancePaymentResultDialog;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentSetting;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.PaymentListCardView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.payment.fragment.PaymentProcessFragment;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

public class AccountFinancePaymentProcessFragment extends FinancePaymentProcessFragment {

    /**
     * Stays null until the first account load responds; executeLoadCard and loadAccountLedgerInfo
     * do nothing while it is null.
     */
    private AccountDetailWithPayment accountPayment;
    protected AccountLedgerInfo accountLedgerInfo;
    /**
     * Parsed from the account's vault token id in showAccountPaymentInfo, and 0 when that id is
     * empty; used to pick preferredCard from the saved list.
     */
    private int preferedCardId = 0;
    private CheckBox chkSkipFee;
    /**
     * Full saved list holding both cards and ACH entries; filterCardInfos splits it per payment
     * method.
     */
    private List<CardInfo> lCardInfos;
    private ODTextView tvCashCheckAmount;
    private ODTextView lblNotes;
    private View showToolTip;
    private PaymentSetting cardSetting;
    private View vCheckReferrence;
    private ODTextView lblValidCheckNumber;

    @Override
    protected void showData() {
        // With no saved cards (null or empty), the method is picked directly and super.showData is
        // skipped: card when credit card payments are enabled, otherwise cash.
        if (CollectionUtils.isEmpty(lCardInfos)) {
            if(FinanceDataManager.isCreditCardPaymentEnabled())
                onCardViewClicked();
            else
                onCashViewClicked();
            return;
        }
        super.showData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.account_finance_payment_fm;
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        chkSkipFee = view.findViewById(R.id.chkSkipFee);
        // Toggling recomputes the fee text; setProcessingFeeText is what turns the fee into 0
        // while the box is checked.
        chkSkipFee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setProcessingFeeText(getPaymentMethodProcessingFee());
        });
        chkSkipFee.setText("Skip Processing Fee");
        lblValidCheckNumber = view.findViewById(R.id.lblValidCheckNumber);
        vCheckReferrence = view.findViewById(R.id.vCheckReferrence);
        txtCheckNumber = view.findViewById(R.id.txtCheckNumber);
        txtCheckNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the check number hides the error that validateInfo shows for an
                // empty number.
                lblValidCheckNumber.setVisibility(View.GONE);
            }
        });

        txtNotes = view.findViewById(R.id.txtNotes);
        btnCash = view.findViewById(R.id.btnCash);
        lblNotes = view.findViewById(R.id.lblNotes);
        tvCashCheckAmount = view.findViewById(R.id.tvCashCheckAmount);
        showToolTip = view.findViewById(R.id.showToolTip);
        showToolTip.setOnClickListener(this::onClick);
        btnCash.setListener(this::onCashViewClicked);
        btnCheck = view.findViewById(R.id.btnCheck);
        btnCheck.setListener(this::onCheckViewClicked);

        // ACH and card buttons follow the client feature flags; a hidden button cannot be used to
        // switch to that method.
        btnACH.setVisibility(FinanceDataManager.isACHPaymentEnabled()?View.VISIBLE:View.GONE);
        btnCard.setVisibility(FinanceDataManager.isCreditCardPaymentEnabled()?View.VISIBLE:View.GONE);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // The finish event carries either a PaymentInfo or an error text; any other extra data is
        // cast to String. The dialog opens in both cases, and super.onEvent still sees every
        // event.
        if (event.isMe("FINANCE_PAYMENT_FINISHED")) {
            Bundle bundle = new Bundle();
            if(event.getExtraData() instanceof PaymentInfo) {
                bundle.putSerializable("PaymentInfo", (PaymentInfo) event.getExtraData());
                // Fee from getPaymentMethodProcessingFee, so 0 for cash, for check or when the
                // client is not a full financial admin.
                bundle.putDouble("ProcessingFee", getPaymentMethodProcessingFee());
                bundle.putString("kProcessAccountName", getProcessingAccountName());
                if(cardInfo!=null)
                    bundle.putSerializable("CardInfo", cardInfo);
            } else {
                bundle.putString("ErrorMessage", (String) event.getExtraData());
            }
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .displayDialogFragment(
                            bundle,
                            "Payment Process",
                            FinancePaymentResultDialog.class);
        }
        super.onEvent(event);
    }

    @Override
    protected void onCardViewClicked() {
        // Card view gets only non-ACH entries, assigned before super so super renders from this
        // list; it is null when no cards are loaded.
        cardSavedList = filterCardInfos(info -> info.getCardType() != Constants.ACH_ID);
        super.onCardViewClicked();
        btnCheck.setStatus(false);
        btnCash.setStatus(false);
        ltCash.setVisibility(View.GONE);
        scrollCard.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onManuallyCardClicked() {
        super.onManuallyCardClicked();
        // Prefills the cardholder name from the account, only when the account has a name and the
        // field is still empty, so typed input is kept.
        if (accountPayment != null && !TextUtils.isEmpty(accountPayment.getFullName())
                && TextUtils.isEmpty(txtCardName.getText().toString()))
            txtCardName.setText(accountPayment.getFullName());
    }

    @Override
    protected void onACHViewClicked() {
        // Same split as the card view but keeping only ACH entries; the terminal option is then
        // hidden because it does not apply to ACH.
        achList = filterCardInfos(info -> info.getCardType() == Constants.ACH_ID);
        super.onACHViewClicked();

        btnCheck.setStatus(false);
        btnCash.setStatus(false);
        ltCash.setVisibility(View.GONE);
        scrollCard.setVisibility(View.VISIBLE);
        rdoTerminalProcess.setVisibility(View.GONE);
    }

    protected void onCashViewClicked() {
        // viewType is set before onDidChangePaymentMethod, so isUseProcessingFee already sees CASH
        // and the fee resolves to 0.
        viewType = PaymentProcessFragment.ViewType.CASH;
        onDidChangePaymentMethod(viewType);

        btnCash.setStatus(true);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnACH.setStatus(false);
        vCheckReferrence.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        // Cash needs no card selection, so the process button is enabled at once.
        UIHelper.setClickableViewStatus(btnProcessPayment, true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);

        // canEnterNoteContent returns false here, so the notes field and label stay hidden unless
        // a subclass overrides it.
        setVisibilityNote(canEnterNoteContent());
    }

    protected void onCheckViewClicked() {
        // Same switch as cash plus the check reference field; the fee is also 0 for CHECK.
        viewType = ViewType.CHECK;
        onDidChangePaymentMethod(viewType);

        btnCheck.setStatus(true);
        btnCard.setStatus(false);
        btnCash.setStatus(false);
        btnACH.setStatus(false);

        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        vCheckReferrence.setVisibility(View.VISIBLE);

        // Clears any leftover "invalid check number" error when entering check mode.
        UIHelper.setGoneView(lblValidCheckNumber, true);
        UIHelper.setClickableViewStatus(btnProcessPayment, true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);

        setVisibilityNote(canEnterNoteContent());
    }

    @Override
    protected void onTerminalClicked() {
        super.onTerminalClicked();
        // The terminal reader takes the card, so the saved-card list is hidden.
        lSavedCards.setVisibility(View.GONE);
    }

    @Override
    protected boolean isTerminalProcessEnabled() {
        // All three must hold: financial admin, no multi-bucket, and fine location permission
        // already granted. initStripe asks for the permission when it is missing.
        return FinanceDataManager.getClientModuleData().isFinancialAdmin()
                && !FinanceDataManager.getClientModuleData().isMultiBucketEnabled() // Terminal is disabled on MultiBucket
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void setProcessingFeeText(double processingFee) {
        // Example: chargeAmount 100 and fee 3.2 show 103.2 in both amount labels; with skip
        // checked they show 100. The checkbox is hidden whenever no fee applies.
        if(hasSkipProcessingFee())
            processingFee = 0;
        UIHelper.setGoneView(chkSkipFee, !isUseProcessingFee());
        SpannableString fee = formatProcessingFeeText(processingFee);
        txtProcessingFee.setText(fee, TextView.BufferType.SPANNABLE);
        double finalCharged = chargeAmount + processingFee;
        FinanceUIUtils.setRedDueValue(txtChargeAmount, finalCharged);
        FinanceUIUtils.setRedDueValue(tvCashCheckAmount, finalCharged);
    }

    private SpannableString formatProcessingFeeText(double processingFee) {
        return FinanceUIUtils.formatProcessingFeeText(
                getContext(),
                processingFee,
                isUseProcessingFee()
        );
    }

    public void onClick(View v) {
        if(v.getId() == R.id.showToolTip){
            // The tooltip resource has a format slot filled with the client's electronic
            // processing fee label.
            MsPopoverView.showInfoMessage(String.format(UIHelper.getResourceString(R.string.finance_admin_process_payment_tooltip_content), FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel())
                    , v, 1f, R.color.primary_white, R.color.black_transparent_balloon);
        }
    }

    @Override
    protected boolean hasSkipProcessingFee(){
        return chkSkipFee.isChecked();
    }

    protected void setVisibilityNote(boolean isVisibility){
        UIHelper.setGoneView(txtNotes, !isVisibility);
        UIHelper.setGoneView(lblNotes, !isVisibility);
    }

    @Override
    protected void renderListSavedCards(List<CardInfo> cardInfos) {
        preferredCard = FinanceDataManager.getPreferredCardInList(preferedCardId, cardInfos);
        super.renderListSavedCards(cardInfos);
    }

    @Override
    protected boolean enableCardAction(int actionId, IPaymentMethodInfo cardInfo) {
        // ACH entries allow no actions. Non-super users may only edit; super users may use every
        // action, since isSuperUser is true by the return below.
        if (cardInfo.getCardType() == Constants.ACH_ID)
            return false;

        boolean isSuperUser = CacheDataManager.isSuperUser();
        if (!isSuperUser)
            return actionId == PaymentListCardView.PAYMENT_EDIT_CARD;

        return isSuperUser;
    }

    @Override
    protected double getPaymentMethodProcessingFee() {
        // Fee is 0 for cash, for check or for clients that are not full financial admins; the skip
        // checkbox is not applied here.
        return isUseProcessingFee() ? super.getPaymentMethodProcessingFee() : 0;
    }

    private boolean isUseProcessingFee() {
        return viewType != ViewType.CASH && viewType != ViewType.CHECK
                && FinanceDataManager.getClientModuleData().isFullFinancialAdmin();
    }

    @Override
    protected Map<String, Object> additionalCheckPaymentParams() {
        Map<String, Object> params = new HashMap<>();
        // The typed check number goes to the server as the reference code.
        params.put("referenceCode", txtCheckNumber.getText().toString());
        return params;
    }

    @Override
    protected void processPayment(String kMethod, Map<String, Object> params) {
        // An empty check number stops the payment here. When a fee applies and skip is checked,
        // both fee fields are zeroed before super builds the request.
        if (!validateInfo()) return;
        if(isUseProcessingFee() && hasSkipProcessingFee()){
            processingACHFee = 0;
            processingCardFee = 0;
        }
        super.processPayment(kMethod, params);
    }

    private boolean validateInfo() {
        if (viewType == ViewType.CHECK) {
            // The error label is hidden when a number is present and shown when it is empty.
            boolean isValidInfo = !TextUtils.isEmpty(txtCheckNumber.getText().toString());
            UIHelper.setGoneView(lblValidCheckNumber, isValidInfo);
            return isValidInfo;
        }
        return true;
    }

    /**************** LOAD DATA HERE ********************/
    private interface CardFilterConsumer {
        /**
         * Predicate used by filterCardInfos to keep or drop one saved payment method.
         */
        boolean isCardValid(IPaymentMethodInfo customerCard);
    }

    @Override
    protected void onStartProcessFlow(){
        // Starts the load chain: account, then cards and ledger.
        executeLoadAccountPaymentInfo();
    }

    protected List<CardInfo> filterCardInfos(CardFilterConsumer predicate) {
        // Returns null, not an empty list, when there is no predicate or no loaded cards; callers
        // assign the result directly.
        if(predicate == null || CollectionUtils.isEmpty(lCardInfos)) return null;

        List<CardInfo> filtered = new ArrayList<>();
        lCardInfos.forEach(info-> {
            if(predicate.isCardValid(info))
                filtered.add(info);
        });
        return filtered;
    }

    private void executeLoadAccountPaymentInfo(){
        FinanceDataManager.getAccountWithPaymentInfo(getAccountId(), new BaseDataManager.DataManagerListener<AccountDetailWithPayment>() {
            @Override
            public void onResponse(AccountDetailWithPayment rs) {
                accountPayment = rs;
                showAccountPaymentInfo();
                // A null callback only refreshes the cached ledger so getLastFailurePayment has
                // data; a failed load keeps the previous value.
                loadAccountLedgerInfo(null); // Load cached for getLastFailurePayment()
            }

            @Override
            public void onPrepare() {}

            @Override
            public void onError(String errorMsg) {
                // Only the name field reports the error; no cards are loaded and showData is not
                // called.
                txtCustomerName.setText("Error loading");
            }
        }, getDefaultProgressWatcher());
    }

    private void loadAccountLedgerInfo(Runnable callBack) {
        if (accountPayment == null) return;

        FinanceDataManager.getAccountLedgerInfo(accountPayment.getAccountId(), new BaseDataManager.DataManagerListener<AccountLedgerInfo>() {
            @Override
            public void onResponse(AccountLedgerInfo rs) {
                accountLedgerInfo = rs;
                if(callBack != null) {
                    callBack.run();
                }
            }

            @Override
            public void onPrepare() {}

            @Override
            public void onError(String errorMsg) {}
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    @Override
    protected void executeLoadCard(boolean isAutoLoad, boolean isRenderData, ILoadCardHandler handler) {
        // Cards belong to the account, so nothing loads until the account response has arrived.
        if (accountPayment == null) return;
        super.executeLoadCard(isAutoLoad, isRenderData, handler);
    }

    private void showAccountPaymentInfo() {
        this.txtCustomerName.setText(this.accountPayment.getFullName());
        // Empty token id gives 0; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        this.preferedCardId = TextUtils.isEmpty(accountPayment.getOndemandVaultTokenId())
                ? 0 : Integer.parseInt(accountPayment.getOndemandVaultTokenId());
        // Cards load only the first time; later calls reuse lCardInfos. On a load message the list
        // stays unset and showData is not called.
        if(CollectionUtils.isEmpty(lCardInfos)) {
            executeLoadCard(true, true, (cardInfos, msg) -> {
                if (TextUtils.isEmpty(msg)) {
                    lCardInfos = cardInfos;
                    // Find the preferedCard
                    preferredCard = FinanceDataManager.getPreferredCardInList(preferedCardId, lCardInfos);
                    showData();
                }
            });
        }else{
            showData();
        }
    }

    @Override
    protected void initStripe(){
        super.initStripe();
        // With no client module data, only the base Stripe setup runs.
        if(FinanceDataManager.getClientModuleData()==null)
            return;
        if(FinanceDataManager.getClientModuleData().isFinancialAdmin()
                && !FinanceDataManager.getClientModuleData().isMultiBucketEnabled()){ // Terminal is disabled on MultiBucket
            // Same conditions as isTerminalProcessEnabled. Without the permission it is requested
            // using the app's location request code, and the reader is not started in this call.
            if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){
                PaymentProvider.getInstance().initializeCardReader(this);
            }else{
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.APP_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    protected String getProcessingAccountName(){
        return accountPayment.getFullName();
    }

    @Override
    protected void openCreditCardPaymentProcessDialog() {
        Bundle bundle = new Bundle();
        // Copies the checkbox state into paymentInfo so the card dialog charges without the fee
        // when skip is checked.
        paymentInfo.setSkipProcessingFee(hasSkipProcessingFee());
        bundle.putSerializable("PaymentInfo", paymentInfo);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(bundle, "Payment Process", FinancePaymentCreditCardDialog.class);
    }

    @Override
    protected void onReceivedTryAgainPayment() {
        // Reload the ledger info so the latest failed payment is current before retrying.
        loadAccountLedgerInfo(() -> {
            // Runs only after a successful ledger reload; the ledger error handler is empty, so a
            // failed reload never starts the retry.
            super.onReceivedTryAgainPayment();
        });
    }

    @Override
    protected boolean validateSelectedSavedCard(){
        // For a throttled card, an approval already given returns true without super's checks.
        // When approval is required, a confirm dialog is shown and false returned. Choosing yes
        // sets approvalRequiredNeeded and clicks process again, so this method runs again and now
        // returns true. Other throttled cards fall through to super.
        if(cardInfo.isThrottled()){
            if(approvalRequiredNeeded) {
                return true;
            } else if (cardInfo.getCardCaution().isApprovalRequired()) {
                DialogHelper.displayCenterMessageConfirmDialog(getActivity(),
                        "CONFIRM",
                        getCardThrotlleMessage(),
                        UIHelper.getResourceString(R.string.label_yes_try_again),
                        UIHelper.getResourceString(R.string.label_no),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                //start processing
                                approvalRequiredNeeded = true;
                                btnProcessPayment.performClick();
                            }

                            @Override
                            public void onCancelButtonClicked() { }
                        });
                return false;
            }
        }
        return super.validateSelectedSavedCard();
    }

    @Override
    protected PaymentInfo getLastFailurePayment() {
        // Null until a ledger load has responded.
        return accountLedgerInfo != null
                ? accountLedgerInfo.getLatestFailedPayment()
                : null;
    }

    protected String getCardThrotlleMessage() {
        PaymentInfo lastFailurePayment = getLastFailurePayment();
        // Picks the reason in order: latest failed payment's reason plus next step, else the card
        // caution message, else a fixed fallback text; the retry question is then added after a
        // blank line.
        String reason = lastFailurePayment != null
                ? lastFailurePayment.getPaymentFailureInfo().getReasonMessage() + "\n"
                        + lastFailurePayment.getPaymentFailureInfo().getNextStepMessage()
                : !TextUtils.isEmpty(cardInfo.getCardCaution().getMessage())
                ? cardInfo.getCardCaution().getMessage()
                : "This card has recently failed because of undefined error.";
        return String.format("%s\n\n%s", reason, "Would you like to try again?");
    }

    protected boolean canEnterNoteContent(){
        // Notes are never offered on this screen; setVisibilityNote therefore hides them in cash
        // and check modes.
        return false;
    }
}
