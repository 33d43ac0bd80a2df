/*
 * Shows the list of account balances and keeps it in step with the user's chosen billing filter.
 * On start it reads the selected filter from the billing manager, fills in missing field names on
 * its categories, and then loads balances; filter changes and refreshes reload the list the same
 * way. In the SeStudio module the balances returned by BillingDataManager are shown directly.
 * Otherwise the list comes from a second request through UserDataManager.filterAccounts. The
 * list's selection callbacks set selectedPosition, and every redraw passes that position back to
 * the list.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.views.BillingsListView;

import java.util.List;
import java.util.Map;

public class BillingsFragment extends BaseFragment implements BillingsListView.BillingsListViewListener {
    private BillingsListView billingsListView;
    private BillingDataManager manager;
    private CustomizedFilter customizedFilter;
    /**
     * Position of the last opened account, passed to the list on each showData so the same row can
     * be restored after a reload.
     */
    private int selectedPosition;
    /**
     * Static, so every instance shares it; each onCreateView replaces it with a new SavedView.
     */
    public static SavedView persistSavedView;


    public BillingsFragment(){
        viewName = "BillingsFragment";
        manager = CoreAppService.getInstance().getTUViewHelper().getClassInstance(BillingDataManager.class);
        // Falls back to a fresh manager when the helper has no registered instance, so manager is
        // never null after construction.
        if(manager == null){
            manager = new BillingDataManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billings_fm, container, false);
        initUIControls(view);
        persistSavedView = new SavedView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        billingsListView = view.findViewById(R.id.billingsListView);
        billingsListView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-read on every start so that a filter selected while this screen was stopped applies;
        // field names are filled in before loading so the filter passed to the request already
        // carries them.
        customizedFilter = manager.getSelectedFilter();
        updateFilterFieldNames();

        getAccountBalances(false, customizedFilter);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("Billing");
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }
    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }
    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onAccountSelected(Account account, List<Account> accountBalances, int position) {
        // Stored before navigating so the list can reselect this row when the fragment starts
        // again and reloads.
        selectedPosition = position;
        getMainActivity().showAccountBillingDetailView(account, accountBalances);
    }

    @Override
    public void onCustomizedFilterChanged(CustomizedFilter newCustomizedFilter) {
        customizedFilter = newCustomizedFilter;
        updateFilterFieldNames();
        // Clears the old selection because the filtered rows may no longer match the previous
        // positions.
        billingsListView.deselectAll();

        // Outside SeStudio, a filter change goes straight to filterAccounts with no balance load
        // first; SeStudio reloads balances with the new filter.
        if(!Constants.isSeStudioModule()){
            filterAccounts(customizedFilter);
        } else {
            getAccountBalances(false, customizedFilter);
        }
    }

    /**
     * Uses the manager's selected filter, not the customizedFilter field set by
     * onCustomizedFilterChanged.
     */
    @Override
    public void onRefresh() {
        //get accounts from server
        getAccountBalances(false, manager.getSelectedFilter());
    }

    @Override
    public SelectFilterDialog getFilterDialogClass(){
        return manager.createFilterDialog();
    }

    //--Method to get account balances using Data Manager
    private void getAccountBalances(boolean needsCache, final CustomizedFilter customizedFilter){
        BillingDataManager.BillingLoadingListener billingLoadingListener = new BillingDataManager.BillingLoadingListener() {
            @Override
            public void onDidLoadAccountBalances(List<Account> accounts) {
                // Outside SeStudio the accounts loaded here are not shown; a separate
                // filterAccounts request supplies the list instead.
                if(!Constants.isSeStudioModule()){
                    filterAccounts(customizedFilter);
                }
                else {
                    billingsListView.showData(accounts, selectedPosition, customizedFilter);
                }
            }

            // A failed load leaves the current list unchanged and shows no message.
            @Override
            public void onFailLoadData(String error){
            }
        };

        manager.getAccountBalances(needsCache, customizedFilter, billingLoadingListener, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    /**
     * Mutates the filter's category keys in place: only a category whose field name is empty is
     * looked up by alias among the cached billing filter categories, and if none matches, its
     * field name stays empty.
     */
    private void updateFilterFieldNames() {
        for(Map.Entry<FilterCategory, List<FilterOption>>entry: customizedFilter.getFilters().entrySet()) {
            if (TextUtils.isEmpty(entry.getKey().getFieldName())) {
                FilterCategory fc = CacheDataManager.getFilterCategory(Constants.FILTER_TYPE.BILLING_FILTER, entry.getKey().getAlias());
                if (fc != null) {
                    entry.getKey().setFieldName(fc.getFieldName());
                }
            }
        }
    }

    /**
     * The error and prepare callbacks do nothing, so on failure the list keeps its previous rows.
     */
    private void filterAccounts(final CustomizedFilter customizedFilter){
        BaseDataManager.DataManagerListener<List<Account>>listener = new BaseDataManager.DataManagerListener<List<Account>>() {
            @Override
            public void onResponse(List<Account> accounts) {
                billingsListView.showData(accounts, selectedPosition, customizedFilter);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onPrepare() {

            }
        };

        UserDataManager.filterAccounts(customizedFilter, listener, getDefaultProgressWatcher(getString(R.string.message_loading_data)));

    }
}
