/*
 * Shows a billing summary for the current account: header ledger info plus a list of ledger items
 * filtered through a saved view. Each start reloads the ledger info and schedules the shared
 * data-view toolbar to be attached 100 ms later. When saved views load, or turn out to be missing,
 * a live saved view is chosen and scoped to the current account, and the first page of ledger
 * items is requested. EventBus messages trigger reloads or a review prompt. Results go to the two
 * protected show methods, which have empty bodies here and can be overridden.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.stripe.android.Stripe;
import com.elrafen.core.R;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.AccountLedgerItem;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillingSummaryFragment extends FinanceBaseFragment {
    /**
     * Argument key read in onCreate to set displayHomeAsUpEnabled; when it is absent the value is
     * true.
     */
    public static final String FROM_BILLING_MANAGER = "FROMBILLINGMANAGER";
    protected RelativeLayout ltDataViewToolbar;
    protected FinancialListView financialList;
    /**
     * Starts as a seven-day range, is reset to seven days when the default saved view is selected,
     * and is replaced by whatever range the toolbar picks.
     */
    protected DateRange dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
    protected AccountLedgerInfo accountLedgerInfo;
    protected TextView overDue;
    protected TextView balanceDue;
    protected TextView unappliedPayment;
    protected TextView txtNoItem;
    protected FinanceTotalView financeTotalView;
    protected CollapsingToolbarLayout mCollapsingToolbar;
    /**
     * savedViewSpecId also selects the page size used when the ledger list is requested.
     */
    public BillingSummaryFragment(){
        super();
        viewName = "BillingSummaryFragment";
        savedViewSpecId = "financial-account-ledger";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Up navigation stays on unless arguments exist and hold the key set to false; with no
        // arguments at all it is true.
        displayHomeAsUpEnabled = getArguments() != null ? getArguments().getBoolean(FROM_BILLING_MANAGER, true) : true;
        // Registered here and unregistered in onDestroy, so messages arrive for the whole
        // create-to-destroy span, including while the fragment is stopped.
        EventBus.getDefault().register(this);
        startGoogleAnalyticsScreenTracking("Billing Summary - Home");
    }

    @Override
    protected void initViewModel(long currentAccountId, Stripe stripe) {
        // Both branches build a BillingSummaryViewModel scoped to this fragment; only the factory
        // differs, with the Stripe instance passed on when one is given.
        financeBaseViewModel = stripe != null ?
                ViewModelProviders.of(this, new ParameterViewModelProviderFactory(currentAccountId, stripe)).get(BillingSummaryViewModel.class):
                ViewModelProviders.of(this, new ParameterViewModelProviderFactory(currentAccountId)).get(BillingSummaryViewModel.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        // Empty container that addDataViewToolbar later fills with the provider's toolbar.
        ltDataViewToolbar = (RelativeLayout) rootView.findViewById(R.id.ltDataViewToolbar);

    }


    @Override
    public void onStart() {
        super.onStart();
        loadAccountLedgerInfo();
        // The toolbar attach runs on a Handler after 100 ms rather than inline; if
        // dataViewProvider is still null by then, nothing is attached on this start.
        new Handler().postDelayed(this::addDataViewToolbar, 100);

    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event){

        // A finance info change reloads both the header and the list and returns early, so only
        // the other two messages reach super.onEvent.
        if(event.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")){
            loadAccountLedgerInfo();
            loadAccountFinancialLedger();
            return;
        }
        else if(event.isMe("PAYMENT_TRANSACTION_SUCCESS")){
            checkReviewPrompt("payments");
        }
        else if (event.isMe("BILLING_TRANSACTION_SUCCESS")){
            // The event's own name is passed as the review key, while payment success always uses
            // "payments".
            checkReviewPrompt(event.getEvent());
        }

        super.onEvent(event);
    }
    /**
     * Android refuses to add a view that already has a parent, so the toolbar is first detached by
     * clearing every child of its old parent. It is then given four buttons and placed as the sole
     * child of ltDataViewToolbar.
     */
    private void addDataViewToolbar() {
        if(dataViewProvider != null) {
            if(dataViewProvider.getDataViewToolbar().getParent() != null)
                ((ViewGroup)dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            dataViewProvider.getDataViewToolbar()
                    .setDisplayButtons(Arrays.asList(
                            DataViewToolbar.ButtonType.FILTER,
                            DataViewToolbar.ButtonType.SEARCH,
                            DataViewToolbar.ButtonType.SORT,
                            DataViewToolbar.ButtonType.DATE_RANGE));
            ltDataViewToolbar.removeAllViews();
            ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());

        }
    }

    @Override
    protected SavedView getDefaultSavedView() {
        SavedView defaultSavedView = super.getDefaultSavedView();
        // Ascending only when a table spec exists and its default direction flag is true; a null
        // spec gives descending order.
        defaultSavedView.getSortedBy().setAsc(getDataTableViewSpecification() != null &&
                getDataTableViewSpecification().isDefaultSortDirection());

        return defaultSavedView;
    }


    @Override
    protected void onDataViewChanged() {
        SavedView currentSavedView = getLiveSavedView();
        // The account id is written into the value map as a string so the ledger query stays
        // scoped to the current account, then the list is reloaded.
        currentSavedView.getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));
        loadAccountFinancialLedger();
    }

    @Override
    protected void onDataViewSelected(SavedView selectedSavedView) {
         // Choosing any non-default saved view keeps the current dateRange.
         if(selectedSavedView.isDefaultSavedView())
            dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
    }

    @Override
    protected void onDataViewDateRangeChanged(DateRange selectedDateRange) {
               dateRange = selectedDateRange;
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);

        //pick a favorite saved view if any
        for (SavedView savedView:savedViews
             ) {
            // The first favorite in list order wins; later favorites are ignored.
            if(savedView.isFavorite()){
                updateLiveSavedView(savedView);
                break;
            }
        }
        // Falls back to the default view only when no favorite was found and no live view was set
        // before.
        if(getLiveSavedView() == null){
            updateLiveSavedView(getDefaultSavedView());
        }
        // The default view is recorded as 0; any other view is recorded by its filter id.
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId());
        getLiveSavedView().optimizeValueMapAndColumns();
        getLiveSavedView().getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));
        dataViewProvider.updateToolbar(getLiveSavedView());
        loadAccountFinancialLedger();
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_pos_orders;
    }

    @Override
    protected void onDataViewProviderInitialized() {
        super.onDataViewProviderInitialized();
    }

    protected void loadAccountFinancialLedger()
    {
        // Requests one page with 0 as the start argument and a page size looked up by
        // savedViewSpecId. The response is logged with its item count and handed to
        // showAccountFinancialLedger; onError has an empty body, so a failed load leaves the
        // screen as it was.
        FinanceDataManager.getAccountFinancialLedger(
                getLiveSavedView(),  0 ,
                FinanceDataManager.getPageSize(savedViewSpecId),
                new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>>(){
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> paginatedResponse) {
                        LogUtils.i("Account Ledger total=" + paginatedResponse.getItems().size());
                        showAccountFinancialLedger(paginatedResponse);
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }
    /**
     * Receives each page of ledger items; the body is empty in this class.
     */
    protected void showAccountFinancialLedger(final PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> paginatedResponse) {

    }

    @Override
    protected void onAllSavedViewsMissing(String message) {
        super.onAllSavedViewsMissing(message);
        // Without saved views the default view is used and scoped to the account as in
        // onAllSavedViewsLoaded, but no selection is recorded through ApplicationDataManager.
        updateLiveSavedView(getDefaultSavedView());
        SavedView currentSavedView = getLiveSavedView();
        currentSavedView.getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));
        dataViewProvider.updateToolbar(getLiveSavedView());
        loadAccountFinancialLedger();
    }

    protected void loadAccountLedgerInfo() {
        // Fetches the header info for the current account id and passes the response to
        // showAccountLedgerInfo; onError has an empty body.
        FinanceDataManager.getAccountLedgerInfo(getCurrentAccountId(),
                new BaseDataManager.DataManagerListener<AccountLedgerInfo>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(AccountLedgerInfo response) {
                        LogUtils.i("Account Ledger Info:" + response.getAccountName());
                        showAccountLedgerInfo(response);
                    }

                    @Override
                    public void onError(String error) {

                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    /**
     * The parameter shadows the accountLedgerInfo field of the same name, and the body is empty
     * here.
     */
    protected void showAccountLedgerInfo(AccountLedgerInfo accountLedgerInfo){

    }
}
