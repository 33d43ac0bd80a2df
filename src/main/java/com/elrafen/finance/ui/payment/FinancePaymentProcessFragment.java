/*
 * Runs a finance payment screen on top of the base payment fragment, letting the user pay either
 * by card or by ACH. readArguments builds an account-scoped view model from the "PaymentInfo"
 * argument. The wallet is then loaded through onStartProcessFlow, and its observer fills in the
 * account info and picks the first tab in showData. Each tab switch records viewType and loads
 * that tab's processing fee, which the view model caches per tab. Payment results come back
 * through LiveData observers: success opens a result dialog, failure shows an error, and a
 * required authentication launches a verification activity whose result either resumes or fails
 * the payment.
 */
package com.elrafen.finance.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProviders;

import com.elrafen.compatibility.IntentCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListUtilsKt;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.ui.payment.result.PaymentResultDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FinancePaymentResultDialog;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class FinancePaymentProcessFragment extends PaymentProcessFragment {

    /**
     * Extra key under which the verification activity returns its result map, read by
     * paymentVerificationLauncher.
     */
    private static final String PARAM_RESULT_MAP = "PARAM_RESULT_MAP";

    protected TextView txtAmount;
    protected ODCompoundButton btnACH;
    protected View ltACH;
    protected View btnProcessPayment;
    protected TextView tvEmpty;

    protected TextView txtCustomerName;

    protected TextView txtChargeAmount;
    protected TextView txtProcessingFee;
    protected TextView tvEmptyBottom;
    protected LinearLayout ltTabButtons;

    /**
     * Set to true only when the user confirms a retry in validateSelectedSavedCard, and read and
     * cleared by getSavedCardPaymentInfoMap, so the retry marker goes out with exactly one payment
     * request.
     */
    protected boolean approvalRequiredNeeded;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; result codes other than RESULT_OK are ignored without any
     * feedback.
     */
    protected ActivityResultLauncher paymentVerificationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Map resultMap = IntentCompat.Companion.getSerializableExtra(result.getData(),
                            PARAM_RESULT_MAP,
                            HashMap.class);
                    // A missing result map counts as a failed payment.
                    if (resultMap == null)  {
                        showError("Make Payment Failed!");
                        return;
                    }

                    // The status string is compared case-insensitively with "true". A match tells
                    // the view model to answer the pending request with success, while any other
                    // value pushes the returned errorMessage into onMakePaymentFailed, whose
                    // observer shows the failure dialog.
                    String status = (String) resultMap.get("status");
                    if (status.equalsIgnoreCase("true")) {
                        processViewModel().replyMessageRequest(true, UIHelper.getResourceString(R.string.message_processing_payment));
                    } else {
                        processViewModel().getOnMakePaymentFailed().setValue((String) resultMap.get("errorMessage"));
                    }
                }});

    @Override
    public void readArguments() {
        // Expects a serializable "PaymentInfo" argument. The factory receives the account id, and
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        PaymentInfo paymentInfo = (PaymentInfo) this.getArguments().getSerializable("PaymentInfo");
        LogUtils.i("Finance Host: accountID=" + paymentInfo.getAccountId());
        paymentProcessViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(paymentInfo.getAccountId()))
                .get(FinancePaymentProcessViewModel.class);
        // paymentInfo and the charge amount are set here before any other method reads them;
        // getAccountId, processPayment and the fee calculation all depend on them.
        processViewModel().paymentInfo = paymentInfo;
        processViewModel().setChargeAmount(paymentInfo.getAmount());
        // Sets up the card-payment API key; onManuallyCardClicked later refuses manual card entry
        // when getStripe() returns null.
        paymentProcessViewModel.initStripeAPIKey(getContext());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.finance_payment_fm;
    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        // A failed-retry event only reloads the saved cards; every other event falls through to
        // the base handler.
        if (messageEvent.isMe("FINANCE_PAYMENT_TRY_FAILED")) {
            onReceivedTryAgainPayment();
        } else super.onEvent(messageEvent);
    }

    protected FinancePaymentProcessViewModel processViewModel() {
        return (FinancePaymentProcessViewModel)this.paymentProcessViewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the saved cards as soon as the view exists; the list comes back through the
        // base class into showPreviousSavedCards.
        this.reloadListCardCurrentType();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        this.ltTabButtons = (LinearLayout)rootView.findViewById(R.id.ltTabButtons);
        this.txtProcessingFee = (TextView)rootView.findViewById(R.id.txtProcessingFee);

        this.tvEmptyBottom = (TextView)rootView.findViewById(R.id.tvEmptyBottom);
        this.tvEmpty = (TextView)rootView.findViewById(R.id.tvEmpty);

        this.txtChargeAmount = (TextView) rootView.findViewById(R.id.txtChargeAmount);
        this.ltACH = rootView.findViewById(R.id.ltACH);
        this.btnACH = (ODCompoundButton)rootView.findViewById(R.id.btnACH);
        btnACH.setListener(this::onACHViewClicked);
        // Postal code entry is turned off and the zip is prefilled from the cached account detail,
        // or left empty when no detail is cached.
        this.cardInputView.setPostalCodeEnabled(false);
        this.cardInputView.setZipCode(CacheDataManager.getCurrentUserAccountDetail()!=null ? CacheDataManager.getCurrentUserAccountDetail().getZip() : "");
        this.ltCash = rootView.findViewById(R.id.ltCash);
        this.txtAmount = (TextView) rootView.findViewById(R.id.txtAmount);
        this.txtChargeAmount = (TextView) rootView.findViewById(R.id.txtChargeAmount);
        this.txtCustomerName = (TextView) rootView.findViewById(R.id.txtCustomerName);

        this.btnProcessPayment = rootView.findViewById(R.id.btnProcessPayment);
        btnProcessPayment.setOnClickListener(v -> FinancePaymentProcessFragment.this.onProcessPaymentButtonClicked());

        initCardViews(rootView);
    }

    /**
     * Walks the view tree recursively and adds the no-suggestions flag to every EditText it finds,
     * however deeply it is nested.
     */
    private void disableCardInputAutoSuggestions(ViewGroup layout) {
        for (int index = 0; index < layout.getChildCount(); index++) {
            View child = layout.getChildAt(index);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                int inputType = editText.getInputType();

                // The flag is ORed in so the field's existing input class and variation, such as a
                // numeric card field, stay as they were.
                inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                editText.setInputType(inputType);
            } else if (child instanceof ViewGroup) {
                // recursive call if the child is a view group
                disableCardInputAutoSuggestions((ViewGroup) child);
            }
        }
    }

    /**
     * Puts a clickable ACH information link into the bottom empty-state text, and tapping the link
     * sends an analytics event; the top empty-state text gets the "no ACH on file" message.
     */
    private void initCardViews(View rootView) {
        String text = UIHelper.getResourceString(getContext(), R.string.label_more_info_ach_on_file);
        SpannableString spannableString = FinanceDataManager.getClickableAccountFlUrl(getActivity(), text, ()-> {
            sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "link_gomo_ach", "", CacheDataManager.getCurrentAccountMemberCount());
        });
        tvEmptyBottom.setText(spannableString, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the clickable span in the text would not receive taps.
        tvEmptyBottom.setMovementMethod(LinkMovementMethod.getInstance());

        this.tvEmpty = (TextView)rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(UIHelper.getResourceString(R.string.label_no_ach_on_file));
    }

    @Override
    protected void processPayment(String paymentMethod, Map<String, Object> additionalInfos, boolean fromTerminal) {
        // Account-level fields are taken from the stored paymentInfo, not from the UI, so the
        // amount sent is the original charge amount without the fee.
        Map<String, Object> accountInfo = new HashMap<>();
        accountInfo.put("accountId", processViewModel().paymentInfo.getAccountId());
        accountInfo.put("amount", processViewModel().paymentInfo.getAmount());
        accountInfo.put("description", processViewModel().paymentInfo.getDescription());
        accountInfo.put("title", processViewModel().paymentInfo.getTitle());

        Map<String, Object> processInfo = new HashMap<>();
        processInfo.put("skipProcessingFee", hasSkipProcessingFee());
        processInfo.put("paymentMethod", paymentMethod);
        processInfo.put("fromTerminal", fromTerminal);
        // Additional entries never overwrite the fixed keys; for example, a "paymentMethod" entry
        // in additionalInfos cannot replace the method argument.
        for (Map.Entry<String, Object> entry: additionalInfos.entrySet()) {
            if (!processInfo.containsKey(entry.getKey()))
                processInfo.put(entry.getKey(), entry.getValue());
        }

        List<FinancialItem> items = new ArrayList<>();
        // Each related item's amount is set to its apply amount before the items are sent, so the
        // request carries what is being applied to each item.
        for (FinancialItem item: processViewModel().paymentInfo.getRelatedItems().getResult()) {
            item.setAmount(item.getApplyAmount());
            items.add(item);
        }

        processViewModel().makePayment(items, accountInfo, processInfo, UIHelper.getResourceString(R.string.message_processing_payment));
    }

    @Override
    protected void setAmountText() {
        FinanceUIUtils.setRedDueValue(txtChargeAmount, this.paymentProcessViewModel.getChargeAmount());
    }

    /**
     * A fee of zero shows "No extra fees." in black. Any other fee shows the processing label with
     * the formatted fee, and only a positive fee turns the text dark red and makes the amount bold
     * at 1.1x size. The total shown is the charge plus the fee, for example 100 + 3.5 = 103.5.
     */
    protected void setProcessingFeeText(double processFee) {
        String processingFee = Utils.formatPOSPrice(processFee);
        String text = processFee == 0 ? "No extra fees.":String.format("Processing %s:  %s", FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel(), processingFee);

        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan fCS = new ForegroundColorSpan(UIHelper.getResourceColor(this.getContext(), processFee > 0 ? R.color.dark_red_text : R.color.primary_black));
        spannableString.setSpan(fCS, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (processFee > 0 && !TextUtils.isEmpty(processingFee))  {
            // The size and bold spans cover the first occurrence of the formatted fee inside the
            // full text.
            int startAmountIndex = text.indexOf(processingFee);
            RelativeSizeSpan rSC = new RelativeSizeSpan(1.1f);
            spannableString.setSpan(rSC, startAmountIndex, startAmountIndex + processingFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan bNS = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(bNS, startAmountIndex, startAmountIndex + processingFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.txtProcessingFee.setText(spannableString, TextView.BufferType.SPANNABLE);
        FinanceUIUtils.setRedDueValue(txtChargeAmount, this.paymentProcessViewModel.getChargeAmount() + processFee);
    }

    /**
     * Picks the cached fee for the active tab; CARD reads the card fee, and any other view type
     * reads the ACH fee. loadProcessingFee treats zero as not yet computed.
     */
    protected double getPaymentMethodProcessingFee()  {
        return this.viewType == ViewType.CARD ? processViewModel().getProcessingCardFee() : processViewModel().getProcessingACHFee();
    }

    private void setPaymentMethodProcessingFee(double processingFee)  {
        if (this.viewType == ViewType.CARD) processViewModel().setProcessingCardFee(processingFee);
        else processViewModel().setProcessingACHFee(processingFee);
    }

    /**
     * Starts the wallet load; the result arrives through the getOnMyWalletLoaded observer in
     * observeViewModel.
     */
    @Override
    protected void onStartProcessFlow() {
        ((FinancePaymentProcessViewModel)paymentProcessViewModel).loadMyWallet();
    }

    @Override
    protected boolean enableCardAction(int action, IPaymentMethodInfo customerPaymentData) {
        // ACH entries allow only delete, and only while a wallet is loaded and ACH removal isn't
        // disabled. Other cards allow edit unconditionally, because && binds tighter than ||, and
        // allow delete under the same wallet check for cards.
        if (customerPaymentData == null) return false;
        if (customerPaymentData.getCardType() == Constants.ACH_ID) { // ACH
            return action==CardListUtilsKt.PAYMENT_DELETE_CARD && FinanceDataManager.getAccountWallet() != null && !FinanceDataManager.getAccountWallet().isRemoveAchDisabled();
        }
        return action==CardListUtilsKt.PAYMENT_EDIT_CARD ||
                action==CardListUtilsKt.PAYMENT_DELETE_CARD && FinanceDataManager.getAccountWallet() != null && !FinanceDataManager.getAccountWallet().isRemoveCCDisabled();
    }

    /**
     * Uses the logged-in account's name when paying for that account, otherwise the cached name of
     * the target account. The card holder name is prefilled only when it is empty, so anything the
     * user typed is kept.
     */
    protected void setAccountInfo() {
        String fullName;
        if (this.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId()) {
            fullName = CacheDataManager.getCurrentLoggedInAccount().getFullName();
        } else {
            fullName = this.getAccountName();
        }
        this.txtCustomerName.setText(fullName);
        if (TextUtils.isEmpty(this.cardInputView.getCardName())) {
            cardInputView.setCardName(fullName);
        }
        setAmountText();
    }

    @Override
    protected void checkVisibleOrgMethods() {
        super.checkVisibleOrgMethods();
        // Hides the ACH tab when ACH payments are disabled, then counts the tab buttons that are
        // still visible.
        this.btnACH.setVisibility(FinanceDataManager.isACHPaymentEnabled() ? View.VISIBLE : View.GONE);
        int tabCount = 0;
        for (int index = 0; index < this.ltTabButtons.getChildCount(); index++) {
            tabCount += this.ltTabButtons.getChildAt(index).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // With zero or one visible tab there is nothing to choose, so the tab row and its label
        // are hidden; for example, card visible and ACH gone gives a count of 1.
        UIHelper.setGoneView(this.ltTabButtons, tabCount <= 1);
        UIHelper.setGoneView(this.getView().findViewById(R.id.lblPaymentMethod), tabCount <= 1);
    }

    private void backToWalletScreen() {
        // Closes the hosting activity, then after 100 ms asks the MainActivity returned by
        // getHostActivity to show the wallet view.
        getActivity().finish();
        new Handler().postDelayed(() -> ((MainActivity)getHostActivity()).showWalletFragmentView(false, null), 100);
    }
    @Override
    protected void showData() {
        // Opens the ACH tab when card payments are disabled, or when ACH is enabled and the
        // preferred saved entry is an ACH account; otherwise the base class chooses what to show.
        if (FinanceDataManager.isCreditCardPaymentEnabled() == false) {
            this.onACHViewClicked();
        } else if (FinanceDataManager.isACHPaymentEnabled() && processViewModel().getPreferredCard() != null && processViewModel().getPreferredCard().getCardType() == Constants.ACH_ID) {
            this.onACHViewClicked();
        } else super.showData();
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        FinancePaymentProcessViewModel financePaymentProcessViewModel = (FinancePaymentProcessViewModel)paymentProcessViewModel;
        financePaymentProcessViewModel.getOnMyWalletLoaded().observe(this.getViewLifecycleOwner(), wallet -> {
            // A null wallet shows an info dialog, and both dismissing it and pressing OK return to
            // the wallet screen.
            if (wallet != null) {
                setAccountInfo();
                showData();
            } else {
                DialogHelper.displayInfoDialog(this.getActivity(), "No Wallet Info found!", new InfoDialog.NewInfoDialogListener() {
                    @Override
                    public void onDiscard() {
                        FinancePaymentProcessFragment.this.backToWalletScreen();
                    }

                    @Override
                    public void onOKButtonClicked() {
                        FinancePaymentProcessFragment.this.backToWalletScreen();
                    }
                });
            }
        });

        // The fee is stored in the slot of the tab that is active when the result arrives, then
        // displayed together with the updated total.
        financePaymentProcessViewModel.getOnProcessingFeeCalculated().observe(this.getViewLifecycleOwner(), processingFee -> {
            setPaymentMethodProcessingFee(processingFee);
            setProcessingFeeText(processingFee);
        });

        financePaymentProcessViewModel.getOnMakePaymentFailed().observe(this.getViewLifecycleOwner(), error -> {

            // Only the text after the first "--" is shown, trimmed; for example, "code -- Card
            // declined" becomes "Card declined". Text without "--" is shown as it is.
            int index = error.indexOf("--");
            if (index >= 0) {
                error = error.substring(index + 2).trim();
            }
            Bundle params = PaymentResultDialog.createProcessingPaymentFailed(error);

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(this.getContext(), params, UIHelper.getResourceString(R.string.label_payment_process), FinancePaymentResultDialog.class);
        });

        // A completed interactive payment goes to the result dialog.
        processViewModel().getOnMakePaymentSyncInteractiveCompleted().observe(this.getViewLifecycleOwner(), paymentInfo -> {
            this.openProcessPaymentResult((PaymentInfo)paymentInfo);
        });

        // When the payment needs extra authentication, the verification activity opens with the
        // view model's confirmation link, and its result is handled by
        // paymentVerificationLauncher.
        processViewModel().getOnMakePaymentAsyncRequireAuthentication().observe(this.getViewLifecycleOwner(), paymentState -> {
            Intent intent = PaymentVerificationAuthenticationActivity.Companion.createIntent(requireContext(),
                    "",
                    processViewModel().getConfirmSCALink());
            paymentVerificationLauncher.launch(intent);
        });
    }

    protected void openProcessPaymentResult(PaymentInfo paymentInfo) {
        // Posts refresh events for the finance info and the home dashboard before the result
        // dialog is shown.
        EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
        EventBus.getDefault().post(new MessageEvent("HOME_DASHBOARD_RELOAD"));

        Bundle params = new Bundle();
        params.putSerializable("PaymentInfo", paymentInfo);
        // The dialog receives the fee of the tab in use and the logged-in account's name; CardInfo
        // is added only when the payment carries it.
        params.putDouble("ProcessingFee", getPaymentMethodProcessingFee());
        params.putString("kProcessAccountName", getProcessingAccountName());
        if (paymentInfo.getCardInfo() != null) {
            params.putSerializable("CardInfo", paymentInfo.getCardInfo());
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(this.getContext(), params,"Payment Process", FinancePaymentResultDialog.class);
    }

    @Override
    protected void onCardViewClicked() {
        // Switches to the card tab and hides the ACH section. Manual entry is unchecked first,
        // then saved cards is clicked if its radio is visible and manual entry otherwise, so
        // exactly one selection path fires.
        this.viewType = ViewType.CARD;
        this.btnCard.setStatus(true);
        this.btnACH.setStatus(false);
        this.ltACH.setVisibility(View.GONE);

        this.rdoManuallyCard.setChecked(false);
        if (this.rdoSavedCard.getVisibility() == View.VISIBLE)
            this.rdoSavedCard.performClick();
        else
            this.rdoManuallyCard.performClick();
        this.rdoTerminalProcess.setVisibility(this.canMakePaymentWithTerminal() ? View.VISIBLE : View.GONE);
        // Reloads the fee for the card tab, fills an empty card holder name from the cached
        // account, enables the process button and reloads the saved cards.
        this.onDidChangePaymentMethod(this.viewType);

        if (TextUtils.isEmpty(this.cardInputView.getCardName())) {
            Account userAccount = UserDataManager.getCachedAccountById(this.getAccountId());
            cardInputView.setCardName(userAccount == null ? "" : userAccount.getFullName());
        }
        UIHelper.setClickableViewStatus(btnProcessPayment, true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);
        paymentProcessViewModel.loadPreviousSavedCards(false);
    }

    protected void onACHViewClicked() {
        // Clicks saved cards before hiding the radios so the base class is in saved-card mode,
        // hides the card-entry controls, reloads the ACH fee and renders the ACH list.
        this.viewType = ViewType.ACH;
        this.btnCard.setStatus(false);
        this.btnACH.setStatus(true);
        this.rdoSavedCard.performClick();
        this.rdoManuallyCard.setVisibility(View.GONE);
        this.rdoSavedCard.setVisibility(View.GONE);
        this.lblNoSavedCards.setVisibility(View.GONE);
        this.ltManuallyCard.setVisibility(View.GONE);
        this.onDidChangePaymentMethod(this.viewType);
        showAccountDetailWithPaymentInfo();
        showACHList();
    }

    /**
     * Hook called on every tab change; by default it only reloads the fee of the new tab.
     */
    protected void onDidChangePaymentMethod(ViewType viewType) {
        this.loadProcessingFee();
    }

    @Override
    protected void onManuallyCardClicked() {
        // Manual entry is refused, and saved cards selected instead, when no card-payment SDK
        // instance exists. When card payments are disabled, manual entry is refused and the
        // selection is left unchanged.
        if (this.paymentProcessViewModel.getStripe() == null) {
            DialogHelper.displayInfoDialog(this.getActivity(), UIHelper.getResourceString(R.string.message_payment_add_new_card_restriction));
            this.rdoSavedCard.performClick();
            return;
        }
        if (!FinanceDataManager.isCreditCardPaymentEnabled()) {
            DialogHelper.displayInfoDialog(this.getActivity(), UIHelper.getResourceString(R.string.message_payment_disable_card_payment));
            return;
        }
        super.onManuallyCardClicked();
    }

    @Override
    protected void showPreviousSavedCards(List<CardInfo> cardList) {
        // The ACH tab ignores cardList and renders the view model's ACH list instead. On the card
        // tab, an empty cardList switches to manual entry; otherwise the view model's credit card
        // list is rendered rather than the argument.
        if (this.viewType == ViewType.ACH) {
            showACHList();
        } else if (this.viewType == ViewType.CARD) {
            rdoSavedCard.performClick();
            if (cardList.isEmpty()) {
                rdoManuallyCard.performClick();
            } else {
                super.showPreviousSavedCards(processViewModel().getCreditCardList());
            }
        }
    }

    private void showAccountDetailWithPaymentInfo() {
    }

    @Override
    protected int getAccountId() {
        // The account id from paymentInfo, narrowed to int for the base class.
        return (int)this.processViewModel().paymentInfo.getAccountId();
    }

    @Override
    protected String getAccountName() {
        // Falls back to an empty name when the account isn't cached.
        Account account = UserDataManager.getCachedAccountById(this.getAccountId());
        return account != null ? account.getFullName() : "";
    }

    private void loadProcessingFee() {
        // A positive cached fee is shown right away; otherwise a calculation is requested for the
        // active payment method, whose result arrives through onProcessingFeeCalculated. A
        // computed fee of zero is therefore requested again on every tab switch.
        if (getPaymentMethodProcessingFee() > 0) {
            setProcessingFeeText(getPaymentMethodProcessingFee());
        } else {
            ((FinancePaymentProcessViewModel) paymentProcessViewModel).calculateProcessingFee(processViewModel().paymentInfo, this.getAccountId(), this.paymentProcessViewModel.getChargeAmount(), getPaymentMethodByViewType(viewType));
        }
    }

    private void showACHList() {
        // Renders the ACH entries or clears the list. The process button is enabled and green only
        // when at least one ACH entry exists, and the empty-state text shows when there is none.
        if (CollectionUtils.isNotEmpty(processViewModel().getAchCardList())) {
            this.renderListSavedCards(processViewModel().getAchCardList());
        } else {
            lSavedCards.setItems(new ArrayList<>());
        }
        UIHelper.setClickableViewStatus(btnProcessPayment, processViewModel().getAchCardList().size() > 0);
        btnProcessPayment.setBackgroundResource(processViewModel().getAchCardList().size() > 0 ? R.color.primary_green :R.color.gray_disable);
        this.ltACH.setVisibility(View.VISIBLE);
        this.tvEmpty.setVisibility(processViewModel().getAchCardList() != null && processViewModel().getAchCardList().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getCardNumberText(CardInfo cardInfo, ClientModuleData.CardType cardType)  {
        // Masks the card number down to its last four digits and ignores the card type.
        return String.format("**** **** **** %s", cardInfo.getLast4());
    }

    @Override
    protected ClientModuleData getClientModuleData() {
        return FinanceDataManager.getClientModuleData();
    }

    @Override
    protected Map<String, Object> getNewCardPaymentInfoMap(String token)  {
        Map<String, Object> additionalInfo = new HashMap<>();
        additionalInfo.put("cardTokenCode", token);
        additionalInfo.put("saveCard", this.cardInputView.isSavedCard());
        return additionalInfo;
    }

    @Override
    protected Map<String, Object> getSavedCardPaymentInfoMap()  {
        // Sends an analytics event on every call, then pays with the preferred card's vault token.
        // throttledCardRetry is added only right after a confirmed retry, and the flag is cleared
        // so later payments go without it.
        sendGoogleAnalyticsActionTracking("process_payment","do_not_save_cc","", CacheDataManager.getCurrentAccountMemberCount());

        Map<String, Object> additionalInfo = new HashMap<>();
        additionalInfo.put("vaultTokenId", paymentProcessViewModel.getPreferredCard().getId());
        if (this.approvalRequiredNeeded) {
            additionalInfo.put("throttledCardRetry", true);
        }
        this.approvalRequiredNeeded = false;
        return additionalInfo;
    }

    // Event Handlers
    @Override
    public void onProcessPaymentButtonClicked() {
        // ACH payments skip the base class's card validation and go straight to processACHPayment.
        if (this.viewType == ViewType.ACH) {
            sendGoogleAnalyticsActionTracking("process_payment", "process_payment_ach","", CacheDataManager.getCurrentAccountMemberCount());
            processACHPayment();
        }
        else super.onProcessPaymentButtonClicked();
    }

    private void processACHPayment() {
        Map<String, Object> additionalInfo = new HashMap<>();
        // Uses the preferred entry's id as the vault token and the ACH view type's serialized name
        // as the payment method, never from a terminal.
        additionalInfo.put("vaultTokenId", paymentProcessViewModel.getPreferredCard().getId());
        processPayment(this.viewType.getSerializedName(), additionalInfo, false);
    }

    @Override
    protected void deleteSaveCard(int accountId, long cardId) {
        ((FinancePaymentProcessViewModel)paymentProcessViewModel).deleteSaveCard(accountId, cardId, UIHelper.getResourceString(R.string.message_deleting));
    }

    protected void reloadListCardCurrentType() {
        paymentProcessViewModel.loadPreviousSavedCards(false);
    }

    @Override
    protected boolean validateSelectedSavedCard() {
        CardInfo cardInfo = (CardInfo)paymentProcessViewModel.getPreferredCard();
        if (this.shouldHandleRetryDlg() && cardInfo.hasFailure() && cardInfo.getCardCaution().isApprovalRequired()) {
            if (this.approvalRequiredNeeded) return true;
            DialogHelper.displayConfirmDialog(this.getActivity(), "Payment Info", cardInfo.getCardCaution().getMessage() + "\nWould you like to try again?", UIHelper.getResourceString(R.string.label_yes_try_again), UIHelper.getResourceString(R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    FinancePaymentProcessFragment.this.approvalRequiredNeeded = true;
                }

                @Override
                public void onCancelButtonClicked() {}
            });
            return false;
        } else if (cardInfo.getCardCaution() != null) {
            DialogHelper.displayIconInfoDialog(this.getActivity(), "Error", cardInfo.getCardCaution().getMessage(), UIHelper.getDrawable(R.drawable.warning_red, 0.25f), UIHelper.getResourceColor(R.color.light_red), "Close", 0, null);
            return false;
        }
        return true;
    }

    @Override
    protected boolean isTerminalProcessEnabled() {
        // Terminal payments are turned off here, which goes with the empty
        // openProcessingTerminalPaymentDialog and initTerminal.
        return false;
    }

    /**
     * Feeds the skipProcessingFee entry in processPayment; it is false here unless an overriding
     * class returns otherwise.
     */
    protected boolean hasSkipProcessingFee() {
        return false;
    }

    @Override
    protected void openProcessingTerminalPaymentDialog() {
    }

    /**
     * Name shown in the result dialog as the processing account, always the logged-in user's.
     */
    protected String getProcessingAccountName() {
        return CacheDataManager.getCurrentLoggedInAccount().getFullName();
    }

    protected PaymentInfo getLastFailurePayment() {
        return null;
    }

    /**
     * A failed retry reloads the saved cards so their failure states are current.
     */
    protected void onReceivedTryAgainPayment() {
        this.reloadListCardCurrentType();
    }

    /**
     * The retry confirmation in validateSelectedSavedCard is offered only when the billing manager
     * is enabled.
     */
    protected boolean shouldHandleRetryDlg() {
        return FinanceDataManager.isBillingManagerEnabled();
    }

    @Override
    protected void initTerminal() {
    }

    @Override
    protected boolean canPickErrorCard() { return true;}

}
