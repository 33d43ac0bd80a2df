/*
 * Shows a paged sheet of sales orders filtered by a saved data view, with order count and sales,
 * profit, return and tax totals above it. Once saved views load or fail to load, a live view is
 * chosen and its store locations are trimmed to those the user may access. showData then writes
 * the date range into that view's purchased-date filter, and loadListItem fetches the first page
 * plus summary totals. The fetched rows live in lItems, which is shared by the list display, row
 * taps and in-place order updates. Refund and location events arrive through EventBus, and the
 * data view toolbar is attached shortly after onStart.
 */
package com.elrafen.pos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.spreadsheetview.SpreadSheetView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosSendMailOrderDialog;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.view.PosSheetInteractiveItemsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrdersFragment extends PosBaseFragment {
    private PosSheetInteractiveItemsView listProductSales;
    private RelativeLayout ltDataViewToolbar;
    /**
     * Starts at seven days and is replaced by the live saved view's range or a toolbar change; it
     * reaches the request only when showData copies it into the purchased-date filter.
     */
    private DateRange dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
    private ODTextView tvOrders, tvProfit, tvSales, tvReturns, tvSaleTax;
    /**
     * Rows from the latest first-page response; null until the first response arrives and replaced
     * wholesale on each reload.
     */
    private List<SalesOrderDataView> lItems;

    public OrdersFragment() {
        // savedViewSpecId is the key into DataViewManager's saved view map; it is used for
        // location-change reloads and for load-more requests.
        viewName = "OrdersFragment";
        this.savedViewSpecId = "pos-sale-orders";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.pos_orders_fm, container, false);
        // Wires the sheet's listener, bottom buttons and load-more runnable before the view is
        // returned.
        initUIControls(rootView);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        // findView must run first because the next three calls dereference listProductSales.
        findView(rootView);
        listProductSales.setListener(getSheetListener());
        listProductSales.setBottomActionViews(getBottomViews());
        listProductSales.setLoaderRunnable(getLoadmoreRunnable());
    }

    private void findView(View view) {
        ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar);
        listProductSales = view.findViewById(R.id.listProductSales);
        tvOrders = view.findViewById(R.id.tvOrders);
        tvProfit = view.findViewById(R.id.tvProfits);
        tvSales = view.findViewById(R.id.tvSales);
        tvSaleTax = view.findViewById(R.id.tvSaleTax);
        tvReturns = view.findViewById(R.id.tvReturns);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A Handler created without a looper posts to the current thread's looper, so the toolbar
        // is attached on the main thread 100 ms later; if dataViewProvider is still null then, no
        // toolbar is added.
        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the @Subscribe onEvent receive MessageEvents posted to the
        // default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("POS - Order History");

    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        // Returning true marks the back press as handled after the main activity navigates back.
        return true;
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // A refund changes order totals, so the first page and the summary are fetched again.
        if (event.isMe("POS_REFUND_ORDER")){
            this.loadListItem();
        }else if (event.isMe("CURRENT_LOCATION_CHANGED")) {
            // Reload saved views after location change
            List<SavedView> allSchedulerSavedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
            // Emptying the cached saved views for this spec makes loadSavedView fetch them again,
            // which ends in onAllSavedViewsLoaded or onAllSavedViewsMissing.
            allSchedulerSavedViews.clear();
            loadSavedView();
        }
    }

    @Override
    protected void onDataViewChanged() {
        // Location access is re-applied to the changed view before it is used for the request.
        optimizeSavedViewByLocationPermissions();
        this.loadListItem();
    }

    @Override
    protected void onDataViewSelected(SavedView savedView) {
        // Only the default view resets the range to seven days; other views keep the current
        // dateRange.
        if (savedView.isDefaultSavedView()) {
            dateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        }
        listProductSales.refreshColumnBySort(savedView.getSortedBy());

    }

    @Override
    protected void onDataViewDateRangeChanged(DateRange dateRange) {
        this.dateRange = dateRange;
    }


    @Override
    protected SavedView getDefaultSavedView(){
        SavedView savedView = super.getDefaultSavedView();
        // The default view sorts by purchased date.
        savedView.setSortedBy(new Order(Constants.FILTER_KEYS.PURCHASED_DATE.getSerializedName(), false, false));
        return savedView;

    }


    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> lItems) {
        super.onAllSavedViewsLoaded(lItems);
        // Only the first favorite becomes live; its filter id is stored as the selected view, and
        // break stops further matches.
        for (SavedView item : lItems) {
            if (item.isFavorite()) {
                updateLiveSavedView(item);
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), item.getFilterId());
                break;
            }
        }
        // live view still null, let use default view
        if (getLiveSavedView() ==  null){
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }else{
            listProductSales.showColumns(getLiveSavedView().getColumns());
        }
        listProductSales.refreshColumnBySort(getLiveSavedView().getSortedBy());

        getLiveSavedView().optimizeValueMapAndColumns();
        optimizeSavedViewByLocationPermissions();

        dataViewProvider.updateToolbar(getLiveSavedView());
        // dateRange is taken from the live view here so that showData writes that range back into
        // its purchased-date filter.
        dateRange = getLiveSavedView().getDateRangeFilterValue();

        this.showData();
    }

    @Override
    protected void onAllSavedViewsMissing(String errorMessage) {
        super.onAllSavedViewsMissing(errorMessage);
        // The default view is always used when saved views could not be loaded; the remaining
        // steps match the loaded path.
        updateLiveSavedView(getDefaultSavedView());

        getLiveSavedView().optimizeValueMapAndColumns();
        optimizeSavedViewByLocationPermissions();

        dataViewProvider.updateToolbar(getLiveSavedView());
        dateRange = getLiveSavedView().getDateRangeFilterValue();

        listProductSales.refreshColumnBySort(getLiveSavedView().getSortedBy());

        this.showData();
    }

    /**
     * For non-default views, keeps only the store location ids the user can access. For example,
     * with ["3","7"] and access only to 7, the result is ["7"]; with access to neither, it falls
     * back to the last store location id. The view is saved only when it has no unsaved changes,
     * so pending user edits are not written.
     */
    private void optimizeSavedViewByLocationPermissions() {
        /*
            Filter by permission store locations
        */
        SavedView savedView = getLiveSavedView();
        if (savedView.isDefaultSavedView()) {
            return;
        }

        // Each entry is parsed with Long.parseLong, so a non-numeric id throws
        // NumberFormatException.
        List<String> storeLocationIds = (List<String>) savedView.getValueMap().get(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName());
        List<String> newLocationIds = new ArrayList<>();
        for (String locationId : storeLocationIds) {
            if (POSDataManager.getClientModuleData().hasAccessToStoreLocation(Long.parseLong(locationId))) {
                newLocationIds.add(locationId);
            }
        }
        if (newLocationIds.size() == 0) {
            newLocationIds.add(String.valueOf(POSDataManager.getLastStoreLocationId()));
        }
        savedView.getValueMap().put(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName(), newLocationIds);

        if (!savedView.hasUnsavedChanges()) {
            DataViewManager.updateSavedView(savedView, null, null);
        }

        // Re-setting the live view refreshes the sheet columns through updateLiveSavedView.
        updateLiveSavedView(savedView);
    }

    private void showData() {
        // A fresh purchased-date filter from the spec is filled with dateRange and replaces the
        // live view's filter.
        Filter dateRangeFilter = getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.PURCHASED_DATE.getSerializedName());
        dateRangeFilter.updateRangeValue(dateRange);
        getLiveSavedView().updateFilter(dateRangeFilter);
        setLocationText();
        // Columns can be refreshed only once the sheet has a decoration; otherwise this step is
        // skipped.
        if (listProductSales.getDecoration() != null) {
            listProductSales.setTableViewSpecification(getDataTableViewSpecification());
            listProductSales.refreshColumns();
        }
        this.loadListItem();
    }

    private void loadListItem() {
        // The provider gets the same live view that is sent in the request, keeping the toolbar in
        // step with the data.
        dataViewProvider.setSavedView(getLiveSavedView());

        // Offset 0 and size 20 fetch only the first page; later pages come from
        // getLoadmoreRunnable.
        POSDataManager.getSaleOrderList(getLiveSavedView(), 0, 20, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra> response) {
                Gson gson = ApplicationDataManager.createGson();
                // Items and summary are deserialized with the app's Gson, and lItems is replaced.
                lItems = response.getItems(gson, new TypeToken<List<SalesOrderDataView>>(){}.getType());

                ExtraResult.SummaryExtra extra = response.getExtra(gson, new TypeToken<ExtraResult.SummaryExtra>(){}.getType());
                setSummaryAmountInfo(extra.getSummary());

                // getCount is the total number of matching orders, not the page size. For example,
                // with 20 rows loaded out of 135, the label shows 135 and the sheet learns it can
                // load 115 more.
                refreshAllView(response.getCount());
            }

            @Override
            public void onError(String errorMessage) {
                // show error dialog for user
                showErrorDialog(errorMessage);
            }
        }, getHostActivity().getDefaultProgressWatcher("Loading data"));
    }


    private void showErrorDialog(String errorMessage) {
        // Messages containing "400" or "403" are treated as denied POS access, and both dialog
        // buttons clear all data and log out; any other message, including empty, is shown as a
        // plain warning.
        if (!TextUtils.isEmpty(errorMessage) && (errorMessage.contains("403") || errorMessage.contains("400"))) {
            DialogHelper.displayWarningDialog(getActivity(), "POS access denied for account " + CacheDataManager.getCurrentUserAccountDetail().getFullName(), new InfoDialog.NewInfoDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }

                @Override
                public void onDiscard() {
                    CoreAppService.getInstance().clearAllDataThenLogout();
                }
            });
        } else {
            DialogHelper.displayWarningDialog(getActivity(), errorMessage);
        }
    }

    private void refreshAllView(int countItems) {
        listProductSales.setMaxCountItem(countItems);
        // %d formats with the default locale.
        tvOrders.setText(String.format("%d", countItems));
        showListItemsView();
    }

    private void setSummaryAmountInfo(ExtraResult.TotalExtra totalExtra) {
        tvSales.setText(Utils.formatPOSPrice(totalExtra.getTotalSales()));
        tvProfit.setText(Utils.formatPOSPrice(totalExtra.getTotalProfit()));
        tvReturns.setText(Utils.formatPOSPrice(totalExtra.getTotalReturned()));
        tvSaleTax.setText(Utils.formatPOSPrice(totalExtra.getSalesTaxTotal()));
    }


    private void showListItemsView() {
        // The sheet always gets a copy, or an empty list when lItems is null or empty.
        List<SalesOrderDataView> lItemstoShow = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(lItems)) {
            lItemstoShow = new ArrayList<>(lItems);
        }

        listProductSales.showViewContentList(lItemstoShow);
    }

    @Override
    protected void onLiveSavedViewChanged(final SavedView savedView){
        super.onLiveSavedViewChanged(savedView);
    }


    private List<ODActionButtonView> getBottomViews() {
        List<ODActionButtonView> lSheetBottomViews = new ArrayList<>();

        // A single Email button is added to the sheet's bottom actions.
        ODActionButtonView btnComposePDF = new ODActionButtonView(getContext());
        lSheetBottomViews.add(btnComposePDF);

        btnComposePDF.setCaption("Email");
        btnComposePDF.setDrawable(UIHelper.getDrawable(R.drawable.mail_white2));
        btnComposePDF.setOnClickListener(this::handleSendMailSelectedOrder);

        return lSheetBottomViews;
    }

    private void handleSendMailSelectedOrder(View view) {
        List<Long> ids = listProductSales.getSelectdIds();

        // Long.valueOf forces remove(Object); passing the long directly would pick remove(int
        // index).
        if (ids.contains(-1L)) { ids.remove(Long.valueOf(-1L)); }

        Bundle argsSetup = new Bundle();
        // The ids go to the send-mail dialog as a primitive long array, with attachments included.
        argsSetup.putLongArray("kOrderSendmailIds", ArrayUtils.toPrimitive(ids.toArray(new Long[ids.size()])));
        argsSetup.putBoolean("K_INCLUDE_ATTACHMENTS", true);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), argsSetup, "SEND MAIL", PosSendMailOrderDialog.class);

    }

    private PosSheetInteractiveItemsView.ISheetInteractiveItemsViewListener getSheetListener() {
        // On each tap, the ids of all loaded rows are gathered so the detail dialog gets both the
        // tapped order and the list of loaded order ids.
        return (element, index) -> {
            List<Integer> listOrderId = new ArrayList<>();
            for (SalesOrderDataView view : lItems) {
                listOrderId.add((int)view.getId());
            }

            // Elements that are not SalesOrderDataView rows are ignored.
            if (!(element instanceof SalesOrderDataView)) {
                return;
            }

            SalesOrderDataView order = (SalesOrderDataView) element;
            Bundle kSellArg = new Bundle();
            kSellArg.putInt("orderKey", (int) order.getId());
            kSellArg.putIntegerArrayList("orderListKey", new ArrayList<>(listOrderId));

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), kSellArg, "SALE ORDER DETAIL", OrderDetailFragment.class);
        };
    }

    @Override
    protected void updateLiveSavedView(SavedView newLiveSavedView){
        super.updateLiveSavedView(newLiveSavedView);
        // listProductSales is null before onCreateView, and columns can only be shown once the
        // sheet has a decoration.
        if (this.listProductSales != null && this.listProductSales.getDecoration() != null) {
            this.listProductSales.showColumns(getLiveSavedView().getColumns());
        }
    }

    private void updateDateRangeText(SavedView targetSavedView) {
        // dateRange is replaced only when the target view has a range whose getDateRange differs
        // from the current one.
        DateRange targetDateRange = targetSavedView.getDateRangeFilterValue();
        if (targetDateRange != null && targetDateRange.getDateRange() != dateRange.getDateRange()) {
            dateRange = targetDateRange;
        }
    }

    private void updateSaleOrder(int id, SalesOrderDataView updatedOrder) {
        // Replaces the first row with a matching id and redraws; if no row matches, nothing
        // changes.
        for (int i = 0; i < lItems.size(); i++) {
            if (lItems.get(i).getId() == id) {
                lItems.set(i, updatedOrder);
                showListItemsView();
                return;
            }
        }
    }


    @Override
    protected void onFilterReloaded(){
        // A reloaded filter refetches the first page.
        this.loadListItem();
    }

    private SpreadSheetView.ISpreadSheetLoadRunnable<List<SalesOrderDataView>> getLoadmoreRunnable() {
        return (size, offset) -> {
            // Runs synchronously for the requested size and offset, using the live view as it
            // stands when the sheet calls it.
            return DataViewManager.<SalesOrderDataView, ExtraResult>getDataList(savedViewSpecId, getLiveSavedView(), size, offset)
                    .getItems(ApplicationDataManager.createGson(), new TypeToken<List<SalesOrderDataView>>(){}.getType());

        };
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_pos_orders;
    }

    private void addDataViewToolbar(){
        // The provider may not exist yet when this delayed call runs.
        if (dataViewProvider != null){
            // assign new filter type
            dataViewProvider.setFilterNewType(true);

            // A view can have only one parent, and addView would throw if it were still attached,
            // so the old parent is emptied first; this removes all of that parent's children.
            if (dataViewProvider.getDataViewToolbar().getParent() != null) {
                ViewGroup parentWidget = (ViewGroup) dataViewProvider.getDataViewToolbar().getParent();
                parentWidget.removeAllViews();
            }
            // Only filter, search, sort and date range buttons are shown.
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.DATE_RANGE));

            // Clearing the container first keeps the toolbar from being added twice across
            // repeated onStart calls.
            this.ltDataViewToolbar.removeAllViews();
            this.ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
        }
    }


    @Override
    protected void onDataViewProviderInitialized(){
        dataViewProvider.setFilterNewType(true);
        dataViewProvider.setSortViewNewType(true);
    }

    @Override
    protected List<SortValue> getSortValues(){
        // Builds eight options as pairs per field; true goes with the newest-first, Z-A and
        // high-low titles, and false with the reverse.
        List<SortValue> items = new ArrayList<>();
        SortValue item = new SortValue("purchasedDate", true);
        item.setTitle("Date Created (Newest - Oldest)");
        items.add(item);
        item =  new SortValue("purchasedDate", false);
        item.setTitle("Date Created (Oldest - Newest)");
        items.add(item);

        item =  new SortValue("accountName", false);
        item.setTitle("Account Name (A-Z)");
        items.add(item);
        item =  new SortValue("accountName", true);
        item.setTitle("Account Name (Z-A)");
        items.add(item);

        item =  new SortValue("totalOrder", true);
        item.setTitle("Order Total (High - Low)");
        items.add(item);
        item =  new SortValue("totalOrder", false);
        item.setTitle("Order Total (Low - High)");
        items.add(item);

        item =  new SortValue("createdByAccountName", false);
        item.setTitle("User Name (A-Z)");
        items.add(item);
        item =  new SortValue("createdByAccountName", true);
        item.setTitle("User Name (Z-A)");
        items.add(item);
        return items;
    }

    @Override
    protected void createSale(){
        // The fragment's own arguments are passed to the sales screen, or an empty Bundle when
        // there are none.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // A random key identifies the new sales menu item, which is opened and then added to the
        // main menu through refreshMenu.
        int uniqueKey = Utils.getRandomInt();
        // create a menu for sales order
        ActionMenuItem salesItemNeedAdd = new ActionMenuItem(uniqueKey, "SalesFragment", Constants.MENU_ITEMS.POS_SALES);
        getMainActivity().openFragment(args, new SalesFragment(), true, salesItemNeedAdd);
        ((MainActivity) BaseActivity.getInstance()).refreshMenu(salesItemNeedAdd);

    }
}
