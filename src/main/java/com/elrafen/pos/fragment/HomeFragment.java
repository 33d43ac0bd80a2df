/*
 * Shows a point-of-sale sales dashboard in a tabbed view and keeps it filled from POSDataManager.
 * On start it makes sure the "pos-sale-items" table specification is available so the location
 * button can show the last store location, then requests the whole dashboard for that location; a
 * location-change event repeats that request. The tabbed view reports back through one listener.
 * Picking a month in a tab's header reloads only that tab's list and date into the shared
 * dashboardItem and redraws. Tab changes and bottom buttons log analytics screens, and the bottom
 * button opens the orders screen.
 */
package com.elrafen.pos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.DashboardGrossSale;
import com.elrafen.pos.model.DashboardLocationSaleItem;
import com.elrafen.pos.model.DashboardPaymentMethodItem;
import com.elrafen.pos.model.DashboardSaleBaseItem;
import com.elrafen.pos.model.DashboardSaleItem;
import com.elrafen.pos.model.DashboardTopSaleItem;
import com.elrafen.pos.view.PosHomeTabsView;
import com.elrafen.pos.view.SimplePickMonthView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends PosBaseFragment {
	/**
	 * Assigned in initUIControls, which runs from onCreateView, so it is set before onStart and
	 * onResume use it.
	 */
	private PosHomeTabsView homeTabView;
	/**
	 * Last tab index reported by onTabSelected; -1 means none yet, so onResume leaves the view's
	 * own selection alone.
	 */
	private int selectedIndex = -1;
	/**
	 * Dashboard data shared by all tabs: null until the first full dashboard response, after which
	 * the per-tab month requests update its lists and dates in place.
	 */
	private DashboardSaleItem dashboardItem;

	public HomeFragment() {
		super();

		viewName = "HomeFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		// Registration lets onEvent receive messages such as the store location change.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pos_home_fm, container, false);
		initUIControls(root);

		return root;
	}

	@Override
	protected void initUIControls(View root) {
		super.initUIControls(root);
		homeTabView = (PosHomeTabsView) root.findViewById(R.id.homeTabView);
		homeTabView.setListener(getHomeTabsListener());
	}

	@Override
	public void onStart() {
		super.onStart();
		// setLocationText needs the "pos-sale-items" specification: if it is already in the map it
		// runs now, otherwise the specification is fetched and it runs from the response callback.
		// On error the location text is not set.
		if (DataViewManager.getDataTableViewSpecificationMap().containsKey("pos-sale-items")) {
			setLocationText();
		} else {
			DataViewManager.getSpecification("pos-sale-items", new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
				@Override
				public void onPrepare() {
				}

				@Override
				public void onResponse(DataTableViewSpecification response) {
					setLocationText();
				}

				@Override
				public void onError(String error) {

				}
			}, null);
		}
		// The dashboard load starts on every start, not from the specification callback.
		loadHomeInitialInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reselects the tab the user last chose, or tab 0 after resetBeforeOpen.
		if (selectedIndex > -1) {
			homeTabView.selectTabIndex(selectedIndex);
		}
	}

	@Override
	public void viewFirstShown() {
		super.viewFirstShown();

		startGoogleAnalyticsScreenTracking("POS - Home - Gross Sales");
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
		// Back navigation goes to the main activity, and true reports the press as handled.
		getMainActivity().back();
		return true;
	}
	
	@Override
	@Subscribe
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
		// A new store location reloads the whole dashboard; if dashboardItem is already set it
		// serves as the request template for the new location.
		if (event.isMe("CURRENT_LOCATION_CHANGED")) {
			loadHomeInitialInfo();
		}
	}

	private void loadHomeInitialInfo() {
		// The request template is only a local default; the field is set once the response arrives
		DashboardSaleItem dashboardItem = this.dashboardItem;
		if (dashboardItem == null) {
			// The first request is built around the first moment of the current month, as computed
			// by DateTimeUtil.
			Date firstTimeOfMonth = DateTimeUtil.getFirstTimeOfMonth(Calendar.getInstance().getTime());
			dashboardItem = new DashboardSaleItem(firstTimeOfMonth);
		}
		// The stored location id is cast to int for the request, and the default progress watcher
		// runs while it is pending.
		POSDataManager.getDashboardSaleItems(dashboardItem, (int)POSDataManager.getLastStoreLocationId(), new BaseDataManager.DataManagerListener<DashboardSaleItem>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(DashboardSaleItem response) {
				// Only a successful response replaces the field. Until then the month button does
				// nothing.
				HomeFragment.this.dashboardItem = response;
				showDashboardItem();
			}

			@Override
			public void onError(String error) {
				// The error is logged with a POS_ERROR prefix and shown in an info dialog;
				// dashboardItem keeps its previous value.
				LogUtils.e("POS_ERROR" + error);
				DialogHelper.displayInfoDialog(getActivity(), "Failure during getting data!");
			}
		}, getDefaultProgressWatcher());
	}

	/**
	 * Every successful response handler ends here: it pushes the current dashboardItem into the
	 * tab view and redraws the visible tab.
	 */
	private void showDashboardItem() {
		homeTabView.setDashboardData(dashboardItem);
		homeTabView.refreshCurrentView();
	}

	private void onGrossSalesDateChanged(Date date) {
		// Reloads only the gross sales list for the picked month. On success the list and its date
		// are both written into dashboardItem, so getTimeInTab later opens the picker on that
		// month. On error nothing changes.
		POSDataManager.getDashboardGrossSales(date, (int)POSDataManager.getLastStoreLocationId(),
				new BaseDataManager.DataManagerListener<List<DashboardGrossSale>>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(List<DashboardGrossSale> response) {
						dashboardItem.setDashboardGrossSaleItems(response);
						dashboardItem.setDashboardGrossSaleDate(date);
						showDashboardItem();
					}

					@Override
					public void onError(String error) {

					}
				}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
	}

	private void onPaymentMethodsDateChanged(Date date) {
		// Reloads only the payment-method list for the picked month and stores it with its date,
		// as the gross sales reload does.
		POSDataManager.getDashboardPaymentMethods(date, (int)POSDataManager.getLastStoreLocationId(),
				new BaseDataManager.DataManagerListener<List<DashboardPaymentMethodItem>>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(List<DashboardPaymentMethodItem> response) {
						dashboardItem.setDashboardPaymentMethodItems(response);
						dashboardItem.setDashboardPaymentMethodDate(date);
						showDashboardItem();
					}

					@Override
					public void onError(String error) {

					}
				}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
	}

	/**
	 * Gives the month that a tab last loaded, used as the picker's starting month. The index is
	 * taken as an ordinal of PosHomeTabsView.DASHBOARD, so it must be within that enum's range.
	 * Constants not listed fall back to the default date.
	 */
	private Date getTimeInTab(int currentTab) {
		PosHomeTabsView.DASHBOARD dash = PosHomeTabsView.DASHBOARD.values()[currentTab];
		switch (dash) {
			case GROSS_SALES:
				return dashboardItem.getDashboardGrossSaleDate();
			case SALES_BY_LOCATION:
				return dashboardItem.getDashboardLocationDate();
			case PAYMENT_METHOD:
				return dashboardItem.getDashboardPaymentMethodDate();
			case TOP_ITEMS:
				return dashboardItem.getDashboardTopSalesDate();
			case RECENT_ITEMS:
				return dashboardItem.getDashboardRecentSalesDate();
			default:
				break;
		}
		return dashboardItem.getDashboardDefaultDate();
	}

	private void onTopItemsDateChanged(Date date) {
		// Reloads only the top-items list for the picked month and stores it with its date.
		POSDataManager.getDashboardTopSaleItems(date, (int)POSDataManager.getLastStoreLocationId(),
				new BaseDataManager.DataManagerListener<List<DashboardTopSaleItem>>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(List<DashboardTopSaleItem> response) {
						dashboardItem.setDashboardTopSaleItems(response);
						dashboardItem.setDashboardTopSalesDate(date);
						showDashboardItem();
					}

					@Override
					public void onError(String error) {

					}
				}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_loading_data)));
	}

	private void onSaleByLocationDateChanged(Date date) {
		// Reloads only the sales-by-location list for the picked month and stores it with its
		// date.
		POSDataManager.getDashboardSaleByLocationItems(date, (int)POSDataManager.getLastStoreLocationId(),
				new BaseDataManager.DataManagerListener<List<DashboardLocationSaleItem>>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(List<DashboardLocationSaleItem> response) {
						dashboardItem.setDashboardLocationSaleItems(response);
						dashboardItem.setDashboardLocationDate(date);
						showDashboardItem();
					}

					@Override
					public void onError(String error) {

					}
				}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_loading_data)));
	}

	private PosHomeTabsView.PosHomeTabsViewListener getHomeTabsListener() {
		return new PosHomeTabsView.PosHomeTabsViewListener() {
			@Override
			public void onHeaderRightButtonClicked(final View btn, final int currentTab) {
				// getTimeInTab and the reload handlers both read dashboardItem, so the picker is
				// not opened while it is null.
				if (dashboardItem == null) {
					return;
				}
				final ODCompoundButton button = (ODCompoundButton) btn;

				SimplePickMonthView simplePickMonthView = new SimplePickMonthView(getContext(),
						getTimeInTab(currentTab),
						date -> {
							// The caption shows the picked month as a short month name and a
							// four-digit year. The tab's ordinal then decides which single list is
							// reloaded.
							button.setButtonCaption(DateFormatUtils.Companion.dateToString(date, "MMM yyyy"));
							if (currentTab == PosHomeTabsView.DASHBOARD.GROSS_SALES.ordinal()) {
								onGrossSalesDateChanged(date);
							} else if (currentTab == PosHomeTabsView.DASHBOARD.PAYMENT_METHOD.ordinal()) {
								onPaymentMethodsDateChanged(date);
							} else if (currentTab == PosHomeTabsView.DASHBOARD.SALES_BY_LOCATION.ordinal()) {
								onSaleByLocationDateChanged(date);
							} else if (currentTab == PosHomeTabsView.DASHBOARD.TOP_ITEMS.ordinal()) {
								onTopItemsDateChanged(date);
							}
						});
				// Shows the picker in a popover anchored to the pressed button. Dismissing the
				// popover calls resetChange on the picker, which is handed its popover once it is
				// shown.
				MsPopoverView popoverView = MsPopoverView.showPopup(btn, simplePickMonthView, null,
						R.color.ultra_gray, 0, 0.85f, false);
				popoverView.setDismissListener(() -> simplePickMonthView.resetChange());
				simplePickMonthView.setParentPopoverView(popoverView);
			}

			@Override
			public void onItemContentClicked(DashboardSaleBaseItem model, int currentTab) {

			}

			@Override
			public void onBottomButtonClicked(View btn, int currentTab) {
				String screenName;
				// Tab indexes 0 to 4 map to detail screen names for analytics, and any other index
				// is logged as the gross sales detail. Whatever the tab, the orders screen opens
				// next.
				switch (currentTab) {
					case 0:
						screenName = "POS - Home - Gross Sales - Detail";
						break;
					case 1:
						screenName = "POS - Home - Payment Methods - Detail";
						break;
					case 2:
						screenName = "POS - Home - Sales By Location - View More";
						break;
					case 3:
						screenName = "POS - Home - Top Items by Sales - View More";
						break;
					case 4:
						screenName = "POS - Home -  Recent Sales - View More";
						break;
					default:
						screenName = "POS - Home - Gross Sales - Detail";
						break;
				}
				AnalyticsService.INSTANCE.trackScreenView(screenName);
				// A random id makes a new menu item for the orders screen. It goes to openFragment
				// and then to refreshMenu, with BaseActivity.getInstance() cast to MainActivity.
				ActionMenuItem actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), "OrdersFragment", Constants.MENU_ITEMS.POS_ORDERS);
				OrdersFragment fragment = new OrdersFragment();
				getMainActivity().openFragment(new Bundle(), fragment, true, actionMenuItem);
				((MainActivity) BaseActivity.getInstance()).refreshMenu(actionMenuItem);
			}

			@Override
			public void onTabSelected(int i) {
				// Stored first so that onResume can reselect this tab after the fragment returns.
				selectedIndex = i;
				String screenName;
				switch (i) {
					case 0:
						screenName = "POS - Home - Gross Sales";
						break;
					case 1:
						screenName = "POS - Home - Payment Methods";
						break;
					case 2:
						screenName = "POS - Home - Sales By Location";
						break;
					case 3:
						screenName = "POS - Home - Top Items by Sales";
						break;
					case 4:
						screenName = "POS - Home -  Recent Sales";
						break;
					default:
						screenName = "POS - Home - Gross Sales";
						break;
				}
				AnalyticsService.INSTANCE.trackScreenView(screenName);
			}
		};
	}

	@Override
	protected void setLocationText() {
		// Builds a store-location filter from the cached "pos-sale-items" specification, which
		// onStart makes sure is present before calling. The filter holds one value: the last store
		// location id as a string, with an empty first argument. The filter is kept as the
		// button's tag, and its summary becomes the button text.
		Filter locationFilter = DataViewManager.getDataTableViewSpecificationMap().get("pos-sale-items").createFilterByKey(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName());
		List<FilterValue> filterValueList = Arrays.asList(new FilterValue("", String.valueOf(POSDataManager.getLastStoreLocationId())));
		locationFilter.setValues(filterValueList.toArray(new BaseFilterValue[0]));
		btnLocation.setTag(locationFilter);
		btnLocation.setText(FilterHelper.getSummaryString(locationFilter));
	}

	public void resetBeforeOpen() {
		// The next onResume then selects tab 0 instead of the last chosen tab.
		this.selectedIndex = 0;
	}
}
