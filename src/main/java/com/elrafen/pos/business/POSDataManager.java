/*
 * Connects the point-of-sale screens to the remote POS, payment, account and data-view services
 * through static methods. Most public methods wrap one service call in an Invoker Task. In that
 * Task, onPrepare forwards to the listener, operate makes the call and its return value goes to
 * updateUI, and handleErrorInUI hands the error message to the listener. Session state lives in
 * static fields: the POS client module data, a PosSessionStatus holding the last sale cart id and
 * last store location id, the cached sale cart, and a list of saved cards. Most cart methods read
 * the recorded cart id from the status and replace the cached cart with the server's reply. The
 * cart is dropped when the server rejects it or a payment succeeds, and clearData resets these
 * fields.
 */
package com.elrafen.pos.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.ListItem;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.service.IFinanceDataService;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamStoreLocations;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentResult;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.service.IPaymentService;
import com.elrafen.payment.service.IPaymentTerminalService;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.Commons;
import com.elrafen.pos.model.DashboardGrossSale;
import com.elrafen.pos.model.DashboardLocationSaleItem;
import com.elrafen.pos.model.DashboardPaymentMethodItem;
import com.elrafen.pos.model.DashboardRecentSaleItem;
import com.elrafen.pos.model.DashboardSaleItem;
import com.elrafen.pos.model.DashboardTopSaleItem;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.model.PosProcessFeeResult;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.RecipientEmail;
import com.elrafen.pos.model.RefundOrderSummaryInfo;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.model.TeamStoreLocation;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.elrafen.pos.model.dataview.DataViewSaleProductItem;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.service.IAccountService;
import com.elrafen.pos.service.IPosService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds no instance state because every member is static. The cached session data is therefore
 * shared by all callers until clearData or the individual setters change it.
 */
public class POSDataManager {
	/**
	 * These spec ids are handed to DataViewManager to choose a table view. The accounts id drives
	 * the account spec, saved views and list. POS_ITEMS_SPECID is used for item saved views,
	 * POS_SALE_ITEMS_SPECID for the sale-item list and location filter, and POS_SALE_ORDERS_SPECID
	 * for the order list.
	 */
	public static final String POS_ACCOUNTS_SPECID = "pos-accounts";
	public static final String POS_SALE_ITEMS_SPECID = "pos-sale-items";
	public static final String POS_SALE_ORDERS_SPECID = "pos-sale-orders";
	public static final String POS_ITEMS_SPECID = "pos-items";

	public static final String K_POS_GA_HOMEDASHBOARD = "home_screen_POS";

	/**
	 * Set by both loadClientModuleData variants and by setClientModuleData. While it is null,
	 * isPOSEnabled, isFullAccess and isNoneAccess all return false.
	 */
	private static ClientModuleData clientModuleData; //this will be cached by session
	/**
	 * Source of the last sale cart id and last store location id. It is replaced whenever a method
	 * refreshes it from the service. The two id setters do nothing while it is null, so the cart
	 * id reads as 0 until a status has loaded.
	 */
	private static PosSessionStatus posSessionStatus;

	//cart session
	private static SaleCart sessionSaleCart; //this will be cached by session

	/**
	 * addItemToCart sends this through listener.onError when the server answers with a different
	 * cart than the one recorded in the session. It tells the caller to start a new cart.
	 */
	public static final String SALE_CART_EXPIRED_CODE = "SaleCartExpired";

	/**
	 * Created lazily by getPreviousSavedCreditCards and replaced by restoreSavedCreditCard.
	 * clearData empties it but does not set it to null.
	 */
	private static List<CardInfo> previousSavedCreditCards;

	/**
	 * Stores the chosen column ids as a JSON array under a key built from team name and username.
	 * For example, team T and user u give T$u@OnDeck_Persist_Data_PosOrderColumsSetting. The
	 * format must stay identical in restoreColumnsSetting, or saved settings will not be found
	 * again.
	 */
	public static void persistColumnsSettings(String[] selectedColumns){
		String key = String.format("%s$%s@%s_PosOrderColumsSetting", CacheDataManager.getTeamName(),
				CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
		PersistenceManager.putString(key, CommonHelper.getGson().toJson(selectedColumns));
	}

	public static String[] restoreColumnsSetting(){
		// Both the current user and the current team must be loaded to build the key. Otherwise
		// null is returned, and the caller gets the same result as when nothing was saved.
		if(CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
			String key = String.format("%s$%s@%s_PosOrderColumsSetting", CacheDataManager.getTeamName(),
				CacheDataManager.getCurrentLoggedInUsername(), "OnDeck_Persist_Data");
			String savedColumnsData = PersistenceManager.getString(key);
			// If nothing was stored, the string is null and Gson returns null, so a first-time
			// user also gets null.
			return CommonHelper.getGson().fromJson(savedColumnsData, String[].class);
		}
		return null;
	}

	/**
	 * Error hook shared by the cart tasks. It reads the HTTP code from the error as a
	 * BaseException, and only a 400 is taken to mean the recorded cart is gone. In that case the
	 * session's cart id is reset to 0 and a POS_SALE_CART_MISSING event is posted on the default
	 * EventBus. The calling task still reports the message to its own listener afterwards.
	 */
	private static void onSaleCartActionError(Throwable error){
	    if(((BaseException) error).getHttpCode() == 400){
            //sale cart not existing, maybe deleted by someone else
	        //clear it from session
	        setLastSaleCartId(0);
            //send notification to inform user about this
            EventBus.getDefault().post(new MessageEvent("POS_SALE_CART_MISSING"));
        }
    }

	/**
	 * Fetches the values of one product property type as a single string from IPosService.
	 */
	public static void getProductPropertyValues(final Commons.ProductPropertyType productPropertyType,
												final DataManagerListener<String> listener,
												IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, String>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public String operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getProductPropertyValues(productPropertyType);
			}

			@Override
			public void updateUI(String result) {
				// A null string is turned into the error No results found., so onResponse here
				// only ever receives a non-null value.
				if (result != null) {
					if (listener != null) {
						listener.onResponse(result);
					}
				} else {
					if (listener != null) {
						listener.onError("No results found.");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Sends the whole list for the property type in one call. Any element type that extends
	 * BasePosDataModel is accepted, and success is reported as true.
	 */
	public static <T extends BasePosDataModel> void updateProductPropertyValues(final Commons.ProductPropertyType productPropertyType,
																				final List<T> data,
																				final DataManagerListener<Boolean> listener,
																				IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateProductPropertyValues(productPropertyType, data);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Removes one value by its id. Java picks this overload for a single Long and the one below
	 * for a List<Long>.
	 */
	public static void deleteProductPropertyValue(final Commons.ProductPropertyType productPropertyType,
												  final Long itemId,
												  final DataManagerListener<Boolean> listener,
												  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.deleteProductPropertyValue(productPropertyType, itemId);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * This overload passes the id list to updateProductPropertyOrders rather than to a delete
	 * call, so the list order is what the service receives. The listener only learns true or the
	 * error message.
	 */
	public static void deleteProductPropertyValue(final Commons.ProductPropertyType productPropertyType,
												  final List<Long> itemIds,
												  final DataManagerListener<Boolean> listener,
												  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateProductPropertyOrders(productPropertyType, itemIds);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Saves the store location through IPosService and reports true when the call does not throw.
	 * The CacheDataManager copy of the locations is not touched, so loadTeamStoreLocations keeps
	 * serving its earlier cached list.
	 */
	public static void updateTeamStoreLocation(final TeamStoreLocation teamStoreLocation,
                                               final DataManagerListener<Boolean> listener,
                                               IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateTeamStoreLocation(teamStoreLocation);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Reads the team tax rate. The Double from the service is passed to the listener as is,
	 * including null.
	 */
	public static void getTaxRate(final DataManagerListener<Double> listener,
								  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Double>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Double operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getTaxRate();
			}

			@Override
			public void updateUI(Double result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Writes a new tax rate given as a primitive double. Compare the overload below, which takes a
	 * ProductItem.
	 */
	public static void updateTaxRate(final double tax,
									 final DataManagerListener<Boolean> listener,
									 IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateTaxRate(tax);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * This overload saves the whole ProductItem through updateProductItem. Every field set on the
	 * item is sent, not only its tax.
	 */
	public static void updateTaxRate(final ProductItem productItem,
									 final DataManagerListener<Boolean> listener,
									 IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateProductItem(productItem);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Loads the product items for the given ids in the context of one store location id. The list
	 * is forwarded unchanged, null included.
	 */
	public static void getProductItemByIds(final List<Long> productItemIds,
										   final long storeLocationId,
										   final DataManagerListener<List<ProductItem>> listener,
										   IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, List<ProductItem>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<ProductItem> operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getProductItemsByIds(productItemIds, storeLocationId);
			}

			@Override
			public void updateUI(List<ProductItem> result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Sends all edited items in one request. There is no per-item outcome, only true or an error
	 * message.
	 */
	public static void bulkUpdateProductItems(final List<ProductItem> productItems,
											  final DataManagerListener<Boolean> listener,
											  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.bulkUpdateProductItems(productItems);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Asks the service to clone each listed item in a single call.
	 */
	public static void bulkCloneProductItems(final List<Long> itemIds,
			final DataManagerListener<Boolean> listener,
			IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.bulkCloneProductItems(itemIds);
				// operate returns null instead of true here, so the listener's onResponse receives
				// null on success. For this method, null is not a failure signal.
				return null;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Marks the listed items deleted in one request. The publish and unpublish methods below
	 * follow the same pattern: one call, then true or the error message.
	 */
	public static void markAsProductItemsDeleted(final List<Long> itemIds,
			 final DataManagerListener<Boolean> listener,
			 IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.markAsProductItemsDeleted(itemIds);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Publishes every listed item in one service call.
	 */
	public static void markAsProductItemsPublished(final List<Long> itemIds,
									  final DataManagerListener<Boolean> listener,
									  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.markAsProductItemsPublished(itemIds);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Unpublishes every listed item in one service call.
	 */
	public static void markAsProductItemsUnpublished(final List<Long> itemIds,
												   final DataManagerListener<Boolean> listener,
												   IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.markAsProductItemsUnpublished(itemIds);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Adds one item to a cart at the given store location. The full cart is reloaded before it is
	 * reported and cached.
	 */
	public static void addItemToCart(final long saleCartId, final SaleCartItem item,
											  final long storeLocationId,
											  final DataManagerListener<SaleCart> listener,
											  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				// The cart returned by the add call is reloaded with getSaleCart on its own id,
				// which may differ from saleCartId. updateUI compares that id with the recorded
				// one.
				SaleCart cart = posService.addItemToCart(saleCartId, item, storeLocationId);
				if(cart != null){
					cart = posService.getSaleCart(cart.getId());
				}
				return cart;
			}

			@Override
			public void updateUI(SaleCart result) {
				// A null cart is reported as an error. The early return keeps sessionSaleCart as
				// it was.
				if (result == null) {
					if (listener != null) {
						listener.onError("No Sale Cart found.");
					}
					return;
				}
			    // The reply is cached even when it turns out to be a different cart from the
			    // recorded one.
			    sessionSaleCart = result;

			    // Recorded id 0 and the server returns cart 42: 42 becomes the session's last cart
			    // id. Recorded id 40 and it returns 42: the listener first gets
			    // onError(SALE_CART_EXPIRED_CODE) and the recorded id stays 40. In both cases
			    // onResponse still follows with cart 42.
			    if(result.getId() != getLastSaleCartId()){
			        if(getLastSaleCartId() > 0)
					    listener.onError(SALE_CART_EXPIRED_CODE); //the cart has been deleted, create new cart
			        else
			        	setLastSaleCartId(result.getId());
                }

				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    // A 400 clears the recorded cart id before the message is passed on.
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Loads a cart by id and caches it.
	 */
	public static void getSaleCart(final long saleCartId,
								   final DataManagerListener<SaleCart> listener,
								   IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getSaleCart(saleCartId);
			}

			@Override
			public void updateUI(SaleCart result) {
				// A null reply keeps the previous cached cart and is reported as No Sale Cart
				// found.
				if (result != null) {
				    sessionSaleCart = result;
					if (listener != null) {
						listener.onResponse(result);
					}
				} else {
					if (listener != null) {
						listener.onError("No Sale Cart found.");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * session sale cart data model might expired, need to update
	 * @param saleCartId cart id, if 0, use last sale cart id
	 */
	public static void updateInfoAndGetSaleCart(final long saleCartId,
								   final DataManagerListener<SaleCart> listener,
								   IProgressWatcher progressWatcher) {
		// When saleCartId is 0, the task first refreshes posSessionStatus and then uses that
		// status's recorded cart id. If that id is also 0, operate returns null without asking for
		// any cart.
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				if(saleCartId == 0){
					//get latest saleCart
					posSessionStatus = posService.getPosSessionStatus();
					if(getLastSaleCartId() != 0) {
						return posService.updateInfoAndGetSaleCart(getLastSaleCartId());
					}
				}else{
					return posService.updateInfoAndGetSaleCart(saleCartId);
				}
				return null;
			}

			@Override
			public void updateUI(SaleCart result) {
				// Unlike getSaleCart, a null result is also cached here. A session with no
				// recorded cart therefore ends with sessionSaleCart null, and the listener
				// receives null rather than an error.
				sessionSaleCart = result;
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Fetches the cart through the service's getSimpleSaleCart. The reply replaces the cached cart
	 * even when it is null.
	 */
	public static void getSimpleSaleCart(final long saleCartId,
						   final DataManagerListener<SaleCart> listener,
						   IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getSimpleSaleCart(saleCartId);
			}

			@Override
			public void updateUI(SaleCart result) {
			    sessionSaleCart = result;
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Sets the quantity of one cart line. The cart the service returns replaces the cached cart
	 * directly, without a reload.
	 */
	public static void updateSaleCartItemQuantity(final long saleCartItemId, final long newQuantity,
												  final DataManagerListener<SaleCart> listener,
												  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.updateSaleCartItemQuantity(saleCartItemId, newQuantity);
			}

			@Override
			public void updateUI(SaleCart result) {
			    sessionSaleCart = result;
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Applies several quantities at once from a map of cart item id to new quantity, for example
	 * {11=2, 12=5}. A non-null reply is reloaded with getSaleCart before it is cached.
	 */
	public static void bulkUpdateSaleCartItemQuantities(final Map<Long, Long> saleCartItemIdQuantityMap,
														final DataManagerListener<SaleCart> listener,
														IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				SaleCart cart = posService.bulkUpdateSaleCartItemQuantities(saleCartItemIdQuantityMap);
				if(cart != null){
					//reload the full cart
					cart = posService.getSaleCart(cart.getId());
				}

				return cart;
			}

			@Override
			public void updateUI(SaleCart result) {
			    sessionSaleCart = result;
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Applies a cart-level discount, then reloads the cart by saleCartId when the service returned
	 * one.
	 */
	public static void updateSaleCartDiscount(final long saleCartId, final double discount,
											  final DataManagerListener<SaleCart> listener,
											  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				SaleCart cart = posService.updateSaleCartDiscount(saleCartId, discount);

				if(cart != null){
					cart = posService.getSaleCart(saleCartId);
				}
				return cart;
			}

			@Override
			public void updateUI(SaleCart result) {
				// The reloaded cart goes to the listener but is not stored in sessionSaleCart. The
				// cached cart keeps its previous contents until another cart call replaces it.
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Forgets the cart locally only and sends nothing to the server. The cached cart is dropped,
	 * and the recorded id becomes 0 when a status exists.
	 */
	public static void deleteSessionSaleCard(){
	    sessionSaleCart = null;
	    setLastSaleCartId(0);
	}

	/**
	 * Deletes the session's recorded cart on the server. With no recorded cart it reports success
	 * at once, without onPrepare and without starting a task.
	 */
	public static void deleteSaleCard(final DataManagerListener<Boolean> listener,
										  IProgressWatcher progressWatcher) {
		if(getLastSaleCartId() <= 0){
			if(listener != null){
				listener.onResponse(true);
			}
			//no cart to delete, return success
			return;
		}

		deleteSaleCart(getLastSaleCartId(), listener, progressWatcher);
	}

	/**
	 * The local cart is cleared before the request starts. Even if the server call fails, the
	 * session no longer points at this cart, and the error hook then runs as for the other cart
	 * calls.
	 */
	public static void deleteSaleCart(final long saleCartId,
									  final DataManagerListener<Boolean> listener,
									  IProgressWatcher progressWatcher) {
	    //clear session cart data
	    deleteSessionSaleCard();

		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.deleteSaleCart(saleCartId);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
			    onSaleCartActionError(error);

				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Removes one line and caches the returned cart. Its error path does not call
	 * onSaleCartActionError, so a 400 here leaves the recorded cart id in place.
	 */
	public static void deleteSaleCartItem(final long saleCartItemId,
									  final DataManagerListener<SaleCart> listener,
									  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, SaleCart>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public SaleCart operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				SaleCart saleCart = posService.deleteSaleCartItem(saleCartItemId);
				return saleCart;
			}

			@Override
			public void updateUI(SaleCart result) {
			    sessionSaleCart = result;
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Only tells the service the new last store location. Unlike updateLastStoreLocation, it
	 * neither refreshes posSessionStatus nor deletes the old cart.
	 */
	public static void updateSessionLastStoreLocation(final long storeLocationId,
									  final DataManagerListener<Boolean> listener,
									  IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				posService.updateSessionLastStoreLocation(storeLocationId);
				return true;
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}


	/**
	 * Loads the session status and, when needed, restores the cart it records, so sessionSaleCart
	 * matches that cart.
	 */
	public static void getPosSessionStatus(final DataManagerListener<PosSessionStatus> listener,
										   IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, PosSessionStatus>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public PosSessionStatus operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				PosSessionStatus sessionStatus = posService.getPosSessionStatus();
				// Only a non-null reply replaces posSessionStatus. A null reply keeps the earlier
				// status and skips the cart restore.
				if(sessionStatus != null){
                    posSessionStatus = sessionStatus;
				    // The restore runs only when a cart id is recorded and the cached cart is
				    // missing or is a different cart. For example, recorded id 42 with cached cart
				    // 42 skips the reload.
				    if(getLastSaleCartId() > 0 && (sessionSaleCart == null || sessionSaleCart.getId() != getLastSaleCartId())){
				        //restore session sale cart from db
                        SaleCart cart = posService.getSaleCart(getLastSaleCartId());
				        if(cart != null){
				            //check the store location, if switched location, delete this
				            if(cart.getStoreLocationId() != getLastStoreLocationId()){
				                posService.deleteSaleCart(cart.getId());
				                deleteSessionSaleCard();
                            }else
                                sessionSaleCart = cart;
                        }
                    }
                }
				return sessionStatus;
			}

			@Override
			public void updateUI(PosSessionStatus result) {
				if (listener != null) {
					if (result != null) {
						listener.onResponse(result);
					} else {
						// A null status is reported as No session found. rather than passed on as
						// null.
						listener.onError("No session found.");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * @param saleCartId cart Id, if 0, get last sale cart id
	 */
	public static void processPayment(final long saleCartId, final String paymentMethod,
									  final long accountId,
									  final String guestFN, final String guestLN, final String guestEmail, final String guestPhone,
									  final Map<String, Object> paymentInfoMap,
									  final DataManagerListener<NetworkResponse> listener,
									  IProgressWatcher progressWatcher) {
		// Pays for a cart through the finance service and returns its raw NetworkResponse.
		Invoker.invoke(new Task<Void, NetworkResponse>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public NetworkResponse operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				long usedSaleCartId = saleCartId;
				// A saleCartId of 0 means the session's cart: the status is refreshed first so the
				// recorded id is current. If no status comes back, the id stays 0 and no payment
				// is attempted.
				if(usedSaleCartId == 0){
                    posSessionStatus = posService.getPosSessionStatus();
                    if(posSessionStatus != null)
                        usedSaleCartId = getLastSaleCartId();
                }
				if(usedSaleCartId > 0) {
					//check the cart
					SaleCart saleCart = posService.updateInfoAndGetSaleCart(usedSaleCartId);
					if (saleCart != null) {
                        Gson gson =  RemoteInvocationHandler.createSerializingGson();
                        // LinkedHashMap keeps the keys in insertion order. The map is serialized
                        // with the remote-invocation Gson and parsed back into a JSONObject for
                        // processPosPayment, and the guest fields and paymentInfoMap are copied as
                        // given.
                        Map<String, Object> orderInfo = new LinkedHashMap<>();
                        orderInfo.put("saleCartId", usedSaleCartId);
                        orderInfo.put("paymentMethod", paymentMethod);
                        orderInfo.put("accountId", accountId);
                        orderInfo.put("guestFirstName", guestFN);
                        orderInfo.put("guestLastName", guestLN);
                        orderInfo.put("guestEmail", guestEmail);
						orderInfo.put("guestPhone", guestPhone);
                        orderInfo.put("paymentInfo", paymentInfoMap);
                        String orderAsJson = gson.toJson(orderInfo);
                        return ServiceFactory.get(IFinanceDataService.class, true).processPosPayment(new JSONObject(orderAsJson));
                    }

				}
				return null;
			}

			@Override
			public void updateUI(NetworkResponse paymentResult) {
				if (listener != null) {
					if (paymentResult == null) {
						listener.onError("Payment Failed -- Sale CartId not found");
					} else {
						// Only the cached cart object is dropped. The recorded last cart id in
						// posSessionStatus is left as it is.
						sessionSaleCart = null; //payment successful, we should clear session cart
						listener.onResponse(paymentResult);
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Wraps DataViewManager so that a null specification becomes the error Specification not
	 * found! instead of a null response.
	 */
	public static void getAccountsSpecification(final DataManagerListener<DataTableViewSpecification> listener,
												IProgressWatcher progressWatcher) {
		DataViewManager.getSpecification(POS_ACCOUNTS_SPECID, new DataManagerListener<DataTableViewSpecification>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void onResponse(DataTableViewSpecification specification) {
				if (specification != null) {
					if (listener != null) {
						listener.onResponse(specification);
					}
				} else {
					if (listener != null) {
						listener.onError("Specification not found!");
					}
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, progressWatcher);
	}


	public static void getAllAccountSavedViews(final DataManagerListener<List<SavedView>> listener,
											   IProgressWatcher progressWatcher) {
		// Same wrapping for the account saved views. A null result becomes Saved view not found!,
		// while an empty list passes through.
		DataViewManager.getAllSavedViewsBySpecification(POS_ACCOUNTS_SPECID, new DataManagerListener<List<SavedView>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void onResponse(List<SavedView> savedViews) {
				if (savedViews != null) {
					if (listener != null) {
						listener.onResponse(savedViews);
					}
				} else {
					if (listener != null) {
						listener.onError("Saved view not found!");
					}
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, progressWatcher);
	}


	/**
	 * Loads one page of accounts, passing start and limit to DataViewManager unchanged. The
	 * extra-result page is handed on as a plain PaginatedResponse.
	 */
	public static void getAccountListByFilter(SavedView savedView, int start, int limit,
											  final DataManagerListener<PaginatedResponse<DataViewSaleAccount>> listener,
											  IProgressWatcher progressWatcher) {
		DataViewManager.getDataList(POS_ACCOUNTS_SPECID, savedView, start, limit, new DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewSaleAccount, ExtraResult>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewSaleAccount, ExtraResult> dataViewAccounts) {
				if (listener != null) {
					listener.onResponse(dataViewAccounts);
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, progressWatcher);
	}

	/**
	 * Round-trips the page through JSON using the full generic type. The result is a new object
	 * graph whose items Gson builds as DataViewSaleProductItem, and the input object is not
	 * modified.
	 */
	public static PaginatedResponse<DataViewSaleProductItem> parseToListDataViewSaleProductItem(PaginatedResponse<DataViewSaleProductItem> response){
		Type listType = new TypeToken<PaginatedResponse<DataViewSaleProductItem>>(){}.getType();
		Gson mGson = ApplicationDataManager.createGson();

		String jsonObj = mGson.toJson(response, listType);
		return mGson.fromJson(jsonObj, listType);
	}

	public static void getAllProductItemSavedViews(final DataManagerListener<List<SavedView>> listener,
											   IProgressWatcher progressWatcher) {
		// Forwards straight to DataViewManager with the item spec id, so the caller's listener
		// receives DataViewManager's callbacks without any wrapping.
		DataViewManager.getAllSavedViewsBySpecification(POS_ITEMS_SPECID, listener, progressWatcher);
	}

	public static void getSaleProductItemList(SavedView savedView, int start, int limit,
											  final DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult>> listener,
											  IProgressWatcher progressWatcher) {
		// Also passes the caller's listener through directly, using the sale-items spec id.
		DataViewManager.getDataList(POS_SALE_ITEMS_SPECID, savedView, start, limit, listener, progressWatcher);
	}

	/**
	 * Loads one page of sale orders with summary extras. It changes the caller's SavedView: the
	 * sort is switched to case-sensitive before the request and stays that way. getSortedBy must
	 * not be null.
	 */
	public static void getSaleOrderList(SavedView savedView, int start, int limit,
											  final DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>> listener,
											  IProgressWatcher progressWatcher) {
		//sort case-sensitively
        savedView.getSortedBy().setIgnoreCase(false);
		DataViewManager.getDataList(POS_SALE_ORDERS_SPECID, savedView, start, limit, new DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public void onResponse(PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra> response) {
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, progressWatcher);
	}

	/**
	 * Emails the given orders to the recipients, optionally with PDF and Excel attachments. The
	 * list is copied into an array because the service takes RecipientEmail[].
	 */
	public static void sendOrderEmail(final long[] orderIds, final List<RecipientEmail> emailAddresses, boolean isAttachPDF, boolean isAttachExcel,
										final DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				RecipientEmail[] emails = emailAddresses.toArray(new RecipientEmail[0]);
				posService.sendOrdersViaEmail(orderIds, emails, isAttachPDF, isAttachExcel);

				return true;
			}

			@Override
			public void updateUI(Boolean orders) {
				if (listener != null) {
					listener.onResponse(orders);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Fetches a card-reader connection token from IPaymentService and passes it on unchanged.
	 */
	public static void getTerminalReaderConnectionToken(final DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, String>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public String operate(Void... params) throws Exception {
				IPaymentService paymentService = ServiceFactory.get(IPaymentService.class);
				String token = paymentService.getTerminalReaderConnectionToken();
				return token;
			}

			@Override
			public void updateUI(String token) {
				if (listener != null) {
					listener.onResponse(token);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Captures a terminal payment by its payment id. The PaymentResult goes to the listener even
	 * when it is null.
	 */
	public static void captureTerminalPayment(final String paymentId, final DataManagerListener<PaymentResult> listener, IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, PaymentResult>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public PaymentResult operate(Void... params) throws Exception {
				IPaymentService posService = ServiceFactory.get(IPaymentService.class);
				return posService.captureTerminalPayment(paymentId);
			}

			@Override
			public void updateUI(PaymentResult paymentResult) {
				if (listener != null) {
					listener.onResponse(paymentResult);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * @param cartId --> if == 0, get last sale cart id
	 */
	public static void createTerminalPaymentIntent(final long cartId, final long accountId, final String guestFN, final String guestLN,
												   final String guestEmail, final String guestPhone, final boolean skipProcessingFee,
												   final DataManagerListener<TerminalPaymentIntentInfo> listener,
												   IProgressWatcher progressWatcher) {
		// Uses the same id rule as processPayment: cartId 0 refreshes the session status and uses
		// its recorded cart. With no status or no recorded cart, the listener gets Payment Failed!
		// -- Sale Cart Id not found!. Unlike processPayment, the cart is not refreshed before the
		// intent is created.
		Invoker.invoke(new Task<Void, TerminalPaymentIntentInfo>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public TerminalPaymentIntentInfo operate(Void... params) throws Exception {
				IPaymentService paymentService = ServiceFactory.get(IPaymentService.class);
				long usedCartId = cartId;
				if(usedCartId == 0){
					IPosService posService = ServiceFactory.get(IPosService.class);
					posSessionStatus = posService.getPosSessionStatus();
					if(posSessionStatus != null)
						usedCartId = getLastSaleCartId();
				}
				if(usedCartId > 0) {
					// The account, guest details and skipProcessingFee flag are passed through
					// unchanged to the terminal service.
					return ServiceFactory.get(IPaymentTerminalService.class).createTerminalPaymentIntent(usedCartId, accountId, guestFN,
							guestLN, guestEmail, guestPhone, skipProcessingFee);
				}
				return null;
			}

			@Override
			public void updateUI(TerminalPaymentIntentInfo paymentResult) {
				if (listener != null) {
					if (paymentResult != null) {
						listener.onResponse(paymentResult);
					} else {
						listener.onError("Payment Failed! -- Sale Cart Id not found!");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Loads full details for several orders in one call. A null list is reported as No Sale Order
	 * found.
	 */
	public static void getSaleOrder(final long [] saleOrderIds, final DataManagerListener<List<SaleOrderDetail>> listener,
									IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, List<SaleOrderDetail>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<SaleOrderDetail> operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.getSaleOrdersByIds(saleOrderIds);
			}

			@Override
			public void updateUI(List<SaleOrderDetail> saleOrder) {
				if (saleOrder != null) {
					if (listener != null) {
						listener.onResponse(saleOrder);
					}
				} else {
					if (listener != null) {
						listener.onError("No Sale Order found.");
					}
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}

				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Fire-and-forget variant. It caches the POS module data, then posts an is_pos_enabled
	 * MessageEvent on the default EventBus so subscribers can check isPOSEnabled again. The lambda
	 * returns null as its callback result.
	 */
	public static void loadClientModuleData() {
		KApplicationDataManager.Companion.loadClientModuleData(Constants.ClientModuleNames.POS.getSerializedName(), clientData -> {
			clientModuleData = clientData;
			EventBus.getDefault().post(new MessageEvent("is_pos_enabled"));
			return null;
		});
	}

	/**
	 * Listener variant. onPrepare is swallowed, so callers see only onResponse or onError. The
	 * data is cached before the listener is told, but no EventBus event is posted.
	 */
	public static void loadClientModuleData(final DataManagerListener<ClientModuleData> listener, IProgressWatcher progressWatcher) {
		ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.POS.getSerializedName(), new DataManagerListener<ClientModuleData>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(ClientModuleData clientData) {
				clientModuleData = clientData;
				if (listener != null) {
					listener.onResponse(clientData);
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, progressWatcher);
	}

	public static ClientModuleData getClientModuleData() {
		return clientModuleData;
	}

	public static void setClientModuleData(ClientModuleData clientModuleData) {
		POSDataManager.clientModuleData = clientModuleData;
	}

    /**
     * Depends on team features rather than clientModuleData, so it can be true before the module
     * data has loaded.
     */
    public static boolean isPOSSettingAMA() {
        return TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.POS);
    }

    /**
     * Returns exactly what isPOSEnabled returns.
     */
    public static boolean isPOSAvailable(){
        return isPOSEnabled();
    }

    public static boolean isPOSEnabled() {
        return clientModuleData != null && clientModuleData.isPosEnabled();
    }

    public static boolean isFullAccess() {
        // True only for the FullAccess admin type. It is false while the module data is missing.
        return clientModuleData != null && clientModuleData.getPOSAdminType() == ClientModuleData.POS_ADMIN.FullAccess;
    }

	/**
	 * Inventory and None both count as no access. Any other admin type, or missing module data,
	 * makes this false.
	 */
	public static boolean isNoneAccess() {
		return (clientModuleData != null && clientModuleData.getPOSAdminType() == ClientModuleData.POS_ADMIN.Inventory)
				|| (clientModuleData != null && clientModuleData.getPOSAdminType() == ClientModuleData.POS_ADMIN.None);
	}

	//get sale item list
	public static void getDashboardSaleItems(final DashboardSaleItem dashboardSaleItem,
											 final int storeLocationId, final DataManagerListener<DashboardSaleItem> listener,
											 IProgressWatcher progressWatcher) {
		// Fills every section of the given dashboard object in one task, in this order: gross
		// sales, location sales, recent sales, top sales, payment methods. Each section uses its
		// own month taken from the same object.
		Invoker.invoke(new Task<Void, DashboardSaleItem>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public DashboardSaleItem operate(Void... voids) throws Exception {
				IPosService paymentService = ServiceFactory.get(IPosService.class);
				// One parameter map serves all five requests. storeLocationId is set once and
				// inMonth is overwritten before each call, so each put must stay directly before
				// its call.
				Map<String, Object> params = new HashMap<>();
				params.put("storeLocationId", storeLocationId);
				//sale gross
				params.put("inMonth", dashboardSaleItem.getDashboardGrossSaleDate());
				Gson gson = ApplicationDataManager.createGson();
				PaginatedResponse<DashboardGrossSale> grossSales = paymentService.getDashboardGrossSales(params);
				List<DashboardGrossSale> salesItem;
				// A null reply for a section keeps that section's previous list on the object. The
				// returned object can therefore mix fresh and earlier sections.
				if (grossSales != null) {
					// getItems receives the Gson instance and the list type so the items come back
					// as DashboardGrossSale objects. The other sections follow the same pattern.
					salesItem = grossSales.getItems(gson, new TypeToken<List<DashboardGrossSale>>(){}.getType());
					dashboardSaleItem.setDashboardGrossSaleItems(salesItem);
				}
				//sale location
				params.put("inMonth", dashboardSaleItem.getDashboardLocationDate());
				PaginatedResponse<DashboardLocationSaleItem> locationSales = paymentService.getDashboardLocationSales(params);
				if (locationSales != null) {
					dashboardSaleItem.setDashboardLocationSaleItems(locationSales.getItems(gson,
							new TypeToken<List<DashboardLocationSaleItem>>(){}.getType()));
				}
				//recent sales
				params.put("inMonth", dashboardSaleItem.getDashboardRecentSalesDate());
				PaginatedResponse<DashboardRecentSaleItem> recentSales = paymentService.getDashboardRecentSales(params);
				if (recentSales != null) {
					dashboardSaleItem.setDashboardRecentSaleItems(recentSales.getItems(gson,
							new TypeToken<List<DashboardRecentSaleItem>>(){}.getType()));
				}
				//top sales
				params.put("inMonth", dashboardSaleItem.getDashboardTopSalesDate());
				PaginatedResponse<DashboardTopSaleItem> topSales = paymentService.getDashboardTopSales(params);
				if (topSales != null) {
					dashboardSaleItem.setDashboardTopSaleItems(topSales.getItems(gson,
							new TypeToken<List<DashboardTopSaleItem>>(){}.getType()));
				}
				//payment method
				params.put("inMonth", dashboardSaleItem.getDashboardPaymentMethodDate());
				PaginatedResponse<DashboardPaymentMethodItem> paymentMethodItems = paymentService.getDashboardPaymentMethods(params);
				List<DashboardPaymentMethodItem> paymentMethodItemList;
				if (paymentMethodItems != null) {
					paymentMethodItemList = paymentMethodItems.getItems(gson,
							new TypeToken<List<DashboardPaymentMethodItem>>(){}.getType());
					dashboardSaleItem.setDashboardPaymentMethodItems(paymentMethodItemList);
				}
				// The caller's own object is changed in place and returned.
				return dashboardSaleItem;
			}

			@Override
			public void updateUI(DashboardSaleItem response) {
				if (response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					// A null result goes through handleErrorInUI with a fixed message, so the
					// listener sees the same onError path as for exceptions.
					handleErrorInUI(new Throwable("Loading sales data failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	//get sale gross list
	public static void getDashboardGrossSales(final Date inMonth, final int storeLocationId,
											   final DataManagerListener<List<DashboardGrossSale>> listener,
											   IProgressWatcher progressWatcher) {
		// Loads one month of gross sales for a store location. inMonth is replaced by
		// DateTimeUtil.getFirstTimeOfMonth(inMonth) before it is sent.
		Invoker.invoke(new Task<Void, List<DashboardGrossSale>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<DashboardGrossSale> operate(Void... params) throws Exception {
				IPosService paymentService = ServiceFactory.get(IPosService.class);
				Map<String, Object> mParameters = new HashMap<String, Object>();
				Date firstDayOfMonth = DateTimeUtil.getFirstTimeOfMonth(inMonth);
				mParameters.put("inMonth", firstDayOfMonth);
				mParameters.put("storeLocationId", storeLocationId);
				Gson gson = ApplicationDataManager.createGson();
				PaginatedResponse<DashboardGrossSale> grossSales = paymentService.getDashboardGrossSales(mParameters);
				List<DashboardGrossSale> salesItem;
				if (grossSales != null) {
					salesItem = grossSales.getItems(gson, new TypeToken<List<DashboardGrossSale>>(){}.getType());
				} else {
					// A null page returns null, which updateUI turns into Loading sales data
					// failed!.
					return null;
				}
				return salesItem;
			}

			@Override
			public void updateUI(List<DashboardGrossSale> response) {
				if (response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					handleErrorInUI(new Throwable("Loading sales data failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	//get payment method list
	public static void getDashboardPaymentMethods(final Date inMonth, final int storeLocationId,
												  final DataManagerListener<List<DashboardPaymentMethodItem>> listener,
												  IProgressWatcher progressWatcher) {
		// Same shape as getDashboardGrossSales, but for the payment-method breakdown of one month
		// and location.
		Invoker.invoke(new Task<Void, List<DashboardPaymentMethodItem>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<DashboardPaymentMethodItem> operate(Void... params) throws Exception {
				IPosService paymentService = ServiceFactory.get(IPosService.class);
				Map<String, Object> mParameters = new HashMap<String, Object>();
				Date firstDayOfMonth = DateTimeUtil.getFirstTimeOfMonth(inMonth);
				mParameters.put("inMonth", firstDayOfMonth);
				mParameters.put("storeLocationId", storeLocationId);
				Gson gson = ApplicationDataManager.createGson();
				PaginatedResponse<DashboardPaymentMethodItem> paymentMethodItems = paymentService.getDashboardPaymentMethods(mParameters);
				List<DashboardPaymentMethodItem> paymentMethodItemList;
				if (paymentMethodItems != null) {
					paymentMethodItemList = paymentMethodItems.getItems(gson,
							new TypeToken<List<DashboardPaymentMethodItem>>(){}.getType());

				} else {
					return null;
				}
				return paymentMethodItemList;
			}

			@Override
			public void updateUI(List<DashboardPaymentMethodItem> response) {
				if (response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					handleErrorInUI(new Throwable("Loading sales data failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	//get top sale list
	public static void getDashboardTopSaleItems(final Date inMonth, final int storeLocationId,
												final DataManagerListener<List<DashboardTopSaleItem>> listener,
												IProgressWatcher progressWatcher) {
		// Same shape as getDashboardGrossSales, but for the top sales of one month and location.
		Invoker.invoke(new Task<Void, List<DashboardTopSaleItem>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<DashboardTopSaleItem> operate(Void... params) throws Exception {
				IPosService paymentService = ServiceFactory.get(IPosService.class);
				Map<String, Object> mParameters = new HashMap<String, Object>();
				Date firstDayOfMonth = DateTimeUtil.getFirstTimeOfMonth(inMonth);
				mParameters.put("inMonth", firstDayOfMonth);
				mParameters.put("storeLocationId", storeLocationId);
				Gson gson = ApplicationDataManager.createGson();
				PaginatedResponse<DashboardTopSaleItem> topSaleItems = paymentService.getDashboardTopSales(mParameters);
				List<DashboardTopSaleItem> topSaleItemList;
				if (topSaleItems != null) {
					topSaleItemList = topSaleItems.getItems(gson,
							new TypeToken<List<DashboardTopSaleItem>>(){}.getType());

				} else {
					return null;
				}
				return topSaleItemList;
			}

			@Override
			public void updateUI(List<DashboardTopSaleItem> response) {
				if (response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					handleErrorInUI(new Throwable("Loading sales data failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	//get sale by location list
	public static void getDashboardSaleByLocationItems(final Date inMonth, final int storeLocationId,
													   final DataManagerListener<List<DashboardLocationSaleItem>> listener,
													   IProgressWatcher progressWatcher) {
		// Same shape as getDashboardGrossSales, but for the sales per location of one month.
		Invoker.invoke(new Task<Void, List<DashboardLocationSaleItem>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<DashboardLocationSaleItem> operate(Void... params) throws Exception {
				IPosService paymentService = ServiceFactory.get(IPosService.class);
				Map<String, Object> mParameters = new HashMap<String, Object>();
				Date firstDayOfMonth = DateTimeUtil.getFirstTimeOfMonth(inMonth);
				mParameters.put("inMonth", firstDayOfMonth);
				mParameters.put("storeLocationId", storeLocationId);
				Gson gson = ApplicationDataManager.createGson();
				PaginatedResponse<DashboardLocationSaleItem> locationSaleItems = paymentService.getDashboardLocationSales(mParameters);
				List<DashboardLocationSaleItem> locationSaleItemList;
				if (locationSaleItems != null) {
					locationSaleItemList = locationSaleItems.getItems(gson,
							new TypeToken<List<DashboardLocationSaleItem>>(){}.getType());

				} else {
					return null;
				}
				return locationSaleItemList;
			}

			@Override
			public void updateUI(List<DashboardLocationSaleItem> response) {
				if (response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					handleErrorInUI(new Throwable("Loading sales data failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Asks the service to compute a refund summary for the chosen order lines and RefundInfo.
	 * processRefundSaleOrder below takes the same three arguments.
	 */
	public static void calculateAndGetRefundSummary(final long saleOrderId,
											final RefundSaleOrderItem[] refundedSaleOrderItems,
											final RefundInfo options,
											final DataManagerListener<RefundOrderSummaryInfo> listener,
											IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, RefundOrderSummaryInfo>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public RefundOrderSummaryInfo operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.calculateAndGetRefundSaleOrderSummary(saleOrderId, refundedSaleOrderItems, options);
			}

			@Override
			public void updateUI(RefundOrderSummaryInfo response) {
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Submits the refund with the same order id, lines and options. The detail reply goes to the
	 * listener without a null check.
	 */
	public static void processRefundSaleOrder(final long saleOrderId,
													final RefundSaleOrderItem[] refundedSaleOrderItems,
													final RefundInfo options,
													final DataManagerListener<RefundResultOrderDetail> listener,
													IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, RefundResultOrderDetail>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public RefundResultOrderDetail operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.processRefundSaleOrder(saleOrderId, refundedSaleOrderItems, options);
			}

			@Override
			public void updateUI(RefundResultOrderDetail response) {
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	public static PosSessionStatus getPosSessionStatus() {
		return posSessionStatus;
	}

	/**
	 * Installs a status directly. It decides what getLastSaleCartId and getLastStoreLocationId
	 * return from then on.
	 */
	public static void setPosSessionStatus(PosSessionStatus posSessionStatus) {
		POSDataManager.posSessionStatus = posSessionStatus;
	}

	/**
	 * Convenience overload with no listener and no progress watcher.
	 */
	public static void updateLastStoreLocation(long storeLocationId) {
		updateLastStoreLocation(storeLocationId, null, null);
	}

	public static void updateLastStoreLocation(long storeLocationId,
											   final DataManagerListener<Boolean> listener,
											   IProgressWatcher progressWatcher) {

		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				// The old cart id is read before the status is refreshed, because the refresh
				// replaces posSessionStatus and with it the recorded id. For example, old id 42 is
				// captured, the location is updated, and cart 42 is deleted on the server and then
				// forgotten locally.
				long oldCartId = getLastSaleCartId();
				posService.updateSessionLastStoreLocation(storeLocationId);
				posSessionStatus = posService.getPosSessionStatus();

				// With no recorded cart, nothing is deleted. If a later call throws, the task
				// stops there and the error reaches handleErrorInUI, even though the earlier
				// location update has already been sent.
				if(oldCartId > 0) {
					posService.deleteSaleCart(oldCartId);
					deleteSessionSaleCard();
				}
				return true;
			}

			@Override
			public void updateUI(Boolean response) {
				if (listener != null) {
					listener.onResponse(response);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	public static void searchTeamAccountsByTerm(final String searchTerm,
											   final DataManagerListener<List<EmailAddress>> listener,
											   IProgressWatcher progressWatcher) {
		// Defaults to at most 20 results and no excluded ids.
		searchTeamAccountsByTerm(searchTerm, 20, new HashSet<>(), listener, progressWatcher);
	}

	public static void searchTeamAccountsByTerm(final String searchTerm, final int limit, final Set<Long> excludedEmailIds,
												final DataManagerListener<List<EmailAddress>> listener,
												IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, PaginatedResponse<EmailAddress>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public PaginatedResponse<EmailAddress> operate(Void... params) throws Exception {
				IAccountService accountService = ServiceFactory.get(IAccountService.class);
				return accountService.searchTeamAccountsByTerm(searchTerm, limit,excludedEmailIds);
			}

			@Override
			public void updateUI(PaginatedResponse<EmailAddress> result) {
				if (listener != null) {
					// The page is unwrapped with getItems, so listeners receive a plain list.
					listener.onResponse(result.getItems());
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Returns 0 when no status is loaded or the status records no location.
	 */
	public static long getLastStoreLocationId() {
		return posSessionStatus != null && posSessionStatus.getLastStoreLocationId() != null
				? posSessionStatus.getLastStoreLocationId() : 0;
	}

	/**
	 * 0 means no cart. The cart methods treat only ids above 0 as a recorded cart, and they take 0
	 * as the cue to look the cart up through the session.
	 */
	public static long getLastSaleCartId() {
		return posSessionStatus != null && posSessionStatus.getLastSaleCartId() != null
				? posSessionStatus.getLastSaleCartId() : 0;
	}

	public static void setLastStoreLocationId(long storeLocationId) {
		// Does nothing when no status is loaded, so the id is not kept anywhere.
		if(posSessionStatus != null)
			posSessionStatus.setLastStoreLocationId(storeLocationId);
	}

	public static void setLastSaleCartId(long saleCartId) {
		// Does nothing without a loaded status. The resets to 0 made by the error hook and by
		// deleteSessionSaleCard also depend on a status being present.
		if(posSessionStatus != null)
			posSessionStatus.setLastSaleCartId(saleCartId);
	}

	public static boolean hasItemsInSessionSaleCart(){
	    return getItemCountInSessionSaleCart() > 0;
	}

	public static int getItemCountInSessionSaleCart(){
	    // Uses the cached cart's getTotalItemQuantity. With no cached cart the count is 0, so
	    // hasItemsInSessionSaleCart is false.
	    return sessionSaleCart != null ? sessionSaleCart.getTotalItemQuantity() : 0;
	}

	public static SaleCart getSessionSaleCart() {
		return sessionSaleCart;
	}

	/**
	 * Drops the cached cart only. Unlike deleteSessionSaleCard, it keeps the recorded cart id.
	 */
	public static void clearSessionSaleCart() {
		POSDataManager.sessionSaleCart = null;
	}

	/**
	 * Never returns null: the list is created on first use, including after restoreSavedCreditCard
	 * found nothing stored.
	 */
	public static List<CardInfo> getPreviousSavedCreditCards() {
		if(previousSavedCreditCards == null)
			previousSavedCreditCards = new ArrayList<>();
		return previousSavedCreditCards;
	}

	/**
	 * Adds the card to the in-memory list, then saves the entire list as JSON. The key is built
	 * from the remembered email, team alias and role, so each login and role keeps its own card
	 * history. The current team must be loaded.
	 */
	public static void persistSavedCreditCard(CardInfo creditCard){
		getPreviousSavedCreditCards().add(creditCard);

		String key = String.format("%s_%s_%s_%s", "PreviousSavedCreditCards",
				ApplicationDataManager.getRememberEmailFromReference(), CacheDataManager.getCurrentLoggedInTeamAlias(),
				CacheDataManager.getCurrentTeam().getAuthorization().getRole());
		PersistenceManager.putString(key, CommonHelper.getGson().toJson(previousSavedCreditCards));
	}

	/**
	 * Replaces the in-memory list with the list stored under the same key. When nothing is stored,
	 * Gson yields null and the next getPreviousSavedCreditCards call starts an empty list.
	 */
	public static void restoreSavedCreditCard(){
		String key = String.format("%s_%s_%s_%s", "PreviousSavedCreditCards",
				ApplicationDataManager.getRememberEmailFromReference(), CacheDataManager.getCurrentLoggedInTeamAlias(),
				CacheDataManager.getCurrentTeam().getAuthorization().getRole());
		String cards = PersistenceManager.getString(key);
		previousSavedCreditCards = CommonHelper.getGson().fromJson(cards, new TypeToken<List<CardInfo>>(){}.getType());
	}

	public static void listAccountCards(final long accountId, final DataManagerListener<List<CardInfo>> listener, IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, List<CardInfo>>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public List<CardInfo> operate(Void... params) throws Exception {
				IPaymentService service = ServiceFactory.get(IPaymentService.class);
				return service.listAccountCards(accountId);
			}

			@Override
			public void updateUI(List<CardInfo> result) {
				// Each card's validateExpiration is called before the list reaches the listener,
				// so the listener receives cards that have already been checked.
				for(CardInfo card : result){
					card.validateExpiration();
				}
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Deletes a stored card for the account. The service's own Boolean is forwarded as is instead
	 * of being replaced by true.
	 */
	public static void deleteAccountCard(final long accountId, final long cardTokenId, final DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public Boolean operate(Void... params) throws Exception {
				IPaymentService service = ServiceFactory.get(IPaymentService.class);
				return service.deleteAccountCard(accountId, cardTokenId);
			}

			@Override
			public void updateUI(Boolean result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Updates the holder name and expiry of a stored card token and forwards the returned
	 * CardInfo. Unlike listAccountCards, it does not call validateExpiration on the card.
	 */
	public static void editAccountCardInfo(final long cardTokenId, final String cardholderName,
										   final int expMonth, final int expYear,
										   final DataManagerListener<CardInfo> listener, IProgressWatcher progressWatcher){
		Invoker.invoke(new Task<Void, CardInfo>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public CardInfo operate(Void... params) throws Exception {
				IPaymentService service = ServiceFactory.get(IPaymentService.class);
				return service.editAccountCardInfo(cardTokenId, cardholderName, expMonth, expYear);
			}

			@Override
			public void updateUI(CardInfo result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Resets the module data, session status and cached cart, and empties the saved-card list in
	 * place. storesAlreadySetup and the persisted preferences are left untouched.
	 */
	public static void clearData() {
		clientModuleData = null;
		posSessionStatus = null;
		sessionSaleCart = null;
		if(previousSavedCreditCards != null)
			previousSavedCreditCards.clear();
	}

	/**
	 * Builds a store-location filter for a data-view spec, preselected with the session's last
	 * location and falling back to the first option.
	 */
	public static Filter getLastSelectedLocationValue(String specId){
        Filter locFilter = new Filter(specId);
        locFilter.setFilterName(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName());
        long lastSelectedLocationId = getLastStoreLocationId();

        //build the dropdown options
		com.elrafen.dataviews.configs.Filter storeLocationFilter = DataViewManager.getDataTableViewSpecificationMap().get(specId).getFilterByFieldName(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName());
		locFilter.setDefinition(storeLocationFilter);

		//looking for the selected location
        for(ListItem location : storeLocationFilter.getFilterItemValues()){
            // Keys are compared as strings, so last location 5 matches the item whose key is 5.
            // With no status loaded the id is 0, and the first-option fallback below usually
            // applies.
            if(location.getKey().equals(String.valueOf(lastSelectedLocationId))){
                BaseFilterValue filterValue = new FilterValue(location.getValue(), location.getKey());
                locFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
                break;
            }
        }

        //if no location selected, select the first location
        if((locFilter.getRawValues() == null || locFilter.getRawValues().length == 0) && storeLocationFilter.getPossibleOptions().length > 0){
			FilterValue filterValue = new FilterValue();
        	filterValue.setType("string");
			filterValue.setValue(storeLocationFilter.getPossibleOptions()[0].getValue().getValue()); //select the first location
            locFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
        }

        return locFilter;
    }

	/**
	 * Starts true and changes only through setStoresAlreadySetup. clearData does not reset it.
	 */
	private static boolean storesAlreadySetup = true;

	public static boolean isStoresAlreadySetup() {
		return storesAlreadySetup;
	}

	public static void setStoresAlreadySetup(boolean storesAlreadySetup) {
		POSDataManager.storesAlreadySetup = storesAlreadySetup;
	}

	/**
	 * Placeholder location with id 0 and a label for the state where no location is selected.
	 */
	public static TeamStoreLocation getDefaultTeamStoreLocation(){
		TeamStoreLocation teamStoreLocation = new TeamStoreLocation();
		teamStoreLocation.setId(0L);
		teamStoreLocation.setName("(0) Store Location is selected");
		return teamStoreLocation;
	}

	/**
	 * The result follows the order of the selected id list, not the location list. For example,
	 * ids [7, 3] over locations [3, 5, 7] give [7, 3]. Unknown ids are skipped, and a repeated id
	 * adds its location twice.
	 */
	public static List<TeamStoreLocation> getSelectedTeamStoreLocations(List<TeamStoreLocation> teamStoreLocations, List<Integer> selectedTeamStoreLocationIds) {
		List<TeamStoreLocation> selectedTeamStoreLocations = new ArrayList<>();
		if (!CollectionUtils.isEmpty(selectedTeamStoreLocationIds)) {
			for (int i = 0; i < selectedTeamStoreLocationIds.size(); i++) {
				for (int j = 0; j < teamStoreLocations.size(); j++) {
					if (teamStoreLocations.get(j).getId() == selectedTeamStoreLocationIds.get(i)) {
						selectedTeamStoreLocations.add(teamStoreLocations.get(j));
					}
				}
			}
		}
		return selectedTeamStoreLocations;
	}

	/**
	 * When cached locations exist, onResponse is called right away without onPrepare, so the
	 * listener must be non-null on that path. Otherwise the locations are fetched with
	 * MainActivity's default progress watcher and cached before the listener is notified.
	 */
	public static void loadTeamStoreLocations(final DataManagerListener<TeamStoreLocations> listener) {
		if (CacheDataManager.getTeamStoreLocations() != null) {
			listener.onResponse(CacheDataManager.getTeamStoreLocations());
		} else {
			Invoker.invoke(new Task<Void, TeamStoreLocations>() {
			@Override
			public void onPrepare() {
					if (listener != null) {
						listener.onPrepare();
					}
				}

			@Override
			public void updateUI(TeamStoreLocations result) {
					CacheDataManager.setTeamStoreLocations(result);
					if (listener != null) {
						listener.onResponse(result);
					}
				}

			@Override
			public TeamStoreLocations operate(Void... params) throws Exception {
					IAMAService amaService = ServiceFactory.get(IAMAService.class);
					return amaService.getTeamStoreLocations();
				}

			@Override
			public boolean handleErrorInUI(Throwable error) {
					if (listener != null) {
						listener.onError(error.getMessage());
					}
					return true;
				}
			}, MainActivity.getInstance().getDefaultProgressWatcher());
		}
	}

	/**
	 * Builds a sale-items location filter. Its selected values come from currentStoreIds and its
	 * possible options are all team locations.
	 */
	public static BaseFilter makeLocationFilter(TeamStoreLocations teamStoreLocations, List<Integer> currentStoreIds) {
		Filter locationFilter = new Filter(POS_SALE_ITEMS_SPECID);

		BaseFilterValue[] filterValues;

		// With no selected ids, the filter gets a single value built from an empty string and 0.
		if (CollectionUtils.isEmpty(currentStoreIds)) {
			filterValues = new BaseFilterValue[]{
				new FilterValue("", 0)
			};
		} else {
			filterValues = new BaseFilterValue[currentStoreIds.size()];
			for (int i = 0; i < currentStoreIds.size(); i++) {
				// Each selected id is looked up in the location list. For example, id 3 for a
				// location named Main gives the value (Main, "3").
				TeamStoreLocation found = getTeamStoreLocationById(teamStoreLocations.getResult(),
						currentStoreIds.get(i));
				filterValues[i] = new FilterValue(found.getName(), String.valueOf(found.getId()));
			}
		}

		locationFilter.setValues(filterValues);

		com.elrafen.dataviews.configs.Filter filterDefinition = new com.elrafen.dataviews.configs.Filter();
		PossibleFilterValue[] possibleFilterValues = new PossibleFilterValue[teamStoreLocations.getResult().size()];

		// Options keep the order of the location list. Each is enabled and not required, and
		// carries the location id as a string.
		for (int i = 0; i < teamStoreLocations.getResult().size(); i++) {
			TeamStoreLocation item = teamStoreLocations.getResult().get(i);
			PossibleFilterValue filterValue = new PossibleFilterValue();
			filterValue.setDisplayName(item.getName());
			filterValue.setEnabled(true);
			filterValue.setRequired(false);
			EntryValue entryValue = new EntryValue(String.valueOf(item.getId()));
			filterValue.setValue(entryValue);
			possibleFilterValues[i] = filterValue;
		}

		filterDefinition.setPossibleOptions(possibleFilterValues);
		locationFilter.setDefinition(filterDefinition);

		return locationFilter;
	}

	/**
	 * Linear search that returns the first location with the given id, or null.
	 */
	public static TeamStoreLocation getTeamStoreLocationById(List<TeamStoreLocation> teamStoreLocations, Integer id) {
		for (int i = 0; i < teamStoreLocations.size(); i++) {
			TeamStoreLocation item = teamStoreLocations.get(i);
			if (item.getId() == id)
				return item;
		}
		return null;
	}

	/**
	 * Asks the service for the processing fee of a cart for an account and payment method. The
	 * service takes the account id before the cart id. A null result becomes Loading
	 * PaymentRequisiteData failed!.
	 */
	public static void calculateSaleCartProcessingFee(long saleCartId, long accountId,
													  String paymentMethod,
													  final DataManagerListener<PosProcessFeeResult> listener, IProgressWatcher progressWatcher) {
		Invoker.invoke(new Task<Void, PosProcessFeeResult>() {
			@Override
			public void onPrepare() {
				if (listener != null) {
					listener.onPrepare();
				}
			}

			@Override
			public PosProcessFeeResult operate(Void... params) throws Exception {
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.calculateSaleCartProcessingFee(accountId, saleCartId, paymentMethod);
			}

			@Override
			public void updateUI(PosProcessFeeResult response) {
				if(response != null) {
					if (listener != null) {
						listener.onResponse(response);
					}
				} else {
					handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (listener != null) {
					listener.onError(error.getMessage());
				}
				return true;
			}
		}, progressWatcher);
	}

	/**
	 * Reads the label from the finance module's client data, which must already be loaded.
	 */
	public static String getElectronicProcessingFeeLabel() {
    	return FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel();
	}

	/**
	 * For example, a label of Fee gives Skip Electronic Processing Fee.
	 */
	public static String getSkipProcessingFeeLabel() {
		return String.format("Skip Electronic Processing %s", getElectronicProcessingFeeLabel());
	}

	/**
	 * Delegates to FinanceDataManager and does not consult the POS module data.
	 */
	public static boolean isCreditCardPaymentEnabled() {
    	return FinanceDataManager.isCreditCardPaymentEnabled();
	}

	/**
	 * Callback that carries data and an error message in a single call. The methods below pass a
	 * null error on success.
	 */
	public interface ISimpleDataListener<T> {
		void onDidLoad(T data, String error);
	}

	/**
	 * Sends the due date as an ISO string from DateFormatUtils, using BaseActivity's default
	 * progress watcher and no onPrepare. On success the completion gets true, whatever Boolean the
	 * service returned. On failure it gets false plus the message.
	 */
	public static void updateInvoiceDueDate(long orderId, final Date date, final ISimpleDataListener<Boolean> completion) {
		Invoker.invoke(new Task<Void, Boolean>() {
			@Override
			public Boolean operate(Void... params) throws Exception {
				String dueDateText = DateFormatUtils.Companion.dateToStringISO(date);
				IPosService posService = ServiceFactory.get(IPosService.class);
				return posService.updateSaleOrderInvoiceDueDate(orderId, dueDateText);
			}

			@Override
			public void updateUI(Boolean result) {
				if (completion != null) {
					completion.onDidLoad(true, null);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				if (completion != null) {
					completion.onDidLoad(false, error.getMessage());
				}
				return false;
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher());
	}

	/**
	 * Runs the lookup through CoroutineInvoker with separate success and error lambdas. Success
	 * delivers the date with a null error, and failure delivers a null date with the error text.
	 */
	public static void getDefaultInvoiceDueDate(final ISimpleDataListener<Date> completion) {
		CoroutineInvoker.Companion.invoke(() -> {
			IPosService posService = ServiceFactory.get(IPosService.class);
			return posService.getDefaultInvoiceDueDate();
		}, (dueDate) -> {
			if (completion != null) {
				completion.onDidLoad(dueDate, null);
			}
			return null;
		}, (error) -> {
			if (completion != null) {
				completion.onDidLoad(null, error);
			}
			return null;
		}, null);
	}

	/**
	 * Hard-coded to true; no setting is read.
	 */
	public static boolean shouldSupportInvoice() {
		return true;
	}
}
