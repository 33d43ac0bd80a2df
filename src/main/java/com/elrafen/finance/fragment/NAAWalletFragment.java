/*
 * Shows and edits the account's saved payment methods (cards and ACH) in a pull-to-refresh list,
 * with add, edit and remove actions and an auto-pay enrollment switch. The fragment inflates its
 * binding, wires the list decorators and buttons, then asks the NAAWalletViewModel to load cards;
 * LiveData observers call reloadView when results or errors arrive. Pending changes to card usage
 * and enrollment show a bottom bar whose Done button writes them into the account wallet's EPM
 * config and saves through the view model. Adding or editing a card runs a Stripe setup
 * confirmation first, and onConfirmSetupIntentCompleted then adds or edits the card.
 */
package com.elrafen.finance.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.WalletFmBinding;
import com.elrafen.core.finance.wallet.ui.common.ACHCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.CardListUtilsKt;
import com.elrafen.core.finance.wallet.ui.common.CardType;
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender;
import com.elrafen.core.finance.wallet.ui.common.CustomCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator;
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.Wallet;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NAAWalletFragment extends FinanceBaseFragment {
    /**
     * Argument key that makes onViewCreated open the add-card dialog once the view exists.
     */
    public static final String K_BUNDLE_BEGIN_COMP = "START_COMP";
    /**
     * Value under K_BUNDLE_BEGIN_COMP that triggers the add-card dialog; it must be stored as an
     * int (e.g. putInt) so the boxed Integer comparison in onViewCreated matches.
     */
    public static final int VAL_BEGIN_ADD_CARD = 101;
    /**
     * Assigned in onCreateView before initUIControls runs, since every UI setup step reads views
     * from it.
     */
    protected WalletFmBinding binding;

    public NAAWalletFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself.
        binding = WalletFmBinding.inflate(inflater, container, false);
        initUIControls(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startGoogleAnalyticsScreenTracking("Wallet - Home");
        // Starts the card load; the outcome arrives through the onCardListUpdated or
        // onWalletLoadFailed observers registered in observeViewModel.
        walletViewModel().executeLoadWalletCard();
        if(getArguments() != null && getArguments().containsKey(K_BUNDLE_BEGIN_COMP)) {
            // get() returns the boxed value, so an Integer 101 equals VAL_BEGIN_ADD_CARD after
            // autoboxing, while a Long or String 101 would not match.
            if(getArguments().get(K_BUNDLE_BEGIN_COMP).equals(VAL_BEGIN_ADD_CARD)){
                // The dialog is posted to the view's queue with a 400 ms delay rather than opened
                // inline during view creation; openAddCCDialog still applies its Stripe and
                // permission checks.
                getView().postDelayed(()->openAddCCDialog(null), 400);
            }
        }
    }

    @Override
    protected void initViewModel(long currentAccountId, Stripe instance) {
        // The Stripe instance is passed to the factory only when one exists; with none, the same
        // view-model class is built from the account id alone.
        if (instance != null) {
            financeBaseViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(currentAccountId, instance)).get(NAAWalletViewModel.class);
        } else {
            financeBaseViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(currentAccountId)).get(NAAWalletViewModel.class);
        }
    }

    /**
     * The cast holds because both branches of initViewModel store an NAAWalletViewModel in
     * financeBaseViewModel.
     */
    protected NAAWalletViewModel walletViewModel(){
        return (NAAWalletViewModel) financeBaseViewModel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View layout) {
        super.initUIControls(layout);
        layout.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        initCardView();

        binding.btnCancel.setOnClickListener(v -> handleCancelSetting());
        binding.btnDone.setOnClickListener(v -> handleSaveChangesData());
        // The bottom Save/Cancel bar starts hidden and is only shown by handleDataChanged or after
        // a failed save.
        binding.ltBottom.setVisibility(View.GONE);

        binding.llAddCreditCard.setOnClickListener(v -> {
            sendGoogleAnalyticsActionTracking("wallet_cc", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            openAddCCDialog(null);
        });

        binding.vTopAddPayment.setVisibility(View.GONE);
        // The second add-card row is passed the negated isEnableAutoSetupPayment flag, tying its
        // visibility to the view model's auto setup setting.
        UIHelper.setGoneView(binding.llAddCard2Payment, !walletViewModel().isEnableAutoSetupPayment());
        binding.llAddCard2Payment.setOnClickListener(v -> {
            sendGoogleAnalyticsActionTracking("wallet_cc", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            openAddCCDialog(null);
        });

        binding.vEmptyAddPayment.setVisibility(View.GONE);

        binding.vPullToRefresh.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green));
        // A swipe reloads the cards; the spinner is turned off by whichever load observer fires,
        // success or failure.
        binding.vPullToRefresh.setOnRefreshListener(() -> walletViewModel().executeLoadWalletCard());
    }

    private void initCardView() {
        binding.ltCards.switchCardType(CardType.ALL);
        // Each action id maps list events to handlers: edit and delete prompt for confirmation,
        // while data-changed recalculates the bottom bar.
        binding.ltCards.addAction(CardListUtilsKt.PAYMENT_EDIT_CARD, info -> handleEditCard((CardInfo) info));
        binding.ltCards.addAction(CardListUtilsKt.PAYMENT_DELETE_CARD, info -> handleDeleteCard(info));
        binding.ltCards.addAction(CardListUtilsKt.PAYMENT_DATA_CHANGED, info -> handleDataChanged(info));
        binding.ltCards.setCheckRole(UsageCheckRole.EDITABLE);

        binding.ltCards.registerCardDecorator(CardType.ALL, new PaymentCardDecorator(){
            @Override
            public CardUsageSelectedRender getSettingViewHandler(final Constants.CARD_USAGE cardUsage) {
                if(cardUsage == Constants.CARD_USAGE.AUTO_PAY){
                    return new CardUsageSelectedRender(){
                        @Override
                        public void renderCardSelected(View container, boolean isChecked) {
                            // The row is first drawn with the raw check state; when the auto-pay
                            // switch is enabled it is redrawn with the check forced off unless
                            // auto pay may be set, e.g. isChecked true and getCanSetAutoPay false
                            // leaves the row unchecked, not clickable and with its checkbox
                            // disabled.
                            super.renderCardSelected(container, isChecked);
                            if (walletViewModel().isSwAutoPayEnable()) {
                                super.renderCardSelected(container, walletViewModel().getCanSetAutoPay() && isChecked);
                                UIHelper.setClickableViewStatus(container, walletViewModel().getCanSetAutoPay());
                                container.findViewById(R.id.icnCb).setEnabled(walletViewModel().getCanSetAutoPay());
                            }
                        }
                    };
                }
                return super.getSettingViewHandler(cardUsage);
            }

            @Override
            protected boolean canUseCardAction(int role, IPaymentMethodInfo data) {
                // Regular cards can always be edited, but delete is offered only while the wallet
                // does not disable removing credit cards.
                return role == CardListUtilsKt.PAYMENT_EDIT_CARD || (role == CardListUtilsKt.PAYMENT_DELETE_CARD && !FinanceDataManager.getAccountWallet().isRemoveCCDisabled());
            }

        });
        binding.ltCards.registerCardDecorator(CardType.ACH, new ACHCardDecorator(){
            @Override
            public CardUsageSelectedRender getSettingViewHandler(final Constants.CARD_USAGE cardUsage) {
                if(cardUsage == Constants.CARD_USAGE.AUTO_PAY){
                    return new CardUsageSelectedRender(){
                        @Override
                        public void renderCardSelected(View container, boolean isChecked) {
                            // Same auto-pay rendering rule as for regular cards, so ACH rows are
                            // also unchecked and locked while auto pay cannot be set.
                            super.renderCardSelected(container, isChecked);
                            if (walletViewModel().isSwAutoPayEnable()) {
                                super.renderCardSelected(container, walletViewModel().getCanSetAutoPay() && isChecked);
                                UIHelper.setClickableViewStatus(container, walletViewModel().getCanSetAutoPay());
                                container.findViewById(R.id.icnCb).setEnabled(walletViewModel().getCanSetAutoPay());
                            }
                        }
                    };
                }
                return super.getSettingViewHandler(cardUsage);
            }
            @Override
            protected boolean canUseCardAction(int role, IPaymentMethodInfo data) {
                // ACH entries get no edit action; delete is their only action and only while ACH
                // removal is not disabled on the wallet.
                return role == CardListUtilsKt.PAYMENT_DELETE_CARD && !FinanceDataManager.getAccountWallet().isRemoveAchDisabled();
            }
        });
        binding.ltCards.setEnrollDecorator(new CustomCardDecorator(){
            // Views cached by setUpView so decorateView can refresh them on each redraw without
            // looking them up again.
            private Switch autoPaySwitch;
            private View vEnrollSettingContainer;
            private View ltSettingWarning;
            @Override
            public void setUpView(View decorateView) {
                super.setUpView(decorateView);
                vEnrollSettingContainer = decorateView.findViewById(R.id.vEnrollSettingContainer);
                ltSettingWarning = vEnrollSettingContainer.findViewById(R.id.ltSettingWarning);
                autoPaySwitch = vEnrollSettingContainer.findViewById(R.id.swAutoPay);
                // The change listener is attached before the initial setChecked below, so that
                // call updates the warning and view model if it flips the state; the warning shows
                // whenever auto pay is off.
                autoPaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    ltSettingWarning.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    walletViewModel().setCanSetAutoPay(isChecked);
                });
                // Only a user click rebuilds the list and recalculates the bottom bar;
                // programmatic setChecked calls in decorateView do not trigger this listener.
                autoPaySwitch.setOnClickListener((v)-> {
                    binding.ltCards.notifyDataChange();
                    handleDataChanged(null);
                });
                autoPaySwitch.setChecked(walletViewModel().getCanSetAutoPay());
                // Sets the warning explicitly because setChecked fires the change listener only
                // when the state actually changes.
                ltSettingWarning.setVisibility(autoPaySwitch.isChecked() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void decorateView(View decorateView) {
                // Keeps the switch in step with the view model each time the list redraws the
                // enroll header.
                autoPaySwitch.setChecked(walletViewModel().getCanSetAutoPay());
                // The enrollment block is hidden with no cards; with cards it follows the wallet's
                // isAutoPayEnrollmentVisible flag.
                vEnrollSettingContainer.setVisibility(walletViewModel().isCardListEmpty() ? View.GONE :
                        (FinanceDataManager.getAccountWallet().isAutoPayEnrollmentVisible() ? View.VISIBLE : View.GONE));

                // With cards present the help text is shown standalone (isAloneMes true); with an
                // empty list the full format string is used.
                setEmptyHelpText(decorateView, !walletViewModel().isCardListEmpty());
            }
        });
    }

    /**
     * Builds the two help texts in the enroll header: a clickable account link text and a bottom
     * line that highlights the team name.
     */
    private void setEmptyHelpText(View decorateView, boolean isAloneMes) {
        String fmBody = UIHelper.getResourceString(R.string.finance_wallet_empty_info_format);

        // Standalone text drops its first three characters and starts with a capital letter
        String emptyText = isAloneMes ?  fmBody.substring(3) : fmBody;
        if(isAloneMes){
            emptyText = emptyText.substring(0, 1).toUpperCase() + emptyText.substring(1);
        }

        TextView tvEmpty = decorateView.findViewById(R.id.tvEmpty);
        // The link text is passed to setGoneView with the UK org region check as its condition.
        UIHelper.setGoneView(tvEmpty, OrgContextManager.Companion.isUKOrgRegion());
        // Tapping the link sends an analytics event through the callback given to
        // getClickableAccountFlUrl.
        tvEmpty.setText(FinanceDataManager
                .getClickableAccountFlUrl(getContext(), emptyText,
                        () -> sendGoogleAnalyticsActionTracking("wallet_ach", "link_gomo_ach", "", CacheDataManager.getCurrentAccountMemberCount()) ));
        // LinkMovementMethod is needed for clickable spans in a TextView to receive taps.
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvEmptyBottom = decorateView.findViewById(R.id.tvEmptyBottom);
        // The team name is inserted into the format string and styled black, bold and 1.1 times
        // the normal size.
        tvEmptyBottom.setText(UIHelper.formatSpannableString(
                UIHelper.getResourceString(R.string.label_bottom_wallet_provide_info),
                CacheDataManager.getTeamName(),
                new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                new RelativeSizeSpan(1.1f),
                new StyleSpan(Typeface.BOLD)));
    }

    /**
     * Redraws the wallet from the view model: isError true shows the failure text and hides the
     * list and add-payment views; otherwise the list is filled from the loaded cards.
     */
    private void reloadView(boolean isError) {
        if (isSupportFLFeature() && !isError) {
            binding.tvComingSoon.setVisibility(View.GONE);
            // A fresh list is built and filled from getCardInfos only when the view model reports
            // cards, so an empty wallet yields an empty list rather than reading the card infos.
            List<IPaymentMethodInfo> cardInfoList = new ArrayList<>();

            if (!walletViewModel().isCardListEmpty()) {
                cardInfoList.addAll(walletViewModel().getCardInfos());

            }
            // Exactly one add-payment view is shown: the top one when cards exist, the empty-state
            // one when there are none.
            boolean isEmpty = cardInfoList.size() == 0;
            binding.vTopAddPayment.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.vEmptyAddPayment.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.ltCards.setVisibility(View.VISIBLE);
            binding.ltCards.setItems(cardInfoList);
            // Setting new items resets the list, so the pending-changes bar is hidden along with
            // it.
            binding.ltBottom.setVisibility(View.GONE);
        } else {
            binding.tvComingSoon.setVisibility(View.VISIBLE);
            binding.tvComingSoon.setText(isError ? "Failed to load cards." : "Coming soon...");
            binding.vTopAddPayment.setVisibility(View.GONE);
            binding.vEmptyAddPayment.setVisibility(View.GONE);
            binding.ltCards.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the Save/Cancel bar when the list has edits or the enrollment choice differs from the
     * stored selection, e.g. stored selected true and the switch turned off gives false versus
     * true, so the bar appears.
     */
    private void handleDataChanged(IPaymentMethodInfo data) {
        boolean isShow = (FinanceDataManager.getAccountWallet().isAutoPayEnrollmentVisible() && walletViewModel().getCanSetAutoPay() !=
                FinanceDataManager.getAccountWallet().isAutoPayEnrollmentSelected())
                || binding.ltCards.isDataChanged();

        binding.ltBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(isShow) {
            // Done is enabled and green only when the list reports its data valid; otherwise it is
            // grey and disabled.
            boolean validatedData = binding.ltCards.isDataValidated();
            binding.btnDone.setBackgroundColor(UIHelper.getResourceColor(validatedData ? R.color.primary_green : R.color.gray_disable));
            binding.btnDone.setEnabled(validatedData);
        }
    }

    private void handleDeleteCard(IPaymentMethodInfo card) {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(R.string.message_card_remove_confimation),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // The item is cast to CardInfo before removal; the confirmation must be
                        // accepted before any removal call is made.
                        executeRemoveCard((CardInfo) card);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }
    /**
     * After confirmation, opens the card dialog prefilled with this card; the submitted details go
     * through Stripe setup confirmation before the view model edits the card.
     */
    private void handleEditCard(CardInfo card) {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(R.string.message_card_edit_confimation),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        sendGoogleAnalyticsActionTracking("wallet_cc", "edit_cc", "", CacheDataManager.getCurrentAccountMemberCount());

                        FNAddCreditCardDialog editCardDialog = new FNAddCreditCardDialog();
                        editCardDialog.setThisCard(card);
                        editCardDialog.setListener((dialogRef, cardInfo) -> {
                            // Storing the original card marks the flow as an edit, which
                            // onConfirmSetupIntentCompleted uses to choose editCard over
                            // addNewCard.
                            walletViewModel().setOriginalCard(card);
                            walletViewModel().setEditingCardInfo(cardInfo);
                            walletViewModel().confirmPaymentSetup(cardInfo, UIHelper.getResourceString(R.string.finance_edit_card_waiting_mes));
                        });
                        Bundle extra = new Bundle();
                        // The dialog receives the current account id and name through these bundle
                        // keys.
                        extra.putInt("Account_Id", NAAWalletFragment.this.getCurrentAccountId());
                        extra.putString("kWLAccountName", NAAWalletFragment.this.getCurrentAccountName());
                        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), editCardDialog, extra);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    /**
     * Copies the list's usage settings and, when enrollment is visible, the switch choice into the
     * wallet's EPM config before asking the view model to save; nothing is written to the config
     * when the account wallet is null.
     */
    private void handleSaveChangesData(){
        binding.ltBottom.setVisibility(View.GONE);

        // Maps each card usage to an Integer value reported by the list, as read by updateValues
        // on the EPM config.
        Map<Constants.CARD_USAGE, Integer> cardsSetting = binding.ltCards.getCardsSetting();
        Wallet wallet = FinanceDataManager.getAccountWallet();
        if(wallet != null){
            wallet.getEpmConfig().updateValues(cardsSetting);
        }

        if(wallet != null && wallet.isAutoPayEnrollmentVisible()){
            wallet.getEpmConfig().setAutoPayEnrollmentApplied(walletViewModel().getCanSetAutoPay());
        }
        // The save result is reported through getOnSaveEmpConfigCompleted, which re-shows the bar
        // on error.
        walletViewModel().executeSaveChangeSettings("Saving");
    }
    private void handleCancelSetting() {
        // Restores the switch choice from the stored enrollment selection and reverts list edits,
        // so handleDataChanged would again find nothing to save.
        walletViewModel().setCanSetAutoPay(FinanceDataManager.getAccountWallet().isAutoPayEnrollmentSelected());
        binding.ltCards.refreshAndCancelChanged();
        binding.ltBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onConfirmSetupIntentCompleted(PaymentMethod stripePaymentMethod) {
        // A null original card means the setup came from the add flow; otherwise the stored
        // original is replaced with the edited details and the new Stripe payment method id.
        if(walletViewModel().getOriginalCard() == null) {
            walletViewModel().addNewCard(walletViewModel().editingCardInfo, stripePaymentMethod.id, UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
        } else {
            walletViewModel().editCard(walletViewModel().getOriginalCard(), walletViewModel().editingCardInfo, stripePaymentMethod.id, UIHelper.getResourceString(R.string.finance_edit_card_waiting_mes));
        }
    }

    /**
     * Logs the delete event, then removes the card through the view model with a progress message.
     */
    private void executeRemoveCard(CardInfo cardInfo) {
        sendGoogleAnalyticsActionTracking("wallet_cc", "delete_cc", "", CacheDataManager.getCurrentAccountMemberCount());
        walletViewModel().executeRemoveCard(cardInfo, "Removing card...");
    }

    @Override
    protected void openAddCCDialog(IPaymentMethodInfo card) {
        // Checks run in order: no Stripe instance means adding is restricted; then a disabled
        // credit card payment setting blocks it; only after both pass does the base dialog open.
        if(getStripeInstance() == null) {
            DialogHelper.displayInfoDialog(getActivity(),
                    String.format("Your team admin has restricted you from adding new %s. Please contact your team admin for more information.", UIHelper.getResourceString(R.string.wallet_credit)));
            return;
        }
        if (!FinanceDataManager.isCreditCardPaymentEnabled()) {
            DialogHelper.displayInfoDialog(getActivity(),
                    String.format("Your team admin has disabled %s Payment. Please contact your team admin for more information.", UIHelper.getResourceString(R.string.wallet_credit)));
            return;
        }
        super.openAddCCDialog(card);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        walletViewModel().getOnWalletLoadFailed().observe(getViewLifecycleOwner(), errorMes -> {
            // Both load observers stop the refresh spinner, since a load may come from
            // pull-to-refresh.
            binding.vPullToRefresh.setRefreshing(false);
            reloadView(true);
            DialogHelper.displayInfoDialog(getActivity(), "Error", errorMes);
        });

        walletViewModel().getOnCardListUpdated().observe(getViewLifecycleOwner(), cards -> {
            binding.vPullToRefresh.setRefreshing(false);
            reloadView(false);
        });

        walletViewModel().getOnSaveEmpConfigCompleted().observe(getViewLifecycleOwner(), errorMessage -> {
            // An empty or null message means success; any text is treated as an error and shown to
            // the user.
            if (TextUtils.isEmpty(errorMessage)) {
                DialogHelper.displayInfoDialog(requireActivity(), "Info", "Saved changes successfully");
                reloadView(false);
            } else {
                DialogHelper.displayInfoDialog(requireActivity(), "Error", "Error during save changes\n Try again later!\n " + errorMessage);
                // After a failed save the bar is shown again so the user can retry or cancel,
                // since handleSaveChangesData hid it before saving.
                binding.ltBottom.setVisibility(View.VISIBLE);
            }
        });

        // Only confirms the addition and logs the screen; the list itself is redrawn by the
        // card-list observer.
        walletViewModel().getOnNewCardAdded().observe(getViewLifecycleOwner(), cardInfo -> {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_card_create_success));
            startGoogleAnalyticsScreenTracking("Wallet - Add new Card - Success");
        });
    }

    /**
     * Returns true, so reloadView takes its non-list branch only when isError is true.
     */
    private boolean isSupportFLFeature() {
        return true;
    }
}
