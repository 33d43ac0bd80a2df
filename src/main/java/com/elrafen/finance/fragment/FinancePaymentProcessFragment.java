/*
 * Takes payment for a set of finance items on one account, by saved or new credit card, by a saved
 * ACH account, or by the cash/check path inherited from the parent payment screen. onPostCreate
 * reads the PaymentInfo argument, and onStartProcessFlow makes sure the account wallet is loaded
 * before showData picks the card or ACH view. Each view switch loads that method's processing fee,
 * cached per method, and its saved list, cached in achList or cardSavedList and refetched through
 * executeLoadCard after deletes, edits or failed-payment events. The process button dispatches on
 * viewType; every path ends in processPayment, which sends the items with deposit and option maps
 * to FinanceDataManager.makePayment and shows the result dialog. The fields viewType, cardInfo
 * (the selected method), preferredCard and approvalRequiredNeeded carry state between these
 * callbacks.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;
import com.elrafen.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.finance.dialog.FinancePaymentResultDialog;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.Wallet;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.view.PaymentListCardView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.fragment.PaymentProcessFragment;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class FinancePaymentProcessFragment extends PaymentProcessFragment {
    /**
     * Callback for executeLoadCard: on success it receives the card list with a null error; on
     * failure it receives a null list with the error message.
     */
    public interface ILoadCardHandler {
        void didLoadCards(List<CardInfo> cards, String errorMsg);
    }
    protected TextView txtAmount;
    protected TextView txtChargeAmount;
    protected PaymentListCardView lSavedCards;
    protected View btnProcessPayment;
    protected View ltACH;
    protected CardInputWidget cardInputWidget;
    protected TextView txtCustomerName;
    protected TextView tvEmpty;
    protected TextView tvEmptyBottom;
    protected TextView txtProcessingFee;
    protected TextView tvZipCode;
    protected ODCompoundButton btnACH;
    /**
     * Read from the fragment arguments in onPostCreate; it supplies the account id, amount and
     * related items that getAccountId, loadProcessingFee and processPayment read.
     */
    protected PaymentInfo paymentInfo;
    /**
     * The PaymentInfo account id cast to int; it picks the account name shown and the account
     * passed to the edit-card dialog.
     */
    protected int currentAccountId;
    /**
     * Cache of the ACH accounts from the last load; loadACHList reuses it when non-empty and skips
     * the server call, while reloadListCardViewType overwrites it.
     */
    protected List<CardInfo> achList;
    /**
     * Cache of saved credit cards, handled the same way as achList but by loadPreviousSavedCards.
     */
    protected List<CardInfo> cardSavedList;
    /**
     * The wallet's preferred payment method, refreshed in onStartProcessFlow; it picks the default
     * selection in renderListSavedCards, drives the preferred label and can open the ACH view
     * first in showData.
     */
    protected ICardInfo preferredCard;
    /**
     * Set when the user agrees to retry an approval-required card in validateSelectedSavedCard;
     * the next getSavedCardPaymentInfoMap adds throttledCardRetry and clears it.
     */
    protected boolean approvalRequiredNeeded;
    /**
     * Per-method fee cache; 0 counts as not loaded, so loadProcessingFee asks the server again
     * each time for a method whose fee really is zero.
     */
    protected double processingACHFee = 0;
    protected double processingCardFee = 0;

    /**
     * Catch events raised from others.
     * @param event
     */
    @Override
    public void onEvent(MessageEvent event){
        // Only the failed-payment retry event is handled here, by refetching the list for the
        // current method; all other events go to the parent class.
        if(event.isMe("FINANCE_PAYMENT_TRY_FAILED")){
            onReceivedTryAgainPayment();
        }else{
            super.onEvent(event);
        }
    }

    @Override
    protected void initUIControls(View view){
        // The parent sets up its shared controls first; txtCardName, used below, is not assigned
        // in this class.
        super.initUIControls(view);
        txtProcessingFee = view.findViewById(R.id.txtProcessingFee);
        tvEmptyBottom = view.findViewById(R.id.tvEmptyBottom);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        txtChargeAmount = view.findViewById(R.id.txtChargeAmount);
        // Editing the holder name hides the name and card-info validation messages shown by
        // getCardManuallyInput.
        txtCardName.addTextChangedListener(getOnEditTextFocus(txtCardName));
        ltACH = view.findViewById(R.id.ltACH);
        btnACH = (ODCompoundButton) view.findViewById(R.id.btnACH);
        btnACH.setListener(() -> {
            onACHViewClicked();
        });
        cardInputWidget = view.findViewById(R.id.cardInputWidget);
        tvZipCode = view.findViewById(R.id.tvZipCode);
        tvZipCode.addTextChangedListener(getOnEditTextFocus(tvZipCode));
        // Prefills the zip with the cached account detail's zip, or empty when no detail is
        // cached; getCardManuallyInput validates it later.
        tvZipCode.setText(CacheDataManager.getCurrentUserAccountDetail() != null ? CacheDataManager.getCurrentUserAccountDetail().getZip() :"");
        ltCash = view.findViewById(R.id.ltCash);

        txtAmount = view.findViewById(R.id.txtAmount);
        txtChargeAmount = view.findViewById(R.id.txtChargeAmount);
        txtCustomerName = view.findViewById(R.id.txtCustomerName);
        btnProcessPayment = view.findViewById(R.id.btnProcessPayment);
        btnProcessPayment.setOnClickListener(v -> {
            onProcessPaymentButtonClicked();
        });

        initCardViews(view);
        // Turns off keyboard suggestions on every text field inside the card widget, however
        // deeply nested.
        disableCardInputAutoSuggestions(cardInputWidget);

        View lblPaymentMethod = view.findViewById(R.id.lblPaymentMethod);
        // The payment-method label shows only when more than one payment method is available.
        lblPaymentMethod.setVisibility(FinanceDataManager.hasMultiplePaymentMethod()?View.VISIBLE:View.GONE);
    }

    /**
     * Depth-first walk over the view tree. Each EditText gets TYPE_TEXT_FLAG_NO_SUGGESTIONS OR'd
     * into its input type, so the existing class bits, such as a number type, are kept.
     */
    private void disableCardInputAutoSuggestions(ViewGroup cardInputWidget) {
        for (int i = 0; i < cardInputWidget.getChildCount(); i++) {
            View child = cardInputWidget.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            } else if (child instanceof ViewGroup) {
                disableCardInputAutoSuggestions((ViewGroup) child);
            }
        }
    }

    /**
     * Sets up the ACH help link, the empty-list text and the saved-methods list. Delete and edit
     * actions are gated per card by enableCardAction, and two decorators mark the wallet's
     * preferred method.
     */
    private void initCardViews (View view){
        String moreInfoMsg = UIHelper.getResourceString(getContext(), R.string.label_more_info_ach_on_file);
        // A click on the link text only sends an analytics event here; any navigation happens
        // inside FinanceDataManager.
        SpannableString spannable = FinanceDataManager.getClickableAccountFlUrl(getActivity(), moreInfoMsg, () -> {
            sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "link_gomo_ach", "",
                    CacheDataManager.getCurrentAccountMemberCount());
        });
        tvEmptyBottom.setText(spannable, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
        tvEmptyBottom.setMovementMethod(LinkMovementMethod.getInstance());

        tvEmpty  = view.findViewById(R.id.tvEmpty);
        tvEmpty.setText(UIHelper.getResourceString(R.string.label_no_ach_on_file));
        lSavedCards = (PaymentListCardView) view.findViewById(R.id.lSavedCards);
        // Passes the same canPickErrorCard rule that renderListSavedCards uses when it picks the
        // default card.
        lSavedCards.setCanPickError(canPickErrorCard());
        lSavedCards.setCheckRole(PaymentListCardView.UsageCheckRole.HIDDEN);
        // 101: remove action, 102: edit action
        lSavedCards.addAction(PaymentListCardView.PAYMENT_DELETE_CARD, card -> {
            onDeleteSavedCard((CardInfo)card);
        });
        lSavedCards.addAction(PaymentListCardView.PAYMENT_EDIT_CARD, card -> {
            onEditSavedCard((CardInfo)card);
        });
        // ACH rows hide the preferred label unless the row's id matches preferredCard. With no
        // preferred card, the label is left as the base decorator set it.
        lSavedCards.registerCardDecorator(PaymentListCardView.CardType.ACH, new PaymentListCardView.ACHCardDecorator(){
            @Override
            public void decorateCardItem(PaymentListCardView.ItemHolder holder, IPaymentMethodInfo card, int position) {
                super.decorateCardItem(holder, card, position);
                if(preferredCard != null)
                    UIHelper.setGoneView(holder.getViewById(R.id.lblPreferred), card.getId() != preferredCard.getId());
            }

            @Override
            protected boolean canUseCardAction(int actionId, IPaymentMethodInfo card) {
                return enableCardAction(actionId, card);
            }
        });
        // Decorator for all other card rows; it shows lblPreferred only on the row whose id equals
        // preferredCard's.
        lSavedCards.registerCardDecorator(PaymentListCardView.CardType.ALL, new PaymentListCardView.PaymentCardDecorator(){

            @Override
            public void decorateCardItem(PaymentListCardView.ItemHolder holder, IPaymentMethodInfo card, int position) {
                super.decorateCardItem(holder, card, position);
                if(preferredCard != null){
                    holder.getViewById(R.id.lblPreferred).setVisibility(card.getId() == preferredCard.getId() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected boolean canUseCardAction(int actionId, IPaymentMethodInfo card) {
                return enableCardAction(actionId, card);
            }
        });
        lSavedCards.setCanScrollable(false);
        // The selection handler runs for both programmatic and user selections, so the
        // triggerByUser check below is what separates them.
        lSavedCards.setSelectionHandler((view1, item, lastSelectedPosition, currentSelectedPosition, triggerByUser) -> {
            // Only user taps change cardInfo here; the default pick in renderListSavedCards sets
            // cardInfo itself.
            if(triggerByUser){
                cardInfo = (CardInfo) item;//for triggering dialog receipt
            }
        }, true);
    }

    /**
     * Requires the arguments bundle to hold a PaymentInfo under "PaymentInfo"; a missing bundle or
     * entry throws here. chargeAmount, from the parent class, is then read by the amount and fee
     * texts and by the fee request.
     */
    @Override
    protected void onPostCreate() {
        Bundle dataBundle = getArguments();
        paymentInfo = (PaymentInfo) dataBundle.getSerializable("PaymentInfo");
        currentAccountId = (int)paymentInfo.getAccountId();
        LogUtils.i("Finance Host: accountID=" + currentAccountId);
        chargeAmount = paymentInfo.getAmount();
    }

    /**
     * Builds the deposit map from paymentInfo and an options map. skipProcessingFee and
     * paymentMethod are put first, and extraParams can only add keys not already there. For
     * example, extraParams {vaultTokenId=55, paymentMethod="x"} leaves paymentMethod as the
     * argument and adds vaultTokenId.
     */
    @Override
    protected void processPayment(String paymentMethod, Map<String, Object> extraParams) {

        Map<String, Object> depositDetail = new HashMap<>();
        depositDetail.put("accountId", paymentInfo.getAccountId());
        depositDetail.put("amount", paymentInfo.getAmount());
        depositDetail.put("description", paymentInfo.getDescription());
        depositDetail.put("title", paymentInfo.getTitle());

        Map<String, Object> options = new HashMap<>();
        options.put("skipProcessingFee", hasSkipProcessingFee());
        options.put("paymentMethod", paymentMethod);
        for(Map.Entry<String, Object> entry : extraParams.entrySet()){
            if(!options.containsKey(entry.getKey()))
                options.put(entry.getKey(), entry.getValue());
        }

        List<FinancialItem> orginalItems = new ArrayList<>();
        //applyAmount is the amount to pay
        for(FinancialItem item: paymentInfo.getRelatedItems().getResult()){
            item.setAmount(item.getApplyAmount());
            orginalItems.add(item);
        }
        FinanceDataManager.makePayment(orginalItems,depositDetail, options, new BaseDataManager.DataManagerListener<PaymentInfo>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PaymentInfo paymentInfo) {
                // On success this broadcasts that finance info changed, refreshes the dashboard,
                // then opens the result dialog with the returned PaymentInfo, the current method's
                // fee, the account name and the selected card when one exists.
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                BaseActivity.getInstance().onDashboardDataChanged();
                Bundle options = new Bundle();
                options.putSerializable("PaymentInfo", paymentInfo);
                options.putDouble("ProcessingFee", getPaymentMethodProcessingFee());
                options.putString("kProcessAccountName", getProcessingAccountName());
                if(FinancePaymentProcessFragment.this.cardInfo != null){
                    options.putSerializable("CardInfo", FinancePaymentProcessFragment.this.cardInfo);
                }
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(options, "Payment Process", FinancePaymentResultDialog.class);

            }

            @Override
            public void onError(String errorMessage) {
                // Only the text after the first "--" is shown, trimmed. For example, "E12 -- Card
                // declined" becomes "Card declined"; a message without "--" is shown whole.
                int idx = errorMessage.indexOf("--");
                String msg = idx < 0 ? errorMessage : errorMessage.substring(idx + 2).trim();
                Bundle options = new Bundle();
                options.putString("ErrorMessage", msg);

                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(options, "Payment Process", FinancePaymentResultDialog.class);
            }

        }, this.getDefaultProgressWatcher("Processing Payment"));
    }

    /**
     * Returns false here, so processing fees are charged; it is protected, so a subclass can
     * change it.
     */
    protected boolean hasSkipProcessingFee(){ return false;}

    @Override
    protected void setAmountText(){
        // Shows only the base charge; setProcessingFeeText later replaces it with charge plus fee.
        FinanceUIUtils.setRedDueValue(txtChargeAmount, chargeAmount);
    }

    /**
     * A zero fee shows "No extra fees." in black. A positive fee shows the label with the
     * formatted price in dark red, with the price 1.1x larger and bold. The total line becomes
     * chargeAmount + fee, for example 50 + 1.75 = 51.75.
     */
    protected void setProcessingFeeText(double fee){
        String formattedPrice = Utils.formatPOSPrice(fee);
        String strProcessLabel = fee == 0  ? "No extra fees." :String.format("Processing %s:  %s", FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel(), formattedPrice);
        SpannableString spannableString = new SpannableString(strProcessLabel);
        //set color for text
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), fee > 0 ? R.color.dark_red_text : R.color.primary_black));
        spannableString.setSpan(foregroundColorSpan, 0, strProcessLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bold amount format
        if(fee > 0 && !TextUtils.isEmpty(formattedPrice)){
            // The size and bold spans cover the price substring found by indexOf in the finished
            // label.
            int startFormattedPrice = strProcessLabel.indexOf(formattedPrice);
            spannableString.setSpan(new RelativeSizeSpan(1.1f), startFormattedPrice, startFormattedPrice + formattedPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startFormattedPrice, startFormattedPrice + formattedPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtProcessingFee.setText(spannableString, TextView.BufferType.SPANNABLE);
        FinanceUIUtils.setRedDueValue(txtChargeAmount, chargeAmount + fee);
    }

    private com.elrafen.finance.model.PaymentMethod getPaymentMethod(){
        return getPaymentMethodByViewType(viewType);
    }

    /**
     * CARD returns the card fee; every other view type, including cash and check, returns the ACH
     * fee.
     */
    protected double getPaymentMethodProcessingFee(){
        if(viewType == ViewType.CARD){
            return processingCardFee;
        }else{
            return processingACHFee;
        }
    }

    /**
     * Stores into the slot that getPaymentMethodProcessingFee reads, chosen by viewType when the
     * call runs.
     */
    private void setPaymentMethodProcessingFee(double fee){
        if(viewType == ViewType.CARD){
            processingCardFee = fee;
        }else{
            processingACHFee = fee;
        }
    }

    /**
     * With no cached wallet, this fetches it and returns at once. On success it calls itself
     * again, now taking the else branch, then showData. On failure both dialog buttons leave for
     * the wallet screen.
     */
    @Override
    protected void onStartProcessFlow(){
        if(FinanceDataManager.getAccountWallet() == null){
            FinanceDataManager.getMyWalletInfo(new BaseDataManager.DataManagerListener<Wallet>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(Wallet wallet) {
                    onStartProcessFlow();
                    showData();
                }

                @Override
                public void onError(String message) {
                   DialogHelper.displayInfoDialog(FinancePaymentProcessFragment.this.getActivity(), "No Wallet Info found!", new InfoDialog.NewInfoDialogListener(){
                       /**
                        * Called when discard button is clicked.
                        */
                       @Override
                       public void onDiscard() {
                           backToWalletScreen();
                       }

                       /**
                        * Called when ok button is clicked.
                        */
                       @Override
                       public void onOKButtonClicked() {
                           backToWalletScreen();
                       }
                   });
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
            return;
        }else{
            // Refreshes preferredCard from the cached wallet each time the flow starts.
            preferredCard = FinanceDataManager.getAccountWallet().getPreferredCard();
        }

        String accountName = "";
        // The logged-in account comes from its own cache; any other account is looked up in the
        // user cache, and one missing there gives an empty name.
        if(currentAccountId == CacheDataManager.getCurrentLoggedInAccountId())
            accountName = CacheDataManager.getCurrentLoggedInAccount().getFullName();
        else {
            Account account = UserDataManager.getCachedAccountById(currentAccountId);
            accountName = account == null ? "" : account.getFullName();
        }
        txtCustomerName.setText(accountName);
        // The card holder name is filled only when empty, so text the user already typed is kept.
        if(TextUtils.isEmpty(txtCardName.getText().toString())) {
            txtCardName.setText(accountName);
        }

        setAmountText();
    }
    /**
     * Finishes the current activity, then after 100 ms, on the current thread's looper, asks the
     * host to show the wallet fragment. getHostActivity must be a MainActivity or the cast throws.
     */
    private void backToWalletScreen() {
        getActivity().finish();
        new Handler().postDelayed(() -> ((MainActivity) getHostActivity()).showWalletFragmentView(false, null), 100);
    }

    /**
     * If card payments are disabled, the ACH view opens. Otherwise, ACH opens first when ACH is
     * enabled and the preferred method is an ACH account. Every other case falls to the parent's
     * showData.
     */
    @Override
    protected void showData(){
        if(!FinanceDataManager.isCreditCardPaymentEnabled()){
            onACHViewClicked();
            return;
        }else if(FinanceDataManager.isACHPaymentEnabled() && preferredCard != null && preferredCard.getCardType() == Constants.ACH_ID){
            onACHViewClicked();
            return;
        }
        super.showData();
    }

    /**
     * Sets the provider engine to FINANCE before anything else. Stripe is created only when a key
     * exists; if the constructor throws, stripe keeps its old value and onManuallyCardClicked
     * tries to create it again.
     */
    @Override
    protected void initStripe(){
        PaymentProvider.getInstance().setEngine(PaymentProvider.ENGINE.FINANCE);
        if (FinanceDataManager.hasStripeKey()){
            try {
                stripe = new Stripe(getContext(), FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
            }catch (Exception e){

            }
        }
    }

    /**
     * Switches to card mode. It unchecks the manual radio, then performClick on the saved radio,
     * or on the manual one when saved is hidden, so that radio's click handling runs. The terminal
     * option stays hidden because isTerminalProcessEnabled returns false.
     */
    @Override
    protected void onCardViewClicked() {
        viewType = ViewType.CARD;
        btnCard.setStatus(true);
        btnACH.setStatus(false);
        ltACH.setVisibility(View.GONE);

        rdoManuallyCard.setChecked(false);
        if(rdoSavedCard.getVisibility() == View.VISIBLE)
            rdoSavedCard.performClick();
        else
            rdoManuallyCard.performClick();
        rdoTerminalProcess.setVisibility(isTerminalProcessEnabled() ? View.VISIBLE : View.GONE);
        onDidChangePaymentMethod(viewType);

        if(TextUtils.isEmpty(txtCardName.getText().toString())) {
            Account account = UserDataManager.getCachedAccountById(currentAccountId);
            String accountName = account == null ? "" : account.getFullName();
            txtCardName.setText(accountName);
        }
        //reset payment state for no card
        UIHelper.setClickableViewStatus(btnProcessPayment, true);
        btnProcessPayment.setBackgroundResource(R.color.primary_green);
        loadPreviousSavedCards();
    }
    /**
     * Switches to ACH mode, which only pays from a saved ACH account. The saved radio is clicked
     * before the card-entry choices are hidden; then the ACH fee and list are loaded.
     */
    protected void onACHViewClicked() {
        viewType = ViewType.ACH;
        btnCard.setStatus(false);
        btnACH.setStatus(true);

        rdoSavedCard.performClick();

        rdoManuallyCard.setVisibility(View.GONE);
        rdoSavedCard.setVisibility(View.GONE);
        lblNoSavedCards.setVisibility(View.GONE);
        ltManuallyCard.setVisibility(View.GONE);

        onDidChangePaymentMethod(viewType);
        showAccountDetailWithPaymentInfo();
        loadACHList();
    }

    /**
     * Hook run on every method switch; here it loads or reuses the processing fee for the current
     * viewType.
     */
    protected void onDidChangePaymentMethod(ViewType type){
        loadProcessingFee();
    }

    private void showAccountDetailWithPaymentInfo(){
    }


    /**
     * Creates Stripe on demand if a key is now present. With no Stripe, it shows a restriction
     * dialog and falls back to saved cards. With card payments disabled, it shows a dialog and
     * stops without switching back.
     */
    @Override
    protected void onManuallyCardClicked() {
        if (stripe == null && FinanceDataManager.getClientModuleData() != null && !TextUtils.isEmpty(FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey())){
            stripe = new Stripe(getContext(), FinanceDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
        }
        if (stripe == null){
            DialogHelper.displayInfoDialog(getActivity(), "Your team admin has restricted you from adding new Credit Card. Please contact your team admin for more information.");
            rdoSavedCard.performClick();
            return;
        }
        if (!FinanceDataManager.isCreditCardPaymentEnabled()){
            DialogHelper.displayInfoDialog(getActivity(), "Your team admin has disabled Credit Card Payment. Please contact your team admin for more information.");
            return;
        }
        super.onManuallyCardClicked();
        // Manual entry hides the saved list that the parent may have shown.
        lSavedCards.setVisibility(View.GONE);
    }

    @Override
    protected void showPreviousSavedCards(List<CardInfo> cardSavedList) {
        super.showPreviousSavedCards(cardSavedList);
        // An empty saved-card list falls through to manual entry, which can itself show the
        // restriction dialog.
        if(cardSavedList.size() == 0) rdoManuallyCard.performClick();
    }

    /**
     * For ACH accounts only delete is allowed, and only when the wallet does not disable ACH
     * removal. For other cards, edit is always allowed and delete unless card removal is disabled.
     * For example, edit on an ACH row returns false. Delete checks need the wallet loaded.
     */
    protected boolean enableCardAction(int actionId, IPaymentMethodInfo card){
        if (card == null)
            return false;
        // 9000: ACH card type, 101: remove action, 102: edit action
        if (card.getCardType() == Constants.ACH_ID) {
            if (actionId == PaymentListCardView.PAYMENT_DELETE_CARD && !FinanceDataManager.getAccountWallet().isRemoveAchDisabled())
                return true;
        } else {
            if (actionId == PaymentListCardView.PAYMENT_EDIT_CARD || (actionId == PaymentListCardView.PAYMENT_DELETE_CARD && !FinanceDataManager.getAccountWallet().isRemoveCCDisabled()))
                return true;
        }

        return false;
    }

    @Override
    protected int getAccountId(){
        return (int)paymentInfo.getAccountId();
    }

    /**
     * Reuses a cached positive fee. Otherwise it asks the server for the fee on these items,
     * account, charge and method, and caches and shows the response. On error the fee text is left
     * as it was.
     */
    private void loadProcessingFee(){
        if(getPaymentMethodProcessingFee() > 0){
            setProcessingFeeText(getPaymentMethodProcessingFee());
            return;
        }
        List<FinancialItem> financialItems = paymentInfo.getRelatedItems().getResult();
        int accountID = getAccountId();
       FinanceDataManager.calculateProcessingFee(financialItems, accountID, chargeAmount, getPaymentMethod(), new BaseDataManager.DataManagerListener<Double>() {
           @Override
           public void onPrepare() {

           }

           @Override
           public void onResponse(Double fee) {
               setPaymentMethodProcessingFee(fee);
               setProcessingFeeText(fee);
           }

           @Override
           public void onError(String message) {

           }
       }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Uses the cached ACH list when non-empty; otherwise it refetches, and the response renders
     * it.
     */
    private void loadACHList() {
        if(CollectionUtils.isNotEmpty(achList)){
            showACHList();
            return;
        }
        reloadListCardCurrentType(null);
    }

    /**
     * Renders the ACH accounts or clears the list. The process button is enabled and green only
     * with at least one account, and the empty message shows when there are none. achList must be
     * non-null here.
     */
    private void showACHList(){
        if(CollectionUtils.isNotEmpty(achList)){
            renderListSavedCards(achList);
        }else{
            lSavedCards.setItems(new ArrayList<CardInfo>());
        }
        UIHelper.setClickableViewStatus(btnProcessPayment, achList.size() > 0);
        btnProcessPayment.setBackgroundResource(achList.size() > 0 ? R.color.primary_green : R.color.gray_disable);

        ltACH.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(achList != null && achList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void loadPreviousSavedCards() {
        if(CollectionUtils.isNotEmpty(cardSavedList)){
            showPreviousCreditCards();
            return;
        }
        reloadListCardCurrentType(null);
    }

    /**
     * Selects the saved-card radio before the list is shown; an empty list then switches to manual
     * entry.
     */
    protected void showPreviousCreditCards(){
        rdoSavedCard.performClick();
        showPreviousSavedCards(cardSavedList);
    }

    /**
     * Picks the default selection from a non-empty list. It starts with the first item; if error
     * cards can't be picked, it takes the first usable card instead; a card matching preferredCard
     * overrides both. For [A with error, B, C] and preferred C the result is C; with no preferred
     * card and canPickErrorCard false it is B.
     */
    @Override
    protected void renderListSavedCards(List<CardInfo> cardSavedList) {
        // select a card and show button process payment
        CardInfo preferCard = cardSavedList.get(0);
        if(!canPickErrorCard()){
            for (CardInfo ai: cardSavedList) {
                if (ai.canUseCard()) {
                    preferCard = ai;
                    break;
                }
            }
        }
        if (preferredCard != null){
            for (CardInfo ai: cardSavedList) {
                if (ai.getId() == preferredCard.getId()) {
                    preferCard = ai;
                    break;
                }
            }
        }
        if(preferCard != null){
            IPaymentMethodInfo[] selectedCards = new IPaymentMethodInfo[1];
            selectedCards[0] = preferCard;
            // cardInfo is set here directly because the selection handler ignores selections not
            // made by the user.
            cardInfo = preferCard;
            //select the chosen card
            lSavedCards.setSelectedItems(selectedCards);
        }

        //pass a copy of the list
        lSavedCards.setItems(new ArrayList<CardInfo>(cardSavedList));
    }

    /**
     * Masks all but the stored last four digits; last4 "4242" gives "**** **** **** 4242".
     */
    @Override
    protected String getCardNumberText(final CardInfo card, ClientModuleData.CardType cardType){
        return String.format("**** **** **** %s", card.getLast4());
    }

    @Override
    protected ClientModuleData getClientModuleData(){
        return FinanceDataManager.getClientModuleData();
    }

    /**
     * Map for a new card: the Stripe token and whether the user ticked save card.
     */
    @Override
    protected Map<String, Object> getNewCardPaymentInfoMap(String cardTokenCode){
        Map<String, Object> paymentMethodInfo = new HashMap<>();
        paymentMethodInfo.put("cardTokenCode", cardTokenCode);
        paymentMethodInfo.put("saveCard", chkSaveCard.isChecked());
        return paymentMethodInfo;
    }

    /**
     * Pays with the selected saved card by its id. throttledCardRetry is added only after the user
     * confirmed a retry, and the flag is cleared either way, so one confirmation covers one
     * attempt.
     */
    @Override
    protected Map<String, Object> getSavedCardPaymentInfoMap(){
        sendGoogleAnalyticsActionTracking("process_payment", "do_not_save_cc", "",
                CacheDataManager.getCurrentAccountMemberCount());
        Map<String, Object> paymentMethodInfo = new HashMap<>();
        paymentMethodInfo.put("vaultTokenId", cardInfo.getId());
        if(approvalRequiredNeeded){
            paymentMethodInfo.put("throttledCardRetry", true);
        }
        approvalRequiredNeeded = false;//reset
        return paymentMethodInfo;
    }

    /**
     * CARD goes to new-card or saved-card payment by the manual radio; ACH goes to
     * processACHPayment. Any other type logs cash or check analytics and uses the parent's cash
     * path.
     */
    public void onProcessPaymentButtonClicked() {
        if(viewType == ViewType.CARD){
            sendGoogleAnalyticsActionTracking("process_payment", "process_payment_cc", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            if(rdoManuallyCard.isChecked()){
                processNewCardPayment();
            }else {
                processSavedCardPayment();
            }

        }else if(viewType == ViewType.ACH){
            sendGoogleAnalyticsActionTracking("process_payment", "process_payment_ach", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            processACHPayment();
        } else{
            sendGoogleAnalyticsActionTracking("process_payment",
                    viewType == ViewType.CASH ? "process_payment_cash" : "process_payment_check", "",
                    CacheDataManager.getCurrentAccountMemberCount());
            processCashPayment();
        }
    }

    /**
     * Uses the selected ACH account id as the vault token and the view type's serialized name as
     * the method. cardInfo is set by the default pick or a user tap, and the button is disabled
     * when no account exists.
     */
    private void processACHPayment(){
        Map<String, Object> achPaymentInfo = new HashMap<>();
        achPaymentInfo.put("vaultTokenId", cardInfo.getId());
        processPayment(viewType.getSerializedName(), achPaymentInfo);
    }

    @Override
    protected boolean isTerminalProcessEnabled(){
        return false;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.finance_payment_fm;
    }

    /**
     * On success this broadcasts the finance change, refreshes the dashboard and refetches the
     * current method's list; a failure shows the server message in a warning.
     */
    @Override
    protected void deleteSaveCard(int accountID, long vaultTokenID){
        FinanceDataManager.deleteAccountCard(accountID, vaultTokenID, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean isSuccessful) {
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                BaseActivity.getInstance().onDashboardDataChanged();
                reloadListCardCurrentType(null);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(FinancePaymentProcessFragment.this.getActivity(), "Delete saved card fail: " + errorMessage);
            }
        }, FinancePaymentProcessFragment.this.getDefaultProgressWatcher("Deleting card"));
    }

    /**
     * After confirmation, opens the add-card dialog prefilled with this card and the account's id
     * and name; the dialog's result is applied to the same card object by executeEditCard. The
     * cached account for currentAccountId must exist.
     */
    @Override
    protected void onEditSavedCard(CardInfo card) {

        DialogHelper.displayConfirmDialog(getActivity(), "Are you sure to edit/replace this card?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                final CardInfo oldCard = card;
                FNAddCreditCardDialog addCreditCardDlg = new FNAddCreditCardDialog();
                addCreditCardDlg.setThisCard(card);
                addCreditCardDlg.setListener((validationCard, editCardInfo) -> {
                    executeEditCard(oldCard, editCardInfo);
                });
                Bundle options = new Bundle();
                options.putInt("Account", currentAccountId);
                Account wlAccount = CacheDataManager.getAccountById(currentAccountId);
                options.putString("kWLAccountName", wlAccount.getFullName());
                DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), addCreditCardDlg, options);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Name, expiry and zip are written onto the same CardInfo the list shows before tokenizing.
     * The token callback then sets token, brand, last4 and, when the brand is known to the module
     * data, the type code, and sends the update.
     */
    private void executeEditCard(CardInfo oldCard, FNAddCreditCardDialog.EditCardInfo editCardInfo){
        oldCard.setFirstName(editCardInfo.getFirstName());
        oldCard.setLastName(editCardInfo.getLastName());
        oldCard.setExpM(editCardInfo.getStripeCard().getExpMonth());
        oldCard.setExpY(editCardInfo.getStripeCard().getExpYear());
        oldCard.setZip(editCardInfo.getZipCode());
        getCardToken(editCardInfo.getStripeCard(), (theCard, theToken) ->{
            oldCard.setToken(theToken.getId());
            oldCard.setBrand(theCard.getBrand());
            // last4 is set from the last four digits of the full number the dialog returns.
            String fullCardNumber = editCardInfo.getCardNumber();
            // Math.max keeps substring in range for short input: 16 digits gives substring(12),
            // and "123" is kept whole.
            oldCard.setLast4(fullCardNumber.substring(Math.max(0, fullCardNumber.length() - 4)));
            ClientModuleData.CardType cardType = FinanceDataManager.getClientModuleData().getCardTypeByName(theCard.getBrand());
            if(cardType != null){
                oldCard.setCardType(cardType.getCode());
            }


            FinanceDataManager.updateAccountCreditCardInfo(oldCard.getId(), oldCard, new BaseDataManager.DataManagerListener<CardInfo>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(CardInfo creditCardInfo) {
                    // Success broadcasts a saved-card change, refreshes the dashboard and
                    // refetches the list; failure only shows a dialog.
                    MessageEvent event = new MessageEvent("FINANCE_SAVED_CARD_CHANGED");
                    EventBus.getDefault().post(event);
                    BaseActivity.getInstance().onDashboardDataChanged();
                    FinancePaymentProcessFragment.this.reloadListCardCurrentType(null);
                }

                @Override
                public void onError(String errorMessage) {
                    DialogHelper.displayInfoDialog(FinancePaymentProcessFragment.this.getActivity(), "Update card failed!");
                }
            }, FinancePaymentProcessFragment.this.getDefaultProgressWatcher("Updating card"));

        });
    }

    /**
     * Runs the checks in sequence, each with its own message: holder name, then a valid card from
     * the widget only when the name passed, then a supported brand only when a card exists. The
     * zip is always checked, so name and zip errors can show together. It returns a card only if
     * every check passed.
     */
    @Override
    protected Card getCardManuallyInput() {
        boolean valid = TextUtils.isEmpty(txtCardName.getText()) == false;
        if(!valid) {
            getView().findViewById(R.id.tvValCardName).setVisibility(View.VISIBLE);
        }else{
            getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
        }
        Card card = cardInputWidget.getCard();
        TextView tvValCardInfo = getView().findViewById(R.id.tvValCardInfo);
        if(valid) {
            valid = card != null;
            tvValCardInfo.setText("The card info must be valid.");
            getView().findViewById(R.id.tvValCardInfo).setVisibility(valid ? View.GONE : View.VISIBLE);
        }

        if(valid){
            valid = !OnDeckConfiguration.isUnsupportedCreditCardBrand(card.getBrand());
            if(!valid){
                tvValCardInfo.setText("The card brand is not supported.");
                tvValCardInfo.setVisibility(View.VISIBLE);
            }
        }

        String zipCode = getZipCode();
        TextView tvValZipCode = getView().findViewById(R.id.tvValZipCode);
        if(Utils.isInvalidZipCode(zipCode, true, true)){
            tvValZipCode.setText(TextUtils.isEmpty(zipCode)?"The zip code can not be empty." : "Invalid zip code.");
            tvValZipCode.setVisibility(View.VISIBLE);
        }else{
            tvValZipCode.setVisibility(View.GONE);
        }
        return (valid && tvValZipCode.getVisibility()  == View.GONE) ? cardInputWidget.getCard() : null;
    }

    private String getZipCode() {
        return tvZipCode.getText().toString();
    }

    /**
     * Adds the trimmed holder name and the zip to a copy of the validated card, then hands it to
     * the parent's getCardToken to continue the payment.
     */
    @Override
    protected void processNewCardPayment(){
        Card theCard = getCardManuallyInput();
        if(theCard == null) return;

        String ccName = txtCardName.getText().toString().trim();
        String zipCode = getZipCode();
        if(!Utils.isInvalidZipCode(zipCode, true, true)){
            theCard = theCard.toBuilder().name(ccName).addressZip(zipCode).build();
        }else{
            theCard = theCard.toBuilder().name(ccName).build();
        }
        getCardToken(theCard);

        if(!chkSaveCard.isChecked()) {
            sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "do_not_save_cc", "",
                    CacheDataManager.getCurrentAccountMemberCount());
        }
    }

    /**
     * Fetches the account's cards, ACH accounts or both; a null handler is allowed and the result
     * is then dropped.
     */
    protected void executeLoadCard(boolean includeCards, boolean includeAch, ILoadCardHandler onFinished){
        FinanceDataManager.listAccountCards(getAccountId(), includeCards, includeAch, new BaseDataManager.DataManagerListener<List<CardInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<CardInfo> cardInfos) {
                if(onFinished != null){
                    onFinished.didLoadCards(cardInfos, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(onFinished != null){
                    onFinished.didLoadCards(null, errorMessage);
                }
            }
        }, getDefaultProgressWatcher( UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }
    protected void reloadListCardCurrentType(Runnable onFinished){
        reloadListCardViewType(viewType, onFinished);
    }
    /**
     * The parameter only sets which kinds to fetch. The result is stored and shown by the
     * fragment's viewType when the response arrives. Errors show a dialog and skip onFinished; for
     * cash or check, neither list changes but onFinished still runs.
     */
    protected void reloadListCardViewType(ViewType viewType, Runnable onFinished){
        executeLoadCard(viewType == ViewType.CARD, viewType == ViewType.ACH, (cards, errorMsg) -> {
            if(!TextUtils.isEmpty(errorMsg)){
                DialogHelper.displayInfoDialog(getActivity(), errorMsg);
                return;
            }
            if(FinancePaymentProcessFragment.this.viewType == ViewType.ACH){
                achList = cards;
                showACHList();
            }else if(FinancePaymentProcessFragment.this.viewType == ViewType.CARD){
                cardSavedList = cards;
                showPreviousCreditCards();
            }
            if(onFinished != null)
                onFinished.run();
        });
    }

    /**
     * Returns a watcher that clears the validation messages for the field being edited. Name edits
     * clear both the name and card-info messages, zip edits the zip message. It does nothing once
     * the fragment view is gone.
     */
    private TextWatcher getOnEditTextFocus(View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(getView() == null) return;
                if (view.getId() == R.id.txtCardName) {
                    getView().findViewById(R.id.tvValCardInfo).setVisibility(View.GONE);
                    getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
                } else if (view.getId() == R.id.tvZipCode) {
                    getView().findViewById(R.id.tvValZipCode).setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected boolean validateSelectedSavedCard() {
        // With retry handling on and an approval-required failure on the selected card, the first
        // press only asks the user. A yes sets approvalRequiredNeeded and returns false, so the
        // next press passes. Any other caution shows an error dialog and blocks; no caution
        // passes.
        if(shouldHandleRetryDlg() && cardInfo.hasFailure() && cardInfo.getCardCaution().isApprovalRequired()){
            if(approvalRequiredNeeded) return true;
            DialogHelper.displayConfirmDialog(getActivity(), "Payment Info", cardInfo.getCardCaution().getMessage() + "\nWould you like to try again?", UIHelper.getResourceString(R.string.label_yes_try_again), UIHelper.getResourceString(R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    approvalRequiredNeeded = true;
                }

                @Override
                public void onCancelButtonClicked() {
                }
            });
            return false;
        }else if(cardInfo.getCardCaution() != null){
            DialogHelper.displayIconInfoDialog(getActivity(), "Error", cardInfo.getCardCaution().getMessage(),
                    UIHelper.getDrawable(R.drawable.warning_red, 0.25f),
                    UIHelper.getResourceColor(R.color.light_red),"Close",0, null);
            return false;
        }
        return true;
    }

    /**
     * Handle customizing title for receipt detail.
     */
    protected String getProcessingAccountName(){
        // Returns the logged-in user's name even when currentAccountId is another account; it is
        // protected so a subclass can return a different title.
        return CacheDataManager.getCurrentLoggedInAccount().getFullName();
    }

    protected void onReceivedTryAgainPayment(){
        // Refetches the current method's list after a failed-payment event.
        reloadListCardCurrentType(null);
    }

    protected boolean shouldHandleRetryDlg(){
        // The retry confirmation in validateSelectedSavedCard applies only when the billing
        // manager is enabled.
        return FinanceDataManager.isBillingManagerEnabled();
    }

    protected boolean canPickErrorCard(){
        // Returning true lets renderListSavedCards keep the first item even when it has an error.
        return true;
    }

    protected PaymentInfo getLastFailurePayment(){
        return null;
    }
}
