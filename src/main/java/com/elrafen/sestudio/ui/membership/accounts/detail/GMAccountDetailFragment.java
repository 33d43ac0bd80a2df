/*
 * Shows a member account's detail screen: a finance ledger panel with balance summary and payment
 * actions, plus a row of tabs whose content views are built on demand and cached. The view model
 * drives most of it: showData asks it for tabs, ledger info and agreements, and LiveData observers
 * push results back into the views. Tab content that implements IDataViewPersonInfoView is run as
 * a data table: its specification id picks saved views, and the first favorite or a default view
 * gets loaded. EventBus messages trigger ledger and agreement reloads and toggle the finance
 * panel.
 */
package com.elrafen.sestudio.ui.membership.accounts.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.ui.membership.accounts.detail.AccountDetailFragment;
import com.elrafen.core.ui.payment.PaymentProcessFragment;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.business.SimulateProcess;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.ama.accountdetail.AccountViewFactory;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GMAccountDetailFragment extends AccountDetailFragment implements FinanceAccountLedgerView.IFinanceAccountLegerViewHandler {
    private ScrollView scrollView;
    private FinanceAccountLedgerView financeView;
    /**
     * The %d and %p markers are not format specifiers; setBalanceSummaryInfo swaps them for the
     * date and amount text with plain String.replace.
     */
    private final String financeAnnounceFormat="Your next currently scheduled payment \n will be on %d for %p";
    /**
     * Caches one content view per tab so switching tabs reuses views; getPersonContentByTab fills
     * it and onDestroyView empties it, so views are not kept across view recreation.
     */
    private ArrayMap<Constants.ACCOUNT_TABS, PersonInfoView> tabs = new ArrayMap<>();
    private ODTabBarButton tabAgreements;

    public GMAccountDetailFragment() {
        super();
        displayHomeAsUpEnabled =true;
        viewName = "GMAccountDetailFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the @Subscribe onEvent below receive bus messages.
        EventBus.getDefault().register(this);
        startGoogleAnalyticsScreenTracking("My Account - Home");
        startGoogleAnalyticsScreenTracking("Account Detail");
    }

    @Override
    protected void initViewModel(UIObjectList<Account> params) {
        // The factory receives the account and its list from params, and the view model must be a
        // GMAccountDetailViewModel because gmViewModel() casts detailViewModel to that type.
        detailViewModel = ViewModelProviders.of(this, new ParameterViewModelProviderFactory(params.getObject(), params.getObjects()))
                .get(GMAccountDetailViewModel.class);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        // Tabs are rebuilt and the current one selected only once the view model reports which
        // tabs are visible, since visibleTabs() reads that list.
        gmViewModel().getOnDidLoadVisibleTabs().observe(getViewLifecycleOwner(), visibleTabs -> {
            initTabButtons();
            setCurrentTab();
        });

        gmViewModel().getOnAccountLedgerInfoLoaded().observe(getViewLifecycleOwner(), this::setAccountLedgerInfo);

        //for tab items

        gmViewModel().getOnSavedViewLoaded().observe(getViewLifecycleOwner(), loadedDataRes -> {
            // A loaded saved-view result arrives either as a paginated response on success or as a
            // String error message; any other type is ignored. currentDataView must already be set
            // by reloadAsDataView.
            if (loadedDataRes instanceof PaginatedResponse.PaginatedExtraResponse)
                currentDataView.didLoadData((PaginatedResponse.PaginatedExtraResponse)loadedDataRes, null);
            else if (loadedDataRes instanceof String){
                currentDataView.didLoadData(null, (String)loadedDataRes);
            }
        });

        // The agreements tab shows a red dot whenever at least one required agreement is unsigned.
        gmViewModel().getOnCountRequiredUnsignedAgreements().observe(getViewLifecycleOwner(), countUnsigned -> tabAgreements.setHasRedDot(countUnsigned > 0));
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // A successful payment only prompts for a review and then falls through to the other
        // checks and super.onEvent.
        if(event.isMe("PAYMENT_TRANSACTION_SUCCESS")){
            checkReviewPrompt("payments");
        }

        // Finance info changes reload the ledger and return early, so super.onEvent never sees
        // this message.
        if(event.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")){
            loadAccountLedgerInfo();
            return;
        }

        if(event.isMe("AGREEMENT_RELOADED")){
            gmViewModel().loadAgreementData();
        }

        // The finance panel's visibility is re-evaluated when the team's finance flag arrives,
        // guarded because the view may not be created yet.
        if (event.isMe("TEAM_HAS_FINANCE") && financeView!=null)
            financeView.setHidden(!isShowFLView());

        super.onEvent(event);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        rootView.setBackgroundColor(UIHelper.getResourceColor(R.color.gray_pale));
        scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        financeView = (FinanceAccountLedgerView)rootView.findViewById(R.id.financeView);
        // Called with no codes before any ledger data exists; setAccountLedgerInfo later passes
        // the real button codes.
        financeView.setVisibleButtons();
        financeView.setHandler(this);
        financeView.setHidden(!isShowFLView());

        tabAgreements = (ODTabBarButton) rootView.findViewById(R.id.tabAgreements);
        initTabButtons();
    }

    @Override
    protected int getFmResourceId() {
        return R.layout.gm_account_detail_fm;
    }

    @Override
    protected void additionalSetupInfoView(Account account, View parent) {
        TextView txtMemberName=(TextView) parent.findViewById(R.id.txtMemberName);
        txtMemberName.setGravity(Gravity.LEFT);
    }

    @Override
    protected int getMemberInfoViewResource() {
        return R.layout.account_member_info_item;
    }

    @Override
    public void onDestroyView() {
        tabs.clear();
        super.onDestroyView();
    }

    @Override
    protected void showData() {
        // Tabs are requested before the base class shows data, so the visible-tab observer can
        // build buttons as early as possible.
        gmViewModel().loadAccountTabs();
        super.showData();
        loadAccountLedgerInfo();
        gmViewModel().loadAgreementData();
    }

    private void loadAccountLedgerInfo(){
        gmViewModel().loadAccountLedgerInfo(getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    private void setAccountLedgerInfo(@Nullable AccountLedgerInfo ledgerInfo){
        // When the finance panel is not shown, the method hides it and stops, leaving payment
        // buttons and scroll position untouched.
        boolean isShowFinance = isShowFLView();
        if(!isShowFinance){
            financeView.setHidden(true);
            return;
        }

        financeView.setAccountLedgerInfo(ledgerInfo);
        // A null ledger still reaches financeView, but the summary text and button list are
        // skipped; payment button state and scrolling below still run.
        if(ledgerInfo != null) {
            setBalanceSummaryInfo(financeAnnounceFormat,
                        DateFormatUtils.Companion.dateToString(ledgerInfo.getNextPaymentDate(), "MM/dd/yyyy"),
                        ledgerInfo.getNextPaymentAmount());
            this.setAddCCButtonState((int) ledgerInfo.getAccountId());
            // button codes understood by FinanceAccountLedgerView
            List<Integer> lsButtonVisible = new ArrayList<>();
            // Code 4 is always included. Code 6 is used when an admin can transact, else 5 when
            // the ledger belongs to the logged-in account, else -1. For example, a non-admin
            // viewing their own account gets 4, 5 and then 3 for simulate.
            lsButtonVisible.add(4);
            boolean isCurrentAccountInfoWithKiosk = ledgerInfo.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId();
            lsButtonVisible.add(FinanceDataManager.canDoTransactionAsAdmin() ? 6
                    : (isCurrentAccountInfoWithKiosk ? 5 : -1));

            // check - simulate button
            boolean isCanSimulate = isCurrentAccountInfoWithKiosk || FinanceDataManager.isBillingManagerEnabled();
            // Simulation is offered for the logged-in account's own ledger or whenever billing
            // manager is enabled.
            if (isCanSimulate) lsButtonVisible.add(3);

            financeView.setVisibleButtons(lsButtonVisible.toArray(new Integer[]{}));
        }
        setPaymentButtonState(FinanceDataManager.getAccountCardCount());
        scrollView.scrollTo(0, 0);
    }

    private void setBalanceSummaryInfo(String template, String date, double money){
        // The amount is formatted once and reused, so the text inserted into the template and the
        // text searched for below match exactly.
        String amountFormat= Utils.formatPOSPrice(money);
        String content = template.replace("%d", date).replace("%p", amountFormat);
        SpannableString spannable = new SpannableString(content);

        //set format for date
        int start = content.indexOf(date);
        spannable.setSpan(new RelativeSizeSpan(1.1f), start, start+date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start+date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), start, start+date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set format for amount
        start = content.indexOf(amountFormat);
        spannable.setSpan(new RelativeSizeSpan(1.1f), start, start+amountFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start+amountFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), start, start+amountFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) financeView.findViewById(R.id.tvSummaryBalanceInfo)).setText(spannable, TextView.BufferType.SPANNABLE);
    }

    private void setPaymentButtonState(int countCard){
        boolean isAbleMakePayment = gmViewModel().isAbleMakePayment();

        // Teams without required autopay setup get -1 instead of the card count, so with 2 cards
        // on file the view gets 2 if autopay is required and -1 otherwise.
        countCard = FinanceDataManager.isAutoPaymentSetupRequired() ? countCard : -1;//if team not support autopay, just show balance

        if(countCard == 0)
            financeView.setCTAActionState(countCard, isAbleMakePayment);
        else if(countCard < 0)
            financeView.setCTAActionState(countCard, isAbleMakePayment);
        else if(countCard > 0)
            financeView.setCTAActionState(countCard, isAbleMakePayment);
    }

    private void setAddCCButtonState(int accId){
        // check user permission
        boolean isEnable = FinanceDataManager.isEnableAddCreditCard(accId);
        // This only ever turns the add-card button on; nothing here turns it off.
        if(isEnable)
            financeView.setEnableAddCCButton();
    }


     private void handViewBillingSummary(View sender) {
         sendGoogleAnalyticsActionTracking("my_account", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount());
         Bundle bundle = new Bundle();
         // The billing summary screen reads the account under the "Account_Id" key.
         bundle.putInt("Account_Id", detailViewModel.getAccountId());
         ((MainActivity)getMainActivity()).showBillingSummaryView(false, bundle);
    }

    private void handMakePaymentOrAddCreditCard(View sender){
        boolean hasCardOnFile = FinanceDataManager.hasCreditCardOnFile();
        // Payment needs both a card on file and the view model's permission; otherwise the user is
        // sent to the wallet to add a card.
        if(hasCardOnFile && gmViewModel().isAbleMakePayment()) {
            sendGoogleAnalyticsActionTracking("my_account", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount());
            makePayment();
        }else{
            sendGoogleAnalyticsActionTracking("my_account", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            ((MainActivity)getMainActivity()).showWalletFragmentView(false, null);
            // The wallet menu item gets a random id and the My Finances parent so the main menu
            // reflects the wallet screen just opened.
            ActionMenuItem actionItem = new ActionMenuItem(Utils.getRandomInt(), getResources().getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET);
            actionItem.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
            ((MainActivity)BaseActivity.getInstance()).refreshMenu(actionItem);
        }
    }

    private void makePayment(){
        // The static payment flow is set before navigating so the payment screen knows it was
        // opened from account info.
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.ACCOUNT_INFO;
        Bundle bundle = new Bundle();
        bundle.putInt("Account_Id", detailViewModel.getAccountId());
        ((MainActivity)this.getMainActivity()).showMakePaymentView(bundle);
    }

    /**
     * The finance panel shows only when a finance layer engine exists and admin mode is supported.
     */
    private boolean isShowFLView(){
        if (!FinanceDataManager.hasFinanceLayerEngine()) return false;

        return FinanceDataManager.isSupportAdminMode();
    }

    @Override
    public void onViewDidClicked(View sender) {
        // Layout clicks act at once, while payment, charge and credit buttons only choose a
        // transaction type that is handled after the branches.
        FinancialItemType accountTxnType = null;
        int id = sender.getId();

        if(id == R.id.ltEditPayment)
            handMakePaymentOrAddCreditCard(sender);
        else if(id == R.id.ltViewBilling) {
            sendGoogleAnalyticsActionTracking("account_detail", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount());
            handViewBillingSummary(sender);
        }
        else if(id == R.id.ltBillingSimulate){
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary", "view_billing_simulation");
            SimulateProcess.startSimulateProcess(detailViewModel.getAccountId(),
                getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        }
        else if(id == R.id.btnPayment) {
            PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.ACCOUNT_INFO;
            sendGoogleAnalyticsActionTracking("account_detail", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount());
            accountTxnType = FinancialItemType.PAYMENT;
        }else if(id == R.id.btnCharge) {
            sendGoogleAnalyticsActionTracking("account_detail", "create_charge", "", CacheDataManager.getCurrentAccountMemberCount());
            accountTxnType = FinancialItemType.CHARGE;
        }else if(id == R.id.btnCredit) {
            sendGoogleAnalyticsActionTracking("account_detail", "create_credit", "", CacheDataManager.getCurrentAccountMemberCount());
            accountTxnType = FinancialItemType.CREDIT;
        }

        // A creation screen opens only if a transaction button was clicked and the account id is
        // positive.
        if (accountTxnType==null||detailViewModel.getAccountId()<=0) return;
        accountTxnType.showCreateFinance(detailViewModel.getAccountId());
    }

    @Override
    protected void additionalSetupTabView(ODTabBarButton tabBarButton) {
        super.additionalSetupTabView(tabBarButton);

        // The button tag must hold the tab's numeric value as a String, or Integer.valueOf throws.
        Constants.ACCOUNT_TABS tab = Constants.ACCOUNT_TABS.getCaseByValue(Integer.valueOf((String) tabBarButton.getTag()));

        if(tab == Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES){
            tabBarButton.setButtonCaption("Classes");
        }
    }

    @Override
    protected PersonInfoView getPersonContentByTab(Constants.ACCOUNT_TABS tab) {
        // Returns the cached view for the tab, or builds one with AccountViewFactory and caches
        // it.
        PersonInfoView contentView = tabs.get(tab);
        if(contentView != null) return contentView;
        contentView = new AccountViewFactory().getTabView(this.getContext(), tab);
        tabs.put(tab, contentView);
        return contentView;
    }

    @Override
    protected Constants.ACCOUNT_TABS[] visibleTabs() {
        List<Constants.ACCOUNT_TABS> visibleTabs = gmViewModel().getVisibleTabs();
        return visibleTabs.toArray(new Constants.ACCOUNT_TABS[0]);
    }

    //region load data view
    private IDataViewPersonInfoView currentDataView;
    @Override
    protected void didShowTabContentView(PersonInfoView tabContentView) {
        super.didShowTabContentView(tabContentView);
        // Data-table tabs are loaded through the saved-view flow; any other tab resets the
        // remembered spec id, so returning to a data tab later is treated as a new spec.
        if (tabContentView instanceof IDataViewPersonInfoView)
            reloadAsDataView((IDataViewPersonInfoView) tabContentView);
        else savedViewSpecId = "";
    }

    private void reloadAsDataView(IDataViewPersonInfoView dataViewPersonInfoView) {
        currentDataView = dataViewPersonInfoView;
        String requestedSpecId = currentDataView.getSpecificationId();
        boolean needToReloadSavedView = false;
        // Reopening a tab with the same spec reloads its data right away with the current live
        // saved view, before the provider and saved views are refreshed below.
        if(savedViewSpecId!=null && savedViewSpecId.equals(requestedSpecId)) {
            needToReloadSavedView = true;
            reloadData(needToReloadSavedView);
        }
        savedViewSpecId = requestedSpecId;
        initDataViewProvider();
        loadSpecificationAndSavedViews();
    }

    @Override
    protected void initDataViewProvider() {
        super.initDataViewProvider();
        // Hands the freshly built provider to the active data view, which must be set before this
        // runs.
        currentDataView.didInitDataViewProvider(dataViewProvider);
    }

    @Override
    protected int getToolbarResourceId() {
        // A data view returning 0 means it has no toolbar of its own, so the base toolbar is used.
        int toolBarResource = currentDataView!=null ? currentDataView.getToolbarResourceId() : 0;
        toolBarResource = toolBarResource==0 ? super.getToolbarResourceId() : toolBarResource;
        return toolBarResource;
    }

    @Override
    protected void onSpecificationLoaded() {
        super.onSpecificationLoaded();
        currentDataView.setSpecificationData(getDataTableViewSpecification());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);
        // The first favorite saved view becomes live and is stored as the selection for this key;
        // later favorites are ignored.
        for (SavedView savedView : savedViews) {
            if (!savedView.isFavorite()) continue;
            updateLiveSavedView(savedView);
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
            break;
        }
        // Falls back to the default view, stored as selection 0, when no favorite exists or the
        // favorite belongs to a different spec than the one now shown.
        boolean requireLoadDefaultView = getLiveSavedView() == null || !getLiveSavedView().getSpecId().equals(savedViewSpecId);
        if (requireLoadDefaultView) {
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.updateToolbar(getLiveSavedView());
        reloadData(true);
    }

    @Override
    protected void onAllSavedViewsMissing(String msg) {
        super.onAllSavedViewsMissing(msg);
        // With no saved views at all, the default view is used directly and data is still loaded.
        updateLiveSavedView(getDefaultSavedView());
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.updateToolbar(getLiveSavedView());
        reloadData(true);
    }

    @Override
    protected List<SortValue> getSortValues() {
        // A null list from the data view, or no data view at all, falls back to the base sort
        // values.
        List<SortValue> sortValues = currentDataView!=null? currentDataView.getSortValues() : null;
        sortValues = sortValues==null ? super.getSortValues() : sortValues;
        return sortValues;
    }

    @Override
    protected void onDataViewChanged() {
        super.onDataViewChanged();
        reloadData(true);
    }

    @Override
    protected void onDataViewSelected(SavedView savedView) {
        super.onDataViewSelected(savedView);
        // Saved views are passed through the active data view so it can adjust them for its table
        // before use.
        currentDataView.optimizeSavedView(savedView);
    }

    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        super.updateLiveSavedView(savedView);
        currentDataView.optimizeSavedView(savedView);
    }

    private void reloadData(boolean showLoading){
        // Passing a null progress watcher loads the data without a loading indicator.
        gmViewModel().reloadSavedViewData(savedViewSpecId, getLiveSavedView(), showLoading?getDefaultProgressWatcher("Loading"):null);
    }

    @Override
    protected SavedView getDefaultSavedView() {
        SavedView savedView = super.getDefaultSavedView();
        // The base default view is adjusted by the active data view, so currentDataView must be
        // set before this is called.
        currentDataView.optimizeSavedView(savedView);
        return savedView;
    }
    //endregion

    @Override
    protected void initTabButtons() {
        super.initTabButtons();
        //update tabButton width
        for (ODTabBarButton tabButton : tabButtons) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
            // Width is sized for at most 5 buttons: 3 tabs get the width for 3, while 7 tabs each
            // get the width for 5.
            layoutParams.width = UIHelper.getTabButtonWidth(getContext(), Math.min(tabButtons.size(), 5));
            tabButton.setLayoutParams(layoutParams);
        }
    }

    // detailViewModel as the account detail view model of this screen
    private GMAccountDetailViewModel gmViewModel(){
        // Valid because initViewModel always creates a GMAccountDetailViewModel.
        return (GMAccountDetailViewModel) detailViewModel;
    }

    @Override
    protected void setCurrentTab() {
        // The tab to show comes from the view model, not from the screen's own state.
        onTabChanged(gmViewModel().getTab());
    }

    @Override
    protected void setTabButtonsStatus(Constants.ACCOUNT_TABS activeTab){
        // Nothing to update before the tab buttons have been built.
        if (tabButtons.size() == 0) {
            return;
        }
        String activeTabValue = String.valueOf(activeTab.getValue());
        for (final ODTabBarButton tabBarButton : tabButtons){
            // The active button is the one whose tag text matches the tab's numeric value,
            // ignoring case.
            tabBarButton.setStatus(tabBarButton.getTag().toString().equalsIgnoreCase(activeTabValue));
            tabBarButton.setLayoutParams(getAdjustedWidthTab(tabBarButton));
        }
    }

    private LinearLayout.LayoutParams getAdjustedWidthTab(final ODTabBarButton tabBarButton){
        boolean isManyTabs = tabButtons.size() > 5;

        LinearLayout.LayoutParams buttonLayout = (LinearLayout.LayoutParams) tabBarButton.getLayoutParams();

        // Width is reset only when there are more than 5 tabs; otherwise the width from
        // initTabButtons is kept.
        if(isManyTabs) {
            buttonLayout.width = UIHelper.getTabButtonWidth(getContext(), 5);
        }

        return buttonLayout;
    }
}
