/*
 * Shows a paginated list of billing accounts narrowed by a customized filter. BillingDataManager
 * holds the selected filter and loads account balances, and loadSpecification runs once that load
 * succeeds. Then onAllSavedViewsLoaded turns the filter into a live saved view with id
 * "ama-accounts", and getData fetches the first page through UserDataManager and passes it to the
 * list view. Later refreshes, filter changes and results from other views go back through the same
 * getData path. The customizedFilter field is read by getData's callback, so it has to be set in
 * onStart before any load.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.OnDeckBillingsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnDeckBillingsFragment extends BaseFragment implements OnDeckBillingsListView.BillingsListViewListener {
    private OnDeckBillingsListView billingsListView;
    private BillingDataManager manager;
    private CustomizedFilter customizedFilter;

    public OnDeckBillingsFragment() {
        super();
        viewName = "OnDeckBillingsFragment";
        // The view helper may hold no BillingDataManager, so a new one is created then and manager
        // is never null afterwards.
        manager = CoreAppService.getInstance().getTUViewHelper().getClassInstance(BillingDataManager.class);
        this.manager = manager == null ? new BillingDataManager() : manager;
        // The same id is used when the live saved view and its value map are built in
        // onAllSavedViewsLoaded.
        savedViewSpecId = "ama-accounts";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ondeck_billings_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        billingsListView = (OnDeckBillingsListView) view.findViewById(R.id.billingsListView);
        billingsListView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter is read again from the manager on every start, and field names are filled in
        // before any request uses it.
        customizedFilter = manager.getSelectedFilter();
        updateFilterFieldNames();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("Billing");
        // The first load asks for no cached data (needsCache false) and uses the filter taken in
        // onStart.
        getAccountBalances(false, customizedFilter);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Reloads using the current live saved view rather than rebuilding it from the filter.
        getData(getLiveSavedView());
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        getData(getLiveSavedView());
    }

    @Override
    public boolean handleBackPressed() {
        //navigate back
        getMainActivity().back();
        // Always handles back itself by telling the main activity to go back, and returns true.
        return true;
    }

    @Override
    public void displayWaitingMessage(String mesg) {
        displayWaitingScreen(mesg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }


    @Override
    public void onAccountSelected(DataViewAccountInfo dataViewAccountInfo, List<DataViewAccountInfo> displayedAccounts) {
        getMainActivity().showAccountBillingDetailView(dataViewAccountInfo, displayedAccounts);
    }

    @Override
    public void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        // Order matters: the filter is stored and completed before selections are cleared and the
        // specification reloads, which then rebuilds the live view from this filter.
        this.customizedFilter = customizedFilter;
        updateFilterFieldNames();
        billingsListView.clearSelections();
        loadSpecification();
    }

    @Override
    public void onRefresh() {
        // Refresh uses the manager's selected filter, not the customizedFilter field, so both
        // should agree.
        getAccountBalances(false, manager.getSelectedFilter());
    }

    @Override
    public SelectFilterDialog getFilterDialogClass() {
        return manager.createFilterDialog();
    }

    private void getAccountBalances(boolean needsCache, CustomizedFilter customizedFilter) {
        manager.getAccountBalances(needsCache, customizedFilter, new BillingDataManager.BillingLoadingListener() {
            @Override
            public void onDidLoadAccountBalances(List<Account> datalist) {
                loadSpecification();
            }

            @Override
            public void onFailLoadData(String mesg) {
                DialogHelper.displayWarningDialog(getActivity(), mesg);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    @Override
    protected void loadSavedView() {
        // No stored views are fetched; an empty list goes straight to onAllSavedViewsLoaded, which
        // builds the live view.
        List<SavedView> savedViewList = new ArrayList<>();
        onAllSavedViewsLoaded(savedViewList);
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViewList) {
        super.onAllSavedViewsLoaded(savedViewList);
        SavedView liveSavedView = new SavedView("ama-accounts");
        // Example: {"balance":"false", ...} drops the entry, {"balance":"true"} keeps it, and a
        // missing key falls back to "false", so remove does nothing.
        Map<String, Object> valueMap = FilterHelper.toValueMap(customizedFilter, "ama-accounts");
        /* Leave out the "balance" filter when it is false or not set */
        if ("false".equals(valueMap.getOrDefault("balance", "false"))) {
            valueMap.remove("balance");
        }
        liveSavedView.appendValueMap(valueMap);
        updateLiveSavedView(liveSavedView);
        getData(liveSavedView);
    }

    @Override
    protected void loadSpecificationAndSavedViews() {
    }

    private void getData(final SavedView savedView) {
        // Always requests page 0, with the page size fixed by the table specification.
        UserDataManager.getDataViewAccounts(savedView, 0, getDataTableViewSpecification().getFixedPageSize(), new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(PaginatedResponse<DataViewAccountInfo> response) {
                // Items are deserialized with the app's Gson and a TypeToken for
                // List<DataViewAccountInfo>.
                List<DataViewAccountInfo> displayedUsers = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewAccountInfo>>() {
                }.getType());
                billingsListView.showData(displayedUsers, savedView, customizedFilter, response.getCount(), getDataTableViewSpecification().getFixedPageSize());
                // doneRefresh runs on both success and error, so the pull-to-refresh indicator
                // always stops.
                billingsListView.doneRefresh();
            }

            @Override
            public void onError(String mesg) {
                DialogHelper.displayWarningDialog(getActivity(), mesg);
                billingsListView.doneRefresh();
            }
        }, billingsListView.isRefreshing() ? null : getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    @Override
    protected void onDataViewChanged() {
        SavedView liveSavedView = getLiveSavedView();
        getData(liveSavedView);
    }

    private void updateFilterFieldNames() {
        // Only categories with an empty field name are completed, using the billing filter
        // category cached under the same alias; a category with no match is left unchanged.
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : (Iterable<Map.Entry<FilterCategory, List<FilterOption>>>) customizedFilter.getFilters().entrySet()){
            if (TextUtils.isEmpty(entry.getKey().getFieldName())) {
                FilterCategory filter = CacheDataManager.getFilterCategory(Constants.FILTER_TYPE.BILLING_FILTER, entry.getKey().getAlias());
                if (filter != null) {
                    entry.getKey().setFieldName(filter.getFieldName());
                }
            }
        }
    }
}
