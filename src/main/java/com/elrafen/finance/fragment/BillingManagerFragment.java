/*
 * Shows the billing manager screen: a paged list of account billing items, summary totals and bulk
 * actions, all driven by the live saved data view (filter, sort, date range). Once the base class
 * loads saved views, onAllSavedViewsLoaded picks a favorite or the default view and puts the
 * current account id into its value map. loadFinancesData then fetches page 0 with its summary,
 * and the list view asks doLoadmore for later pages. Row selection shows or hides the bottom bar.
 * Its buttons send emails, open a message dialog or start bulk creation. A selection that contains
 * -1 is first expanded through listAllIds into every id that matches the live saved view.
 * allAccounts caches simple account info between message sends.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.R;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.FinancialAccountBillingItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.view.BillingOverviewListView;
import com.elrafen.finance.view.FinanceUIUtils;
import com.elrafen.finance.widget.ActionsPicker;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.CommonHandlers;
import com.elrafen.payment.fragment.PaymentProcessFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared state: listDataView outlives view recreation, allAccounts caches accounts for messaging,
 * and dateRange follows the data view's date choice.
 */
public class BillingManagerFragment extends FinanceBaseFragment {

    /************* UI Controls ***********/
    private RelativeLayout ltDataViewToolbar;
    /**
     * Summary labels, refreshed from the summary extra of every first-page response in
     * setSummaryAmountInfo.
     */
    private ODTextView tvAccountCount;
    private ODTextView tvTotalBalances;
    private ODTextView tvTotalOverdue;
    private ODTextView tvTotalCharges;
    private ODTextView tvTotalPayments;
    /**
     * Row holding the select-all checkbox; reloadListBillingView hides it when the loaded list is
     * null or empty.
     */
    private LinearLayout ltCheckAll;
    private CheckBox cbSelectAll;
    private ODTextView tvTotalCredits;
    private RelativeLayout vContainListBilling;
    /**
     * Created once by initDataListView and reused when the fragment's view is inflated again; it
     * is detached from its old parent before being re-added.
     */
    private BillingOverviewListView listDataView;
    /**
     * The button's selected state means collapsed; setCollapse passes the inverse to the list's
     * setCollapseAll.
     */
    private ImageView btnCollapse;
    /**
     * Bottom action bar; it is visible only while at least one row id is selected.
     */
    private LinearLayout ltBottom;
    /**
     * Bulk actions button, hidden whenever FinanceDataManager reports bulk actions as unsupported.
     */
    private View vBulkActions;
    /**********end UI Controls ********/

    private List<Account> allAccounts;
    /**
     * Starts at seven days. onDataViewSelected resets it for the default view, and
     * onDataViewDateRangeChanged replaces it.
     */
    protected DateRange dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);


    /*****************override method**********/
    public BillingManagerFragment() {
        super();
        // viewName and savedViewSpecId feed the base class. savedViewSpecId is also the key for
        // page size and load-more requests.
        viewName = BillingManagerFragment.class.getSimpleName();
        savedViewSpecId = "financial-overview";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         // Registered here and unregistered in onDestroy, so onEvent receives bus messages for the
         // whole fragment lifetime.
         EventBus.getDefault().register(this);
         startGoogleAnalyticsScreenTracking("Billing Manager - Home");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(getResourceId(), container, false);
        initUIControls(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posted to the main looper 100 ms later. Each onStart posts again, so addDataViewToolbar
        // detaches the toolbar from any previous parent before adding it.
        new Handler().postDelayed(this::addDataViewToolbar, 100);
        // Warms the account cache two seconds after start; both arguments are null.
        new Handler().postDelayed(() -> UserDataManager.getAccountsForCachingUsage(null, null), 2000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the selection on every resume, which also unchecks the select-all box.
        didSelectAll();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Finance or bulk info changes reload page 0 with the progress watcher shown (silent is
        // false).
        if (event.isMe("FINANCE_MY_FINANCE_INFO_CHANGED") ||
                event.isMe("FINANCE_BULK_ACTIONS_INFO_CHANGED")
                ) {
            loadFinancesData(false);
        }
        else if (event.isMe("PAYMENT_TRANSACTION_SUCCESS")) {
            checkReviewPrompt("payments");
        }
        else if (event.isMe("BILLING_TRANSACTION_SUCCESS")) {
            // Passes the event name itself as the review prompt key, while payment success uses
            // the fixed key "payments".
            checkReviewPrompt(event.getEvent());
        }
        else {
            // Unmatched events fall through to the base class handler.
            super.onEvent(event);
        }
    }

    /*****************event handler for dataview**********/
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
        super.onAllSavedViewsLoaded(savedViews);

        // The first favorite in list order wins; the break stops later favorites from replacing
        // it.
        for (SavedView view : savedViews) {
            if (view.isFavorite()) {
                updateLiveSavedView(view);
                break;
            }
        }
        // Falls back to the default view when no favorite exists, so getLiveSavedView is non-null
        // for the calls below.
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
        }

        // Records 0 for the default view and the view's filter id otherwise.
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey()
                , getLiveSavedView().isDefaultSavedView()
                        ? 0
                        : getLiveSavedView().getFilterId());
        getLiveSavedView().optimizeValueMapAndColumns();
        // accountId is put after optimizeValueMapAndColumns, so the map sent with the request
        // carries the current account id as a string.
        getLiveSavedView().getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));

        // Order: the toolbar reflects the view, the list gets the table spec, and only then is
        // data loaded.
        dataViewProvider.updateToolbar(getLiveSavedView());
        listDataView.setTableViewSpecification(getDataTableViewSpecification());
        loadFinancesData(false);
    }

    @Override
    protected void onAllSavedViewsMissing(String removedUrl) {
        // With no saved views, the default is used directly. There is no favorite search, no
        // selected-view reference and no optimize step.
        super.onAllSavedViewsMissing(removedUrl);
        updateLiveSavedView(getDefaultSavedView());
        getLiveSavedView().getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));
        dataViewProvider.updateToolbar(getLiveSavedView());
        listDataView.setTableViewSpecification(getDataTableViewSpecification());
        loadFinancesData(false);
    }

    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        super.updateLiveSavedView(savedView);
        // A null view still reaches the base class, but only a non-null one is pushed to the list.
        if (savedView != null) {
            listDataView.setSavedView(savedView);
        }
    }

    @Override
    protected void onDataViewChanged() {
        // Re-puts accountId before every reload triggered by a data view change.
        getLiveSavedView().getValueMap().put("accountId", String.valueOf(getCurrentAccountId()));
        loadFinancesData(false);
    }

    @Override
    protected void onDataViewSelected(SavedView saveView) {
        // Only switching to the default view resets the date range. Other views keep the current
        // one until a date range change arrives.
        if (saveView.isDefaultSavedView()) {
            dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        }
    }

    @Override
    protected void onDataViewDateRangeChanged(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    protected SavedView getDefaultSavedView() {
        SavedView view = super.getDefaultSavedView();
        // The default view sorts by accountName.
        Order order = new Order("accountName", true, false);
        view.setSortedBy(order);

        return view;
    }

    @Override
    protected List<SortValue> getSortValues() {
        // With explicit sort options the spec's list is returned as is. Otherwise two entries are
        // built for each sortable column.
        List<SortValue> sortValues = new ArrayList<>();
        if (getDataTableViewSpecification().hasSortOptionsSelection()) {
            sortValues = getDataTableViewSpecification().getSortValues();
        }
        else {
            for (TableColumn column : getDataTableViewSpecification().getColumns()) {
                if (column.isSortable()) {
                    SortValue value, value2;
                    // The false flag gets the Low-High or A-Z title, and the true flag (value2)
                    // gets the reverse.
                    value = new SortValue(column.getFieldName(), false);
                    // Skips a column whose first value is already listed, as judged by SortValue
                    // equality, so a field is not added twice.
                    if(!sortValues.contains(value)) {
                        boolean bSameType = column.isNumberColumn();
                        // Example: a numeric column "Balance" yields "Balance (Low - High)" and
                        // "Balance (High - Low)", while a text column "Name" yields "Name (A - Z)"
                        // and "Name (Z - A)".
                        String suffixTitle = bSameType ? " (Low - High)":" (A - Z)";

                        String title = column.getTitle();
                        value.setTitle(title + suffixTitle);
                        sortValues.add(value);

                        suffixTitle = bSameType ? " (High - Low)":" (Z - A)";
                        value2 = new SortValue(column.getFieldName(), true);
                        value2.setTitle(title+ suffixTitle);
                        sortValues.add(value2);
                    }
                }
            }
        }

        return sortValues;
    }
    /********** end event handler for dataview********/

    /*************** Logic methods ******************/
    protected int getResourceId() {
        return R.layout.billing_manager_fm;
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_pos_orders;
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        ltDataViewToolbar = (RelativeLayout) rootView.findViewById(R.id.ltDataViewToolbar);
        tvAccountCount = (ODTextView) rootView.findViewById(R.id.tvAccountCount);
        tvTotalBalances = (ODTextView) rootView.findViewById(R.id.tvTotalBalance);
        tvTotalOverdue = (ODTextView) rootView.findViewById(R.id.tvTotalOverdue);
        tvTotalCharges = (ODTextView) rootView.findViewById(R.id.tvTotalCharges);
        tvTotalPayments = (ODTextView) rootView.findViewById(R.id.tvTotalPayments);
        ltCheckAll = (LinearLayout) rootView.findViewById(R.id.ltCheckAll);

        ltBottom = (LinearLayout) rootView.findViewById(R.id.ltBottom);
        // All four bottom buttons route to handleBottomAction, which dispatches on the clicked
        // view's id.
        ltBottom.findViewById(R.id.vStatement).setOnClickListener(v -> handleBottomAction(v));
        ltBottom.findViewById(R.id.vPaymentSetup).setOnClickListener(v -> handleBottomAction(v));
        ltBottom.findViewById(R.id.vMessage).setOnClickListener(v -> handleBottomAction(v));
        vBulkActions = ltBottom.findViewById(R.id.vBulkActions);
        vBulkActions.setOnClickListener(v -> handleBottomAction(v));

        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        // Reads the checkbox after the click has toggled it, so the list follows the new checked
        // state.
        cbSelectAll.setOnClickListener(v -> listDataView.selectAll(cbSelectAll.isChecked()));

        tvTotalCredits = (ODTextView) rootView.findViewById(R.id.tvTotalCredits);
        vContainListBilling  = rootView.findViewById(R.id.vContainListBilling);

        // Hidden until onDataViewListChanged sees a non-empty selection.
        ltBottom.setVisibility(View.GONE);
        btnCollapse = (ImageView) rootView.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(v -> {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_manager", "collapse_expand", "", CacheDataManager.getCurrentAccountMemberCount());
            // Toggles the collapsed state using the button's current selected flag.
            setCollapse(!btnCollapse.isSelected());
        });
        // On first inflation listDataView is still null, so only the button changes;
        // createListDataView then reads the button to set the list's collapse state.
        setCollapse(true);

        initDataListView();
    }

    private void initDataListView() {
        // Reuses the existing list on later inflations and empties its previous parent so it can
        // be added to the new container.
        if (listDataView == null) {
            this.listDataView = createListDataView();
        } else if(listDataView instanceof View) {
            ((ViewGroup)listDataView.getParent()).removeAllViews();
        }
        vContainListBilling.removeAllViews();
        if(this.listDataView != null) {
            // The list fills the container in both dimensions.
            vContainListBilling.addView(this.listDataView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private BillingOverviewListView createListDataView() {
        BillingOverviewListView dataView = new BillingOverviewListView(getContext());
        // The initial collapse state mirrors the button, which setCollapse(true) has already
        // selected.
        dataView.setCollapseAll(!btnCollapse.isSelected());
        // Row content clicks open the billing summary through handleItemClicked.
        dataView.addAction((itemData, item, position) -> handleItemClicked(itemData, item, position), ODStandardDataView.SheetViewActionType.CONTENT_CLICKED);
        // Selection changes go to onDataViewListChanged.
        dataView.setDataHandler(this::onDataViewListChanged);
        dataView.setListListener(this::handleBillingAction);
        // Further pages come from doLoadmore, which returns the items for the requested page.
        dataView.getListView().setLoadMoreRunable((page, pageSize) -> doLoadmore(page, pageSize));
        dataView.setOnRefreshLisnter(() -> {
            // Pull-to-refresh reloads page 0 silently, without a progress watcher.
            loadFinancesData(true);
        });

        // Per-row actions. Choosing one passes the FinancialItemType to handleBillingAction
        // through the list listener.
        dataView.addItemAction("CHARGE", FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE), FinancialItemType.CHARGE);
        dataView.addItemAction("CREDIT", FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT), FinancialItemType.CREDIT);
        dataView.addItemAction("PAYMENT", FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT), FinancialItemType.PAYMENT);
        return dataView;
    }

    private void addDataViewToolbar() {
        // Does nothing until the base class has created dataViewProvider.
        if (dataViewProvider != null) {
            // Removes all children of the toolbar's old parent, because a view cannot be added to
            // a second parent.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            // Shows the search, filter, sort and date range buttons.
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(DataViewToolbar.ButtonType.SEARCH
                    , DataViewToolbar.ButtonType.FILTER
                    , DataViewToolbar.ButtonType.SORT
                    , DataViewToolbar.ButtonType.DATE_RANGE));
            ltDataViewToolbar.removeAllViews();
            ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
        }
    }

    protected void setSummaryAmountInfo(ExtraResult.FinancialExtra financialExtra) {
        // totalAccounts was overwritten in onResponse with the response count, so the list and the
        // label show the total number of matching accounts, not the page size.
        listDataView.setItemCount(financialExtra.getTotalAccounts());
        tvAccountCount.setText(String.format("%d", financialExtra.getTotalAccounts()));
        FinanceUIUtils.setBlueDueValue(tvTotalBalances, financialExtra.getTotalBalanceAmount());
        FinanceUIUtils.setRedDueValue(tvTotalOverdue, financialExtra.getTotalOverdueAmount());
        FinanceUIUtils.setBlackDueValue(tvTotalCharges, financialExtra.getTotalChargeAmount());
        FinanceUIUtils.setBlackDueValue(tvTotalPayments, financialExtra.getTotalPaymentAmount());
        FinanceUIUtils.setBlackDueValue(tvTotalCredits, financialExtra.getTotalCreditAmount());
    }

    protected void reloadListBillingView(List<IFinancialItem> data) {
        // Clears the selection before new rows arrive so stale ids don't stay selected.
        didSelectAll();
        listDataView.setData(data);
        // A null list, as passed by onError, also hides the check-all row.
        UIHelper.setGoneView(ltCheckAll, CollectionUtils.isEmpty(data));
    }

    private void didSelectAll() {
        cbSelectAll.setChecked(false);
        // Unchecks the box and deselects the rows, keeping the two in step.
        listDataView.selectAll(false);
    }

    protected int getPageSize() {
        // The page size is looked up by the saved view spec id.
        return FinanceDataManager.getPageSize(savedViewSpecId);
    }

    /*****************    handler in list    ********************/
    private void setCollapse(boolean collapse) {
        btnCollapse.setSelected(collapse);
        if (listDataView != null) {
            // Skipped while the list does not exist yet; createListDataView applies the state
            // later.
            listDataView.setCollapseAll(!collapse);
        }
    }

    /************************* API Manager*******************/
    private void loadFinancesData(boolean silent) {
        // Always requests page 0. silent passes a null progress watcher, so refreshes and event
        // reloads can run without the loading indicator.
        FinanceDataManager.getFinancialOverViewData(getLiveSavedView(), 0, getPageSize()
        , new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, ExtraResult.BaseSummaryExtra>>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<FinancialAccountBillingItem, ExtraResult.BaseSummaryExtra> response) {
                Gson gson = ApplicationDataManager.createGson();
                // The summary extra is parsed with an explicit generic type, because the response
                // holds it in untyped form.
                ExtraResult.BaseSummaryExtra<ExtraResult.FinancialExtra> extra = response.getExtra(gson, new TypeToken<ExtraResult.BaseSummaryExtra<ExtraResult.FinancialExtra>>(){}.getType());
                // Replaces the summary's account total with the response count before display.
                extra.getSummary().setTotalAccounts(response.getCount());
                setSummaryAmountInfo(extra.getSummary());

                List<FinancialAccountBillingItem> loadedData = response.getItems(gson, new TypeToken<List<FinancialAccountBillingItem>>(){}.getType());

                // Copies into an IFinancialItem list, which is the type the list view accepts.
                List<IFinancialItem> displayData = new ArrayList<>(loadedData);
                reloadListBillingView(displayData);
            }

            @Override
            public void onError(String errorMessage) {
                // Clears the list on failure, then shows the error message.
                reloadListBillingView(null);
                DialogHelper.displayInfoDialog(BillingManagerFragment.this.getActivity(), "Error", errorMessage);
            }
        }, silent ? null : getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    private List<FinancialAccountBillingItem> doLoadmore(int page, int pageSize) {
        // The page index comes from the list, and the size from getPageSize().
        PaginatedResponse<FinancialAccountBillingItem> response = DataViewManager.getDataList(savedViewSpecId, getLiveSavedView(), page, getPageSize());
        return response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<FinancialAccountBillingItem>>(){}.getType());
    }

    public void onDataViewListChanged(ODStandardDataView view, ODStandardDataView.SheetViewActionType action) {
        if (action == ODStandardDataView.SheetViewActionType.DATA_SELECTED) {
            // Visible when there is at least one selected id, gone for null or empty.
            ltBottom.setVisibility(view.getSelectedIds() == null || view.getSelectedIds().size() <= 0 ? View.GONE : View.VISIBLE);
            UIHelper.setGoneView(vBulkActions, !FinanceDataManager.isBulkActionsSupported());
            // Keeps the checkbox in step with the list's select-all state after row-level changes.
            cbSelectAll.setChecked(listDataView.isSelectAll());
        }
    }

    private void handleBottomAction(final View view) {
        // The bulk button opens a picker with one entry each for charges, credits and payments.
        // Any other button goes to the email or message path.
        if(view.getId() == R.id.vBulkActions) {
            List<ActionsPicker.ActionItem> actions = new ArrayList<>();
            actions.add(new ActionsPicker.ActionItem("BULK POST " + "CHARGES",
                    FinanceUIUtils.getTypeColor(FinancialItemType.CHARGE), FinancialItemType.CHARGE, R.drawable.icn_plus_bulk));
            actions.add(new ActionsPicker.ActionItem("BULK POST " + "CREDITS",
                    FinanceUIUtils.getTypeColor(FinancialItemType.CREDIT), FinancialItemType.CREDIT, R.drawable.icn_plus_bulk));
            actions.add(new ActionsPicker.ActionItem("BULK POST " + "PAYMENTS",
                    FinanceUIUtils.getTypeColor(FinancialItemType.PAYMENT), FinancialItemType.PAYMENT, R.drawable.icn_plus_bulk));

            ActionsPicker.initInstance(getContext())
                    .setActionItemSelectedListerner(selected -> handleBulksActions((FinancialItemType)selected))
                    .setActions(actions)
                    .setDecorator((actionView, item) -> actionView.setAlpha(FinanceDataManager.isBulkActionsSupported() ? 1.0f : 0.5f))
                    .displayPopup(view, 0, (int)UIHelper.dpToPixel(5));
            sendGoogleAnalyticsActionTracking("billing_manager", "bulk_actions", "", CacheDataManager.getCurrentAccountMemberCount());
        } else {
            List<Integer> allIds = listDataView.getSelectedIds();
            // A selection containing -1 is expanded to every id matching the live saved view
            // before acting. A lookup error is shown through didSendPaymentMail.
            if(allIds.contains(-1)) {
                FinanceDataManager.listAllIds(getLiveSavedView(), (ids, errorMsg) -> {
                    if(errorMsg == null) {
                        executeEmailPaymentByType(view.getId(), ids, true);
                    } else {
                        didSendPaymentMail(false, errorMsg);
                    }
                }, getDefaultProgressWatcher("Loading data..."));
            }
            else {
                // Otherwise the explicitly selected ids are used, with isSelectAll false.
                executeEmailPaymentByType(view.getId(), allIds, false);
            }
        }
    }

    private void executeEmailPaymentByType(final int typeId, final List<Integer> allIds, boolean isSelectAll)  {
        // Null or empty id lists do nothing; no dialog is shown.
        if(allIds == null || allIds.size() == 0)
            return;

        List<String> stringIds = new ArrayList<>();
        // The email APIs take ids as strings.
        allIds.forEach(i -> stringIds.add(String.valueOf(i)));
        if (typeId == R.id.vMessage) {
                sendGoogleAnalyticsActionTracking("billing_manager", "create_message", "", CacheDataManager.getCurrentAccountMemberCount());
                // Refetches accounts when the cache is empty, or when a select-all count differs
                // from the cache size. Example: 40 cached accounts with 42 resolved ids triggers a
                // reload; 42 cached with 42 ids uses the cache.
                executeLoadAllSimpleAccount(CollectionUtils.isEmpty(allAccounts) || (isSelectAll && allIds.size() != allAccounts.size()), ((loadedAccounts, success) -> {
                    List<Account> selectedAccounts = new ArrayList<Account>();
                    if (loadedAccounts != null) {
                        for(Object obj : loadedAccounts) {
                            if(obj instanceof Account) {
                                Account account = (Account)obj;
                                // Keeps only the loaded accounts whose id is among the selected
                                // ids.
                                if(allIds.contains(account.getId()))
                                    selectedAccounts.add(account);
                            }
                        }
                    }

                    handleSendCustomMessage(selectedAccounts, success);
                }));
        } else if (typeId == R.id.vStatement) {
                sendGoogleAnalyticsActionTracking("billing_manager", "email_statement", "", CacheDataManager.getCurrentAccountMemberCount());
                // Statement and payment setup emails both report through didSendPaymentMail.
                FinanceDataManager.sendAccountStatementsViaEmail(stringIds
                    , (success, msg) -> didSendPaymentMail(success, msg), getDefaultProgressWatcher());
        } else if (typeId == R.id.vPaymentSetup) {
                sendGoogleAnalyticsActionTracking("billing_manager", "email_payment_setup", "", CacheDataManager.getCurrentAccountMemberCount());
                FinanceDataManager.sendPaymentSetupGuidelineViaEmail(stringIds
                    , (success, msg) -> didSendPaymentMail(success, msg), getDefaultProgressWatcher());
        }

    }

    private void didSendPaymentMail(boolean success, String msg){
        // Failure shows the message; success also clears the selection.
        if(!success) {
            DialogHelper.displayInfoDialog(getActivity(), "Error", msg);
        }
        else {
            DialogHelper.displayInfoDialog(getActivity(), "Success", "Emails have been delivered.");
            didSelectAll();
        }
    }

    private void handleSendCustomMessage(List<Account> accounts, boolean isLoaded) {
        if (isLoaded) {
            // The dialog opens only when the accounts loaded successfully.
            DialogHelper.displaySendingPersonMessageDialog(accounts, false);
        }
    }

    private void executeLoadAllSimpleAccount(final boolean requestNewList, CommonHandlers.IListLoadHandler<Account> listener) {
        // Fetches when asked or when nothing is cached, replacing allAccounts with the new list.
        // Otherwise the cached list is handed back at once.
        if(requestNewList || allAccounts == null) {
            UserDataManager.getSimpleInfoAccountDetails(new BaseDataManager.DataManagerListener<List<DataViewAccountInfo>>() {
                   @Override
                   public void onPrepare() {

                   }

                   @Override
                   public void onResponse(List<DataViewAccountInfo> dataViewAccountInfos) {
                       allAccounts = new ArrayList<Account>(dataViewAccountInfos);
                       if (listener != null) {
                           listener.onDidloadList(allAccounts, true);
                       }
                   }

                   @Override
                   public void onError(String errorMessage) {
                       // On error the listener gets null and false, so no message dialog opens.
                       DialogHelper.displayInfoDialog(BillingManagerFragment.this.getActivity(), "Error", errorMessage);
                       if (listener != null) {
                           listener.onDidloadList(null, false);
                       }
                   }
               }, getDefaultProgressWatcher());
        }
        else {
            if (listener != null) {
                listener.onDidloadList(allAccounts, true);
            }
        }
    }

    /**
     * Receives the row action picked in the list. Only FinancialItemType values are acted on.
     */
    public void handleBillingAction(Object item, int idxRow, int idxColumn) {
        if(item instanceof FinancialItemType) {
            FinancialItemType type = (FinancialItemType) item;
            switch (type) {
                case CREDIT:
                    startGoogleAnalyticsScreenTracking("Billing Manager - Create a Credit");
                    sendGoogleAnalyticsActionTracking("billing_manager", "create_credit", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case PAYMENT:
                    startGoogleAnalyticsScreenTracking("Billing Manger - Make a payment");
                    sendGoogleAnalyticsActionTracking("billing_manager", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount());
                    break;
                case CHARGE:
                    // CHARGE records only the screen view, with no action event.
                    startGoogleAnalyticsScreenTracking("Billing Manager - Create a Charge");
                    break;
            }

            final Object account = listDataView.getDataAtIndex(idxColumn);
            // The creation flow opens only when the entry looked up is an Account.
            if (account instanceof Account) {
                type.showCreateFinance(((Account) account).getId());
                if (type == FinancialItemType.PAYMENT) {
                    // Marks the payment flow as started from the billing manager after opening
                    // payment creation.
                    PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.BILLING_MANAGER;
                }
            }
        }
    }

    private void handleItemClicked(Object finance, View item, int position) {
        // Only billing items navigate; other row data is ignored.
        if (finance instanceof FinancialAccountBillingItem) {
            FinancialAccountBillingItem accountItem = (FinancialAccountBillingItem) finance;
            int accountId = accountItem.getId();

            // NAA users are tracked under the my_account category, others under billing_manager.
            if (CacheDataManager.isNAAUser()){
                sendGoogleAnalyticsActionTracking("my_account", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount());
            } else {
                sendGoogleAnalyticsActionTracking("billing_manager", "view_billing_summary", "", CacheDataManager.getCurrentAccountMemberCount());
            }
            Bundle bundle = new Bundle();
            // The billing summary view receives the account id under the "Account" key.
            bundle.putInt("Account", accountId);
            ((MainActivity) getMainActivity()).showBillingSummaryView(false, bundle);
        }
    }

    private void handleBulksActions(FinancialItemType type) {
        // Ignores picker selections when bulk actions are unsupported, even though the entries
        // were still shown.
        if(!FinanceDataManager.isBulkActionsSupported())
            return;

        List<Integer> selectedIds = listDataView.getSelectedIds();
        // Expands a -1 selection to all matching ids. On a lookup error nothing is shown and no
        // creation starts.
        if(selectedIds.contains(-1)) {
            FinanceDataManager.listAllIds(getLiveSavedView(), (ids, errorMsg) -> {
                if(errorMsg == null) {
                    List<Long> allIds = new ArrayList<>();
                    // Converts each Integer id to Long, as showBulkCreationFinance expects.
                    ids.forEach(id -> allIds.add(new Long(id)));
                    type.showBulkCreationFinance(allIds);
                }
            }, getDefaultProgressWatcher("Loading data..."));
        }
        else {
            List<Long> allIds = new ArrayList<>();
            selectedIds.forEach(id -> allIds.add(new Long(id)));
            type.showBulkCreationFinance(allIds);
        }
    }


}
