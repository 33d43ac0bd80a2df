/*
 * Shows the sellable products of the current store location as a two-column grid that can be
 * filtered, searched and sorted through a compact data-view toolbar, and opens a product's detail
 * screen when one is tapped. Saved views are never fetched: bypassLoadingSavedViews returns true
 * and loadSavedView passes an empty list to onAllSavedViewsLoaded, so the default saved view
 * becomes the live one. showData then sets up the name filter, the toolbar and the list before the
 * first fetch. Each fetch in getProductsList asks for the first FIRST_LOAD_SIZE items of the live
 * saved view. Bus events for location changes reset the saved view and then either reload the
 * products or refresh the session and sale cart before rebuilding the menu.
 */
package com.elrafen.pos.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.dataviews.widgets.DataViewToolbarCompact;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.GridSpacingItemDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.dataview.DataViewSaleProductItem;
import com.elrafen.pos.view.PosProductsListView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SalesFragment extends PosBaseFragment {
    /**
     * Page size of every fetch in getProductsList, which always starts at offset 0.
     */
    private static final int FIRST_LOAD_SIZE = 20;
    private PosProductsListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoResult;
    private RelativeLayout ltDataViewToolbar;
    private boolean onEditingSearchTextValue = false;
    /**
     * Total-count label placed inside the toolbar; it stays null until
     * onDataViewProviderInitialized builds it, and that null check keeps it from being built
     * twice.
     */
    private GMTextView txtCountProducts;

    /**
     * The spec id is set here, before any lifecycle call, because showData passes savedViewSpecId
     * to the list; setHasOptionsMenu(true) is what makes onCreateOptionsMenu run.
     */
    public SalesFragment() {
        viewName = "SalesFragment";
        setHasOptionsMenu(true);
        this.savedViewSpecId = "pos-sale-items";
    }

    @Override
    public boolean handleBackPressed() {
        // Delegates to the main activity's back navigation and returns true to report the press as
        // handled.
        getMainActivity().back();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewName = "SalesFragment";
        // Paired with the unregister in onDestroy, so events are delivered for the fragment's
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void viewFirstShown() {
        AnalyticsService.INSTANCE.trackScreenView("POS - Sales");
        super.viewFirstShown();
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent message) {
        // A live location update resets the live saved view to the default but does not reload the
        // products; it only refreshes the session status and sale cart so the menu reflects them.
        if(message.isMe("CURRENT_LOCATION_LIVE_UPDATED")){
            updateLiveSavedView(getDefaultSavedView());
            // Refresh the session, then the last sale cart if any, before rebuilding the menu
            POSDataManager.getPosSessionStatus(new BaseDataManager.DataManagerListener<PosSessionStatus>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(PosSessionStatus response) {
                    // Once the fragment is detached, getActivity() and getContext() are null, so a
                    // late response rebuilds nothing.
                    if (getActivity() == null) return;
                    // A last sale cart id above zero is fetched first, so the menu is rebuilt only
                    // after the cart has loaded; otherwise the menu is rebuilt at once. An error
                    // from either request leaves the menu as it was.
                    if (POSDataManager.getLastSaleCartId() > 0) {
                        POSDataManager.getSaleCart(POSDataManager.getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
                            @Override
                            public void onPrepare() {
                            }

                            @Override
                            public void onResponse(SaleCart response) {
                                // getActivity() returns null once the fragment is detached, so a
                                // late response rebuilds nothing.
                                if (getActivity() == null) return;
                                getActivity().invalidateOptionsMenu();
                            }

                            @Override
                            public void onError(String message) {
                            }
                        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
                    } else {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                @Override
                public void onError(String message) {

                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
        }else {
            // Every other event goes to the base class first, then two of them get extra handling
            // here.
            super.onEvent(message);
            if (message.isMe("POS_SALE_CART_MISSING")) {
                getActivity().invalidateOptionsMenu();
            } else if (message.isMe("CURRENT_LOCATION_CHANGED")) {
                // Unlike the live update, a location change also reloads the location text and the
                // products through onDataViewChanged.
                updateLiveSavedView(getDefaultSavedView());
                onDataViewChanged();
            }
        }
    }

    @Override
    protected void onDataViewChanged() {
        setLocationText();
        getProductsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_sales_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        ltDataViewToolbar = (RelativeLayout) view.findViewById(R.id.ltDataViewToolbar);
        txtNoResult = (TextView) view.findViewById(R.id.txtNoResult);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull to refresh runs the same first-page fetch as a filter reload.
        swipeRefreshLayout.setOnRefreshListener(() -> getProductsList());

        listView = (PosProductsListView) view.findViewById(R.id.listView);
        // The span count of 2 given to the decoration matches the two preferred columns below, so
        // the two are changed together.
        listView.addItemDecoration(
                new GridSpacingItemDecoration(
                        2,
                        getContext().getResources().getDimensionPixelOffset(R.dimen.margin_xsmall),
                        true
                )
        );
        listView.setPreferredColumns(2);
        // Holds at most one snackbar: a new task dismisses any previous one first, so overlapping
        // begins do not stack snackbars. Progress reported through onInfo is ignored.
        listView.setProgressIndicator(new IProgressWatcher() {
            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(listView, R.string.pos_load_more_products_item, Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float v, String s) {

            }
        });
        // A tap does not open the detail directly; showProductsDetail first loads the full product
        // record.
        listView.setOnItemClicked((ListView.OnItemClicked<DataViewSaleProductItem>) (position, data) -> {
            showProductsDetail(data);
            return false;
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu built by the base class to contain action_create_sale and hides it on
        // this screen.
        menu.findItem(R.id.action_create_sale).setVisible(false);
    }

    private void showProductsDetail(DataViewSaleProductItem data) {
        // Fetches the tapped product by its id at the current store location, passed as a
        // one-element id list.
        POSDataManager.getProductItemByIds(Arrays.asList(data.getId()), getStoreLocationId(), new BaseDataManager.DataManagerListener<List<ProductItem>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<ProductItem> response) {
                // Once the fragment is detached, requireContext() throws, so a late response opens
                // nothing and shows nothing.
                if (getActivity() == null) return;
                // The detail opens only when at least one product came back and the first one has
                // at least one variant. An empty list, or a product with zero variants, goes to
                // onError with the fixed text "Error Data", which shows as a warning dialog.
                if (response.size() > 0 && response.get(0).getVariants().size() > 0) {
                    Bundle args = new Bundle();
                    args.putSerializable("ProductItem", response.get(0));
                    // The product is passed as a Serializable under the key "ProductItem", and the
                    // navigation entry gets a random id under the POS sales menu.
                    CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openFragment(requireContext(), args, new PosProductDetailFragment(), true,
                            new ActionMenuItem(Utils.getRandomInt(), "PosProductDetailFragment", Constants.MENU_ITEMS.POS_SALES));
                } else {
                    onError("Error Data");
                }
            }

            @Override
            public void onError(String message) {
                // A detached fragment has no activity to show the warning on.
                if (getActivity() == null) return;
                DialogHelper.displayWarningDialog(getActivity(), message);
            }
        }, getDefaultProgressWatcher());
    }

    private void getProductsList() {
        this.listView.initData();
        // The provider gets the same saved view that the request uses, so the toolbar and the
        // query agree.
        dataViewProvider.setSavedView(getLiveSavedView());
        POSDataManager.getSaleProductItemList(
                getLiveSavedView(), 0, FIRST_LOAD_SIZE, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult>>() {
                    @Override
                    public void onPrepare() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult> response) {
                        PaginatedResponse<DataViewSaleProductItem> parsedResponse = POSDataManager.parseToListDataViewSaleProductItem(response);
                        // The count label is updated from the parsed total even when the page is
                        // empty.
                        setTextCountProducts(parsedResponse.getCount());
                        // An empty page hides the refresh layout together with the list and shows
                        // the no-result text. Pull to refresh is then unavailable until a filter
                        // reload or a location change fetches again.
                        if (parsedResponse.getItems().size() > 0) {
                            listView.setListData(parsedResponse.getItems(), parsedResponse.getCount());
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            txtNoResult.setVisibility(View.GONE);
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            txtNoResult.setVisibility(View.VISIBLE);
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Any message that contains "403" or "400" as a substring counts as denied
                        // access. Dismissing the dialog and pressing OK both clear all data and
                        // log out. Any other error only stops the spinner.
                        if (!TextUtils.isEmpty(message) && (message.contains("403") || message.contains("400"))) {
                            DialogHelper.displayWarningDialog(getActivity(), "POS access denied for account " + CacheDataManager.getCurrentUserAccountDetail().getFullName(), new InfoDialog.NewInfoDialogListener() {
                                @Override
                                public void onDiscard() {
                                    CoreAppService.getInstance().clearAllDataThenLogout();
                                }

                                @Override
                                public void onOKButtonClicked() {
                                    CoreAppService.getInstance().clearAllDataThenLogout();
                                }
                            });
                        }
                    }
                }, getDefaultProgressWatcher());
    }

    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        // The list gets the view before the base class stores it. The null check covers calls that
        // come before onCreateView has set listView.
        if (listView != null) {
            listView.setPosAccountsSavedView(savedView);
        }
        super.updateLiveSavedView(savedView);
    }

    @Override
    protected void loadSavedView() {
        // Saved views are not fetched; start from an empty list
        onAllSavedViewsLoaded(new ArrayList<>());
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> response) {
        super.onAllSavedViewsLoaded(response);
        // The first favourite view in the list becomes live and its filter id is recorded as the
        // selection. With the empty list from loadSavedView the loop never runs.
        for (SavedView savedView : response) {
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
                break;
            }
        }
        // When no view is live after the loop, the default view is used and 0 is recorded as the
        // selected filter id.
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }
        dataViewProvider.updateToolbar(getLiveSavedView());
        showData();
    }

    @Override
    protected void onAllSavedViewsMissing(String message) {
        // A load failure falls back to the default view in the same way as the no-favourite case,
        // but records no selection.
        super.onAllSavedViewsMissing(message);
        updateLiveSavedView(getDefaultSavedView());
        dataViewProvider.updateToolbar(getLiveSavedView());
        showData();
    }

    private void showData() {
        // The name filter, the provider and the list are all set up before getProductsList runs,
        // so the first fetch already uses the live view.
        getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAME.getSerializedName());
        dataViewProvider.setSavedView(getLiveSavedView());
        setLocationText();
        listView.setSavedView(savedViewSpecId, getLiveSavedView());
        getProductsList();
    }

    private void setTextCountProducts(int totalItem){
        int defaultColor = R.color.blue_ocean;
        // The pos_item_count plural makes the wording follow totalItem, for example one item
        // versus many.
        DataViewToolbarCompact.Companion.setTotalText(this.txtCountProducts, totalItem, R.plurals.pos_item_count, defaultColor, 1.3F );
    }

    @Override
    protected void onFilterReloaded() {
        // A filter reload runs the full fetch again from offset 0.
        getProductsList();
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_func_compact;
    }

    @Override
    protected ViewGroup getDataViewToolBarContainer() {
        return ltDataViewToolbar;
    }

    @Override
    protected void onDataViewProviderInitialized() {
        // The toolbar shows the filter, search, sort and NO_VIEW buttons.
        this.dataViewProvider.setFilterNewType(true);
        this.dataViewProvider.setSortViewNewType(true);
        this.dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.NO_VIEW
        ));

        // The null check means the toggle button is hidden and the total label is built only the
        // first time this runs.
        if (this.txtCountProducts == null) {
            int[] idsToHide = new int[]{R.id.btnToggle}; // hide the toggle button
            DataViewToolbarCompact.Companion.hideViewIds(this.dataViewProvider.getDataViewToolbar(), idsToHide);
            this.txtCountProducts = (GMTextView) DataViewToolbarCompact.Companion.setupTotalText(this.getContext(), this.dataViewProvider.getDataViewToolbar());
        }
    }

    @Override
    protected boolean bypassLoadingSavedViews() {
        // Together with the loadSavedView override, this means the screen always starts from the
        // default saved view.
        return true;
    }

    /**
     * Left empty, so a loaded sale cart triggers nothing here; the menu is rebuilt only through
     * the bus events above.
     */
    @Override
    protected void onSaleCartLoaded(){
    }
}
